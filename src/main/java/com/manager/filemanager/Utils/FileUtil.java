/*
 * Maps file names to MIME types. It uses a fixed extension table built once in a static block and
 * falls back to the platform MimeTypeMap. It also prepares the recycle bin folder whose path Utils
 * holds, and keeps a public static flag for choosing between two sets of file-operation screens.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

public class FileUtil {
    /**
     * Build switch between the older file-operation screens (true: grid/list toggle, one property
     * dialog for all selected files, rename_filedirectory_dialog) and the newer ones (false).
     */
    public static boolean FileOperation = false;

    /**
     * Maps a lower-case extension, without the dot, to its MIME type. It is filled only in the
     * static block below and only read afterwards.
     */
    private static final HashMap<String, String> MIME_TYPES = new HashMap<>();

    static {
        // Each row gives the MIME type first, then every extension that maps to it.
        String[][] types = {
                {"image/jpeg", "jpg", "jpeg", "jpe"}, {"image/png", "png"}, {"image/gif", "gif"},
                {"image/bmp", "bmp"}, {"image/webp", "webp"}, {"image/heic", "heic"}, {"image/heif", "heif"},
                {"image/svg+xml", "svg"}, {"image/x-icon", "ico"},
                {"video/mp4", "mp4", "m4v"}, {"video/3gpp", "3gp"}, {"video/x-matroska", "mkv"},
                {"video/x-msvideo", "avi"}, {"video/quicktime", "mov"}, {"video/webm", "webm"},
                {"video/x-flv", "flv"}, {"video/x-ms-wmv", "wmv"}, {"video/mpeg", "mpeg", "mpg"}, {"video/mp2ts", "ts"},
                {"audio/mpeg", "mp3"}, {"audio/x-wav", "wav"}, {"audio/ogg", "ogg", "oga", "opus"},
                {"audio/mp4", "m4a"}, {"audio/aac", "aac"}, {"audio/flac", "flac"}, {"audio/amr", "amr"},
                {"audio/x-ms-wma", "wma"}, {"audio/midi", "mid", "midi"},
                {"application/pdf", "pdf"}, {"application/msword", "doc", "dot"},
                {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "docx"},
                {"application/vnd.ms-excel", "xls"},
                {"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "xlsx"},
                {"application/vnd.ms-powerpoint", "ppt", "pps"},
                {"application/vnd.openxmlformats-officedocument.presentationml.presentation", "pptx"},
                {"application/vnd.oasis.opendocument.text", "odt"}, {"application/vnd.oasis.opendocument.spreadsheet", "ods"},
                {"application/vnd.oasis.opendocument.presentation", "odp"},
                {"text/plain", "txt", "log", "ini", "conf"}, {"text/csv", "csv"}, {"text/xml", "xml"},
                {"text/html", "html", "htm"}, {"application/json", "json"}, {"application/rtf", "rtf"},
                {"application/zip", "zip"}, {"application/x-rar-compressed", "rar"}, {"application/x-7z-compressed", "7z"},
                {"application/x-tar", "tar"}, {"application/gzip", "gz", "tgz"},
                {"application/vnd.android.package-archive", "apk"},
        };
        for (String[] type : types) {
            // Index 0 is the type, so the loop starts at 1. If an extension appeared in two rows,
            // the later row would win, since put replaces.
            for (int i = 1; i < type.length; i++) MIME_TYPES.put(type[i], type[0]);
        }
    }

    /** MIME type from the name's extension, or null when unknown (folders too). */
    public static String getMimeType(String path) {
        if (path == null) return null;
        // Only the last path segment is examined, so a dot in a folder name does not count:
        // "/a.b/readme" has no extension.
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // No dot, or a trailing dot as in "notes.", gives null. A leading dot does count, so
        // ".txt" yields "text/plain".
        if (dot < 0 || dot == name.length() - 1) return null;
        // Locale.ROOT keeps lower-casing independent of the device language, so "PHOTO.JPG" finds
        // "image/jpeg".
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MIME_TYPES.get(extension);
        // An extension not in the table, such as "epub", is looked up in MimeTypeMap, which may
        // also give null.
        return type != null ? type : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** Creates the recycle bin folder (with a .nomedia file, so media scans skip it); true when it exists. */
    public static boolean createRecycleBinDirectory(Context context) {
        Utils.updateRecycleBinPath();
        File dir = new File(Utils.RECYCLE_BIN_DIR);
        // mkdirs creates missing parents too. If the folder is still absent afterwards, false is
        // returned without touching .nomedia.
        if (!dir.exists() && !dir.mkdirs()) return false;
        File noMedia = new File(dir, ".nomedia");
        // A failure to create .nomedia is only logged; the result depends on the folder alone.
        try {
            if (!noMedia.exists()) noMedia.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dir.isDirectory();
    }
}
