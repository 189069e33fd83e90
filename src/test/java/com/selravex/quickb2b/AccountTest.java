/*
 * Drives the login, registration, forgotten-password and change-password screens through the real
 * activities against the stub server. Each test types into fields with type, taps with click, and
 * then checks local field errors, snackbar or dialog texts, the next started activity and the
 * state the stub recorded (devices, accounts, mails). The stub is reset before every test, so the
 * fixed counts here, such as six accounts, depend on its seeded data.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selravex.quickb2b.helper.activity.ChangePasswordActivity;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.activity.ForgetPasswordActivity;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.activity.LoginActivity;
import com.selravex.quickb2b.helper.activity.RegistrationActivity;
import com.selravex.quickb2b.helper.activity.WaitingRegistrationActivity;
import com.selravex.quickb2b.helper.helper.UserSession;

import org.junit.Test;

public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, so only what the app reads from the field on submit is exercised.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns "" when there is no error, so a test can compare the result with a string resource
     * without a null check.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? "" : error.toString();
    }

    @Test
    public void loginRegistersTheDeviceKeepsTheUserAndOpensTheOutletPicker() {
        // A group login opens the outlet picker instead of the dashboard, and the session keeps
        // the group's own code.
        Activity next = loginAs("group", "secret2");
        assertEquals(GetOutletActivity.class, next.getClass());
        assertEquals("G200", new UserSession(next).getUserId());
        // The stub records each device registration. The first one must carry the logged-in user
        // code and the device type "A".
        JsonObject device = STUB.state().getAsJsonArray("devices").get(0).getAsJsonObject();
        assertEquals("G200", device.get("user_code").getAsString());
        assertEquals("A", device.get("device_type").getAsString());
    }

    @Test
    public void loginRefusals() {
        Activity login = launch();
        // Empty fields are refused locally in order: the customer ID first, so the password error
        // only shows once the ID is filled.
        click(login.findViewById(R.id.txtContinue));
        assertEquals(login.getString(R.string.alert_empty_customer_id), error(login, R.id.edtTxtEmail));
        type(login, R.id.edtTxtEmail, "cafe");
        click(login.findViewById(R.id.txtContinue));
        assertEquals(login.getString(R.string.alert_empty_pwd), error(login, R.id.edtTxtPassword));

        type(login, R.id.edtTxtPassword, "wrong");
        click(login.findViewById(R.id.txtContinue));
        // The wrong-password refusal comes from the stub on another thread, so the test waits for
        // the snackbar instead of asserting right after the click.
        waitFor(() -> snackbar(login).length() > 0);
        assertEquals("Wrong customer ID or password.", snackbar(login));

        type(login, R.id.edtTxtEmail, "newshop");
        type(login, R.id.edtTxtPassword, "secret3");
        click(login.findViewById(R.id.txtContinue));
        // A pending account is refused with a dialog. No activity starts and the stub records no
        // device.
        waitFor(() -> dialog().contains("Your account is waiting for approval."));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, STUB.state().getAsJsonArray("devices").size());
    }

    @Test
    public void aLoginWhoseNetworkDropsBeforeRegistrationOffersARetry() {
        Activity login = launch();
        type(login, R.id.edtTxtEmail, "cafe");
        type(login, R.id.edtTxtPassword, "secret1");
        // No looper run between the tap and the drop: the login reply is handled offline.
        login.findViewById(R.id.txtContinue).performClick();
        LinksTest.setOnline(false);
        // Only the start of the snackbar is compared, so the no-internet text may be followed by
        // more. The progress bar must already be hidden when it shows.
        waitFor(() -> snackbar(login).startsWith(login.getString(R.string.alert_no_internet)));
        assertFalse(ProduceListTest.progressShowing());
        LinksTest.setOnline(true);
        // Once back online, the snackbar's action repeats the login, which then reaches the
        // dashboard.
        click(login.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(DashBoardActivity.class, next(login).getClass());
    }

    /**
     * Fills every registration field with a valid value and ticks the same-address box, then
     * returns the form unsubmitted. Tests change single fields from here to provoke refusals.
     */
    private static Activity filledRegistration() {
        Activity login = launch();
        click(login.findViewById(R.id.txtCreateAccount));
        Activity form = next(login);
        assertEquals(RegistrationActivity.class, form.getClass());
        type(form, R.id.input_buss_name, "Deli Two");
        type(form, R.id.input_first_name, "Dee");
        type(form, R.id.input_last_name, "Two");
        type(form, R.id.input_mobile, "0400999888");
        type(form, R.id.input_email, "dee@deli.example");
        type(form, R.id.input_address, "9 Side St");
        type(form, R.id.input_delivery_suburb, "Glebe");
        type(form, R.id.input_delivery_country, "Australia");
        type(form, R.id.input_delivery_state, "NSW");
        type(form, R.id.input_delivery_postcode, "2037");
        ((CheckBox) form.findViewById(R.id.chkBoxAddress)).setChecked(true);
        return form;
    }

    @Test
    public void registrationCreatesAPendingAccountAndShowsTheWaitingScreen() {
        Activity form = filledRegistration();
        assertEquals("9 Side St", ((EditText) form.findViewById(R.id.input_postal_address)).getText().toString());
        assertEquals("2037", ((EditText) form.findViewById(R.id.input_postal_postcode)).getText().toString());
        click(form.findViewById(R.id.txtRegister));

        Activity waiting = next(form);
        assertEquals(WaitingRegistrationActivity.class, waiting.getClass());
        // The waiting screen's visible texts include the supplier name, the same one the dashboard
        // drawer shows.
        assertTrue(texts(waiting.getWindow().getDecorView()).contains("Fresh Produce Co"));
        // The stub is seeded with six accounts, so index 6 is the one just registered. It must be
        // pending and keep the copied postal address.
        JsonElement last = STUB.state().getAsJsonArray("accounts").get(6);
        assertEquals("pending", last.getAsJsonObject().get("state").getAsString());
        assertEquals("9 Side St", last.getAsJsonObject().get("postal_address").getAsString());

        click(waiting.findViewById(R.id.txtContinue));
        assertEquals(LoginActivity.class, next(waiting).getClass());
    }

    @Test
    public void registrationRefusals() {
        Activity form = filledRegistration();
        type(form, R.id.input_email, "not-an-email");
        click(form.findViewById(R.id.txtRegister));
        assertEquals(form.getString(R.string.alert_error_email), error(form, R.id.input_email));
        type(form, R.id.input_buss_name, "");
        click(form.findViewById(R.id.txtRegister));
        assertEquals(form.getString(R.string.bus_name_empty), error(form, R.id.input_buss_name));
        // Both refusals above are local, so the stub still holds only its six seeded accounts.
        assertEquals(6, STUB.state().getAsJsonArray("accounts").size());

        type(form, R.id.input_buss_name, "Deli Two");
        // This address belongs to the seeded "cafe" account, as the forgot-password mail later
        // shows, so the server refuses it as a duplicate.
        type(form, R.id.input_email, "ann@cafe.example");
        click(form.findViewById(R.id.txtRegister));
        waitFor(() -> snackbar(form).length() > 0);
        assertEquals("This e-mail address is already registered.", snackbar(form));
    }

    @Test
    public void forgotPasswordGivesANewPasswordThatLogsIn() {
        Activity login = launch();
        click(login.findViewById(R.id.txtForgetPwd));
        Activity forgot = next(login);
        assertEquals(ForgetPasswordActivity.class, forgot.getClass());
        type(forgot, R.id.input_email, "nobody");
        click(forgot.findViewById(R.id.txtContinue));
        waitFor(() -> snackbar(forgot).length() > 0);
        assertEquals("There is no account with this customer ID.", snackbar(forgot));
        // Lets the first message go before the next request, so the following message is not
        // queued behind it.
        snackbarGone(forgot);
        type(forgot, R.id.input_email, "oldshop");
        click(forgot.findViewById(R.id.txtContinue));
        // An inactive account gets a dialog, not a snackbar.
        waitFor(() -> dialog().contains("Your account is inactive."));

        type(forgot, R.id.input_email, "cafe");
        click(forgot.findViewById(R.id.txtContinue));
        waitFor(() -> dialog().contains("We have e-mailed a new password to ann@cafe.example."));
        confirmLatestDialog();
        // Confirming the success dialog finishes the forgot-password screen.
        assertTrue(forgot.isFinishing());

        JsonObject mail = STUB.state().getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("ann@cafe.example", mail.get("to").getAsString());
        // The greedy pattern removes everything up to the last ": ", leaving the password that
        // ends the mail. For example, "Your new password: abc123" gives "abc123".
        String password = mail.get("text").getAsString().replaceAll(".*: ", "");
        type(login, R.id.edtTxtEmail, "cafe");
        type(login, R.id.edtTxtPassword, "secret1");
        click(login.findViewById(R.id.txtContinue));
        // The old password is refused after the reset, which shows it was replaced.
        waitFor(() -> snackbar(login).equals("Wrong customer ID or password."));
        type(login, R.id.edtTxtPassword, password);
        click(login.findViewById(R.id.txtContinue));
        assertEquals(DashBoardActivity.class, next(login).getClass());
    }

    /**
     * Taps txtConfirm in the newest dialog, so it only works for the app's own dialogs that
     * contain that view.
     */
    private static void confirmLatestDialog() {
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
    }

    @Test
    public void changePasswordFromMyAccount() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navMyAccount));
        // My Account is a fragment inside the dashboard, so the test waits for its view to appear
        // instead of for a new activity.
        waitFor(() -> dashboard.findViewById(R.id.txtChangePwd) != null);
        click(dashboard.findViewById(R.id.txtChangePwd));
        Activity change = next(dashboard);
        assertEquals(ChangePasswordActivity.class, change.getClass());

        click(change.findViewById(R.id.txtContinue));
        // An empty current password is caught locally, before any request is sent.
        assertEquals(change.getString(R.string.password_empty), error(change, R.id.input_password));
        type(change, R.id.input_password, "secret1");
        type(change, R.id.input_new_password, "fresh22");
        type(change, R.id.input_confirm_password, "fresh23");
        click(change.findViewById(R.id.txtContinue));
        // A mismatch between the new password and its confirmation is reported on the new-password
        // field.
        assertEquals(change.getString(R.string.password_not_match), error(change, R.id.input_new_password));

        type(change, R.id.input_password, "wrong");
        type(change, R.id.input_confirm_password, "fresh22");
        click(change.findViewById(R.id.txtContinue));
        waitFor(() -> snackbar(change).length() > 0);
        // Only the server can tell that the current password is wrong, so the test waits for the
        // snackbar.
        assertEquals("Your current password is wrong.", snackbar(change));

        type(change, R.id.input_password, "secret1");
        type(change, R.id.input_new_password, "fresh22");
        type(change, R.id.input_confirm_password, "fresh22");
        click(change.findViewById(R.id.txtContinue));
        waitFor(() -> dialog().contains("Your password has been changed."));
        confirmLatestDialog();
        assertTrue(change.isFinishing());

        // Clears the stored login so that loginAs reaches the login screen again, where the new
        // password must now be accepted.
        new UserSession(change).clearSession();
        assertEquals(DashBoardActivity.class, loginAs("cafe", "fresh22").getClass());
    }
}
