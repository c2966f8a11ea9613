package com.manager.filemanager.Fragments.GalleryFragment;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import jcifs.smb.SmbException;

class AllFileTypeFragment$36 implements Predicate<Object> {
    final AllFileTypeFragment fragment;

    AllFileTypeFragment$36(AllFileTypeFragment allFileTypeFragment) {
        this.fragment = allFileTypeFragment;
    }

    /**
     * Keeps files modified after the Utils.getThisMonth() cutoff. Both times go through
     * Utils.getDate and are reparsed as dd/MM/yyyy, so time of day is dropped. Because after() is
     * strict, the cutoff day itself is excluded.
     */
    public boolean apply(Object obj) {
        HFile hFile = new HFile();
        hFile.setMode(0);
        hFile.setPath(((MediaFileListModel) obj).getFilePath());
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            return simpleDateFormat.parse(Utils.getDate(hFile.getLastModified())).after(simpleDateFormat.parse(Utils.getDate(Utils.getThisMonth())));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        } catch (SmbException e2) {
            e2.printStackTrace();
            return false;
        } catch (ParseException e3) {
            e3.printStackTrace();
            return false;
        }
    }
}
