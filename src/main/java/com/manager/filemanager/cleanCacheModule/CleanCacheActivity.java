/*
 * Builds a storage cleaner screen that sorts reclaimable items into categories, each shown with a
 * count, a total size and a preview grid. onCreate allocates one list per category and starts ten
 * AsyncTasks on the thread pool. Eight of them read storage or MediaStore on a worker thread and
 * two poll flags of the media data services; each onPostExecute then fills its views on the UI
 * thread. initView wires the tap handlers and starts LoadFiles loaders for APKs, archives,
 * documents and audio, along with reflective cache-size queries. A tap sends one category's list
 * as JSON to a details screen, a RESULT_OK reply recreates the activity so every scan starts over,
 * and onDestroy cancels the tasks and ends the recursive walks.
 */
package com.manager.filemanager.cleanCacheModule;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.manager.filemanager.Adapters.CacheFilesAdapter;
import com.manager.filemanager.Adapters.CacheMediaAdapter;
import com.manager.filemanager.Fragments.GalleryFragment.LoadFiles;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.GropPhotos;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.LoadDataService;
import com.manager.filemanager.Services.VideoDataService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.SimilarPhoto;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ActivityCleanCacheBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The storage walks only ever append to their lists. A refresh is done by recreating the activity,
 * not by clearing lists, so each walk fills its list at most once per instance.
 */
public class CleanCacheActivity extends AppCompatActivity {
    /**
     * Generated binding for activity_clean_cache. All view writes go through it and happen on the
     * UI thread: in click listeners, in onPostExecute, or in statsCompleted, which is posted with
     * runOnUiThread.
     */
    ActivityCleanCacheBinding binding;
    /**
     * Request codes passed to startActivityForResult. onActivityResult reads only the result code,
     * so these values label the request but select no handling in this class.
     */
    public static final int REQUEST_CLIPBOARD = 22;
    public static final int REQUEST_OBSOLETE_APK = 23;
    public static final int REQUEST_DUPLICATE_PHOTOS = 29;
    public static final int REQUEST_BLURRY_PHOTOS = 24;
    public static final int REQUEST_SCREENSHOTS = 25;
    public static final int REQUEST_DOWNLOAD_OF_SYSTEM = 26;
    public static final int REQUEST_DOWNLOAD_OF_APPS = 27;
    public static final int REQUEST_NOT_INSTALL_APP = 28;
    public static final int REQUEST_ARCHIVE = 28;
    public static final int REQUEST_DOCUMENT = 29;
    public static final int REQUEST_BLUETHOOTH = 30;
    public static final int REQUEST_AUDIO = 31;
    public static final int REQUEST_LARGE_FILES = 32;
    public static final int REQUEST_APPS = 33;
    public static final int REQUEST_APP_CACHE = 17;
    public static final int REQUEST_VIDEO_OF_CAMERA = 38;
    public static final int REQUEST_VIDEO_OF_APP = 39;
    public static final int REQUEST_TEMPORARY_FILE = 18;
    public static final int REQUEST_LOG_FILE = 19;
    public static final int REQUEST_EMPTY_FOLDER = 20;
    public static final int REQUEST_THUMBNAIL = 21;

    // not install app list
    List<Object> notInstalledApkList;
    /**
     * Installed APK models from LoadFiles. getpackageSize queries the cache size for each entry's
     * package name, and statsCompleted matches each report back to this list by the same name.
     */
    List<Object> installedApkList;
    // obsolete apk list
    List<Object> obsoleteApkList;
    // cache apk list
    List<Object> cacheApkList;
    // empty folder list
    List<InternalStorageFilesModel> emptyFolder;
    // downloads folder list
    List<InternalStorageFilesModel> downloadFolderList;
    // screen shots folder list
    List<InternalStorageFilesModel> screenShotsFolderList;
    // bluthooth folder list
    List<InternalStorageFilesModel> bluthoothFolderList;
    // temp file list
    List<InternalStorageFilesModel> tempFileList;
    //log file list
    List<InternalStorageFilesModel> logFileList;
    // archive list
    List<Object> archiveList;
    //document list
    List<Object> documentList;
    // audio list
    List<Object> audioList;
    // video list
    List<Object> videosList;
    //video folder list
    List<Object> videobuckets;
    // video of apps list
    List<Object> videosOfAppsList;
    // image list
    List<Object> imageList;
    // blure image list
    List<Object> blureImageList;
    // large file list
    List<InternalStorageFilesModel> largeFileList;
    // downloads of apps list;
    List<InternalStorageFilesModel> downloadOfAppsList;
    // thumbnails list
    List<InternalStorageFilesModel> thumbnailFileList;

    /**
     * Holds only the adapter built most recently. Each RecyclerView keeps the adapter it was
     * given, so reassigning this field for another category leaves the earlier grids bound.
     */
    CacheMediaAdapter cacheMediaAdapter;
    CacheFilesAdapter cacheFilesAdapter;

    // scan tasks started in onCreate
    AsyncTask<String, Integer, Void> emptyFolderTask;
    /**
     * Keeping these references lets click handlers test scanFinished before serializing a list
     * that a pool thread may still be appending to, and lets onDestroy cancel the scans.
     */
    AsyncTask<String, Integer, Void> downloadFolderTask;
    AsyncTask<String, Integer, Void> screenShotFolderTask;
    AsyncTask<String, Integer, Void> bluetoothFolderTask;
    AsyncTask<String, Integer, Void> tempFilesTask;
    AsyncTask<String, Integer, Void> largeFilesTask;
    AsyncTask<String, Integer, Void> downloadsOfAppTask;
    /**
     * The video and duplicate-image tasks declare a String result only to fit their AsyncTask
     * signature; their doInBackground returns null.
     */
    AsyncTask<String, Void, String> videoTask;
    AsyncTask<String, Void, String> duplicatedImageTask;
    AsyncTask<String, Integer, Void> thumbnailsTask;
    // set once this screen is destroyed, so the storage walks end early
    volatile boolean scanStopped;


    /**
     * Every list is allocated before any task starts, because each doInBackground begins appending
     * as soon as a pool thread picks it up. initView runs afterwards on the UI thread and never
     * waits for the tasks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clean_cache);
        binding.toolbar.setTitle(getString(R.string.title_cleaner));
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyFolder = new ArrayList<>();
        notInstalledApkList = new ArrayList<>();
        installedApkList = new ArrayList<>();
        downloadFolderList = new ArrayList<>();
        screenShotsFolderList = new ArrayList<>();
        bluthoothFolderList = new ArrayList<>();
        archiveList = new ArrayList<>();
        documentList = new ArrayList<>();
        audioList = new ArrayList<>();
        videosList = new ArrayList<>();
        videobuckets = new ArrayList<>();
        videosOfAppsList = new ArrayList<>();
        tempFileList = new ArrayList<>();
        imageList = new ArrayList<>();
        blureImageList = new ArrayList<>();
        largeFileList = new ArrayList<>();
        cacheApkList = new ArrayList<>();
        downloadOfAppsList = new ArrayList<>();
        thumbnailFileList = new ArrayList<>();
        logFileList = new ArrayList<>();
        obsoleteApkList = new ArrayList<>();

        // executeOnExecutor with THREAD_POOL_EXECUTOR lets the scans run side by side. Plain
        // execute would queue them on AsyncTask's serial executor, so each walk would wait for the
        // one before it.
        emptyFolderTask = new GetEmptyFolderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        downloadFolderTask = new GetDownloadFolderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        screenShotFolderTask = new GetScreenShotFolderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        bluetoothFolderTask = new GetBluetoothFolderTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        tempFilesTask = new GetTempFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        largeFilesTask = new GetLargeFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        downloadsOfAppTask = new GetDownloadsOfAppFiles().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        videoTask = new GetVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        duplicatedImageTask = new GetDuplicatedImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        thumbnailsTask = new GetThumbanilsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // onPostExecute is posted to the main thread, which is busy running onCreate, so no scan
        // result reaches the views before initView has set up the listeners and grids.
        initView();
    }

    /**
     * Gives every preview list a six-column grid, wires the tap handlers, then reads the clipboard
     * synchronously and starts the LoadFiles loaders.
     */
    public void initView() {
        binding.downloadAppList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.screenshotsList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.bluetoothList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.downloadList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.downloadAppList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.notInstallAppList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.appsList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.audioList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.videoList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.videoAppList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.blurryPhotosList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.largeFileList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.cacheAppList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.duplicatedPhotosList.setLayoutManager(new GridLayoutManager(this, 6));
        binding.obsoleteAppList.setLayoutManager(new GridLayoutManager(this, 6));

        // Media categories open CleanCacheMediaDetailsActivity with the list as a Gson JSON string
        // under file_list and the title under file_title. file_type is 1 for the two video
        // categories and 0 for the rest. An empty list makes the tap do nothing.
        binding.notInstallAppLayout.setOnClickListener(view -> {

            if (notInstalledApkList != null && notInstalledApkList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_not_installed_apk))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(notInstalledApkList))
                        ,REQUEST_NOT_INSTALL_APP);
            }
        });
        binding.obsoleteLayout.setOnClickListener(view -> {

            if (obsoleteApkList != null && obsoleteApkList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_obsolete_apk))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(obsoleteApkList))
                        ,REQUEST_OBSOLETE_APK);
            }
        });
        // Installed apps need usage-access permission. Without it, the tap opens the system Usage
        // Access settings screen and shows no list, so the user must return and tap again after
        // granting it.
        binding.appsLayout.setOnClickListener(view -> {

            if (!isAccessGranted()){
                startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }else {
                if (installedApkList != null && installedApkList.size() != 0) {
                    startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                            .putExtra("file_title",getString(R.string.title_apps))
                            .putExtra("file_type",0)
                            .putExtra("file_list",new Gson().toJson(installedApkList))
                            ,REQUEST_APPS);
                }
            }

        });
        // This tap is not gated on any task. cacheApkList grows as cache reports arrive, so an
        // early tap sends only the apps reported so far.
        binding.appCacheLayout.setOnClickListener(view -> {

            if (cacheApkList != null && cacheApkList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_app_cache))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(cacheApkList))
                        ,REQUEST_APP_CACHE);
            }
        });
        binding.archiveLayout.setOnClickListener(view -> {

            if (archiveList != null && archiveList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_archive))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(archiveList))
                        ,REQUEST_ARCHIVE);
            }
        });
        binding.documentLayout.setOnClickListener(view -> {

            if (documentList != null && documentList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_document))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(documentList))
                        ,REQUEST_DOCUMENT);
            }
        });
        binding.audioLayout.setOnClickListener(view -> {

            if (audioList != null && audioList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_audio))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(audioList))
                        ,REQUEST_AUDIO);
            }
        });
        // Both video lists hold MediaFileListModel items taken from the video service by
        // GetVideoTask.
        binding.videoOfCameraLayout.setOnClickListener(view -> {

            if (videosList != null && videosList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_video_of_camera))
                        .putExtra("file_type",1)
                        .putExtra("file_list",new Gson().toJson(videosList))
                        ,REQUEST_VIDEO_OF_CAMERA);
            }
        });
        binding.videoOfAppsLayout.setOnClickListener(view -> {

            if (videosOfAppsList != null && videosOfAppsList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheMediaDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_video_of_apps))
                        .putExtra("file_type",1)
                        .putExtra("file_list",new Gson().toJson(videosOfAppsList))
                        ,REQUEST_VIDEO_OF_APP);
            }
        });
        // File-walk categories open CleanCacheFileDetailsActivity only after their task reports
        // FINISHED, and a tap during the walk is ignored. This keeps Gson from iterating an
        // ArrayList that another thread is adding to, which can throw
        // ConcurrentModificationException.
        binding.emptyFolderLayout.setOnClickListener(view -> {
            if (scanFinished(emptyFolderTask) && emptyFolder != null && emptyFolder.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_empty_folder))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(emptyFolder))
                        ,REQUEST_EMPTY_FOLDER);
            }
        });
        binding.downloadOfSystemLayout.setOnClickListener(view -> {
            if (scanFinished(downloadFolderTask) && downloadFolderList != null && downloadFolderList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_download_of_system))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(downloadFolderList))
                        ,REQUEST_DOWNLOAD_OF_SYSTEM);
            }
        });
        // Screenshots are the only file category sent with file_type 1; every other file category
        // passes 0.
        binding.screenShotsLayout.setOnClickListener(view -> {
            if (scanFinished(screenShotFolderTask) && screenShotsFolderList != null && screenShotsFolderList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_screenshot))
                        .putExtra("file_type",1)
                        .putExtra("file_list",new Gson().toJson(screenShotsFolderList))
                        ,REQUEST_SCREENSHOTS);
            }
        });
        binding.bluetoothLayout.setOnClickListener(view -> {
            if (scanFinished(bluetoothFolderTask) && bluthoothFolderList != null && bluthoothFolderList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_bluetooth))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(bluthoothFolderList))
                        ,REQUEST_BLUETHOOTH);
            }
        });
        binding.tempFileLayout.setOnClickListener(view -> {
            if (scanFinished(tempFilesTask) && tempFileList != null && tempFileList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_temporary_files))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(tempFileList))
                        ,REQUEST_TEMPORARY_FILE);
            }
        });
        binding.largeFileLayout.setOnClickListener(view -> {
            if (scanFinished(largeFilesTask) && largeFileList != null && largeFileList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_large_files))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(largeFileList))
                        ,REQUEST_LARGE_FILES);
            }
        });
        binding.downloadOfAppLayout.setOnClickListener(view -> {
            if (scanFinished(downloadsOfAppTask) && downloadOfAppsList != null && downloadOfAppsList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_download_of_apps))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(downloadOfAppsList))
                        ,REQUEST_DOWNLOAD_OF_APPS);
            }
        });
        binding.thumbnailsLayout.setOnClickListener(view -> {
            if (scanFinished(thumbnailsTask) && thumbnailFileList != null && thumbnailFileList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_thumbnails))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(thumbnailFileList))
                        ,REQUEST_THUMBNAIL);
            }
        });
        // Log files are gathered by the same walk as temporary files and have no task of their
        // own, so this handler waits on tempFilesTask.
        binding.logFileLayout.setOnClickListener(view -> {
            if (scanFinished(tempFilesTask) && logFileList != null && logFileList.size() != 0) {
                startActivityForResult(new Intent(this, CleanCacheFileDetailsActivity.class)
                        .putExtra("file_title",getString(R.string.title_log_files))
                        .putExtra("file_type",0)
                        .putExtra("file_list",new Gson().toJson(logFileList))
                        ,REQUEST_LOG_FILE);
            }
        });

        // These calls run after every listener is set. Each LoadFiles loader fills its list
        // through fileFound and then replaces it with the complete list in onLoadCompleted.
        getClipboradData();
        loadInstallApk();
        loadNotInstallApk();
        loadArchive();
        loadDocument();
        loadAudio();
    }

    /**
     * The home item is the up arrow enabled in onCreate. It finishes this screen, which runs
     * onDestroy and stops the scans.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only FINISHED counts; PENDING, RUNNING and a null task all return false. A handler guarded
     * by this check therefore never serializes a list while its scan is still running.
     */
    private boolean scanFinished(AsyncTask<?, ?, ?> task) {
        return task != null && task.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * The flag is set before cancelling so the recursive walks, which check it on entry to each
     * directory, return at their next step. cancel(true) also interrupts a thread sleeping in
     * waitFor. It also makes AsyncTask call onCancelled instead of onPostExecute for a task whose
     * result has not yet been delivered.
     */
    @Override
    protected void onDestroy() {
        scanStopped = true;
        for (AsyncTask<?, ?, ?> task : new AsyncTask<?, ?, ?>[]{emptyFolderTask, downloadFolderTask,
                screenShotFolderTask, bluetoothFolderTask, tempFilesTask, largeFilesTask,
                downloadsOfAppTask, videoTask, duplicatedImageTask, thumbnailsTask}) {
            if (task != null) {
                // The one-level listings of Downloads, Screenshots, Bluetooth and thumbnail
                // folders do not check scanStopped and finish their loops. Once cancelled, though,
                // their onPostExecute is skipped, so the results are not shown.
                task.cancel(true);
            }
        }
        super.onDestroy();
    }

    /**
     * recreate destroys this instance, cancelling its tasks in onDestroy, and builds a new one
     * whose onCreate allocates fresh lists and runs every scan again. Any other result code leaves
     * the current lists and views as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A details screen deleted or uninstalled something: scan again.
        if (resultCode == RESULT_OK) {
            recreate();
        }
    }

    /**
     * Shows how many items the current primary clip holds; for example, a clip with one item shows
     * 1. With no clip the count becomes INVISIBLE, keeping its space in the layout, and the empty
     * view is shown instead.
     */
    public void getClipboradData() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip != null) {
            ClipData.Item items = clip.getItemAt(0);
            CharSequence item = items.getText();
            binding.clipboardSize.setText("" + clip.getItemCount());
            binding.clipboardSize.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.clipboardSize.setVisibility(View.INVISIBLE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depth-first walk that records directories with zero entries. A child directory is recursed
     * into when list() returns null or has entries, and recorded when list() returns an empty
     * array. Names starting with a dot are skipped along with their subtrees. For /sdcard/A/B with
     * B empty, A has one entry and is walked, B is recorded, and A itself is not.
     */
    public void getEmptyFolder(File dir) {
        // Checked on every call, so after onDestroy a deep walk unwinds one level at a time
        // instead of finishing the whole tree.
        if (scanStopped) {
            return;
        }
        String[] files = dir.list();
        File[] listFile;
        listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File file : listFile) {
                File f1 = new File(Environment.getExternalStorageDirectory(), "");
                if (!file.getPath().equalsIgnoreCase(f1.getPath())) {
                    if (!file.getName().startsWith(".")) {
                        if (file.isDirectory()) {
                            // A null list, as for an unreadable directory, takes the recursion
                            // branch. There listFiles is also null, so the nested call returns
                            // without adding anything.
                            if (file.list() == null || file.list().length > 0) {
                                getEmptyFolder(file.getAbsoluteFile());
                            } else {
                                String mimeType = FileUtil.getMimeType(file.getPath());

                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(file.getName());
                                model.setFilePath(file.getPath());
                                if (file.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                // Appends from the pool thread. The UI thread reads this list only
                                // after the walk has returned: in onPostExecute, or in a click
                                // handler gated by scanFinished.
                                emptyFolder.add(model);
                            }
                        }
                    }
                }
            }
        }

    }

    // get install apps
    private void loadInstallApk() {
        // Installed APKs arrive through two callbacks: fileFound appends items one at a time, and
        // onLoadCompleted then replaces the whole list. The completion path binds the grid and
        // starts the cache-size queries when the list is non-empty, and refreshes the
        // installed-apps size label either way.
        LoadFiles loadFiles = new LoadFiles(this);
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object model) {
                installedApkList.add(model);
            }

            @Override
            public void searchFinished() {

            }
        });
        loadFiles.setApkListType("InstalledApps");
        loadFiles.getFileList("Apk");

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                // Clearing before addAll drops what fileFound already appended, so no package
                // appears twice in the final list.
                installedApkList.clear();
                installedApkList.addAll(imageListModels);
                if (installedApkList.size() != 0) {
                    cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                    cacheMediaAdapter.setSearchList(installedApkList);
                    binding.appsList.setAdapter(cacheMediaAdapter);
                    binding.appsEmptyView.setVisibility(View.GONE);

                    // Cache queries start only after the installed list is complete, because
                    // statsCompleted looks up each report in this list by package name.
                    getpackageSize();
                } else {
                    binding.appsEmptyView.setVisibility(View.VISIBLE);
                }
                // Runs on both branches, so an empty list sets the label to a formatted size of 0
                // bytes instead of leaving the layout's default text.
                getInstallAppSize();
            }
        });
    }

    // get not install apps and obsolete apps
    private void loadNotInstallApk() {
        //not install app load
        LoadFiles loadFiles = new LoadFiles(this);
        // When loading completes, all APK files are split by whether their package is installed:
        // missing packages go to notInstalledApkList and installed ones to obsoleteApkList. For
        // example, files for packages p and q where only q is installed give one entry in each
        // list.
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object model) {
                notInstalledApkList.add(model);
            }

            @Override
            public void searchFinished() {

            }
        });
        loadFiles.setApkListType("AllApps");
        loadFiles.getFileList("Apk");

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                notInstalledApkList.clear();
                // Only notInstalledApkList is cleared before the split; obsoleteApkList receives
                // items only in this loop.
                for (Object model : imageListModels) {
                    // Each item must be a MediaFileListModel; any other type from LoadFiles would
                    // throw ClassCastException here and end the split.
                    if (!Utils.appInstalledOrNot(CleanCacheActivity.this, ((MediaFileListModel) model).getAppPackageName())) {

                        notInstalledApkList.add(model);
                    } else {
                        obsoleteApkList.add(model);
                    }
                }
                if (notInstalledApkList != null && notInstalledApkList.size() != 0) {
                    cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                    cacheMediaAdapter.setSearchList(notInstalledApkList);
                    binding.notInstallAppList.setAdapter(cacheMediaAdapter);
                    binding.notInstallAppEmptyView.setVisibility(View.GONE);

                } else {
                    binding.notInstallAppEmptyView.setVisibility(View.VISIBLE);
                }

                if (obsoleteApkList != null && obsoleteApkList.size() != 0) {
                    cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                    cacheMediaAdapter.setSearchList(obsoleteApkList);
                    binding.obsoleteAppList.setAdapter(cacheMediaAdapter);
                    binding.obsoleteAppEmptyView.setVisibility(View.GONE);

                } else {
                    binding.obsoleteAppEmptyView.setVisibility(View.VISIBLE);
                }
                // Only the not-installed list gets a size total here. The obsolete list gets its
                // grid and empty view, but no size is computed for it.
                getNotInstallAppSize();
            }
        });
    }

    /**
     * Binder callback for PackageManager's package-size query. getpackageSize passes a fresh
     * instance for each package, and each report is moved to the UI thread before any list or view
     * is touched.
     */
    private class cachePackState extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            // Reports come on a binder thread; the list and the views are touched on the UI thread.
            runOnUiThread(() -> statsCompleted(pStats, succeeded));
        }

        /**
         * Merges one size report. On success with a non-zero cache, it finds the first installed
         * model whose package name matches ignoring case, stores the cache size on it and appends
         * it to cacheApkList. The total and grid are rebuilt on every call, so reports of 4 MB and
         * 1 MB show 4 MB after the first and 5 MB after the second.
         */
        void statsCompleted(PackageStats pStats, boolean succeeded) {
            // succeeded is tested first, so the call with null and false never reads pStats.
            // Failed reports and apps with no cache only refresh the label and the grid.
            if (succeeded && pStats.cacheSize != 0) {
                for (Object model : installedApkList) {
                    if (pStats.packageName.equalsIgnoreCase(((MediaFileListModel) model).getAppPackageName())) {
                        ((MediaFileListModel) model).setAppCacheSize(pStats.cacheSize);
                        cacheApkList.add(model);
                        break;
                    }
                }
            }
            getCacheAppSize();
            if (cacheApkList.size() != 0) {
                cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                cacheMediaAdapter.setSearchList(cacheApkList);
                binding.cacheAppList.setAdapter(cacheMediaAdapter);
                binding.appCacheEmptyView.setVisibility(View.GONE);

            } else {
                binding.appCacheEmptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Asks the platform for each installed package's size through the hidden getPackageSizeInfo
     * method, looked up by reflection on the runtime PackageManager class. Each call answers
     * asynchronously through its own cachePackState, so this method returns before any cache size
     * is known. A reflective failure for one package is printed and the loop moves on to the next.
     */
    public void getpackageSize() {
        if (installedApkList == null) {
            return;
        }
        // Shows the current total and empty view now, in case no report ever arrives.
        new cachePackState().statsCompleted(null, false);
        for (int i = 0; i < installedApkList.size(); i++) {
            PackageManager pm = getPackageManager();
            try {
                // hidden API, reached through reflection
                Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                // Any exception the hidden method itself throws reaches the catch below wrapped in
                // an InvocationTargetException.
                getPackageSizeInfo.invoke(pm, ((MediaFileListModel) installedApkList.get(i)).getAppPackageName(), new cachePackState());
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //    get Archive List
    private void loadArchive() {

        // Archives get a count and a total size but no preview grid. Both are set only when the
        // list is non-empty; otherwise only the empty view changes and the labels keep their
        // layout defaults.
        LoadFiles loadFiles = new LoadFiles(this);
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object model) {
                archiveList.add(model);
            }

            @Override
            public void searchFinished() {

            }
        });

        loadFiles.getFileList("Zip");

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                archiveList.clear();
                archiveList.addAll(imageListModels);
                if (archiveList.size() != 0) {
                    binding.archiveCount.setText("" + archiveList.size());
                    getArchiveFileSize();
                    binding.archiveEmptyView.setVisibility(View.GONE);

                } else {
                    binding.archiveEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same flow as the archive loader for the Documents list: fileFound appends, onLoadCompleted
     * replaces the list, and count and size are set only when the list is non-empty.
     */
    private void loadDocument() {

        LoadFiles loadFiles = new LoadFiles(this);
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object model) {
                documentList.add(model);
            }

            @Override
            public void searchFinished() {

            }
        });

        loadFiles.getFileList("Documents");

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                documentList.clear();
                documentList.addAll(imageListModels);
                if (documentList.size() != 0) {
                    binding.documentCount.setText("" + documentList.size());
                    getDocumentSize();
                    binding.documentEmptyView.setVisibility(View.GONE);

                } else {
                    binding.documentEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Audio files get a preview grid. Unlike archives and documents, the size total runs on both
     * branches, so an empty list shows a formatted zero.
     */
    private void loadAudio() {

        LoadFiles loadFiles = new LoadFiles(this);
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object model) {
                audioList.add(model);
            }

            @Override
            public void searchFinished() {

            }
        });

        loadFiles.getFileList("Audio");

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                audioList.clear();
                audioList.addAll(imageListModels);
                if (audioList.size() != 0) {
                    cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                    cacheMediaAdapter.setSearchList(audioList);
                    binding.audioList.setAdapter(cacheMediaAdapter);
                    binding.audioEmptyView.setVisibility(View.GONE);

                } else {
                    binding.audioEmptyView.setVisibility(View.VISIBLE);
                }
                getAudioFileSize();
            }
        });
    }

    /**
     * Reads only the top level of the public Downloads directory, without recursion or a
     * scanStopped check. It keeps visible files longer than zero bytes and leaves out
     * subdirectories, hidden names and zero-byte files.
     */
    public void getDownloadFolderData() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String[] files = file.list();
        File[] listFile;
        listFile = file.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File f : listFile) {
                File f1 = new File(Environment.getExternalStorageDirectory(), "");
                if (!f.getPath().equalsIgnoreCase(f1.getPath())) {
                    if (!f.getName().startsWith(".")) {
                        if (!f.isDirectory()) {
                            if (f.length() > 0) {
                                String mimeType = FileUtil.getMimeType(f.getPath());
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(f.getName());
                                model.setFilePath(f.getPath());
                                if (f.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                downloadFolderList.add(model);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Recursive walk that keeps files lying directly in a folder named download, in any letter
     * case, that have a non-null MIME type. /sdcard/SomeApp/Download/a.pdf is kept when FileUtil
     * returns a type for it, but /sdcard/SomeApp/Download/sub/b.pdf is not, because its parent is
     * sub. Hidden files and directories are skipped, and directories are only descended into,
     * never recorded.
     */
    public void getDownloadsOfAppFiles(File dir) {
        if (scanStopped) {
            return;
        }

        File dir1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {

            for (File file : listFile) {

                    if (!file.getName().startsWith(".")) {

                        if (file.isFile()) {
                         if (file.getParentFile().getName().toLowerCase().equalsIgnoreCase("download")) {
                            String mimeType = FileUtil.getMimeType(file.getPath());
                            if (mimeType != null) {
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(file.getName());
                                model.setFilePath(file.getPath());
                                if (file.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                downloadOfAppsList.add(model);
                            }
                        }

                    } else if (file.isDirectory()) {
                            // The scanStopped check at the top of the nested call ends this
                            // descent after onDestroy.
                            getDownloadsOfAppFiles(file.getAbsoluteFile());
                        }
                    }

            }
        }
    }

    /**
     * One-level listing of Pictures/Screenshots under public storage, with the same filter as the
     * Downloads listing. If the folder is missing, listFiles returns null and the list stays
     * empty.
     */
    public void getScreenShotFolderData() {
        File externalStorageAsset = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Screenshots/");
        String[] files = externalStorageAsset.list();
        File[] listFile;
        listFile = externalStorageAsset.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File f : listFile) {
                File f1 = new File(Environment.getExternalStorageDirectory(), "");
                if (!f.getPath().equalsIgnoreCase(f1.getPath())) {
                    if (!f.getName().startsWith(".")) {
                        if (!f.isDirectory()) {
                            if (f.length() > 0) {
                                String mimeType = FileUtil.getMimeType(f.getPath());
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(f.getName());
                                model.setFilePath(f.getPath());
                                if (f.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                screenShotsFolderList.add(model);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same one-level listing for a Bluetooth folder at the root of external storage; a device
     * without that folder leaves the list empty.
     */
    public void getBluetoothFolderData() {
        File externalStorageAsset = new File(Environment.getExternalStorageDirectory() + "/Bluetooth/");
        String[] files = externalStorageAsset.list();
        File[] listFile;
        listFile = externalStorageAsset.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File f : listFile) {
                File f1 = new File(Environment.getExternalStorageDirectory(), "");
                if (!f.getPath().equalsIgnoreCase(f1.getPath())) {
                    if (!f.getName().startsWith(".")) {
                        if (!f.isDirectory()) {
                            if (f.length() > 0) {
                                String mimeType = FileUtil.getMimeType(f.getPath());
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(f.getName());
                                model.setFilePath(f.getPath());
                                if (f.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                bluthoothFolderList.add(model);
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Recursive walk that sorts files by extension into two lists: .tmp and .temp go to
     * tempFileList, and .log goes to logFileList. Unlike the other walks it does not skip hidden
     * names, so dot-folders are searched too. The match is case-sensitive, so /sdcard/x/a.b.tmp
     * counts as temporary while /sdcard/x/run.LOG is not a log file.
     */
    public void getTempFiles(File dir) {
        if (scanStopped) {
            return;
        }
        String[] files = dir.list();
        File[] listFile;
        listFile = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (File f : listFile) {
                File f1 = new File(Environment.getExternalStorageDirectory(), "");
                if (!f.getPath().equalsIgnoreCase(f1.getPath())) {
                    if (f.isDirectory()) {
                        getTempFiles(f.getAbsoluteFile());
                    } else {
                        String extension = "";

                        // lastIndexOf runs on the whole path, so a name with no dot takes its
                        // extension from a dotted parent folder. For example, /sdcard/.cache/data
                        // gives /.cache/data, which matches neither list.
                        int i = f.getAbsolutePath().lastIndexOf('.');
                        if (i != -1) {
                            extension = f.getAbsolutePath().substring(i);

                            if (extension.equals(".temp") || extension.equals(".tmp")) {
                                String mimeType = FileUtil.getMimeType(f.getPath());
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(f.getName());
                                model.setFilePath(f.getPath());
                                if (f.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                tempFileList.add(model);

                            } else if (extension.equals(".log")) {

                                String mimeType = FileUtil.getMimeType(f.getPath());
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(f.getName());
                                model.setFilePath(f.getPath());
                                if (f.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                logFileList.add(model);
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Finds thumbnail folders through MediaStore instead of a walk. It reads rows with media_type
     * 0 whose title contains .thumbnails, lists each row's DATA path as a directory, and keeps the
     * visible, non-empty files directly inside. A row whose path is a plain file lists as null and
     * adds nothing. The cursor is closed after every row has been read.
     */
    public void getThumbanils() {
        String selection = "media_type=0" + " AND " + "title" + " LIKE ?";

        // The pattern is bound through the ? placeholder with % on both sides, so .thumbnails can
        // appear anywhere in the title.
        String[] selectionArgs = new String[]{"%" + ".thumbnails" + "%"};
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};

        Cursor cursor = this.getContentResolver().query(AppUtils.getFilesInsertUri(), projection, selection, selectionArgs, null);
        int count = cursor.getCount();

        while (cursor.moveToNext()){
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            String path = cursor.getString(dataColumn);
            if (path!=null){
                File path1 = new File(path);
                String[] files = path1.list();
                File[] listFile;
                listFile = path1.listFiles();
                if (listFile != null && listFile.length > 0) {
                    for (File f : listFile) {
                        File f1 = new File(Environment.getExternalStorageDirectory(), "");
                        if (!f.getPath().equalsIgnoreCase(f1.getPath())) {
                            if (!f.getName().startsWith(".")) {
                                if (!f.isDirectory()) {
                                    if (f.length() > 0) {
                                        String mimeType = FileUtil.getMimeType(f.getPath());
                                        InternalStorageFilesModel model = new InternalStorageFilesModel();
                                        model.setFileName(f.getName());
                                        model.setFilePath(f.getPath());
                                        if (f.isDirectory()) {
                                            model.setDir(true);
                                        } else {
                                            model.setDir(false);
                                        }
                                        model.setCheckboxVisible(false);
                                        model.setSelected(false);
                                        model.setMineType(mimeType);
                                        thumbnailFileList.add(model);
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        cursor.close();

    }

    /**
     * Recursive walk that keeps visible files with a non-null MIME type whose length is at least
     * 500 * 1024 * 1024 = 524,288,000 bytes. Hidden files and hidden directories are both skipped.
     */
    public void getLargeFiles(File dir) {
        if (scanStopped) {
            return;
        }
        File listFile[] = dir.listFiles();

        if (listFile != null && listFile.length > 0) {

            for (File file : listFile) {
                if (!file.getName().startsWith(".")) {

                    if (file.isFile()) {
                        String mimeType = FileUtil.getMimeType(file.getPath());
                        if (mimeType != null) {
                            // 524,288,000 fits in an int, whose maximum is 2,147,483,647, and is
                            // widened to long for the comparison. A file of exactly that size is
                            // kept.
                            if (file.length() >= 500 * 1024 * 1024) {
                                InternalStorageFilesModel model = new InternalStorageFilesModel();
                                model.setFileName(file.getName());
                                model.setFilePath(file.getPath());
                                if (file.isDirectory()) {
                                    model.setDir(true);
                                } else {
                                    model.setDir(false);
                                }
                                model.setCheckboxVisible(false);
                                model.setSelected(false);
                                model.setMineType(mimeType);
                                largeFileList.add(model);
                            }
                        }
                    } else if (file.isDirectory()) {

                        // Every visible subdirectory is descended into, one listFiles call each;
                        // the scanStopped check at entry cuts this short after onDestroy.
                        getLargeFiles(file.getAbsoluteFile());

                    }
                }
            }
        }
    }

    /**
     * Sums File.length() of every temporary file and shows the total and the count. The lengths
     * are read from disk at call time, so a file deleted since the scan adds 0 bytes. The double
     * total is truncated to long for formatting.
     */
    public void getTempeFilesSize() {
        double temp_file_size = 0;
        for (InternalStorageFilesModel data : tempFileList) {
            File file = new File(data.getFilePath());
            temp_file_size = temp_file_size + file.length();
        }
        binding.tempFileSize.setText(Utils.formateSize((long) temp_file_size));
        binding.tempFileCount.setText(String.valueOf(tempFileList.size()));

    }

    /**
     * Same live-from-disk sum for log files. The temp-files task calls it only when logFileList is
     * non-empty.
     */
    public void getLogFilesSize() {
        double temp_file_size = 0;
        for (InternalStorageFilesModel data : logFileList) {
            File file = new File(data.getFilePath());
            temp_file_size = temp_file_size + file.length();
        }
        binding.logFileSize.setText(Utils.formateSize((long) temp_file_size));
        binding.logFileCount.setText(String.valueOf(logFileList.size()));
    }

    /**
     * Large-file total. onPostExecute calls it before testing for an empty list, so no matches
     * shows a formatted 0.
     */
    public void getLargeFilesSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : largeFileList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.largeFileSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    /**
     * Total for files found in download folders across storage, read from disk at call time like
     * the other file-list totals.
     */
    public void getDownloadOfAppsSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : downloadOfAppsList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.downloadAppSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    /**
     * Sums File.length() of the empty folders and shows how many were found. For a directory that
     * length is not defined by the Java File API and depends on the filesystem, so this total does
     * not measure file contents.
     */
    public void getEmptyFolderSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : emptyFolder) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.folderSize.setText(Utils.formateSize((long) largeFiles_size));
        binding.folderCount.setText("" + emptyFolder.size());
    }

    public void getDownloadFolderFileSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : downloadFolderList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.downloadSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    public void getScreenShotFolderFileSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : screenShotsFolderList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.screenshotsSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    public void getBluetoothFolderFileSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : bluthoothFolderList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.bluetoothSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    public void getThumbnailsFolderFileSize() {
        double largeFiles_size = 0;
        for (InternalStorageFilesModel data : thumbnailFileList) {
            File file = new File(data.getFilePath());
            largeFiles_size = largeFiles_size + file.length();
        }
        binding.thumbnailsSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    /**
     * Camera video total from the length stored on each MediaFileListModel, not from disk. Because
     * of the raw-list cast, an element of any other type throws ClassCastException inside the
     * loop.
     */
    public void getVideoOfCameraFileSize() {
        double largeFiles_size = 0;
        for (MediaFileListModel model : (List<MediaFileListModel>) (List) videosList) {
            largeFiles_size = largeFiles_size + model.getLength();
        }
        binding.videoSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    /**
     * Same stored-length total for the list filled from the video service's full list of videos.
     */
    public void getVideoOfAppsFileSize() {
        double largeFiles_size = 0;
        for (MediaFileListModel model : (List<MediaFileListModel>) (List) videosOfAppsList) {
            largeFiles_size = largeFiles_size + model.getLength();
        }
        binding.videoAppSize.setText(Utils.formateSize((long) largeFiles_size));
    }

    /**
     * Archive total from each model's stored length. Null entries are skipped; an element that is
     * not a MediaFileListModel throws ClassCastException.
     */
    public void getArchiveFileSize() {

        double file_size = 0;
        for (Object objects : archiveList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;
                file_size = file_size + model.getLength();
            }
        }
        binding.archiveSize.setText(Utils.formateSize((long) file_size));
    }

    /**
     * Document total, using the same null-skipping sum over stored lengths as archives.
     */
    public void getDocumentSize() {
        double audioListSize = 0;
        for (Object objects : documentList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;
                audioListSize = audioListSize + model.getLength();
            }
        }
        binding.documentSize.setText(Utils.formateSize((long) audioListSize));
    }

    /**
     * Audio total from stored lengths; loadAudio calls it whether or not the list is empty.
     */
    public void getAudioFileSize() {
        double audioListSize = 0;
        for (Object objects : audioList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;
                audioListSize = audioListSize + model.getLength();
            }
        }
        binding.audioSize.setText(Utils.formateSize((long) audioListSize));
    }

    /**
     * Total of APK files whose package is not installed, from the file lengths stored at scan
     * time.
     */
    public void getNotInstallAppSize() {
        double audioListSize = 0;
        for (Object objects : notInstalledApkList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;
                audioListSize = audioListSize + model.getLength();
            }
        }
        binding.notInstalledSize.setText(Utils.formateSize((long) audioListSize));
    }

    /**
     * Unlike the other APK totals, this asks PackageManager for each package's publicSourceDir and
     * sums that APK's length on disk, so only the base APK file counts. A package removed since
     * the scan throws NameNotFoundException, which is printed and adds nothing.
     */
    public void getInstallAppSize() {
        double audioListSize = 0;
        for (Object objects : installedApkList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;

                try {
                    audioListSize = audioListSize + new File(this.getPackageManager().getApplicationInfo(((MediaFileListModel) model).getAppPackageName(), 0).publicSourceDir).length();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        binding.appsSize.setText(Utils.formateSize((long) audioListSize));
    }

    /**
     * Sums the cache sizes that statsCompleted stored on each model. It runs after every report,
     * so the label climbs as reports arrive.
     */
    public void getCacheAppSize() {
        double audioListSize = 0;
        for (Object objects : cacheApkList) {
            if (objects != null) {
                MediaFileListModel model = (MediaFileListModel) objects;
                audioListSize = audioListSize + model.getAppCacheSize();
            }
        }
        binding.cacheSize.setText(Utils.formateSize((long) audioListSize));
    }

    /**
     * Blurry-photo total from the lengths stored on each model in blureImageList.
     */
    public void getBlureImageSize() {
        double audioListSize = 0;
        for (MediaFileListModel model : (List<MediaFileListModel>) (List) blureImageList) {
            audioListSize = audioListSize + model.getLength();
        }
        binding.blurryPhotosSize.setText(Utils.formateSize((long) audioListSize));
    }

    public void getDuplicatedImages() {
        SimilarPhoto.find(this, imageList);
    }

    /**
     * Walks all of external storage for empty folders. onPostExecute sets size and count only when
     * some were found; otherwise only the empty view changes.
     */
    class GetEmptyFolderTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            getEmptyFolder(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (emptyFolder.size() != 0) {
                getEmptyFolderSize();
                binding.folderEmptyView.setVisibility(View.GONE);

            } else {
                binding.folderEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Lists the public Downloads folder in the background. The size label is set before the empty
     * check, so an empty folder shows a formatted 0.
     */
    class GetDownloadFolderTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getDownloadFolderData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getDownloadFolderFileSize();
            if (downloadFolderList.size() != 0) {
                cacheFilesAdapter = new CacheFilesAdapter(CleanCacheActivity.this);
                cacheFilesAdapter.setSearchList(downloadFolderList);
                binding.downloadList.setAdapter(cacheFilesAdapter);
                binding.downloadEmptyView.setVisibility(View.GONE);
            } else {
                binding.downloadEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Screenshot listing task. Unlike the Downloads task, it sets the size after binding the grid,
     * and does so on both branches.
     */
    class GetScreenShotFolderTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getScreenShotFolderData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (screenShotsFolderList.size() != 0) {
                cacheFilesAdapter = new CacheFilesAdapter(CleanCacheActivity.this);
                cacheFilesAdapter.setSearchList(screenShotsFolderList);
                binding.screenshotsList.setAdapter(cacheFilesAdapter);
                binding.screenShotsEmptyView.setVisibility(View.GONE);
            } else {
                binding.screenShotsEmptyView.setVisibility(View.VISIBLE);
            }
            getScreenShotFolderFileSize();
        }
    }

    /**
     * Bluetooth listing task, updating its views in the same order as the screenshot task.
     */
    class GetBluetoothFolderTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getBluetoothFolderData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (bluthoothFolderList.size() != 0) {
                cacheFilesAdapter = new CacheFilesAdapter(CleanCacheActivity.this);
                cacheFilesAdapter.setSearchList(bluthoothFolderList);
                binding.bluetoothList.setAdapter(cacheFilesAdapter);
                binding.bluetoothEmptyView.setVisibility(View.GONE);
            } else {
                binding.bluetoothEmptyView.setVisibility(View.VISIBLE);
            }
            getBluetoothFolderFileSize();
        }
    }

    /**
     * Runs the MediaStore thumbnail query off the UI thread. The count appears only when files
     * were found, the size is set on both branches, and no preview grid is bound.
     */
    class GetThumbanilsTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            getThumbanils();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (thumbnailFileList.size() != 0) {
                binding.thumbnailCount.setText("" + thumbnailFileList.size());
                binding.thumbnailEmptyView.setVisibility(View.GONE);
            } else {
                binding.thumbnailEmptyView.setVisibility(View.VISIBLE);
            }
            getThumbnailsFolderFileSize();
        }
    }

    /**
     * One walk fills two categories, so onPostExecute updates the temporary-file and log-file
     * views separately, each with its own empty view.
     */
    class GetTempFilesTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            getTempFiles(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Each total runs only when its list has entries, so an empty category keeps its
            // layout's default size and count text.
            if (tempFileList.size() != 0) {
                getTempeFilesSize();
                binding.tempFileEmptyView.setVisibility(View.GONE);

            } else {
                binding.tempFileEmptyView.setVisibility(View.VISIBLE);
            }

            if (logFileList.size() != 0) {
                getLogFilesSize();
                binding.logFileEmptyView.setVisibility(View.GONE);

            } else {
                binding.logFileEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Large-file walk from the storage root; its result is bound to a CacheFilesAdapter grid.
     */
    class GetLargeFilesTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            getLargeFiles(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getLargeFilesSize();
            if (largeFileList.size() != 0) {
                cacheFilesAdapter = new CacheFilesAdapter(CleanCacheActivity.this);
                cacheFilesAdapter.setSearchList(largeFileList);
                binding.largeFileList.setAdapter(cacheFilesAdapter);
                binding.largeFileEmptyView.setVisibility(View.GONE);

            } else {
                binding.largeFileEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Walk for files in folders named download across storage; its result is bound to the
     * downloadAppList grid.
     */
    class GetDownloadsOfAppFiles extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... strings) {
            File file = new File(Environment.getExternalStorageDirectory().toString());
            getDownloadsOfAppFiles(file);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            getDownloadOfAppsSize();
            if (downloadOfAppsList.size() != 0) {
                cacheFilesAdapter = new CacheFilesAdapter(CleanCacheActivity.this);
                cacheFilesAdapter.setSearchList(downloadOfAppsList);
                binding.downloadAppList.setAdapter(cacheFilesAdapter);
                binding.downloadAppEmptyView.setVisibility(View.GONE);

            } else {
                binding.downloadAppEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Waits in the background for LoadDataService.isImageComplate, then copies
     * LoadDataService.images into a fresh imageList on the UI thread, replacing the field rather
     * than appending. An empty service list shows the blurry-photos empty view, and any exception
     * while reading the service is printed.
     */
    private class GetImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // wait until the service has finished loading images
            waitFor(() -> LoadDataService.isImageComplate);
            return null;
        }

        @Override
        protected void onPostExecute(String folderData) {
            try {
                if (LoadDataService.images.size() != 0) {
                    imageList = new ArrayList<>();
                    imageList.addAll(LoadDataService.images);
                } else {
                    binding.blurryPhotosEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Waits for VideoDataService.isImageComplate, then splits the service's data on the UI thread.
     * Videos from the bucket named Camera go to videosList, and the service's whole video list is
     * appended to videosOfAppsList. With a Camera bucket of 3 videos and another bucket of 2,
     * videosList gets 3 entries. An exception, such as a null service list, is printed and skips
     * the remaining updates, size totals included.
     */
    private class GetVideoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // wait until the service has finished loading videos
            waitFor(() -> VideoDataService.isImageComplate);
            // Returns once the flag is set (or the wait gives up), so onPostExecute reads the
            // service's lists.
            return null;
        }

        @Override
        protected void onPostExecute(String folderData) {
            try {
                // When the service found no buckets, the camera empty view is shown, but the
                // app-video list below is still filled.
                if (VideoDataService.videobuckets.size() != 0) {
                    videobuckets = new ArrayList<>();
                    videobuckets.addAll(VideoDataService.videobuckets);
                    for (Object objects : videobuckets) {
                        FolderData data = (FolderData) objects;
                        // equals is case-sensitive, so a bucket named camera adds nothing to this
                        // list.
                        if (data.getBucketName().equals("Camera")) {
                            videosList.addAll(data.getImagesData());
                        }
                    }
                    if (videosList.size() != 0) {
                        cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                        cacheMediaAdapter.setSearchList(videosList);
                        binding.videoList.setAdapter(cacheMediaAdapter);
                        binding.videoEmptyView.setVisibility(View.GONE);
                    } else {
                        binding.videoEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.videoEmptyView.setVisibility(View.VISIBLE);
                }
                if (VideoDataService.videos.size() != 0) {
                    // Every video from the service goes to the app list, which leaves out those
                    // in the Camera bucket.
                    videosOfAppsList.addAll(VideoDataService.videos);
                    if (videosOfAppsList.size() != 0) {
                        cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                        cacheMediaAdapter.setSearchList(videosOfAppsList);
                        binding.videoAppList.setAdapter(cacheMediaAdapter);
                        binding.videoAppEmptyView.setVisibility(View.GONE);
                    } else {
                        binding.videoAppEmptyView.setVisibility(View.VISIBLE);
                    }
                }
                // Both totals run after the lists are built and inside the try, so they are
                // skipped when an earlier step throws.
                getVideoOfCameraFileSize();
                getVideoOfAppsFileSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Does no background work; onPostExecute chooses between the grid and the empty view from the
     * size of blureImageList.
     */
    private class GetBlureImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String data) {
            try {

                if (blureImageList.size() != 0) {
                    cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                    cacheMediaAdapter.setSearchList(videosList);
                    binding.blurryPhotosList.setAdapter(cacheMediaAdapter);
                    binding.blurryPhotosEmptyView.setVisibility(View.GONE);
                    getBlureImageSize();
                } else {
                    binding.blurryPhotosEmptyView.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Waits for LoadDataService.isDuplicateImageLoadComplate, then flattens every group's images
     * into one list for the duplicated-photos grid; groups of 3 and 2 images give 5 entries. The
     * gate is a non-empty LoadDataService.images, and the flattened list is checked again, so
     * images without any group still show the empty view.
     */
    private class GetDuplicatedImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // wait until the service has finished grouping duplicate images
            waitFor(() -> LoadDataService.isDuplicateImageLoadComplate);
            return null;
        }

        @Override
        protected void onPostExecute(String folderData) {
            try {
                if (LoadDataService.images.size() != 0) {
                    List<GropPhotos> groupsList = LoadDataService.groups;
                    List<Object> list = new ArrayList<>();
                    for (GropPhotos groupFile : groupsList) {
                        list.addAll(groupFile.getGroupImages());
                    }
                    if (list.size() != 0) {
                        cacheMediaAdapter = new CacheMediaAdapter(CleanCacheActivity.this);
                        cacheMediaAdapter.setSearchList(list);
                        binding.duplicatedPhotosList.setAdapter(cacheMediaAdapter);
                        binding.duplicatedPhotosEmptyView.setVisibility(View.GONE);
                    } else {
                        binding.duplicatedPhotosEmptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    binding.duplicatedPhotosEmptyView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Waits on a pool thread for a media data service's flag. MainActivity starts the services;
     * when one is not running its flag never turns, so the wait ends after 30 s.
     */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) {
        try {
            // The flag is checked before each sleep, so a flag already set returns at once;
            // otherwise it is polled every 100 ms, up to 300 times. cancel(true) interrupts the
            // sleep, and that InterruptedException, like any exception from the check, ends the
            // wait through the catch. Being static, the helper holds no reference to the activity.
            for (int i = 0; i < 300 && !done.call(); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the usage-stats app op for this app's own uid and package. On KitKat and earlier the
     * check is skipped and mode stays 0, the value of MODE_ALLOWED, so access counts as granted.
     * Failing to find this app's own package info returns false.
     */
    private boolean isAccessGranted() {
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            int mode = 0;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

}
