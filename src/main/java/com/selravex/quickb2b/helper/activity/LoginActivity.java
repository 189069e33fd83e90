/*
 * Signs a user in and sends them on to the next screen. validateLogin checks the trimmed user name
 * and password and the network, then starts DoLogin, which posts both with the client code. On
 * status 1, DoLogin saves the returned profile, outlet count and app name in UserSession. A
 * success then starts RegisterForGCM, which posts this device's id and token for push messages.
 * Whatever its reply, it opens the outlet picker when the outlet count is above zero and the
 * dashboard otherwise. The progress bar runs from DoLogin's start to the end of that chain, and
 * every other path stops it.
 */
package com.selravex.quickb2b.helper.activity;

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
import com.selravex.quickb2b.helper.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.helper.UserSession;
import com.selravex.quickb2b.helper.helper.Utils;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.requestResponce.Const;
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
    @BindView(R.id.txtCreateAccount)
    AppCompatTextView txtCreateAccount;
    @BindView(R.id.txtForgetPwd)
    AppCompatTextView txtForgetPwd;
    @BindView(R.id.rootView)
    RelativeLayout rootView;

    /**
     * validateLogin reads these from the fields on the UI thread before DoLogin starts, and
     * DoLogin sends them.
     */
    String email, pwd;
    UserSession userSession;
    /**
     * Outlet count from the login reply. It stays 0 unless a reply carried the key, and it chooses
     * the screen opened after push registration.
     */
    int outlet = 0;
    OnClickInterface onClickInterface;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        userSession = new UserSession(LoginActivity.this);

        edtTxtEmail.requestFocus();
        setFont();

        // The snackbar retry and the keyboard action both re-run validateLogin, which reads the
        // fields anew each time.
        onClickInterface = new OnClickInterface() {
            @Override
            public void onClick() {
                validateLogin();

            }
        };

        edtTxtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Next on the password keyboard submits the form. Returning false leaves
                // the action unconsumed, so the system still applies its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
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
        Intent intent = new Intent(this, ForgetPasswordActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.txtCreateAccount)
    public void openCreateAccount() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.txtContinue)
    public void login() {
        // The keyboard is hidden only for the button tap, not for the keyboard-action path.
        Utils.hideSoftKeyboard(this);
        validateLogin();
    }

    private void validateLogin() {
        email = edtTxtEmail.getText().toString().trim();
        pwd = edtTxtPassword.getText().toString().trim();
        // Email is checked first, so with both fields blank only the email error shows. Because of
        // the trim, whitespace alone counts as empty, and the trimmed password is what gets sent.
        if (email.length() > 0) {
            if (pwd.length() > 0) {
                if (Utils.isNetworkAvailable(this)) {
                    new DoLogin().execute();
                } else {
                    SnackNotify.checkConnection(onClickInterface, rootView);
                }

            } else {
                edtTxtPassword.setError(getString(R.string.alert_empty_pwd));
            }
        } else {
            edtTxtEmail.setError(getString(R.string.alert_empty_customer_id));
        }
    }

    private class DoLogin extends AsyncTask<String, String, String> {

        /**
         * Results travel in fields: status, message, and the activity's outlet and session writes.
         * All are done before onPostExecute reads them.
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

            JSONObject jsonObject;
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
                jsonObject = new JSONObject(response);

                status = jsonObject.getInt(Const.KEY_STATUS);
                // outlet is read before the status branch, so it is set from any reply that
                // carries it, not only from successful ones.
                if (jsonObject.has(Const.KEY_OUTLET)) {

                    outlet = jsonObject.getInt(Const.KEY_OUTLET);

                }

                if (status == 1) {

                    // Every profile field must be present. All are read before the session writes
                    // below, so a missing key throws before anything is saved.
                    JSONObject data = jsonObject.getJSONObject(Const.KEY_DATA);

                    String userCode = data.getString(Const.KEY_USER_CODE);
                    String businessName = data.getString(Const.KEY_BUSINESS_NAME);
                    String delSuburb = data.getString(Const.KEY_DEL_SUBURB);
                    String delPostCode = data.getString(Const.KEY_DEL_POST_CODE);
                    String delState = data.getString(Const.KEY_DEL_STATE);
                    String delAddress = data.getString(Const.KEY_DEL_ADDRESS);
                    // This local email shadows the field, so the user name stored in the field is
                    // left as it was.
                    String email = data.getString(Const.KEY_EMAIL);
                    String phone = data.getString(Const.KEY_PHONE);
                    String mobile = data.getString(Const.KEY_MOBILE);
                    String appName = data.getString(Const.KEY_APP_NAME);
                    userSession.setUserId(userCode, businessName, delAddress, delSuburb, delPostCode, delState, email, mobile, phone);
                    userSession.saveOutletName(businessName);
                    userSession.saveOutletSize(outlet);
                    userSession.saveAppName(appName);
                } else if (status == 2) {

                    message = jsonObject.getString(Const.KEY_MESSAGE);

                } else {
                    message = jsonObject.getString(Const.KEY_MESSAGE);
                }
            } catch (NullPointerException nul) {
                nul.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that breaks off, such as a missing profile field, is a server error.
                status = -1;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // On success the progress bar is left running through push registration, and
            // RegisterForGCM stops it.
            if (status == 1) {
                // For GCM Push
                registerUserForGCM();
            } else if (status == 0) {
                ProgressBar.stop();
                SnackNotify.showMessage(message, rootView);
            } else if (status == 2) {
                ProgressBar.stop();
                AlertDialogManager.showAlertMessage(LoginActivity.this, message);
            } else {
                ProgressBar.stop();
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }


    /**
     * Registration, and the navigation that follows it, happen only when a network is available.
     * Offline, the progress bar stops and the snackbar's retry logs in again.
     */
    public void registerUserForGCM() {

        if (Utils.isNetworkAvailable(getApplicationContext())) {
            new RegisterForGCM().execute();
        } else {
            ProgressBar.stop();
            SnackNotify.checkConnection(onClickInterface, rootView);
        }
    }

    //GCM Push
    private class RegisterForGCM extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            String url = Const.SET_PUSH_NOTIFICATION;
            JsonParser jParser = new JsonParser(getApplicationContext());
            // The reply is ignored, so the navigation below happens whether or not registration
            // worked.
            jParser.executePost(url, jsonForGCMPush().toString());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            // A positive outlet count sends the user to pick an outlet; otherwise the dashboard
            // opens. finishAffinity closes the login screen and those under it in the task.
            if (outlet > 0) {
                Intent intent = new Intent(LoginActivity.this, GetOutletActivity.class);
                startActivity(intent);
                finishAffinity();
            } else {

                Intent intent = new Intent(LoginActivity.this, DashBoardActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        }
    }


    //GCM Push
    public JSONObject jsonForGCMPush() {
        JSONObject jsonObject = null;
        try {
            // ANDROID_ID identifies this device. The user id and token come from a fresh
            // UserSession, read after DoLogin has called setUserId.
            String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            UserSession mgr = new UserSession(getApplicationContext());
            String userId = mgr.getUserId();
            jsonObject = new JSONObject();
            jsonObject.put(Const.KEY_USER_ID, userId);
            jsonObject.put(Const.KEY_DEVICE_ID, android_id);
            jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            jsonObject.put(Const.KEY_DEVICE_TYPE, Const.KEY_DEVICE_TYPE_VALUE);
            jsonObject.put(Const.KEY_DEVICE_TOKEN, mgr.getGcmToken());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The object is created before the puts, so if a put throws, the fields put before it are
        // still returned.
        return jsonObject;
    }

}
