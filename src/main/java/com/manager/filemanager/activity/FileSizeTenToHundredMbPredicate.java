/*
 * Keeps a media file whose length lies strictly between 10485760 and 104857600, that is 10 and 100
 * times 1048576; both bounds themselves give false.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class FileSizeTenToHundredMbPredicate implements Predicate<MediaFileListModel> {


    FileSizeTenToHundredMbPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        return mediaFileListModel.getLength() > 10485760 && mediaFileListModel.getLength() < 104857600;
    }
}
