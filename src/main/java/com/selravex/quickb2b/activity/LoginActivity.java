/*
 * Signs a user in with a customer id and password, stores the returned profile in the session,
 * registers the device for push messages, and then opens either the outlet picker or the
 * dashboard. validateLogin checks both fields and connectivity before starting DoLogin. DoLogin
 * posts the credentials and saves the profile and outlet count, then on success hands off to
 * registerUserForGCM, which runs RegisterForGCM. The progress bar started by DoLogin stays up
 * through that second request and is stopped in whichever branch ends the flow. The outlet field
 * carries the count from the first task to the last.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.edtTxtEmail)
    EditText edtTxtEmail;
    @BindView(R.id.edtTxtPassword)
    EditText edtTxtPassword;
    @BindView(R.id.txtContinue)
    AppCompatTextView txtContinue;
    @BindView(R.id.txtForgetPwd)
    AppCompatTextView txtForgetPwd;
    @BindView(R.id.txtCreateAccount)
    AppCompatTextView txtCreateAccount;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    UserSession session;
    OnClickInterface onClickInterface;

    /**
     * Written on the main thread by validateLogin and read by DoLogin on the background thread.
     * They hold the trimmed values from the latest attempt.
     */
    String email, pwd;

    /**
     * Outlet count from the login reply. It is reset to 0 in onCreate and stays 0 when the reply
     * has no outlet key, which sends the user to the dashboard.
     */
    int outlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outlet = 0;
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        session = new UserSession(this);
        edtTxtEmail.requestFocus();
        setFont();

        // Retry action for the offline snackbar. It validates again and logs in with whatever the
        // fields hold at that moment.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                validateLogin();
            }
        };
        edtTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Done or Next on the password keyboard submits like the continue button, but does
                // not hide the keyboard first. Returning false leaves the event unconsumed, so the
                // editor's default handling also runs.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    validateLogin();
                }
                return false;
            }
        });
    }

    private void setFont() {

        FontHelper.applyFont(this, edtTxtEmail, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, edtTxtPassword, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtForgetPwd, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtCreateAccount, FontHelper.FontType.FONTROMED);
    }

    @OnClick(R.id.txtForgetPwd)
    public void openForgetPassword() {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.txtCreateAccount)
    public void openCreateAccount() {
        startActivity(new Intent(this, RegistrationActivity.class));
    }

    @OnClick(R.id.txtContinue)
    public void login() {

        Utils.hideSoftKeyboard(this);
        validateLogin();
    }


    private void validateLogin() {
        email = edtTxtEmail.getText().toString().trim();
        pwd = edtTxtPassword.getText().toString().trim();

        // Email is checked before password, so when both are empty only the email field shows an
        // error.
        if (email.length() > 0) {
            if (pwd.length() > 0) {
                if (Utils.isNetworkAvailable(this))
                    new DoLogin().execute();
                else
                    SnackNotify.checkConnection(onClickInterface, rootView);

            } else {
                edtTxtPassword.setError(getString(R.string.alert_empty_pwd));
            }
        } else {
            edtTxtEmail.setError(getString(R.string.alert_empty_customer_id));
        }
    }

    private class DoLogin extends AsyncTask<String, String, String> {

        /**
         * Stays -1 until a status is parsed. A parse failure resets it to -1, so onPostExecute
         * shows the server error.
         */
        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(LoginActivity.this);

        }

        @Override
        protected String doInBackground(String... params) {

            String url = Const.LOGIN;
            JsonParser jsonParser = new JsonParser(getApplicationContext());

            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put(Const.KEY_USERNAME, email);
                requestJson.put(Const.KEY_PASSWORD, pwd);
                requestJson.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = jsonParser.executePost(url, requestJson.toString());
            try {
                final JSONObject jsonObjStatus = new JSONObject(response);
                status = jsonObjStatus.getInt(Const.KEY_STATUS);
                // The outlet count is read before the status check, so it is stored even for
                // failed replies, though only the success path uses it.
                if (jsonObjStatus.has(Const.KEY_OUTLET)) {
                    outlet = jsonObjStatus.getInt(Const.KEY_OUTLET);
                }
                if (status == 1) {
                    // The profile fields sit in a nested data object, not at the top level of the
                    // reply.
                    JSONObject jsonObject = jsonObjStatus.getJSONObject(Const.KEY_DATA);

                    String userCode = jsonObject.getString(Const.KEY_USER_CODE);
                    String businessName = jsonObject.getString(Const.KEY_BUSINESS_NAME);
                    String delSuburb = jsonObject.getString(Const.KEY_DEL_SUBURB);
                    String delPostCode = jsonObject.getString(Const.KEY_DEL_POST_CODE);
                    String delState = jsonObject.getString(Const.KEY_DEL_STATE);
                    String delAddress = jsonObject.getString(Const.KEY_DEL_ADDRESS);
                    String emailId = jsonObject.getString(Const.KEY_EMAIL);
                    String landlineNo = jsonObject.getString(Const.KEY_PHONE);
                    String mobileNo = jsonObject.getString(Const.KEY_MOBILE);
                    String appName = jsonObject.getString(Const.KEY_APP_NAME);

                    // getString throws on any missing key, so the session is written only when all
                    // ten fields are present. A missing one makes the reply a server error.
                    session.setUserId(userCode, businessName, delAddress, delSuburb, delPostCode, delState, emailId,
                            mobileNo, landlineNo);
                    // The business name is also saved as the outlet name, and the outlet count and
                    // app name are stored for later screens; GetOutletActivity reads the app name.
                    session.saveOutletName(businessName);
                    session.saveOutletSize(outlet);
                    session.saveAppName(appName);

                } else {
                    if (status == 2) {
                        message = jsonObjStatus.getString(Const.KEY_MESSAGE);
                    } else {
                        message = jsonObjStatus.getString(Const.KEY_MESSAGE);
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                status = -1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(final String msg) {
            super.onPostExecute(msg);

            // Only the success branch leaves the progress bar running, because registerUserForGCM
            // continues the same wait.
            switch (status) {

                case 1:
                    registerUserForGCM();
                    break;
                case 0:
                    ProgressBar.stop();

                    SnackNotify.showMessage(message, rootView);

                    break;
                case 2:
                    ProgressBar.stop();
                    AlertDialogManager.showAlertMessage(LoginActivity.this, message);
                    break;

                default:
                    ProgressBar.stop();

                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    break;
            }
        }
    }

    /**
     * Starts only when the network is available. The move to the next screen happens only in
     * RegisterForGCM.onPostExecute. Offline, the progress bar stops and the snackbar's retry logs
     * in again.
     */
    public void registerUserForGCM() {
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new RegisterForGCM().execute();
        } else {
            ProgressBar.stop();
            SnackNotify.checkConnection(onClickInterface, rootView);
        }
    }

    /**
     * Builds the push-registration body from the session's user id, the device's ANDROID_ID
     * setting, the client code, the device type and the stored push token. It reads the session,
     * so it depends on DoLogin having saved the user id first.
     */
    public JSONObject jsonForGCMPush() {
        String android_id = "";
        JSONObject parent = null;
        try {
            android_id = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            UserSession userSession = new UserSession(getApplicationContext());
            String userId = userSession.getUserId();

            parent = new JSONObject();
            parent.put(Const.KEY_USER_ID, userId);
            parent.put(Const.KEY_DEVICE_ID, android_id);
            parent.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            parent.put(Const.KEY_DEVICE_TYPE, Const.KEY_DEVICE_TYPE_VALUE);
            parent.put(Const.KEY_DEVICE_TOKEN, userSession.getGcmToken());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parent;
    }

    /**
     * Has no progress bar of its own and relies on the one DoLogin started, which its
     * onPostExecute stops.
     */
    private class RegisterForGCM extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String userUrl = Const.SET_PUSH_NOTIFICATION;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            /*Call to server */
            jsonParser.executePost(userUrl, jsonForGCMPush().toString());
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressBar.stop();
            // A login reply with outlet 2 opens the outlet picker, while one with 0 or no outlet
            // key opens the dashboard. finishAffinity in either branch removes the login screen
            // from the back stack.
            if (outlet > 0) {
                Intent mintent = new Intent(LoginActivity.this, GetOutletActivity.class);
                startActivity(mintent);
                finishAffinity();
            } else {
                Intent mintent = new Intent(LoginActivity.this, DashBoardActivity.class);
                startActivity(mintent);
                finishAffinity();
            }
        }
    }
}
