/*
 * Shared UI and platform helpers. The main piece is one progress dialog kept in a static field, so
 * any caller can hide what another showed. Toasts can be requested from any thread and are shown
 * on the main looper. There is also a service start that catches IllegalStateException, and
 * MediaStore insert URIs for external storage. showProgressDialog and hideProgressDialog share
 * that single dialog, so only one is shown at a time and a later show replaces the earlier one.
 */
package com.manager.filemanager.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.manager.filemanager.R;

public class AppUtils {
    /**
     * The single dialog that show and hide share; it is null when none has been shown or after
     * hideProgressDialog has run.
     */
    private static ProgressDialog progressDialog;

    /** Shows a non-cancelable progress dialog with the given message, replacing one still shown. */
    public static void showProgressDialog(Activity activity, int messageResId) {
        // The early return comes before the dismiss, so a request from a finishing activity leaves
        // any dialog already shown untouched.
        if (activity == null || activity.isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        // The dialog style follows the theme key: "dark_theme" picks the dark dialog style, any
        // other key the light one.
        progressDialog = new ProgressDialog(activity, ATEUtil.getATEKey(activity).equals("dark_theme")
                ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog);
        progressDialog.setMessage(activity.getString(messageResId));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        // Any exception from dismiss is only logged. The field is cleared below in either case, so
        // the next show starts from null.
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static boolean isActivityActive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Toasts may be asked for from worker threads: they are shown on the main thread. */
    private static void toast(final Context context, final CharSequence text) {
        if (context == null || text == null) return;
        // The application context is preferred so the toast holds no activity; the given context
        // is used only when it has none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    private static CharSequence text(Context context, int resId) {
        // A null context gives null text, which toast then ignores.
        return context == null ? null : context.getText(resId);
    }

    /**
     * All four toast kinds behave alike: each passes its text to toast unchanged, and the resource
     * forms resolve the id first.
     */
    public static void showNormalToast(Context context, String message) { toast(context, message); }
    public static void showNormalToast(Context context, int resId) { toast(context, text(context, resId)); }
    public static void showSuccessToast(Context context, String message) { toast(context, message); }
    public static void showSuccessToast(Context context, int resId) { toast(context, text(context, resId)); }
    public static void showInfoToast(Context context, String message) { toast(context, message); }
    public static void showInfoToast(Context context, int resId) { toast(context, text(context, resId)); }
    public static void showErrorToast(Context context, String message) { toast(context, message); }
    public static void showErrorToast(Context context, int resId) { toast(context, text(context, resId)); }

    /**
     * Only IllegalStateException is caught; any other failure from startService reaches the
     * caller.
     */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // not allowed from the background (Android 8+): the work is dropped
            e.printStackTrace();
        }
    }

    /**
     * Insert targets on the "external" volume: the general files table and the image, video and
     * audio tables.
     */
    public static Uri getFilesInsertUri() { return MediaStore.Files.getContentUri("external"); }
    public static Uri getImageInsertUri() { return MediaStore.Images.Media.EXTERNAL_CONTENT_URI; }
    public static Uri getVideoInsertUri() { return MediaStore.Video.Media.EXTERNAL_CONTENT_URI; }
    public static Uri getAudioInsertUri() { return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; }
}
