/*
 * Attaches RegistrationActivity's widget fields and event handlers to views found under a given
 * root view, and later detaches them. The constructor looks up each required view by id, checks
 * its widget type and stores it on the activity. Three views also get listeners that forward to
 * the activity's registerUser, isPostalAddressSameAsDeliveryAddress and ivDoneOnClick. Those three
 * views are kept here so unbind can remove their listeners, and unbind may run only once per
 * binding.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private RegistrationActivity target;

  /**
   * Kept only so unbind can detach listeners; chkBoxAddress and ivDone have no matching field on
   * the activity, so these are the only references to them.
   */
  private View txtRegisterView;
  private View chkBoxAddressView;
  private View ivDoneView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the view tree or the view is not of the given class; the
    // quoted text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.input_buss_name = Utils.findRequiredViewAsType(source, R.id.input_buss_name, "field 'input_buss_name'", EditText.class);
    target.input_first_name = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'input_first_name'", EditText.class);
    target.input_last_name = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'input_last_name'", EditText.class);
    target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
    target.input_mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'input_mobile'", EditText.class);
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    target.input_address = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'input_address'", EditText.class);
    target.input_delivery_suburb = Utils.findRequiredViewAsType(source, R.id.input_delivery_suburb, "field 'input_delivery_suburb'", EditText.class);
    target.input_delivery_country = Utils.findRequiredViewAsType(source, R.id.input_delivery_country, "field 'input_delivery_country'", EditText.class);
    target.input_delivery_state = Utils.findRequiredViewAsType(source, R.id.input_delivery_state, "field 'input_delivery_state'", EditText.class);
    target.input_delivery_postcode = Utils.findRequiredViewAsType(source, R.id.input_delivery_postcode, "field 'input_delivery_postcode'", EditText.class);
    target.input_postal_address = Utils.findRequiredViewAsType(source, R.id.input_postal_address, "field 'input_postal_address'", EditText.class);
    target.input_postal_suburb = Utils.findRequiredViewAsType(source, R.id.input_postal_suburb, "field 'input_postal_suburb'", EditText.class);
    target.input_postal_country = Utils.findRequiredViewAsType(source, R.id.input_postal_country, "field 'input_postal_country'", EditText.class);
    target.input_postal_state = Utils.findRequiredViewAsType(source, R.id.input_postal_state, "field 'input_postal_state'", EditText.class);
    target.input_postal_postcode = Utils.findRequiredViewAsType(source, R.id.input_postal_postcode, "field 'input_postal_postcode'", EditText.class);
    // One lookup serves both the txtRegister field and the registerUser click, so the layout must
    // provide this id as a TextView.
    view = Utils.findRequiredView(source, R.id.txtRegister, "field 'txtRegister' and method 'registerUser'");
    target.txtRegister = Utils.castView(view, R.id.txtRegister, "field 'txtRegister'", TextView.class);
    txtRegisterView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call registerUser
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerUser();
      }
    });
    target.registrationTitle = Utils.findRequiredViewAsType(source, R.id.registrationTitle, "field 'registrationTitle'", TextView.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    // The view is cast to CompoundButton when its listener is set, so the layout must use a
    // checkable widget here or a ClassCastException follows.
    view = Utils.findRequiredView(source, R.id.chkBoxAddress, "method 'isPostalAddressSameAsDeliveryAddress'");
    chkBoxAddressView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, passed through unchanged.
        target.isPostalAddressSameAsDeliveryAddress(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'ivDoneOnClick'");
    ivDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the guard holds even if a later step throws.
    this.target = null;

    // Dropping these references lets the views be collected while the activity object may still
    // exist.
    target.rootView = null;
    target.input_buss_name = null;
    target.input_first_name = null;
    target.input_last_name = null;
    target.input_phone = null;
    target.input_mobile = null;
    target.input_email = null;
    target.input_address = null;
    target.input_delivery_suburb = null;
    target.input_delivery_country = null;
    target.input_delivery_state = null;
    target.input_delivery_postcode = null;
    target.input_postal_address = null;
    target.input_postal_suburb = null;
    target.input_postal_country = null;
    target.input_postal_state = null;
    target.input_postal_postcode = null;
    target.txtRegister = null;
    target.registrationTitle = null;
    target.frameKeyboardAbove = null;

    // Listeners are removed so these views can no longer call into the unbound activity.
    txtRegisterView.setOnClickListener(null);
    txtRegisterView = null;
    ((CompoundButton) chkBoxAddressView).setOnCheckedChangeListener(null);
    chkBoxAddressView = null;
    ivDoneView.setOnClickListener(null);
    ivDoneView = null;
  }
}
