/*
 * Keeps a media file whose length is greater than 104857600, which is 100 × 1048576; a length
 * exactly equal to it gives false.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;

class FileSizeOverHundredMbPredicate implements Predicate<MediaFileListModel> {


    FileSizeOverHundredMbPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        return mediaFileListModel.getLength() > 104857600;
    }
}
