/*
 * Sorts a Music entry into the one-to-ten-megabyte size bucket; apply() reads only getSongSize()
 * and compares it with two fixed byte bounds, without touching any file.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;

class SongSizeOneToTenMbPredicate implements Predicate<Music> {

    final MusicListActivity activity;

    SongSizeOneToTenMbPredicate(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {
        // From 1,048,576 inclusive up to 10,485,760 exclusive, so exactly 1,048,576 lands in this
        // bucket.
        return p.getSongSize() >= 1024 * 1024 && p.getSongSize() < 10 * 1024 * 1024;
    }


}
