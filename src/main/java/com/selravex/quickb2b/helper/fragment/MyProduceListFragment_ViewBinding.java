/*
 * Binds MyProduceListFragment's views. Each id is looked up under source and stored in its
 * fragment field. Four views get debouncing listeners that call fragment methods: place order, the
 * calendar row, the done icon and change outlet. Those four views are also held here so unbind can
 * remove their listeners; unbind nulls every bound fragment field and throws if it runs twice.
 */
package com.selravex.quickb2b.helper.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

/**
 * Looks up each annotated view of MyProduceListFragment by id and wires its click handlers.
 */
public class MyProduceListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyProduceListFragment target;

  private View view_txtPlaceOrder;

  private View view_rlyCalender;

  private View view_ivDone;

  private View view_txtChangeOutlet;

  /**
   * Every listed id must exist in source with the declared class, otherwise construction throws
   * with a message naming the field or method.
   */
  public MyProduceListFragment_ViewBinding(final MyProduceListFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.framePONumber = Utils.findRequiredViewAsType(source, R.id.framePONumber, "field 'framePONumber'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llayNoProduct = Utils.findRequiredViewAsType(source, R.id.llayNoProduct, "field 'llayNoProduct'", LinearLayout.class);
    target.edtPONumber = Utils.findRequiredViewAsType(source, R.id.edtPONumber, "field 'edtPONumber'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'edtComment'", EditText.class);
    // The place-order button is both stored in the fragment and wired to placeOrder.
    view = Utils.findRequiredView(source, R.id.txtPlaceOrder, "field 'txtPlaceOrder' and method 'placeOrder'");
    target.txtPlaceOrder = Utils.castView(view, R.id.txtPlaceOrder, "field 'txtPlaceOrder'", TextView.class);
    view_txtPlaceOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.placeOrder();
      }
    });
    target.llayMain = Utils.findRequiredViewAsType(source, R.id.llayMain, "field 'llayMain'", LinearLayout.class);
    target.txtTitleDeliveryDate = Utils.findRequiredViewAsType(source, R.id.txtTitleDeliveryDate, "field 'txtTitleDeliveryDate'", TextView.class);
    // The calendar row is a RelativeLayout whose tap calls rlyCalenderClick. The text inside it is
    // bound on its own as txtCalender just below.
    view = Utils.findRequiredView(source, R.id.rlyCalender, "field 'rlyCalender' and method 'rlyCalenderClick'");
    target.rlyCalender = Utils.castView(view, R.id.rlyCalender, "field 'rlyCalender'", RelativeLayout.class);
    view_rlyCalender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rlyCalenderClick();
      }
    });
    target.txtCalender = Utils.findRequiredViewAsType(source, R.id.txtCalender, "field 'txtCalender'", TextView.class);
    target.rlyBusinessName = Utils.findRequiredViewAsType(source, R.id.rlyBusinessName, "field 'rlyBusinessName'", RelativeLayout.class);
    target.txtBusinessName = Utils.findRequiredViewAsType(source, R.id.txtBusinessName, "field 'txtBusinessName'", TextView.class);
    target.txtLinkSearchProduct = Utils.findRequiredViewAsType(source, R.id.txtLinkSearchProduct, "field 'txtLinkSearchProduct'", TextView.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    // Here ivDone is also a fragment field, so unbind nulls it in the fragment as well as
    // detaching its listener.
    view = Utils.findRequiredView(source, R.id.ivDone, "field 'ivDone' and method 'ivDoneOnClick'");
    target.ivDone = Utils.castView(view, R.id.ivDone, "field 'ivDone'", ImageView.class);
    view_ivDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
    // txtChangeOutlet only carries a click handler and has no fragment field, so this object holds
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.txtChangeOutlet, "method 'changeOutlet'");
    view_txtChangeOutlet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOutlet();
      }
    });
  }

  @Override
  public void unbind() {
    // Kept as a local because this.target is cleared next and the field resets below still need
    // the fragment.
    MyProduceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.framePONumber = null;
    target.recyclerView = null;
    target.llayNoProduct = null;
    target.edtPONumber = null;
    target.edtComment = null;
    target.txtPlaceOrder = null;
    target.llayMain = null;
    target.txtTitleDeliveryDate = null;
    target.rlyCalender = null;
    target.txtCalender = null;
    target.rlyBusinessName = null;
    target.txtBusinessName = null;
    target.txtLinkSearchProduct = null;
    target.frameKeyboardAbove = null;
    target.ivDone = null;

    // Listeners are detached through the held views; txtChangeOutlet has no fragment field to
    // reach it by.
    view_txtPlaceOrder.setOnClickListener(null);
    view_txtPlaceOrder = null;
    view_rlyCalender.setOnClickListener(null);
    view_rlyCalender = null;
    view_ivDone.setOnClickListener(null);
    view_ivDone = null;
    view_txtChangeOutlet.setOnClickListener(null);
    view_txtChangeOutlet = null;
  }
}
