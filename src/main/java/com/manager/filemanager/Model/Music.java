/*
 * One mutable bean carries four groups of fields (song, playlist and selection, artist, and
 * album), and every field has a plain getter and setter with no validation or logic. The fields do
 * not depend on each other, so an instance may have only one group filled, while unset numbers
 * stay 0, booleans false and strings null. Field declarations are interleaved with the accessors,
 * so the complete field list is spread through the class rather than gathered at the top.
 */
package com.manager.filemanager.Model;

public class Music {
    /**
     * A long, unlike the int ids declared alongside it, so it can hold a full 64-bit value without
     * narrowing.
     */
    private long albumId;
    private int primaryId;
    private String myPlayListTitle;
    /**
     * Starts false, and the accessors follow the JavaBeans boolean pattern isChecked and
     * setChecked.
     */
    private boolean isChecked;

    public int getSongID() {
        return songID;
    }

    public void setSongID(int songID) {
        this.songID = songID;
    }

    /**
     * Declared after its accessors, which Java allows because member order inside a class does not
     * affect access from methods.
     */
    private int songID;
    private String songTitle;
    private String songPath;

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSongPath() {
        return songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public String getSongArtist() {
        return songArtist;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public String getSongAlbum() {
        return songAlbum;
    }

    public void setSongAlbum(String songAlbum) {
        this.songAlbum = songAlbum;
    }

    /**
     * songArtist and songAlbum belong with the song fields above even though they are declared
     * down here.
     */
    private String songArtist;
    private String songAlbum;

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(int primaryId) {
        this.primaryId = primaryId;
    }

    public String getMyPlayListTitle() {
        return myPlayListTitle;
    }

    public void setMyPlayListTitle(String myPlayListTitle) {
        this.myPlayListTitle = myPlayListTitle;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the bare assignment reaches the field without needing
     * this.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }



    private int artistId;
    private int artistAlbumId;
    private String artistName;
    /**
     * Counts held as text, so this class stores whatever formatting the setter received and never
     * parses or sums them.
     */
    private String artistSongSize;
    private String artistAlbumSize;
    /**
     * A plain int with no named constants or range check in this class, so any value is accepted
     * as given.
     */
    private int artistType;

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    public int getArtistAlbumId() {
        return artistAlbumId;
    }

    public void setArtistAlbumId(int artistAlbumId) {
        this.artistAlbumId = artistAlbumId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistSongSize() {
        return artistSongSize;
    }

    public void setArtistSongSize(String artistSongSize) {
        this.artistSongSize = artistSongSize;
    }

    public String getArtistAlbumSize() {
        return artistAlbumSize;
    }

    public void setArtistAlbumSize(String artistAlbumSize) {
        this.artistAlbumSize = artistAlbumSize;
    }

    public int getArtistType() {
        return artistType;
    }

    public void setArtistType(int artistType) {
        this.artistType = artistType;
    }


    //album

    private String albumName;
    private String albumArtists;
    /**
     * Like artistType, a bare int tag that accepts any value.
     */
    private int albumType;
    private int songCount;
    private int songDuration;
    /**
     * A long, so sizes above the int limit of 2,147,483,647 are held without overflow.
     */
    private long songSize;
    /**
     * Kept as a raw long, and this class never converts it to a date.
     */
    private long lastModifiy;
    private String fileType;

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumArtists() {
        return albumArtists;
    }

    public void setAlbumArtists(String albumArtists) {
        this.albumArtists = albumArtists;
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    public int getSongCount() {
        return songCount;
    }

    public void setSongCount(int songCount) {
        this.songCount = songCount;
    }

    public int getSongDuration() {
        return songDuration;
    }

    public void setSongDuration(int songDuration) {
        this.songDuration = songDuration;
    }

    public long getSongSize() {
        return songSize;
    }

    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }

    public long getLastModifiy() {
        return lastModifiy;
    }

    public void setLastModifiy(long lastModifiy) {
        this.lastModifiy = lastModifiy;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
