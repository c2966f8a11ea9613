/*
 * Shows the About screen, fills in the version name from the build config and closes on the
 * toolbar's up arrow.
 */
package com.manager.filemanager.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.manager.filemanager.BuildConfig;
import com.manager.filemanager.R;
import com.manager.filemanager.databinding.ActivityAboutBinding;

/**
 * About screen: toolbar with an up arrow, and the app's version name.
 */
public class AboutActivity extends BaseActivity {
    ActivityAboutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        setSupportActionBar(binding.toolbar);
        // The action bar exists only after setSupportActionBar above, so these calls must follow
        // it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.about);
        // The version string resource is formatted with the version name as its argument.
        binding.versionName.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; finishing returns to the previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
