/*
 * Shows a list of link records as grid cells. Known social-network types show their icon, "pdf"
 * items show a PDF icon plus their title, and any other type shows the raw link as white text.
 * Each cell stores its position as the tag on its clickable row, and the click listener reads that
 * tag to pick the record. Tapping a pdf item opens its link through a chooser for PDF viewers, or
 * through a plain view intent when no app matches. Any other item opens its link in
 * WebLinkActivity.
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

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.ViewHolder>  {

    /**
     * Used for fonts, string lookups and starting activities. ViewHolder's constructor also reads
     * it, so it must be set before any holder is created.
     */
    Context context;
    /**
     * Held by reference as passed in, so getItemCount and every bind see the caller's current list
     * contents.
     */
    ArrayList<LinksModel.Data.Pdf> linkModelArrayList;
    public PdfAdapter(ArrayList<LinksModel.Data.Pdf>  linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }
    /**
     * Every item uses the same cell layout and viewType is ignored. Passing false for attachToRoot
     * leaves attaching the view to RecyclerView.
     */
    @Override
    public PdfAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_social_grid_item, parent, false);

        return new PdfAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(PdfAdapter.ViewHolder holder, int position) {

        // The click listener reads this tag rather than capturing position, so a tap uses the
        // position the row was last bound with.
        holder.linView.setTag(position);

        // Type matching is case-sensitive. The social types are upper case but "pdf" is lower
        // case. A null type throws NullPointerException here.
        // Only the pdf branch shows the title, so a recycled holder hides it first.
        holder.txtTitlePdf.setVisibility(View.GONE);
        // Holders are recycled across item types, so each branch sets the visibility of both
        // imgSocialImg and txtViewSocialName.
        if (linkModelArrayList.get(position).getType().equals("FACEBOOK")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_fb).into(holder.imgSocialImg);

        } else

        if (linkModelArrayList.get(position).getType().equals("LINKEDIN")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_linkdin).into(holder.imgSocialImg);

        }else

        if (linkModelArrayList.get(position).getType().equals("TWITTER")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_twitter).into(holder.imgSocialImg);

        }else

        if (linkModelArrayList.get(position).getType().equals("PINTEREST")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_pintrest).into(holder.imgSocialImg);

        }else

        if (linkModelArrayList.get(position).getType().equals("YOUTUBE")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_you_tube).into(holder.imgSocialImg);

        }else
        if (linkModelArrayList.get(position).getType().equals("GOOGLE")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_google).into(holder.imgSocialImg);

        }else
        if (linkModelArrayList.get(position).getType().equals("INSTAGRAM")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_insta).into(holder.imgSocialImg);

        }
        else
            if (linkModelArrayList.get(position).getType().equals("pdf")){

            holder.imgSocialImg.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setVisibility(View.GONE);

            holder.txtTitlePdf.setVisibility(View.VISIBLE);
            holder.txtTitlePdf.setText(linkModelArrayList.get(position).getTitle());

            holder.txtViewSocialName.setTextColor(Color.BLACK);


            Picasso.get().load(R.mipmap.pdf).into(holder.imgSocialImg);

        }
                else {

            // Any type not matched above ends up here and shows its link as text instead of an
            // icon. For example "Facebook" or "PDF" falls through, because the checks are
            // case-sensitive.
            holder.imgSocialImg.setVisibility(View.GONE);
            holder.txtViewSocialName.setVisibility(View.VISIBLE);
            holder.txtViewSocialName.setText(linkModelArrayList.get(position).getLink());
            holder.txtViewSocialName.setTextColor(Color.WHITE);
            FontHelper.applyFont(context, holder.txtViewSocialName, FontHelper.FontType.FONTROMED);
        }


        // Each bind attaches a new listener, which replaces the one the recycled row had before.
        holder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (linkModelArrayList.get(position).getType().equals("pdf")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(linkModelArrayList.get(position).getLink()), Const.MIME_PDF);
                    Intent destIntent = Intent.createChooser(intent, context.getString(R.string.chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start even when context is not an
                    // Activity.
                    destIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The check runs on the inner ACTION_VIEW intent with the PDF MIME type, not
                    // on the chooser. The fallback therefore runs when no installed activity
                    // handles that type for this URI.
                    if (isActivityForIntentAvailable(context, intent)) {
                        context.startActivity(destIntent);
                    } else {
                        // The fallback drops the MIME type, so the URI resolves by its scheme
                        // alone; an http link, for instance, can open in a browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkModelArrayList.get(position).getLink()));
                        context.startActivity(browserIntent);
                    }


                } else {
                    // Every non-pdf item goes here, including unknown types shown as text, and
                    // passes its link under Const.KEY_LINK.
                    Intent intent_sw = new Intent(context, WebLinkActivity.class);
                    intent_sw.putExtra(Const.KEY_LINK, linkModelArrayList.get(position).getLink());
                    context.startActivity(intent_sw);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return linkModelArrayList.size();
    }

    /**
     * Queries activities that match the intent and accept the default category, which is the
     * filter an implicit startActivity uses. Any match returns true.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        final PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> list =
                manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Non-static so its constructor can read the adapter's context. ButterKnife fills its
     * annotated fields through PdfAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;
        @BindView(R.id.linView)
        LinearLayout linView;
        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;

        @BindView(R.id.txtTitlePdf)
        TextView txtTitlePdf;


        public ViewHolder(View view) {
            super(view);
            // bind must run before the applyFont call below, because until then txtTitlePdf is
            // still null.
            ButterKnife.bind(this, view);
            // The PDF title's font does not depend on the item, so it is set once per holder.
            FontHelper.applyFont(context, txtTitlePdf, FontHelper.FontType.FONTROMED);
        }
    }


}
