/*
 * Mutable holder with no logic beyond getters and setters. Every field keeps Java's default (null,
 * false or 0) until it is set.
 */
package com.manager.filemanager.Model;

/** A file or folder row of the search, recycle bin and cleaner lists (Gson round-trip). */
public class InternalStorageFilesModel {
    private String fileName;
    private String filePath;
    private boolean dir;
    /**
     * checkboxVisible and selected hold list UI state with the data: whether the row shows a
     * checkbox, and whether it is ticked.
     */
    private boolean checkboxVisible;
    private boolean selected;
    private String mineType;
    private long length;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isDir() { return dir; }
    public void setDir(boolean dir) { this.dir = dir; }
    public boolean isCheckboxVisible() { return checkboxVisible; }
    public void setCheckboxVisible(boolean checkboxVisible) { this.checkboxVisible = checkboxVisible; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public String getMineType() { return mineType; }
    public void setMineType(String mineType) { this.mineType = mineType; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
}
