/*
 * Fills a contact screen from one server call: a social links grid, website and PDF lists, a
 * statement email, and the account manager's email and phone. onCreateView binds the views,
 * applies the title font and calls getLink. getLink checks the network, then GetLinkData posts the
 * user id and client code through Retrofit. On status 1 the response goes to setData, which shows
 * or hides each section and stores the model, email and phone in fields. The click handlers later
 * read those fields to open an email composer or place a call. Calling goes through the CALL_PHONE
 * runtime permission, with request code 2909 linking the request to onRequestPermissionsResult.
 */
package com.selravex.quickb2b.fragment;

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
import com.selravex.quickb2b.adapter.LinkAdapter;
import com.selravex.quickb2b.adapter.PdfAdapter;
import com.selravex.quickb2b.helper.adapter.WebsiteAdapter;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.object.LinkModel;
import com.selravex.quickb2b.helper.object.LinksModel;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;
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

/**
 * This fragment shows social links, websites, PDFs and account manager contact details.
 */

public class LinkFragment extends Fragment {

    /**
     * ButterKnife binds every view below in onCreateView.
     */
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.rcyclerViewSocial)
    RecyclerView rcyclerViewSocial;
    @BindView(R.id.recyclerViewWebsite)
    RecyclerView recyclerViewWebsite;
    @BindView(R.id.recyclerViewPDF)
    RecyclerView recyclerViewPDF;
    @BindView(R.id.txtViewRequestAccount)
    TextView txtViewRequestAccount;
    @BindView(R.id.txtViewEmail)
    TextView txtViewEmail;
    @BindView(R.id.txtViewCall)
    TextView txtViewCall;
    @BindView(R.id.txtTitleRequestAccount)
    TextView txtTitleRequestAccount;
    @BindView(R.id.txtTitleWebsite)
    TextView txtTitleWebsite;
    @BindView(R.id.txtTitlePdf)
    TextView txtTitlePdf;
    @BindView(R.id.txtTitleContactMyAccountManager)
    TextView txtTitleContactMyAccountManager;
    @BindView(R.id.relLayEmailPhone)
    RelativeLayout relLayEmailPhone;
    @BindView(R.id.viewWebsite)
    View viewWebsite;
    @BindView(R.id.viewPDf)
    View viewPDf;

    /**
     * setData fills these fields. Email and phone change only when the manager flag is 1 and the
     * value is non-empty; the click handlers read them.
     */
    LinksModel linksModel;
    String email, phone;

    public LinkFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);

        ButterKnife.bind(this, view);


        // Fonts are applied before the request, so the titles are styled even if loading fails.
        setFont();
        getLink();

        return view;
    }

    /**
     * Every view here gets the FONTROMED font; setData applies it again to txtViewRequestAccount
     * after setting its text.
     */
    private void setFont() {
        FontHelper.applyFont(getActivity(), txtTitleWebsite, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitleRequestAccount, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitleContactMyAccountManager, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtTitlePdf, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewRequestAccount, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewEmail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(getActivity(), txtViewCall, FontHelper.FontType.FONTROMED);

    }

    /**
     * This method is used to load the links when the network is available.
     */
    public void getLink() {
        // Without a network, this only shows a message; unlike the other fragments, no retry
        // callback is given.
        if (Utils.isNetworkAvailable(getActivity())) {
            GetLinkData();
        } else {
            SnackNotify.showMessage(getString(R.string.alert_no_internet), rootView);
        }
    }

    /**
     * Get Link called url and pass user id and client code in form of parameter.
     */
    private void GetLinkData() {
        // Started here and stopped in both onResponse and onFailure, so each request path closes
        // it.
        ProgressBar.startProgressBar(getActivity());

        UserSession session = new UserSession(getActivity());
        // create json object with user id to send to server
        JSONObject jsonMain = new JSONObject();
        try {
            jsonMain.put(Const.KEY_USER_ID, session.getUserId());
            jsonMain.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // request to send data as json string.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonMain.toString());
        // The JSON body is sent with a JSON content type and a no-cache header passed to the
        // service method.
        Call<LinksModel> call = ApiAdapter.getApiService().link("application/json", "no-cache", body);
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, so they may touch views.
        call.enqueue(new Callback<LinksModel>() {
            @Override
            public void onResponse(Call<LinksModel> call, Response<LinksModel> response) {

                ProgressBar.stop();
                try {
                    // This local shadows the field; the field is set only through setData. body()
                    // is null for an error response, so getStatus() throws and the catch below
                    // shows the server error.
                    LinksModel linksModel = response.body();
                    // response status one is ok and parse data and display.
                    if (linksModel.getStatus() == 1) {
                        setData(linksModel);

                    } else if (linksModel.getStatus() == 0) {    // response status zero is bad and display a message.

                        SnackNotify.showMessage(linksModel.getMessage(), rootView);

                    } else if (linksModel.getStatus() == 2) {

                        // Status 2 shows the inactive-user dialog instead of a snackbar.
                        AlertDialogManager.showAlertMessageToInActiveUser(getActivity(), linksModel.getMessage());

                    } else {

                        SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    // Any null in the response chain, including inside setData, ends in the
                    // generic server error message.
                    SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
                }

            }

            @Override
            public void onFailure(Call<LinksModel> call, Throwable t) {

                // Reached on a network failure or when the body cannot be converted into
                // LinksModel.
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
            }
        });

    }

    /**
     * Get Link called an asyncTask it request to call url and pass user id in form of parameter.
     */
    private class GetLink extends AsyncTask<String, String, String> {

        /**
         * Each list is created only when its key is present in data, so a missing key leaves that
         * list null.
         */
        ArrayList<LinkModel> PdfArrayList, websitesArrayList, linksArrayList;
        /**
         * -1 means no status was read, so onPostExecute reports an error.
         */
        int status = -1;
        String msg;

        public GetLink() {


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {


            UserSession session = new UserSession(getActivity());
            JsonParser jsonParser = new JsonParser(getActivity());
            String url = Const.GET_LINK;
            JSONObject jsonMain = new JSONObject();
            try {
                jsonMain.put(Const.KEY_USER_ID, session.getUserId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String str_response = jsonParser.executePost(url, jsonMain.toString());

            try {
                JSONObject jobj = new JSONObject(str_response);
                // response status one is ok.
                status = jobj.getInt(Const.KEY_STATUS);

                if (status == 1) {

                    JSONObject jsonData = jobj.getJSONObject(Const.KEY_DATA);
                    if (jsonData.has(Const.KEY_WEBSITES)) {
                        JSONArray jsonArrayWebsites = jsonData.getJSONArray(Const.KEY_WEBSITES);
                        websitesArrayList = new ArrayList<>();
                        if (jsonArrayWebsites != null) {
                            // Each entry must have type, title and url. If any is missing,
                            // getString throws, parsing stops, and the entries added so far stay
                            // in the list.
                            for (int j = 0; j < jsonArrayWebsites.length(); j++) {
                                JSONObject jsonObjWebsite = jsonArrayWebsites.getJSONObject(j);
                                String type = jsonObjWebsite.getString(Const.KEY_TYPE);
                                String title = jsonObjWebsite.getString(Const.KEY_TITLE);
                                String linkWebsite = jsonObjWebsite.getString(Const.KEY_LINKS_URL);
                                LinkModel linkModel = new LinkModel();
                                linkModel.setType(type);
                                linkModel.setTitle(title);
                                linkModel.setlink(linkWebsite);
                                websitesArrayList.add(linkModel);
                            }
                        }


                    }
                    // The PDF section is parsed the same way as the websites.
                    if (jsonData.has(Const.KEY_PDF)) {
                        JSONArray jsonArrayPdf = jsonData.getJSONArray(Const.KEY_PDF);
                        PdfArrayList = new ArrayList<>();
                        if (jsonArrayPdf != null) {
                            for (int j = 0; j < jsonArrayPdf.length(); j++) {
                                JSONObject jsonObjPdf = jsonArrayPdf.getJSONObject(j);
                                String type = jsonObjPdf.getString(Const.KEY_TYPE);
                                String title = jsonObjPdf.getString(Const.KEY_TITLE);
                                String linkPdf = jsonObjPdf.getString(Const.KEY_LINKS_URL);
                                LinkModel pdfModel = new LinkModel();
                                pdfModel.setType(type);
                                pdfModel.setTitle(title);
                                pdfModel.setlink(linkPdf);
                                PdfArrayList.add(pdfModel);
                            }
                        }


                    }
                    // The links section follows the same pattern, building one LinkModel per
                    // entry.
                    if (jsonData.has(Const.KEY_LINKS)) {
                        JSONArray jsonArrayLinks = jsonData.getJSONArray(Const.KEY_LINKS);
                        linksArrayList = new ArrayList<>();

                        if (jsonArrayLinks != null) {
                            for (int j = 0; j < jsonArrayLinks.length(); j++) {
                                JSONObject jsonObjLinks = jsonArrayLinks.getJSONObject(j);
                                String type = jsonObjLinks.getString(Const.KEY_TYPE);
                                String title = jsonObjLinks.getString(Const.KEY_TITLE);
                                String linkLinks = jsonObjLinks.getString(Const.KEY_LINKS_URL);
                                LinkModel contactModel = new LinkModel();
                                contactModel.setType(type);
                                contactModel.setTitle(title);
                                contactModel.setlink(linkLinks);

                                linksArrayList.add(contactModel);

                            }

                        }

                    }


                }
                // The message is read last, so a missing key after a good status leaves status at
                // 1.
                msg = jobj.getString(Const.KEY_MESSAGE);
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
            // Only a status other than 1 is reported; for status 1 this method stops the progress
            // bar and changes no views.
            if (status != 1) {
                SnackNotify.showMessage(rootView.getContext().getString(R.string.alert_server_error), rootView);
            }

        }
    }

    /**
     * Onclick of txtViewRequestAccount it opens an email composer addressed to the statement email.
     */
    @OnClick(R.id.txtViewRequestAccount)
    public void txtViewRequestAccountClicked() {

        // ACTION_SEND with the message/rfc822 type limits the choice to apps that handle email;
        // EXTRA_EMAIL takes an array of recipients.
        Intent gmail = new Intent(Intent.ACTION_SEND);
        // Reads the model that setData stored, so this relies on a successful load having happened
        // first.
        gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{linksModel.getData().getStatementEmail()});
        gmail.setType("message/rfc822");
        // Without a mail app nothing opens.
        if (isActivityForIntentAvailable(getActivity(), gmail)) {
            startActivity(gmail);
        }

    }

    /**
     * Onclick of txtViewEmail it opens an email composer addressed to the account manager.
     */
    @OnClick(R.id.txtViewEmail)
    public void txtViewEmailClicked() {

        Intent gmail = new Intent(Intent.ACTION_SEND);
        // Uses the account manager email that setData stored when the manager section was shown.
        gmail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        gmail.setType("message/rfc822");
        if (isActivityForIntentAvailable(getActivity(), gmail)) {
            startActivity(gmail);
        }

    }

    /**
     * Onclick of txtViewCall it calls the account manager, asking for the call permission if needed.
     */
    @OnClick(R.id.txtViewCall)
    public void txtViewPhoneClicked() {

        // The permission is read before the version check. Below Android M, permissions are
        // granted at install time, so the call goes straight ahead.
        int callPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (callPermission == PackageManager.PERMISSION_DENIED) {
                // The permission is asked for whether or not the app may write system settings.
                if (!Settings.System.canWrite(getActivity())) {
                    // 2909 is the request code that onRequestPermissionsResult matches to resume
                    // the call.
                    this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2909);
                } else {
                    this.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 2909);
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
            // Runs for any result with this code; call() checks the permission again, so a denial
            // places no call.
            call();
        }
    }

    private void call() {
        // ACTION_CALL with a tel: URI dials the stored phone number directly instead of opening
        // the dialer.
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Checked again here because the permission result path reaches this method even when the
        // user denied it.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        startActivity(intentCall);
    }

    /**
     * This method is used to set data to show in the view.
     *
     * @param responseBody : Server response data which we have to set in respective view.
     */
    private void setData(LinksModel responseBody) {
        // Stored so txtViewRequestAccountClicked can read the statement email later.
        linksModel = responseBody;

        // The social grid is shown whenever the list is non-null, even when it is empty, and it
        // lays items out in two columns.
        if (responseBody.getData().getLinks() != null) {
            rcyclerViewSocial.setVisibility(View.VISIBLE);
            LinkAdapter linkAdapter = new LinkAdapter(responseBody.getData().getLinks(), getActivity());
            rcyclerViewSocial.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            rcyclerViewSocial.setItemAnimator(new DefaultItemAnimator());
            rcyclerViewSocial.setAdapter(linkAdapter);
            // Nested scrolling is turned off so the grid scrolls together with its parent instead
            // of on its own.
            rcyclerViewSocial.setNestedScrollingEnabled(false);
        } else {
            rcyclerViewSocial.setVisibility(View.GONE);
        }

        // Unlike the social grid, websites need a non-empty list; otherwise the title and list are
        // hidden.
        if (responseBody.getData().getWebsites() != null && responseBody.getData().getWebsites().size() > 0) {
            txtTitleWebsite.setVisibility(View.VISIBLE);
            recyclerViewWebsite.setVisibility(View.VISIBLE);
            WebsiteAdapter websiteAdapter = new WebsiteAdapter(responseBody.getData().getWebsites(), getActivity());
            recyclerViewWebsite.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewWebsite.setItemAnimator(new DefaultItemAnimator());
            recyclerViewWebsite.setAdapter(websiteAdapter);
        } else {
            txtTitleWebsite.setVisibility(View.GONE);
            recyclerViewWebsite.setVisibility(View.GONE);
        }

        // The PDF section follows the same non-empty rule as the websites.
        if (responseBody.getData().getPdf() != null && responseBody.getData().getPdf().size() > 0) {
            txtTitlePdf.setVisibility(View.VISIBLE);
            recyclerViewPDF.setVisibility(View.VISIBLE);
            PdfAdapter adapter = new PdfAdapter(responseBody.getData().getPdf(), getActivity());
            recyclerViewPDF.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerViewPDF.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPDF.setAdapter(adapter);
        } else {
            txtTitlePdf.setVisibility(View.GONE);
            recyclerViewPDF.setVisibility(View.GONE);
        }

        // A non-empty statement email becomes both the visible text and the recipient used by the
        // request-account click.
        if (responseBody.getData().getStatementEmail() != null && responseBody.getData().getStatementEmail().length() > 0) {
            txtViewRequestAccount.setText(responseBody.getData().getStatementEmail());
            txtViewRequestAccount.setVisibility(View.VISIBLE);
            txtTitleRequestAccount.setVisibility(View.VISIBLE);
            txtViewRequestAccount.setTextColor(Color.WHITE);
            FontHelper.applyFont(getActivity(), txtViewRequestAccount, FontHelper.FontType.FONTROMED);
        } else {
            txtViewRequestAccount.setVisibility(View.GONE);
            txtTitleRequestAccount.setVisibility(View.GONE);
        }

        // A flag of 1 shows the manager section and reads the representatives object, which is
        // expected to be present then.
        if (responseBody.getData().getRepFlag() == 1) {
            relLayEmailPhone.setVisibility(View.VISIBLE);
            txtTitleContactMyAccountManager.setVisibility(View.VISIBLE);

            // Email and phone are each shown only when non-empty. When hidden, the field keeps its
            // earlier value, but its view cannot be clicked.
            if (responseBody.getData().getRepresentatives().getEmail() != null && responseBody.getData().getRepresentatives().getEmail().length() > 0) {
                email = responseBody.getData().getRepresentatives().getEmail();
                txtViewEmail.setVisibility(View.VISIBLE);

            } else {
                txtViewEmail.setVisibility(View.GONE);
            }

            if (responseBody.getData().getRepresentatives().getPhone() != null && responseBody.getData().getRepresentatives().getPhone().length() > 0) {
                txtViewCall.setVisibility(View.VISIBLE);
                phone = responseBody.getData().getRepresentatives().getPhone();
            } else {
                txtViewCall.setVisibility(View.GONE);
            }
        } else {
            relLayEmailPhone.setVisibility(View.GONE);
            txtTitleContactMyAccountManager.setVisibility(View.GONE);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY returns only activities in CATEGORY_DEFAULT, which startActivity can
     * launch, so a size above zero means at least one can handle the intent.
     */
    public boolean isActivityForIntentAvailable(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }
}
