/*
 * Attaches WaitingRegistrationActivity's four TextView fields to views under a root view and wires
 * the continue view's clicks to txtContinueClick. The continue view is also kept here so unbind
 * can remove its listener. unbind clears the fields and that listener, and a second unbind call
 * throws.
 */
package com.selravex.quickb2b.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class WaitingRegistrationActivity_ViewBinding implements Unbinder {
  private WaitingRegistrationActivity target;

  private View txtContinueView;

  public WaitingRegistrationActivity_ViewBinding(WaitingRegistrationActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public WaitingRegistrationActivity_ViewBinding(final WaitingRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtMessage1 = Utils.findRequiredViewAsType(source, R.id.txtMessage1, "field 'txtMessage1'", TextView.class);
    target.txtMessage2 = Utils.findRequiredViewAsType(source, R.id.txtMessage2, "field 'txtMessage2'", TextView.class);
    // One lookup serves both the txtContinue field and the click handler; the view must be a
    // TextView.
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'txtContinueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtContinueClick();
      }
    });
    target.txtViewAppName = Utils.findRequiredViewAsType(source, R.id.txtViewAppName, "field 'txtViewAppName'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitingRegistrationActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the cleared listener view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage1 = null;
    target.txtMessage2 = null;
    target.txtContinue = null;
    target.txtViewAppName = null;

    // Removing the listener stops clicks reaching the activity once it is unbound.
    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
  }
}
