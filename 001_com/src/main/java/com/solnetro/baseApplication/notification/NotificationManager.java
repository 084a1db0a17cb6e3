/*
 * Keeps one process-wide registry of Notification objects keyed by their ID. createNewNotification
 * builds one around the system manager given to setManager, showNotification posts it and records
 * it, and the other methods look it up by ID to change or cancel it. setManager must be called
 * before creating notifications, since each Notification keeps the manager it was built with.
 */
package com.solnetro.baseApplication.notification;

import android.app.PendingIntent;
import android.content.Context;

import java.util.HashMap;

public class NotificationManager
{
    private HashMap<Integer, Notification> activeNotifications = new HashMap<>();
    private android.app.NotificationManager manager;

    private static NotificationManager notificationManager;

    public static synchronized NotificationManager getInstance()
    {
        if (notificationManager == null) notificationManager = new NotificationManager();
        return notificationManager;
    }

    private NotificationManager()
    {

    }

    public void setManager(android.app.NotificationManager manager)
    {
        this.manager = manager;
    }

    public Notification createNewNotification(Context context,
                                      int notificationID,
                                      int notificationIconID,
                                      int lightColorID,
                                      boolean lockScreenVisibility,
                                      String notificationTitle,
                                      String notificationDescription,
                                      PendingIntent pendingIntent)
    {
        return new Notification(context, notificationID, notificationIconID, lightColorID, lockScreenVisibility, notificationTitle, notificationDescription, pendingIntent, manager);
    }

    public Notification getNotification(int notificationID)
    {
        return activeNotifications.get(notificationID);
    }

    public void showNotification(Notification notification)
    {
        notification.createNotification();
        // Recorded after posting; a second notification with the same ID replaces the earlier map
        // entry.
        activeNotifications.put(notification.getNotificationID(), notification);
    }

    public void changeNotificationDescription(int notificationID, String description)
    {
        Notification notification = activeNotifications.get(notificationID);
        // The ID must have gone through showNotification; otherwise get returns null and this call
        // throws a NullPointerException.
        notification.changeDescription(description);
    }

    public void hideNotification(int notificationID)
    {
        // Unknown IDs are ignored. The entry stays in the map after cancelling, so getNotification
        // still returns it and hideCurrentNotifications cancels it again.
        if (activeNotifications != null && activeNotifications.get(notificationID) != null) activeNotifications.get(notificationID).hideNotification();
    }

    public void hideCurrentNotifications()
    {
        for(Notification notification : activeNotifications.values())
            notification.hideNotification();
    }

}
