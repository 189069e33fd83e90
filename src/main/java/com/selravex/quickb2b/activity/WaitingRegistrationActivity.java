/*
 * Shows the stored app name and waiting messages in one font, and its continue button opens
 * LoginActivity and closes every activity below this one in the task. The app name comes from
 * UserSession, so it reflects whatever the splash screen saved earlier.
 */
package com.selravex.quickb2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.FontHelper;
import com.selravex.quickb2b.helper.UserSession;

public class WaitingRegistrationActivity extends AppCompatActivity {

    UserSession userSession;

    @BindView(R.id.txtViewAppName)
    TextView txtViewAppName;

    @BindView(R.id.txtMessage1)
    TextView txtMessage1;
    @BindView(R.id.txtMessage2)
    TextView txtMessage2;
    @BindView(R.id.txtContinue)
    TextView txtContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_registration_activty);

        // Binding must follow setContentView, or the annotated fields cannot be found.
        ButterKnife.bind(this);
        userSession = new UserSession(this);
        txtViewAppName.setText(userSession.getAppName());

        FontHelper.applyFont(this, txtMessage1, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtMessage2, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtContinue, FontHelper.FontType.FONTROMED);
        FontHelper.applyFont(this, txtViewAppName, FontHelper.FontType.FONTROMED);
    }

    @OnClick(R.id.txtContinue)
    public void txtContinueClick() {
        startActivity(new Intent(this, LoginActivity.class));
        // finishAffinity clears this screen and those under it in the task, so back from login
        // cannot return to the registration flow.
        finishAffinity();

    }
}
