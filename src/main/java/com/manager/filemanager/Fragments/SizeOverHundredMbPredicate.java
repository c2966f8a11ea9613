package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

/**
 * Over 100 MiB, which is 104857600 bytes. An album of exactly 100 MiB matches no size chip.
 */
class SizeOverHundredMbPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SizeOverHundredMbPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(Object song) {
        return ((MusicAlbum) song).getLength() > 104857600;
    }
}
