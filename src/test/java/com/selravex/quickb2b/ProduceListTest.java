/*
 * Checks the produce list on the dashboard: loading, totals, invalid quantities, swipe to delete,
 * drag to reorder, A–Z sorting, the outlet picker link and the daily featured pop-up. Before any
 * test reads rows, list waits for a given number of them and for awaitReplies. names, total and
 * typeQuantity then read and change rows as a user would. Reordering is driven through the list's
 * ItemTouchHelper callback, reached by reflection, and its result is checked both on screen and in
 * the draft that the next save sends. Saved changes are verified in STUB.state(), and settings
 * placed there steer whether the featured pop-up appears.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.JsonArray;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProduceListTest extends AppTestBase {

    /** The produce list's rows once it has loaded and its featured-product call is answered. */
    static RecyclerView list(Activity dashboard, int rows) {
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == rows);
        awaitReplies();
        return list;
    }

    /**
     * Takes each row's title when it is visible and otherwise its txtItem text, so rows of either
     * kind give one name.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.txtItemTitle);
            names.add(title.getVisibility() == View.VISIBLE ? title.getText().toString()
                    : ((TextView) row.findViewById(R.id.txtItem)).getText().toString());
        }
        return names;
    }

    static String total(Activity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.txtTotalPrice)).getText().toString();
    }

    /**
     * Focuses the field first and then sets the text, as a user typing into that row would.
     */
    static void typeQuantity(RecyclerView list, int row, String quantity) {
        EditText qty = list.getChildAt(row).findViewById(R.id.edtTxtQty);
        qty.requestFocus();
        qty.setText(quantity);
    }

    @Test
    public void loadsTheUsersItemsWithPricesAndSavedQuantities() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = list(dashboard, 5);
        assertEquals(List.of("Zucchini", "Apples Pink Lady", "Carrots", "Specials", "Organic Strawberries"), names(list));
        assertEquals("$5.10", ((TextView) list.getChildAt(0).findViewById(R.id.txtItemPrice)).getText().toString());
        assertEquals("2", ((EditText) list.getChildAt(0).findViewById(R.id.edtTxtQty)).getText().toString());
        assertEquals("1.5", ((EditText) list.getChildAt(2).findViewById(R.id.edtTxtQty)).getText().toString());
        // $13.20 is Zucchini's 2 × $5.10 = $10.20 plus Carrots' 1.5 at $2.00 = $3.00, with Apples
        // empty.
        assertEquals("$13.20", total(dashboard));
    }

    @Test
    public void anEmptyListShowsTheNoProductsViewWithItsLinkToSearch() {
        Activity dashboard = DashboardTest.pickFirstOutlet();
        // G201's item list in the stub is emptied before the list screen is opened again.
        STUB.state().getAsJsonObject("items").add("G201", new JsonArray());
        DashboardTest.click(dashboard.findViewById(R.id.navMyProduceList));
        View empty = dashboard.findViewById(R.id.llayNoProduct);
        // The no-products layout must be visible both through the activity lookup and in the shown
        // fragment's view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE && DashboardTest.shown(dashboard).getView().findViewById(R.id.llayNoProduct).getVisibility() == View.VISIBLE);
        TextView link = DashboardTest.shown(dashboard).getView().findViewById(R.id.txtLinkSearchProduct);
        ((Spanned) link.getText()).getSpans(0, 10, ClickableSpan.class)[0].onClick(link);
        assertEquals(SearchProductFragment.class, DashboardTest.shown(dashboard).getClass());
    }

    @Test
    public void typedQuantitiesUpdateTheTotalAndInvalidOnesAreRefused() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = list(dashboard, 5);
        typeQuantity(list, 1, "3");
        // Apples at 3 adds $13.50 to $13.20, so Apples cost $4.50 each.
        assertEquals("$26.70", total(dashboard));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llayPrice).getVisibility());

        // '1.2.3' is refused with a snackbar and the row counts as empty again, taking the total
        // back to $13.20.
        typeQuantity(list, 1, "1.2.3");
        waitFor(() -> snackbar(dashboard).length() > 0);
        assertEquals("Please enter valid quantity.", snackbar(dashboard));
        assertEquals("$13.20", total(dashboard));
    }

    @Test
    public void swipedRowStaysOpenAndItsDeleteRemovesTheItemAndUpdatesTheTotal() {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = list(dashboard, 5);
        SwipeLayout swipe = list.getChildAt(0).findViewById(R.id.swipe);
        // Opens the row without animation; the row is looked up again afterwards to check that it
        // stayed open.
        swipe.open(false, true);
        waitFor(() -> true);
        assertEquals(SwipeLayout.Status.Open, ((SwipeLayout) list.getChildAt(0).findViewById(R.id.swipe)).getOpenStatus());

        click(list.getChildAt(0).findViewById(R.id.llayDelete));
        // Deleting Zucchini removes $10.20, leaving $3.00, and the stub's C100 list shrinks to
        // three entries.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals(List.of("Apples Pink Lady", "Carrots", "Specials", "Organic Strawberries"), names(list));
        assertEquals("$3.00", total(dashboard));
        assertEquals(3, STUB.state().getAsJsonObject("items").getAsJsonArray("C100").size());
    }

    /** Drags the row at the first position down one row at a time, as the list's touch helper does. */
    static void drag(RecyclerView list, int from, int to) throws Exception {
        // ItemTouchHelper keeps its callback in the private mCallback field, which is read from
        // the list's first item decoration, taken to be the touch helper.
        Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
        callbackField.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) callbackField.get(list.getItemDecorationAt(0));
        // Each step swaps neighbours, so drag(list, 0, 2) moves Zucchini from 0 to 1 and then from
        // 1 to 2.
        for (int i = from; i < to; i++) {
            drag.onMove(list, list.findViewHolderForAdapterPosition(i), list.findViewHolderForAdapterPosition(i + 1));
            waitFor(() -> true);
        }
        // Returning to idle ends the drag, as releasing the finger would.
        drag.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        waitFor(() -> true);
    }

    @Test
    public void draggedOrderIsTheOneTheNextDraftSaveSends() throws Exception {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = list(dashboard, 5);
        drag(list, 0, 2);
        assertEquals(List.of("Apples Pink Lady", "Carrots", "Zucchini", "Specials", "Organic Strawberries"), names(list));

        click(dashboard.findViewById(R.id.navInfo));
        // The first draft sent carries "orderFlag":1 for the reordered list, and the stub's first
        // item then becomes Apples.
        String draft = runDraftJobs().get(0);
        assertTrue(draft, draft.contains("\"orderFlag\":1"));
        waitFor(() -> "APL01".equals(STUB.state().getAsJsonObject("items").getAsJsonArray("C100").get(0).getAsJsonObject().get("item_code").getAsString()));
        click(dashboard.findViewById(R.id.navMyProduceList));
        // Reloading the list shows the dragged order as the stub now holds it.
        assertEquals(List.of("Apples Pink Lady", "Carrots", "Zucchini", "Specials", "Organic Strawberries"), names(list(dashboard, 5)));
    }

    @Test
    public void aDraggedRowTakesItsOwnQuantityAndKeepsOneSwipeListener() throws Exception {
        Activity dashboard = loginAs("cafe", "secret1");
        RecyclerView list = list(dashboard, 5);
        drag(list, 0, 1);
        assertEquals("Apples Pink Lady", names(list).get(0));
        typeQuantity(list, 0, "3");
        // This is the same $26.70 as typing 3 into Apples in its original row, so the quantity
        // follows the moved item rather than the position.
        assertEquals("$26.70", total(dashboard));

        // Rebinding every row must not add another swipe listener, and SwipeLayout's private list
        // is read to count them.
        list.getAdapter().notifyDataSetChanged();
        waitFor(() -> true);
        Field listeners = SwipeLayout.class.getDeclaredField("mSwipeListeners");
        listeners.setAccessible(true);
        assertEquals(1, ((List<?>) listeners.get(list.getChildAt(0).findViewById(R.id.swipe))).size());
    }

    @Test
    public void azOrderAsksThenReloadsSortedByName() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navAZOrder));
        // The A–Z action asks for confirmation first, and accepting it reloads the list.
        waitFor(() -> dialog().contains(dashboard.getString(R.string.atoz_order_msg)));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(DashboardTest.shown(dashboard).getView().findViewById(R.id.recyclerView)).get(0).equals("Apples Pink Lady"));
        // Zucchini moves below Carrots, while Specials and Organic Strawberries stay last.
        assertEquals(List.of("Apples Pink Lady", "Carrots", "Zucchini", "Specials", "Organic Strawberries"),
                names(DashboardTest.shown(dashboard).getView().findViewById(R.id.recyclerView)));
    }

    @Test
    public void changeOutletOpensTheOutletPicker() {
        Activity dashboard = DashboardTest.pickFirstOutlet();
        TextView outlet = dashboard.findViewById(R.id.txtBusinessName);
        // The outlet's name must show before the change link is used.
        waitFor(() -> "Harbour Bistro".equals(outlet.getText().toString()));
        click(dashboard.findViewById(R.id.txtChangeOutlet));
        assertEquals(GetOutletActivity.class, next(dashboard).getClass());
    }

    static long featuredPopUps() {
        // Counts every dialog shown so far that contains the featured image, whether or not it is
        // still open.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.ivFeatured) != null).count();
    }

    @Test
    public void featuredPopUpShowsOnceADayAndNotWhenTheServerSaysNot() {
        Activity dashboard = loginAs("cafe", "secret1");
        // Logging in shows the pop-up once, with the product text and an image.
        waitFor(() -> featuredPopUps() == 1);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        WebView web = popup.findViewById(R.id.webView);
        assertTrue(webPage(web).contains("Organic Strawberries"));
        ImageView image = popup.findViewById(R.id.ivFeatured);
        waitFor(() -> image.getDrawable() != null);
        popup.dismiss();

        click(dashboard.findViewById(R.id.navMyProduceList));
        list(dashboard, 5);
        // Waiting for the spinner to close means the featured call has answered, so a missing
        // pop-up is not just a late one.
        waitFor(() -> !progressShowing());
        assertEquals(1, featuredPopUps());

        // A new date with show set to 0 keeps the pop-up away, so the server's flag overrides a
        // changed date.
        STUB.state().getAsJsonObject("client").getAsJsonObject("featured").addProperty("date", "2026-12-15");
        STUB.state().getAsJsonObject("client").getAsJsonObject("featured").addProperty("show", 0);
        click(dashboard.findViewById(R.id.navMyProduceList));
        list(dashboard, 5);
        waitFor(() -> !progressShowing());
        assertEquals(1, featuredPopUps());

        // show set to 1 with yet another date brings a second pop-up.
        STUB.state().getAsJsonObject("client").getAsJsonObject("featured").addProperty("show", 1);
        STUB.state().getAsJsonObject("client").getAsJsonObject("featured").addProperty("date", "2026-12-16");
        click(dashboard.findViewById(R.id.navMyProduceList));
        waitFor(() -> featuredPopUps() == 2);
    }

    /** The list's spinner shows until its featured-product call has answered. */
    static boolean progressShowing() {
        // Only a ProgressDialog that is the latest dialog and is still showing counts.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof android.app.ProgressDialog && latest.isShowing();
    }
}
