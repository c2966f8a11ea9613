/*
 * Formats byte counts for display and shows a summary dialog for a selection of HFile entries,
 * using that formatter for the total size.
 */
package com.manager.filemanager.Utils;

import android.app.Activity;
import android.app.AlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Futils {

    /** Size with up to one decimal: "0 B", "512 B", "1.5 KB", "2.3 GB" (1024-based). */
    public String readableFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // The group is the largest power of 1024 not above the size, capped at TB. For 1536,
        // log1024 is about 1.06, so the group is 1 and 1536/1024 = 1.5 gives "1.5 KB".
        int group = Math.min(units.length - 1, (int) (Math.log10(size) / Math.log10(1024)));
        // The pattern keeps at most one decimal and groups thousands, so sizes past the cap read
        // like "2,048 TB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /** Properties of several files: counts of files and folders, total size and location. */
    public void FilePropertyDialog(Activity activity, ArrayList<HFile> files) {
        if (activity == null || activity.isFinishing() || files == null || files.isEmpty()) return;
        int folders = 0, plainFiles = 0;
        long size = 0;
        // The location starts as the first entry's parent. It becomes null once any entry has a
        // different or null parent, and then no location line is shown.
        String location = files.get(0).getParent();
        for (HFile file : files) {
            if (file.isDirectory()) folders++;
            else plainFiles++;
            // totalFolderSize walks each folder's whole tree on the calling thread before the
            // dialog appears.
            size += file.totalFolderSize();
            if (location != null && !location.equals(file.getParent())) location = null;
        }
        StringBuilder message = new StringBuilder();
        message.append("Contains: ").append(plainFiles).append(plainFiles == 1 ? " file, " : " files, ")
                .append(folders).append(folders == 1 ? " folder" : " folders")
                .append("\nSize: ").append(readableFileSize(size));
        if (location != null) message.append("\nLocation: ").append(location);
        // The title is the entry's name for a single entry, otherwise the count, e.g. "3 items".
        new AlertDialog.Builder(activity)
                .setTitle(files.size() == 1 ? files.get(0).getName() : files.size() + " items")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
