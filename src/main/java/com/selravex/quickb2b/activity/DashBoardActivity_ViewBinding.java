/*
 * Connects the dashboard's drawer views to their click methods in DashBoardActivity and undoes
 * that wiring on request. The constructor looks up each of the eleven views by id, wraps the
 * matching activity method in a DebouncingOnClickListener, and keeps the view reference. unbind is
 * the only place those references are used again: it removes every listener and clears every
 * field, and it can run only once.
 */
package com.selravex.quickb2b.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class DashBoardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind call is detected.
   */
  private DashBoardActivity target;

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

  /**
   * Binds against the window's decor view, so all eleven ids must be present in the activity's
   * content.
   */
  public DashBoardActivity_ViewBinding(DashBoardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DashBoardActivity_ViewBinding(final DashBoardActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source. The message names the method that needed the view,
    // which makes a layout mismatch fail at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.navMyProduceList, "method 'navMyProduceList'");
    viewNavMyProduceList = view;
    // The debouncing listener ignores a repeat tap that arrives before the previous one has been
    // handled, so one tap cannot run a navigation handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navMyProduceList(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navSearchProduce, "method 'navSearchProduce'");
    viewNavSearchProduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navSearchProduce(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgViewBack, "method 'imgViewBack'");
    viewImgViewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imgViewBack(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewDevelopedBy, "method 'txtViewDevelopedBy'");
    viewTxtViewDevelopedBy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.txtViewDevelopedBy(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navMyAccount, "method 'navMyAccount'");
    viewNavMyAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navMyAccount(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navFeatured, "method 'navFeatured'");
    viewNavFeatured = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navFeatured(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLink, "method 'navLink'");
    viewNavLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navLink(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navInfo, "method 'navInfo'");
    viewNavInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navInfo(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navLogout, "method 'navLogout'");
    viewNavLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navLogout(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navOrder, "method 'navOrder'");
    viewNavOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navOrder(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.navAZOrder, "method 'navAZOrder'");
    viewNavAZOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.navAZOrder(clicked);
      }
    });
  }

  /**
   * Drops every listener so the views no longer hold the activity, then nulls each stored view.
   */
  @Override
  public void unbind() {
    // Calling unbind twice fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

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
