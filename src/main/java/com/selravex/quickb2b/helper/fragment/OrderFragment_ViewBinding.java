/*
 * Assigns the six view fields of an OrderFragment from a source view and clears them again on
 * unbind. The constructor looks up each id with findRequiredViewAsType, which raises an error if
 * the view is missing or has another type. unbind nulls the same fields and may run only once for
 * each binding.
 */
package com.selravex.quickb2b.helper.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravex.quickb2b.R;

public class OrderFragment_ViewBinding implements Unbinder {
    /**
     * This is non-null while the binding is live; unbind sets it to null to mark the binding as
     * cleared.
     */
    private OrderFragment target;

    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        // The quoted field name is used only to identify the field in the error raised when a
        // lookup fails.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", CoordinatorLayout.class);
        target.expListViewOrder = Utils.findRequiredViewAsType(source, R.id.expListViewOrder, "field 'expListViewOrder'", ExpandableListView.class);
        target.llayMainView = Utils.findRequiredViewAsType(source, R.id.llayMainView, "field 'llayMainView'", LinearLayout.class);
        target.txtOrderId = Utils.findRequiredViewAsType(source, R.id.txtOrderId, "field 'txtOrderId'", TextView.class);
        target.txtOrderDate = Utils.findRequiredViewAsType(source, R.id.txtOrderDate, "field 'txtOrderDate'", TextView.class);
        target.txtOrderTime = Utils.findRequiredViewAsType(source, R.id.txtOrderTime, "field 'txtOrderTime'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind finds target null and throws, rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.expListViewOrder = null;
        target.llayMainView = null;
        target.txtOrderId = null;
        target.txtOrderDate = null;
        target.txtOrderTime = null;
    }
}
