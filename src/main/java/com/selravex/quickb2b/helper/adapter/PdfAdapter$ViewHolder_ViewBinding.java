/*
 * Binds the four view fields of a PdfAdapter.ViewHolder to their views by id when it is
 * constructed, and sets them back to null on unbind. Each lookup is required, so a layout that
 * lacks one of the ids or has the wrong view type fails while the holder is being built.
 */
package com.selravex.quickb2b.helper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class PdfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PdfAdapter.ViewHolder target;

  public PdfAdapter$ViewHolder_ViewBinding(PdfAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgSocialImg = Utils.findRequiredViewAsType(source, R.id.imgSocialImg, "field 'imgSocialImg'", ImageView.class);
    target.linView = Utils.findRequiredViewAsType(source, R.id.linView, "field 'linView'", LinearLayout.class);
    target.txtViewSocialName = Utils.findRequiredViewAsType(source, R.id.txtViewSocialName, "field 'txtViewSocialName'", TextView.class);
    target.txtTitlePdf = Utils.findRequiredViewAsType(source, R.id.txtTitlePdf, "field 'txtTitlePdf'", TextView.class);
  }

  @Override
  public void unbind() {
    PdfAdapter.ViewHolder target = this.target;
    // Reading target and then setting it to null before clearing the fields means a second unbind
    // finds null and throws. Each binding is therefore released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSocialImg = null;
    target.linView = null;
    target.txtViewSocialName = null;
    target.txtTitlePdf = null;
  }
}
