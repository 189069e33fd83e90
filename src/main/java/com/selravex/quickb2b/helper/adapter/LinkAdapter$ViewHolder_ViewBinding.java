/*
 * Wires the three views of a LinkAdapter row holder to the views with matching ids in the inflated
 * row, and clears them again on unbind. ButterKnife's findRequiredViewAsType fails at bind time if
 * an id is missing from the layout or the view is of another type.
 */
package com.selravex.quickb2b.helper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class LinkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LinkAdapter.ViewHolder target;

  public LinkAdapter$ViewHolder_ViewBinding(LinkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgSocialImg = Utils.findRequiredViewAsType(source, R.id.imgSocialImg, "field 'imgSocialImg'", ImageView.class);
    target.linView = Utils.findRequiredViewAsType(source, R.id.linView, "field 'linView'", LinearLayout.class);
    target.txtViewSocialName = Utils.findRequiredViewAsType(source, R.id.txtViewSocialName, "field 'txtViewSocialName'", TextView.class);
  }

  @Override
  public void unbind() {
    LinkAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing, because target is nulled on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSocialImg = null;
    target.linView = null;
    target.txtViewSocialName = null;
  }
}
