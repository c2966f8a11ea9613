package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeFragment$30 implements Predicate<Object> {
    final AllFileTypeFragment fragment;

    AllFileTypeFragment$30(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * Keeps lengths strictly between 1048576 (1 MiB) and 10485760 (10 MiB) bytes. Neither bound is
     * included.
     */
    public boolean apply(Object obj) {
        MediaFileListModel mediaFileListModel = (MediaFileListModel) obj;
        return ((double) mediaFileListModel.getLength()) > 1048576.0d && ((double) mediaFileListModel.getLength()) < 1.048576E7d;
    }
}
