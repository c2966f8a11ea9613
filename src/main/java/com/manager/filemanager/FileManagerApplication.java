package com.manager.filemanager;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.ads.AdvertiseHandler;

import java.util.Locale;

/**
 * Creates the ads singleton with the application, so that it follows the activities and the
 * process lifecycle for the app-open ad, and the notification channel of the media data services.
 * Each activity gets the chosen language before its views are made.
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
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Called from the activity's super.onCreate, before it sets its content view.
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setLanguage(activity, PreferencesUtils.getLang(activity));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Makes the language code ("vi", "en", "es", "pt", "ko"; null is English) the default locale
     * and the locale of the application's and the context's resources.
     */
    public static void setLanguage(Context context, String lang) {
        Locale locale = new Locale(lang == null ? "en" : lang);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{context.getApplicationContext().getResources(), context.getResources()}) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
