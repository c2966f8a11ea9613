/*
 * Reads and writes single values in the app's default SharedPreferences. The read picks its typed
 * getter from a class argument, and the write picks its typed setter from the value's runtime
 * class. Writes are queued with apply, and a null value removes the key. The language code is
 * stored the same way under one fixed key.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App settings kept in the default shared preferences. Reads give the default when a key is
 * unset; the value's class picks the typed getter.
 */
public class PreferencesUtils {
    private static final String PREF_LANG = "pref_language";

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static Object getValueFromPreference(Context context, Class<?> type, String key, Object defaultValue) {
        SharedPreferences preferences = getPreferences(context);
        // Boxed and primitive classes are both accepted, e.g. Boolean.class or boolean.class.
        // defaultValue is cast and unboxed, so for these four types it must be non-null and of the
        // matching class.
        if (type == Boolean.class || type == boolean.class) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (type == Integer.class || type == int.class) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (type == Long.class || type == long.class) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (type == Float.class || type == float.class) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        // Any other class is read as a string, with defaultValue cast to String.
        return preferences.getString(key, (String) defaultValue);
    }

    public static void saveToPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other values are stored as their toString text, e.g. a Double 1.5 as "1.5", and can
            // be read back only as a String.
            editor.putString(key, value.toString());
        }
        // apply returns before the write reaches disk, and later reads in this process see the new
        // value at once.
        editor.apply();
    }

    /** The chosen language code ("en", "vi", ...), or null while none has been chosen. */
    public static String getLang(Context context) {
        return getPreferences(context).getString(PREF_LANG, null);
    }

    public static void setLang(Context context, String lang) {
        saveToPreference(context, PREF_LANG, lang);
    }
}
