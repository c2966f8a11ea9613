package com.manager.filemanager.Utils;

import android.content.Context;

/**
 * Theme key of the app-theme engine, mirroring the "dark_theme" preference.
 */
public class ATEUtil {
    public static String getATEKey(Context context) {
        return (Boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false)
                ? "dark_theme" : "light_theme";
    }
}
