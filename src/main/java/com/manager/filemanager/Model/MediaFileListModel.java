/*
 * One mutable record used for files, folders, images, videos, audio and apps. Only the fields that
 * fit the kind of entry are filled, and the rest keep their defaults. equals and hashCode both go
 * through filePath, so lists and hash sets treat two records of one path as the same item.
 */
package com.manager.filemanager.Model;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * One file, media item or app entry shown in the lists. Gson-serialized into intent extras, so
 * the bitmap is transient. Two models are equal when they name the same file path.
 */
public class MediaFileListModel {
    private long id;
    /**
     * Public, unlike the other fields, and the only field equals and hashCode read. Changing it
     * while the model is in a HashSet or HashMap leaves it under its old hash.
     */
    public String filePath;
    private String fileName;
    private String fileType;
    private int type;
    /**
     * fileSize is text, while length holds the numeric size; the setters never derive one from the
     * other.
     */
    private String fileSize;
    private long length;
    private String fileCreatedTime;
    private Date fileCreatedTimeDatel;
    private String folderName;
    private String duration;
    private long audioLink;
    private String apkType;
    private String appPackageName;
    private String appVersionName;
    private long appCacheSize;
    private boolean directory;
    private boolean hidden;
    private String filePermission;
    private int fileListCount;
    /**
     * Because the field is transient, a copy rebuilt from JSON comes back with null here and must
     * load its image again.
     */
    private transient Bitmap mediaBitmap;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    /** 1 = image, 2 = video. */
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getFileSize() { return fileSize; }
    public void setFileSize(String fileSize) { this.fileSize = fileSize; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public String getFileCreatedTime() { return fileCreatedTime; }
    public void setFileCreatedTime(String fileCreatedTime) { this.fileCreatedTime = fileCreatedTime; }
    public Date getFileCreatedTimeDatel() { return fileCreatedTimeDatel; }
    public void setFileCreatedTimeDatel(Date fileCreatedTimeDatel) { this.fileCreatedTimeDatel = fileCreatedTimeDatel; }
    public String getFolderName() { return folderName; }
    public void setFolderName(String folderName) { this.folderName = folderName; }
    /** Milliseconds as text (MediaStore DURATION). */
    public String getDuration() { return duration; }
    public void setDuration(String duration) { this.duration = duration; }
    /** MediaStore row id of an audio file, for its album art. */
    public long getAudioLink() { return audioLink; }
    public void setAudioLink(long audioLink) { this.audioLink = audioLink; }
    /** "InstalledApps" or "AllApps". */
    public String getApkType() { return apkType; }
    public void setApkType(String apkType) { this.apkType = apkType; }
    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getAppVersionName() { return appVersionName; }
    public void setAppVersionName(String appVersionName) { this.appVersionName = appVersionName; }
    public long getAppCacheSize() { return appCacheSize; }
    public void setAppCacheSize(long appCacheSize) { this.appCacheSize = appCacheSize; }
    public boolean isDirectory() { return directory; }
    public void setDirectory(boolean directory) { this.directory = directory; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public String getFilePermission() { return filePermission; }
    public void setFilePermission(String filePermission) { this.filePermission = filePermission; }
    /** Number of entries of a folder. */
    public int isFileListCount() { return fileListCount; }
    public void setFileListCount(int fileListCount) { this.fileListCount = fileListCount; }
    public Bitmap getMediaBitmap() { return mediaBitmap; }
    public void setMediaBitmap(Bitmap mediaBitmap) { this.mediaBitmap = mediaBitmap; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A model with no path equals only itself. Two null-path models are unequal, which matches
        // hashCode's identity fallback.
        if (!(o instanceof MediaFileListModel) || filePath == null) return false;
        return filePath.equals(((MediaFileListModel) o).filePath);
    }

    @Override
    public int hashCode() {
        // Equal paths give equal hashes, as equals requires. A null path uses the identity hash,
        // so each such model stays distinct.
        return filePath == null ? System.identityHashCode(this) : filePath.hashCode();
    }
}
