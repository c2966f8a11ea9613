/*
 * Sorts a Music entry into the top size bucket; apply() compares getSongSize() with a single lower
 * bound, so there is no upper limit on what matches.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;

class SongSizeOverHundredMbPredicate implements Predicate<Music> {

    final MusicListActivity activity;

    SongSizeOverHundredMbPredicate(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {
        // From 100 * 1024 * 1024 = 104,857,600 inclusive, which still fits in an int.
        return p.getSongSize() >= 100 * 1024 * 1024;
    }


}
