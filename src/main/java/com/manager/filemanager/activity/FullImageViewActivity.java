/*
 * Keeps one index, position, in step with the pager through onPageSelected; the title, share and
 * delete actions all read the image at that index when invoked. After a delete the index is
 * clamped, the adapter refreshed and the pager moved back to it, so the view and the list agree.
 */
package com.manager.filemanager.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.manager.filemanager.Adapters.FullImageViewPagerAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.LoadDataService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ActivityFullViewBinding;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen viewer: swipes through the list handed over by setData (static, so callers set it on
 * a throwaway instance) from "extra_position", zooms in each page, rotates, shares and deletes the
 * shown image. A delete removes the image from that shared list and sets Constants.delete, which
 * the album screen reads on resume (it closes when the list is empty).
 */
public class FullImageViewActivity extends BaseActivity implements OnItemClickListner {
    static ArrayList<MediaFileListModel> imagesData;
    ActivityFullViewBinding binding;
    FullImageViewPagerAdapter adapter;
    int position;

    /**
     * Stores the caller's list itself without copying, so removals made here are seen by the
     * caller.
     */
    public void setData(ArrayList<MediaFileListModel> data) {
        imagesData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_view);
        // Set before the empty check, so it is true even when the screen closes at once.
        Constants.fullview = true;
        if (imagesData == null || imagesData.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start page: an extra of 9 with 4 images gives 3, and a negative extra gives
        // 0.
        position = Math.max(0, Math.min(getIntent().getIntExtra("extra_position", 0), imagesData.size() - 1));
        setSupportActionBar(binding.fullViewToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.fullViewToolbar.setNavigationOnClickListener(v -> onBackPressed());
        adapter = new FullImageViewPagerAdapter(this, imagesData, this);
        binding.fullImageviewViewpager.setAdapter(adapter);
        // The page listener is added after this jump, so the first title comes from the explicit
        // showTitle below.
        binding.fullImageviewViewpager.setCurrentItem(position, false);
        binding.fullImageviewViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                position = p;
                showTitle();
            }
        });
        showTitle();
        // The lambdas read position at tap time, so they act on whichever page is then shown.
        findViewById(R.id.rotateLayout).setOnClickListener(v -> adapter.rotate(1, position));
        binding.shareLayout.setOnClickListener(v -> share());
        binding.deleteLayout.setOnClickListener(v -> confirmDelete());
    }

    void showTitle() {
        getSupportActionBar().setTitle(new File(imagesData.get(position).getFilePath()).getName());
    }

    void share() {
        File file = new File(imagesData.get(position).getFilePath());
        // The authority, the package name plus .provider, has to match the app's declared
        // FileProvider; the read grant lets the chosen app open the content URI.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent share = new Intent(Intent.ACTION_SEND).setType(Utils.getMimeTypeFromFilePath(file.getPath()))
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, getString(R.string.img_share)));
    }

    void confirmDelete() {
        // The dialog follows the dark_theme preference and is light when it is unset.
        boolean dark = (boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false);
        new AlertDialog.Builder(this, dark ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog)
                .setMessage(R.string.delete_file)
                .setPositiveButton(R.string.delete, (d, w) -> deleteShown())
                .setNegativeButton(R.string.img_cancel, null)
                .show();
    }

    /** Deletes the shown file for good and drops it from the shared list and the loader's caches. */
    void deleteShown() {
        MediaFileListModel model = imagesData.get(position);
        File file = new File(model.getFilePath());
        // Read before deleting, since a deleted file reports 0 as its last-modified time.
        long lastModified = file.lastModified();
        if (!file.delete()) {
            AppUtils.showNormalToast(this, R.string.img_delete_failed);
            return;
        }
        // Drops the media-store row for this path so image queries stop listing the file.
        getContentResolver().delete(AppUtils.getImageInsertUri(), MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
        LoadDataService.deleteImage(lastModified, model);
        imagesData.remove(model);
        Constants.delete = true;
        AppUtils.showSuccessToast(this, R.string.delete_successfully);
        // Returns before clamping, since an empty list would give index -1.
        if (imagesData.isEmpty()) {
            finish();
            return;
        }
        // Deleting the last of 5 at index 4 moves to 3; deleting from the middle keeps the index,
        // which now shows the next image.
        position = Math.min(position, imagesData.size() - 1);
        adapter.notifyDataSetChanged();
        // Moving the pager back without animation keeps it on the clamped index after the refresh.
        binding.fullImageviewViewpager.setCurrentItem(position, false);
        showTitle();
    }

    /** A tap on the image shows or hides the bars. */
    @Override
    public void onItemClick(int position) {
        // The toolbar and the bottom bar always toggle together, following the toolbar's current
        // state.
        int visibility = binding.fullViewToolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        binding.fullViewToolbar.setVisibility(visibility);
        binding.bottomLayout.setVisibility(visibility);
    }
}
