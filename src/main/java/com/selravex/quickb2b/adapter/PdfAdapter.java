/*
 * Shows a list of PDF-model entries as grid items in a RecyclerView and opens each entry when it
 * is tapped. Each bind first hides the separate title view, then picks an icon or text from the
 * entry's type; only "pdf" entries show txtTitlePdf. The row's position goes into linView's tag,
 * and the click listener reads it back. "pdf" entries go to an external viewer through a chooser,
 * or to a plain ACTION_VIEW when no viewer matches, and every other type goes to WebLinkActivity.
 * The ViewHolder applies the title font once, when it is created.
 */
package com.selravex.quickb2b.adapter;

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
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.requestResponce.Const;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PdfAdapter  extends RecyclerView.Adapter<PdfAdapter.ViewHolder> {
    /**
     * The constructor keeps the caller's list as given, and bind, count and click all index into
     * it by position.
     */
    ArrayList<LinksModel.Data.Pdf> linkModelArrayList;
    /**
     * Used for fonts, strings and activity starts, and also by the inner ViewHolder's setFont. It
     * is set in the constructor, before any holder can exist.
     */
    Context context;
    public PdfAdapter(ArrayList<LinksModel.Data.Pdf> linkModelArrayList, Context context) {
        this.linkModelArrayList = linkModelArrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the item gets the RecyclerView's layout params while the
        // RecyclerView does the attaching.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_social_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The click listener reads this tag to find the tapped entry.
        viewHolder.linView.setTag(i);
        // Matching is case-sensitive: network names are upper case and "pdf" is lower case.
        // Anything else falls to the last branch, which shows the link text. getType() must not be
        // null. Only the pdf branch shows the title, so a recycled holder hides it first.
        viewHolder.txtTitlePdf.setVisibility(View.GONE);
        // Each network type shows only its icon, since the title view was already hidden above.
        if (linkModelArrayList.get(i).getType().equals("FACEBOOK")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_fb).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("LINKEDIN")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_linkdin).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("TWITTER")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_twitter).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("PINTEREST")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_pintrest).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("YOUTUBE")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_you_tube).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("GOOGLE")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_google).into(viewHolder.imgSocialImg);
        }
        else if (linkModelArrayList.get(i).getType().equals("INSTAGRAM")){
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.ic_insta).into(viewHolder.imgSocialImg);
        }
        else if(linkModelArrayList.get(i).getType().equals("pdf")){
            // For "pdf" the icon and the separate title view are shown, while txtViewSocialName
            // stays hidden.
            viewHolder.imgSocialImg.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setVisibility(View.GONE);
            viewHolder.txtTitlePdf.setVisibility(View.VISIBLE);

            viewHolder.txtTitlePdf.setText(linkModelArrayList.get(i).getTitle());
            viewHolder.txtViewSocialName.setTextColor(Color.BLACK);
            Picasso.get().load(R.mipmap.pdf).into(viewHolder.imgSocialImg);
        }
        else{
            // Unmatched types show the raw link in white with no icon. The font is applied here on
            // each bind because the holder sets a font only on the title view.
            viewHolder.imgSocialImg.setVisibility(View.GONE);
            viewHolder.txtViewSocialName.setVisibility(View.VISIBLE);
            viewHolder.txtViewSocialName.setText(linkModelArrayList.get(i).getLink());
            viewHolder.txtViewSocialName.setTextColor(Color.WHITE);
            FontHelper.applyFont(context,viewHolder.txtViewSocialName,FontHelper.FontType.FONTROMED);
        }

        // Each bind replaces the row's listener with a new one.
        viewHolder.linView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast works because setTag(i) boxed the int position at bind time.
                int pos = (Integer) view.getTag();
                if (linkModelArrayList.get(pos).getType().equals("pdf")) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Pairing the parsed link with Const.MIME_PDF limits matches to apps that
                    // accept that MIME type.
                    intent.setDataAndType(Uri.parse(linkModelArrayList.get(pos).getLink()), Const.MIME_PDF);
                    final Intent chooser = Intent.createChooser(intent, context.getString(R.string.chooser_title));
                    // The flag lets the chooser start even when context is not an Activity.
                    chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // The test runs on the inner PDF intent rather than on the chooser wrapping
                    // it.
                    if (isActivityForIntentAvailable(context, intent)) {
                        context.startActivity(chooser);
                    } else {
                        // No PDF viewer installed: open the link without a MIME type
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkModelArrayList.get(pos).getLink()));
                        context.startActivity(browserIntent);
                    }
                }else {
                    // Non-pdf entries open inside the app, with the link passed under
                    // Const.KEY_LINK.
                    Intent intent=new Intent(context, WebLinkActivity.class);
                    intent.putExtra(Const.KEY_LINK, linkModelArrayList.get(pos).getLink());
                    context.startActivity(intent);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list shows no items.
        return linkModelArrayList.size();
    }

    /**
     * ButterKnife binds four views by id, and the title font is then applied once per inflated
     * item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgSocialImg)
        ImageView imgSocialImg;
        @BindView(R.id.txtViewSocialName)
        TextView txtViewSocialName;
        @BindView(R.id.txtTitlePdf)
        TextView txtTitlePdf;
        @BindView(R.id.linView)
        LinearLayout linView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must come after ButterKnife.bind, because txtTitlePdf is null until the binding
            // runs.
            setFont();
        }

        private void setFont() {
            // It can read the adapter's context because ViewHolder is an inner, non-static class.
            FontHelper.applyFont(context,txtTitlePdf,FontHelper.FontType.FONTROMED);
        }


    }
    /**
     * Returns true when at least one activity resolves the intent and false on an empty result.
     * MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the category that
     * implicit startActivity calls require.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        final PackageManager manager = context.getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
