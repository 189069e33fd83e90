/*
 * Backs a two-level expandable list of orders. Each group is one OrderItem showing its id, date
 * and time on alternating background colours. Each child is one OrderDetail from that order's
 * detail list, showing the product name passed through Utils.stripHtml and the quantity passed
 * through Utils.decimalFormat. Row views are inflated once and reused, with a holder stored in the
 * view's tag. Fonts, colours and text are reapplied on every call so that recycled rows never show
 * stale data. Group and child ids are simply positions.
 */
package com.selravex.quickb2b.helper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.object.OrderDetail;
import com.selravex.quickb2b.helper.object.OrderItem;

import java.util.ArrayList;

public class OrderAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private ArrayList<OrderItem> _listDataHeader;

    public OrderAdapter(Context context, ArrayList<OrderItem> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the order's whole detail list rather than the single OrderDetail at
        // childPosititon, so a caller of getChild must index into it itself.
        return this._listDataHeader.get(groupPosition).getListOrderDetail();

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions and change whenever the list changes, which matches hasStableIds
        // returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        OrderDetail orderDetail = this._listDataHeader.get(groupPosition).getListOrderDetail().get(childPosition);

        ChildHolder holder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_order_detail, null);

            holder = new ChildHolder();
            holder.txtProductName = convertView.findViewById(R.id.txtProductName);
            holder.txtQty = convertView.findViewById(R.id.txtQty);
            // The holder travels with the view, and the cast below relies on every convertView
            // handed back for a child having been created here.
            convertView.setTag(holder);

        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // Fonts are applied on every call, including for reused views, not only when the view is
        // inflated.
        FontHelper.applyFont(_context, holder.txtProductName, FontHelper.FontType.FONT);
        FontHelper.applyFont(_context, holder.txtQty, FontHelper.FontType.FONT);

        holder.txtProductName.setText(Utils.stripHtml(orderDetail.getInventory_name()));

        holder.txtQty.setText(Utils.decimalFormat(orderDetail.getQuantity()));

        return convertView;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count comes straight from the order's detail list; a null list throws
        // NullPointerException here.
        return this._listDataHeader.get(groupPosition).getListOrderDetail().size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);

    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();

    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ParentHolder holder;

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_order, null);

            holder = new ParentHolder();
            holder.txtOrderId = convertView.findViewById(R.id.txtOrderId);
            holder.txtOrderDate = convertView.findViewById(R.id.txtOrderDate);
            holder.txtOrderTime = convertView.findViewById(R.id.txtOrderTime);
            holder.rootView = convertView.findViewById(R.id.rootView);
            convertView.setTag(holder);

        } else {
            holder = (ParentHolder) convertView.getTag();
        }

        FontHelper.applyFont(_context, holder.txtOrderId, FontHelper.FontType.FONT);
        FontHelper.applyFont(_context, holder.txtOrderDate, FontHelper.FontType.FONT);
        FontHelper.applyFont(_context, holder.txtOrderTime, FontHelper.FontType.FONT);

        OrderItem orderItem = this._listDataHeader.get(groupPosition);

        // Even groups get list_child and odd groups get list_parent, so groups 0 and 2 share a
        // colour while group 1 differs. Both branches set the colour so that a recycled view drops
        // its previous one.
        if (groupPosition % 2 == 0) {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_child));
        } else
            holder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_parent));
        holder.txtOrderId.setText(orderItem.getOrder_id());
        holder.txtOrderDate.setText(orderItem.getOrder_date());
        holder.txtOrderTime.setText(orderItem.getOrder_time());

        return convertView;

    }

    @Override
    public boolean hasStableIds() {
        // False because the ids from getGroupId and getChildId are positions, not identities of
        // the orders.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets ExpandableListView deliver clicks on child rows.
        return true;
    }

    /**
     * Caches the group row's view lookups so findViewById runs only when the row is first
     * inflated.
     */
    public class ParentHolder {
        TextView txtOrderId;
        TextView txtOrderDate;
        TextView txtOrderTime;
        LinearLayout rootView;
    }

    /**
     * Caches the child row's two text views for the same reuse as ParentHolder.
     */
    public class ChildHolder {
        TextView txtQty;
        TextView txtProductName;
    }
}
