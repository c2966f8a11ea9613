package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeFragment$31 implements Predicate<Object> {
    final AllFileTypeFragment fragment;

    AllFileTypeFragment$31(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * Keeps lengths strictly between 10485760 (10 MiB) and 104857600 (100 MiB) bytes. Neither
     * bound is included.
     */
    public boolean apply(Object obj) {
        MediaFileListModel mediaFileListModel = (MediaFileListModel) obj;
        return ((double) mediaFileListModel.getLength()) > 1.048576E7d && ((double) mediaFileListModel.getLength()) < 1.048576E8d;
    }
}
