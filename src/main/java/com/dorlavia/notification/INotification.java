/*
 * Contract for reading whether notifications are enabled and opening their settings.
 */
package com.dorlavia.notification;

public interface INotification {
    boolean isNotificationState();
    void openApplicationNotificationSetting();
}
