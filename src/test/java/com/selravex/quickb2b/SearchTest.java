/*
 * Drives the dashboard's product search against the stub backend: search by name, category headers
 * that expand to product lists, recovery after being offline, and adding a search result to the
 * user's produce list. searchScreen is the shared start for every test: it logs in, opens the
 * search tab and waits for the category headers. Later steps wait with waitFor for the view counts
 * or snackbar texts that the backend replies produce. The expected names and counts follow the
 * stub's seed data.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SearchTest extends AppTestBase {

    /**
     * The wait needs the seed to hold exactly three categories for the "cafe" client.
     */
    static Activity searchScreen() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navSearchProduce));
        ViewGroup categories = dashboard.findViewById(R.id.llaySearchList);
        waitFor(() -> categories.getChildCount() == 3);
        return dashboard;
    }

    /**
     * Reads the lblListItem text of each child the RecyclerView currently has laid out, in order.
     * It sees only attached children, not every adapter item.
     */
    static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.lblListItem)).getText().toString());
        }
        return names;
    }

    @Test
    public void searchByNameListsTheMatchingProducts() {
        Activity dashboard = searchScreen();
        EditText search = dashboard.findViewById(R.id.edtSearch);
        click(dashboard.findViewById(R.id.txtSearch));
        // An empty field must give the empty-field alert. snackbarGone clears it so the later
        // snackbar check cannot match this old message.
        assertEquals(dashboard.getString(R.string.alert_empty_search_field), snackbar(dashboard));
        snackbarGone(dashboard);

        search.setText("kiwi");
        // The keyboard's Done action must start the same search as the button. The stub
        // lower-cases both sides and answers status 0 with "No products found." when no active
        // product name contains the text.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> snackbar(dashboard).equals("No products found."));

        // "an" is found in both "Bananas Cavendish" and "Organic Strawberries". Results come back
        // in the stub's product order, limited to status Active.
        search.setText("an");
        click(dashboard.findViewById(R.id.txtSearch));
        RecyclerView results = dashboard.findViewById(R.id.listSearchItem);
        waitFor(() -> results.getChildCount() == 2);
        assertEquals(List.of("Bananas Cavendish", "Organic Strawberries"), rows(results));
    }

    @Test
    public void categoriesShowAsHeadersAndEachOpensItsProductsOnce() {
        Activity dashboard = searchScreen();
        ViewGroup categories = dashboard.findViewById(R.id.llaySearchList);
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            headers.add(((TextView) categories.getChildAt(i).findViewById(R.id.lblListHeader)).getText().toString());
        }
        // Headers are expected in the order of the stub's categories array.
        assertEquals(List.of("Fruit", "Vegetables", "Herbs"), headers);

        View vegetables = categories.getChildAt(1);
        RecyclerView products = vegetables.findViewById(R.id.listResultAlphabaticallySearch);
        // The stub's category search matches products whose category_id equals the sent id, so
        // Vegetables should yield exactly these two.
        click(vegetables.findViewById(R.id.lblListHeader));
        waitFor(() -> products.getChildCount() == 2);
        assertEquals(List.of("Carrots", "Zucchini"), rows(products));

        // Renames the stub's third product so that any refetch would show the new name. The
        // unchanged names checked below show the first tap's rows are reused rather than loaded
        // again.
        STUB.state().getAsJsonArray("products").get(2).getAsJsonObject().addProperty("item_name", "Renamed");
        // The second tap collapses the section to GONE and the third expands it again.
        click(vegetables.findViewById(R.id.lblListHeader));
        assertEquals(View.GONE, products.getVisibility());
        click(vegetables.findViewById(R.id.lblListHeader));
        waitFor(() -> true);
        assertEquals(View.VISIBLE, products.getVisibility());
        assertEquals(List.of("Carrots", "Zucchini"), rows(products));
    }

    @Test
    public void offlineACategoryLoadsItsProductsOnRetryAndASearchStillWorks() {
        Activity dashboard = searchScreen();
        String offline = dashboard.getString(R.string.alert_no_internet);
        View vegetables = ((ViewGroup) dashboard.findViewById(R.id.llaySearchList)).getChildAt(1);
        RecyclerView products = vegetables.findViewById(R.id.listResultAlphabaticallySearch);
        // While offline, the header tap must show the no-internet snackbar. Its action retries the
        // load once the connection is back.
        LinksTest.setOnline(false);
        click(vegetables.findViewById(R.id.lblListHeader));
        waitFor(() -> snackbar(dashboard).startsWith(offline));
        LinksTest.setOnline(true);
        // Clicking the Material snackbar's action button after reconnecting is what retries, so
        // the products appear without another header tap.
        click(dashboard.findViewById(com.google.android.material.R.id.snackbar_action));
        waitFor(() -> products.getChildCount() == 2);
        assertEquals(List.of("Carrots", "Zucchini"), rows(products));
        // This makes the second offline check match a new snackbar rather than a leftover one.
        snackbarGone(dashboard);

        LinksTest.setOnline(false);
        // Reopening the search tab offline shows the alert. A search made after reconnecting must
        // still return both "an" matches.
        click(dashboard.findViewById(R.id.navSearchProduce));
        waitFor(() -> snackbar(dashboard).startsWith(offline));
        LinksTest.setOnline(true);
        ((EditText) dashboard.findViewById(R.id.edtSearch)).setText("an");
        click(dashboard.findViewById(R.id.txtSearch));
        RecyclerView results = dashboard.findViewById(R.id.listSearchItem);
        waitFor(() -> results.getChildCount() == 2);
    }

    @Test
    public void addingAResultPutsItOnTheProduceList() {
        Activity dashboard = searchScreen();
        EditText search = dashboard.findViewById(R.id.edtSearch);
        search.setText("banana");
        click(dashboard.findViewById(R.id.txtSearch));
        RecyclerView results = dashboard.findViewById(R.id.listSearchItem);
        waitFor(() -> results.getChildCount() == 1);
        // The stub answers status 1 the first time and status 0 "already on your list" once the
        // item_code is in the user's items. The second tap below checks that refusal.
        click(results.getChildAt(0).findViewById(R.id.llayAddProduct));
        waitFor(() -> snackbar(dashboard).equals("The product has been added to your list."));
        snackbarGone(dashboard);

        click(results.getChildAt(0).findViewById(R.id.llayAddProduct));
        waitFor(() -> snackbar(dashboard).equals("This product is already on your list."));

        click(dashboard.findViewById(R.id.navMyProduceList));
        // Six is the expected produce-list length including the product just added.
        assertTrue(ProduceListTest.names(ProduceListTest.list(dashboard, 6)).contains("Bananas Cavendish"));
    }
}
