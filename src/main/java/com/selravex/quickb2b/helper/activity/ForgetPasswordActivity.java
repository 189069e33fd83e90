/*
 * Lets a user ask for a password reset by entering a customer id. A tap on continue checks that
 * the trimmed text is not empty. An AsyncTask then posts the id with the client code to the reset
 * endpoint and reads back a status and a message. The worker thread passes its result to the UI
 * thread only through the task's status and message fields, which onPostExecute turns into a
 * dialog, a snackbar or an alert. The progress bar starts in onPreExecute and stops in
 * onPostExecute on every path.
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
import com.selravex.quickb2b.helper.interfaces.OnClickConfirmation;
import com.selravex.quickb2b.helper.requestResponce.Const;
import com.selravex.quickb2b.helper.requestResponce.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.rootView)
    CoordinatorLayout rootView;
    @BindView(R.id.input_email)
    EditText input_email;
    @BindView(R.id.txtContinue)
    TextView txtContinue;
    @BindView(R.id.forgetPwdTitle)
    AppCompatTextView forgetPwdTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forget_password);
        // Binding must run before setFont, because the bound view fields stay null until then.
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
        String customerId = input_email.getText().toString().trim();
        // Only a blank entry is rejected here. Any other text goes straight to the request, with
        // no network check first.
        if (customerId.length() > 0) {

            new ForgetPassword().execute(customerId);
        } else {
            showError(input_email, getString(R.string.alert_empty_customer_id));
        }
    }

    private void showError(EditText editText, String msg) {
        editText.setError(msg);
        requestFocus(editText);
    }

    /**
     * The keyboard is forced visible only when the view actually took focus, so the user can fix
     * the entry at once.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    /**
     * doInBackground always returns null. Results travel in status and message, which are written
     * on the worker thread and read in onPostExecute after it finishes.
     */
    private class ForgetPassword extends AsyncTask<String, String, String> {

        String message;
        /**
         * -1 means there was no usable reply. It stays -1 when parsing fails before the status is
         * read, and onPostExecute then shows the generic server-error text.
         */
        int status = -1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ProgressBar.startProgressBar(ForgetPasswordActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject jsonObject;
            String url = Const.FORGET_PWD;
            JsonParser jsonParser=new JsonParser(getApplicationContext());
            JSONObject requestJson=new JSONObject();

            try {
                requestJson.put(Const.KEY_USERNAME, params[0]);
                requestJson.put(Const.KEY_CLIENT_CODE, Const.KEY_CLIENT_CODE_VALUE());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            String response=jsonParser.executePost(url,requestJson.toString());
            try {
                jsonObject=new JSONObject(response);
                status=jsonObject.getInt(Const.KEY_STATUS);
                message=jsonObject.getString(Const.KEY_MESSAGE);
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (NullPointerException nul)
            {
                nul.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            ProgressBar.stop();
            // Status 1 is success: a dialog shows the server's message, and its callback closes
            // the screen whatever the user picks, while the field is cleared underneath. Status 0
            // shows the message in a snackbar, 2 shows the inactive-user alert, and any other
            // value, including the initial -1, shows the server-error text.
            if (status == 1) {
                OnClickConfirmation onClickConfirmation = new OnClickConfirmation() {
                    @Override
                    public void isConfirmed(boolean is) {
                        finish();
                    }
                };
                AlertDialogManager.showConfirmationMessage(ForgetPasswordActivity.this, onClickConfirmation, "Ok", message);
                input_email.setText("");
            } else if (status == 0) {
                SnackNotify.showMessage(message, rootView);

            }

            else if (status == 2)
            {
                AlertDialogManager.showAlertMessageToInActiveUser(ForgetPasswordActivity.this,message);
            }

            else {
                SnackNotify.showMessage(getString(R.string.alert_server_error), rootView);
            }
        }
    }
}
