package com.manager.filemanager.Fragments.StorageFragment;

import android.os.Bundle;

import com.manager.filemanager.Utils.Utils1;

/**
 * The SD card tab: the storage tab on the removable volume's root.
 */
public class SDCardTabFragment extends InternalStorageTabFragment {

    public SDCardTabFragment() {
    }

    public SDCardTabFragment(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        setArguments(bundle);
    }

    @Override
    protected String getRootPath(String fullPath) {
        return new Utils1(getActivity()).StoragePath("ExternalStorage");
    }
}
