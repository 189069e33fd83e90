/*
 * Checks the produce list's order flow. This covers saving drafts when the user leaves, pauses or
 * logs out, picking a delivery date, placing an order, and refusing one that has no quantities or
 * no date. Tests change rows through the ProduceListTest helpers and change fields through type
 * and text, which look in the fragment DashboardTest.shown reports. Draft saves run as queued
 * jobs, so each test runs them with runDraftJobs and then waits on quantity, which reads an item's
 * saved quantity from the stub's C100 items. Placed orders are read back from the stub's orders
 * array.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selravex.quickb2b.helper.helper.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class OrderTest extends AppTestBase {

    /**
     * Scans the stub's C100 rows for the item code. A missing code fails the test with an
     * AssertionError naming that code, rather than returning a default.
     */
    static double quantity(String itemCode) {
        for (com.google.gson.JsonElement row : STUB.state().getAsJsonObject("items").getAsJsonArray("C100")) {
            if (row.getAsJsonObject().get("item_code").getAsString().equals(itemCode)) {
                return row.getAsJsonObject().get("quantity").getAsDouble();
            }
        }
        throw new AssertionError(itemCode);
    }

    static String text(Activity dashboard, int id) {
        return ((TextView) DashboardTest.shown(dashboard).getView().findViewById(id)).getText().toString();
    }

    static void type(Activity dashboard, int id, String text) {
        ((EditText) DashboardTest.shown(dashboard).getView().findViewById(id)).setText(text);
    }

    /**
     * Searches the view tree depth first and returns the first DatePicker found, or null when
     * there is none.
     */
    static DatePicker datePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = datePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the day after tomorrow in the delivery calendar; returns it as yyyy-MM-dd. */
    static Calendar pickDeliveryDate(Activity dashboard) {
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.rlyCalender));
        AlertDialog calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        // Two days ahead with month and year carried, so 30 January gives 1 February.
        // Calendar.MONTH is zero-based, which is what updateDate expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        datePicker(calendar.getWindow().getDecorView()).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(calendar.getButton(DialogInterface.BUTTON_POSITIVE));
        return day;
    }

    @Test
    public void draftIsSavedWhenLeavingTheListPausingAndLoggingOut() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = ProduceListTest.list(dashboard, 5);
        ProduceListTest.typeQuantity(list, 1, "4");
        type(dashboard, R.id.edtPONumber, "PO-7");
        type(dashboard, R.id.edtComment, "Back door");
        pickDeliveryDate(dashboard);
        // The shown date text is kept so it can be compared after the round trip.
        String date = text(dashboard, R.id.txtCalender);
        // Moving to another screen is the first way a draft is saved; Apples reaching 4 in the
        // stub shows the job ran.
        click(dashboard.findViewById(R.id.navInfo));
        runDraftJobs();
        waitFor(() -> quantity("APL01") == 4);

        click(dashboard.findViewById(R.id.navMyProduceList));
        list = ProduceListTest.list(dashboard, 5);
        // Back on the list, the quantity, PO number, comment and date are all restored from the
        // draft.
        assertEquals("4", ((EditText) list.getChildAt(1).findViewById(R.id.edtTxtQty)).getText().toString());
        assertEquals("PO-7", text(dashboard, R.id.edtPONumber));
        assertEquals("Back door", text(dashboard, R.id.edtComment));
        assertEquals(date, text(dashboard, R.id.txtCalender));

        ProduceListTest.typeQuantity(list, 0, "5");
        // Pausing the activity is the second save path, checked through Zucchini's 5.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        runDraftJobs();
        waitFor(() -> quantity("ZUC01") == 5);

        ProduceListTest.typeQuantity(list, 2, "7");
        // Logging out is the third save path, checked through Carrots' 7.
        click(dashboard.findViewById(R.id.navLogout));
        runDraftJobs();
        waitFor(() -> quantity("CAR01") == 7);
    }

    @Test
    public void calendarGivesADayFromTomorrowOrTheNextDelivery() {
        Activity dashboard = loginAs("cafe", "secret1");
        ProduceListTest.list(dashboard, 5);
        // With no date picked, the calendar text reads 'Next delivery'.
        assertEquals("Next delivery", text(dashboard, R.id.txtCalender));
        Calendar day = pickDeliveryDate(dashboard);
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime()), text(dashboard, R.id.txtCalender));

        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.rlyCalender));
        AlertDialog calendar = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Reopening the calendar starts it on tomorrow, not on the day picked before.
        assertEquals(tomorrow.get(Calendar.DAY_OF_MONTH), datePicker(calendar.getWindow().getDecorView()).getDayOfMonth());
        // The neutral button resets the choice to 'Next delivery'.
        click(calendar.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals("Next delivery", text(dashboard, R.id.txtCalender));
    }

    @Test
    public void placeOrderConfirmsSendsThanksAndZeroesTheList() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = ProduceListTest.list(dashboard, 5);
        ProduceListTest.typeQuantity(list, 1, "4");
        type(dashboard, R.id.edtPONumber, "PO-8");
        type(dashboard, R.id.edtComment, "Ring the bell");
        Calendar day = pickDeliveryDate(dashboard);
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.txtPlaceOrder));

        Dialog confirm = ShadowDialog.getLatestDialog();
        String question = ((TextView) confirm.findViewById(R.id.order_message)).getText().toString();
        // The confirmation names the business, the date in dd/MM/yyyy and its weekday in full, so
        // a Friday date adds 'Friday'.
        assertTrue(question, question.contains("Corner Cafe"));
        assertTrue(question, question.contains(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime())));
        assertTrue(question, question.contains(new SimpleDateFormat("EEEE", Locale.US).format(day.getTime())));
        click(confirm.findViewById(R.id.txtConfirm));

        waitFor(() -> dialog().contains("Thank you"));
        // The first order in the stub gets number 1001.
        assertTrue(dialog(), dialog().contains("Your order 1001 has been placed."));
        JsonObject order = STUB.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("PO-8", order.get("po_number").getAsString());
        assertEquals("Ring the bell", order.get("comment").getAsString());
        // The delivery date is sent as yyyy-MM-dd, not in the dd/MM/yyyy form shown on screen.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), order.get("delivery_date").getAsString());
        JsonArray lines = order.getAsJsonArray("lines");
        // Three lines in list order: the saved Zucchini 2 and Carrots 1.5 plus the typed Apples 4.
        // That puts Apples at index 1, with its quantity sent as the double 4.0.
        assertEquals(3, lines.size());
        assertEquals("Apples Pink Lady", lines.get(1).getAsJsonObject().get("inventory_name").getAsString());
        assertEquals("4.0", lines.get(1).getAsJsonObject().get("quantity").getAsString());

        runDraftJobs();
        // After the order, the draft jobs reset every saved quantity to 0.
        waitFor(() -> quantity("ZUC01") == 0 && quantity("CAR01") == 0 && quantity("APL01") == 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtCloseDialog));
        list = ProduceListTest.list(dashboard, 5);
        // Closing the thank-you dialog shows the list with empty quantities and an empty comment.
        assertEquals("", ((EditText) list.getChildAt(0).findViewById(R.id.edtTxtQty)).getText().toString());
        assertEquals("", text(dashboard, R.id.edtComment));
    }

    @Test
    public void anOrderReadsTheListsQuantitiesAndTakesTheNextDeliveryForAPassedDate() {
        Activity dashboard = loginAs("cafe", "secret1");
        // A date already passed is stored, and the list shows 'Next delivery' instead of it.
        new UserSession(dashboard).saveOrderDate("2020-01-01");
        click(dashboard.findViewById(R.id.navMyProduceList));
        RecyclerView list = ProduceListTest.list(dashboard, 5);
        assertEquals("Next delivery", text(dashboard, R.id.txtCalender));
        // Row 1 gets '.', which is not a number, and row 2 replaces Carrots' 1.5 with 3.
        ProduceListTest.typeQuantity(list, 1, ".");
        ProduceListTest.typeQuantity(list, 2, "3");
        // Focus moves to row 1 before placing, so row 2's 3 is no longer the field being edited.
        list.getChildAt(1).findViewById(R.id.edtTxtQty).requestFocus();
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.txtPlaceOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));

        waitFor(() -> dialog().contains("Thank you"));
        JsonObject order = STUB.state().getAsJsonArray("orders").get(0).getAsJsonObject();
        // The passed date is sent as an empty delivery date and the '.' row is left out, giving
        // two lines with Carrots at 3.0.
        assertEquals("", order.get("delivery_date").getAsString());
        assertEquals(2, order.getAsJsonArray("lines").size());
        assertEquals("3.0", order.getAsJsonArray("lines").get(1).getAsJsonObject().get("quantity").getAsString());
    }

    @Test
    public void aDraftTheServerRefusesIsLogged() {
        Activity dashboard = loginAs("cafe", "secret1");
        ProduceListTest.list(dashboard, 5);
        // Marking the account inactive in the stub makes the next draft save come back refused.
        MyAccountTest.account(0).addProperty("state", "inactive");
        click(dashboard.findViewById(R.id.navFeatured));
        runDraftJobs();
        // The refusal shows up only in the log, under the service's tag, with the server's message
        // after 'Draft not saved: '.
        waitFor(() -> ShadowLog.getLogsForTag("SaveDraftJobIntentService").stream()
                .anyMatch(log -> log.msg.equals("Draft not saved: Your account is not active. Please contact us.")));
    }

    @Test
    public void placeOrderNeedsAQuantityAndADate() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = ProduceListTest.list(dashboard, 5);
        // Clearing rows 0 and 2 leaves no row with a quantity.
        ProduceListTest.typeQuantity(list, 0, "");
        ProduceListTest.typeQuantity(list, 2, "");
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.txtPlaceOrder));
        // The expected text is the alert's message followed by ' OK'.
        assertEquals(dashboard.getString(R.string.alert_no_product_for_order) + " OK", dialog());

        // A stored date that cannot be parsed leaves the calendar text empty rather than 'Next
        // delivery'.
        new UserSession(dashboard).saveOrderDate("not a date");
        click(dashboard.findViewById(R.id.navMyProduceList));
        ProduceListTest.list(dashboard, 5);
        waitFor(() -> text(dashboard, R.id.txtCalender).isEmpty());
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.txtPlaceOrder));
        assertEquals(dashboard.getString(R.string.no_dispatched_date_selected) + " OK", dialog());
        // Neither refusal sent an order to the stub.
        assertEquals(0, STUB.state().getAsJsonArray("orders").size());
    }
}
