/*
 * Tells a newly registered user to wait, showing the app name that the splash screen stored in the
 * session, with all four texts in one font. Continue opens the login screen and closes this task's
 * stack.
 */
package com.selravex.quickb2b.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.helper.FontHelper;
import com.selravex.quickb2b.helper.helper.UserSession;

public class WaitingRegistrationActivity extends AppCompatActivity {

    @BindView(R.id.txtMessage1)
    TextView txtMessage1;
    @BindView(R.id.txtMessage2)
    TextView txtMessage2;
    @BindView(R.id.txtContinue)
    TextView txtContinue;
    @BindView(R.id.txtViewAppName)
    TextView txtViewAppName;
    UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_registration_activty);
        ButterKnife.bind(this);

        userSession = new UserSession(WaitingRegistrationActivity.this);
        txtViewAppName.setText(userSession.getAppName());

        FontHelper.applyFont(WaitingRegistrationActivity.this, txtMessage1, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(WaitingRegistrationActivity.this, txtMessage2, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(WaitingRegistrationActivity.this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(WaitingRegistrationActivity.this, txtViewAppName, FontHelper.FontType.FONTROMED);
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task with the same
     * affinity, so back from the login screen does not lead into registration again.
     */
    @OnClick(R.id.txtContinue)
    public void txtContinueClick() {
        startActivity(new Intent(WaitingRegistrationActivity.this, LoginActivity.class));
        finishAffinity();
    }
}
