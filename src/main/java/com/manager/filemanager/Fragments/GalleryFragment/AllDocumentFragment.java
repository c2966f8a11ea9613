/*
 * Displays a tabbed pager of document pages supplied by AllDocAdapter, together with a small
 * native ad card. The ad is first requested with entry 9 of SplashActivity.adsIdsList. If that
 * load fails, onNativefail asks once more using the id from string resources, and a failure of
 * that second request is ignored.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.manager.filemanager.Adapters.AllDocAdapter;
import com.manager.filemanager.R;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;

public class AllDocumentFragment extends Fragment {

    AllDocAdapter adapter;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Bundle keys under which newInstance stores its two arguments.
     */
    private static final String ARG_PARAM_FILE_TYPE = "FileType";
    private static final String ARG_PARAM_FRAGMENT_TYPE = "ImageTypeFragment";

    private AdvertiseHandler advertiseHandler;
    CardView advertize_layout;
    FrameLayout adFrameLayout;
    public AllDocumentFragment() {
    }
    /**
     * @return A new instance of AllDocumentFragment.
     */
    public static AllDocumentFragment newInstance(String FileType, String ImageTypeFragment) {
        AllDocumentFragment fragment = new AllDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_FILE_TYPE, FileType);
        args.putString(ARG_PARAM_FRAGMENT_TYPE, ImageTypeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_doc, container, false);
        viewPager=view.findViewById(R.id.viewPager);
        tabLayout=view.findViewById(R.id.tabLayout);
        advertiseHandler=AdvertiseHandler.getInstance(getActivity());
        adFrameLayout = (FrameLayout) view.findViewById(R.id.fram);
        advertize_layout = (CardView) view.findViewById(R.id.advertize_layout);
        // Must run after the pager and tab layout are found, since it uses both.
        intView();
        // List.get throws if adsIdsList holds fewer than ten entries.
        advertiseHandler.showNativeAds(SplashActivity.adsIdsList.get(9), getContext(), advertize_layout, adFrameLayout, false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsOpened() {

            }

            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsLoadFailed() {
                Log.i("TAG", "onAdsLoadFailed:====>");
                // Falls back to the resource ad id after the first load fails.
                onNativefail();
            }
        });

        return view;
    }



    private void onNativefail() {
        // A fragment that has left the screen makes no second request.
        if (!isAdded()) return;

        // getString needs an attached fragment, which the check above ensures. The empty failure
        // callback below ends the chain, so one view creation makes at most two ad requests.
        advertiseHandler.showNativeAds(getString(R.string.admob_native_ads_id), getContext(), advertize_layout, adFrameLayout, false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsLoadFailed() {

            }

            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsOpened() {

            }
        });
    }

    private void intView() {
        adapter=new AllDocAdapter(getChildFragmentManager());
        // setupWithViewPager runs before the adapter is attached; TabLayout watches for the
        // adapter being set and builds its tabs at that point.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step with swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }
}
