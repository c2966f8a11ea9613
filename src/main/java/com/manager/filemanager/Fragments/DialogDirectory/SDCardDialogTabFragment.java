/*
 * Folder-picker tab that keeps the internal-storage tab's behaviour but starts at the path Utils1
 * returns for "ExternalStorage".
 */
package com.manager.filemanager.Fragments.DialogDirectory;

import androidx.fragment.app.Fragment;

import com.manager.filemanager.Utils.Utils1;

/**
 * The SD card tab of the folder pickers.
 */
public class SDCardDialogTabFragment extends InternalStorageDialogTabFragment {

    /**
     * Neither argument is used, and the tab is created without an arguments bundle.
     */
    public static Fragment newInstance(boolean isMainActivity, String mode) {
        return new SDCardDialogTabFragment();
    }

    @Override
    protected String getRootPath() {
        return new Utils1(getActivity()).StoragePath("ExternalStorage");
    }
}
