/*
 * Static helpers used across the app. They cover recycle-bin paths set at class load and again on
 * request, date stamps and look-back instants for recent-file filters, size and duration text,
 * MIME and path helpers, and package lookups for APK icons. Only StoragePath needs an instance,
 * for its context.
 */
package com.manager.filemanager.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.manager.filemanager.Interfaces.Predicate;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /** The recycle bin folder, ending with "/" (callers append the file name). */
    public static String RECYCLE_BIN_PATH;
    /** The same folder without the trailing "/". */
    public static String RECYCLE_BIN_DIR;

    static {
        // Runs when the class first loads, so both fields are set before any static use.
        updateRecycleBinPath();
    }

    private final Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /** Re-reads the primary storage root (it may change, e.g. between test runs). */
    public static void updateRecycleBinPath() {
        RECYCLE_BIN_DIR = Environment.getExternalStorageDirectory().getPath() + "/.FileManagerRecycleBin";
        RECYCLE_BIN_PATH = RECYCLE_BIN_DIR + "/";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** See {@link Utils1#StoragePath(String)}. */
    public String StoragePath(String storageType) {
        return new Utils1(context).StoragePath(storageType);
    }

    public boolean isTablet() {
        // True for both large and extra-large screen size classes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** "dd/MM/yyyy": callers parse it back with that pattern. */
    public static String getDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(millis));
    }

    public static String getDateWithTime(long millis) {
        // hh together with a gives 12-hour time plus an AM/PM marker, e.g. 05:30 PM.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(new Date(millis));
    }

    private static long daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Moves back whole calendar days in the default time zone and keeps the current time of
        // day.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar.getTimeInMillis();
    }

    private static long monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        // Month arithmetic clamps the day: from 31 March, one month back gives 28 or 29 February.
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTimeInMillis();
    }

    /** Now: its date is today's. */
    public static long getTodayRange() { return System.currentTimeMillis(); }
    /**
     * Look-back instants for date filters; each is recomputed from the current time on every call.
     */
    public static long getThreeDays() { return daysAgo(3); }
    public static long getSevenDays() { return daysAgo(7); }
    public static long getSevenDatDate() { return getSevenDays(); }
    public static long getThisMonth() { return monthsAgo(1); }
    public static long getOneMonth() { return getThisMonth(); }
    public static long getSixMonth() { return monthsAgo(6); }

    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
        if (target == null) return result;
        for (T element : target) {
            // The predicate is called once per element, in the collection's order; a null target
            // gives an empty list.
            if (predicate.apply(element)) result.add(element);
        }
        return result;
    }

    /** Size in B, KB, MB, GB or TB (1024-based, two decimals). */
    public static String formateSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The unit index comes from the base-1024 logarithm: 1536 gives 1.06, truncated to 1, so
        // the result is 1.5 KB; the index is capped at TB.
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // #,##0.## drops trailing zeros, so 2048 shows as 2 KB.
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** Size with one decimal in 1024-based units. */
    public static String bytesToHuman(long size) {
        long kb = 1024, mb = kb * 1024, gb = mb * 1024, tb = gb * 1024;
        // Below 1024 the raw count is shown, e.g. 512 Byte; above it, 1536 gives 1.5 KB.
        if (size < kb) return size + " Byte";
        if (size < mb) return String.format(Locale.US, "%.1f KB", (double) size / kb);
        if (size < gb) return String.format(Locale.US, "%.1f MB", (double) size / mb);
        if (size < tb) return String.format(Locale.US, "%.1f GB", (double) size / gb);
        return String.format(Locale.US, "%.1f TB", (double) size / tb);
    }

    /** MIME type from the extension, "*\/*" when unknown (for intents). */
    public static String getMimeTypeFromFilePath(String path) {
        String type = FileUtil.getMimeType(path);
        return type == null ? "*/*" : type;
    }

    public static boolean isEmptyVal(String value) {
        // Blank text or the literal text null, in any letter case, counts as empty.
        return value == null || value.trim().isEmpty() || value.equalsIgnoreCase("null");
    }

    /** False for a null context or a finishing/destroyed activity, where Glide would fail. */
    public static boolean isValidContextForGlide(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

    /** Icon of an APK file (not installed), or the default app icon. */
    public static Drawable parsePackageIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            if (info != null && info.applicationInfo != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                // Points the archive's application info at the file so loadIcon can read the icon
                // from it.
                appInfo.sourceDir = apkPath;
                appInfo.publicSourceDir = apkPath;
                Drawable icon = appInfo.loadIcon(pm);
                if (icon != null) return icon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on any failure or when no icon was loaded.
        return pm.getDefaultActivityIcon();
    }

    public static boolean appInstalledOrNot(Context context, String packageName) {
        // A null or empty name counts as not installed, without asking the package manager.
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Song length in milliseconds as "m:ss" or "h:mm:ss". */
    public static String setDuration(int millis) {
        // The division truncates: 125999 ms is 125 s, shown as 2:05.
        return formatSeconds(millis / 1000L);
    }

    /** Length in seconds as "m:ss" or "h:mm:ss". */
    public static String makeShortTimeString(Context context, long secs) {
        return formatSeconds(secs);
    }

    private static String formatSeconds(long secs) {
        // Negative input is shown as 0:00.
        if (secs < 0) secs = 0;
        // Example: 3725 s is 1 h, 2 min and 5 s, giving 1:02:05; with no hours, 125 s gives 2:05.
        long hours = secs / 3600, minutes = (secs % 3600) / 60, seconds = secs % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /** The folder holding the path ("/a/b/c.jpg" gives "/a/b"); "" when it has none. */
    public static String getParentPath(String path) {
        if (path == null) return "";
        // One trailing slash is dropped first, so /a/b/ gives /a, while / alone is kept and gives
        // /.
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int index = p.lastIndexOf('/');
        return index > 0 ? p.substring(0, index) : (index == 0 ? "/" : "");
    }
}
