/*
 * Wires ForgetPasswordActivity's annotated fields and its continue click to the views of a layout,
 * and clears them again on unbind. Each view is looked up by id and must exist with the declared
 * type. The continue view is kept in a field so that unbind can remove its listener later.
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

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View txtContinueView;

  /**
   * With only the activity given, views are searched under its window's decor view, so the content
   * view must already be set.
   */
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtContinue, "field 'txtContinue' and method 'continueClick'");
    target.txtContinue = Utils.castView(view, R.id.txtContinue, "field 'txtContinue'", TextView.class);
    txtContinueView = view;
    // The debouncing listener filters clicks that arrive in close succession, so a quick double
    // tap does not start two reset requests.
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
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input_email = null;
    target.txtContinue = null;
    target.forgetPwdTitle = null;
    target.rootView = null;

    txtContinueView.setOnClickListener(null);
    txtContinueView = null;
  }
}
