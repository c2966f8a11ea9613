package com.manager.filemanager.Fragments.GalleryFragment;

import android.os.Handler;
import android.os.Looper;

import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;

class AllFileTypeFragment$3 implements AdvertiseHandler.AdsLoadsListener {
    final AllFileTypeFragment fragment;

    // Shows the start-up interstitial once the progress delay has passed
    class ShowAdsRunnable implements Runnable {
        ShowAdsRunnable() {
        }

        public void run() {
            // Always uses the first id in SplashActivity.adsIdsList, so that list must not be
            // empty when this runs.
            AllFileTypeFragment$3.this.fragment.advertiseHandler.showInterstitialAds(AllFileTypeFragment$3.this.fragment.getActivity(), 1, new AllFileTypeFragment$3$1(AllFileTypeFragment$3.this), SplashActivity.adsIdsList.get(0), false);
        }
    }

    AllFileTypeFragment$3(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * If start-up ads are enabled, shows progress and posts the interstitial 1000 ms later on the
     * current thread's looper. Otherwise the start-up flow finishes at once.
     */
    public void onAdLoaded() {
        if (this.fragment.advertiseHandler.isAppStartUpAdsEnabled) {
            this.fragment.advertiseHandler.showProgress(this.fragment.getActivity());
            new Handler(Looper.myLooper()).postDelayed(new ShowAdsRunnable(), 1000);
            return;
        }
        this.fragment.finishAppStartUpAds();
    }

    public void onAdsLoadFailed() {
        this.fragment.finishAppStartUpAds();
    }
}
