/*
 * Binds the four view fields of a SearchAdapter.ChildHolder to their views by id when it is
 * constructed, and sets them back to null on unbind. lblListItem must be an ExpandableTextView in
 * the layout, and each lookup is required, so a missing or mistyped view fails while the holder is
 * being built.
 */
package com.selravex.quickb2b.helper.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;

public class SearchAdapter$ChildHolder_ViewBinding implements Unbinder {
  private SearchAdapter.ChildHolder target;

  public SearchAdapter$ChildHolder_ViewBinding(SearchAdapter.ChildHolder target, View source) {
    this.target = target;

    target.lblListItem = Utils.findRequiredViewAsType(source, R.id.lblListItem, "field 'lblListItem'", ExpandableTextView.class);
    target.lbltxtPrice = Utils.findRequiredViewAsType(source, R.id.lbltxtPrice, "field 'lbltxtPrice'", TextView.class);
    target.txtButton = Utils.findRequiredViewAsType(source, R.id.txtButton, "field 'txtButton'", TextView.class);
    target.llayAddProduct = Utils.findRequiredViewAsType(source, R.id.llayAddProduct, "field 'llayAddProduct'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.ChildHolder target = this.target;
    // Setting target to null before clearing the fields makes a second unbind throw. Bindings are
    // therefore released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblListItem = null;
    target.lbltxtPrice = null;
    target.txtButton = null;
    target.llayAddProduct = null;
  }
}
