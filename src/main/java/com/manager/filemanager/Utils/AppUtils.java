package com.manager.filemanager.Utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.manager.filemanager.R;

public class AppUtils {
    private static ProgressDialog progressDialog;

    /** Shows a non-cancelable progress dialog with the given message, replacing one still shown. */
    public static void showProgressDialog(Activity activity, int messageResId) {
        if (activity == null || activity.isFinishing()) return;
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = new ProgressDialog(activity, ATEUtil.getATEKey(activity).equals("dark_theme")
                ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog);
        progressDialog.setMessage(activity.getString(messageResId));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
