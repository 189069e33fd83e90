/*
 * Tests the dashboard: choosing one of a group's outlets, the navigation drawer and the screens it
 * opens, saving the draft when leaving the produce list, logout, the double-back exit and the
 * handling of accounts made inactive. The helper shown reads the fragment in the main container
 * after the looper has run, settle carries a drawer slide to its end, and pickFirstOutlet logs in
 * as the group and opens the first of its two outlets. ProduceListTest and the base class supply
 * the other helpers.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.activity.LoginActivity;
import com.selravex.quickb2b.helper.fragment.FeaturedFragment;
import com.selravex.quickb2b.helper.fragment.InfoFragment;
import com.selravex.quickb2b.helper.fragment.LinkFragment;
import com.selravex.quickb2b.helper.fragment.MyAccountFragment;
import com.selravex.quickb2b.helper.fragment.MyProduceListFragment;
import com.selravex.quickb2b.helper.fragment.OrderFragment;
import com.selravex.quickb2b.helper.fragment.search_product.SearchProductFragment;
import com.selravex.quickb2b.helper.helper.UserSession;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class DashboardTest extends AppTestBase {

    /**
     * Runs pending main-looper work first, so that a fragment transaction started by the last
     * click has been applied before the container is read.
     */
    static Fragment shown(Activity dashboard) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentById(R.id.relLayMain);
    }

    /** Lets the drawer's slide finish (Robolectric draws no frames to drive it). */
    static void settle(DrawerLayout drawer) {
        // Moves the clock past the slide's duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Called by hand because Robolectric draws no frame that would call it, and the drawer's
        // position only advances here.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the group and picks its first outlet. */
    static Activity pickFirstOutlet() {
        Activity picker = loginAs("group", "secret2");
        RecyclerView outlets = picker.findViewById(R.id.recyclerViewOutlet);
        // Waits for both outlet rows to be laid out. The stub gives the group exactly these two
        // outlets, in this order.
        waitFor(() -> outlets.getChildCount() == 2);
        assertEquals("Harbour Bistro", ((TextView) outlets.getChildAt(0).findViewById(R.id.txtViewName)).getText().toString());
        assertEquals("Harbour Bar", ((TextView) outlets.getChildAt(1).findViewById(R.id.txtViewName)).getText().toString());
        click(outlets.getChildAt(0).findViewById(R.id.rlayOutlets));
        return next(picker);
    }

    @Test
    public void pickingAnOutletMakesItTheCurrentUser() {
        Activity dashboard = pickFirstOutlet();
        assertEquals(DashBoardActivity.class, dashboard.getClass());
        UserSession session = new UserSession(dashboard);
        // After the pick, the outlet's code becomes the current user while the group's code is
        // kept as the default.
        assertEquals("G201", session.getUserId());
        assertEquals("G200", session.getDefaultUserId());
        assertEquals("Harbour Bistro", session.getOutletName());
        // A new launch with this session opens the outlet picker again, not the dashboard.
        assertEquals(GetOutletActivity.class, launch().getClass());
    }

    @Test
    public void drawerShowsTheAppNameAndOpensEachScreen() {
        Activity dashboard = loginAs("cafe", "secret1");
        assertEquals("Fresh Produce Co", ((TextView) dashboard.findViewById(R.id.txtViewAppName)).getText().toString());
        assertEquals("Fresh Produce Co", ((TextView) dashboard.findViewById(R.id.txtViewAppNameMenu)).getText().toString());
        assertTrue(shown(dashboard) instanceof MyProduceListFragment);

        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        click(dashboard.findViewById(R.id.imgMenu));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(dashboard.findViewById(R.id.imgMenu));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // items and screens are parallel arrays. The A-to-Z entry and My Produce List both end on
        // MyProduceListFragment.
        int[] items = {R.id.navSearchProduce, R.id.navOrder, R.id.navMyAccount, R.id.navFeatured, R.id.navLink,
                R.id.navInfo, R.id.navAZOrder, R.id.navMyProduceList};
        Class<?>[] screens = {SearchProductFragment.class, OrderFragment.class, MyAccountFragment.class, FeaturedFragment.class,
                LinkFragment.class, InfoFragment.class, MyProduceListFragment.class, MyProduceListFragment.class};
        for (int i = 0; i < items.length; i++) {
            click(dashboard.findViewById(items[i]));
            assertEquals(screens[i], shown(dashboard).getClass());
        }

        click(dashboard.findViewById(R.id.txtViewDevelopedBy));
        // The developer credit starts a browser view intent; the test only reads the intent and
        // does not start it.
        Intent web = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://acmesoft.example/", web.getDataString());
    }

    @Test
    public void leavingTheAtoZListSavesItsDraftAndHidesTheTotal() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navAZOrder));
        // Opening the A-to-Z list shows its message and the total bar. runDraftJobs then drains
        // the saves queued so far, so the later count covers only the leave.
        waitFor(() -> dialog().contains(dashboard.getString(R.string.atoz_order_msg)));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llayPrice).getVisibility());
        runDraftJobs();

        click(dashboard.findViewById(R.id.navInfo));
        assertEquals(View.GONE, dashboard.findViewById(R.id.llayPrice).getVisibility());
        // Leaving the list hides the total and queues exactly one draft save.
        assertEquals(1, runDraftJobs().size());
    }

    @Test
    public void theDrawersBackIconLeavesTheListShownAndLeavingItLaterSavesIt() {
        Activity dashboard = loginAs("cafe", "secret1");
        ProduceListTest.list(dashboard, 5);
        // The drawer's back icon keeps the list on screen: the total stays visible, and the draft
        // is saved only once another screen is picked.
        click(dashboard.findViewById(R.id.imgViewBack));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.llayPrice).getVisibility());
        runDraftJobs();

        click(dashboard.findViewById(R.id.navInfo));
        assertEquals(View.GONE, dashboard.findViewById(R.id.llayPrice).getVisibility());
        assertEquals(1, runDraftJobs().size());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        Activity dashboard = loginAs("cafe", "secret1");
        click(dashboard.findViewById(R.id.navLogout));
        assertEquals(LoginActivity.class, next(dashboard).getClass());
        // Logout clears the session, so the next launch also goes to the login screen.
        assertFalse(new UserSession(dashboard).isUserLogin());
        assertEquals(LoginActivity.class, launch().getClass());
    }

    @Test
    public void backClosesTheDrawerThenAsksForASecondPressWithinTwoSeconds() throws Exception {
        Activity dashboard = loginAs("cafe", "secret1");
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        click(dashboard.findViewById(R.id.imgMenu));
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, back only closes it and shows no snackbar.
        dashboard.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("", snackbar(dashboard));

        // The private flag is read by reflection to see how long the exit window stays open.
        java.lang.reflect.Field pressed = DashBoardActivity.class.getDeclaredField("doubleBackToExitPressedOnce");
        pressed.setAccessible(true);
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dashboard.getString(R.string.press_back_again), snackbar(dashboard));
        assertTrue(pressed.getBoolean(dashboard));
        // One second later the flag still holds, so a second press here would still count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(pressed.getBoolean(dashboard));
        // After two seconds in all, the flag is cleared and a later press starts over.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(pressed.getBoolean(dashboard));
    }

    @Test
    public void inactiveUserIsLoggedOutOrSentBackToTheOutlets() {
        // A user who logged in before the account was made inactive.
        new UserSession(RuntimeEnvironment.getApplication()).setUserId("I400", "Old Shop", "", "", "", "", "", "", "");
        // The stored session skips the login screen, and the dashboard's request then finds the
        // account inactive.
        Activity dashboard = launch();
        waitFor(() -> dialog().contains("Your account is not active. Please contact us."));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button of the plain alert logs the user out and opens the login screen.
        assertEquals(LoginActivity.class, next(dashboard).getClass());
        assertFalse(new UserSession(dashboard).isUserLogin());

        // Resets the stub mid-test so the outlet case starts again from the seeded accounts.
        STUB.reset();
        Activity outlet = pickFirstOutlet();
        // Makes the third seeded account inactive after the outlet was picked, so the next
        // request, made by opening Orders, is refused.
        STUB.state().getAsJsonArray("accounts").get(2).getAsJsonObject().addProperty("state", "inactive");
        click(outlet.findViewById(R.id.navOrder));
        waitFor(() -> dialog().contains("Your account is not active."));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // For an outlet user, the refusal returns to the outlet picker and the session's user
        // falls back to the group's code.
        assertEquals(GetOutletActivity.class, next(outlet).getClass());
        assertEquals("G200", new UserSession(outlet).getUserId());
    }
}
