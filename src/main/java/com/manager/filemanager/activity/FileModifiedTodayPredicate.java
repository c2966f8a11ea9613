/*
 * Decides whether a media file's last-modified time, formatted by Utils.getDate, gives the same
 * string as the value from Utils.getTodayRange() formatted the same way. The file is read as a
 * local HFile built from the model's path.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;

import jcifs.smb.SmbException;

class FileModifiedTodayPredicate implements Predicate<MediaFileListModel> {


    FileModifiedTodayPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        HFile currentFiles = new HFile();
        currentFiles.setMode(HFile.LOCAL_MODE);
        currentFiles.setPath(mediaFileListModel.getFilePath());
        try {
            if (Utils.getDate(currentFiles.getLastModified()).equalsIgnoreCase(Utils.getDate(Utils.getTodayRange())))
            {
                return true;
            } else {
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return false;
        } catch (SmbException e) {
            e.printStackTrace();

            return false;
        }
    }
}
