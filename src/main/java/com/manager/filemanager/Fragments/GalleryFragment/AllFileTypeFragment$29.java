package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeFragment$29 implements Predicate<Object> {
    final AllFileTypeFragment fragment;

    AllFileTypeFragment$29(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * Keeps files strictly smaller than 1048576 bytes (1024 × 1024, 1 MiB). Lengths are compared
     * as doubles.
     */
    public boolean apply(Object obj) {
        return (double) ((MediaFileListModel) obj).getLength() < 1048576.0d;
    }
}
