/*
 * Connects the login screen's views to fields of a LoginActivity, routes taps on three text views
 * to its login, forgot-password and create-account methods, and undoes all of this in unbind. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each required view, stores it in the target and, for the clickable ones, attaches a debouncing
 * listener. The three View fields keep those clickable views so unbind can detach their listeners
 * after clearing the target's fields. unbind may run once; a second call throws.
 */
package com.selravex.quickb2b.helper.activity;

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
   * Non-null while bound; unbind sets it to null and uses that as the "already cleared" marker.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewTxtContinue;

  private View viewTxtForgetPwd;

  private View viewTxtCreateAccount;

  /**
   * Using the decor view as the root lets every view in the activity's window be found by id.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is missing or the view is
    // not of the expected type.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.edtTxtEmail = Utils.findRequiredViewAsType(source, R.id.edtTxtEmail, "field 'edtTxtEmail'", EditText.class);
    target.edtTxtPassword = Utils.findRequiredViewAsType(source, R.id.edtTxtPassword, "field 'edtTxtPassword'", EditText.class);
    // Looked up once as a plain View because the same view both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'login'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", AppCompatTextView.class);
    viewTxtContinue = view;
    // Butter Knife's debouncing listener ignores further clicks that arrive in quick succession,
    // so a double tap calls login() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgetPwd, "field 'txtForgetPwd' and method 'openForgetPassword'");
    target.txtForgetPwd = Utils.castView(view, R.id.txtForgetPwd, "field 'txtForgetPwd'", AppCompatTextView.class);
    viewTxtForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCreateAccount, "field 'txtCreateAccount' and method 'openCreateAccount'");
    target.txtCreateAccount = Utils.castView(view, R.id.txtCreateAccount, "field 'txtCreateAccount'", AppCompatTextView.class);
    viewTxtCreateAccount = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the guard before touching any field.
    this.target = null;

    target.rootView = null;
    target.edtTxtEmail = null;
    target.edtTxtPassword = null;
    target.txtContinue = null;
    target.txtForgetPwd = null;
    target.txtCreateAccount = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    viewTxtContinue.setOnClickListener(null);
    viewTxtContinue = null;
    viewTxtForgetPwd.setOnClickListener(null);
    viewTxtForgetPwd = null;
    viewTxtCreateAccount.setOnClickListener(null);
    viewTxtCreateAccount = null;
  }
}
