/*
 * Keeps entries whose length lies strictly between 1 MiB and 10 MiB.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class DocSizeOneToTenMbPredicate implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

DocSizeOneToTenMbPredicate(final AllFileTypeDocFragment allFileTypeDocFragment) {
    fragment = allFileTypeDocFragment;
}

public boolean apply(Object file) {
    double length = ((MediaFileListModel) file).getLength();
    // Both bounds are excluded: a length of exactly 1048576 (2^20 bytes) fails here and also fails
    // the under-one-MiB filter.
    if (length <= 1048576.0d || length >= 1.048576E7d) {
        return false;
    }
    return true;
}
}
