/*
 * Checks where the splash screen sends the user. With nobody logged in it goes to login and keeps
 * the company name. Logged-in users go to outlet choice or the dashboard, depending on their
 * account. Offline it shows a no-connection snackbar whose retry continues, and a refused client
 * code shows the server's message and stays put.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.activity.GetOutletActivity;
import com.selravex.quickb2b.helper.activity.LoginActivity;
import com.selravex.quickb2b.helper.activity.SplashActivity;
import com.selravex.quickb2b.helper.helper.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashTest extends AppTestBase {

    @Test
    public void keepsAppNameAndGoesToLoginWhenNobodyIsLoggedIn() {
        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        // The name comes from the stub's getCompanydetails.json reply and is read back through
        // UserSession.
        assertEquals("Fresh Produce Co", new UserSession(login).getAppName());
    }

    @Test
    public void routesLoggedInUsersByTheirOutlets() {
        // The stub counts as outlets the accounts whose parent is the user's code. "group" is
        // expected to have some and "cafe" none.
        Activity outlets = loginAs("group", "secret2");
        assertEquals(GetOutletActivity.class, launch().getClass());

        // Logging out first keeps the "group" session from deciding the second launch.
        new UserSession(outlets).clearSession();
        loginAs("cafe", "secret1");
        assertEquals(DashBoardActivity.class, launch().getClass());
    }

    @Test
    public void offlineStartSaysNoConnectionAndItsRetryGoesOn() {
        LinksTest.setOnline(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> snackbar(splash).startsWith(splash.getString(R.string.alert_no_internet)));
        LinksTest.setOnline(true);
        click(splash.findViewById(com.google.android.material.R.id.snackbar_action));
        assertEquals(LoginActivity.class, next(splash).getClass());
    }

    @Test
    public void refusedClientCodeShowsTheServerMessageAndStays() {
        // The stub refuses any request whose client_code differs from its client's, with status 0
        // and "Unknown client.". Changing the stub's own code therefore makes the app's request
        // fail.
        STUB.state().getAsJsonObject("client").addProperty("client_code", "OTHER");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> snackbar(splash).length() > 0);
        assertEquals("Unknown client.", snackbar(splash));
        // The refusal must leave the splash in place, with no further activity started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
