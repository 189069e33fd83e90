/*
 * Binds a list of website entries to RecyclerView rows that show only each entry's title. Tapping
 * a row starts WebLinkActivity with that entry's address under Const.KEY_LINK. The constructor
 * stores the list and the Context as given, without copying, so later changes to the list appear
 * only after the adapter is notified.
 */
package com.selravex.quickb2b.helper.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.WebLinkActivity;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.helper.requestResponce.Const;

import java.util.ArrayList;

/**
 * Lists the websites by title; a tap opens the site in WebLinkActivity.
 */
public class WebsiteAdapter extends RecyclerView.Adapter<WebsiteAdapter.ViewHolder> {

    /**
     * Backing list: its size is the row count, and each adapter position indexes straight into it.
     */
    ArrayList<LinksModel.Data.Website> websites;
    /**
     * Used only to start WebLinkActivity when a row is tapped.
     */
    Context context;

    public WebsiteAdapter(ArrayList<LinksModel.Data.Website> websites, Context context) {
        this.websites = websites;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_social_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures the entry bound at this position;
        // the tap then opens that entry's link, not the link of whatever position the row shows
        // later.
        final LinksModel.Data.Website website = websites.get(position);
        holder.txtViewSocialName.setText(website.getTitle());
        holder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webLinkActivity = new Intent(context, WebLinkActivity.class);
                webLinkActivity.putExtra(Const.KEY_LINK, website.getLink());
                context.startActivity(webLinkActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return websites.size();
    }

    /**
     * Keeps the row's clickable container and its title text so that binding does not look them up
     * on every call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linView;
        TextView txtViewSocialName;

        public ViewHolder(View view) {
            super(view);
            linView = view.findViewById(R.id.linView);
            txtViewSocialName = view.findViewById(R.id.txtViewSocialName);
            // The reused item layout has an image view that website rows do not use, so it is set
            // to GONE and takes no space.
            view.findViewById(R.id.imgSocialImg).setVisibility(View.GONE);
        }
    }
}
