/*
 * Lets a signed-in user change their password. The three fields are checked in order. When they
 * pass and the network is up, the ChangePassword task posts the user id, the three passwords and
 * the client code to the change-password endpoint. The task's status and msg fields carry the
 * parsed reply from the background thread to onPostExecute, which picks a dialog or snackbar by
 * status. When there is no network, the user is offered a retry that runs validate again.
 */
package com.selravex.quickb2b.helper.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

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
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.interfaces.OnClickInterface;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.input_password)
    EditText input_password;
    @BindView(R.id.input_new_password)
    EditText input_new_password;
    @BindView(R.id.input_confirm_password)
    EditText input_confirm_password;
    @BindView(R.id.txtContinue)
    TextView txtContinue;

    @BindView(R.id.changePwdTitle)
    AppCompatTextView changePwdTitle;

    OnClickInterface retryChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_password);
        // Fills the @BindView fields, which are null until then, so setFont and every later use of
        // the views depend on this running first.
        ButterKnife.bind(this);

        setFont();

        // Handed to the no-connection snackbar so its retry action reruns validate, which reads
        // the fields again instead of reusing the earlier values.
        retryChangePassword = new OnClickInterface() {
            @Override
            public void onClick() {
                validate();
            }
        };
    }

    /*
    * this method use for apply font*/
    private void setFont(){
        FontHelper.applyFont(this, input_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_new_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, input_confirm_password, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, changePwdTitle, FontHelper.FontType.FONTROBOLD);
    }

    @OnClick(R.id.txtContinue)
    public void continueClick(){
        validate();
    }

    /**
     * Checks run from top to bottom and stop at the first failure, so only one field shows an
     * error at a time; e.g. with the old password empty, nothing else is checked. A mismatch is
     * marked on the new-password field, not the confirm field, and the comparison is exact, so
     * trailing spaces count. The values go to the task in the order old, new, confirm, which
     * doInBackground reads by index.
     */
    private void validate(){
        String get_old_password = input_password.getText().toString();
        String get_new_password = input_new_password.getText().toString();
        String get_c_password = input_confirm_password.getText().toString();

        if (get_old_password.length()>0){
            if (get_new_password.length()>0){
                if (get_c_password.length()>0){
                    if (get_new_password.equals(get_c_password)){
                        if (Utils.isNetworkAvailable(ChangePasswordActivity.this)){
                            new ChangePassword().execute(get_old_password, get_new_password, get_c_password);
                        }else {
                            SnackNotify.checkConnection(retryChangePassword, rootView);
                        }
                    }else {
                        showError(input_new_password, getString(R.string.password_not_match));
                    }
                }else {
                    showError(input_confirm_password,getString(R.string.cnf_pwd_empty));
                }
            }else {
                showError(input_new_password,getString(R.string.new_pwd_empty));
            }
        }else {
            showError(input_password,getString(R.string.password_empty));
        }
    }

    private void showError(EditText editText, String msg){
        editText.setError(msg);
        requestFocus(editText);
    }

    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    //  AsyncTask to change password
    private class ChangePassword extends AsyncTask<String, String, String> {
        /**
         * Stays -1 unless a reply with a status is parsed; -1 and any status other than 0, 1 or 2
         * fall through to the generic server-error message.
         */
        int status = -1;
        /**
         * Server message shown to the user, written in doInBackground and read in onPostExecute.
         */
        String msg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stopped in onPostExecute, which runs whether or not the request succeeded.
            ProgressBar.startProgressBar(ChangePasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... get) {
            UserSession userSession = new UserSession(ChangePasswordActivity.this);
            String url = Const.CHANGE_PWD;
            JsonParser parser = new JsonParser(getApplicationContext());
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put(Const.KEY_USER_ID, userSession.getUserId());
                // get[0], get[1] and get[2] are the old, new and confirm passwords in the order
                // validate passed them.
                jsonObject.put(Const.KEY_CURRENT_PASSWORD, get[0]);
                jsonObject.put(Const.KEY_NEW_PASSWORD, get[1]);
                jsonObject.put(Const.KEY_CONFIRM_PASSWORD, get[2]);
                jsonObject.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the reply is null or has no status, the exceptions below are caught and status
            // stays -1; if only the message is missing, status is set but msg stays null.
            String json = parser.executePost(url, jsonObject.toString());
            try {
                JSONObject object = new JSONObject(json);
                status = object.getInt(Const.KEY_STATUS);
                msg = object.getString(Const.KEY_MESSAGE);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is unused; onPostExecute reads the status and msg fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            // Status 1 is success: the fields are cleared, and the screen closes once the dialog
            // is answered, whatever the answer, since isConfirmed ignores its flag.
            if (status == 1) {
                OnClickConfirmation confirmation = new OnClickConfirmation() {
                    @Override
                    public void isConfirmed(boolean isConfirm) {
                        finish();
                    }
                };
                AlertDialogManager.showConfirmationMessage(ChangePasswordActivity.this, confirmation,"Ok", msg);
                input_new_password.setText("");
                input_confirm_password.setText("");
                input_password.setText("");
            } else if (status == 0) {

                // Status 0 shows the server's own message, with no retry.
                SnackNotify.showMessage(msg, rootView);
            }else if (status == 2){
                // Status 2 shows the inactive-user alert with the server's message.
                AlertDialogManager.showAlertMessageToInActiveUser(ChangePasswordActivity.this, msg);
            }
            else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
