/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed token is saved in the user session. A
 * message that carries a notification payload is shown as a system notification that opens
 * DashBoardActivity when tapped, and messages without that payload are ignored. On Android O and
 * later the channel is created before each post. Every post uses the same notification id, so a
 * new message replaces the one already showing.
 */
package com.selravex.quickb2b.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;
import com.selravex.quickb2b.helper.UserSession;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * The same id is used to create the channel and to build each notification; on Android O and
     * later a notification posted to a channel that doesn't exist is not shown.
     */
    public static final String  channelId = "10001";
    String channelName = "Channel Name";
    int importance = NotificationManager.IMPORTANCE_HIGH;

    /**
     * Called when a new FCM token is generated or the previous one is updated.
     **/
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.e(TAG, "Refreshed token");
        sendRegistrationToServer(s);

    }

    /**
     * Stores the FCM token in the user session.
     **/
    private void sendRegistrationToServer(String token) {
        UserSession session = new UserSession(getApplicationContext());
        session.setGCMToken(token);
    }

    /**
     * Called when message is received.
     * @param remoteMessages Object containing the message data and fields.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessages) {
        // Data-only messages have no notification part, so they stop here and nothing is shown.
        if (remoteMessages.getNotification() == null) {
            return;
        }
        sendNotification(remoteMessages.getNotification().getTitle(),remoteMessages.getNotification().getBody());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // This content intent is later replaced on the builder by the task-stack PendingIntent, so
        // that one is what a tap actually fires.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists keeps the user's importance settings, so
            // doing it for every message leaves an existing channel as it is.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentTitle(title != null ? title : getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri).setContentIntent(pendingIntent);
        // Priority only affects devices below Android O; from O on, the channel's importance
        // applies.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its Intent
        // on each message.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(resultPendingIntent);
        // The fixed id means each new message replaces the notification still showing instead of
        // adding another.
        notificationManager.notify(1234, notificationBuilder.build());
    }
}
