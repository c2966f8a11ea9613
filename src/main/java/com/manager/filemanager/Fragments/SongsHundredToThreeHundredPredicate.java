/*
 * The song-count test for MusicFragment's third song-count chip, counting entries in each album's
 * song list.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

class SongsHundredToThreeHundredPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SongsHundredToThreeHundredPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean apply(Object song) {
        // Both bounds are inclusive, so 100 and 300 also match the neighbouring chips.
        return ((MusicAlbum) song).getSongList().size() >= 100 && ((MusicAlbum) song).getSongList().size() <= 300;
    }
}
