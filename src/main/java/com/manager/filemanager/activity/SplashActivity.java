/*
 * Shows a splash screen colored for the current theme, then after 2000 ms asks for permissions and
 * moves on. It goes to LanguageActivity when no language is saved, to MainActivity otherwise, or
 * to PermissionActivity when permission is refused. While the delay runs it fetches Firebase
 * Remote Config and, on success, fills the static adsIdsList from the "ads" JSON. The
 * isAppInBackground and isGoNext flags let the delayed start and onResume share the permission
 * request, so it is made only while the screen is in the foreground.
 */
package com.manager.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.AdsIds;
import com.manager.filemanager.Model.ResponseAdsIds;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.PermissionHandler;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.ads.AdvertiseHandler;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    boolean isDarkTheme, checkNetwork;
    private RelativeLayout rootLayout;
    private TextView txtAppName;
    /**
     * Set in onPause, cleared in onResume and read by the delayed start, which skips the
     * permission request while it is true; onResume then makes the request.
     */
    private boolean isAppInBackground = false;
    /** Set by the delayed start, cleared when its permission request is made. */
    private boolean isGoNext = false;
    private boolean isConnected = false;
    private boolean isActivityPause = false;
    public static int languagePosition;
    /**
     * Starts null and is replaced by a new 13-entry list after each successful fetch with a
     * non-blank "ads" value; readers index it by the positions noted where it is filled.
     */
    public static ArrayList<String> adsIdsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        FindViewById();
        initView();

        // init ads
        AdvertiseHandler.getInstance(SplashActivity.this);
    }

    // Get Firebase remote data
    private void fetchFirebaseData() {
        // Without a network nothing is fetched, and adsIdsList keeps whatever it held, which is
        // null on a first launch.
        if (AdvertiseHandler.getInstance(this).isNetworkAvailable()) {
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // A minimum fetch interval of 0 makes each fetch ask the server instead of reusing
            // recently cached values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0).build();
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            String adInfo = mFirebaseRemoteConfig.getString("ads");
                            // A failed task or a blank "ads" value leaves adsIdsList unchanged;
                            // the failure listener below only logs.
                            if (!adInfo.trim().isEmpty()) {
                                Gson gson = new Gson();
                                ResponseAdsIds responseAdsIds = gson.fromJson(adInfo, ResponseAdsIds.class);
                                Log.e(TAG, "fetchFirebaseData:" + responseAdsIds);
                                // A fresh list is built on each success, and the add order fixes
                                // each id's index, so inserting or reordering an add shifts every
                                // later index.
                                adsIdsList = new ArrayList<>();

                                AdsIds adId = responseAdsIds.getAdsIds();
                                adsIdsList.add(adId.getInterstitialMain());// 0
                                adsIdsList.add(adId.getInterstitialImage());// 1
                                adsIdsList.add(adId.getInterstitialVideo());// 2
                                adsIdsList.add(adId.getInterstitialMusic());// 3
                                adsIdsList.add(adId.getInterstitialCompression());// 4
                                adsIdsList.add(adId.getNativeLanguageActivity());// 5
                                adsIdsList.add(adId.getNativeImageFragment());// 6
                                adsIdsList.add(adId.getNativeVideoFragment());// 7
                                adsIdsList.add(adId.getNativeMusicFragment());// 8
                                adsIdsList.add(adId.getNativeDocumentFragment());// 9
                                adsIdsList.add(adId.getNativeDownloadFragment());// 10
                                adsIdsList.add(adId.getNativeCompression());// 11
                                adsIdsList.add(adId.getShowWhenUserResumeApp());// 12

                                Log.i(TAG, "fetchFirebaseData : adsList size : " + adsIdsList.size());
                            }
                        }
                    }).addOnFailureListener(e -> {
                        Log.i(TAG, "fetchFirebaseData: error : " + e);
                    });
        }
    }

    private void FindViewById() {
        rootLayout = findViewById(R.id.rootLayout);
        txtAppName = findViewById(R.id.txtAppName);
    }

    void initView() {
        if (isDarkTheme) {
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            txtAppName.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            txtAppName.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        // Posted to the calling thread's looper, which is the main thread here since initView runs
        // from onCreate. If the screen is paused when it fires, only isGoNext is set and onResume
        // makes the request.
        new Handler(Looper.myLooper()).postDelayed(() -> {
            isGoNext = true;

            if (!isAppInBackground) {
                goNext();
            }
        }, 2000);

        // The fetch runs alongside the delay and nothing here waits for it, so the next screen may
        // open before adsIdsList is filled.
        fetchFirebaseData();
    }


    private void goNext() {
        // Cleared first so that a following onResume, such as after the permission dialog closes,
        // does not request again.
        isGoNext = false;
        PermissionHandler.getInstance().requestPermissions(SplashActivity.this, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                startApp();
            }

            @Override
            public void onPermissionDenied(boolean isManagePermissionDenied) {
                gotoPermissionScreen();
            }

            @Override
            public void onOpenSettings() {
                gotoPermissionScreen();
            }

            private void gotoPermissionScreen() {
                startActivity(new Intent(SplashActivity.this, PermissionActivity.class));
            }
        }, false);
    }

    /**
     * With no saved language the user goes to LanguageActivity first, otherwise straight to
     * MainActivity; finish() on both paths keeps Back from returning to the splash.
     */
    final void startApp() {
        String lang = PreferencesUtils.getLang(getApplicationContext());
        Log.e(TAG, "startApp:" + lang);

        if (lang == null) {
            startActivity(new Intent(this, LanguageActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppInBackground = false;
        // The delayed start ran while paused and skipped its request: it is made now, once.
        if (isGoNext) {
            goNext();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppInBackground = true;
    }

    /**
     * Hides the status and navigation bars and lays content out beneath them; IMMERSIVE_STICKY
     * shows the bars only briefly when the user swipes from an edge.
     */
    public void hideStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
