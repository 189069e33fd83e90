/*
 * Feeds an expandable list in which each group is an order and its children are that order's
 * detail lines. Group rows show the order's id, date and time on a background that alternates with
 * position. Child rows show a product name and a quantity. Both kinds of row reuse convertView and
 * keep their looked-up views in a holder stored as the view's tag, so findViewById runs only when
 * a row is first inflated. All counts and lookups read, by position, the list passed to the
 * constructor.
 */
package com.selravex.quickb2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.object.OrderDetail;
import com.selravex.quickb2b.helper.object.OrderItem;

import java.util.ArrayList;

public class OrderAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private ArrayList<OrderItem> _listDataHeader;

    public OrderAdapter(Context context, ArrayList<OrderItem> listDataHeader) {
        _context = context;
        _listDataHeader = listDataHeader;

    }


    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Returns the group's whole detail list; childPosition is not used here.
        return this._listDataHeader.get(groupPosition).getListOrderDetail();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // groupPosition and childPosition must be in range for the order list and for that order's
        // detail list.
        final OrderDetail obj1 = _listDataHeader.get(groupPosition).getListOrderDetail().get(childPosition);
        ChildHolder holder;
        // A null convertView means there is no row to reuse, so the row is inflated, both
        // TextViews are looked up once, and the holder is stored in the tag.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the list does not supply layout params to the
            // layout's root.
            convertView = infalInflater.inflate(R.layout.list_item_order_detail, null);
            holder = new ChildHolder();
            holder.txtProductName = convertView.findViewById(R.id.txtProductName);
            holder.txtQty = convertView.findViewById(R.id.txtQty);
            convertView.setTag(holder);
        }else {
            holder=(ChildHolder)convertView.getTag();
        }
        // Fonts are applied on every call, including for reused rows.
        FontHelper.applyFont(_context,holder.txtProductName,FontHelper.FontType.FONT);
        FontHelper.applyFont(_context,holder.txtQty,FontHelper.FontType.FONT);
        // The name is passed through Utils.stripHtml and the quantity through Utils.decimalFormat
        // before display.
        holder.txtProductName.setText(Utils.stripHtml(obj1.getInventory_name()));
        holder.txtQty.setText(Utils.decimalFormat(obj1.getQuantity()));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count comes from the group's detail list, so an order with an empty list shows no
        // children.
        return _listDataHeader.get(groupPosition).getListOrderDetail().size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder holder;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_item_order, null);
            holder=new ParentHolder();
            holder.txtOrderId=convertView.findViewById(R.id.txtOrderId);
            holder.txtOrderDate=convertView.findViewById(R.id.txtOrderDate);
            holder.txtOrderTime=convertView.findViewById(R.id.txtOrderTime);
            holder.rootView=convertView.findViewById(R.id.rootView);
            convertView.setTag(holder);
        }else {
            holder=(ParentHolder)convertView.getTag();
        }
        FontHelper.applyFont(_context,holder.txtOrderId,FontHelper.FontType.FONT);
        FontHelper.applyFont(_context,holder.txtOrderDate,FontHelper.FontType.FONT);
        FontHelper.applyFont(_context,holder.txtOrderTime,FontHelper.FontType.FONT);

        // Fetched by position from the same list that getGroupCount sizes.
        OrderItem obj = _listDataHeader.get(groupPosition);
        // Alternate row background colours
        if(groupPosition%2==0)
        {
           // Groups 0, 2 and 4 get list_child and groups 1, 3 and 5 get list_parent. Both branches
           // set a colour, so a reused row never keeps the wrong one.
           holder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_child));
        }else {
            holder.rootView.setBackgroundColor(ContextCompat.getColor(_context, R.color.list_parent));
        }

        holder.txtOrderId.setText(obj.getOrder_id());
        holder.txtOrderDate.setText(obj.getOrder_date());
        holder.txtOrderTime.setText(obj.getOrder_time());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Returns false because group and child ids are positions, which shift when the list
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts selection and clicks.
        return true;
    }
    /**
     * Holds a group row's views so a reused row skips the lookups.
     */
    public class ParentHolder{
        TextView txtOrderId,txtOrderDate,txtOrderTime;
        LinearLayout rootView;
    }
    /**
     * Holds a child row's two TextViews for reuse in the same way.
     */
    public class ChildHolder{
        TextView txtProductName,txtQty;
    }
}
