/*
 * A static facade that binds the given activity to the shared Notification instance and forwards
 * both calls.
 */
package com.dorlavia.notification;

import android.app.Activity;

public class DorlaViaNotification {

    public static boolean isNotificationState(Activity activity) {
        return Notification.getInstance(activity).isNotificationState();
    }

    public static void openApplicationNotificationSetting(Activity activity) {
        Notification.getInstance(activity).openApplicationNotificationSetting();
    }
}
