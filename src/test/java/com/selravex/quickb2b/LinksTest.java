/*
 * Drives the dashboard's featured, info and links screens under Robolectric and checks what each
 * one shows and starts. Page content is set in STUB.state() before login. Each screen's web view
 * is read through webData, which looks inside the fragment that DashboardTest.shown reports.
 * setOnline switches the shadow ConnectivityManager between no network and the network info it
 * first saw, so offline handling can be forced and then undone. Links that leave the app are
 * checked through the intents the shadow activity records, after the shadow package manager is
 * given an app that can handle each one.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.helper.activity.WebLinkActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class LinksTest extends AppTestBase {

    /**
     * Looks up the web view inside the fragment DashboardTest.shown returns, so the text belongs
     * to whichever screen is on display.
     */
    static String webData(Activity dashboard) {
        return webPage(DashboardTest.shown(dashboard).getView().findViewById(R.id.webView));
    }

    /**
     * Going offline sets the active network info to null; going online puts back the info read the
     * first time this ran.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The first call keeps the real network info in the static field before any call can set
        // it to null. Later calls reuse it, even across tests, so online always restores that same
        // info.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    private static android.net.NetworkInfo network;

    @Test
    public void featuredScreenShowsTheProductTextAndImage() {
        // Set before login so the featured screen has this HTML to load; the wait below needs it
        // back as written, '%' and '#' included.
        STUB.state().getAsJsonObject("client").getAsJsonObject("featured")
                .addProperty("content", "<p>100% organic, #1 pick: <b>Organic Strawberries</b></p>");
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navFeatured));
        waitFor(() -> webData(dashboard).contains("100% organic, #1 pick: <b>Organic Strawberries</b>"));
        ImageView image = DashboardTest.shown(dashboard).getView().findViewById(R.id.ivFeatured);
        // The image is checked only for having some drawable, not for which one.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void infoScreenShowsThePage() {
        STUB.state().getAsJsonObject("client").addProperty("cms", "<h2>About us</h2><p>100% local, #1 in town.</p>");
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navInfo));
        waitFor(() -> webData(dashboard).contains("<h2>About us</h2><p>100% local, #1 in town.</p>"));
    }

    @Test
    public void offlineScreensSayNoConnectionAndRetryOnceBack() {
        Activity dashboard = loginAs("cafe", "secret1");
        // The featured pop-up is awaited while still online, so the dashboard's first screen has
        // loaded before the network goes away.
        waitFor(() -> ProduceListTest.featuredPopUps() == 1);
        setOnline(false);
        String offline = dashboard.getString(R.string.alert_no_internet);
        // screens and loaded are paired by index: featured expects 'Organic Strawberries' and info
        // expects 'About us'. The links screen has no entry, so it is only checked for the offline
        // message.
        int[] screens = {R.id.navFeatured, R.id.navInfo, R.id.navLink};
        String[] loaded = {"Organic Strawberries", "About us"};
        for (int i = 0; i < screens.length; i++) {
            // Set again on each pass because the previous pass left the network on for its retry.
            setOnline(false);
            click(dashboard.findViewById(screens[i]));
            waitFor(() -> snackbar(dashboard).startsWith(offline));
            if (i < loaded.length) {
                setOnline(true);
                // The snackbar's action is the retry; with the network back, pressing it must load
                // the page the offline attempt could not.
                click(dashboard.findViewById(com.google.android.material.R.id.snackbar_action));
                // loaded[i] cannot go into the lambda because i changes; this local is effectively
                // final.
                String text = loaded[i];
                waitFor(() -> webData(dashboard).contains(text));
                // Waiting for the snackbar to go keeps its text from satisfying the next pass's
                // offline check.
                snackbarGone(dashboard);
            }
        }
    }

    @Test
    public void linksShowTheGridWebsitesAndPdfsAndEachOpens() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navLink));
        RecyclerView social = dashboard.findViewById(R.id.rcyclerViewSocial);
        RecyclerView websites = dashboard.findViewById(R.id.recyclerViewWebsite);
        RecyclerView pdfs = dashboard.findViewById(R.id.recyclerViewPDF);
        // All three counts must hold at once: two social entries, one website and one PDF.
        waitFor(() -> social.getChildCount() == 2 && websites.getChildCount() == 1 && pdfs.getChildCount() == 1);
        assertEquals(View.VISIBLE, social.getChildAt(0).findViewById(R.id.imgSocialImg).getVisibility());
        assertEquals("Our shop", ((TextView) websites.getChildAt(0).findViewById(R.id.txtViewSocialName)).getText().toString());
        assertEquals("Price list", ((TextView) pdfs.getChildAt(0).findViewById(R.id.txtTitlePdf)).getText().toString());
        ViewGroup pdfParent = (ViewGroup) pdfs.getParent();
        // The PDF section's heading is found by position, as the view two children before the PDF
        // list in the same parent.
        TextView pdfSection = (TextView) pdfParent.getChildAt(pdfParent.indexOfChild(pdfs) - 2);
        assertEquals("Documents", pdfSection.getText().toString());
        assertEquals(View.VISIBLE, pdfSection.getVisibility());

        click(social.getChildAt(0).findViewById(R.id.linView));
        Activity web = next(dashboard);
        assertEquals(WebLinkActivity.class, web.getClass());
        // Social and website rows open WebLinkActivity, and the check is the URL its web view last
        // loaded.
        assertEquals("https://facebook.example/freshproduce", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(websites.getChildAt(0).findViewById(R.id.linView));
        assertEquals("https://freshproduce.example/", shadowOf((WebView) next(dashboard).findViewById(R.id.webView)).getLastLoadedUrl());

        // The shadow package manager is given a viewer for this exact view intent, so the PDF
        // click finds an app to open it.
        Intent pdf = new Intent(Intent.ACTION_VIEW);
        pdf.setDataAndType(Uri.parse("https://freshproduce.example/prices.pdf"), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "pdf.viewer";
        viewer.activityInfo.name = "pdf.viewer.View";
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(pdf, viewer);
        click(pdfs.getChildAt(0).findViewById(R.id.linView));
        // The started activity is a chooser, and the PDF's view intent sits inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent opened = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("application/pdf", opened.getType());
        assertEquals("https://freshproduce.example/prices.pdf", opened.getDataString());

        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.packageName = "mail.app";
        mail.activityInfo.name = "mail.app.Compose";
        // An app for ACTION_SEND with type message/rfc822 is registered before either email link
        // is clicked.
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("message/rfc822"), mail);
        click(dashboard.findViewById(R.id.txtViewRequestAccount));
        Intent statement = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, statement.getAction());
        assertEquals("accounts@freshproduce.example", statement.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(dashboard.findViewById(R.id.txtViewEmail));
        assertEquals("sam@freshproduce.example", shadowOf(dashboard).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // CALL_PHONE is granted first so the call link can start ACTION_CALL directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(dashboard.findViewById(R.id.txtViewCall));
        Intent call = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the end of the data string is fixed, which leaves the scheme and anything before
        // the number free.
        assertTrue(call.getDataString(), call.getDataString().endsWith("0400111222"));
    }
}
