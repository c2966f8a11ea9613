package com.manager.filemanager.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks for write access to a removable volume through the Storage Access Framework; the chosen
 * tree arrives in the activity's onActivityResult with request code 3 (saved under pref "URI").
 */
public class MainActivityHelper {
    public static final int SAF_REQUEST_CODE = 3;
    private final Activity activity;

    public MainActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public void triggerStorageAccessFramework() {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), SAF_REQUEST_CODE);
    }
}
