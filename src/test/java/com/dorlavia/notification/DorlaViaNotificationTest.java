/*
 * Checks that DorlaViaNotification reports the notification manager's enabled flag and opens the
 * system's per-app notification settings screen.
 */
package com.dorlavia.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;

import com.dorlavia.player.DorlaViaUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorlaViaNotificationTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh activity and a
     * fresh queue of started intents.
     */
    private final Activity activity = Robolectric.setupActivity(DorlaViaUnityPlayerActivity.class);

    @Test
    public void notificationStateFollowsTheManager() {
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        // Setting false and then true proves the result follows the manager and is not a fixed
        // value.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(DorlaViaNotification.isNotificationState(activity));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(DorlaViaNotification.isNotificationState(activity));
    }

    @Test
    public void settingsOpenForThisAppsPackage() {
        DorlaViaNotification.openApplicationNotificationSetting(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        // EXTRA_APP_PACKAGE is the extra from which the app notification settings screen learns
        // which app to show.
        assertEquals("com.dorlavia.player", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
