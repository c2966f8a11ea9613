/*
 * Lets the user review and delete the files of one cleaner category. onCreate decodes the
 * category's type, title and JSON file list from the launching Intent and hands the list to
 * CleanCacheFileDetailsAdapter, while mediaFileList stays the activity's own record that deletions
 * shrink. setSelectedData, called with the current selection count, keeps isSelectAll, the
 * select-all icon and the delete counter in step. deleteFile removes each selected file from disk
 * and from the list, then leaves selection mode. Both back and the toolbar's up arrow end the
 * screen through onBackPressed, so RESULT_OK is set on either path.
 */
package com.manager.filemanager.cleanCacheModule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.activity.BaseActivity;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.manager.filemanager.databinding.ActivityCleanCaheFileBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one cleaner category of files or folders (JSON in "file_list"), as a list (file_type 0)
 * or a grid, and deletes the selected ones. Back returns RESULT_OK so the cleaner reloads.
 */
public class CleanCacheFileDetailsActivity extends BaseActivity {
    ActivityCleanCaheFileBinding binding;
    int fileType;
    String fileTitle;
    /**
     * Starts empty, so a missing or empty extra still gives the adapter a list to show.
     */
    List<InternalStorageFilesModel> mediaFileList = new ArrayList<>();
    CleanCacheFileDetailsAdapter cleanCacheFileDetailsAdapter;
    /**
     * Changed only in setSelectedData; the select-all click reads it to choose between clearing
     * and selecting everything.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clean_cahe_file);
        fileType = getIntent().getIntExtra(CleanCacheMediaDetailsActivity.FILE_TYPE, 0);
        fileTitle = getIntent().getStringExtra(CleanCacheMediaDetailsActivity.FILE_TITLE);
        String fileList = getIntent().getStringExtra(CleanCacheMediaDetailsActivity.FILE_LIST);
        // Null or empty text keeps the empty list; malformed JSON makes Gson throw and onCreate
        // fail.
        if (fileList != null && !fileList.isEmpty()) {
            mediaFileList = new Gson().fromJson(fileList, new TypeToken<List<InternalStorageFilesModel>>() {
            }.getType());
        }
        binding.toolbar.setTitle(fileTitle == null || fileTitle.isEmpty() ? getString(R.string.title_cleaner) : fileTitle);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        cleanCacheFileDetailsAdapter = new CleanCacheFileDetailsAdapter(this);
        // Type 0 shows one file per row; any other type shows a four-column grid.
        binding.fileListView.setLayoutManager(fileType == 0 ? new NpaLinearLayoutManager(this) : new NpaGridLayoutManager(this, 4));
        binding.fileListView.setAdapter(cleanCacheFileDetailsAdapter);
        cleanCacheFileDetailsAdapter.setMediaFileList(mediaFileList, fileType);
        binding.selectAllLayout.setOnClickListener(v -> {
            if (isSelectAll) {
                binding.selectAll.setImageResource(R.drawable.ic_uncheck);
                cleanCacheFileDetailsAdapter.deSelectAllImages();
            } else {
                cleanCacheFileDetailsAdapter.selectAllImages();
            }
        });
        binding.deleteLayout.setOnClickListener(v -> deleteFile());
    }

    public void deleteFile() {
        for (InternalStorageFilesModel model : cleanCacheFileDetailsAdapter.getSelectedData()) {
            File file = new File(model.getFilePath());
            // Only files that delete() succeeds on leave mediaFileList and trigger a media scan; a
            // failed deletion leaves its entry in place without notice.
            if (file.delete()) {
                mediaFileList.remove(model);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        }
        // Zero resets selection mode whatever happened above, including when every deletion
        // failed.
        setSelectedData(0);
        // With nothing left to show, the screen closes and returns RESULT_OK.
        if (mediaFileList.size() == 0) {
            onBackPressed();
        }
    }

    public void selctLongPress() {
        binding.deleteCount.setVisibility(View.VISIBLE);
    }

    /** 0 selected leaves selection mode; select-all is checked when all are selected. */
    public void setSelectedData(int selectedCount) {
        if (selectedCount == 0) {
            cleanCacheFileDetailsAdapter.removeLongPress();
            isSelectAll = false;
            binding.selectAll.setImageResource(R.drawable.ic_uncheck);
            binding.deleteCount.setVisibility(View.GONE);
        } else {
            // With 5 files listed, 5 selected sets the icon to checked; 4 selected leaves it
            // unchecked.
            isSelectAll = selectedCount == mediaFileList.size();
            binding.selectAll.setImageResource(isSelectAll ? R.drawable.ic_checked : R.drawable.ic_uncheck);
            binding.deleteCount.setText(String.valueOf(selectedCount));
            binding.deleteCount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() finishes the activity, so the caller receives the
        // result.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
