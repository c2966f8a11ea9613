/*
 * Keeps entries shorter than 1048576 bytes, that is 2^20.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class DocSizeUnderOneMbPredicate implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

DocSizeUnderOneMbPredicate(final AllFileTypeDocFragment allFileTypeDocFragment) {
    fragment = allFileTypeDocFragment;
}

public boolean apply(Object file) {
    // A zero-length entry passes; a length of exactly 1048576 does not.
    if (((MediaFileListModel) file).getLength() < 1048576.0d) {
        return true;
    }
    return false;
}
}
