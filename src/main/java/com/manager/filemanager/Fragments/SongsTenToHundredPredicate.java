/*
 * The song-count test for MusicFragment's second song-count chip.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

class SongsTenToHundredPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SongsTenToHundredPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(Object song) {
        // Both ends are inclusive, so an album of exactly 100 songs also matches the next chip.
        return ((MusicAlbum) song).getSongList().size() >= 10 && ((MusicAlbum) song).getSongList().size() <= 100;
    }
}
