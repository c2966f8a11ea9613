package com.manager.filemanager.Fragments.StorageFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.manager.filemanager.Adapters.StorageTabAdapter;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.Utils1;

import java.util.ArrayList;

/**
 * The storage browser: an internal storage tab and, when an SD card is mounted, an SD card tab.
 * The selection (full paths) and the multi-select mode are shared by both tabs, so entries picked
 * in one tab can be pasted in the other through the paste bar, which calls the shown tab.
 */
public class StorageFragmentMain extends Fragment {
    public static ArrayList<String> mMultiSelectData;
    public static boolean multi_select_flag = false;
    public static PasteLayoutListener pasteLayoutListener;

    /** tag: "device_fragment" opens on internal storage, "sdcard_fragment" on the SD card. */
    public static StorageFragmentMain newInstance(String tag) {
        StorageFragmentMain fragment = new StorageFragmentMain();
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storage_main, container, false);
        mMultiSelectData = null;
        multi_select_flag = false;
        String tag = getArguments() == null ? "device_fragment" : getArguments().getString("tag");
        boolean hasSdCard = !TextUtils.isEmpty(new Utils1(getActivity()).StoragePath("ExternalStorage"));
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.storage_internal));
        if (hasSdCard) tabLayout.addTab(tabLayout.newTab().setText(R.string.storage_sd_card));
        tabLayout.setVisibility(hasSdCard ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new StorageTabAdapter(getChildFragmentManager(), tabLayout.getTabCount(), tag, "main"));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        if (hasSdCard && "sdcard_fragment".equals(tag)) viewPager.setCurrentItem(1);

        view.findViewById(R.id.pasteHere).setOnClickListener(v -> {
            if (pasteLayoutListener != null) pasteLayoutListener.onPasteLayoutPressed();
        });
        view.findViewById(R.id.pasteCancel).setOnClickListener(v -> {
            if (pasteLayoutListener != null) pasteLayoutListener.onPasteCancelPressed();
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMultiSelectData != null) mMultiSelectData.clear();
        multi_select_flag = false;
        pasteLayoutListener = null;
    }

    /** The shown tab, told when the paste bar is used. */
    public interface PasteLayoutListener {
        void onPasteLayoutPressed();

        void onPasteCancelPressed();
    }
}
