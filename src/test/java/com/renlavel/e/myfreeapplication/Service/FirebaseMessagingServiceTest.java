/*
 * Delivers a push to the app's FirebaseMessagingService under Robolectric and checks the
 * notification it posts. The push is an intent whose extras carry the message, and starting the
 * service hands that intent to onStartCommand. The test then reads the posted notification's title
 * and text, and the activity its tap opens.
 */
package com.renlavel.e.myfreeapplication.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renlavel.e.myfreeapplication.Activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {

    @Test
    public void showsPushedMessageAsNotification() {
        // The "title" and "body" extras become the message's data pairs.
        Intent push = new Intent().putExtra("title", "Workout time").putExtra("body", "Your circuit is waiting");
        // create runs the service's setup, then startCommand with flags 0 and start id 1 delivers
        // the push.
        Robolectric.buildService(FirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Workout time", shadowOf(notification).getContentTitle());
        assertEquals("Your circuit is waiting", shadowOf(notification).getContentText());
        // Tapping the notification must open MenuActivity.
        assertEquals(MenuActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
