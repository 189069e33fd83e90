/*
 * Shows a full-screen launch screen, asks the server for the company details tied to this app's
 * client code, stores the returned app name and then opens the next screen. onCreate sets the
 * layout and binds relLayMain before it starts the request, because every failure message appears
 * as a snackbar on that view. The request is sent only after a connectivity check, and the
 * snackbar offers a retry. Where the user goes next depends on the saved session: outlet
 * selection, dashboard or login.
 */
package com.selravex.quickb2b.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.CompanyDetailModel;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.helper.requestResponce.Const;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    int SPLASH_TIME_OUT = 1000;
    @BindView(R.id.relLayMain)
    RelativeLayout relLayMain;

    UserSession userSession;
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        userSession = new UserSession(SplashActivity.this);

        // bind must come after setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);


        TextView txtViewAppName = findViewById(R.id.txtViewAppName);
        TextView txtViewPhoneApp = findViewById(R.id.txtViewPhoneApp);
        FontHelper.applyFont(SplashActivity.this, txtViewAppName, FontHelper.FontType.FONTADVANTAGE);
        FontHelper.applyFont(SplashActivity.this, txtViewPhoneApp, FontHelper.FontType.FONTADVANTAGE);

        getCompanyDetailDataApi();
    }

    // Requests the company details only when a network connection is available
    private void getCompanyDetailDataApi() {
        // With no connection no request is made; the snackbar's retry asks again.
        if (Utils.isNetworkAvailable(this)) {
            getCompanyDetail();
        } else {
            SnackNotify.checkConnection(new OnClickInterface() {
                @Override
                public void onClick() {
                    getCompanyDetailDataApi();
                }
            }, relLayMain);
        }
    }

    // Fetches the company details, stores the app name and moves on to the next screen
    public void getCompanyDetail() {
        // Both callbacks stop the progress indicator, so it is dismissed however the request ends.
        ProgressBar.startProgressBar(this);
        jsonObject = new JSONObject();
        try {
            // The body is a JSON object with one key that carries the client code; if put throws,
            // the request is still sent with whatever the object holds.
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final MediaType MEDIA_TYPE_JSON
                = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, jsonObject.toString());
        Call<CompanyDetailModel> responseCall = ApiAdapter.getApiService().getCompanydetail("application/json", "no-cache", body);
        // enqueue returns at once. Retrofit on Android delivers onResponse and onFailure on the
        // main thread, so they can update views and start activities directly.
        responseCall.enqueue(new Callback<CompanyDetailModel>() {
            @Override
            public void onResponse(@NonNull Call<CompanyDetailModel> call, @NonNull Response<CompanyDetailModel> response) {
                ProgressBar.stop();
                try {
                    // body() is null for a non-success HTTP code or an empty reply. getStatus then
                    // throws the NullPointerException caught below, and so does a status 1 reply
                    // that has no data. In both cases the user sees the server error.
                    CompanyDetailModel companyDetailModel = response.body();
                    // Status 1 is success. Status 0 carries a message from the server, shown as it
                    // is. Any status other than 0, 1 or 2 shows the generic server error.
                    if (companyDetailModel.getStatus() == 1) {
                        userSession.saveAppName(companyDetailModel.getData().getAPPNAME());
                        goToNext();

                    } else if (companyDetailModel.getStatus() == 0) {
                        SnackNotify.showMessage(companyDetailModel.getMessage(), relLayMain);
                    } else if (companyDetailModel.getStatus() == 2) {
                        // status 2: nothing is shown
                    } else {
                        SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CompanyDetailModel> call, @NonNull Throwable t) {
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
            }
        });

    }

    /**
     * Picks the next screen from the session. A logged-in user with an outlet count above 0 goes
     * to GetOutletActivity, a logged-in user with a count of 0 or less goes to DashBoardActivity,
     * and anyone else goes to LoginActivity. Each branch finishes the splash so back does not
     * return to it.
     */
    private void goToNext() {
        UserSession userSession = new UserSession(SplashActivity.this);
        if (userSession.isUserLogin()) {
            if (new UserSession(SplashActivity.this).getOutletSize() > 0) {
                Intent i = new Intent(SplashActivity.this, GetOutletActivity.class);
                startActivity(i);
                finish();

            } else {
                Intent i = new Intent(SplashActivity.this, DashBoardActivity.class);
                startActivity(i);
                finish();

            }
        } else {
            Intent i = new Intent(SplashActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }
    }

}
