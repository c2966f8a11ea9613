package com.manager.filemanager.Fragments.GalleryFragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.EventHandler;
import com.manager.filemanager.Fragments.CreateConnectionFragment;
import com.manager.filemanager.Fragments.DialogDirectory.InternalStorageDialogTabFragment;
import com.manager.filemanager.Fragments.DialogDirectory.SelectExtractPathDialog;
import com.manager.filemanager.Fragments.ExtractPathListener;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.activity.VideoViewActivity;
import com.manager.filemanager.ads.AdvertiseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The list page of one file type: the Word, Excel, Ppt, Text and Xml document tabs, and the
 * "Download", "Zip", "Large files" and "Recent files" screens. It is AllFileTypeDocFragment plus a
 * start-up interstitial ($3), LoadFiles for the types that are not documents, its own size and
 * date filter rules ($29-$36), and zip extraction into a folder picked in SelectExtractPathDialog
 * or next to the zip.
 */
public class AllFileTypeFragment extends AllFileTypeDocFragment implements SelectExtractPathDialog.SelectExtractPathLayoutListener {
    public static ExtractPathListener extractPathListener;
    AdvertiseHandler advertiseHandler;

    public AllFileTypeFragment() {
    }

    public static AllFileTypeFragment newInstance(String FileType, String ImageTypeFragment) {
        AllFileTypeFragment fragment = new AllFileTypeFragment();
        Bundle args = new Bundle();
        args.putString("FileType", FileType);
        args.putString("ImageTypeFragment", ImageTypeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    private String fileType() {
        return getArguments() == null ? "" : getArguments().getString("FileType", "");
    }

    /** Types LoadFiles finds; the document types keep the inherited suffix lists. */
    private boolean isLoadFilesType() {
        for (String type : new String[]{"Download", "Zip", "Large files", "Recent files"}) {
            if (type.equalsIgnoreCase(fileType())) return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertiseHandler = AdvertiseHandler.getInstance(getActivity());
        if (advertiseHandler.isAppStartUpAdsEnabled) {
            advertiseHandler.loadInterstitialAds(new AllFileTypeFragment$3(this), SplashActivity.adsIdsList.get(0));
        }
    }

    void finishAppStartUpAds() {
        advertiseHandler.isAppStartUpAdsEnabled = false;
        AppUtils.hideProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initView starts the first load of every type but this one.
        if (fileType().equalsIgnoreCase("Download")) getFileLists("", "Download");
        return view;
    }

    /**
     * Runs on getFileLists' worker thread, which goes on (sorting, empty view) once this returns,
     * so it waits for LoadFiles to deliver on the main thread.
     */
    @Override
    void getDocsList(String FileType) {
        if (!isLoadFilesType()) {
            super.getDocsList(FileType);
            return;
        }
        final Activity activity = getActivity();
        if (activity == null) return;
        final CountDownLatch loaded = new CountDownLatch(1);
        activity.runOnUiThread(() -> {
            LoadFiles loadFiles = new LoadFiles(activity);
            loadFiles.setLoadCompletedListener(items -> {
                imageListModelsArray.clear();
                imageListModelsArray.addAll(items);
                imagesListAdapter.notifyDataSetChanged();
                loaded.countDown();
            });
            loadFiles.getFileList(fileType());
        });
        try {
            loaded.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
        }
    }

    /** The zip sheet also offers extracting next to the zip (openZipFile2). */
    @Override
    public void openZipFile(Object zipFiles) {
        super.openZipFile(zipFiles);
        View extractHere = zipExtractDialog.findViewById(R.id.extractHereLayout);
        extractHere.setVisibility(View.VISIBLE);
        extractHere.setOnClickListener(v -> {
            zipExtractDialog.dismiss();
            openZipFile2(zipFiles);
        });
    }

    @Override
    void showSelectZipExtractPathDialog() {
        Constants.setSelectExtractPathPressed(this);
        Constants.setExtractPatPressed(this);
        SelectExtractPathDialog dialog = new SelectExtractPathDialog();
        dialog.setHandler(this);
        dialog.setPathSelectTitle();
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "SelectExtractPathDialog");
    }

    @Override
    public void onSelectExtractPathButtonPressed(AllFileTypeFragment delegate) {
        if (extractPathListener != null) extractPathListener.onSelectExtractPathButtonPressed();
    }

    @Override
    public void onSelectExtractPathButtonPressed() {
        copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
    }

    /** The picked folder: the zip chosen last is extracted into it, or else the selection is copied there. */
    @Override
    public void copyFileMultiSelect(String dir) {
        if (zipExtractFiles != null) selectExtractZipFile(dir);
        else if (imagesListAdapter.hasMultiSelectData()) imagesListAdapter.copyFileMultiSelect(dir);
    }

    @Override
    public void onSelectExtractPathButtonPressed(EventHandler delegate) {
    }

    @Override
    public void onSelectExtractPathPressed(ImagesListAdapter delegate) {
    }

    @Override
    public void onSelectExtractPathPressed(CreateConnectionFragment delegate) {
    }

    @Override
    public void onSelectExtractPathPressed(AlbumImageViewActivity delegate) {
    }

    @Override
    public void onSelectExtractPathPressed(VideoViewActivity delegate) {
    }

    @Override
    public void onSelectExtractPathPressed(MusicListActivity delegate) {
    }

    /** The inherited sheet with this page's rules on the chips (strict MiB bounds, calendar month). */
    @Override
    public void showFilterDialog() {
        super.showFilterDialog();
        filterChip(oneMSize, true, 1, new AllFileTypeFragment$29(this));
        filterChip(OneToTenSize, true, 2, new AllFileTypeFragment$30(this));
        filterChip(TenTo100Size, true, 3, new AllFileTypeFragment$31(this));
        filterChip(gt100Size, true, 4, new AllFileTypeFragment$32(this));
        filterChip(ThreeDays, false, 2, new AllFileTypeFragment$34(this));
        filterChip(SevenDays, false, 3, new AllFileTypeFragment$35(this));
        filterChip(OneMonth, false, 4, new AllFileTypeFragment$36(this));
    }

    /** A size chip filters the date result when there is one, and the reverse, as the inherited chips do. */
    private void filterChip(TextView chip, boolean bySize, int select, Predicate<Object> predicate) {
        chip.setOnClickListener(v -> {
            List<Object> other = bySize ? filterDateResult : filterSizeResult;
            List<Object> result = new ArrayList<>(Utils.filter(other != null && !other.isEmpty() ? other : imageListModelsArray, predicate));
            if (bySize) {
                selectSize = select;
                filterSizeResult = result;
                changeSizeLayout();
            } else {
                selectDate = select;
                filterDateResult = result;
                changeDateLayout();
            }
            filterResult = new ArrayList<>(result);
        });
    }
}
