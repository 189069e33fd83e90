/*
 * Backs a spinner with a list of string maps and shows each map's Const.KEY_NAME value, both in
 * the closed view and in the dropdown. Row 0 is drawn in dark gray and every other row in black,
 * so the first entry stands apart.
 */
package com.selravex.quickb2b.helper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.requestResponce.Const;

import java.util.ArrayList;
import java.util.HashMap;

public class SpinnerAdapter extends BaseAdapter {

    Context context;
    ArrayList<HashMap<String, String>> list;

    public SpinnerAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new TextView is inflated on every call, and the recycled view argument is never
        // reused.
        TextView txt = (TextView) View.inflate(context, R.layout.spinner_layout, null);
        if (i == 0)
            txt.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
        else
            txt.setTextColor(ContextCompat.getColor(context, R.color.black));
        // A map without KEY_NAME gives null, which leaves the row's text empty.
        txt.setText(list.get(i).get(Const.KEY_NAME));
        FontHelper.applyFont(context, txt, FontHelper.FontType.FONT);
        return txt;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup parent) {
        TextView txt = (TextView) View.inflate(context, R.layout.spinner_dropdown, null);
        if (i == 0)
            txt.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
        else
            txt.setTextColor(ContextCompat.getColor(context, R.color.black));
        txt.setText(list.get(i).get(Const.KEY_NAME));
        FontHelper.applyFont(context, txt, FontHelper.FontType.FONT);
        return txt;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
