/*
 * Shows a list of links in which each row's type picks what is displayed. Known social types get a
 * fixed icon only, "pdf" gets an icon plus the title, and any other type shows the raw link as
 * white text. A tap on a "pdf" row opens the link through an app chooser for the PDF MIME type, or
 * through a plain view intent when no app claims that type. A tap on any other row opens
 * WebLinkActivity with the link passed under Const.KEY_LINK. The position is stored as linView's
 * tag during binding and read back in the click listener.
 */
package com.selravex.quickb2b.helper.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.WebLinkActivity;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference and read on every bind and every click.
     */
    ArrayList<LinksModel.Data.Link> linkModelArrayList;
    Context context;

    public LinkAdapter(ArrayList<LinksModel.Data.Link> linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }

    @Override
    public LinkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_social_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LinkAdapter.ViewHolder holder, int position) {
        // The listener reads the position from this tag rather than capturing the parameter. Each
        // rebind of a recycled holder overwrites the tag, so a click always resolves to the item
        // currently shown.
        holder.linView.setTag(position);
        // Types are matched case-sensitively with equals, so "Facebook" or "PDF" falls through to
        // the final else branch and shows the link text. A null type throws NullPointerException
        // here.
        if (linkModelArrayList.get(position).getType().equals("FACEBOOK")) {
            // Every branch sets both visibilities because holders are recycled. A holder last used
            // for a plain-link row would otherwise keep its image hidden.
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_fb).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("LINKEDIN")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_linkdin).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("TWITTER")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_twitter).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("PINTEREST")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_pintrest).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("YOUTUBE")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_you_tube).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("GOOGLE")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_google).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("INSTAGRAM")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_insta).into(holder.imgSocialImg);
        } else if (linkModelArrayList.get(position).getType().equals("pdf")) {
            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getTitle());
            // Text colour is set per branch for the same recycling reason: "pdf" rows use black
            // and plain-link rows use white.
            holder.txtViewSocialName.setTextColor(Color.BLACK);
            Picasso.get().load(R.mipmap.pdf).into(holder.imgSocialImg);
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);
        } else {
            holder.imgSocialImg.setVisibility(View.GONE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getLink());
            holder.txtViewSocialName.setTextColor(Color.WHITE);
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);
        }

        holder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unboxes the Integer stored by setTag during binding.
                int pos = (int) v.getTag();
                if (linkModelArrayList.get(pos).getType().equals("pdf")) {
                    Intent intentUrl = new Intent(Intent.ACTION_VIEW);
                    intentUrl.setDataAndType(Uri.parse(linkModelArrayList.get(pos).getLink()), Const.MIME_PDF);
                    Intent intent = Intent.createChooser(intentUrl, context.getString(R.string.chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The inner PDF intent is queried, not the chooser, because the question is
                    // whether any app can open the typed data.
                    if (isActivityForIntentAvailable(context, intentUrl)) {
                        context.startActivity(intent);
                    } else {
                        // The fallback intent carries no MIME type, so the URI's scheme decides
                        // which app handles it; an http link, for example, goes to a browser.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(linkModelArrayList.get(pos).getLink())));
                    }
                } else {
                    Intent webLinkActivity = new Intent(context, WebLinkActivity.class);
                    webLinkActivity.putExtra(Const.KEY_LINK, linkModelArrayList.get(pos).getLink());
                    context.startActivity(webLinkActivity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkModelArrayList.size();
    }

    /**
     * Returns true when at least one activity matches. MATCH_DEFAULT_ONLY restricts the query to
     * activities accepting CATEGORY_DEFAULT, which is what an implicit startActivity call needs.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The annotated fields are filled by ButterKnife.bind through
     * LinkAdapter$ViewHolder_ViewBinding; they are non-null until that binding is unbound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;
        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;
        @BindView(R.id.linView)
        LinearLayout linView;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
