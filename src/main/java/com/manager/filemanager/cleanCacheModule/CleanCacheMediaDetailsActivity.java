/*
 * Shows a list of media or app entries that arrives as JSON in the launching Intent, shown in a
 * linear or four-column grid layout depending on the type extra. The user selects entries through
 * CleanCacheMediaDetailsAdapter, which reports selection counts back through setSelectedData and
 * turns on the delete counter through selctLongPress. The delete action deletes the selected
 * files, or opens the system uninstall screen for each selected package when the title equals the
 * apps string. Leaving the screen always sets RESULT_OK.
 */
package com.manager.filemanager.cleanCacheModule;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.activity.BaseActivity;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.manager.filemanager.databinding.ActivityCleanCaheFileBinding;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheMediaDetailsActivity extends BaseActivity implements OnItemClickListner {
    ActivityCleanCaheFileBinding binding;
    int fileType;
    List<MediaFileListModel> mediaFileList;
    CleanCacheMediaDetailsAdapter cleanCacheMediaDetailsAdapter;
    /**
     * Intent extra keys: an int layout type, a Gson JSON array of MediaFileListModel, and the
     * toolbar title.
     */
    public static final String FILE_TYPE = "file_type";
    public static final String FILE_LIST = "file_list";
    public static final String FILE_TITLE = "file_title";
    String fileList;
    String fileTitle;
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_clean_cahe_file);

        mediaFileList = new ArrayList<>();
        cleanCacheMediaDetailsAdapter = new CleanCacheMediaDetailsAdapter(this);
        if (getIntent() != null) {
            fileType = getIntent().getIntExtra(FILE_TYPE, 0);
            fileList = getIntent().getStringExtra(FILE_LIST);
            fileTitle = getIntent().getStringExtra(FILE_TITLE);
            if (fileList != null && !fileList.isEmpty()) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // MediaFileListModel objects rather than untyped maps.
                Type listType = new TypeToken<List<MediaFileListModel>>() {
                }.getType();
                mediaFileList = gson.fromJson(fileList, listType);
            }
        }
        // Only an empty title is replaced by the cleaner title. Any other value, null included, is
        // passed through as is.
        binding.toolbar.setTitle(fileTitle != null && fileTitle.isEmpty() ? getString(R.string.title_cleaner) : fileTitle);
        setSupportActionBar(binding.toolbar);
        // setSupportActionBar runs first, so getSupportActionBar returns the toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initView();
    }

    public void initView() {
        if (fileType == 0) {
            binding.fileListView.setLayoutManager(new NpaLinearLayoutManager(this));
            binding.fileListView.setAdapter(cleanCacheMediaDetailsAdapter);
        } else {
            binding.fileListView.setLayoutManager(new NpaGridLayoutManager(this, 4));
            binding.fileListView.setAdapter(cleanCacheMediaDetailsAdapter);
        }
        cleanCacheMediaDetailsAdapter.setMediaFileList(mediaFileList, fileType);
        binding.selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelectAll mirrors the select-all icon. setSelectedData also updates it
                // whenever the adapter reports a count.
                if (isSelectAll) {
                    binding.selectAll.setImageResource(R.drawable.ic_uncheck);
                    binding.deleteCount.setVisibility(View.GONE);
                    cleanCacheMediaDetailsAdapter.deSelectAllImages();
                    isSelectAll = false;
                } else {
                    isSelectAll = true;
                    binding.selectAll.setImageResource(R.drawable.ic_checked);
                    binding.deleteCount.setVisibility(View.GONE);
                    binding.deleteCount.setText(cleanCacheMediaDetailsAdapter.getSelectedData().size() + "");
                    cleanCacheMediaDetailsAdapter.selectAllImages();
                }
            }
        });
        binding.deleteLayout.setOnClickListener(v -> {
            // The mode is chosen by comparing the title text, so a caller opening this screen for
            // apps must pass exactly the apps string as FILE_TITLE.
            if (getString(R.string.title_apps).equals(fileTitle)) {
                unInstallApp();
            } else {
                deleteFile();
            }
        });
    }

    /**
     * Deletes each selected file on disk. Only files whose delete succeeds are removed from the
     * list and announced to the media scanner. A failed delete leaves its entry in place with no
     * message.
     */
    public void deleteFile() {
        for (MediaFileListModel cacheAppModel : cleanCacheMediaDetailsAdapter.getSelectedData()) {
            File file_two = new File(cacheAppModel.getFilePath());
            boolean deleted_two = file_two.delete();
            if (deleted_two) {
                mediaFileList.remove(cacheAppModel);
                cleanCacheMediaDetailsAdapter.notifyDataSetChanged();
                try {
                    // KitKat and later scan the single deleted file. Older releases get a
                    // media-mounted broadcast for that path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(file_two);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file_two)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cleanCacheMediaDetailsAdapter.removeLongPress();
                binding.deleteCount.setVisibility(View.GONE);
                // Once the last entry is gone the screen closes through onBackPressed, which sets
                // RESULT_OK.
                if (mediaFileList.size() == 0) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * Starts one uninstall screen per selected package using a "package:" URI. The list itself is
     * left unchanged here.
     */
    public void unInstallApp() {
        for (MediaFileListModel cacheAppModel : cleanCacheMediaDetailsAdapter.getSelectedData()) {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + cacheAppModel.getAppPackageName()));
            startActivity(intent);
        }
    }

    public void selctLongPress() {
        binding.deleteCount.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the adapter after each selection change. With 10 entries, a listSize of 10 checks
     * the select-all icon, while 3 unchecks it and shows "3". An empty selection leaves selection
     * mode instead.
     */
    public void setSelectedData(int listSize) {
        if (cleanCacheMediaDetailsAdapter.getSelectedData().size() == 0) {
            cleanCacheMediaDetailsAdapter.removeLongPress();
            isSelectAll = false;
            binding.deleteCount.setVisibility(View.GONE);
        } else {
            binding.deleteCount.setVisibility(View.VISIBLE);
            if (listSize != mediaFileList.size()) {
                binding.deleteCount.setText(cleanCacheMediaDetailsAdapter.getSelectedData().size() + "");
                binding.selectAll.setImageResource(R.drawable.ic_uncheck);
                isSelectAll = false;
            } else {
                binding.deleteCount.setText(cleanCacheMediaDetailsAdapter.getSelectedData().size() + "");
                binding.selectAll.setImageResource(R.drawable.ic_checked);
                isSelectAll = true;
            }
        }
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onBackPressed() {
        // The empty result Intent with RESULT_OK is set on every exit, so the caller cannot tell
        // whether anything was deleted.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it sets the same result.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
