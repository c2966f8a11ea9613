package com.manager.filemanager.Model;

import java.util.ArrayList;

/**
 * A media folder (bucket): its images or videos, their total size and the folder's last change.
 * Equal when the bucket names match, so a probe with only the name finds a bucket in a list.
 */
public class FolderData {
    private String bucketName;
    private String buckedPath;
    private ArrayList<MediaFileListModel> imagesData = new ArrayList<>();
    private double length;
    private long lastModified;

    public FolderData() {
    }

    public FolderData(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public String getBuckedPath() { return buckedPath; }
    public void setBuckedPath(String buckedPath) { this.buckedPath = buckedPath; }
    public ArrayList<MediaFileListModel> getImagesData() { return imagesData; }
    public void setImagesData(ArrayList<MediaFileListModel> imagesData) { this.imagesData = imagesData; }
    public double getLength() { return length; }
    public void setLength(double length) { this.length = length; }
    public long getLastModified() { return lastModified; }
    public void setLastModified(long lastModified) { this.lastModified = lastModified; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FolderData)) return false;
        String other = ((FolderData) o).bucketName;
        return bucketName == null ? other == null : bucketName.equals(other);
    }

    @Override
    public int hashCode() {
        return bucketName == null ? 0 : bucketName.hashCode();
    }
}
