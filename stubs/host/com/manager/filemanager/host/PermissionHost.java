// The host's part: the user's "allow" on Android's permission prompt and on the all-files-access
// settings screen, which Robolectric does not show. Grants what the app asked for and hands the
// answer back to the activity the way the system does.
package com.manager.filemanager.host;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public final class PermissionHost {
    private static final Set<Object> ANSWERED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO};

    private PermissionHost() {
    }

    /**
     * Turns all-files access off, as on a freshly installed app (Robolectric reports it on), so
     * the app has to send the user to its settings screen. The runtime permissions start denied anyway.
     */
    public static void revokeAllFilesAccess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_DEFAULT);
    }

    /** Grants the storage permissions (and so all-files access) without any prompt. */
    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** Whether the intent is the system's permission prompt (Robolectric records it as a started activity). */
    public static boolean isPrompt(Intent intent) {
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
    }

    /**
     * Answers "allow" on the activity's pending permission prompt, if one is open: grants the
     * permissions and delivers onRequestPermissionsResult. Returns whether there was a prompt.
     */
    public static boolean allow(Activity activity) {
        ShadowActivity.PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
        if (r == null || !ANSWERED.add(r)) return false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        return true;
    }

    /** Whether the intent opens a settings screen where the user turns on the app's storage access. */
    public static boolean isAccessSettings(Intent intent) {
        return Arrays.asList(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS).contains(intent.getAction());
    }

    /**
     * The user, sent to such a settings screen by the controller's activity, turns storage access
     * on and comes back: the activity is stopped, restarted, gets the screen's result when it
     * asked for one (requestCode >= 0), and resumes.
     */
    public static void allowInSettings(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
        controller.pause().stop();
        grantStorage();
        controller.restart();
        if (requestCode >= 0) shadowOf(controller.get()).receiveResult(intent, Activity.RESULT_CANCELED, null);
        controller.resume();
    }
}
