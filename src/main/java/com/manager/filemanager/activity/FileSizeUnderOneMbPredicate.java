/*
 * Keeps a media file whose length is below 1048576 (1024 × 1024); a length of exactly 1048576
 * gives false here and in FileSizeOneToTenMbPredicate too.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class FileSizeUnderOneMbPredicate implements Predicate<MediaFileListModel> {


    FileSizeUnderOneMbPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        return mediaFileListModel.getLength() < 1048576;
    }
}
