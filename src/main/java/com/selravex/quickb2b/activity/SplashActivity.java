/*
 * Launches full screen, fetches company details from the API and then routes the user on. onCreate
 * sets up the layout and fonts and calls getCompanyDetailDataApi, which either posts the request
 * or, when offline, shows a snackbar whose retry starts the check again. On a status of 1 the app
 * name is saved to the session and goToNext opens the outlet picker, the dashboard or the login
 * screen, depending on login state and the stored outlet count. Other statuses and failures show a
 * snackbar and leave the splash open.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.object.CompanyDetailModel;
import com.selravex.quickb2b.helper.requestResponce.ApiAdapter;
import com.selravex.quickb2b.requestResponce.Const;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Created in onCreate and later used by the response callback to save the app name.
     */
    UserSession userSession;
    /**
     * Rebuilt on every request, so a retry never reuses old keys.
     */
    JSONObject jsonObject;
    int SPLASH_TIME_OUT = 1 * 1000;
    @BindView(R.id.relLayMain)
    RelativeLayout relLayMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        userSession=new UserSession(this);

        // Must follow setContentView so relLayMain, the anchor for every snackbar here, is found.
        ButterKnife.bind(this);
        TextView txtViewAppName = findViewById(R.id.txtViewAppName);
        TextView txtViewPhoneApp = findViewById(R.id.txtViewPhoneApp);

        FontHelper.applyFont(this, txtViewAppName, FontHelper.FontType.FONTADVANTAGE);

        FontHelper.applyFont(this, txtViewPhoneApp, FontHelper.FontType.FONTADVANTAGE);

        getCompanyDetailDataApi();
    }


    private void getCompanyDetailDataApi() {
        if (Utils.isNetworkAvailable(this)) {
            getCompanyDetail();
        } else {
            // Offline, the snackbar's retry asks again.
            SnackNotify.checkConnection(new OnClickInterface() {
                @Override
                public void onClick() {
                    getCompanyDetailDataApi();
                }
            }, relLayMain);
        }
    }



    public void getCompanyDetail() {
        // Started here and stopped in both onResponse and onFailure, so every outcome hides it.
        ProgressBar.startProgressBar(this);
        jsonObject = new JSONObject();
        try {

            // If put throws, the request still goes out with an empty object "{}" as its body.
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The content type and cache-control values go in as call arguments, not from a client
        // default.
        Call<CompanyDetailModel> responseCall = ApiAdapter.getApiService().getCompanydetail("application/json", "no-cache", body);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread, so
        // UI calls inside are allowed.
        responseCall.enqueue(new Callback<CompanyDetailModel>() {
            @Override
            public void onResponse(Call<CompanyDetailModel> call, Response<CompanyDetailModel> response) {
                ProgressBar.stop();
                try {

                // body() is null for a non-2xx response, so the getStatus call throws and the
                // catch below shows the server error.
                CompanyDetailModel  companyDetailModel = response.body();
                    // Status 1 continues, 0 shows the server's message, 2 shows nothing and leaves
                    // the user on the splash, and any other value shows a generic server error.
                    if (companyDetailModel.getStatus() == 1) {

                        // A null data object also throws here and lands in the same catch.
                        userSession.saveAppName(companyDetailModel.getData().getAPPNAME());

                        goToNext();

                    } else if (companyDetailModel.getStatus()==0) {
                        SnackNotify.showMessage(companyDetailModel.getMessage(), relLayMain);
                    }else if (companyDetailModel.getStatus() != 2) {
                        SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
                    }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
                }
            }

            @Override
            public void onFailure(Call<CompanyDetailModel> call, Throwable t) {
                // Reached on network errors or when the response cannot be converted.
                ProgressBar.stop();
                t.printStackTrace();
                SnackNotify.showMessage(getString(R.string.alert_server_error), relLayMain);
            }
        });
    }


    private void goToNext() {


        UserSession userSession=new UserSession(this);
        if (userSession.isUserLogin()) {
            // For example, a logged-in user with 3 stored outlets goes to GetOutletActivity, and
            // one with 0 goes to DashBoardActivity.
            if (new UserSession(SplashActivity.this).getOutletSize()>0) {

                startActivity(new Intent(SplashActivity.this, GetOutletActivity.class));

                // Each branch finishes the splash so back does not return to it.
                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, DashBoardActivity.class));
                finish();
            }

        } else {

            startActivity(new Intent(SplashActivity.this, LoginActivity.class));

            finish();
        }

    }

}
