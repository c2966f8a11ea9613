/*
 * Keeps a media file whose last-modified date comes strictly after the cutoff from
 * Utils.getSixMonth(). Each time is formatted by Utils.getDate and re-parsed as "dd/MM/yyyy",
 * which drops the time of day before comparing.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jcifs.smb.SmbException;

class FileModifiedWithinSixMonthsPredicate implements Predicate<MediaFileListModel> {

    FileModifiedWithinSixMonthsPredicate(VideoViewActivity videoViewActivity) {
        this.activity = videoViewActivity;
    }
    private final VideoViewActivity activity;

    public boolean apply(MediaFileListModel mediaFileListModel) {
        HFile currentFiles = new HFile();
        currentFiles.setMode(HFile.LOCAL_MODE);
        currentFiles.setPath(mediaFileListModel.getFilePath());
        try {
            SimpleDateFormat sdfo = new SimpleDateFormat("dd/MM/yyyy");
            Date sixMonthsAgo = sdfo.parse(Utils.getDate(currentFiles.getLastModified()));
            // A modification on the same calendar day as the cutoff gives false, because after()
            // needs a later day: cutoff 05/01, modified 05/01 gives false, 06/01 gives true.
            if (sixMonthsAgo.after(sdfo.parse(Utils.getDate(Utils.getSixMonth())))) {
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
        } catch (ParseException e) {
            // A parse failure, like the file lookup errors above, is printed and the file is left
            // out.
            e.printStackTrace();
            return false;
        }
    }
}
