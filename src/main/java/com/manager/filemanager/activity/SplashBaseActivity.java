/*
 * Base activity built on the theme engine's ATEActivity. It picks the splash theme and the
 * navigation bar color from the "dark_theme" preference and offers a network check.
 */
package com.manager.filemanager.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.afollestad.appthemeengine.ATEActivity;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.manager.filemanager.Model.AdDisplayData;
import com.manager.filemanager.Model.FlickerAppKey;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.PreferencesUtils;

import java.util.List;

public class SplashBaseActivity extends ATEActivity implements ATEActivityThemeCustomizer {
    public static final String TAG = "Documents";
    FlickerAppKey appIconKey;
    List<AdDisplayData> adDisplayDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityTheme() {
        // The preference defaults to false, so with nothing saved the light SplashTheme is used.
        Boolean isDarkTheme = (Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false);
        return isDarkTheme ? R.style.SplashTheme_dark : R.style.SplashTheme;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setNavigationBarColor exists only from API 21 (Lollipop), hence the guard; the
        // preference is read on every resume, so a theme change made elsewhere shows on return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if ((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.window_background_dark));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    @Override
    public String getATEKey() {
        return ATEUtil.getATEKey(this);
    }


    /**
     * Returns false when there is no active network, since getActiveNetworkInfo then returns null,
     * and also when the active one is not yet connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
