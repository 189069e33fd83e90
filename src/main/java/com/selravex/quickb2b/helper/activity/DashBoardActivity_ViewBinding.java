package com.selravex.quickb2b.helper.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

/**
 * Wires each drawer view's click to the DashBoardActivity method of the same name, and undoes the
 * wiring in unbind.
 */
public class DashBoardActivity_ViewBinding implements Unbinder {
  private DashBoardActivity target;

  /**
   * The view references are kept only so unbind can detach their listeners.
   */
  private View view7f08012b;

  private View view7f08012d;

  private View view7f0800d8;

  private View view7f0801f6;

  private View view7f08012a;

  private View view7f080126;

  private View view7f080128;

  private View view7f080127;

  private View view7f080129;

  private View view7f08012c;

  private View view7f080125;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // With only the activity given, views are looked up from its window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The text names the bound
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.navMyProduceList, "method 'navMyProduceList'");
    view7f08012b = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one has
    // settled, so a rapid double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navMyProduceList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navSearchProduce, "method 'navSearchProduce'");
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navSearchProduce(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBack'");
    view7f0800d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgViewBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewDevelopedBy, "method 'txtViewDevelopedBy'");
    view7f0801f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtViewDevelopedBy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navMyAccount, "method 'navMyAccount'");
    view7f08012a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navMyAccount(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeatured, "method 'navFeatured'");
    view7f080126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navFeatured(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLink, "method 'navLink'");
    view7f080128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navLink(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navInfo, "method 'navInfo'");
    view7f080127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLogout, "method 'navLogout'");
    view7f080129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navLogout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navOrder, "method 'navOrder'");
    view7f08012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navAZOrder, "method 'navAZOrder'");
    view7f080125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navAZOrder(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws. target is cleared first, so the activity is no longer referenced
    // once the views are detached below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed and its view reference is dropped, so the views stop calling into
    // the activity.
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
    view7f0800d8.setOnClickListener(null);
    view7f0800d8 = null;
    view7f0801f6.setOnClickListener(null);
    view7f0801f6 = null;
    view7f08012a.setOnClickListener(null);
    view7f08012a = null;
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
    view7f080128.setOnClickListener(null);
    view7f080128 = null;
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
    view7f080129.setOnClickListener(null);
    view7f080129 = null;
    view7f08012c.setOnClickListener(null);
    view7f08012c = null;
    view7f080125.setOnClickListener(null);
    view7f080125 = null;
  }
}
