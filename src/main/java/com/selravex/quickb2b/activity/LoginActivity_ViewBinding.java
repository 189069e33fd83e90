/*
 * Binds LoginActivity's view fields to the views found by id under a source view, and wires three
 * of those views to the activity's login, forgot-password and create-account methods through
 * ButterKnife's debouncing click listener. The constructor does every lookup and listener setup in
 * one pass. unbind reverses this exactly once: it nulls the activity fields, detaches the
 * listeners and drops the held views, and a second call throws.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, and that null is what makes a second
   * unbind fail.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity field is cleared.
   */
  private View txtContinueView;

  private View txtForgetPwdView;

  private View txtCreateAccountView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so any id anywhere in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.edtTxtEmail = Utils.findRequiredViewAsType(source, R.id.edtTxtEmail, "field 'edtTxtEmail'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    // The description string names both the field and the click method, so the lookup failure
    // message points at whichever one is tied to a missing id.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'login'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", AppCompatTextView.class);
    txtContinueView = view;
    // The debouncing listener drops extra taps that arrive while one is still being handled, so a
    // quick double tap does not call login() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgetPwd, "field 'txtForgetPwd' and method 'openForgetPassword'");
    target.txtForgetPwd = Utils.castView(view, R.id.txtForgetPwd, "field 'txtForgetPwd'", AppCompatTextView.class);
    txtForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCreateAccount, "field 'txtCreateAccount' and method 'openCreateAccount'");
    target.txtCreateAccount = Utils.castView(view, R.id.txtCreateAccount, "field 'txtCreateAccount'", AppCompatTextView.class);
    txtCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCreateAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guard against double unbind: target is nulled just below, so a repeated call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.edtTxtEmail = null;
    target.edtTxtPassword = null;
    target.txtContinue = null;
    target.txtForgetPwd = null;
    target.txtCreateAccount = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // keeps a reference to the activity.
    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
    txtForgetPwdView.setOnClickListener(null);
    txtForgetPwdView = null;
    txtCreateAccountView.setOnClickListener(null);
    txtCreateAccountView = null;
  }
}
