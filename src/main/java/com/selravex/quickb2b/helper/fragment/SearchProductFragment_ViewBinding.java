/*
 * Connects SearchProductFragment to its layout. The constructor finds each required view by id,
 * checks it against the field's type and stores it in the fragment's field. txtSearch and ivDone
 * get click listeners that call doSimpleSearch and ivDoneOnClick. unbind clears those fields and
 * listeners and may run only once.
 */
package com.selravex.quickb2b.helper.fragment;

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
  private SearchProductFragment target;

  private View viewTxtSearch;
  private View viewIvDone;

  public SearchProductFragment_ViewBinding(final SearchProductFragment target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing or has another
    // view type.
    target.scrollView =
        Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'",
            NestedScrollView.class);
    target.frameKeyboardAbove =
        Utils.findRequiredViewAsType(source, R.id.frameKeyboardAbove, "field 'frameKeyboardAbove'",
            FrameLayout.class);
    target.rootView =
        Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'",
            CoordinatorLayout.class);
    target.listSearchItem =
        Utils.findRequiredViewAsType(source, R.id.listSearchItem, "field 'listSearchItem'",
            RecyclerView.class);
    // This view both fills a field and triggers a method, so it is looked up first and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.txtSearch, "field 'txtSearch' and method 'doSimpleSearch'");
    target.txtSearch = Utils.castView(view, R.id.txtSearch, "field 'txtSearch'", AppCompatTextView.class);
    viewTxtSearch = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doSimpleSearch();
      }
    });
    target.edtSearch =
        Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.llaySearchList =
        Utils.findRequiredViewAsType(source, R.id.llaySearchList, "field 'llaySearchList'",
            LinearLayout.class);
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
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.frameKeyboardAbove = null;
    target.rootView = null;
    target.listSearchItem = null;
    target.txtSearch = null;
    target.edtSearch = null;
    target.llaySearchList = null;

    // Removing the listeners means neither view still refers back to the fragment.
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
    viewIvDone.setOnClickListener(null);
    viewIvDone = null;
  }
}
