/*
 * Shows one web page inside the app: it reads the address from the starting intent's extra under
 * Const.KEY_LINK and loads it into the layout's WebView.
 */
package com.selravex.quickb2b.helper.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.requestResponce.Const;

/**
 * Shows the web address passed under Const.KEY_LINK inside the app.
 */
public class WebLinkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_link);
        String link = getIntent().getStringExtra(Const.KEY_LINK);
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient makes pages reached from this one load in the same WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }
}
