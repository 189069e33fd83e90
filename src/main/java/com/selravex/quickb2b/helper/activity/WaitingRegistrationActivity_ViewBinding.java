/*
 * Fills WaitingRegistrationActivity's four text fields from its layout and makes a tap on the
 * continue text call txtContinueClick. unbind clears the fields and the listener and may run only
 * once.
 */
package com.selravex.quickb2b.helper.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class WaitingRegistrationActivity_ViewBinding implements Unbinder {
  private WaitingRegistrationActivity target;

  /**
   * Kept only so unbind can remove the click listener, which holds the activity.
   */
  private View txtContinueView;

  @UiThread
  public WaitingRegistrationActivity_ViewBinding(WaitingRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingRegistrationActivity_ViewBinding(final WaitingRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtMessage1 = Utils.findRequiredViewAsType(source, R.id.txtMessage1, "field 'txtMessage1'", TextView.class);
    target.txtMessage2 = Utils.findRequiredViewAsType(source, R.id.txtMessage2, "field 'txtMessage2'", TextView.class);
    // Looked up once as a View, so one instance serves as both the field and the click source; a
    // missing id or a view that is not a TextView fails with an exception naming both.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'txtContinueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    // Debounced, so a quick second tap is dropped and the login screen is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtContinueClick();
      }
    });
    target.txtViewAppName = Utils.findRequiredViewAsType(source, R.id.txtViewAppName, "field 'txtViewAppName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingRegistrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage1 = null;
    target.txtMessage2 = null;
    target.txtContinue = null;
    target.txtViewAppName = null;

    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
  }
}
