/*
 * Keeps songs whose reported size is below 1024 * 1024 = 1,048,576; a size of exactly that value
 * is rejected.
 */
package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;

class SongSizeUnderOneMbPredicate implements Predicate<Music> {

    final MusicListActivity activity;

    SongSizeUnderOneMbPredicate(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {
        return p.getSongSize() < 1024 * 1024;
    }


}
