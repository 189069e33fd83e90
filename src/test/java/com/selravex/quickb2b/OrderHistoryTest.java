/*
 * Checks the order history screen, both empty and after two orders. placeOrder goes through the
 * list, the confirm dialog and the thank-you dialog. It then runs the queued draft jobs and waits
 * until the stub's saved quantities are zeroed, so each order starts from a cleared list. orders
 * opens the history and waits for a given number of visible rows, counting groups plus any
 * expanded lines.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class OrderHistoryTest extends AppTestBase {

    /** Places an order of the list's saved quantities plus one typed quantity. */
    static void placeOrder(Activity dashboard, int row, String quantity) {
        RecyclerView list = ProduceListTest.list(dashboard, 5);
        ProduceListTest.typeQuantity(list, row, quantity);
        click(DashboardTest.shown(dashboard).getView().findViewById(R.id.txtPlaceOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtConfirm));
        waitFor(() -> dialog().contains("Thank you"));
        runDraftJobs();
        // Zucchini's saved quantity dropping to 0 shows that the post-order draft has been saved.
        waitFor(() -> OrderTest.quantity("ZUC01") == 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtCloseDialog));
    }

    static ExpandableListView orders(Activity dashboard, int count) {
        click(dashboard.findViewById(R.id.navOrder));
        ExpandableListView orders = DashboardTest.shown(dashboard).getView().findViewById(R.id.expListViewOrder);
        // getChildCount counts visible rows, so with nothing expanded it equals the number of
        // orders.
        waitFor(() -> orders.getChildCount() == count);
        return orders;
    }

    @Test
    public void withoutOrdersTheServerMessageShows() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navOrder));
        waitFor(() -> snackbar(dashboard).equals("You have not placed any orders yet."));
        assertEquals(View.GONE, DashboardTest.shown(dashboard).getView().findViewById(R.id.llayMainView).getVisibility());
    }

    @Test
    public void placedOrdersAreListedAndExpandToTheirLines() {
        Activity dashboard = loginAs("cafe", "secret1");
        placeOrder(dashboard, 1, "4");
        // Row 4 is Organic Strawberries; after the first order zeroed the list, it is the only
        // line of the second order.
        placeOrder(dashboard, 3 + 1, "2");
        ExpandableListView orders = orders(dashboard, 2);
        List<String> newest = texts(orders.getChildAt(0));
        // The newest order, 1002, is listed first with its number, a dd/MM/yyyy date and a
        // two-digit hours and minutes time.
        assertEquals("1002", newest.get(0));
        assertTrue(newest.get(1), newest.get(1).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(newest.get(2), newest.get(2).matches("\\d\\d:\\d\\d"));
        assertEquals("1001", texts(orders.getChildAt(1)).get(0));

        orders.expandGroup(1);
        // Five rows: the two orders plus the three lines of 1001, in the list's row order.
        waitFor(() -> orders.getChildCount() == 5);
        assertEquals(List.of("Zucchini", "2"), texts(orders.getChildAt(2)));
        assertEquals(List.of("Apples Pink Lady", "4"), texts(orders.getChildAt(3)));
        assertEquals(List.of("Carrots", "1.5"), texts(orders.getChildAt(4)));

        // The stub's order line is renamed after loading, and the checks below still expect the
        // names as placed.
        STUB.state().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonArray("lines")
                .get(0).getAsJsonObject().addProperty("inventory_name", "Changed");
        orders.expandGroup(0);
        // Three rows: expanding group 0 closes group 1, leaving two orders and the one line of
        // 1002.
        waitFor(() -> orders.getChildCount() == 3 && orders.isGroupExpanded(0));
        assertFalse(orders.isGroupExpanded(1));
        assertEquals(List.of("Organic Strawberries", "2"), texts(orders.getChildAt(1)));
        orders.expandGroup(1);
        waitFor(() -> orders.getChildCount() == 5);
        assertEquals(List.of("Zucchini", "2"), texts(orders.getChildAt(2)));
    }
}
