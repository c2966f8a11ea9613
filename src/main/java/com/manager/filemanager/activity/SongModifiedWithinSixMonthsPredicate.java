/*
 * Filters songs to those whose local file was last modified on a later day than the one given by
 * Utils.getSixMonth(). Times are turned into text by Utils.getDate and parsed back as dd/MM/yyyy,
 * so only the calendar day counts.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jcifs.smb.SmbException;

class SongModifiedWithinSixMonthsPredicate implements Predicate<Music> {

    final MusicListActivity activity;

    SongModifiedWithinSixMonthsPredicate(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {

        HFile file = new HFile();
        file.setMode(HFile.LOCAL_MODE);
        file.setPath(p.getSongPath());
        boolean exists;
        try {
            SimpleDateFormat time = new SimpleDateFormat("dd/MM/yyyy");
            String strStartingDt = Utils.getDate(file.getLastModified());
            String strEndingDt = Utils.getDate(Utils.getSixMonth());
            Date dateStartingDt = time.parse(strStartingDt);
            Date dateEndingDt = time.parse(strEndingDt);
            exists = false;
            // A modification on the boundary day itself parses to the same Date and fails the
            // strict after() test. Failures to read the file or parse a date are caught and reject
            // the song.
            if (dateStartingDt.after(dateEndingDt)) {
                exists = true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (SmbException e) {
            e.printStackTrace();
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        if (exists)
            return true;
        else
            return false;
    }


}
