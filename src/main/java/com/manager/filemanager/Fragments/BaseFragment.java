/*
 * onCreate computes the storage figures once and leaves them in protected fields for subclasses.
 * usedAndTotal asks StatFs about a path, percent turns that pair into a whole percentage, and
 * Utils.bytesToHuman formats each byte count. The SD card fields keep their empty text and zero
 * unless Utils1 reports a storage path. The two public helpers check the network and open a store
 * page.
 */
package com.manager.filemanager.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.Utils.Utils1;

/**
 * Base of the home screen: reads used and total space of the device storage and, when one is
 * mounted, of the SD card, as texts and as used percentages for the rings.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Empty until onCreate runs; the external pair stays empty when no SD card path is found.
     */
    protected String usedInternalStorage = "", totalInternalStorage = "";
    protected String usedExternalStorage = "", totalExternalStorage = "";
    /**
     * Whole percentages of used space, 0 to 100; 0 when a size could not be read.
     */
    protected int internalStorageProgress, extrenalStorageProgress;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long[] internal = usedAndTotal(Environment.getExternalStorageDirectory().getPath());
        usedInternalStorage = Utils.bytesToHuman(internal[0]);
        totalInternalStorage = Utils.bytesToHuman(internal[1]);
        internalStorageProgress = percent(internal);
        // StoragePath returning null or empty means no card, and TextUtils.isEmpty covers both.
        String sdCard = new Utils1(getContext()).StoragePath("ExternalStorage");
        if (!TextUtils.isEmpty(sdCard)) {
            long[] external = usedAndTotal(sdCard);
            usedExternalStorage = Utils.bytesToHuman(external[0]);
            totalExternalStorage = Utils.bytesToHuman(external[1]);
            extrenalStorageProgress = percent(external);
        }
    }

    private static long[] usedAndTotal(String path) {
        try {
            // StatFs throws IllegalArgumentException for a path it cannot read, e.g. a card that
            // is gone; that case returns {0, 0}, which percent maps to 0.
            StatFs stat = new StatFs(path);
            long total = stat.getTotalBytes();
            // Used is total minus available, e.g. 64 GB total with 16 GB available gives {48 GB,
            // 64 GB}.
            return new long[]{total - stat.getAvailableBytes(), total};
        } catch (IllegalArgumentException e) {
            return new long[]{0, 0};
        }
    }

    private static int percent(long[] usedAndTotal) {
        // Multiplying before dividing keeps the percent in integer math, e.g. 48e9 * 100 / 64e9 =
        // 75; the long product does not overflow, and a zero total returns 0 instead of dividing
        // by zero.
        return usedAndTotal[1] <= 0 ? 0 : (int) (usedAndTotal[0] * 100 / usedAndTotal[1]);
    }

    public boolean isNetworkAvailable() {
        return Utils.isNetworkAvailable(getContext());
    }

    /** The app's store page: the store app when there is one, else the web page. */
    public void openAppUrlInPlayStore(String packageName) {
        Context context = requireContext();
        try {
            // The market: link opens the store app; ActivityNotFoundException means no app handles
            // it, so the https page is opened instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
