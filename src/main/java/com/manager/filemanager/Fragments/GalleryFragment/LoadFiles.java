/*
 * Runs one scan per getFileList call on a new background thread, either querying MediaStore's
 * external files table or listing installed packages, then hands the finished list to the main
 * thread through mainHandler. deliver feeds that list to the ScanObserver item by item, switches
 * the empty-state views and then passes the whole list to the LoadCompletedListener. The
 * generation counter ties each posted result to the call that started it, so only the latest
 * call's list is delivered. The stopped flag both cuts the worker loops short and suppresses
 * delivery. rootPath and apkListType are read by the worker, and the callbacks are read at
 * delivery time.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the files of one kind on the device storage (through MediaStore) or the installed apps,
 * on a worker thread, and reports them on the main thread: each to the ScanObserver, then the
 * whole list to the LoadCompletedListener. Kinds: "RecentList" (the 10 newest files of the last
 * 7 days), "Recent files" (all of them), "Large files" (10 MB and more, biggest first),
 * "Download", "Documents", "Zip", "Audio" and "Apk" (APK files, or the installed apps for the list
 * type "InstalledApps").
 */
public class LoadFiles {
    /**
     * Threshold for "Large files" in bytes: 10 × 1024 × 1024 = 10485760. The query uses >=, so a
     * file of exactly this size is included.
     */
    private static final long LARGE_FILE = 10L * 1024 * 1024;
    /**
     * Lower-case extensions matched for "Documents". extension() lower-cases the name first, so
     * "Report.PDF" matches.
     */
    private static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "pps", "ppsx", "txt", "rtf", "odt", "ods", "odp", "csv", "xml", "html", "htm", "wps", "wpd", "pages", "tex");
    /**
     * Archive extensions for "Zip". Only the text after the last dot counts, so "logs.tar.gz"
     * matches through "gz".
     */
    private static final List<String> ARCHIVES = Arrays.asList("zip", "rar", "7z", "tar", "gz", "tgz", "bz2", "xz", "jar");

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ScanObserver observer;
    private LoadCompletedListener loadCompletedListener;
    /**
     * Selects the source for type "Apk". Any value other than "InstalledApps" (case-insensitive)
     * scans storage for .apk files.
     */
    private String apkListType = "AllApps";
    /**
     * Empty means the whole external storage directory.
     */
    private String rootPath = "";
    private View listView, noMediaLayout;
    /**
     * Written on the UI thread and read by worker threads, hence volatile. It is checked for each
     * cursor row, for each installed app and again at delivery.
     */
    private volatile boolean stopped;
    /**
     * Incremented by each getFileList. A posted result whose captured value no longer equals it
     * belongs to a superseded call and is dropped.
     */
    private volatile int generation;

    public interface ScanObserver {
        void fileFound(Object item);

        void searchFinished();
    }

    public interface LoadCompletedListener {
        void onLoadCompleted(ArrayList<Object> items);
    }

    public LoadFiles(Activity activity) {
        this.activity = activity;
    }

    /** path: only files under it (all storage when empty). */
    public void setImageParams(String path, RecyclerView recyclerView, ImagesListAdapter adapter) {
        setImageParams(path, recyclerView, null, adapter);
    }

    /** As above; the list shows noMediaLayout in place of the list when nothing is found. */
    public void setImageParams(String path, RecyclerView recyclerView, LinearLayout noMediaLayout, ImagesListAdapter adapter) {
        // Null is stored as "", so scan falls back to the storage root without a null check.
        this.rootPath = path == null ? "" : path;
        this.listView = recyclerView;
        this.noMediaLayout = noMediaLayout;
    }

    public void setObserver(ScanObserver observer) {
        this.observer = observer;
    }

    public void setLoadCompletedListener(LoadCompletedListener listener) {
        this.loadCompletedListener = listener;
    }

    /** "AllApps" (APK files on the storage) or "InstalledApps". */
    public void setApkListType(String apkListType) {
        this.apkListType = apkListType;
    }

    /** Nothing more is reported after this. */
    public void stopFileLoading() {
        // The worker is not interrupted. It stops at its next check of the flag, and the next
        // getFileList clears the flag again.
        stopped = true;
    }

    public void getFileList(final String type) {
        // Reset so that a new load after stopFileLoading delivers again.
        stopped = false;
        final int gen = ++generation;
        new Thread(() -> {
            ArrayList<Object> found;
            try {
                // Any exception, including one from installedApps, yields an empty list, so the
                // listeners still hear back and the empty-state view appears.
                found = "Apk".equalsIgnoreCase(type) && "InstalledApps".equalsIgnoreCase(apkListType)
                        ? installedApps() : scan(type);
            } catch (Exception e) {
                e.printStackTrace();
                found = new ArrayList<>();
            }
            final ArrayList<Object> result = found;
            mainHandler.post(() -> {
                // Example: call A takes gen 1, then call B takes gen 2. If A finishes after B
                // started, 1 != 2 and A's list is discarded.
                if (gen == generation) deliver(result);
            });
        }, "LoadFiles-" + type).start();
    }

    private void deliver(ArrayList<Object> result) {
        // Checked on the main thread at delivery, so a stop that arrives after the scan finished
        // still suppresses all reporting.
        if (stopped || activity.isFinishing()) return;
        if (observer != null) {
            for (Object item : result) observer.fileFound(item);
            observer.searchFinished();
        }
        // Visibility is only switched when an empty-state view was given. A listView on its own is
        // left untouched.
        if (noMediaLayout != null) {
            noMediaLayout.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
            if (listView != null) listView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (loadCompletedListener != null) loadCompletedListener.onLoadCompleted(result);
    }

    private ArrayList<Object> scan(String type) {
        ArrayList<Object> list = new ArrayList<>();
        String selection = null;
        String[] args = null;
        // The default order is newest first. "Large files" replaces it with biggest first.
        String order = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        boolean recent = type.equalsIgnoreCase("RecentList") || type.equalsIgnoreCase("Recent files");
        if (recent) {
            selection = MediaStore.Files.FileColumns.DATE_MODIFIED + ">=?";
            // MediaStore stores DATE_MODIFIED in seconds, hence the division by 1000.
            args = new String[]{String.valueOf(Utils.getSevenDays() / 1000)};
        } else if (type.toLowerCase(Locale.ROOT).startsWith("large")) {
            selection = MediaStore.Files.FileColumns.SIZE + ">=?";
            args = new String[]{String.valueOf(LARGE_FILE)};
            order = MediaStore.Files.FileColumns.SIZE + " DESC";
        } else if (type.equalsIgnoreCase("Audio")) {
            selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO)};
        }
        String root = rootPath.isEmpty() ? Environment.getExternalStorageDirectory().getPath() : rootPath;
        String downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS).getPath();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, selection, args, order);
        if (cursor == null) return list;
        try {
            while (cursor.moveToNext() && !stopped) {
                String path = cursor.getString(0);
                // Skips rows without a path, paths containing a hidden file or folder (a component
                // starting with a dot), and anything outside root, which is compared as a plain
                // string prefix.
                if (path == null || path.contains("/.") || !path.startsWith(root)) continue;
                File file = new File(path);
                // Drops directories and rows whose file no longer exists on disk.
                if (!file.isFile()) continue;
                String ext = extension(file.getName());
                boolean wanted;
                if (type.equalsIgnoreCase("Documents")) wanted = DOCUMENTS.contains(ext);
                else if (type.equalsIgnoreCase("Zip")) wanted = ARCHIVES.contains(ext);
                else if (type.equalsIgnoreCase("Apk")) wanted = ext.equals("apk");
                else if (type.equalsIgnoreCase("Download")) wanted = path.startsWith(downloads + "/");
                else wanted = true;
                if (!wanted) continue;
                MediaFileListModel model = fileModel(file);
                // APK files in any list, not only in "Apk", get their package label, version and
                // icon filled in.
                if (ext.equals("apk")) apkDetails(model);
                list.add(model);
                // Rows arrive newest first, so stopping at 10 keeps the 10 newest. Every other
                // type reads all rows.
                if (type.equalsIgnoreCase("RecentList") && list.size() == 10) break;
            }
        } finally {
            // The cursor is closed even when a row throws. The exception then reaches the catch in
            // getFileList.
            cursor.close();
        }
        return list;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        // Examples: "a.tar.gz" gives "gz", "README" gives "", and "Photo.JPG" gives "jpg".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static MediaFileListModel fileModel(File file) {
        MediaFileListModel model = new MediaFileListModel();
        model.setFilePath(file.getPath());
        model.setFileName(file.getName());
        model.setFolderName(file.getParentFile() == null ? "" : file.getParentFile().getName());
        model.setLength(file.length());
        model.setFileSize(Utils.formateSize(file.length()));
        // Both time fields are filled from the last-modified time. No creation time is read.
        model.setFileCreatedTimeDatel(new Date(file.lastModified()));
        model.setFileCreatedTime(Utils.getDateWithTime(file.lastModified()));
        model.setFileType(extension(file.getName()));
        String mime = Utils.getMimeTypeFromFilePath(file.getPath());
        // 1 for image/ MIME types, 2 for video/, 0 for anything else.
        model.setType(mime.startsWith("image/") ? 1 : mime.startsWith("video/") ? 2 : 0);
        return model;
    }

    private void apkDetails(MediaFileListModel model) {
        PackageManager pm = activity.getPackageManager();
        // Parses the archive file itself. The result is null when the file cannot be read as a
        // package.
        PackageInfo info = pm.getPackageArchiveInfo(model.getFilePath(), 0);
        // Set before the null check, so an unparsable APK still carries the type and keeps its
        // file name as its label.
        model.setApkType("AllApps");
        if (info == null) return;
        model.setAppPackageName(info.packageName);
        model.setAppVersionName(info.versionName);
        if (info.applicationInfo != null) {
            // An uninstalled archive's ApplicationInfo has no resource paths. Pointing both at the
            // file lets loadLabel and loadIcon read its resources.
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = model.getFilePath();
            model.setFileName(String.valueOf(info.applicationInfo.loadLabel(pm)));
            model.setMediaBitmap(toBitmap(info.applicationInfo.loadIcon(pm)));
        }
    }

    /** Apps the user installed (not system apps), by name. */
    private ArrayList<Object> installedApps() throws PackageManager.NameNotFoundException {
        PackageManager pm = activity.getPackageManager();
        ArrayList<MediaFileListModel> apps = new ArrayList<>();
        for (ApplicationInfo app : pm.getInstalledApplications(0)) {
            if (stopped) break;
            // Skips system apps and entries without an APK path.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.sourceDir == null) continue;
            // The model's path, size and dates describe the app's base APK.
            MediaFileListModel model = fileModel(new File(app.sourceDir));
            model.setFileName(String.valueOf(app.loadLabel(pm)));
            model.setApkType("InstalledApps");
            model.setAppPackageName(app.packageName);
            // A NameNotFoundException here aborts the whole list, and getFileList then reports it
            // empty.
            model.setAppVersionName(pm.getPackageInfo(app.packageName, 0).versionName);
            model.setMediaBitmap(toBitmap(app.loadIcon(pm)));
            apps.add(model);
        }
        // Sorted by the visible label, ignoring case.
        apps.sort((a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName()));
        // Copied into an ArrayList<Object> to match the return type of scan.
        return new ArrayList<>(apps);
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // Bitmap drawables are reused as they are. Others, such as adaptive icons, are drawn onto
        // a new bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size, and
        // createBitmap rejects sizes below 1, so each is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
