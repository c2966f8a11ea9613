/*
 * Supplies a ViewPager with seven document tabs. getItem builds each page's fragment through a
 * static newInstance factory that receives a label, and getPageTitle returns the tab text for the
 * same position. Both switches use the ITEM_ constants, and getCount reports tabCount, so all
 * three must stay in step when a tab is added or removed. Positions 0 and 1 use
 * AllFileTypeDocFragment, and positions 2 to 6 use AllFileTypeFragment.
 */
package com.manager.filemanager.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeDocFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeFragment;

public class AllDocAdapter extends FragmentPagerAdapter {
    /**
     * Tab positions, numbered from 0 in display order. getItem and getPageTitle both switch on
     * these values.
     */
    private static final int ITEM_ALL =
            0;
    private static final int ITEM_ALL_PDF =
            1;
    private static final int ITEM_ALL_WORD =
            2;
    private static final int ITEM_ALL_EXCEL =
            3;
    private static final int ITEM_ALL_PPT =
            4;
    private static final int ITEM_ALL_TEXT =
            5;
    private static final int ITEM_ALL_XML =
            6;

    /**
     * Public and non-final, so other code can change the page count. Any position above 6 makes
     * getItem return null and getPageTitle fall back to the superclass.
     */
    public int tabCount = 7;

    /**
     * Constructor
     *
     * @param fm FragmentManager
     */
    public AllDocAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Return the fragment based on its position
     * @param position tab position
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {

        // A position outside 0–6 matches no case, so fragment stays null and null is returned.
        Fragment fragment = null;
        String title = null;
        Bundle args = new Bundle();

        switch (position) {
            case ITEM_ALL:
                // The page used is the one from newInstance, which gets the label as its first
                // argument and an empty string as its second.
                fragment = new AllFileTypeDocFragment();
                // This label differs from the tab text that getPageTitle gives for this position,
                // which is "All".
                title = "All Doc";
                fragment = AllFileTypeDocFragment.newInstance(title, "");
                break;
            case ITEM_ALL_PDF:
                fragment = new AllFileTypeDocFragment();
                title = "Pdf";
                fragment = AllFileTypeDocFragment.newInstance(title, "");
                break;

            case ITEM_ALL_WORD:
                // From Word onward the pages come from AllFileTypeFragment. These cases differ
                // only in the label passed to newInstance.
                fragment = new AllFileTypeFragment();
                title = "Word";
                fragment = AllFileTypeFragment.newInstance(title, "");
                break;

            case ITEM_ALL_EXCEL:
                fragment = new AllFileTypeFragment();
                title = "Excel";
                fragment = AllFileTypeFragment.newInstance(title, "");
                break;

            case ITEM_ALL_PPT:
                fragment = new AllFileTypeFragment();
                title = "Ppt";
                fragment = AllFileTypeFragment.newInstance(title, "");
                break;
            case ITEM_ALL_TEXT:
                fragment = new AllFileTypeFragment();
                title = "Text";
                fragment = AllFileTypeFragment.newInstance(title, "");
                break;
            case ITEM_ALL_XML:
                fragment = new AllFileTypeFragment();
                title = "Xml";
                fragment = AllFileTypeFragment.newInstance(title, "");
                break;


        }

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
            case ITEM_ALL:
                return "All";

            case ITEM_ALL_PDF:
                return "Pdf";

            case ITEM_ALL_WORD:
                return "Word";

            case ITEM_ALL_EXCEL:
                return "Excel";

            case ITEM_ALL_PPT:
                return "Ppt";

            case ITEM_ALL_TEXT:
                return "Text";

            case ITEM_ALL_XML:
                return "Xml";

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
