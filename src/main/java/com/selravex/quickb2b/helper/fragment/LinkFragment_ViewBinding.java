/*
 * Fills each view field of LinkFragment by looking up its id in the given root view, and throws if
 * a view is missing or has the wrong type. Three text views also get debounced click listeners
 * that call the fragment's click handlers. ButterKnife.bind in onCreateView creates this object.
 * unbind reverses the work by clearing every field and listener, and it refuses to run twice.
 */
package com.selravex.quickb2b.helper.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class LinkFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private LinkFragment target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View viewTxtViewRequestAccount;

  private View viewTxtViewEmail;

  private View viewTxtViewCall;

  /**
   * Each lookup throws with a message naming the field if the id is absent or the view is of
   * another type, so the layout must contain every id used here.
   */
  public LinkFragment_ViewBinding(final LinkFragment target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.rcyclerViewSocial = Utils.findRequiredViewAsType(source, R.id.rcyclerViewSocial, "field 'rcyclerViewSocial'", RecyclerView.class);
    target.recyclerViewPDF = Utils.findRequiredViewAsType(source, R.id.recyclerViewPDF, "field 'recyclerViewPDF'", RecyclerView.class);
    target.recyclerViewWebsite = Utils.findRequiredViewAsType(source, R.id.recyclerViewWebsite, "field 'recyclerViewWebsite'", RecyclerView.class);
    target.viewPDf = Utils.findRequiredView(source, R.id.viewPDf, "field 'viewPDf'");
    target.viewWebsite = Utils.findRequiredView(source, R.id.viewWebsite, "field 'viewWebsite'");
    target.txtTitlePdf = Utils.findRequiredViewAsType(source, R.id.txtTitlePdf, "field 'txtTitlePdf'", TextView.class);
    target.txtTitleWebsite = Utils.findRequiredViewAsType(source, R.id.txtTitleWebsite, "field 'txtTitleWebsite'", TextView.class);
    target.txtTitleRequestAccount = Utils.findRequiredViewAsType(source, R.id.txtTitleRequestAccount, "field 'txtTitleRequestAccount'", TextView.class);
    // A clickable view is found once, cast into its field, saved, and given a listener. The
    // message names both the field and the method so a failure points at both.
    view = Utils.findRequiredView(source, R.id.txtViewRequestAccount, "field 'txtViewRequestAccount' and method 'txtViewRequestAccountClicked'");
    target.txtViewRequestAccount = Utils.castView(view, R.id.txtViewRequestAccount, "field 'txtViewRequestAccount'", TextView.class);
    viewTxtViewRequestAccount = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap starts the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewRequestAccountClicked();
      }
    });
    target.txtTitleContactMyAccountManager = Utils.findRequiredViewAsType(source, R.id.txtTitleContactMyAccountManager, "field 'txtTitleContactMyAccountManager'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtViewEmail, "field 'txtViewEmail' and method 'txtViewEmailClicked'");
    target.txtViewEmail = Utils.castView(view, R.id.txtViewEmail, "field 'txtViewEmail'", TextView.class);
    viewTxtViewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtViewCall, "field 'txtViewCall' and method 'txtViewPhoneClicked'");
    target.txtViewCall = Utils.castView(view, R.id.txtViewCall, "field 'txtViewCall'", TextView.class);
    viewTxtViewCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txtViewPhoneClicked();
      }
    });
    target.relLayEmailPhone = Utils.findRequiredViewAsType(source, R.id.relLayEmailPhone, "field 'relLayEmailPhone'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LinkFragment target = this.target;
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.rcyclerViewSocial = null;
    target.recyclerViewPDF = null;
    target.recyclerViewWebsite = null;
    target.viewPDf = null;
    target.viewWebsite = null;
    target.txtTitlePdf = null;
    target.txtTitleWebsite = null;
    target.txtTitleRequestAccount = null;
    target.txtViewRequestAccount = null;
    target.txtTitleContactMyAccountManager = null;
    target.txtViewEmail = null;
    target.txtViewCall = null;
    target.relLayEmailPhone = null;

    // Listeners are removed through the saved views, so those views no longer hold the listener
    // and, through it, the fragment.
    viewTxtViewRequestAccount.setOnClickListener(null);
    viewTxtViewRequestAccount = null;
    viewTxtViewEmail.setOnClickListener(null);
    viewTxtViewEmail = null;
    viewTxtViewCall.setOnClickListener(null);
    viewTxtViewCall = null;
  }
}
