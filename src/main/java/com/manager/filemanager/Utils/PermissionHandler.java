/*
 * Runs the storage permission flow in two stages: first the runtime permissions for the Android
 * version, then all-files access from Android 11 on. The second stage is reached only once the
 * first is granted. Inside a ComponentActivity each stage is launched through a one-shot Activity
 * Result registration, and the answer comes back later through OnListener. For any other context
 * the current state is reported at once. One shared instance numbers the registrations so each
 * gets a new key.
 */
package com.manager.filemanager.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

/**
 * Storage access: the runtime storage (from Android 13 media) permissions, then from Android 11
 * all-files access. An Activity gets the system prompt and then the all-files settings screen;
 * any other context (a service) only learns the current state. Answers through OnListener.
 */
public class PermissionHandler {
    private static PermissionHandler instance;
    /**
     * Counts launches so each registry key is new, e.g. "storage_permission_1", then
     * "storage_permission_2"; the count lives in the shared instance.
     */
    private int requestCount = 0;

    public static PermissionHandler getInstance() {
        // Created on first use; the same instance, with its counter, serves every caller.
        if (instance == null) instance = new PermissionHandler();
        return instance;
    }

    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the three media read permissions replace the older storage pair.
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasStoragePermission(Context context) {
        // Every permission in the set must be granted; a single missing one makes the check false.
        for (String permission : getStoragePermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /** All-files access, checked as Environment.isExternalStorageManager() does. */
    public static boolean hasManagePermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true;
        // On Android 11 and later, the all-files app-op is read for this app's uid and package.
        int mode = context.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName());
        // MODE_DEFAULT defers to the permission itself, so the MANAGE_EXTERNAL_STORAGE grant
        // decides instead.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkSelfPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * isShowSettings: a refusal the system will not ask about again goes to onOpenSettings
     * instead of onPermissionDenied(false).
     */
    public void requestPermissions(Context context, OnListener listener, boolean isShowSettings) {
        // With the runtime permissions already held, the flow goes straight to the all-files
        // stage.
        if (hasStoragePermission(context)) {
            requestManagePermission(context, listener);
        } else if (!(context instanceof ComponentActivity)) {
            // A context that is not a ComponentActivity cannot show the prompt, so the listener
            // gets a plain denial; false marks the runtime stage.
            listener.onPermissionDenied(false);
        } else {
            ComponentActivity activity = (ComponentActivity) context;
            launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), getStoragePermissions(), result -> {
                // An empty result, as when the request is cancelled, counts as not granted.
                boolean granted = !result.isEmpty();
                boolean askAgain = false;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    if (!entry.getValue()) {
                        granted = false;
                        // askAgain becomes true if the system would still show a rationale for any
                        // refused permission. Example: after a permanent refusal the rationale is
                        // false, so askAgain stays false and, with isShowSettings set,
                        // onOpenSettings is called.
                        askAgain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey());
                    }
                }
                if (granted) requestManagePermission(activity, listener);
                else if (isShowSettings && !askAgain) listener.onOpenSettings();
                else listener.onPermissionDenied(false);
            });
        }
    }

    /**
     * Second stage. It grants at once when all-files access is held, which is always true below
     * Android 11. Otherwise it opens the settings screen and checks again on return.
     */
    private void requestManagePermission(Context context, OnListener listener) {
        if (hasManagePermission(context)) {
            listener.onPermissionGranted();
        } else if (!(context instanceof ComponentActivity)) {
            listener.onPermissionDenied(true);
        } else {
            ComponentActivity activity = (ComponentActivity) context;
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.fromParts("package", activity.getPackageName(), null));
            // If no screen handles the per-app page, the general all-files list is opened instead.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            }
            launch(activity, new ActivityResultContracts.StartActivityForResult(), intent, result -> {
                // The screen's own result code is ignored; only the recheck of the app-op decides.
                if (hasManagePermission(activity)) listener.onPermissionGranted();
                else listener.onPermissionDenied(true);
            });
        }
    }

    /** Starts one request through the activity's result registry; the callback runs once. */
    private <I, O> void launch(ComponentActivity activity, ActivityResultContract<I, O> contract, I input, ActivityResultCallback<O> callback) {
        // The one-element array lets the callback reach its own launcher, which is assigned only
        // after the lambda is created.
        final ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("storage_permission_" + (++requestCount), contract, result -> {
            // Unregistering before the callback frees the key, so each launch is answered once and
            // no registration stays behind.
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }

    /** Opens the app's system settings page, where permissions can be granted by hand. */
    public void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface OnListener {
        void onPermissionGranted();

        /**
         * The flag is true when all-files access was refused and false when the runtime
         * permissions were refused.
         */
        void onPermissionDenied(boolean isManagePermissionDenied);

        void onOpenSettings();
    }
}
