/*
 * Supplies the storage pager's fragments by tab position: position 0 is the internal-storage tab,
 * given the path and flag through a Bundle under the keys "Path" and "flag", and position 1 is the
 * SD card tab, given the flag through its constructor. tabCount decides how many pages the pager
 * requests.
 */
package com.manager.filemanager.Adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.manager.filemanager.Fragments.StorageFragment.InternalStorageTabFragment;
import com.manager.filemanager.Fragments.StorageFragment.SDCardTabFragment;

public class StorageTabAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    String selectedFragment, flag;

    /**
     * Leaves selectedFragment and flag null, so the fragments receive null for both values.
     */
    public StorageTabAdapter(@NonNull FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    public StorageTabAdapter(@NonNull FragmentManager fm, int tabCount, String selectedFragment, String flag) {
        super(fm);
        this.tabCount = tabCount;
        this.selectedFragment = selectedFragment;
        this.flag = flag;
    }

    /*
     * return Fragment against TabPosition Integer
     * */
    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 produce a fragment; any other position returns null.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("Path", selectedFragment);
                bundle.putString("flag", flag);
                InternalStorageTabFragment InternalStorageTabFragment = new InternalStorageTabFragment();
                InternalStorageTabFragment.setArguments(bundle);
                return InternalStorageTabFragment;
            case 1:
                return new SDCardTabFragment(flag);
        }
        return null;
    }

    /*
     * get TabCount
     * */
    @Override
    public int getCount() {
        return tabCount;
    }
}
