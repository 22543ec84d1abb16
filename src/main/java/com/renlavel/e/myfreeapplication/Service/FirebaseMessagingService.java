/*
 * Turns each incoming push message into a system notification. The message's data map supplies the
 * title and body, and tapping the notification opens MenuActivity.
 */
package com.renlavel.e.myfreeapplication.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.renlavel.e.myfreeapplication.Activities.MenuActivity;
import com.renlavel.e.myfreeapplication.R;

import java.util.Map;

/**
 * The push service: shows each message it receives as a notification that opens MenuActivity.
 * The side menu's notifications switch enables and disables this component.
 */
public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
    /**
     * One id names both the channel that is created and the channel the builder posts to, so the
     * two must match.
     */
    private static final String CHANNEL_ID = "workout";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Intent intent = new Intent(this, MenuActivity.class);
        // NEW_TASK lets a service context start an activity. CLEAR_TOP reuses an open MenuActivity
        // and drops the screens above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.timer_org)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("body"))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The id is always 0, so each new message replaces the notification still shown instead of
        // adding another.
        notificationManager.notify(0, notification);
    }
}
