/*
 * Wraps one ongoing status-bar notification. The constructor only stores the settings and the
 * system manager. createNotification registers a channel and posts the notification,
 * changeDescription reposts it with new text, and hideNotification cancels it, all under the
 * stored notificationID. createNotification must run first, because it alone creates the builder
 * that changeDescription reuses, and it does so only on API 26 and above.
 */
package com.solnetro.baseApplication.notification;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class Notification
{
    public Context context;
    private int notificationID;
    private int notificationIconID;
    private int lightColorID;
    private boolean lockScreenVisibility;
    private String notificationTitle;
    private String notificationDescription;
    private PendingIntent pendingIntent;

    private NotificationCompat.Builder builder;
    private android.app.NotificationManager manager;
    /**
     * Set only by createNotification and not updated by changeDescription, so getAppNotification
     * returns the first built object. It returns null before that call, or below API 26.
     */
    private android.app.Notification notification;

    public Notification(Context context,
                        int notificationID,
                        int notificationIconID,
                        int lightColorID,
                        boolean lockScreenVisibility,
                        String notificationTitle,
                        String notificationDescription,
                        PendingIntent pendingIntent,
                        android.app.NotificationManager manager)
    {
        this.context = context;
        this.notificationID = notificationID;
        this.notificationIconID = notificationIconID;
        this.lightColorID = lightColorID;
        this.lockScreenVisibility = lockScreenVisibility;
        this.notificationTitle = notificationTitle;
        this.notificationDescription = notificationDescription;
        this.pendingIntent = pendingIntent;
        this.manager = manager;
    }

    public android.app.Notification getAppNotification()
    {
        return notification;
    }

    public int getNotificationID()
    {
        return notificationID;
    }

    public void createNotification()
    {
        // Every instance uses this one channel ID. Android keeps the light and lock-screen
        // settings of an existing channel when it is created again, so only the first creation's
        // values are sure to apply.
        String NOTIFICATION_CHANNEL_ID = "001";
        String channelName = "myChannel";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setLightColor(lightColorID);
            notificationChannel.setLockscreenVisibility(lockScreenVisibility ? android.app.Notification.VISIBILITY_PUBLIC : android.app.Notification.VISIBILITY_PRIVATE);
            manager.createNotificationChannel(notificationChannel);

            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            // An ongoing notification cannot be swiped away by the user, so it stays until
            // cancelled, as hideNotification does.
            notification = builder.setOngoing(true)
                                  .setSmallIcon(notificationIconID)
                                  .setCategory(android.app.Notification.CATEGORY_SERVICE)
                                  .setContentTitle(notificationTitle)
                                  .setContentText(notificationDescription)
                                  .setWhen(System.currentTimeMillis())
                                  .setContentIntent(pendingIntent)
                                  .build();
            manager.notify(notificationID, notification);
        }
    }

    public void hideNotification()
    {
        manager.cancel(notificationID);
    }

    public void changeDescription(String description)
    {
        notificationDescription = description;
        // The builder keeps every earlier setting, so only the text changes, and notify with the
        // same ID replaces the shown notification in place.
        builder.setContentText(notificationDescription);
        manager.notify(notificationID, builder.build());
    }

}
