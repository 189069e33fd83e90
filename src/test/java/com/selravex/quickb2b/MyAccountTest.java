/*
 * Checks the My Account screen: which profile values and edit controls appear for a direct login
 * and for an outlet, and that edits reach the stub's accounts and come back on the next visit.
 * Before any field is read, myAccount opens the screen and waits until the business name is
 * filled. field reads inputs from the fragment DashboardTest.shown reports. account reads the
 * stub's stored copy, so saved values can be checked on the server side as well as on screen.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

public class MyAccountTest extends AppTestBase {

    /**
     * Returns the same activity it was given. Waiting on a non-empty business name means the
     * profile has been filled in, not just the layout inflated.
     */
    static Activity myAccount(Activity dashboard) {
        click(dashboard.findViewById(R.id.navMyAccount));
        waitFor(() -> DashboardTest.shown(dashboard).getView() != null && field(dashboard, R.id.edtBusName).getText().length() > 0);
        return dashboard;
    }

    static EditText field(Activity dashboard, int id) {
        return DashboardTest.shown(dashboard).getView().findViewById(id);
    }

    /**
     * Reads one entry of the stub's accounts array; in these tests index 0 is the account that the
     * cafe login edits.
     */
    static JsonObject account(int index) {
        return STUB.state().getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    @Test
    public void showsTheProfileAndHidesTheEditsTheCodeHidesForOutlets() {
        Activity dashboard = myAccount(loginAs("cafe", "secret1"));
        assertEquals("Corner Cafe", field(dashboard, R.id.edtBusName).getText().toString());
        assertEquals("Ann", field(dashboard, R.id.edtFirstName).getText().toString());
        assertEquals("1 Main St", field(dashboard, R.id.edtDeliAddress).getText().toString());
        assertEquals("PO Box 1", field(dashboard, R.id.edtPostalAddress).getText().toString());
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.txtEditBusinessDetail).getVisibility());

        // The session is cleared before picking an outlet, so the next dashboard belongs to the
        // outlet rather than the cafe.
        new com.selravex.quickb2b.helper.helper.UserSession(dashboard).clearSession();
        Activity outlet = myAccount(DashboardTest.pickFirstOutlet());
        assertEquals("Harbour Group", field(outlet, R.id.edtBusName).getText().toString());
        // For an outlet the password change is GONE, while the business and postal edits are
        // INVISIBLE and keep their space; only the delivery edit stays visible.
        assertEquals(View.GONE, outlet.findViewById(R.id.txtChangePwd).getVisibility());
        assertEquals(View.INVISIBLE, outlet.findViewById(R.id.txtEditBusinessDetail).getVisibility());
        assertEquals(View.INVISIBLE, outlet.findViewById(R.id.txtEditPostAddressDetail).getVisibility());
        assertEquals(View.VISIBLE, outlet.findViewById(R.id.txtEditDeliAddressDetail).getVisibility());
    }

    @Test
    public void editedContactDetailsAreSavedAndShownOnTheNextVisit() {
        Activity dashboard = myAccount(loginAs("cafe", "secret1"));
        click(dashboard.findViewById(R.id.txtEditBusinessDetail));
        assertTrue(field(dashboard, R.id.edtFirstName).isEnabled());
        field(dashboard, R.id.edtBusName).setText("");
        click(dashboard.findViewById(R.id.txtBusinessDetailSave));
        // An empty business name is refused at the field, and the stub still holds the old name.
        assertEquals(dashboard.getString(R.string.bus_name_empty), field(dashboard, R.id.edtBusName).getError().toString());
        assertEquals("Corner Cafe", account(0).get("business_name").getAsString());

        click(dashboard.findViewById(R.id.txtEditBusinessDetail));
        field(dashboard, R.id.edtBusName).setText("Corner Cafe & Bar");
        field(dashboard, R.id.edtFirstName).setText("Ann Marie");
        click(dashboard.findViewById(R.id.txtBusinessDetailSave));
        waitFor(() -> snackbar(dashboard).equals("Your contact details are saved."));
        // The stub's first_name shows the save reached it; the business name is checked after the
        // revisit below.
        assertEquals("Ann Marie", account(0).get("first_name").getAsString());

        // Leaving for the info screen and coming back checks that a fresh visit shows the saved
        // values, not just text left in the fields.
        click(dashboard.findViewById(R.id.navInfo));
        myAccount(dashboard);
        assertEquals("Corner Cafe & Bar", field(dashboard, R.id.edtBusName).getText().toString());
        assertEquals("Ann Marie", field(dashboard, R.id.edtFirstName).getText().toString());
    }

    @Test
    public void deliveryAndPostalAddressesAreSavedEachWithItsOwnSave() {
        Activity dashboard = myAccount(loginAs("cafe", "secret1"));
        click(dashboard.findViewById(R.id.txtEditDeliAddressDetail));
        field(dashboard, R.id.edtDeliAddress).setText("7 New Rd");
        field(dashboard, R.id.edtDeliSuburb).setText("Surry Hills");
        click(dashboard.findViewById(R.id.txtDeliAddDetailSave));
        waitFor(() -> snackbar(dashboard).equals("Your delivery address is saved."));
        // Saving the delivery address changes only delivery fields; the stub's postal address is
        // still the original.
        assertEquals("Surry Hills", account(0).get("delivery_suburb").getAsString());
        assertEquals("PO Box 1", account(0).get("postal_address").getAsString());
        // The first snackbar must be gone, or its text could still be read while waiting for the
        // postal message.
        snackbarGone(dashboard);

        click(dashboard.findViewById(R.id.txtEditPostAddressDetail));
        field(dashboard, R.id.edtPostalAddress).setText("PO Box 99");
        click(dashboard.findViewById(R.id.txtPostAddDetailSave));
        waitFor(() -> snackbar(dashboard).equals("Your postal address is saved."));
        assertEquals("PO Box 99", account(0).get("postal_address").getAsString());
        // The postal save leaves the delivery address that was just saved in place.
        assertEquals("7 New Rd", account(0).get("delivery_address").getAsString());

        click(dashboard.findViewById(R.id.navInfo));
        myAccount(dashboard);
        assertEquals("7 New Rd", field(dashboard, R.id.edtDeliAddress).getText().toString());
        assertEquals("PO Box 99", field(dashboard, R.id.edtPostalAddress).getText().toString());
    }
}
