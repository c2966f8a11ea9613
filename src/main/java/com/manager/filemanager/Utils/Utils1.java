/*
 * Resolves a storage root from a key. Internal storage is the primary root. For the removable card
 * it first asks StorageManager for mounted removable volumes; if none answers, it derives a volume
 * root from the app's own per-volume files folders.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import androidx.core.content.ContextCompat;

import java.io.File;

/** Storage roots. */
public class Utils1 {
    private final Context context;

    public Utils1(Context context) {
        this.context = context;
    }

    /**
     * "ExternalStorage": the root of a mounted removable volume (SD card), or "" when there is
     * none. "InternalStorage": the primary storage root. Other keys give "".
     */
    public String StoragePath(String storageType) {
        if ("InternalStorage".equalsIgnoreCase(storageType)) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        // A null context also gives an empty string here, before any system service is asked.
        if (!"ExternalStorage".equalsIgnoreCase(storageType) || context == null) return "";
        String primary = Environment.getExternalStorageDirectory().getPath();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getStorageVolumes exists from API 24; older systems go straight to the fallback below.
        if (storageManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                for (StorageVolume volume : storageManager.getStorageVolumes()) {
                    if (volume.isPrimary() || !volume.isRemovable()
                            || !Environment.MEDIA_MOUNTED.equals(volume.getState())) continue;
                    File dir = volumeDirectory(volume);
                    if (dir != null && dir.exists() && !dir.getPath().equals(primary)) return dir.getPath();
                }
            } catch (Exception e) {
                // Any failure, including a reflective lookup that does not exist, falls through to
                // the fallback.
                e.printStackTrace();
            }
        }
        // App folders on secondary volumes: <volume root>/Android/data/<package>/files
        File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
        // Entry 0 is the primary volume and unavailable volumes are null, so only later non-null
        // entries are checked.
        for (int i = 1; i < dirs.length; i++) {
            if (dirs[i] == null) continue;
            String path = dirs[i].getPath();
            int index = path.indexOf("/Android/data/");
            // Example: /storage/ABCD-1234/Android/data/pkg/files gives /storage/ABCD-1234.
            if (index > 0 && !path.startsWith(primary)) return path.substring(0, index);
        }
        return "";
    }

    private static File volumeDirectory(StorageVolume volume) throws Exception {
        // getDirectory is public from API 30; before that, the hidden getPathFile is called by
        // reflection, and any failure throws to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return volume.getDirectory();
        return (File) StorageVolume.class.getMethod("getPathFile").invoke(volume);
    }
}
