/*
 * Tests how the app's Firebase messaging service behaves under Robolectric. A new token must reach
 * the backend's device list once a user logs in. A message carrying notification fields must be
 * posted as a system notification whose tap starts the dashboard. A data-only message must post
 * nothing.
 */
package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.push.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestBase {

    /**
     * Each call builds a new service instance through Robolectric and runs its onCreate.
     */
    static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewTokenIsKeptAndSentAtTheNextLogin() {
        // The token arrives before anyone is logged in. The stub writes each get_device.json
        // request into its devices array with the sent device_token, so finding it there after
        // loginAs shows it was posted at that later login.
        service().onNewToken("token-42");
        loginAs("cafe", "secret1");
        assertEquals("token-42", STUB.state().getAsJsonArray("devices").get(0).getAsJsonObject().get("device_token").getAsString());
    }

    @Test
    public void aNotificationMessageIsShownAndItsTapOpensTheDashboard() throws Exception {
        Bundle data = new Bundle();
        // With gcm.n.e set to 1, RemoteMessage treats the gcm.n.* keys as a notification payload.
        // That is what separates this case from the data-only test below.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Cut-off");
        data.putString("gcm.n.body", "Order cut-off is 4pm today");
        service().onMessageReceived(new RemoteMessage(data));

        // Robolectric's getNotification returns null for an id that was never posted, so a
        // different id or a missing notification fails on the next line.
        Notification shown = shadowOf(notifications()).getNotification(1234);
        assertEquals("Cut-off", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order cut-off is 4pm today", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("10001", shown.getChannelId());

        // Sending the content PendingIntent records the activity start, which
        // getNextStartedActivity then returns.
        shown.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aDataOnlyMessageShowsNothing() {
        Bundle data = new Bundle();
        data.putString("order", "1001");
        service().onMessageReceived(new RemoteMessage(data));
        // size() counts every posted notification, so the data-only message must post none at all.
        assertEquals(0, shadowOf(notifications()).size());
    }
}
