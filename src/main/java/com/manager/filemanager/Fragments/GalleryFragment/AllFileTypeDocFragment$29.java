package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class AllFileTypeDocFragment$29 implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

AllFileTypeDocFragment$29(final AllFileTypeDocFragment this$0) {
    fragment = this$0;
}

public boolean apply(Object obj) {
    // 1048576 = 1024 × 1024. The bound is strict, so a length of exactly 1048576 is rejected here.
    if (((MediaFileListModel) obj).getLength() < 1048576.0d) {
        return true;
    }
    return false;
}
}
