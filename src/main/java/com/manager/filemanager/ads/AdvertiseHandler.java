/*
 * Manages AdMob ads through one shared instance: a small in-memory pool of native ads, one
 * interstitial ad kept between load and show, and an app-open ad shown when the app returns to the
 * foreground. Activity lifecycle callbacks track the current activity and whether an activity is
 * in front, and the process ON_START event shows the app-open ad. Every show path first checks a
 * premium flag stored in preferences, and results reach callers through AdsListener or
 * AdsLoadsListener callbacks, not return values. The isShowingAd flag is shared by the
 * interstitial and app-open paths, so neither starts while the other's ad is on screen.
 */
package com.manager.filemanager.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.SplashActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Lifecycle tracking is wired up only when the first getInstance call passes an Application;
 * instances created from an Activity or plain Context never receive activity or process events, so
 * isAppOpen stays false and interstitials are refused.
 */
public class AdvertiseHandler implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * The application context on the Application path; on the Activity and Context paths it is
     * whatever object was passed in. A null value makes isPremiumVersion return true, which turns
     * off every ad path.
     */
    private final Context context;
    /**
     * Set by whichever getInstance overload runs first; later calls return it and ignore their
     * argument.
     */
    private static AdvertiseHandler sInstance;
    private final Random randomGenerator;
    private final String TAG = AdvertiseHandler.class.getSimpleName();
    /**
     * Upper bound on the native pool. addNativeAdsInList evicts the oldest entry once the size
     * goes above this.
     */
    private final int MAX_NATIVE_ADS_STORE = 5;
    /**
     * showNativeAds skips a network request and renders from the pool once it holds at least this
     * many ads.
     */
    private final int NATIVE_ADS_STORE = 2;
    /**
     * True from activity resume or process start until the next activity pause;
     * showInterstitialAds reports failure while it is false.
     */
    private boolean isAppOpen = false;
    private final List<NativeAd> nativeAdList = new ArrayList<>();
    /**
     * Stops loadNativeAds from starting a second batch while one is in flight.
     */
    private boolean isNativeAdsLoading = false;
    private boolean interstitialAdsLoading = false;
    /**
     * Listener of the latest loadInterstitialAds call. A new call overwrites it even while a load
     * is running, so the running load notifies the newest listener; it is set to null after one
     * notification.
     */
    private AdsLoadsListener appAdsListener;
    /**
     * The one ready interstitial; set when a load succeeds and cleared when the ad is shown or
     * dismissed.
     */
    private InterstitialAd mInterstitialAd;
    private AppOpenAd appOpenAd = null;
    private boolean isAppOpenAdLoading = false;
    /**
     * Set on every activity pause and cleared on resume and destroy; onStart shows an app-open ad
     * only while it is set.
     */
    private boolean isAppOpenAdEnable = false;
    /**
     * Last started or resumed activity; it hosts the app-open ad and must be alive before an
     * app-open load starts.
     */
    private Activity currentActivity;
    /**
     * Set just before either full-screen ad is shown and cleared when it is dismissed or fails to
     * show.
     */
    private boolean isShowingAd = false;
    /**
     * Cleared by the first showInterstitialAds call that gets past the premium and foreground
     * checks.
     */
    public boolean isAppStartUpAdsEnabled = true;
    /**
     * Counts interstitial load requests; here it is only written to the log.
     */
    int callAdRequestCount = 0;

    /**
     * Receives nativeAdList itself, so the listener sees later additions and evictions.
     */
    public interface OnCompleteListener {
        void OnCompleted(List<NativeAd> nativeAdList);
    }

    /**
     * Builds the instance from the application context, then registers for activity callbacks and
     * process lifecycle events. This is the only constructor that does that registration.
     */
    private AdvertiseHandler(Application application) {
        this(application.getApplicationContext());
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    /**
     * Starts MobileAds initialization with an empty completion callback and does not wait for it,
     * so loads may be requested before initialization finishes.
     */
    public AdvertiseHandler(Context context) {
        MobileAds.initialize(context, initializationStatus -> {

        });
        this.context = context;
        randomGenerator = new Random();
    }


    /**
     * The only overload that leads to the lifecycle-registering constructor.
     */
    public static AdvertiseHandler getInstance(Application application) {
        if (sInstance == null) {
            Log.i("TAG", "onInitializationComplete: ");
            sInstance = new AdvertiseHandler(application);
        }
        return sInstance;
    }


    /**
     * An Activity is not an Application, so this resolves to the Context constructor and stores
     * the activity itself as the context.
     */
    public static AdvertiseHandler getInstance(Activity application) {
        if (sInstance == null) {
            sInstance = new AdvertiseHandler(application);
        }
        return sInstance;
    }

    public static AdvertiseHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdvertiseHandler(context);
        }
        return sInstance;
    }



    /**
     * A fresh default request is built for every load; no targeting or extras are added.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }



    /**
     * Posts to the UI thread so it can be called from SDK or worker callbacks.
     */
    public void showProgress(final Activity activity) {
        activity.runOnUiThread(() -> AppUtils.showProgressDialog(activity, R.string.ads_loading_msg));
    }

    /**
     * Reads the boolean PREF_IN_APP, which defaults to false. A null context counts as premium.
     */
    public boolean isPremiumVersion() {
        if (context == null) return true;
        return (boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "PREF_IN_APP", false);
    }

    /**
     * Width in dp is widthPixels / density, truncated. For example, 1080 px at density 3.0 gives a
     * 360 dp banner sized for the current orientation.
     */
    private AdSize getAdSize(Context context) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Prefers the container's measured width over the screen width. For example, a 720 px
     * container at density 2.0 gives 360 dp. The size is always the portrait adaptive size.
     */
    public AdSize getAdSize(Activity activity, FrameLayout adViewLayout) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adViewLayout.getWidth();

        // If the ad hasn't been laid out, default to the full screen width
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates. For example, 1081 px at density 2.0 gives 540 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    //==============================Native ADs================================

    @SuppressLint("LongLogTag")
    private void loadNativeAds(final int limit, final OnCompleteListener listener) {

        // A one-element array, because the anonymous listener can only capture effectively final
        // locals while still needing a counter it can change.
        final int[] adsCount = {0};

        // Offline, the listener gets the pool as it stands right away.
        if (context != null && !Utils.isNetworkAvailable(context)) {
            if (listener != null)
                listener.OnCompleted(nativeAdList);
            return;
        }

        // The literal 2 matches NATIVE_ADS_STORE: a pool that already holds that many needs no
        // refill.
        if (isPremiumVersion() || nativeAdList.size() >= 2) {
            if (listener != null)
                listener.OnCompleted(nativeAdList);
            return;
        }

        // A call made while a batch is loading returns without ever calling its listener.
        if (!isNativeAdsLoading) {
            isNativeAdsLoading = true;

            // Needs SplashActivity.adsIdsList filled with at least six entries before the first
            // native load.
            String ads_ID = SplashActivity.adsIdsList.get(5);
            AdLoader adLoader = new AdLoader.Builder(context, ads_ID)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            addNativeAdsInList(nativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed batch still reports the pool, which may hold ads from
                            // earlier loads.
                            if (listener != null)
                                listener.OnCompleted(nativeAdList);
                            isNativeAdsLoading = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The listener fires only when the count reaches limit exactly. With
                            // limit 1, which is what finalLoadNativeAds passes, the first load
                            // completes it.
                            adsCount[0]++;
                            if (adsCount[0] == limit) {
                                if (listener != null)
                                    listener.OnCompleted(nativeAdList);
                            }
                            isNativeAdsLoading = false;
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(true)
                                    .build())
                            .build())
                    .build();

            // Asks for up to limit ads in a single batch request.
            adLoader.loadAds(getAdRequest(), limit);
        }

    }

    /**
     * Keeps the pool in oldest-first order. For example, adding a sixth distinct ad to a full pool
     * of five appends it and then removes index 0, which leaves five ads.
     */
    private void addNativeAdsInList(NativeAd nativeAd) {
        if (nativeAd == null) return;
        // contains() compares with equals, so delivering the same ad twice does not duplicate it.
        if (!nativeAdList.contains(nativeAd))
            nativeAdList.add(nativeAd);

        if (nativeAdList.size() > MAX_NATIVE_ADS_STORE) {
            nativeAdList.remove(0);
        }

    }


    /**
     * Validates the views, checks premium, signals load start, then either renders from the pool
     * right away or requests one ad with nativeAdsId and renders once the request finishes. The id
     * is used only for that fresh request; pooled ads may come from any id.
     */
    public void showNativeAds(String nativeAdsId, final Context context, final View native_ad_layout, final View native_ad_view, final boolean isShowMedia, final int template_layout_id, final AdsListener listener) {
        Log.i(TAG, "showNativeAds: ====>" + nativeAdsId);
        // With a listener, the caller decides what to hide. Without one, the outer layout is
        // hidden when it exists.
        if (context == null || native_ad_view == null || native_ad_layout == null) {
            if (listener != null)
                listener.onAdsLoadFailed();
            else if (native_ad_layout != null)
                native_ad_layout.setVisibility(View.GONE);
            return;
        }

        // Premium users get onAdsClose before onAdsLoadStart, so they never see a start event.
        if (isPremiumVersion()) {
            if (listener != null)
                listener.onAdsClose();
            return;
        }
        if (listener != null)
            listener.onAdsLoadStart();

        if (nativeAdList.size() >= NATIVE_ADS_STORE) {
            finalLoadNativeAds(context, native_ad_layout, native_ad_view, template_layout_id, isShowMedia, listener, false);
        } else {
            AdLoader adLoader = new AdLoader.Builder(context, nativeAdsId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            addNativeAdsInList(nativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed request still renders from the pool, which fails only if
                            // the pool is empty.
                            finalLoadNativeAds(context, native_ad_layout, native_ad_view, template_layout_id, isShowMedia, listener, false);
                            Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Rendering picks at random from the whole pool, so the ad shown may
                            // be an older one, not the one just loaded.
                            finalLoadNativeAds(context, native_ad_layout, native_ad_view, template_layout_id, isShowMedia, listener, false);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(true)
                                    .build())
                            .build())
                    .build();

            // No loading flag guards this path, so overlapping calls each send their own request.
            adLoader.loadAd(getAdRequest());
        }

    }


    /**
     * Inflates template_layout_id as a NativeAdView, binds each asset the template has, and puts
     * it into native_ad_view. The chosen ad stays in the pool, so one ad can be shown in several
     * places.
     */
    public void finalLoadNativeAds(Context context, final View native_ad_layout, final View native_ad_view, final int template_layout_id, final boolean isShowMedia, final AdsListener listener, final boolean isNeedNewRequest) {
        // Only when isNeedNewRequest is true does an empty pool start a one-ad refill with no
        // listener; callers in this class pass false.
        if (context == null || nativeAdList.size() <= 0) {
            if (context != null && isNeedNewRequest)
                loadNativeAds(1, null);
            if (listener != null) listener.onAdsLoadFailed();
            else if (native_ad_layout != null) native_ad_layout.setVisibility(View.GONE);
            return;
        }

        if (isPremiumVersion()) {
            if (listener != null)
                listener.onAdsClose();
            return;
        }

        // With one ad it is used directly. With more, a shuffled copy supplies a random pick, and
        // the pool keeps its oldest-first order for eviction.
        NativeAd nativeAd = nativeAdList.get(0);
        if (nativeAdList.size() > 1) {
            List<NativeAd> tempList = new ArrayList<>(nativeAdList);
            Collections.shuffle(tempList);
            nativeAd = tempList.get(0);
        }

        if (nativeAd == null) {
            listener.onAdsLoadFailed();
            return;
        }

        // Inflating with a null parent means the root's layout_ attributes are ignored; the
        // container decides the size.
        NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(context).inflate(template_layout_id, null);
        // The theme key picks between the dark and light ad background colors.
        if (ATEUtil.getATEKey(context).equals("dark_theme")) {
            nativeAdView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background_dark));
        } else {
            nativeAdView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background));
        }

        nativeAdView.setTag(NativeAdView.class.getName());

        //Setup mediaView
        MediaView mediaView = nativeAdView.findViewById(R.id.mediaView);
        if (mediaView != null) {
            // Media is shown only when the caller asks for it and the ad has media content;
            // otherwise the view is hidden so it takes no space.
            if (isShowMedia && nativeAd.getMediaContent() != null) {
                mediaView.setMediaContent(nativeAd.getMediaContent());
                mediaView.setVisibility(View.VISIBLE);
                nativeAdView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }
        }

        //Setup headline
        TextView headline = nativeAdView.findViewById(R.id.adTitle);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            nativeAdView.setHeadlineView(headline);
        }

        //Setup body
        TextView body = nativeAdView.findViewById(R.id.adDescription);
        if (body != null) {
            body.setText(nativeAd.getBody());
            nativeAdView.setBodyView(body);
        }

        //Setup CallToAction
        Button cta = nativeAdView.findViewById(R.id.callToAction);
        if (cta != null) {
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);
        }

        //Setup RatingBar
        RatingBar starRating = nativeAdView.findViewById(R.id.ad_stars);
        // The star rating is hidden for ads without a rating, so an empty bar is never shown.
        if (starRating != null) {
            if (nativeAd.getStarRating() != null && nativeAd.getStarRating() != null) {
                starRating.setRating(nativeAd.getStarRating().floatValue());
                starRating.setVisibility(View.VISIBLE);
                nativeAdView.setStarRatingView(starRating);
            } else {
                starRating.setVisibility(View.GONE);
            }
        }
        //Setup AppIcon
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.adIcon));
        if (nativeAdView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        // Must come after all asset views are registered, because the SDK reads them from the
        // NativeAdView when the ad is attached.
        nativeAdView.setNativeAd(nativeAd);

        // Any earlier ad is removed first. A container that is not a ViewGroup gets no ad but is
        // still made visible below.
        if (native_ad_view instanceof ViewGroup) {
            ((ViewGroup) native_ad_view).removeAllViews();
            ((ViewGroup) native_ad_view).addView(nativeAdView);
        }

        // With a listener, showing the outer layout is left to onAdsOpened. Without one, it is
        // made visible here.
        if (listener == null) {
            if (native_ad_layout != null)
                native_ad_layout.setVisibility(View.VISIBLE);
        } else
            listener.onAdsOpened();

        native_ad_view.setVisibility(View.VISIBLE);
    }
    //==============================Native ADs================================


    public void loadInterstitialAds(final AdsLoadsListener adsListener, String adsId) {
        // Stored before the offline and loading checks. A call made during a running load
        // therefore gets its answer from that load's callback.
        appAdsListener = adsListener;

        // Offline, the caller gets a failure at once and no request is sent.
        if (context != null && !Utils.isNetworkAvailable(context)) {
            if (adsListener != null)
                adsListener.onAdsLoadFailed();
            return;
        }

        if (!interstitialAdsLoading) {
            Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> IS_NOT_LOADING_INTERSTITIAL_ADS");
            // If an ad is already held, the listener is told it loaded without a new request.
            if (mInterstitialAd == null) {
                interstitialAdsLoading = true;
                Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> CALL_AD_LOAD_REQUEST");
                callAdRequestCount++;
                InterstitialAd.load(context, adsId,
                        getAdRequest(), new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                super.onAdLoaded(interstitialAd);
                                Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> ON_AD_LOADED");
                                mInterstitialAd = interstitialAd;
                                interstitialAdsLoading = false;
                                if (appAdsListener != null) {
                                    // Premium status is checked again when the load finishes, so a
                                    // purchase made during the load turns success into failure.
                                    if (isPremiumVersion())
                                        appAdsListener.onAdsLoadFailed();
                                    else
                                        appAdsListener.onAdLoaded();
                                }
                                // Set to null so each listener hears at most one result.
                                appAdsListener = null;
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                super.onAdFailedToLoad(loadAdError);
                                Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> ON_AD_FAILED >>> " + loadAdError.getMessage() + " CODE >>> " + loadAdError.getCode());
                                interstitialAdsLoading = false;
                                if (appAdsListener != null)
                                    appAdsListener.onAdsLoadFailed();
                                appAdsListener = null;
                                // A failed load made for a listener starts one more load at once
                                // with the resource id, not the adsId that failed. That load has
                                // no listener, so it is not retried.
                                if (adsListener != null)
                                    loadInterstitialAds(null, context.getString(R.string.admob_interstitial_ads_id));
                            }
                        });
            } else {
                // No request is sent here; the existing ad is reported as loaded.
                Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> ON_ADS_LOADED");
                if (appAdsListener != null)
                    appAdsListener.onAdLoaded();
                appAdsListener = null;
            }
        } else {
            Log.e(TAG, "LOAD_INTERSTITIAL_ADS >>> LOADING_ADS");
        }
    }

    /**
     * Returns null between a show and the next successful load.
     */
    public InterstitialAd getInterstitialAdObject() {
        return mInterstitialAd;
    }

    /**
     * Reports through listener: onAdsClose for premium users, onAdsLoadFailed when the app is in
     * the background, no ad is ready, or another ad is showing, and onAdsOpened or onAdsClose from
     * the ad itself. adsName is the ad unit id used for any follow-up load; adsID is not read.
     */
    public void showInterstitialAds(final Activity context, int adsID, final AdsListener listener, final String adsName, final boolean isCallNextAds) {
        if (isPremiumVersion()) {
            if (listener != null)
                listener.onAdsClose();
            return;
        }

        if (!isAppOpen) {
            Log.e(TAG, "SHOW_INTERSTITIAL_ADS >>> APP_IN_BACKGROUND");
            if (listener != null)
                listener.onAdsLoadFailed();
        } else if (mInterstitialAd != null) {
            if (!isShowingAd) {
                Log.e(TAG, "SHOW_INTERSTITIAL_ADS_1 >>> IS_SHOWING_AD >>> " + isShowingAd + " IS_APP_STARTUP_ENABLED >>> " + isAppStartUpAdsEnabled);
                isAppStartUpAdsEnabled = false;
                Log.e(TAG, "SHOW_INTERSTITIAL_ADS >>> COUNT >>> " + callAdRequestCount);
                // The callback is attached before show() so every show event reaches it.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.e(TAG, "SHOW_INTERSTITIAL_ADS >>> ON_AD_DISMISSED_FULL_SCREEN_CONTENT");
                        if (listener != null)
                            listener.onAdsClose();
                        // Dismissal drops the used ad. With isCallNextAds, the next one is
                        // preloaded using adsName as its unit id.
                        mInterstitialAd = null;
                        isShowingAd = false;
                        if (isCallNextAds)
                            loadInterstitialAds(null, adsName);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Called when fullscreen content failed to show.
                        Log.e(TAG, "SHOW_INTERSTITIAL_ADS >>> ON_AD_FAILED_TO_SHOW_FULL_SCREEN_CONTENT");
                        if (listener != null)
                            listener.onAdsLoadFailed();
                        // After a failed show mInterstitialAd is kept, so a later call can try the
                        // same ad again.
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        isShowingAd = true;
                        if (listener != null)
                            listener.onAdsOpened();
                    }
                });

                // Set before show() instead of waiting for onAdShowedFullScreenContent, so a
                // second call or an app-open show in between is refused.
                isShowingAd = true;
                mInterstitialAd.show(context);
            } else if (listener != null) {
                listener.onAdsLoadFailed();
            }

        } else {
            Log.e(TAG, "SHOW_INTERSTITIAL_ADS_2 >>> IS_SHOWING_AD >>> " + isShowingAd + " IS_APP_STARTUP_ENABLED >>> " + isAppStartUpAdsEnabled);
            isAppStartUpAdsEnabled = false;
            // Starts a load with no listener; the caller still gets failure for this attempt and
            // must call again once the ad is ready.
            loadInterstitialAds(null, adsName);
            if (listener != null)
                listener.onAdsLoadFailed();
        }
    }


    //==============================App Open ADs================================
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {

        // Until the splash screen fills the id list, nothing changes here, including isAppOpen.
        if (SplashActivity.adsIdsList == null) return;

        isAppOpen = true;
        // Process ON_START fires when the app comes back after all activities stopped; the flag is
        // still set from the last pause because the returning activity has not resumed yet. Moving
        // between activities does not fire this event.
        if (isAppOpenAdEnable && currentActivity != null) {
            showAdIfAvailable();
        }

    }


    /**
     * Needs a non-null context. It counts the active network as available only when it reports
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads only when no ad is held, the current activity is alive, the user is not premium, and
     * no app-open load is running. from is used only to decide whether a failure is retried.
     */
    private void loadAdOpenAds(String from) {
        if (isAdAvailable()) return;
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed())
            return;

        if (isPremiumVersion()) return;

        if (!isAppOpenAdLoading) {
            isAppOpenAdLoading = true;

            AppOpenAd.AppOpenAdLoadCallback loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull AppOpenAd ad) {
                            // Called when an app open ad has loaded.
                            super.onAdLoaded(ad);
                            // The ad is kept until it is dismissed; it is not shown here, only at
                            // the next foreground start.
                            appOpenAd = ad;
                            isAppOpenAdLoading = false;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Called when an app open ad has failed to load.
                            super.onAdFailedToLoad(loadAdError);
                            isAppOpenAdLoading = false;
                            // On failure the load is retried once, unless it was itself the retry.
                            // The string passed only marks the retry as its `from` tag; the retry
                            // still reads index 12, and it stops once currentActivity is finishing
                            // or destroyed.
                            if (!context.getString(R.string.admob_app_start_ads_id).equals(from))
                                loadAdOpenAds(context.getString(R.string.admob_app_start_ads_id));
                        }
                    };
            // Ad unit id is index 12 of the splash id list; portrait orientation is always
            // requested.
            AppOpenAd.load(
                    context, SplashActivity.adsIdsList.get(12), getAdRequest(),
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
        }

    }


    /**
     * Check if ad exists and can be shown.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null;
    }


    /**
     * Shows the held app-open ad on currentActivity. If none is held it starts a load and returns,
     * so this foreground start shows nothing and a loaded ad waits for the next one.
     */
    private void showAdIfAvailable() {
        if (isPremiumVersion()) return;

        if (!isAppOpen) return;

        if (!isAdAvailable()) {
            loadAdOpenAds("showAdIfAvailable");
            return;
        }


        // Skipped while an interstitial or an earlier app-open ad is on screen.
        if (isShowingAd) return;

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // The ad is kept after a failed show, so the next foreground start tries
                        // it again.
                        isShowingAd = false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        isShowingAd = true;
                    }
                };

        // Set before show() so an interstitial requested in the meantime is refused.
        isShowingAd = true;
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);


    }
    //==============================App Open ADs================================


    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Tracked from start as well as resume, so onStart sees the returning activity before it
        // resumes.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // A resumed activity means the app is in front, and that no app-open ad is due until the
        // next pause.
        currentActivity = activity;
        isAppOpen = true;
        isAppOpenAdEnable = false;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Runs on every pause, including moves between activities. In the gap between one
        // activity's pause and the next one's resume, interstitial shows are refused, and an
        // app-open preload starts.
        isAppOpen = false;
        isAppOpenAdEnable = true;
        loadAdOpenAds("onActivityPaused");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The flag is cleared so a later process start after this destroy does not show an
        // app-open ad until another pause sets it again.
        isAppOpenAdEnable = false;
    }


    /**
     * Returns the oldest pooled ad without removing it, or null for premium users and when the
     * pool is empty.
     */
    public NativeAd getNativeAds() {
        if (!isPremiumVersion()) {
            if (nativeAdList.size() > 0)
                return nativeAdList.get(0);
        }
        return null;
    }

    /**
     * One-shot result of loadInterstitialAds; at most one of the two methods is called per stored
     * listener.
     */
    public interface AdsLoadsListener {
        void onAdLoaded();

        void onAdsLoadFailed();
    }

    /**
     * Show-side events used by native and interstitial display. onAdsLoadStart is sent only by
     * showNativeAds.
     */
    public interface AdsListener {
        void onAdsLoadStart();

        void onAdsLoadFailed();

        void onAdsClose();

        void onAdsOpened();
    }

}
