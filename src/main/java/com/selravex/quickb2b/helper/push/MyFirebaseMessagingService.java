/*
 * Turns incoming Firebase Cloud Messaging notification payloads into a high-priority system
 * notification that opens DashBoardActivity when tapped. onMessageReceived drops any message that
 * has no notification part and passes its title and body to sendNotification. sendNotification
 * registers the channel on Android O and later and builds the notification with the default
 * notification sound. It then posts the notification under a fixed id.
 */
package com.selravex.quickb2b.helper.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selravex.quickb2b.R;
import com.selravex.quickb2b.helper.activity.DashBoardActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * The builder and the NotificationChannel must use this same id, or the notification is not
     * shown on Android O and later.
     */
    public static final String channelId = "10001";
    String channelName = "Channel Name";
    int importance = NotificationManager.IMPORTANCE_HIGH;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        // data-only messages carry no notification payload
        if (notification == null) {
            return;
        }
        sendNotification(notification.getTitle(), notification.getBody());
    }

    private void sendNotification(String messageTitle, String messageBody) {
        Intent intent = new Intent(this, DashBoardActivity.class);
        // This one-shot intent is set on the builder first, but the TaskStackBuilder intent
        // replaces it as the content intent before the notification is posted.
        PendingIntent
                pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and older releases ignore the channel id given to the
        // builder. Calling createNotificationChannel for a channel that already exists does not
        // reset its importance, so running it on every message keeps the user's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources()
                                , R.mipmap.ic_launcher))
                        .setContentTitle(messageTitle != null ? messageTitle : getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Priority takes effect before Android O, where there are no channels; on O and later the
        // channel importance decides instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // for optimized navigation using "back" button from an activity directly to our app's launcher
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new notification update the extras of
        // the same pending intent instead of creating a second one.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        notificationBuilder.setContentIntent(resultPendingIntent);

        // Because the id 1234 never changes, each new notification replaces the one still shown,
        // and only the latest message stays visible.
        notificationManager.notify(1234, notificationBuilder.build());
    }
}
