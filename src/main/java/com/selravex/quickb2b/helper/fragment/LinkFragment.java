/*
 * Loads and shows a user's links and contact details: onCreateView binds the views, sets fonts,
 * then getLink posts the user id and client code as JSON through Retrofit when a network is
 * available. A status-1 response goes to setData, which fills the social, website and PDF lists,
 * the statement email and the account-manager contact block, and hides each section that has no
 * data. setData stores the response and the representative email and phone in fields, and the
 * click handlers read those fields. So the mail and call actions use whatever the last successful
 * load stored.
 */
package com.selravex.quickb2b.helper.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.adapter.LinkAdapter;
import com.selravex.quickb2b.helper.adapter.PdfAdapter;
import com.selravex.quickb2b.helper.adapter.WebsiteAdapter;
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.object.LinkModel;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.selravex.quickb2b.helper.helper.FontHelper.FontType.FONTROMED;
import static com.selravex.quickb2b.helper.helper.Utils.isNetworkAvailable;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_CLIENT_CODE;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_CLIENT_CODE_VALUE;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_LINKS;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_LINKS_URL;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_PDF;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_STATUS;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_TITLE;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_TYPE;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_USER_ID;
import static com.selravex.quickb2b.helper.requestResponce.Const.KEY_WEBSITES;

public class LinkFragment extends Fragment {

    /**
     * The view fields are filled by ButterKnife.bind in onCreateView and stay null until then, so
     * no method that touches them may run before binding.
     */
    @BindView(R.id.rcyclerViewSocial)
    RecyclerView rcyclerViewSocial;
    @BindView(R.id.recyclerViewPDF)
    RecyclerView recyclerViewPDF;
    @BindView(R.id.recyclerViewWebsite)
    RecyclerView recyclerViewWebsite;
    @BindView(R.id.viewPDf)
    View viewPDf;
    @BindView(R.id.viewWebsite)
    View viewWebsite;
    @BindView(R.id.txtTitlePdf)
    TextView txtTitlePdf;
    @BindView(R.id.txtTitleWebsite)
    TextView txtTitleWebsite;

    @BindView(R.id.txtTitleRequestAccount)
    TextView txtTitleRequestAccount;
    @BindView(R.id.txtViewRequestAccount)
    TextView txtViewRequestAccount;
    @BindView(R.id.txtTitleContactMyAccountManager)
    TextView txtTitleContactMyAccountManager;
    @BindView(R.id.txtViewEmail)
    TextView txtViewEmail;
    @BindView(R.id.txtViewCall)
    TextView txtViewCall;
    /**
     * Anchor for every snackbar in this fragment; the local variable of the same name in
     * onCreateView hides it only inside that method.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.relLayEmailPhone)
    RelativeLayout relLayEmailPhone;


    /**
     * Holds the last response passed to setData; a later successful load replaces it.
     */
    LinksModel linksModel;

    /**
     * Representative contact values copied by setData only when their text views are shown; a
     * later response without them leaves the earlier values in place.
     */
    String email, phone;

    /**
     * Binding has to come before setFont and getLink, because both use bound fields. The request
     * starts again each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_link, container, false);
        ButterKnife.bind(this, rootView);
        setFont();

        getLink();

        return rootView;
    }

    /**
     * Applies the FONTROMED typeface to the section titles and the three clickable text views;
     * setData applies it again to txtViewRequestAccount after changing its text and colour.
     */
    private void setFont() {
        FontHelper.applyFont(getActivity(), txtTitleWebsite, FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitleRequestAccount, FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitleContactMyAccountManager, FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitlePdf, FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewRequestAccount, FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewEmail, FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewCall, FONTROMED);

    }

    /**
     * Checks connectivity first so that no spinner or request starts offline. In that case the
     * user sees only the no-internet snackbar and nothing retries on its own.
     */
    public void getLink() {
        if (isNetworkAvailable(getActivity())) {

            GetLinkData();
        } else {
            SnackNotify.showMessage(getString(R.string.alert_no_internet), rootView);
        }
    }


    /**
     * Builds a JSON body from the UserSession user id and the client code and sends it with
     * enqueue. Retrofit on Android delivers the callback on the main thread, so setData can change
     * views directly.
     */
    private void GetLinkData() {
        // The spinner started here is stopped first thing in both onResponse and onFailure, so
        // every outcome dismisses it.
        ProgressBar.startProgressBar(getActivity());

        UserSession userSession = new UserSession(getActivity());
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged; the request is still sent with whatever keys were added
        // before the failure.
        try {
            jsonObject.put(KEY_USER_ID, userSession.getUserId());
            jsonObject.put(KEY_CLIENT_CODE, KEY_CLIENT_CODE_VALUE());

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        ApiAdapter.getApiService().link("application/json", "no-cache", body).enqueue(new Callback<LinksModel>() {
            @Override
            public void onResponse(Call<LinksModel> call, Response<LinksModel> response) {

                ProgressBar.stop();

                // Retrofit returns a null body for a non-2xx response. getStatus then throws a
                // NullPointerException, which is caught below and shown as a server error. A
                // NullPointerException thrown inside setData ends up in the same handler.
                try {

                    LinksModel link = response.body();

                    // Status 1 means success and fills the screen. Status 0 shows the server's own
                    // message, for example a 0 with message "No data" shows "No data" in a
                    // snackbar. Status 2 opens the inactive-user dialog. Any other value shows the
                    // generic server-error text.
                    if (link.getStatus() == 1) {

                        setData(link);

                    } else if (link.getStatus() == 0) {
                        SnackNotify.showMessage(link.getMessage(), rootView);
                    } else if (link.getStatus() == 2) {
                        AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), link.getMessage());
                    } else {
                        SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
                }

            }

            // Reached when no usable HTTP response exists, such as a connection error or a body
            // the converter cannot parse. The user sees the same generic error as for an unknown
            // status.
            @Override
            public void onFailure(Call<LinksModel> call, Throwable t) {
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
            }
        });

    }

    private class GetLink extends AsyncTask<String, String, String> {
        int status = -1;
        String msg;
        ArrayList<LinkModel> websitesArrayList, PdfArrayList, linksArrayList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {

            UserSession userSession = new UserSession(getActivity());
            JsonParser jsonParser = new JsonParser(getActivity());

            String url = Const.GET_LINK;
            String result = null;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_USER_ID, userSession.getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            result = jsonParser.executePost(url, jsonObject.toString());

            try {
                JSONObject jsonObjectResponse = new JSONObject(result);
                status = jsonObjectResponse.getInt(KEY_STATUS);
                if (status == 1) {
                    JSONObject obj = jsonObjectResponse.getJSONObject(Const.KEY_DATA);

                    if (obj.has(KEY_WEBSITES)) {
                        JSONArray jsonArray = obj.getJSONArray(KEY_WEBSITES);
                        websitesArrayList = new ArrayList<>();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                String type = itemObject.getString(KEY_TYPE);
                                String title = itemObject.getString(KEY_TITLE);
                                String linksUrl = itemObject.getString(KEY_LINKS_URL);

                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linksUrl);

                                websitesArrayList.add(linkModel);
                            }
                        }
                    }

                    if (obj.has(KEY_PDF)) {
                        JSONArray jsonArray = obj.getJSONArray(KEY_PDF);
                        PdfArrayList = new ArrayList<>();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);
                                String type = itemObject.getString(KEY_TYPE);
                                String title = itemObject.getString(KEY_TITLE);
                                String linksUrl = itemObject.getString(KEY_LINKS_URL);

                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linksUrl);

                                PdfArrayList.add(linkModel);
                            }
                        }
                    }

                    if (obj.has(KEY_LINKS)) {
                        JSONArray jsonArray = obj.getJSONArray(KEY_LINKS);
                        linksArrayList = new ArrayList<>();

                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObject = jsonArray.getJSONObject(i);

                                String type = itemObject.getString(KEY_TYPE);
                                String title = itemObject.getString(KEY_TITLE);
                                String linksUrl = itemObject.getString(KEY_LINKS_URL);

                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linksUrl);

                                linksArrayList.add(linkModel);
                            }
                        }
                    }
                }
                msg = jsonObjectResponse.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            ProgressBar.stop();

            if (status != 1) {
                SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);

            }
        }
    }

    @OnClick(R.id.txtViewRequestAccount)
    public void txtViewRequestAccountClicked() {
        // EXTRA_EMAIL takes a String array. The rfc822 type narrows the chooser to mail apps, and
        // without one nothing opens. linksModel is set only by setData.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{linksModel.getData().getStatementEmail()});
        i.setType("message/rfc822");
        if (isActivityForIntentAvailable(getActivity(), i)) {
            startActivity(i);
        }
    }

    /**
     * Builds the same mail intent as the request-account handler but addresses it to the
     * representative email stored by setData. The view is only made visible when that email was
     * non-empty.
     */
    @OnClick(R.id.txtViewEmail)
    public void txtViewEmailClicked() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        i.setType("message/rfc822");
        if (isActivityForIntentAvailable(getActivity(), i)) {
            startActivity(i);
        }
    }

    /**
     * From Android 6.0 (API level M) on, CALL_PHONE is a runtime permission. If it is denied it is
     * requested with code 2909 and the call goes on in onRequestPermissionsResult. If it is
     * already granted, or on older versions where it is granted at install, call() runs at once.
     */
    @OnClick(R.id.txtViewCall)
    public void txtViewPhoneClicked() {
        int permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permission == PackageManager.PERMISSION_DENIED) {
                // The permission is asked for whether or not the app may write system settings.
                if (!Settings.System.canWrite(getActivity())) {

                    // The fragment's own requestPermissions is used so the result comes back to
                    // this fragment's onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2909);
                } else {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2909);
                }
            } else {
                call();
            }
        } else {
            call();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call asked for goes ahead once granted; call() does nothing while still denied.
        if (requestCode == 2909) {
            call();
        }
    }

    /**
     * ACTION_CALL places the call directly without going through the dialer, which is why
     * CALL_PHONE is needed. The permission check here is what stops the call after a denial. The
     * number is the phone field stored by setData, so for example a phone of 5550100 becomes the
     * URI tel:5550100.
     */
    private void call() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    /**
     * Each section's visibility follows its data. Social links show whenever their list is
     * non-null, even if it is empty. Websites and PDFs need at least one item. The statement email
     * needs a non-empty string. The contact block needs repFlag 1.
     */
    private void setData(LinksModel link) {
        this.linksModel = link;


        if (link.getData().getLinks() != null) {
            rcyclerViewSocial.setVisibility(View.VISIBLE);

            LinkAdapter linkAdapter = new LinkAdapter(link.getData().getLinks(), getActivity());
            // Social links are laid out two per row; the website and PDF lists each use a single
            // vertical column.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            rcyclerViewSocial.setLayoutManager(layoutManager);
            rcyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
            rcyclerViewSocial.setAdapter(linkAdapter);
            // With nested scrolling off, this grid does not take part in nested scrolling with an
            // enclosing scrolling parent.
            rcyclerViewSocial.setNestedScrollingEnabled(false);

        } else {
            rcyclerViewSocial.setVisibility(View.GONE);
        }

        // An empty list is handled like a missing one, so the title and the list hide together.
        if (link.getData().getWebsites() != null && link.getData().getWebsites().size() > 0) {
            txtTitleWebsite.setVisibility(View.VISIBLE);
            recyclerViewWebsite.setVisibility(View.VISIBLE);

            WebsiteAdapter websiteAdapter = new WebsiteAdapter(link.getData().getWebsites(), getActivity());
            recyclerViewWebsite.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewWebsite.setItemAnimator(new DefaultItemAnimator());
            recyclerViewWebsite.setAdapter(websiteAdapter);
        } else {
            txtTitleWebsite.setVisibility(View.GONE);
            recyclerViewWebsite.setVisibility(View.GONE);
        }


        if (link.getData().getPdf() != null && link.getData().getPdf().size() > 0) {
            txtTitlePdf.setVisibility(View.VISIBLE);
            recyclerViewPDF.setVisibility(View.VISIBLE);

            PdfAdapter pdfAdapter = new PdfAdapter(link.getData().getPdf(), getActivity());
            recyclerViewPDF.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewPDF.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPDF.setAdapter(pdfAdapter);
        } else {
            txtTitlePdf.setVisibility(View.GONE);
            recyclerViewPDF.setVisibility(View.GONE);
        }

        // The email is shown as the row's text and coloured white. The click handler reads it
        // again from linksModel rather than from this view.
        if (link.getData().getStatementEmail() != null && link.getData().getStatementEmail().length() > 0) {
            txtViewRequestAccount.setText(link.getData().getStatementEmail());
            txtViewRequestAccount.setVisibility(View.VISIBLE);
            txtTitleRequestAccount.setVisibility(View.VISIBLE);
            txtViewRequestAccount.setTextColor(Color.WHITE);
            FontHelper.applyFont(getActivity(), txtViewRequestAccount, FONTROMED);
        } else {
            txtViewRequestAccount.setVisibility(View.GONE);
            txtTitleRequestAccount.setVisibility(View.GONE);
        }


        // Only a repFlag of 1 shows the contact block, and getRepresentatives is only read inside
        // this branch. Inside it, the email and phone rows are decided separately: a
        // representative with a phone but an empty email shows only the call row.
        if (link.getData().getRepFlag() == 1) {
            relLayEmailPhone.setVisibility(View.VISIBLE);
            txtTitleContactMyAccountManager.setVisibility(View.VISIBLE);

            if (link.getData().getRepresentatives().getEmail() != null && link.getData().getRepresentatives().getEmail().length() > 0) {
                email = link.getData().getRepresentatives().getEmail();
                txtViewEmail.setVisibility(View.VISIBLE);
            } else {
                txtViewEmail.setVisibility(View.GONE);
            }

            if (link.getData().getRepresentatives().getPhone() != null && link.getData().getRepresentatives().getPhone().length() > 0) {
                txtViewCall.setVisibility(View.VISIBLE);
                phone = link.getData().getRepresentatives().getPhone();
            } else {
                txtViewCall.setVisibility(View.GONE);
            }
        } else {
            relLayEmailPhone.setVisibility(View.GONE);
            txtTitleContactMyAccountManager.setVisibility(View.GONE);
        }

    }

    /**
     * Asks PackageManager for activities matching the intent with MATCH_DEFAULT_ONLY, meaning
     * those that accept CATEGORY_DEFAULT as startActivity requires. It returns true when at least
     * one matches, and the mail handlers start the intent only then.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent i) {
        final PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list =
                mgr.queryIntentActivities(i,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return (list.size() > 0);
    }
}
