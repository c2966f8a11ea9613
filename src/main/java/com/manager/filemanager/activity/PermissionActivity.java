package com.manager.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.manager.filemanager.MainActivity;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.PermissionHandler;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.databinding.ActivityPermissionBinding;

/**
 * Shown when storage access was refused. Allow asks again (or, when the system no longer asks,
 * opens the app's settings page) and, once granted, goes on where the splash would have gone:
 * the language picker on first run, else the main screen. Not now leaves the app.
 */
public class PermissionActivity extends BaseActivity {
    ActivityPermissionBinding binding;
    private boolean isWaitingForSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_permission);
        binding.actionAllow.setOnClickListener(v -> requestPermission());
        binding.actionNotNow.setOnClickListener(v -> finishAffinity());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings page: go on if access was granted there.
        if (isWaitingForSettings) {
            isWaitingForSettings = false;
            if (PermissionHandler.hasStoragePermission(this) && PermissionHandler.hasManagePermission(this)) {
                startApp();
            }
        }
    }

    private void requestPermission() {
        PermissionHandler.getInstance().requestPermissions(this, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                startApp();
            }

            @Override
            public void onPermissionDenied(boolean isManagePermissionDenied) {
                // Stays here; Allow asks again.
            }

            @Override
            public void onOpenSettings() {
                isWaitingForSettings = true;
                PermissionHandler.getInstance().openSettings(PermissionActivity.this);
            }
        }, true);
    }

    private void startApp() {
        if (PreferencesUtils.getLang(this) == null) {
            startActivity(new Intent(this, LanguageActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Also closes the splash (or language picker) waiting below.
        finishAffinity();
    }
}
