/*
 * Collects shared int codes, string keys and mutable process-wide state used across the app, plus
 * setters that install callbacks on other classes. Layout and sort choices are plain ints, so any
 * code that stores or compares them must use these exact values. The static lists and flags exist
 * once per process and are seen by every screen that reads or writes them. Each setter writes a
 * listener into a static field of another class and replaces whatever was there, so the last
 * registration wins.
 */
package com.manager.filemanager;

import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.Fragments.DialogDirectory.SelectExtractPathDialog;
import com.manager.filemanager.Fragments.ExtractPathListener;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeFragment;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Interfaces.RecyclerViewContextmenuClick;
import com.manager.filemanager.Model.AdDisplayData;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    public static final int INVALID_RES = -1;
    /**
     * The three grid sizes take 1 to 3 and the three list sizes take 4 to 6, so any value above
     * SMALL_VIEW is a list layout.
     */
    public static final int LARGE_VIEW = 1;
    public static final int MEDIUM_VIEW = 2;
    public static final int SMALL_VIEW = 3;
    public static final int LARGE_LIST_VIEW = 4;
    public static final int MEDIUM_LIST_VIEW = 5;
    public static final int SMALL_LIST_VIEW = 6;
    /**
     * Sort codes pair up by key: name 1/2, size 3/4, type 5/6, date 7/8, with the ascending code
     * odd and the descending code even.
     */
    public static final int SORT_BY_NAME_DES = 2;
    public static final int SORT_BY_SIZE_ASC = 3;
    public static final int SORT_BY_SIZE_DES = 4;
    public static final int SORT_BY_TYPE_ASC = 5;
    public static final int SORT_BY_TYPE_DES = 6;
    public static final int SORT_BY_DATE_ASC = 7;
    public static final int SORT_BY_DATE_DES = 8;
    public static final int SORT_BY_NAME_ASC = 1;
    /**
     * These reuse 1 and 2, the same values as LARGE_VIEW and MEDIUM_VIEW, so a stored int can't
     * tell the two groups apart and must be read in the context that wrote it.
     */
    public static final int ALBUM_VIEW = 1;
    public static final int IMAGE_VIEW = 2;
    /**
     * A single mutable instance shared by every caller in the process, so entries added on one
     * screen stay visible to others until some code removes them.
     */
    public static List<MediaFileListModel> displayVideoList = new ArrayList();
    public static String date = "";
    public static boolean delete = false;
    public static boolean Crop = false;
    public static boolean isAdLoad = false;
    public static boolean isFirstTimeInternalStorage = false;
    public static boolean isMusicAdLoad = false;
    /**
     * Callers match on these string values, so changing one breaks any match against values saved
     * or passed under the old text.
     */
    public static final String SHARED_PREFS = "ConnectPreferences";
    public static final String FILE_PAGE_TYPE = "FILE_PAGE_TYPE";
    public static final String FILE_TYPE_RECENT_FILES = "Recent files";
    public static final String FILE_TYPE_LARGE_FILES = "Large files";
    public static final String FILE_TYPE_DOWNLOAD_FILES = "Download";
    public static final String ROOT_ID_PRIMARY_EMULATED = "primary";
    public static final String ROOT_ID_SECONDARY = "secondary";
    public static final String EXTRA_CONNECTION_ID = "connection_id";
    public static final String PREF_RECYCLE_BIN_DATA = "recycle_bin_data";
    public static final String FILE_TYPE_HOME_RECENT_FILES = "HOME_RECENT_FILES";
    public static boolean fullview = false;
    public static List<AdDisplayData> adDisplayDataList = new ArrayList();
    public static ArrayList<Music> songPlayList = new ArrayList<>();
    public static final String APP_API_KEY = "api_key";
    public static final String APP_USER_ID = "user_id";
    public static final String APP_ICON_KEY = "icon_id";
    public static final String APP_BANNER_KEY = "banner_id";
    public static final String IS_AD_COLSE = "is_ad_close";
    public static final String IS_APP_PURCHASE = "is_app_purchase";
    public static List<String> bannerList = new ArrayList();
    public static boolean getAppData = false;
    public static final String EXTRA_ROOT = "root";
    public static final String AUTHORITY = "com.manager.filemanager.externalstorage.documents";
    public static boolean isClickOnRateUs = false;
    /**
     * These counters start at zero in each new process and are not saved anywhere by this class.
     */
    public static int showRateDialogCount = 0;
    public static boolean isFirstTimeAppLaunch = false;
    public static int showRemoveAdCount = 0;
    public static boolean isChangeTheme = false;

    /**
     * Assigns the static field on CopyPasteDialog, so passing null leaves that field null.
     */
    public static void setDialogBackButtonPressed(CopyPasteDialog.DialogBackButtonPressListener listener) {
        CopyPasteDialog.dialogBackButtonPressListener = listener;
    }

    /**
     * This overload, picked by parameter type, targets CopyPasteDialog, while the single-argument
     * overload below targets StorageFragmentMain.
     */
    public static void setPasteLayoutPressed(CopyPasteDialog.PasteLayoutListener pasteLayoutListener, String roorPath) {
        CopyPasteDialog.pasteLayoutListener = pasteLayoutListener;
    }

    /**
     * MainActivity and SearchActivity each keep their own static back-press listener, so
     * registering one leaves the other untouched.
     */
    public static void setButtonBackPressed(MainActivity.ButtonBackPressListener listener) {
        MainActivity.buttonBackPressListener = listener;
    }

    public static void setButtonBackPressedSearch(SearchActivity.ButtonBackPressListenerSearch listener) {
        SearchActivity.buttonBackPressListener = listener;
    }

    public static void setPasteLayoutPressed(StorageFragmentMain.PasteLayoutListener pasteLayoutListener) {
        StorageFragmentMain.pasteLayoutListener = pasteLayoutListener;
    }

    /**
     * Uses MainActivity as the holder, like the back-press listener above, but writes a separate
     * field.
     */
    public static void setRecyclerviewContextmenuClick(RecyclerViewContextmenuClick listener) {
        MainActivity.recyclerViewContextmenuClickListener = listener;
    }

    /**
     * The field assigned on SelectExtractPathDialog is named pasteLayoutListener but is typed as
     * its SelectExtractPathLayoutListener.
     */
    public static void setExtractPatPressed(SelectExtractPathDialog.SelectExtractPathLayoutListener selectExtractPathDialog) {
        SelectExtractPathDialog.pasteLayoutListener = selectExtractPathDialog;
    }

    /**
     * Installs the listener on AllFileTypeFragment, and a later call replaces the earlier one.
     */
    public static void setSelectExtractPathPressed(ExtractPathListener extractPathListener){
        AllFileTypeFragment.extractPathListener = extractPathListener;
    }
}
