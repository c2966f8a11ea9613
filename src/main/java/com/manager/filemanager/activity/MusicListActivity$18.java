package com.manager.filemanager.activity;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.Music;

class MusicListActivity$18 implements Predicate<Music> {

    final MusicListActivity activity;

    MusicListActivity$18(final MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean apply(final Music p) {
        // Strictly between 1,048,576 and 10,485,760. Exactly 1,048,576 matches neither this nor
        // the under-one bucket.
        return p.getSongSize() > 1024 * 1024 && p.getSongSize() < 10 * 1024 * 1024;
    }


}
