/*
 * Connects ChangePasswordActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the continue button to continueClick through a debouncing listener. The
 * continue view is kept so that unbind can detach its listener. Unbind then clears every bound
 * field and may run only once.
 */
package com.selravex.quickb2b.helper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View txtContinueView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no source given, views are looked up from the window's decor view, so the activity's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
    target.input_new_password = Utils.findRequiredViewAsType(source, R.id.input_new_password, "field 'input_new_password'", EditText.class);
    target.input_confirm_password = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'input_confirm_password'", EditText.class);
    // The description string is what a failed lookup reports, naming both the field and the click
    // method tied to this id.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    // Kept so unbind can remove the listener even after the activity's field has been cleared.
    txtContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.changePwdTitle = Utils.findRequiredViewAsType(source, R.id.changePwdTitle, "field 'changePwdTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.input_password = null;
    target.input_new_password = null;
    target.input_confirm_password = null;
    target.txtContinue = null;
    target.changePwdTitle = null;

    // Detaching the listener stops later clicks from calling into the unbound activity.
    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
  }
}
