/*
 * Groups songs under an album name and id. The total length is whatever the caller sets. songList
 * starts empty, and its getter returns the live list, so adding to it changes the album.
 */
package com.manager.filemanager.Model;

import java.util.ArrayList;

/** An album of songs with their total size. Equal when the album names match (null-safe). */
public class MusicAlbum {
    private String albumName;
    private long albumId;
    private ArrayList<Music> songList = new ArrayList<>();
    private long length;

    public String getAlbumName() { return albumName; }
    public void setAlbumName(String albumName) { this.albumName = albumName; }
    public long getAlbumId() { return albumId; }
    public void setAlbumId(long albumId) { this.albumId = albumId; }
    public ArrayList<Music> getSongList() { return songList; }
    public void setSongList(ArrayList<Music> songList) { this.songList = songList; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // albumId, songs and length are ignored, so two albums with the same name but different
        // ids count as one in lists and sets.
        if (!(o instanceof MusicAlbum)) return false;
        String other = ((MusicAlbum) o).albumName;
        return albumName == null ? other == null : albumName.equals(other);
    }

    @Override
    public int hashCode() {
        return albumName == null ? 0 : albumName.hashCode();
    }
}
