package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeFragment$32 implements Predicate<Object> {
    final AllFileTypeFragment fragment;

    AllFileTypeFragment$32(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * Keeps lengths strictly above 104857600 bytes (100 MiB). A file of exactly that size is
     * excluded.
     */
    public boolean apply(Object obj) {
        return ((double) ((MediaFileListModel) obj).getLength()) > 1.048576E8d;
    }
}
