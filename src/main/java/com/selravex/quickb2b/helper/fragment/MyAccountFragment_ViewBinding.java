/*
 * Binds MyAccountFragment's views. The constructor finds each required view under source by id and
 * stores it in the matching fragment field. For the eight clickable views it installs a debouncing
 * listener that calls the matching fragment method. Those eight views are also kept in this
 * object's own fields, so unbind can detach their listeners even though ivDone has no fragment
 * field. unbind nulls every bound fragment field; a second call throws IllegalStateException.
 */
package com.selravex.quickb2b.helper.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

/**
 * Looks up each annotated view of MyAccountFragment by id and wires its click handlers.
 */
public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MyAccountFragment target;

  /**
   * Kept only so unbind can clear this view's click listener; the seven view fields that follow
   * serve the same purpose for their views.
   */
  private View view_txtChangePwd;

  private View view_txtBusinessDetailSave;

  private View view_txtDeliAddDetailSave;

  private View view_txtPostAddDetailSave;

  private View view_txtEditBusinessDetail;

  private View view_txtEditDeliAddressDetail;

  private View view_txtEditPostAddressDetail;

  private View view_ivDone;

  /**
   * source must contain every id used here with the declared class. A missing id or a wrong type
   * makes Utils throw with a message naming the field, so the layout and the fragment's field
   * types must stay in step.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view across its lookup, cast, storage and
    // listener setup.
    View view;
    // Sixteen edit texts: business name, contact details, delivery address and postal address.
    target.edtBusName = Utils.findRequiredViewAsType(source, R.id.edtBusName, "field 'edtBusName'", AppCompatEditText.class);
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AppCompatEditText.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AppCompatEditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AppCompatEditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AppCompatEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", AppCompatEditText.class);
    target.edtDeliAddress = Utils.findRequiredViewAsType(source, R.id.edtDeliAddress, "field 'edtDeliAddress'", AppCompatEditText.class);
    target.edtDeliSuburb = Utils.findRequiredViewAsType(source, R.id.edtDeliSuburb, "field 'edtDeliSuburb'", AppCompatEditText.class);
    target.edtDeliPostCode = Utils.findRequiredViewAsType(source, R.id.edtDeliPostCode, "field 'edtDeliPostCode'", AppCompatEditText.class);
    target.edtDeliCountry = Utils.findRequiredViewAsType(source, R.id.edtDeliCountry, "field 'edtDeliCountry'", AppCompatEditText.class);
    target.edtDeliState = Utils.findRequiredViewAsType(source, R.id.edtDeliState, "field 'edtDeliState'", AppCompatEditText.class);
    target.edtPostalAddress = Utils.findRequiredViewAsType(source, R.id.edtPostalAddress, "field 'edtPostalAddress'", AppCompatEditText.class);
    target.edtPostalSuburb = Utils.findRequiredViewAsType(source, R.id.edtPostalSuburb, "field 'edtPostalSuburb'", AppCompatEditText.class);
    target.edtPostalPostCode = Utils.findRequiredViewAsType(source, R.id.edtPostalPostCode, "field 'edtPostalPostCode'", AppCompatEditText.class);
    target.edtPostalCountry = Utils.findRequiredViewAsType(source, R.id.edtPostalCountry, "field 'edtPostalCountry'", AppCompatEditText.class);
    target.edtPostalState = Utils.findRequiredViewAsType(source, R.id.edtPostalState, "field 'edtPostalState'", AppCompatEditText.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    // The description names both the field and the method, so the error thrown for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.txtChangePwd, "field 'txtChangePwd' and method 'txtChangePwdOnClick'");
    // castView checks that the found view really is a TextView before it goes into the fragment
    // field.
    target.txtChangePwd = Utils.castView(view, R.id.txtChangePwd, "field 'txtChangePwd'", TextView.class);
    view_txtChangePwd = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on a later
    // main-thread pass. A fast double tap therefore reaches txtChangePwdOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtChangePwdOnClick();
      }
    });
    // Here the method name (businessDetailSave) differs from the view name, unlike the delivery
    // and postal save buttons below, whose methods share their view's name.
    view = Utils.findRequiredView(source, R.id.txtBusinessDetailSave, "field 'txtBusinessDetailSave' and method 'businessDetailSave'");
    target.txtBusinessDetailSave = Utils.castView(view, R.id.txtBusinessDetailSave, "field 'txtBusinessDetailSave'", TextView.class);
    view_txtBusinessDetailSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.businessDetailSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDeliAddDetailSave, "field 'txtDeliAddDetailSave' and method 'txtDeliAddDetailSave'");
    target.txtDeliAddDetailSave = Utils.castView(view, R.id.txtDeliAddDetailSave, "field 'txtDeliAddDetailSave'", TextView.class);
    view_txtDeliAddDetailSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtDeliAddDetailSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtPostAddDetailSave, "field 'txtPostAddDetailSave' and method 'txtPostAddDetailSave'");
    target.txtPostAddDetailSave = Utils.castView(view, R.id.txtPostAddDetailSave, "field 'txtPostAddDetailSave'", TextView.class);
    view_txtPostAddDetailSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtPostAddDetailSave();
      }
    });
    // The three edit buttons are bound as AppCompatTextView, not TextView, so the fragment fields
    // for them must have that type.
    view = Utils.findRequiredView(source, R.id.txtEditBusinessDetail, "field 'txtEditBusinessDetail' and method 'editBusinessDetail'");
    target.txtEditBusinessDetail = Utils.castView(view, R.id.txtEditBusinessDetail, "field 'txtEditBusinessDetail'", AppCompatTextView.class);
    view_txtEditBusinessDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editBusinessDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtEditDeliAddressDetail, "field 'txtEditDeliAddressDetail' and method 'txtEditDeliAddressDetail'");
    target.txtEditDeliAddressDetail = Utils.castView(view, R.id.txtEditDeliAddressDetail, "field 'txtEditDeliAddressDetail'", AppCompatTextView.class);
    view_txtEditDeliAddressDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtEditDeliAddressDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtEditPostAddressDetail, "field 'txtEditPostAddressDetail' and method 'txtEditPostAddressDetail'");
    target.txtEditPostAddressDetail = Utils.castView(view, R.id.txtEditPostAddressDetail, "field 'txtEditPostAddressDetail'", AppCompatTextView.class);
    view_txtEditPostAddressDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtEditPostAddressDetail();
      }
    });
    // A plain lookup with no listener; its position among the click bindings has no effect, since
    // each lookup is independent.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    // ivDone has only a click method and no fragment field, so it is not cast and is held only in
    // view_ivDone.
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'ivDoneOnClick'");
    view_ivDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
  }

  /**
   * Releases the binding: it clears the fragment's view fields so the fragment stops referring to
   * a discarded layout, then removes each listener, which drops the listener's hold on the
   * fragment.
   */
  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the rest of the method can still reach
    // the fragment.
    MyAccountFragment target = this.target;
    // Makes a second unbind fail loudly instead of running on with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBusName = null;
    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmail = null;
    target.edtPhone = null;
    target.edtMobile = null;
    target.edtDeliAddress = null;
    target.edtDeliSuburb = null;
    target.edtDeliPostCode = null;
    target.edtDeliCountry = null;
    target.edtDeliState = null;
    target.edtPostalAddress = null;
    target.edtPostalSuburb = null;
    target.edtPostalPostCode = null;
    target.edtPostalCountry = null;
    target.edtPostalState = null;
    target.frameKeyboardAbove = null;
    target.txtChangePwd = null;
    target.txtBusinessDetailSave = null;
    target.txtDeliAddDetailSave = null;
    target.txtPostAddDetailSave = null;
    target.txtEditBusinessDetail = null;
    target.txtEditDeliAddressDetail = null;
    target.txtEditPostAddressDetail = null;
    target.rootView = null;

    // Listeners are removed through the stored views, because the fragment fields were just nulled
    // and ivDone never had one.
    view_txtChangePwd.setOnClickListener(null);
    view_txtChangePwd = null;
    view_txtBusinessDetailSave.setOnClickListener(null);
    view_txtBusinessDetailSave = null;
    view_txtDeliAddDetailSave.setOnClickListener(null);
    view_txtDeliAddDetailSave = null;
    view_txtPostAddDetailSave.setOnClickListener(null);
    view_txtPostAddDetailSave = null;
    view_txtEditBusinessDetail.setOnClickListener(null);
    view_txtEditBusinessDetail = null;
    view_txtEditDeliAddressDetail.setOnClickListener(null);
    view_txtEditDeliAddressDetail = null;
    view_txtEditPostAddressDetail.setOnClickListener(null);
    view_txtEditPostAddressDetail = null;
    view_ivDone.setOnClickListener(null);
    view_ivDone = null;
  }
}
