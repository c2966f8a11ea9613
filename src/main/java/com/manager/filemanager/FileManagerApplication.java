package com.manager.filemanager;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.manager.filemanager.ads.AdvertiseHandler;

/**
 * Creates the ads singleton with the application, so that it follows the activities and the
 * process lifecycle for the app-open ad, and the notification channel of the media data services.
 */
public class FileManagerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdvertiseHandler.getInstance(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    "com.manager.filemanager.ANDROID", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
