package com.manager.filemanager;

import android.app.Application;

import com.manager.filemanager.ads.AdvertiseHandler;

/**
 * Creates the ads singleton with the application, so that it follows the activities and the
 * process lifecycle for the app-open ad.
 */
public class FileManagerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AdvertiseHandler.getInstance(this);
    }
}
