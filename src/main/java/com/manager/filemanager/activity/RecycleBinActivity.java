/*
 * Shows the files kept in the recycle bin folder and lets the user select them to restore, delete
 * for good or inspect. A background task lists the folder, and the UI thread sorts the entries
 * newest first and passes them to the adapter. selectLongPress and setSelectedData switch the
 * selection bar on and keep the "selected / total" toolbar count current, measured against the
 * shared recycleBinData list. Permanent deletion is sent to DeleteService, and its
 * "DeleteCompleted" broadcast reloads the list. Restore runs in Unlockphotos, which moves each
 * file back to the folder recorded in the "recycle_bin_data" preference, then reloads the list and
 * restarts the media loading services.
 */
package com.manager.filemanager.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.filemanager.Adapters.RecyclerBinAdapter;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.DeleteService;
import com.manager.filemanager.Services.LoadDataService;
import com.manager.filemanager.Services.MusicDataService;
import com.manager.filemanager.Services.VideoDataService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Futils;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.manager.filemanager.databinding.ActivityRecycleBinBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecycleBinActivity extends BaseActivity {

    ActivityRecycleBinBinding binding;
    List<MediaFileListModel> prefRecycleBinData;
    RecyclerBinAdapter mediaAdapter;
    /**
     * Holds every entry currently listed. It is the total in the toolbar count and the size that
     * decides whether all entries are selected. The object stays the same and only its contents
     * are replaced on each load.
     */
    final List<InternalStorageFilesModel> recycleBinData = new ArrayList<>();
    /**
     * True while the select-all mark shows checked. The select-all click toggles it,
     * setSelectedData recomputes it, and each action that leaves selection mode resets it to
     * false.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the toolbar and list views are used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recycle_bin);

        binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        prefRecycleBinData = new ArrayList<>();

        // The adapter is created before initView, because initView attaches it to the list and the
        // load task fills it.
        mediaAdapter = new RecyclerBinAdapter(this);
        initView();
        // From TIRAMISU on, the receiver is registered with RECEIVER_NOT_EXPORTED so other apps
        // cannot reach it. Older releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(DeleteCompletedBroadcast, new IntentFilter("DeleteCompleted"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(DeleteCompletedBroadcast, new IntentFilter("DeleteCompleted"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver is removed exactly once.
        unregisterReceiver(DeleteCompletedBroadcast);
    }

    /********************************************************************
     * Init Views
     *************************************************************************/
    public void initView() {

        // initView runs again after every delete and restore. Each call attaches a new layout
        // manager, starts a new load and replaces the click listeners set by the previous call.
        binding.recycleBinList.setLayoutManager(new NpaLinearLayoutManager(this));
        binding.recycleBinList.setAdapter(mediaAdapter);

        // The folder listing runs on the shared thread pool so file I/O stays off the main thread.
        new GetRecyleBinDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // The selection UI is reset first. The adapter's current selection is then passed to
        // Unlockphotos, whose constructor copies each entry so that later selection changes do not
        // alter what is restored.
        binding.restoreLayout.setOnClickListener(v -> {
            binding.selectAllLayout.setVisibility(View.GONE);
            binding.bottomlayout.setVisibility(View.GONE);
            binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            isSelectAll = false;
            new Unlockphotos(mediaAdapter.getSelectedData()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });

        // deleteFile only opens a confirmation dialog, and it reads the selected paths before the
        // bar is hidden. The actual deletion starts from the dialog's button.
        binding.deleteLayout.setOnClickListener(v -> {
            deleteFile();
            binding.bottomlayout.setVisibility(View.GONE);
            binding.selectAllLayout.setVisibility(View.GONE);
            binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            isSelectAll = false;
        });

        // Exactly one selected entry opens the single-file details. Any other count opens the
        // combined size dialog.
        binding.detailsLayout.setOnClickListener(v -> {
            if (mediaAdapter.getSelectedData() != null && mediaAdapter.getSelectedData().size() == 1) {
                showImageDetails();
            } else {
                showMultipleFileSize(mediaAdapter.getSelectedData());
            }
            binding.bottomlayout.setVisibility(View.GONE);
            binding.selectAllLayout.setVisibility(View.GONE);
            binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            isSelectAll = false;
        });

        binding.selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                // A checked mark clears the whole selection and shows "0 / total". An unchecked
                // mark selects every entry.
                if (isSelectAll) {
                    binding.selectAll.setImageResource(R.drawable.ic_uncheck);
                    binding.toolbar.setTitle("0 / " + recycleBinData.size());
                    mediaAdapter.deSelectAllImages();
                    isSelectAll = false;
                } else {
                    isSelectAll = true;
                    binding.selectAll.setImageResource(R.drawable.ic_checked);
                    binding.toolbar.setTitle(mediaAdapter.getSelectedData().size() + " / " + recycleBinData.size());
                    mediaAdapter.selectAllImages();
                }
            }
        });
    }

    /**
     * Builds the list from the direct children of the bin folder. If listFiles returns null,
     * because the folder is missing, is not a directory or cannot be read, the result is an empty
     * list.
     */
    public List<InternalStorageFilesModel> getRecycleBinData() {

        // Runs on the background thread. A new list is built on every load; onPostExecute hands it
        // to the adapter on the UI thread (the shown list changing here, between layouts, throws).
        List<InternalStorageFilesModel> binData = new ArrayList<>();
        String recyclePath = Utils.RECYCLE_BIN_PATH;
        File recyclePathDir = new File(recyclePath);
        File[] filesArray = recyclePathDir.listFiles();

        if (filesArray != null) {
            // The external storage root path, used below to skip an entry that is that root
            // itself.
            String primaryDirectory = new File(Environment.getExternalStorageDirectory(), "").getPath();
            for (File file : filesArray) {
                // Null entries, the storage root (compared ignoring case) and hidden names are
                // skipped. For example, ".nomedia" is left out because it starts with a dot.
                if (file != null && !file.getPath().equalsIgnoreCase(primaryDirectory) && !file.getName().startsWith(".")) {
                    String mimeType = FileUtil.getMimeType(file.getPath());
                    InternalStorageFilesModel model = new InternalStorageFilesModel();
                    model.setFileName(file.getName());
                    model.setFilePath(file.getPath());
                    if (file.isDirectory()) {
                        model.setDir(true);
                    } else {
                        model.setDir(false);
                    }
                    // Every loaded entry starts unselected with its checkbox hidden, so a reload
                    // always leaves selection mode.
                    model.setCheckboxVisible(false);
                    model.setSelected(false);
                    model.setMineType(mimeType);
                    binData.add(model);
                }
            }
        }
        return binData;
    }

    /**
     * Enters selection mode by showing the select-all bar and the restore, delete and details
     * actions.
     */
    public void selectLongPress() {
        binding.selectAllLayout.setVisibility(View.VISIBLE);
        // The select-all mark's word, hidden when selection mode was last left.
        binding.selectTextView.setVisibility(View.VISIBLE);
        binding.bottomlayout.setVisibility(View.VISIBLE);
    }

    /**
     * size is the selection count reported by the caller. For example, with 5 entries, size 3
     * shows "3 / 5" with the mark unchecked, while size 5 shows "5 / 5" with the mark checked and
     * isSelectAll true.
     */
    public void setSelectedData(int size) {

        // The empty check uses the adapter's own selection rather than the parameter. Selection
        // mode is left only if the bottom bar is still showing.
        if (mediaAdapter.getSelectedData().size() == 0) {
            if (binding.bottomlayout.getVisibility() == View.VISIBLE) {
                mediaAdapter.removeLongPress();
                binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                isSelectAll = false;
                binding.bottomlayout.setVisibility(View.GONE);
                binding.selectAllLayout.setVisibility(View.GONE);
                // The select-all word is hidden here as well. selectLongPress shows it again the
                // next time selection starts.
                binding.selectTextView.setVisibility(View.GONE);
            }
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            if (size != recycleBinData.size()) {
                binding.toolbar.setTitle(mediaAdapter.getSelectedData().size() + " / " + recycleBinData.size());
                binding.selectAll.setImageResource(R.drawable.ic_uncheck);
                isSelectAll = false;
            } else {
                binding.toolbar.setTitle(mediaAdapter.getSelectedData().size() + " / " + recycleBinData.size());
                binding.selectAll.setImageResource(R.drawable.ic_checked);
                isSelectAll = true;
            }
        }
    }

    /*****
     * Stores each file's last-modified time as its length, used for sorting.
     *****/
    public static void getFileSize(List<InternalStorageFilesModel> imagesDataList) {
        for (int i = 0; i < imagesDataList.size(); i++) {
            File size = new File(imagesDataList.get(i).getFilePath());
            imagesDataList.get(i).setLength(size.lastModified());
            imagesDataList.set(i, imagesDataList.get(i));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The selected paths are copied when the dialog opens. The delete button sends this copy, not
     * any selection made later.
     */
    public void deleteFile() {
        String[] fileArray = new String[mediaAdapter.getSelectedData().size()];
        final ArrayList<String> filePathList = new ArrayList<>();
        for (int i = 0; i < mediaAdapter.getSelectedData().size(); i++) {
            fileArray[i] = mediaAdapter.getSelectedData().get(i).getFilePath();
            filePathList.add(mediaAdapter.getSelectedData().get(i).getFilePath());
        }

        BottomSheetDialog dialog;
        // The dark theme preference chooses the dialog style and defaults to the light style.
        Boolean isAppTheme = (Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false);
        if (isAppTheme) {
            dialog = new BottomSheetDialog(this, R.style.TransparentDialog_Dark);
        } else {
            dialog = new BottomSheetDialog(this, R.style.TransparentDialog_Light);
        }
        dialog.setContentView(R.layout.dialog_delete);

        TextView actionCancelBtn = dialog.findViewById(R.id.actionCancel);
        TextView actionDeleteBtn = dialog.findViewById(R.id.actionDelete);
        LinearLayout recyclebinLayout = dialog.findViewById(R.id.recycleBinLayout);
        // The recycle-bin option row is hidden, because these files are already in the bin.
        recyclebinLayout.setVisibility(View.GONE);
        // Inside the bin the files go for good: the layout's "Move to recycle bin?" texts are replaced.
        ((TextView) dialog.findViewById(R.id.titleDelete)).setText(getString(R.string.storage_delete_confirm, fileArray.length));
        actionDeleteBtn.setText(getString(R.string.delete));

        actionDeleteBtn.setOnClickListener(v -> {
            // The selection is checked again when the button is pressed. If it has become empty,
            // nothing happens and the dialog stays open.
            if (mediaAdapter.getSelectedData().size() > 0) {
                Intent service = new Intent(this, DeleteService.class);
                service.putExtra("FILE_PATHS", filePathList);
                service.putExtra("MODE", 0);
                service.putExtra("ServiceType", "show");
                // Progress display and the reload are driven by the "DeleteCompleted" broadcast
                // that DeleteCompletedBroadcast handles.
                AppUtils.startService(this, service);
                mediaAdapter.removeLongPress();
                binding.bottomlayout.setVisibility(View.GONE);
                binding.selectAllLayout.setVisibility(View.GONE);
                binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                dialog.dismiss();
            }
        });

        actionCancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * When FileUtil.FileOperation is false, details are shown for the first selected file only.
     * When it is true, one property dialog covers every selected file.
     */
    public void showImageDetails() {

        ArrayList<InternalStorageFilesModel> imageData = mediaAdapter.getSelectedData();
        try {
            if (!FileUtil.FileOperation) {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath((imageData.get(0).getFilePath()));
                FileManager.showFileDetailsDialog(RecycleBinActivity.this, hFile);
            } else {
                Futils futils = new Futils();
                ArrayList<HFile> hFiles = new ArrayList<>();
                for (InternalStorageFilesModel flashImgPath : imageData) {
                    HFile hFile = new HFile();
                    hFile.setMode(HFile.LOCAL_MODE);
                    hFile.setPath((flashImgPath.getFilePath()));
                    hFiles.add(hFile);
                }
                futils.FilePropertyDialog(this, hFiles);
            }
            mediaAdapter.removeLongPress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums totalFolderSize over the selected entries. For example, files of 1000 and 2500 bytes
     * give 3500, which readableFileSize formats. The count line counts top-level entries, so a
     * folder counts as one file.
     */
    public void showMultipleFileSize(ArrayList<InternalStorageFilesModel> imagesData) {
        Dialog fileSizeDialog = new Dialog(this);
        // The dialog cannot be cancelled, so only the OK button closes it, and that button also
        // leaves selection mode.
        fileSizeDialog.setCancelable(false);
        fileSizeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fileSizeDialog.setContentView(R.layout.dialog_mutli_image_details);
        fileSizeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fileSizeDialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        TextView fileSize = fileSizeDialog.findViewById(R.id.fileSize);
        TextView fileLength = fileSizeDialog.findViewById(R.id.fileLength);
        TextView btnOk = fileSizeDialog.findViewById(R.id.actionOk);

        long totalLength = 0;

        for (InternalStorageFilesModel data : imagesData) {
            HFile hFile = new HFile();
            hFile.setMode(HFile.LOCAL_MODE);
            hFile.setPath((data.getFilePath()));
            totalLength += hFile.totalFolderSize();
        }

        Futils futils = new Futils();
        fileSize.setText(futils.readableFileSize(totalLength));
        fileLength.setText(imagesData.size() + " Files");

        btnOk.setOnClickListener(v -> {
            fileSizeDialog.dismiss();
            mediaAdapter.removeLongPress();
        });
        fileSizeDialog.show();
    }

    /**
     * broadcaster for delete file completed
     */
    private final BroadcastReceiver DeleteCompletedBroadcast = new BroadcastReceiver() {
        // Kept between two broadcasts. One with "started" shows it, and a later one with
        // "completed" reloads the list and dismisses it.
        private ProgressDialog pr_dialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null && intent != null) {
                if (intent.getBooleanExtra("started", false)) {
                    try {
                        // The dialog is indeterminate and not cancelable. If showing it fails, the
                        // exception is ignored and pr_dialog keeps its previous value, which is
                        // why the dismiss below checks for null.
                        pr_dialog = ProgressDialog.show(context, "Deleting", "Deleting files...", true, false);
                    } catch (Exception ignored) {
                    }
                }
                if (intent.getBooleanExtra("completed", false)) {
                    try {
                        // Reloading through initView rebuilds the list from the folder, so deleted
                        // entries disappear.
                        initView();
                    } catch (Exception ignored) {
                    }
                    if (pr_dialog != null) pr_dialog.dismiss();
                }
            }
        }
    };
    /**
     * On "RestoreCompleted", shows the message from the "copy_msg" extra, then reloads the list
     * and restarts the media loading services.
     */
    private final BroadcastReceiver RestoreCompletedBroadcast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context != null) {
                // The toast needs a non-null intent, but the reload below runs even when the
                // intent is null.
                if (intent != null && RecycleBinActivity.this.getApplicationContext() != null) {
                    AppUtils.showNormalToast(context, intent.getStringExtra("copy_msg"));
                }
                try {
                    initView();
                    startService();
                } catch (Exception ignored) {
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The restore receiver lives only between onResume and onPause, so its broadcasts sent
        // while the screen is paused are not seen; the delete receiver lives from onCreate to
        // onDestroy. Register and unregister must stay paired, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(RestoreCompletedBroadcast, new IntentFilter("RestoreCompleted"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(RestoreCompletedBroadcast, new IntentFilter("RestoreCompleted"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(RestoreCompletedBroadcast);
    }

    /**
     * While anything is selected, Back only leaves selection mode. With no selection it closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (mediaAdapter.getSelectedData().size() != 0) {
            mediaAdapter.removeLongPress();
            binding.bottomlayout.setVisibility(View.GONE);
            binding.selectAllLayout.setVisibility(View.GONE);
            binding.toolbar.setTitle(getString(R.string.title_recycle_bin));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else {
            super.onBackPressed();
        }
    }

    /***********
     * Start service to load media data from internal storage.
     ***************/
    public void startService() {
        Intent msgIntent = new Intent(this, LoadDataService.class);
        AppUtils.startService(this, msgIntent);
        Intent msgIntent2 = new Intent(this, VideoDataService.class);
        AppUtils.startService(this, msgIntent2);
        Intent msgIntent3 = new Intent(this, MusicDataService.class);
        AppUtils.startService(this, msgIntent3);
    }

    /**
     * Loads the bin listing on a worker thread and publishes it on the UI thread.
     */
    class GetRecyleBinDataTask extends AsyncTask<String, Integer, List<InternalStorageFilesModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<InternalStorageFilesModel> doInBackground(String... strings) {
            // Runs on the worker thread and builds a fresh list, so the shown list is not touched
            // here.
            return getRecycleBinData();
        }

        @Override
        protected void onPostExecute(List<InternalStorageFilesModel> found) {
            super.onPostExecute(found);
            // The shared list is refilled in place on the UI thread, so the same object stays with
            // the adapter and the count code.
            recycleBinData.clear();
            recycleBinData.addAll(found);
            getFileSize(recycleBinData);
            // Sorts newest first by the stored modification time. For example, entries modified at
            // 2000 ms and 1000 ms end up in the order 2000, then 1000.
            Collections.sort(recycleBinData, new Comparator<InternalStorageFilesModel>() {
                @Override
                public int compare(InternalStorageFilesModel lhs, InternalStorageFilesModel rhs) {
                    return Double.compare(rhs.getLength(), lhs.getLength());
                }
            });

            mediaAdapter.setSearchList(recycleBinData);
            // An empty bin shows the no-media layout in place of the list.
            if (recycleBinData == null || recycleBinData.size() == 0) {
                binding.noMediaLayout.setVisibility(View.VISIBLE);
                binding.recycleBinList.setVisibility(View.GONE);
            } else {
                binding.noMediaLayout.setVisibility(View.GONE);
                binding.recycleBinList.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Copies src to dst through streams; used when a rename is not possible.
     */
    private boolean copyFile(File src, File dst) throws IOException {
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return true;
        }

        // The input stream is opened before the try, so a missing source throws before anything is
        // created at the destination.
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            // Transfer bytes from in to out from src to dst
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks. read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                dst.delete();
            }
            throw e;
        } finally {
            in.close();
        }

        return true;
    }

    /**
     * Moves the selected files out of the recycle bin back to their original
     * location, or to the DCIM folder when that is unknown.
     */

    public class Unlockphotos extends AsyncTask<Void, String, Void> {
        ProgressDialog progress;
        Gson gson;
        ArrayList<InternalStorageFilesModel> PhotList;
        HashMap<String, String> PhotoPathList;

        /**
         * Runs on the thread that creates the task. Each entry is copied through a Gson JSON round
         * trip, so this task owns its own objects.
         */
        public Unlockphotos(ArrayList<InternalStorageFilesModel> PhotList) {
            this.progress = new ProgressDialog(RecycleBinActivity.this);
            this.gson = new Gson();
            this.PhotList = new ArrayList<InternalStorageFilesModel>();

            for (int i = 0; i < PhotList.size(); i++) {
                String jsonFav = gson.toJson(PhotList.get(i), InternalStorageFilesModel.class);
                this.PhotList.add(gson.fromJson(jsonFav, InternalStorageFilesModel.class));
            }
            Type type2 = new TypeToken<HashMap<String, String>>() {
            }.getType();
            try {
                // The preference holds a JSON map from a file's name inside the bin to its former
                // full path. If parsing fails or yields no map, every lookup below fails, the
                // failure is caught and each file goes to DCIM.
                this.PhotoPathList = gson.fromJson(((String) PreferencesUtils.getValueFromPreference(RecycleBinActivity.this, String.class, "recycle_bin_data", "")), type2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progress.setMessage("Loading...");
            this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progress.setIndeterminate(false);
            this.progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (int i = 0; i < PhotList.size(); i++) {
                File f = new File(PhotList.get(i).getFilePath());
                String originalPath = null;
                try {
                    // The lookup is by name only, so two files with the same name inside the bin
                    // share one recorded path.
                    originalPath = PhotoPathList.get(f.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String destPath;
                // For example, a recorded "/storage/emulated/0/Pictures/a.jpg" gives the folder
                // "/storage/emulated/0/Pictures". A missing or blank record falls back to the DCIM
                // folder on external storage.
                if (originalPath != null && !originalPath.trim().isEmpty()) {
                    destPath = new File(originalPath).getParent();
                } else {
                    destPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM/";
                }
                // code for move the file
                File from = new File(f.getAbsolutePath());
                File to = new File(destPath + "/" + f.getName());
                // A rename is tried first. It fails, for example, across filesystems or when the
                // target folder does not exist, and the code then falls back to copying.
                if (from.renameTo(to)) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, to.getPath());
                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, to.lastModified());
                    // The restored file is registered with the media store through the insert URI
                    // from AppUtils, and any failure is swallowed. A content change is then
                    // signalled for its URI.
                    try {
                        getContentResolver().insert(AppUtils.getFilesInsertUri(), values);
                    } catch (Exception e) {
                    }
                    // From Android N on, the URI comes from the app's FileProvider (package name
                    // plus ".provider"). Earlier releases use a plain file URI.
                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(RecycleBinActivity.this, getPackageName() + ".provider", to) : Uri.fromFile(to);
                    getContentResolver().notifyChange(uri, null);
                } else {
                    try {
                        // Copies, registers the copy, then deletes the file in the bin. If
                        // copyFile throws, the error is printed and the source stays in the bin.
                        copyFile(f, to);
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.MediaColumns.DATA, to.getPath());
                        values.put(MediaStore.MediaColumns.DATE_MODIFIED, to.lastModified());
                        try {
                            getContentResolver().insert(AppUtils.getFilesInsertUri(), values);
                        } catch (Exception e) {
                        }
                        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(RecycleBinActivity.this, getPackageName() + ".provider", to) : Uri.fromFile(to);
                        getContentResolver().notifyChange(uri, null);
                        from.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. It closes the progress dialog, leaves selection mode, reloads the
         * listing and restarts the media services, printing any exception.
         */
        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
            this.progress.dismiss();
            try {
                mediaAdapter.removeLongPress();
                initView();
                startService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
