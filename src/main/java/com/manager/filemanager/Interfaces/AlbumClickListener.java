/*
 * Callback contract with three handlers, receiving an int, a FolderData or a MusicAlbum
 * respectively.
 */
package com.manager.filemanager.Interfaces;

import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MusicAlbum;

public interface AlbumClickListener {
    void onAlbumClick(int folderName);

    void onImageAndVideoClick(FolderData folderData);

    void onMusicClick(MusicAlbum musicAlbum);
}
