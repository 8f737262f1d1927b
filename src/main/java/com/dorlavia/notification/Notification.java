/*
 * Notification state and settings access through one shared instance. Each getInstance call
 * replaces the static activity, so both methods act on the activity from the latest call, across
 * all callers.
 */
package com.dorlavia.notification;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class Notification implements INotification {
    private static Notification instance = new Notification();
    private static Activity currentActivity;

    /**
     * Not scoped per caller: a later call from another activity changes the context used by an
     * earlier holder of the instance.
     */
    public static Notification getInstance(Activity activity) {
        currentActivity = activity;
        return instance;
    }

    @Override
    public boolean isNotificationState() {
        NotificationManager manager = (NotificationManager) currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Before N this always reports true without asking the manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return manager.areNotificationsEnabled();
        return true;
    }

    @Override
    public void openApplicationNotificationSetting() {

        // FLAG_ACTIVITY_NEW_TASK opens the system settings screen in its own task, and
        // EXTRA_APP_PACKAGE selects this app's notification page.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Settings.EXTRA_APP_PACKAGE, currentActivity.getPackageName());

        currentActivity.startActivity(intent);
    }
}
