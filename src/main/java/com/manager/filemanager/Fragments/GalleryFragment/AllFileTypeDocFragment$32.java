package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeDocFragment$32 implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

AllFileTypeDocFragment$32(final AllFileTypeDocFragment this$0) {
    fragment = this$0;
}

public boolean apply(Object obj) {
    // The bound is strict, so a length of exactly 104857600 is matched by no size band.
    if (((MediaFileListModel) obj).getLength() > 1.048576E8d) {
        return true;
    }
    return false;
}
}
