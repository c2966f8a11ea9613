/*
 * Accepts a song when its local file was last modified on the same day as Utils.getTodayRange(),
 * comparing the two as strings produced by Utils.getDate.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;

import jcifs.smb.SmbException;

class SongModifiedTodayPredicate implements Predicate<Music> {

    final MusicListActivity activity;

    SongModifiedTodayPredicate(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {
        HFile file = new HFile();
        file.setMode(HFile.LOCAL_MODE);
        file.setPath(p.getSongPath());
        try {
            // This compares rendered text, so it is only as precise as the output of
            // Utils.getDate; either caught exception makes the song fail the test.
            return Utils.getDate(file.getLastModified()).equalsIgnoreCase(Utils.getDate(Utils.getTodayRange()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (SmbException e) {
            e.printStackTrace();
        }
        return false;
    }


}
