/*
 * Keeps entries whose length exceeds 1.048576E8 bytes, that is 100 × 2^20.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class DocSizeOverHundredMbPredicate implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

DocSizeOverHundredMbPredicate(final AllFileTypeDocFragment allFileTypeDocFragment) {
    fragment = allFileTypeDocFragment;
}

public boolean apply(Object file) {
    // The comparison is strict, so a length of exactly 100 MiB is rejected here and also by the
    // ten-to-hundred filter.
    if (((MediaFileListModel) file).getLength() > 1.048576E8d) {
        return true;
    }
    return false;
}
}
