/*
 * Keeps a media file whose length lies strictly between 1048576 (1024 × 1024) and 10485760 (10 ×
 * 1048576); a length equal to either bound gives false.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class FileSizeOneToTenMbPredicate implements Predicate<MediaFileListModel> {


    FileSizeOneToTenMbPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        return mediaFileListModel.getLength() > 1048576 && mediaFileListModel.getLength() < 10485760;
    }
}
