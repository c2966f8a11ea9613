/*
 * Handles the startup interstitial load requested in MusicFragment.onCreate. It shows a progress
 * indicator and then, a second later, the ad; otherwise it ends the flow at once.
 */
package com.manager.filemanager.Fragments;

import android.os.Handler;
import android.os.Looper;

import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;

class StartUpAdsLoadListener implements AdvertiseHandler.AdsLoadsListener {
    final MusicFragment fragment;

    StartUpAdsLoadListener(final MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        // The flag is checked again when the load completes. If it is already off, the flow just
        // ends.
        if (fragment.advertiseHandler.isAppStartUpAdsEnabled) {
            fragment.advertiseHandler.showProgress(fragment.getActivity());
            // The 1000 ms delay runs on the looper of the thread that called onAdLoaded.
            // StartUpAdsCloseListener then finishes the flow.
            new Handler(Looper.myLooper()).postDelayed(() ->
                    fragment.advertiseHandler.showInterstitialAds(fragment.getActivity(), 1
                            , new StartUpAdsCloseListener(this), SplashActivity.adsIdsList.get(3), false)
                    , 1000);
        } else
            fragment.finishAppStartUpAds();
    }

    @Override
    public void onAdsLoadFailed() {
        // A failed load ends the flow, so the startup ad is not requested again.
        fragment.finishAppStartUpAds();
    }
}
