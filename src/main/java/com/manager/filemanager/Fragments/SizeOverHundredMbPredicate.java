/*
 * The size test for the last chip of MusicFragment's size row, with no upper bound.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

/**
 * From 100 MiB, which is 104857600 bytes, inclusive.
 */
class SizeOverHundredMbPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SizeOverHundredMbPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean apply(Object song) {
        // Needs a MusicAlbum; any other element fails the cast.
        return ((MusicAlbum) song).getLength() >= 104857600;
    }
}
