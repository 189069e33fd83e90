/*
 * Connects ForgetPasswordActivity's annotated fields and its click handler to views in its layout,
 * and detaches them again. The one-argument constructor searches the activity window's decor view.
 * The two-argument constructor assigns each field, failing if a required id is absent or has the
 * wrong type, and routes clicks on the continue view to continueClick. unbind clears everything
 * and may run only once.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Kept so unbind can still remove the click listener after the target's own field has been
   * nulled.
   */
  private View viewTxtContinue;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    viewTxtContinue = view;
    // The debouncing listener drops repeat clicks that arrive before it re-arms, so a quick double
    // tap starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.forgetPwdTitle = Utils.findRequiredViewAsType(source, R.id.forgetPwdTitle, "field 'forgetPwdTitle'", AppCompatTextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_email = null;
    target.txtContinue = null;
    target.forgetPwdTitle = null;
    target.rootView = null;

    viewTxtContinue.setOnClickListener(null);
    viewTxtContinue = null;
  }
}
