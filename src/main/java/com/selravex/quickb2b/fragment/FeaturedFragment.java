/*
 * Shows one featured product as an image above formatted text. onCreateView binds the views,
 * builds a retry callback and a data listener, then calls getFeaturedProduct. getFeaturedProduct
 * checks the network: if it is up, it hands the listener and root view to FeaturedHelper; if not,
 * it shows a connection snackbar whose retry calls getFeaturedProduct again. When data arrives,
 * the listener loads the image with Picasso and renders the text as HTML in the WebView through
 * showCMSData.
 */
package com.selravex.quickb2b.fragment;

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
import com.selravex.quickb2b.helper.FeaturedHelper;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.FeaturedProductListener;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;

/**
 * This is featured fragment.
 * It shows a featured product image and its description.
 */


public class FeaturedFragment extends Fragment {


    /**
     * ButterKnife fills these views in onCreateView, so they are null until the layout has been
     * inflated and bound.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootview;
    @BindView(R.id.ivFeatured)
    ImageView ivFeatured;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Taken from the inflated view, so getFeaturedProduct can only run once onCreateView has set
     * it.
     */
    Context context;
    OnClickInterface retryFeatured;
    FeaturedProductListener productListener;

    public FeaturedFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featured, container, false);

        ButterKnife.bind(this, view);

        context = view.getContext();

        // Given to the no-connection snackbar, so a retry runs the network check again rather than
        // going straight to the helper.
        retryFeatured = new OnClickInterface() {
            @Override
            public void onClick() {
                getFeaturedProduct();
            }
        };

        // An empty image URL skips the image load and leaves ivFeatured as it was, but the text is
        // still shown.
        productListener = new FeaturedProductListener() {
            @Override
            public void getData(String cmsText, String imgUrl) {

                if (imgUrl.length() > 0) {
                    // Both NO_CACHE policies skip the disk and memory caches, so the image is
                    // downloaded again on every call.
                    Picasso.get()
                            .load(imgUrl)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(ivFeatured);
                }

                showCMSData(cmsText);
            }
        };

        getFeaturedProduct();


        return view;
    }

    /**
     * This method is used to get featured Product.
     */
    public void getFeaturedProduct() {
        if (Utils.isNetworkAvailable(context)) {
            new FeaturedHelper(context, productListener, rootview, false).getFeaturedProduct();
        } else {
            SnackNotify.checkConnection(retryFeatured, rootview);
        }
    }

    public void showCMSData(String cmsText) {

        // Wrapping the text in HTML and base64-encoding it means loadData decodes the bytes as-is,
        // so characters such as # or % in the text are not read as URL syntax.
        webView.loadData(Base64.encodeToString(String.format("<html> <center> <body style=\"text-align:justify\"> %s </body></Html>", cmsText).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        // A transparent background lets the layout behind the WebView show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Setting a WebViewClient keeps any link the user taps inside this WebView instead of
        // handing it to a browser.
        webView.setWebViewClient(new WebViewClient() {

        });

    }

}
