/*
 * Picks a light or dark app theme from the "dark_theme" preference, tints the navigation bar to
 * match on each resume, and supplies the theme-engine key and a network check to subclasses. Both
 * the theme and the bar colour read the same preference, which defaults to false, meaning light.
 */
package com.manager.filemanager.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import com.afollestad.appthemeengine.ATEActivity;
import com.afollestad.appthemeengine.customizers.ATEActivityThemeCustomizer;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.PreferencesUtils;

public class BaseActivity extends ATEActivity implements ATEActivityThemeCustomizer {
    /**
     * General logging tag for the activity.
     */
	public static final String TAG = "Documents";
	
	@Override  
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
     }

	@Override
	public int getActivityTheme() {		
		// The preference read returns an Object, hence the Boolean cast; true selects
		// AppThemeDark.
		return (Boolean)PreferencesUtils.getValueFromPreference(this,Boolean.class,"dark_theme",false)?R.style.AppThemeDark:R.style.AppTheme;
	}
	
	protected void onResume(){
		super.onResume();
		// Window.setNavigationBarColor only exists from API 21, so older devices keep the default
		// bar colour.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if((Boolean)PreferencesUtils.getValueFromPreference(this,Boolean.class,"dark_theme",false)) {
	            getWindow().setNavigationBarColor(this.getResources().getColor(R.color.window_background_dark));
	        } else {  
	            getWindow().setNavigationBarColor(this.getResources().getColor(R.color.colorPrimary));
	        } 
        }
	}

	@Override
	public String getATEKey() {
		return ATEUtil.getATEKey(this);
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active, so this yields false rather
	    // than throwing.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
