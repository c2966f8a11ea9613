package com.manager.filemanager.FileOperation;

/**
 * Size of the row thumbnails, made once per list and shared through the EventHandler.
 */
public class ThumbnailCreator {
    private final int width;
    private final int height;

    public ThumbnailCreator(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
