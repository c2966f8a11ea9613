package com.manager.filemanager.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;
import jcifs.smb.SmbFileInputStream;
import jcifs.smb.SmbFileOutputStream;

/**
 * A file path that is either local (mode 0) or an smb:// URL on the LAN (mode 1, through jcifs).
 * SMB folder URLs end with "/".
 */
public class HFile {
    public static final int LOCAL_MODE = 0, SMB_MODE = 1;
    /**
     * Defaults to local. The no-argument constructor leaves path null, so setPath must run before
     * any file operation.
     */
    private int mode = LOCAL_MODE;
    private String path;

    public HFile() {
    }

    public HFile(int mode, String path) {
        this.mode = mode;
        this.path = path;
    }

    public void setMode(int mode) { this.mode = mode; }
    public int getMode() { return mode; }
    public void setPath(String path) { this.path = path; }
    public String getPath() { return path; }

    public boolean isSmb() {
        return mode == SMB_MODE || (path != null && path.startsWith("smb://"));
    }

    public File getFile() {
        return new File(path);
    }

    public SmbFile getSmbFile() {
        try {
            // A malformed URL is logged and gives null. exists and the other queries catch the
            // resulting NullPointerException, while getName and getParent check for null.
            return new SmbFile(path);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getName() {
        if (isSmb()) {
            SmbFile f = getSmbFile();
            String name = f == null ? "" : f.getName();
            // jcifs folder names end with "/", as in "docs/"; stripping it makes them match local
            // names.
            return name.endsWith("/") ? name.substring(0, name.length() - 1) : name;
        }
        return getFile().getName();
    }

    public String getParent() {
        if (isSmb()) {
            SmbFile f = getSmbFile();
            return f == null ? null : f.getParent();
        }
        return getFile().getParent();
    }

    /**
     * Any failure, such as an unreachable share or a malformed URL, reads as not existing.
     */
    public boolean exists() {
        try {
            return isSmb() ? getSmbFile().exists() : getFile().exists();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isDirectory() {
        try {
            return isSmb() ? getSmbFile().isDirectory() : getFile().isDirectory();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isFile() {
        try {
            return isSmb() ? getSmbFile().isFile() : getFile().isFile();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canRead() {
        try {
            return isSmb() ? getSmbFile().canRead() : getFile().canRead();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean canWrite() {
        try {
            return isSmb() ? getSmbFile().canWrite() : getFile().canWrite();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Failures give 0, so an unreadable entry adds nothing to the totals below.
     */
    public long length() {
        try {
            return isSmb() ? getSmbFile().length() : getFile().length();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unlike the other queries, this one lets its exceptions through; the declared ones can only
     * come from the SMB branch.
     */
    public long getLastModified() throws MalformedURLException, SmbException {
        return isSmb() ? new SmbFile(path).lastModified() : new File(path).lastModified();
    }

    /** Size of a file, or of everything inside a folder. */
    public long totalFolderSize() {
        // Files, and paths not seen as folders, give their own length. Folders sum their children
        // recursively, so a folder holding files of 100 and 250 bytes gives 350.
        if (!isDirectory()) return length();
        long size = 0;
        for (HFile child : listFiles()) size += child.totalFolderSize();
        return size;
    }

    /** The folder's entries (empty for a file or an unreadable folder). */
    public ArrayList<HFile> listFiles() {
        ArrayList<HFile> list = new ArrayList<>();
        try {
            if (isSmb()) {
                SmbFile[] files = getSmbFile().listFiles();
                // Each child keeps the parent's mode, so the recursion stays on the same side.
                if (files != null) for (SmbFile f : files) list.add(new HFile(SMB_MODE, f.getPath()));
            } else {
                // File.listFiles gives null for a non-folder or an I/O error, which leaves the
                // list empty.
                File[] files = getFile().listFiles();
                if (files != null) for (File f : files) list.add(new HFile(LOCAL_MODE, f.getPath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean mkdir() {
        try {
            if (isSmb()) {
                // On SMB, success is reported whenever mkdirs returns without throwing.
                getSmbFile().mkdirs();
                return true;
            }
            // mkdirs is false when the folder already exists, so the isDirectory check turns that
            // case into success.
            return getFile().mkdirs() || getFile().isDirectory();
        } catch (Exception e) {
            return false;
        }
    }

    /** Deletes a file or a whole folder. */
    public boolean delete() {
        try {
            if (isSmb()) {
                // For SMB a single jcifs delete call is made, and true means it did not throw.
                getSmbFile().delete();
                return true;
            }
            // A local folder is emptied first, children before parent, because File.delete removes
            // only empty folders. Child results are ignored; the final delete alone decides the
            // return value.
            for (HFile child : listFiles()) child.delete();
            return getFile().delete();
        } catch (Exception e) {
            return false;
        }
    }

    public boolean renameTo(HFile to) {
        try {
            if (isSmb()) {
                getSmbFile().renameTo(to.getSmbFile());
                return true;
            }
            // File.renameTo reports a failed move as false instead of throwing.
            return getFile().renameTo(to.getFile());
        } catch (Exception e) {
            return false;
        }
    }

    public InputStream getInputStream() throws IOException {
        // The caller owns the returned stream and must close it.
        return isSmb() ? new SmbFileInputStream(getSmbFile()) : new FileInputStream(path);
    }

    public OutputStream getOutputStream() throws IOException {
        return isSmb() ? new SmbFileOutputStream(getSmbFile()) : new FileOutputStream(path);
    }
}
