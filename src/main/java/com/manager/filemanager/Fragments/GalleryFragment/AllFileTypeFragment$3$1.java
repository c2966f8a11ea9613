package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.ads.AdvertiseHandler;

/**
 * Every outcome except load start ends the start-up ad flow: opening, closing and failing to load.
 */
class AllFileTypeFragment$3$1 implements AdvertiseHandler.AdsListener {
    final AllFileTypeFragment$3 parent;

    AllFileTypeFragment$3$1(AllFileTypeFragment$3 allFileTypeFragment$3) {
        this.parent = allFileTypeFragment$3;
    }

    public void onAdsOpened() {
        onAdsClose();
    }

    public void onAdsClose() {
        this.parent.fragment.finishAppStartUpAds();
    }

    public void onAdsLoadFailed() {
        onAdsClose();
    }

    public void onAdsLoadStart() {
    }
}
