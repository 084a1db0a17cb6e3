/*
 * Passes the system notification service into the app's own notification singleton during
 * application startup, which Android runs before any activity or service is created.
 */
package com.solnetro.baseApplication;

import android.app.NotificationManager;

import androidx.multidex.MultiDexApplication;

public class BaseApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        com.solnetro.baseApplication.notification.NotificationManager
                .getInstance()
                .setManager((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
