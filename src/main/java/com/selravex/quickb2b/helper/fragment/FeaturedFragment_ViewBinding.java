/*
 * Connects FeaturedFragment's view fields to the views in its inflated layout and clears them
 * again on unbind.
 */
package com.selravex.quickb2b.helper.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    // Each lookup by id throws if the view is missing from the layout or is not of the given
    // class, so a layout that drops one of these ids fails at bind time rather than later.
    target.ivFeatured = Utils.findRequiredViewAsType(source, R.id.ivFeatured, "field 'ivFeatured'", ImageView.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootview'", CoordinatorLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes a second unbind call hit the exception above; the field
    // resets then drop the fragment's hold on the old views.
    this.target = null;

    target.ivFeatured = null;
    target.rootview = null;
    target.webView = null;
    target.txtPrice = null;
  }
}
