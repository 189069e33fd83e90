/*
 * Collects a customer id, posts it with the client code to the forgotten-password endpoint on a
 * background task, and reports the reply. The click handler trims and checks the input, and the
 * inner task shows a progress bar, sends the request and parses status and message. onPostExecute
 * then stops the progress bar and picks a dialog or snackbar by status. Only status 1 leads to
 * closing the screen, once its dialog is confirmed.
 */
package com.selravex.quickb2b.activity;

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
import com.selravex.quickb2b.helper.AlertDialogManager;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.ProgressBar;
import com.selravex.quickb2b.helper.helper.SnackNotify;
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.forgetPwdTitle)
    AppCompatTextView forgetPwdTitle;
    @BindView(R.id.txtContinue)
    TextView txtContinue;
    @BindView(R.id.rootView)
    CoordinatorLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout. setFont relies on them already being assigned.
        ButterKnife.bind(this);
        setFont();
    }

    private void setFont() {

        FontHelper.applyFont(this, input_email, FontHelper.FontType.FONT);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, forgetPwdTitle, FontHelper.FontType.FONTROBOLD);

    }

    @OnClick(R.id.txtContinue)
    public void continueClick() {
        // The input is trimmed, so a field holding only spaces counts as empty and shows the error
        // instead of sending a request.
        String userName = input_email.getText().toString().trim();
        if (userName.length() > 0) {
            new ForgetPassword().execute(userName);
        } else {
            showError(input_email, getString(R.string.alert_empty_customer_id));
        }
    }

    private void showError(EditText editView, String error) {
        editView.setError(error);
        requestFocus(editView);
    }


    /**
     * The keyboard is forced visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private class ForgetPassword extends AsyncTask<String, String, String> {

        /**
         * Stays -1 when no reply arrives or it cannot be parsed. That lands in the default case
         * and shows the server error.
         */
        int status = -1;
        String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(ForgetPasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            String url = Const.FORGET_PWD;
            JsonParser jsonParser = new JsonParser(getApplicationContext());
            JSONObject requestJson = new JSONObject();
            try {
                requestJson.put(Const.KEY_USERNAME, params[0]);
                // A failure adding either key is only logged. The request is still sent with
                // whatever keys were added.
                requestJson.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response = jsonParser.executePost(url, requestJson.toString());

            try {
                final JSONObject jsonObjStatus = new JSONObject(response);
                // Status and message come from the top-level reply object. The message is read for
                // every status, including 1, where it fills the confirmation dialog.
                status = jsonObjStatus.getInt(Const.KEY_STATUS);
                message = jsonObjStatus.getString(Const.KEY_MESSAGE);

            } catch (JSONException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // Nothing is returned. Results reach onPostExecute through the status and message
            // fields.
            return null;
        }

        @Override
        protected void onPostExecute(final String msg) {
            super.onPostExecute(msg);
            // The progress bar is stopped before the switch, so every branch, the default
            // included, dismisses it.
            ProgressBar.stop();
            switch (status) {

                case 1:
                    // Confirming the dialog finishes this activity, which returns to the screen
                    // that opened it.
                    OnClickConfirmation onClick = new OnClickConfirmation() {
                        public void isConfirmed(boolean isConfirmed) {
                            finish();
                        }
                    };
                    AlertDialogManager.showConfirmationMessage(ForgetPasswordActivity.this, onClick
                            , "Ok", message);
                    // The field is cleared while the dialog is still showing.
                    input_email.setText("");
                    break;

                case 0:

                    SnackNotify.showMessage(message, rootView);

                    break;
                // Status 2 uses the inactive-user alert instead of a snackbar.
                case 2:

                    AlertDialogManager.showAlertMessageToInActiveUser(ForgetPasswordActivity.this, message);
                    break;

                default:
                    SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
                    break;
            }
        }
    }
}
