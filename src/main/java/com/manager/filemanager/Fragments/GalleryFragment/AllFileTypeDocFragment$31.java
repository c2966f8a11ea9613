package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeDocFragment$31 implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

AllFileTypeDocFragment$31(final AllFileTypeDocFragment this$0) {
    fragment = this$0;
}

public boolean apply(Object obj) {
    double length = ((MediaFileListModel) obj).getLength();
    // Both bounds are exclusive. A length of exactly 10485760 or 104857600 matches neither this
    // band nor its neighbours.
    if (length <= 1.048576E7d || length >= 1.048576E8d) {
        return false;
    }
    return true;
}
}
