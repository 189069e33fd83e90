/*
 * Wires OutLetAdapter's row holder to the layout's rlayOutlets and txtViewName views and nulls
 * them again on unbind. Lookup fails at bind time if either id is missing or has another view
 * type.
 */
package com.selravex.quickb2b.helper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class OutLetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OutLetAdapter.ViewHolder target;

  public OutLetAdapter$ViewHolder_ViewBinding(OutLetAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rlayOutlets = Utils.findRequiredViewAsType(source, R.id.rlayOutlets, "field 'rlayOutlets'", RelativeLayout.class);
    target.txtViewName = Utils.findRequiredViewAsType(source, R.id.txtViewName, "field 'txtViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    OutLetAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlayOutlets = null;
    target.txtViewName = null;
  }
}
