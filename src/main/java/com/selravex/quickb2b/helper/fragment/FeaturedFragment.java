/*
 * Shows a featured item: a Picasso-loaded image and HTML text rendered in a WebView. When the view
 * is created, it binds the views, builds a retry callback and a FeaturedProductListener, then
 * calls getFeaturedProduct. That method hands the listener to a FeaturedHelper when online, or
 * hands the retry callback to SnackNotify when offline. The listener's getData loads the image URL
 * and passes the HTML to showCMSData.
 */
package com.selravex.quickb2b.helper.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;

public class FeaturedFragment extends Fragment {

    @BindView(R.id.ivFeatured)
    ImageView ivFeatured;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.rootView)
    CoordinatorLayout rootview;

    Context context;
    OnClickInterface retryFeatured;
    FeaturedProductListener productListener;

    public FeaturedFragment() {
        // Required empty public constructor
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_featured, container, false);
        ButterKnife.bind(this, view);
        // context must be set before getFeaturedProduct below, which reads it for the network
        // check and for the helper.
        context = view.getContext();

        retryFeatured = new OnClickInterface() {
            @Override
            public void onClick() {
                getFeaturedProduct();
            }
        };

        // Both callbacks are built before the first fetch so getFeaturedProduct never passes a
        // null listener or retry hook.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String cmsData, String imageUrl) {

                // An empty URL skips the load and leaves whatever the ImageView already shows; the
                // NO_CACHE policies make Picasso bypass its caches so an image replaced at the
                // same URL is fetched again.
                if (imageUrl.length() > 0) {
                    Picasso.get().load(imageUrl)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE).into(ivFeatured);
                }

                showCMSData(cmsData);
            }
        };
        getFeaturedProduct();
        return view;
    }

    public void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            new FeaturedHelper(context, productListener, rootview, false).getFeaturedProduct();
        } else {
            // When offline, the retry callback's onClick calls this method again, so the network
            // check is repeated before any fetch.
            SnackNotify.checkConnection(retryFeatured, rootview);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void showCMSData(String data) {
        // Wraps data in an HTML page, e.g. "<b>New</b>" becomes "<html> <center> <body style=...>
        // <b>New</b> </body></Html>", then Base64-encodes its UTF-8 bytes so characters such as #
        // or % reach the WebView without URL escaping.
        webView.loadData(Base64.encodeToString(String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", data).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting a WebViewClient keeps links clicked in the page loading inside this WebView
        // instead of an outside browser.
        webView.setWebViewClient(new WebViewClient() {
        });
    }

}
