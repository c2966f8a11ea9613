/*
 * Hashes each readable image once, then groups greedily: an image not yet grouped starts a group
 * and takes in each later ungrouped image that is close to it. Members are therefore compared with
 * the group's first image only, not with one another. Non-model entries and unreadable files are
 * dropped before grouping.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.manager.filemanager.Model.GropPhotos;
import com.manager.filemanager.Model.MediaFileListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds groups of look-alike photos: each image gets a 64-bit average hash of its 8x8 grey
 * thumbnail, and images whose hashes differ in at most {@link #MAX_DISTANCE} bits and whose mean
 * brightness is close (so plain images of different colours stay apart) share a group. Only
 * groups of two or more are returned.
 */
public class SimilarPhoto {
    private static final int MAX_DISTANCE = 5, MAX_BRIGHTNESS_GAP = 24;

    public static List<GropPhotos> find(Context context, List<Object> images) {
        List<GropPhotos> groups = new ArrayList<>();
        if (images == null) return groups;
        List<MediaFileListModel> models = new ArrayList<>();
        List<long[]> hashes = new ArrayList<>();
        // Walks a snapshot of the given list.
        for (Object item : new ArrayList<>(images)) {
            if (!(item instanceof MediaFileListModel)) continue;
            MediaFileListModel model = (MediaFileListModel) item;
            long[] hash = averageHash(model.getFilePath());
            if (hash != null) {
                models.add(model);
                hashes.add(hash);
            }
        }
        boolean[] grouped = new boolean[models.size()];
        for (int i = 0; i < models.size(); i++) {
            if (grouped[i]) continue;
            List<Object> group = new ArrayList<>();
            group.add(models.get(i));
            for (int j = i + 1; j < models.size(); j++) {
                long[] a = hashes.get(i), b = hashes.get(j);
                // Example: hashes differing in 4 bits with means 120 and 140 join (4 ≤ 5, gap 20 ≤
                // 24), while a gap of 30 keeps them apart.
                if (!grouped[j] && Long.bitCount(a[0] ^ b[0]) <= MAX_DISTANCE && Math.abs(a[1] - b[1]) <= MAX_BRIGHTNESS_GAP) {
                    grouped[j] = true;
                    group.add(models.get(j));
                }
            }
            // A lone image forms no group.
            if (group.size() > 1) {
                GropPhotos photos = new GropPhotos();
                photos.setGroupImages(group);
                groups.add(photos);
            }
        }
        return groups;
    }

    /** {hash, mean brightness 0..255}, or null when the file is no readable image. */
    private static long[] averageHash(String path) {
        if (path == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            int sample = 1;
            while (options.outWidth / (sample * 2) >= 32 && options.outHeight / (sample * 2) >= 32) sample *= 2;
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            if (decoded == null) return null;
            Bitmap small = Bitmap.createScaledBitmap(decoded, 8, 8, true);
            int[] grey = new int[64];
            long sum = 0;
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    int c = small.getPixel(x, y);
                    // Weighted grey at 30, 59 and 11 percent of red, green and blue: pure white
                    // gives 255, pure red 76.
                    grey[y * 8 + x] = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                    sum += grey[y * 8 + x];
                }
            }
            // createScaledBitmap may return the same object, so the small bitmap is recycled
            // separately only when it differs.
            if (small != decoded) small.recycle();
            decoded.recycle();
            long average = sum / 64, hash = 0;
            // Bit i is set for pixel i, in row-major order, when that pixel is at or above the
            // mean; a flat image sets all 64 bits.
            for (int i = 0; i < 64; i++) if (grey[i] >= average) hash |= 1L << i;
            return new long[]{hash, average};
        } catch (Throwable e) {
            return null;
        }
    }
}
