/*
 * Filters media file entries, keeping those whose local last-modified day comes after the day
 * given by Utils.getThisMonth.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jcifs.smb.SmbException;

class DocModifiedWithinOneMonthPredicate implements Predicate<Object> {
final AllFileTypeDocFragment fragment;

DocModifiedWithinOneMonthPredicate(final AllFileTypeDocFragment allFileTypeDocFragment) {
    fragment = allFileTypeDocFragment;
}

/**
 * Casts to MediaFileListModel. Both timestamps go through Utils.getDate and back through a
 * day/month/year pattern, so only calendar days are compared. A file changed on the cutoff day
 * gives an equal date, which after() rejects.
 */
public boolean apply(Object file) {
    HFile hFile = new HFile();
    hFile.setMode(HFile.LOCAL_MODE);
    hFile.setPath(((MediaFileListModel) file).getFilePath());
    try {
        return new SimpleDateFormat("dd/MM/yyyy").parse(Utils.getDate(hFile.getLastModified())).after(new SimpleDateFormat("dd/MM/yyyy").parse(Utils.getDate(Utils.getThisMonth())));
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
}
}
