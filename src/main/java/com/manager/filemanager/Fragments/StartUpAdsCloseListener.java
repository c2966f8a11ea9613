/*
 * Ends the startup interstitial flow by calling finishAppStartUpAds on the fragment held by the
 * load listener, whether the ad opens, closes or fails.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.ads.AdvertiseHandler;

class StartUpAdsCloseListener implements AdvertiseHandler.AdsListener {
    final StartUpAdsLoadListener loadListener;

    StartUpAdsCloseListener(final StartUpAdsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdsLoadStart() {

    }

    @Override
    public void onAdsOpened() {
        // Opening counts as closing, so finishAppStartUpAds runs as soon as the ad is shown, not
        // when it is dismissed.
        onAdsClose();
    }

    @Override
    public void onAdsClose() {
        loadListener.fragment.finishAppStartUpAds();
    }

    @Override
    public void onAdsLoadFailed() {
        onAdsClose();
    }
}
