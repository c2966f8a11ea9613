/*
 * Hands a file to another app through a chooser, sharing it as a FileProvider content uri with
 * read permission and typing it by its extension.
 */
package com.manager.filemanager.Fragments.StorageFragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file in another app: an ACTION_VIEW chooser on the file's FileProvider uri, typed by
 * its extension. Every screen ("HOME_RECENT_FILES" and the others) opens files the same way.
 */
public class OpenFiles {
    private final Context context;

    public OpenFiles(Context context) {
        this.context = context;
    }

    public OpenFiles(Activity activity, String pageType) {
        this(activity);
    }

    public void open(String path) {
        File file = new File(path);
        // Folders and missing paths both fail isFile.
        if (!file.isFile()) {
            Toast.makeText(context, "File not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String name = file.getName();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open with");
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
