/*
 * Fetches the client information text from the server and shows it as justified HTML in a WebView.
 * onCreateView binds the views, builds a retry callback and calls getInfo. getInfo checks the
 * network and starts a new GetInfo task, or shows a connection snackbar whose retry calls getInfo
 * again. GetInfo posts the user id and client code as JSON in the background. It stores the
 * status, message and text in its own fields, which onPostExecute then reads on the main thread to
 * choose what to show.
 */
package com.selravex.quickb2b.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * This fragment shows the client information in a web view.
 */
public class InfoFragment extends Fragment {

    /**
     * ButterKnife binds both views in onCreateView, so they are null before the layout is
     * inflated.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    @BindView(R.id.webView)
    WebView webView;

    OnClickInterface retryInfo;
    /**
     * Set from the inflated view; GetInfo uses it on its background thread to read the session and
     * build the parser.
     */
    Context context;

    public InfoFragment() {
    }

    /**
     * Adds no setup beyond the superclass, so all work starts in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);

        ButterKnife.bind(this, view);
        context = view.getContext();

        // Passed to the snackbar, so a retry repeats the network check before a new request is
        // made.
        retryInfo = new OnClickInterface() {
            @Override
            public void onClick() {
                getInfo();
            }
        };

        // Every time the view is created, a fresh request is sent.
        getInfo();

        return view;
    }

    /**
     * This method is used to call url for getting client information.
     */
    private void getInfo() {
        if (Utils.isNetworkAvailable(context)) {
            // A new task is built on each call because an AsyncTask instance can be executed only
            // once.
            new GetInfo().execute();
        } else {
            SnackNotify.checkConnection(retryInfo, rootView);
        }
    }

    /**
     * Show client information in webview.
     * @param cmsText - client information.
     */
    public void showCMSData(String cmsText) {
        // Base64-encoding the HTML lets loadData take the text byte for byte, so characters such
        // as # or % are not read as URL syntax.
        webView.loadData(Base64.encodeToString(String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", cmsText).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        webView.setBackgroundColor(Color.WHITE);
        // A WebViewClient keeps link taps inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
        });
    }

    /**
     * send data to url to get client information.
     */
    private class GetInfo extends AsyncTask<String, String, String> {

        /**
         * Starts at -1 so a failure before the status is read leads to the server error branch.
         * For example, if the response is not JSON, the constructor throws, status stays -1, and
         * onPostExecute shows alert_server_error.
         */
        int status = -1;
        /**
         * Written in doInBackground and read in onPostExecute, so the fields carry the results
         * between the two threads.
         */
        String msg, txtInfo;

        public GetInfo() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request starts; onPostExecute stops it on every outcome.
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... strings) {

            String url = Const.GET_INFO;
            UserSession userSession = new UserSession(context);
            // The application context is passed so the parser does not hold the fragment's view
            // context.
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());


            // create json object to send to server.
            JSONObject jsonMain = new JSONObject();
            try {

                jsonMain.put(Const.KEY_USER_ID, userSession.getUserId());
                jsonMain.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // server response.
            String str_response = jsonParser.executePost(url, jsonMain.toString());

            try {
                // The text is read from data.CmsPage.text only when status is 1.
                JSONObject jobj = new JSONObject(str_response);
                // response status one is ok.
                status = jobj.getInt(Const.KEY_STATUS);

                if (status == 1) {

                    JSONObject jobjData = jobj.getJSONObject(Const.KEY_DATA);
                    JSONObject jobjCms = jobjData.getJSONObject("CmsPage");

                    txtInfo = jobjCms.getString("text");
                }
                // The message is read for every status, after the text, so a missing message key
                // leaves msg null without undoing the status already read.
                msg = jobj.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The return value is unused; results travel through the task's fields.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // The progress bar is stopped before branching, so it goes away whatever the status
            // is.
            ProgressBar.stop();
            // status one shows the client information, status zero shows the server message, anything else a server error.
            if (status == 1) {
                showCMSData(txtInfo);
            } else if (status == 0) {
                SnackNotify.showMessage(msg, rootView);
            } else {
                SnackNotify.showMessage(context.getString(R.string.alert_server_error), rootView);
            }
        }
    }


}
