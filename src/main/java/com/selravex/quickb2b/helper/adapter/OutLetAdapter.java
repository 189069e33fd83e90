/*
 * Lists outlets by name with alternating text and background colours. Tapping a row stores that
 * outlet's user id and name in UserSession, starts DashBoardActivity and finishes the hosting
 * activity, which removes the picker from the back stack. The activity passed in serves as both
 * context and navigation source.
 */
package com.selravex.quickb2b.helper.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.object.GetOutLetModel;

import java.util.ArrayList;

public class OutLetAdapter extends RecyclerView.Adapter<OutLetAdapter.ViewHolder> {

    Activity activity;
    ArrayList<GetOutLetModel> arrayList;

    public OutLetAdapter(Activity activity, ArrayList<GetOutLetModel> arrayList) {
        this.activity = activity;
        this.arrayList = arrayList;
    }

    @Override
    public OutLetAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.item_getoutlet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The item's id and name are captured as finals for the click listener. The listener
        // therefore acts on the item bound at the time of binding, and a rebind replaces the
        // listener.
        final GetOutLetModel getOutLetModels = arrayList.get(position);
        final String userCode = getOutLetModels.getUserId();
        final String name = getOutLetModels.getName();

        FontHelper.applyFont(activity, holder.txtViewName, FontHelper.FontType.FONT);

        // Even positions get green text on list_child and odd positions get black text on
        // list_parent; for example, rows 0 and 1 differ. Both properties are set each time so that
        // recycled holders lose their previous colours.
        if (position % 2 == 0) {
            holder.txtViewName.setTextColor(ContextCompat.getColor(activity, R.color.green));
            holder.rlayOutlets.setBackgroundColor(ContextCompat.getColor(activity, R.color.list_child));
        } else {
            holder.txtViewName.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.rlayOutlets.setBackgroundColor(ContextCompat.getColor(activity, R.color.list_parent));
        }

        holder.rlayOutlets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh UserSession is built from the activity on each click, and both values
                // are written before the next screen starts.
                UserSession userSession = new UserSession(activity);
                userSession.setUserIdNew(userCode);
                userSession.saveOutletName(name);

                Intent intent =new Intent(activity, DashBoardActivity.class);
                activity.startActivity(intent);
                // finish follows startActivity so that the dashboard opens while this screen is
                // removed from the back stack.
                activity.finish();
            }
        });
        holder.txtViewName.setText(name);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Fields are filled by ButterKnife.bind via OutLetAdapter$ViewHolder_ViewBinding during
     * construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlayOutlets)
        RelativeLayout rlayOutlets;

        @BindView(R.id.txtViewName)
        TextView txtViewName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
