/*
 * Connects each clickable view of the dashboard layout to the matching handler on
 * DashBoardActivity, and undoes those links on unbind. The one-argument constructor uses the
 * activity window's decor view as the root. The two-argument constructor finds each of the eleven
 * views by id, keeps a reference to it and sets a DebouncingOnClickListener that forwards the
 * click to the activity. unbind clears the target, detaches every listener and drops the stored
 * views, and it may run only once.
 */
package com.selravex.quickb2b.helper.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private DashBoardActivity target;

  /**
   * Each view is kept only so that unbind can detach its listener.
   */
  private View viewNavMyProduceList;

  private View viewNavSearchProduce;

  private View viewImgViewBack;

  private View viewTxtViewDevelopedBy;

  private View viewNavMyAccount;

  private View viewNavFeatured;

  private View viewNavLink;

  private View viewNavInfo;

  private View viewNavLogout;

  private View viewNavOrder;

  private View viewNavAZOrder;

  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    // The decor view is the root of the whole window, so every id below is searched in the
    // activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception that names this method when the id is missing from the layout, so
    // every bound view must exist in activity_dash_board.
    view = Utils.findRequiredView(source, R.id.navMyProduceList, "method 'navMyProduceList'");
    viewNavMyProduceList = view;
    // The debouncing listener ignores further clicks until the main thread has run again, so a
    // fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler gets the tapped view, and the activity uses its id to decide whether a draft
        // is saved.
        target.navMyProduceList(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navSearchProduce, "method 'navSearchProduce'");
    viewNavSearchProduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navSearchProduce(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBack'");
    viewImgViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgViewBack(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewDevelopedBy, "method 'txtViewDevelopedBy'");
    viewTxtViewDevelopedBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.txtViewDevelopedBy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navMyAccount, "method 'navMyAccount'");
    viewNavMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navMyAccount(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeatured, "method 'navFeatured'");
    viewNavFeatured = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navFeatured(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLink, "method 'navLink'");
    viewNavLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navLink(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navInfo, "method 'navInfo'");
    viewNavInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navInfo(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLogout, "method 'navLogout'");
    viewNavLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navLogout(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navOrder, "method 'navOrder'");
    viewNavOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navOrder(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navAZOrder, "method 'navAZOrder'");
    viewNavAZOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navAZOrder(v);
      }
    });
  }

  /**
   * Must be called once, when the views should stop reaching the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is detached before its reference is dropped, so later clicks reach no handler.
    viewNavMyProduceList.setOnClickListener(null);
    viewNavMyProduceList = null;
    viewNavSearchProduce.setOnClickListener(null);
    viewNavSearchProduce = null;
    viewImgViewBack.setOnClickListener(null);
    viewImgViewBack = null;
    viewTxtViewDevelopedBy.setOnClickListener(null);
    viewTxtViewDevelopedBy = null;
    viewNavMyAccount.setOnClickListener(null);
    viewNavMyAccount = null;
    viewNavFeatured.setOnClickListener(null);
    viewNavFeatured = null;
    viewNavLink.setOnClickListener(null);
    viewNavLink = null;
    viewNavInfo.setOnClickListener(null);
    viewNavInfo = null;
    viewNavLogout.setOnClickListener(null);
    viewNavLogout = null;
    viewNavOrder.setOnClickListener(null);
    viewNavOrder = null;
    viewNavAZOrder.setOnClickListener(null);
    viewNavAZOrder = null;
  }
}
