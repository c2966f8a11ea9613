package com.manager.filemanager.Adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.manager.filemanager.Fragments.AllFilesAppFragment;
import com.manager.filemanager.Fragments.InstalledAppFragment;

/**
 * Two-tab pager. Position 0 shows InstalledAppFragment and position 1 shows AllFilesAppFragment.
 */
public class ApkPagerAdapter extends FragmentPagerAdapter {
    private static final int ITEM_INSTALLED_APP =
            0;
    /**
     * Keep tabCount equal to the number of ITEM_ positions, because getItem has no page for any
     * other position.
     */
    private  static  final  int ITEM_ALL_FILES_APP=1;
    /**
     * The number of tabs
     */
    int tabCount = 2;

    /**
     * Constructor
     *
     * @param fm FragmentManager
     */
    public ApkPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the fragment based on its position
     * @param position tab position
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case ITEM_INSTALLED_APP:
                fragment = new InstalledAppFragment();
                break;
            case ITEM_ALL_FILES_APP:
                fragment = new AllFilesAppFragment();
                break;
        }
        // Null when the position is outside 0 to 1.
        return fragment;
    }

    /**
     * Return the number of pages.
     *
     * @return the tab count
     */
    @Override
    public int getCount() {
        return tabCount;
    }

    /**
     * Return the title based on its position
     *
     * @param position tab position
     *
     * @return the tab title
     */
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case ITEM_INSTALLED_APP:
                return "Installed Apps";
            case ITEM_ALL_FILES_APP:
                return "All Files App";
            default:
                return super.getPageTitle(position);

        }
    }

    /**
     * Forces the pages to be recreated whenever data is changed.
     *
     * @param object the page object
     *
     * @return POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

}
