/*
 * Shows a language picker that stores the chosen locale and then continues into the app. onCreate
 * colours the views from the app theme key and starts a native ad load, with one retry through a
 * resource id if it fails. It then fills a fixed list of five languages and binds it to a
 * RecyclerView; clicking a row records that row's locale code in langPosition. Tapping the
 * checkmark saves the code as the app language and asks PermissionHandler for permissions: a grant
 * opens MainActivity with the code attached, while a denial or the settings callback opens
 * PermissionActivity.
 */
package com.manager.filemanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.appthemeengine.util.TintHelper;
import com.manager.filemanager.Adapters.LanguageRecycleAdapter;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.PermissionHandler;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.ads.AdvertiseHandler;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends AppCompatActivity {

    /**
     * Rows for the picker, filled by addContryFlag before the adapter is created; the positions
     * the adapter reports index straight into this list.
     */
    List<RadioModel> langList = new ArrayList<>();
    /**
     * langPosition holds the locale code of the last clicked row and is null until a row is
     * clicked.
     */
    String langPosition, languageposition;
    private RecyclerView recycleLanguage;
    private ImageView iv_mark_language;
    private boolean isGoNext = false;
    private boolean isAppInBackground = false;
    private LinearLayout llMainLayout;
    private RelativeLayout rlToolbar;
    private TextView tv_title;
    FrameLayout adFrameLayout;
    boolean isDarkTheme;
    private AdvertiseHandler advertiseHandler;
    CardView advertize_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        getWindow().setStatusBarColor(getColor(R.color.colorCard));
        llMainLayout = findViewById(R.id.llMainLayout);
        iv_mark_language = findViewById(R.id.iv_mark_language);
        adFrameLayout = findViewById(R.id.fram);
        advertize_layout = findViewById(R.id.advertize_layout);
        rlToolbar = findViewById(R.id.rlToolbar);
        tv_title = findViewById(R.id.tv_title);

        // Only the background colours depend on this check; both branches set the title text and
        // the checkmark tint to white.
        isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        if (isDarkTheme) {
            llMainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
            rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDarkTheme));
            tv_title.setTextColor(Color.parseColor("#ffffff"));
            TintHelper.setTint(iv_mark_language, ContextCompat.getColor(this, R.color.white));
        } else {
            llMainLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            rlToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorCard));
            tv_title.setTextColor(Color.parseColor("#ffffff"));
            TintHelper.setTint(iv_mark_language, ContextCompat.getColor(this, R.color.white));
        }
        advertiseHandler = AdvertiseHandler.getInstance(this);
        // Loads a big native ad into advertize_layout and adFrameLayout using entry 5 of
        // SplashActivity.adsIdsList; only the failure callback does anything, and it hands over to
        // onNativefail for a retry.
        advertiseHandler.showNativeAds(SplashActivity.adsIdsList.get(5), LanguageActivity.this, advertize_layout,
                adFrameLayout, true, R.layout.layout_big_native_ad_mob, new AdvertiseHandler.AdsListener() {
                    @Override
                    public void onAdsLoadStart() {

                    }

                    @Override
                    public void onAdsLoadFailed() {
                        Log.i("TAG", "onAdsLoadFailed:====>");
                        onNativefail();
                    }

                    @Override
                    public void onAdsOpened() {

                    }

                    @Override
                    public void onAdsClose() {

                    }
                });
        // init assigns recycleLanguage, so it has to run before the layout manager and adapter are
        // set, or those calls would hit a null field; the list is filled next so the adapter is
        // built with all five rows.
        init();
        addContryFlag();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleLanguage.setLayoutManager(mLayoutManager);
        LanguageRecycleAdapter adapter = new LanguageRecycleAdapter(LanguageActivity.this, langList, languageposition, new LanguageRecycleAdapter.ItemClickListener() {
            @Override
            public void onClick(int position) {
                // Only the locale code is kept and nothing is saved yet, so a user can click
                // several rows and only the last one counts when the checkmark is tapped.
                langPosition = langList.get(position).getLocal();
            }
        });
        recycleLanguage.setAdapter(adapter);
        iv_mark_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (langList != null) {
                    // The language is saved before any permission handling, so it is stored
                    // whichever screen follows; if no row was clicked, the null langPosition is
                    // what gets saved.
                    PreferencesUtils.setLang(getApplicationContext(), langPosition);
                    isGoNext = true;
                    if (!isAppInBackground) {
                        // A grant leads to MainActivity; a denial and the settings callback both
                        // lead to PermissionActivity through gotoPermissionScreen.
                        PermissionHandler.getInstance().requestPermissions(LanguageActivity.this, new PermissionHandler.OnListener() {
                            @Override
                            public void onPermissionGranted() {
                                startApp();
                            }

                            @Override
                            public void onPermissionDenied(boolean operationNotAllowed) {
                                gotoPermissionScreen();
                            }

                            @Override
                            public void onOpenSettings() {
                                gotoPermissionScreen();
                            }

                            private void gotoPermissionScreen() {
                                startActivity(new Intent(LanguageActivity.this, PermissionActivity.class));
                            }
                        }, false);
                    }
                }

            }
        });
    }

    // Retries with the ad unit id bundled in the resources
    private void onNativefail() {
        // This retry's failure callback is empty, and onNativefail is called only from the first
        // load's failure, so at most one retry happens each time the screen is created.
        advertiseHandler.showNativeAds(getString(R.string.admob_native_ads_id), LanguageActivity.this, advertize_layout,
                adFrameLayout, true, R.layout.layout_big_native_ad_mob, new AdvertiseHandler.AdsListener() {
                    @Override
                    public void onAdsLoadStart() {

                    }

                    @Override
                    public void onAdsLoadFailed() {
                    }

                    @Override
                    public void onAdsOpened() {

                    }

                    @Override
                    public void onAdsClose() {

                    }
                });
    }

    private void startApp() {
        // Carries the same locale code that was just saved to preferences, under the
        // "langPosition" extra.
        Intent mainintent = new Intent(LanguageActivity.this, MainActivity.class);
        mainintent.putExtra("langPosition", langPosition);
        startActivity(mainintent);
    }

    private void init() {
        recycleLanguage = findViewById(R.id.recycleLanguage);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Adds five rows in display order, each with a name, a drawable and a two-letter language code
     * such as "en".
     */
    private void addContryFlag() {
        langList.add(new RadioModel(false, "Vietnamese", R.drawable.img_vietnamese, "vi"));
        langList.add(new RadioModel(false, "English", R.drawable.img_english, "en"));
        langList.add(new RadioModel(false, "Spanish", R.drawable.img_spanish, "es"));
        langList.add(new RadioModel(false, "Portuguese", R.drawable.img_portuguese, "pt"));
        langList.add(new RadioModel(false, "Korean", R.drawable.img_korean, "ko"));
    }
}
