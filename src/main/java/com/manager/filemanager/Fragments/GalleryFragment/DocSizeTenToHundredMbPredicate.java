/*
 * Keeps entries whose length lies strictly between 10 MiB and 100 MiB (10 and 100 × 2^20 bytes).
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class DocSizeTenToHundredMbPredicate implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

DocSizeTenToHundredMbPredicate(final AllFileTypeDocFragment allFileTypeDocFragment) {
    fragment = allFileTypeDocFragment;
}

public boolean apply(Object file) {
    double length = ((MediaFileListModel) file).getLength();
    // Either bound itself fails: a length of exactly 1.048576E7 returns false here and also in the
    // one-to-ten filter.
    if (length <= 1.048576E7d || length >= 1.048576E8d) {
        return false;
    }
    return true;
}
}
