/*
 * Connects a ProduceListAdapter.Holder to the views of one row and later disconnects it. The
 * constructor looks up each required view in the source tree by id, checks its type and stores it
 * in the matching holder field; unbind clears the same fields and may run only once per binding.
 */
package com.selravex.quickb2b.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.ExpandableTextView;

public class ProduceListAdapter$Holder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as already
     * cleared.
     */
    private ProduceListAdapter.Holder target;

    public ProduceListAdapter$Holder_ViewBinding(ProduceListAdapter.Holder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent from source
        // or the view is not of the given class, so a layout missing any of these views fails when
        // the holder is created rather than at first use.
        target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", ExpandableTextView.class);
        target.llayParent = Utils.findRequiredViewAsType(source, R.id.llayParent, "field 'llayParent'", RelativeLayout.class);
        target.edtTxtQty = Utils.findRequiredViewAsType(source, R.id.edtTxtQty, "field 'edtTxtQty'", EditText.class);
        target.rlySubItem = Utils.findRequiredViewAsType(source, R.id.rlySubItem, "field 'rlySubItem'", RelativeLayout.class);
        target.rlyAddItem = Utils.findRequiredViewAsType(source, R.id.rlyAddItem, "field 'rlyAddItem'", RelativeLayout.class);
        // The id swipe fills the field swipeLayout; the quoted text names the field, not the id.
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        target.llayDelete = Utils.findRequiredViewAsType(source, R.id.llayDelete, "field 'llayDelete'", LinearLayout.class);
        target.llayTools = Utils.findRequiredViewAsType(source, R.id.llayTools, "field 'llayTools'", LinearLayout.class);
        target.txtNA = Utils.findRequiredViewAsType(source, R.id.txtNA, "field 'txtNA'", TextView.class);
        target.txtItemPrice = Utils.findRequiredViewAsType(source, R.id.txtItemPrice, "field 'txtItemPrice'", TextView.class);
        target.frmComment = Utils.findRequiredViewAsType(source, R.id.frmComment, "field 'frmComment'", FrameLayout.class);
        target.rlyProduct = Utils.findRequiredViewAsType(source, R.id.rlyProduct, "field 'rlyProduct'", RelativeLayout.class);
        target.edtCommentProduct = Utils.findRequiredViewAsType(source, R.id.edtCommentProduct, "field 'edtCommentProduct'", EditText.class);
        target.txtItemTitle = Utils.findRequiredViewAsType(source, R.id.txtItemTitle, "field 'txtItemTitle'", TextView.class);
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'imgStar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProduceListAdapter.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second call hits the check above and throws.
        this.target = null;

        // Each field bound in the constructor is nulled here, so a field added there needs a
        // matching line here.
        target.txtItem = null;
        target.llayParent = null;
        target.edtTxtQty = null;
        target.rlySubItem = null;
        target.rlyAddItem = null;
        target.swipeLayout = null;
        target.llayDelete = null;
        target.llayTools = null;
        target.txtNA = null;
        target.txtItemPrice = null;
        target.frmComment = null;
        target.rlyProduct = null;
        target.edtCommentProduct = null;
        target.txtItemTitle = null;
        target.imgStar = null;
    }
}
