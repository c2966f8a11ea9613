/*
 * The size test for the second chip of MusicFragment's size row, passed to Utils.filter over the
 * album list.
 */
package com.manager.filemanager.Fragments;

import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MusicAlbum;

/**
 * Total length from 1 MiB (1048576) inclusive to 10 MiB (10485760) exclusive.
 */
class SizeOneToTenMbPredicate implements Predicate<Object> {
    final MusicFragment fragment;

    SizeOneToTenMbPredicate(final MusicFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public boolean apply(Object song) {
        // Casts each element, so only MusicAlbum objects may be passed.
        return ((MusicAlbum) song).getLength() >= 1048576 && ((MusicAlbum) song).getLength() < 10485760;
    }
}
