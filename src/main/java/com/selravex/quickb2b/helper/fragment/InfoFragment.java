/*
 * Loads an information page from the server and shows its HTML in a WebView. getInfo runs at view
 * creation and on retry; when online it starts a GetInfo task, otherwise it hands the retry
 * callback to SnackNotify. GetInfo posts the user id and client code, parses the reply in the
 * background and leaves the result in its fields. onPostExecute then runs on the UI thread, stops
 * the progress bar and shows the page, the server message or a generic error.
 */
package com.selravex.quickb2b.helper.fragment;

import android.annotation.SuppressLint;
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
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class InfoFragment extends Fragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    Context context;
    OnClickInterface retryInfo;

    public InfoFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);
        context = view.getContext();

        // Built before the first getInfo call; its onClick re-runs getInfo, which checks the
        // network again.
        retryInfo = new OnClickInterface() {
            @Override
            public void onClick() {
                getInfo();
            }
        };

        getInfo();
        return view;
    }

    private void getInfo() {
        if (Utils.isNetworkAvailable(context)) {
            new GetInfo().execute();
        } else {
            SnackNotify.checkConnection(retryInfo, rootView);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    public void showCMSData(String data) {
        webView.loadData(Base64.encodeToString(String.format("<html><body style=\"text-align:justify\"> %s </body></Html>", data).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=utf-8", "base64");
        // Same page wrapper as the featured screen, but without <center> and with a white
        // background.
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient() {
        });
    }

    //-----------------Get Info-----------------
    private class GetInfo extends AsyncTask<String, String, String> {

        String txtInfo, msg;
        /**
         * Starts at -1 so that a failed request or an unparsable reply, where status is never
         * assigned, falls to the server-error branch in onPostExecute.
         */
        int status = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(context);
        }

        @Override
        protected String doInBackground(String... strings) {

            String url = Const.GET_INFO;

            UserSession session = new UserSession(context);
            JsonParser jsonParser = new JsonParser(context.getApplicationContext());

            JSONObject param = new JSONObject();
            try {
                // The request body is a JSON object carrying the session's user id and the client
                // code under the Const keys.
                param.put(Const.KEY_USER_ID, session.getUserId());
                param.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = null;
            String response = jsonParser.executePost(url, param.toString());

            try {
                jsonObject = new JSONObject(response);

                status = jsonObject.getInt(Const.KEY_STATUS);
                // Only status 1 reads the CMS text, from the data object's CmsPage.text; the
                // message is read for any status, e.g. status 0 keeps it for the snackbar.
                if (status == 1) {
                    JSONObject mData = jsonObject.getJSONObject(Const.KEY_DATA);
                    JSONObject jsonCMS = mData.getJSONObject("CmsPage");
                    txtInfo = jsonCMS.getString("text");
                }
                msg = jsonObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result goes back through txtInfo, msg and status rather than through the return
            // value, which onPostExecute ignores.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Stopped before branching so the progress bar is cleared on every outcome.
            ProgressBar.stop();

            // E.g. status 1 shows txtInfo, 0 shows the server's message, and -1 or any other value
            // shows the alert_server_error string.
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
