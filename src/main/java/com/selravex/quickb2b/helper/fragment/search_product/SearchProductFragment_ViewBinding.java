/*
 * Binds the fragment's view fields to views found by id in the inflated layout and attaches
 * debounced click handlers to two of them, one routed to doSimpleSearch and one to ivDoneOnClick.
 * The constructor does all the lookups at once, and unbind reverses them: it clears the fields,
 * detaches both listeners and drops the fragment reference. Because that reference is cleared, a
 * second unbind call throws rather than running twice.
 */
package com.selravex.quickb2b.helper.fragment.search_product;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class SearchProductFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so a null value here means the bindings were already
   * cleared.
   */
  private SearchProductFragment target;

  /**
   * Kept only so that unbind can remove the click listener; the fragment's txtSearch field is
   * nulled separately.
   */
  private View viewTxtSearch;

  private View viewIvDone;

  public SearchProductFragment_ViewBinding(final SearchProductFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.frameKeyboardAbove = Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'", FrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
    target.listSearchItem = Utils.findRequiredViewAsType(source, R.id.listSearchItem, "field 'listSearchItem'", RecyclerView.class);
    // txtSearch is both a field and a click target, so the plain view is looked up first, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.txtSearch, "field 'txtSearch' and method 'doSimpleSearch'");
    target.txtSearch = Utils.castView(view, R.id.txtSearch, "field 'txtSearch'", AppCompatTextView.class);
    viewTxtSearch = view;
    // DebouncingOnClickListener passes clicks on to doClick while dropping rapid repeats, so a
    // double tap doesn't start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSimpleSearch();
      }
    });
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.llaySearchList = Utils.findRequiredViewAsType(source, R.id.llaySearchList, "field 'llaySearchList'", LinearLayout.class);
    // ivDone has a click handler but no field on the fragment, so viewIvDone is the only handle
    // for detaching it later.
    view = Utils.findRequiredView(source, R.id.ivDone, "method 'ivDoneOnClick'");
    viewIvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivDoneOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchProductFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail later on the already-nulled saved
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.frameKeyboardAbove = null;
    target.rootView = null;
    target.listSearchItem = null;
    target.txtSearch = null;
    target.edtSearch = null;
    target.llaySearchList = null;

    // Listeners are removed through the saved views, because ivDone has no fragment field and
    // txtSearch's field was just set to null.
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
    viewIvDone.setOnClickListener(null);
    viewIvDone = null;
  }
}
