// The host's part: a stand-in for Android's MediaStore provider (authority "media"), which
// Robolectric lacks. Each query walks the files on the device's external storage into an
// in-memory SQLite table and runs the caller's projection, selection, arguments and sort order
// on it; delete removes the matching files.
package com.manager.filemanager.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class MediaStoreProvider extends ContentProvider {
    private static final Map<String, Long> IDS = new HashMap<>();
    private static final Map<String, Long> ALBUM_IDS = new HashMap<>();

    /**
     * Registers the provider for authority "media"; call once per test. Also mounts the storage
     * and lists its root as the device's first volume (Environment.isExternalStorageManager() reads it).
     */
    public static MediaStoreProvider install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getAbsolutePath());
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Every file and folder under the external storage root (the root itself excluded). */
    static List<File> files() {
        List<File> out = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), out);
        return out;
    }

    private static void walk(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            out.add(f);
            if (f.isDirectory()) walk(f, out);
        }
    }

    static String mimeOf(File f) {
        if (f.isDirectory()) return null;
        String name = f.getName();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    /** MediaStore's media_type: 1 image, 2 audio, 3 video, 0 others and files in hidden or .nomedia folders. */
    static int mediaTypeOf(File f) {
        String mime = mimeOf(f);
        if (mime == null) return 0;
        File root = Environment.getExternalStorageDirectory();
        for (File p = f; p != null && !p.equals(root); p = p.getParentFile()) {
            if (p.getName().startsWith(".") || (p != f && new File(p, ".nomedia").exists())) return 0;
        }
        return mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0;
    }

    /** A play length worked out from the size, as if encoded at 128 kbit/s (at least one second). */
    static int durationOf(File f) {
        // Estimated from the file size at 16 bytes per millisecond, where the platform reads the
        // real length from the media: a 1,600,000-byte file gives 100,000 ms, and any file under
        // 16,000 bytes gives 1,000 ms.
        return (int) Math.max(1000, f.length() / 16);
    }

    static synchronized long idOf(String path) {
        Long id = IDS.get(path);
        if (id == null) IDS.put(path, id = (long) IDS.size() + 1);
        return id;
    }

    private static synchronized long albumIdOf(String album) {
        Long id = ALBUM_IDS.get(album);
        if (id == null) ALBUM_IDS.put(album, id = (long) ALBUM_IDS.size() + 1);
        return id;
    }

    private static SQLiteDatabase build() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE file (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, parent INTEGER, _size INTEGER, date_added INTEGER,"
                + " date_modified INTEGER, datetaken INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, volume_name TEXT, duration INTEGER, album TEXT, album_id INTEGER,"
                + " artist TEXT, is_music INTEGER, orientation INTEGER, latitude REAL, longitude REAL)");
        db.execSQL("CREATE VIEW images AS SELECT * FROM file WHERE media_type=1");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM file WHERE media_type=2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM file WHERE media_type=3");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, artist, COUNT(*) AS numsongs,"
                + " NULL AS album_art FROM audio GROUP BY album_id");
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        db.beginTransaction();
        for (File f : files()) {
            String path = f.getAbsolutePath(), name = f.getName();
            File parent = f.getParentFile();
            int type = mediaTypeOf(f);
            int dot = name.lastIndexOf('.');
            ContentValues v = new ContentValues();
            v.put("_id", idOf(path));
            v.put("_data", path);
            v.put("_display_name", name);
            v.put("title", f.isFile() && dot > 0 ? name.substring(0, dot) : name);
            v.put("mime_type", mimeOf(f));
            v.put("media_type", type);
            v.put("parent", parent.getAbsolutePath().equals(root) ? 0 : idOf(parent.getAbsolutePath()));
            v.put("_size", f.isFile() ? f.length() : 0);
            // Taken from the file's modification time, whereas the platform's date_added records
            // when the row entered the store.
            v.put("date_added", f.lastModified() / 1000);
            v.put("date_modified", f.lastModified() / 1000);
            v.put("datetaken", f.lastModified());
            v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            v.put("bucket_display_name", parent.getName());
            v.put("relative_path", parent.getAbsolutePath().equals(root) ? "/" : parent.getAbsolutePath().substring(root.length() + 1) + "/");
            v.put("volume_name", "external_primary");
            if (type == 2 || type == 3) v.put("duration", durationOf(f));
            if (type == 2) {
                v.put("album", parent.getName());
                v.put("album_id", albumIdOf(parent.getName()));
                v.put("artist", "<unknown>");
                v.put("is_music", 1);
            }
            // Always 0 here, where the platform fills orientation from the media's own metadata.
            v.put("orientation", 0);
            db.insert("file", null, v);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return db;
    }

    /** content://media/<volume>/{images|video|audio}/media[/id], /audio/albums[/id], /file[/id]. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> seg = uri.getPathSegments();
        if (seg.size() < 2) return null;
        String table = seg.get(1);
        if (table.equals("audio") && seg.size() > 2 && seg.get(2).equals("albums")) table = "albums";
        if (!table.matches("images|video|audio|albums|file") || seg.contains("albumart")) return null;
        String last = uri.getLastPathSegment();
        if (last.matches("\\d+")) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[]{last});
        }
        SQLiteDatabase db = build();
        try (Cursor c = db.query(table, projection, selection, args, null, null, sortOrder)) {
            MatrixCursor m = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    int t = c.getType(i);
                    row[i] = t == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(i)
                            : t == Cursor.FIELD_TYPE_FLOAT ? (Object) c.getDouble(i) : c.getString(i);
                }
                m.addRow(row);
            }
            m.setNotificationUri(getContext().getContentResolver(), uri);
            return m;
        } finally {
            db.close();
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        Cursor c = query(uri, new String[]{"_data"}, selection, args, null);
        int n = 0;
        while (c != null && c.moveToNext()) {
            if (new File(c.getString(0)).delete()) n++;
        }
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /** The rows come from the files themselves: an insert names the file's row by its _data path. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No row is stored and every value but _data is ignored, unlike the platform's MediaStore,
        // which keeps the given values; the returned id is the one queries give the file while it
        // exists under the storage root.
        String path = values.getAsString("_data");
        if (path == null) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, idOf(new File(path).getAbsolutePath()));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Changes nothing and reports no rows, unlike the platform's MediaStore, which writes the
        // values into the matching rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri, whereas the platform's MediaStore answers with a MIME type for its
        // uris.
        return null;
    }
}
