/*
 * The song-count test for the last chip of MusicFragment's song-count row. It matches albums with
 * 500 songs or more, 500 itself included.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

class SongsOverFiveHundredPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SongsOverFiveHundredPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(Object song) {
        return ((MusicAlbum) song).getSongList().size() >= 500;
    }
}
