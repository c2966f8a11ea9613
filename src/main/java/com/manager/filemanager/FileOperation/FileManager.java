package com.manager.filemanager.FileOperation;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.manager.filemanager.Constants;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import jcifs.smb.SmbFile;

/**
 * The folder a browser shows: walks into and out of folders, lists and sorts their entries by
 * name, and zips, unzips and describes files. smb:// folders are listed through jcifs.
 */
public class FileManager {
    /**
     * Each copyStream call uses one buffer of 8192 bytes.
     */
    private static final int BUFFER = 8192;

    private final Context mContext;
    private String currentDir;
    /**
     * An even sort type runs in reverse order, both in populateList's smb branch and in
     * getComparator.
     */
    private int sortType = Constants.SORT_BY_NAME_ASC;
    private IOException smbError;

    public FileManager(Context context) {
        // Without a path, browsing starts at the external storage root.
        this(context, Environment.getExternalStorageDirectory().getPath());
    }

    public FileManager(Context context, String currentDir) {
        this.mContext = context;
        this.currentDir = currentDir;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    public boolean isSmb() {
        return currentDir.startsWith("smb://");
    }

    /** Why the last smb:// listing failed (a wrong user or password: SmbAuthException), or null. */
    public IOException getSmbError() {
        return smbError;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /** Goes to path (a full path, or a child name of the current folder) and lists it. */
    public ArrayList<String> getNextDir(String path, boolean isFullPath) {
        if (isFullPath) {
            currentDir = path;
        } else if (isSmb()) {
            currentDir = currentDir + path + (path.endsWith("/") ? "" : "/");
        } else {
            currentDir = new File(currentDir, path).getPath();
        }
        return populateList();
    }

    /** Goes one folder up, never above root, and lists it. */
    public ArrayList<String> getPreviousDir(String root) {
        // Moves up only if the parent still starts with root; at root, or when the parent falls
        // outside it, the folder stays the same.
        if (!currentDir.equals(root) && !isSmb()) {
            String parent = new File(currentDir).getParent();
            if (parent != null && parent.startsWith(root)) currentDir = parent;
        } else if (isSmb() && !currentDir.equals(root)) {
            String dir = currentDir.substring(0, currentDir.length() - 1);
            currentDir = dir.substring(0, dir.lastIndexOf('/') + 1);
        }
        return populateList();
    }

    /** The names in the current folder, folders first, in the sort order chosen. */
    public ArrayList<String> populateList() {
        ArrayList<String> names = new ArrayList<>();
        if (isSmb()) {
            smbError = null;
            try {
                // A jcifs SmbException is an IOException, so a wrong login or unreachable host
                // lands in the catch below with an empty list.
                String[] list = new SmbFile(currentDir).list();
                if (list != null) names.addAll(Arrays.asList(list));
            } catch (IOException e) {
                smbError = e;
                e.printStackTrace();
            }
            Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
            if (sortType % 2 == 0) Collections.reverse(names);
            return names;
        }
        File[] files = new File(currentDir).listFiles();
        // listFiles returns null for a missing or unreadable folder, which gives an empty list.
        if (files == null) return names;
        Arrays.sort(files, getComparator(sortType));
        for (File file : files) names.add(file.getName());
        return names;
    }

    /** Folders always come first; ties in size, type or date fall back to the name. */
    public static Comparator<File> getComparator(final int sortType) {
        return new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                int byName = a.getName().compareToIgnoreCase(b.getName());
                int result;
                // (sortType + 1) / 2 maps pairs of types to one key: 1 and 2 give 1 (name, by
                // default), 3 and 4 size, 5 and 6 type, 7 and 8 date; sortType 4 sorts by size,
                // and being even, largest first.
                switch ((sortType + 1) / 2) {
                    case 2:
                        // Folders count as size 0, so among folders the order falls back to the
                        // name.
                        result = Long.compare(a.isDirectory() ? 0 : a.length(), b.isDirectory() ? 0 : b.length());
                        break;
                    case 3:
                        result = getExtension(a.getName()).compareToIgnoreCase(getExtension(b.getName()));
                        break;
                    case 4:
                        result = Long.compare(a.lastModified(), b.lastModified());
                        break;
                    default:
                        result = 0;
                }
                if (result == 0) result = byName;
                // Only the result is negated, not the early return above, so folders stay first in
                // both directions.
                return sortType % 2 == 0 ? -result : result;
            }
        };
    }

    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // No dot gives ""; "a.tar.gz" gives "gz" and ".nomedia" gives "nomedia".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getMimeType(String path) {
        // The extension is lowercased before the lookup; an unknown one gives null.
        String ext = getExtension(new File(path).getName()).toLowerCase(Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
    }

    /**
     * Unpacks zipPath into destination (a folder path ending in '/'). Entries that would land
     * outside the destination are skipped. Returns whether every entry was written.
     */
    public boolean extractZipFiles(String zipPath, String destination) {
        File dest = new File(destination);
        boolean ok = true;
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            // The separator added to the root keeps a sibling such as "/x/out2" from passing as
            // inside "/x/out"; an entry "../evil" resolves outside, is skipped and makes the
            // result false.
            String destRoot = dest.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destRoot)) {
                    ok = false;
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for each file, since a zip need not hold entries for its
                // folders.
                out.getParentFile().mkdirs();
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(out))) {
                    // ZipInputStream reads only to the end of the current entry, so copyStream
                    // writes exactly one entry.
                    copyStream(in, os);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An open or read error returns false, and files already written stay on disk.
            return false;
        }
        return ok;
    }

    /** Packs the given files and folders (folders with all they hold) into zipPath. */
    public boolean createZipFile(ArrayList<String> paths, String zipPath) {
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)))) {
            // Each top-level item is stored under its own name, not its full path, so
            // "/sdcard/docs" becomes "docs/" in the zip.
            for (String path : paths) addToZip(out, new File(path), new File(path).getName());
        } catch (IOException e) {
            e.printStackTrace();
            // A zip left unfinished by an error is deleted.
            new File(zipPath).delete();
            return false;
        }
        return true;
    }

    private void addToZip(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder entry ends in "/", which marks it as a directory and keeps empty folders.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            // Child names nest under the parent's: folder "docs" holding "a.txt" gives entry
            // "docs/a.txt".
            if (children != null) for (File child : children) addToZip(out, child, name + "/" + child.getName());
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            copyStream(in, out);
        }
        out.closeEntry();
    }

    static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }

    /** Size in bytes of a file, or of everything a folder holds. */
    public static long getSize(File file) {
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        // Sums recursively; an unreadable folder adds 0.
        if (children != null) for (File child : children) size += getSize(child);
        return size;
    }

    /** Name, place, type, size, date and (for a folder) item count of one file. */
    public static void showFileDetailsDialog(Activity activity, HFile hFile) {
        File file = new File(hFile.getPath());
        StringBuilder text = new StringBuilder();
        text.append(activity.getString(R.string.storage_detail_path, file.getParent()));
        // list returns null for a file or an unreadable folder; a folder with a null list shows 0
        // items.
        String[] children = file.list();
        if (file.isDirectory()) {
            text.append('\n').append(activity.getString(R.string.storage_detail_contains, children == null ? 0 : children.length));
        } else {
            String mime = getMimeType(file.getPath());
            // When the extension has no MIME type, the extension itself is shown as the type.
            text.append('\n').append(activity.getString(R.string.storage_detail_type, mime == null ? getExtension(file.getName()) : mime));
        }
        text.append('\n').append(activity.getString(R.string.storage_detail_size, Utils.formateSize(getSize(file))));
        text.append('\n').append(activity.getString(R.string.storage_detail_modified, Utils.getDateWithTime(file.lastModified())));
        new AlertDialog.Builder(activity)
                .setTitle(file.getName())
                .setMessage(text.toString())
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
