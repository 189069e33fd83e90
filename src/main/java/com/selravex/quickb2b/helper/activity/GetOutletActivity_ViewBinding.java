/*
 * Binds GetOutletActivity's four view fields to the views of a layout by id and clears them on
 * unbind. Each lookup requires the view to exist with the declared type. No click listeners are
 * set, so unbind only has to null the fields.
 */
package com.selravex.quickb2b.helper.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class GetOutletActivity_ViewBinding implements Unbinder {
  private GetOutletActivity target;

  public GetOutletActivity_ViewBinding(GetOutletActivity activity) {
    // The decor view is the search root, so setContentView must have run before this.
    this(activity, activity.getWindow().getDecorView());
  }

  public GetOutletActivity_ViewBinding(GetOutletActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.recyclerViewOutlet = Utils.findRequiredViewAsType(source, R.id.recyclerViewOutlet, "field 'recyclerViewOutlet'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtViewAppName = Utils.findRequiredViewAsType(source, R.id.txtViewAppName, "field 'txtViewAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    GetOutletActivity target = this.target;
    // Unbinding twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.recyclerViewOutlet = null;
    target.txtTitle = null;
    target.txtViewAppName = null;
  }
}
