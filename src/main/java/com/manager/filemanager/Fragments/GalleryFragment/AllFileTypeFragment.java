/*
 * Builds one list page from the "FileType" argument and routes each user action to the parent
 * class or to its own rules. Loading runs on the parent's worker thread: document types use the
 * parent's loader, and the other types hand off to LoadFiles on the main thread while the worker
 * waits on a latch. The picked extract folder comes back through Constants, the dialog's handler
 * and the static extractPathListener, and ends in copyFileMultiSelect. The start-up ad runs as a
 * chain of load, delay, show and close callbacks, and every end of that chain calls
 * finishAppStartUpAds, which clears the flag on the shared AdvertiseHandler.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.activity.VideoViewActivity;
import com.manager.filemanager.ads.AdvertiseHandler;

import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jcifs.smb.SmbException;

/**
 * The list page of one file type: the Word, Excel, Ppt, Text and Xml document tabs, and the
 * "Download", "Zip", "Large files" and "Recent files" screens. It is AllFileTypeDocFragment plus a
 * start-up interstitial (StartUpAdsLoadListener), LoadFiles for the types that are not documents,
 * its own size and date filter rules (the Size* and ModifiedWithin* predicates), and zip
 * extraction into a folder picked in SelectExtractPathDialog or next to the zip.
 */
public class AllFileTypeFragment extends AllFileTypeDocFragment implements SelectExtractPathDialog.SelectExtractPathLayoutListener {
    /**
     * Static, so it is shared by every instance and whichever listener was assigned last receives
     * the press; while it is null, a press on the picker's select button does nothing.
     */
    public static ExtractPathListener extractPathListener;
    /**
     * Set in onCreate; the nested ad listeners reach the handler through their fragment field.
     */
    AdvertiseHandler advertiseHandler;

    /**
     * The framework recreates fragments through this empty constructor, and the type then comes
     * back from the arguments set in newInstance.
     */
    public AllFileTypeFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than fields, so they outlive recreation; only
     * "FileType" is read in this class.
     */
    public static AllFileTypeFragment newInstance(String FileType, String ImageTypeFragment) {
        AllFileTypeFragment fragment = new AllFileTypeFragment();
        Bundle args = new Bundle();
        args.putString("FileType", FileType);
        args.putString("ImageTypeFragment", ImageTypeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    private String fileType() {
        // With no arguments the type is "", which matches none of the LoadFiles types and not
        // "Download", so the inherited behaviour applies.
        return getArguments() == null ? "" : getArguments().getString("FileType", "");
    }

    /** Types LoadFiles finds; the document types keep the inherited suffix lists. */
    private boolean isLoadFilesType() {
        for (String type : new String[]{"Download", "Zip", "Large files", "Recent files"}) {
            // The match ignores case, so "zip" or "ZIP" also counts as "Zip".
            if (type.equalsIgnoreCase(fileType())) return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        advertiseHandler = AdvertiseHandler.getInstance(getActivity());
        // The flag lives on the shared handler, so once any instance has finished the start-up ad,
        // no later instance loads it again.
        if (advertiseHandler.isAppStartUpAdsEnabled) {
            advertiseHandler.loadInterstitialAds(new StartUpAdsLoadListener(this), SplashActivity.adsIdsList.get(0));
        }
    }

    /**
     * Called when the ad fails to load, when it loads after the flag was cleared, and when it
     * opens, closes or fails to show; each of these hides the progress dialog.
     */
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
        // Document types keep the parent's search.
        if (!isLoadFilesType()) {
            super.getDocsList(FileType);
            return;
        }
        final Activity activity = getActivity();
        // A detached fragment returns at once, and the worker goes on with whatever the list
        // already holds.
        if (activity == null) return;
        // The count is one, so the first delivery releases the worker, and a later countDown on a
        // zero latch has no effect.
        final CountDownLatch loaded = new CountDownLatch(1);
        // LoadFiles is created and run on the main thread, so the list and adapter changes in its
        // callback also happen there.
        activity.runOnUiThread(() -> {
            LoadFiles loadFiles = new LoadFiles(activity);
            loadFiles.setLoadCompletedListener(items -> {
                // The list is cleared and refilled rather than replaced, so anything that holds
                // the imageListModelsArray object sees the new items.
                imageListModelsArray.clear();
                imageListModelsArray.addAll(items);
                imagesListAdapter.notifyDataSetChanged();
                // Counting down only after notifyDataSetChanged means the worker sorts a list that
                // is already complete.
                loaded.countDown();
            });
            loadFiles.getFileList(fileType());
        });
        try {
            // On a timeout the result of await is ignored and the worker goes on with the current
            // list, and a late delivery still refills it on the main thread; an interrupt is
            // swallowed the same way.
            loaded.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
        }
    }

    /** The zip sheet also offers extracting next to the zip (extractZipHere). */
    @Override
    public void openZipFile(Object zipFiles) {
        // The parent builds zipExtractDialog, so the extract-here row can only be looked up after
        // this call.
        super.openZipFile(zipFiles);
        View extractHere = zipExtractDialog.findViewById(R.id.extractHereLayout);
        extractHere.setVisibility(View.VISIBLE);
        // The click closes the sheet before extractZipHere runs on the same zipFiles the sheet was
        // opened for.
        extractHere.setOnClickListener(v -> {
            zipExtractDialog.dismiss();
            extractZipHere(zipFiles);
        });
    }

    @Override
    void showSelectZipExtractPathDialog() {
        // Registers this fragment as the receiver of the select-path and extract-path presses
        // before the dialog can report either one.
        Constants.setSelectExtractPathPressed(this);
        Constants.setExtractPatPressed(this);
        SelectExtractPathDialog dialog = new SelectExtractPathDialog();
        // With this fragment as the handler, the dialog's select button arrives in
        // onSelectExtractPathButtonPressed(AllFileTypeFragment).
        dialog.setHandler(this);
        dialog.setPathSelectTitle();
        // Back and outside touches are ignored, so the user has to press select or cancel.
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "SelectExtractPathDialog");
    }

    @Override
    public void onSelectExtractPathButtonPressed(AllFileTypeFragment delegate) {
        if (extractPathListener != null) extractPathListener.onSelectExtractPathButtonPressed();
    }

    @Override
    public void onSelectExtractPathButtonPressed() {
        // The target folder is the one currently browsed in the picker's internal storage tab.
        copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
    }

    /** The picked folder: the zip chosen last is extracted into it, or else the selection is copied there. */
    @Override
    public void copyFileMultiSelect(String dir) {
        // A pending zip takes priority over a multi-selection; when there is neither, nothing
        // happens.
        if (zipExtractFiles != null) selectExtractZipFile(dir);
        else if (imagesListAdapter.hasMultiSelectData()) imagesListAdapter.copyFileMultiSelect(dir);
    }

    /**
     * This delegate variant and the ones below do nothing here; only the AllFileTypeFragment
     * variant acts.
     */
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
        // The parent builds the dialog and the chips first, and each filterChip call then replaces
        // that chip's click listener, so this order is required.
        super.showFilterDialog();
        // The number is stored in selectSize (1 to 4) or selectDate (2 to 4) before the row's
        // layout is refreshed.
        filterChip(oneMSize, true, 1, new SizeUnderOneMbPredicate(this));
        filterChip(OneToTenSize, true, 2, new SizeOneToTenMbPredicate(this));
        filterChip(TenTo100Size, true, 3, new SizeTenToHundredMbPredicate(this));
        filterChip(gt100Size, true, 4, new SizeOverHundredMbPredicate(this));
        filterChip(ThreeDays, false, 2, new ModifiedWithinThreeDaysPredicate(this));
        filterChip(SevenDays, false, 3, new ModifiedWithinSevenDaysPredicate(this));
        filterChip(OneMonth, false, 4, new ModifiedWithinOneMonthPredicate(this));
    }

    /** A size chip filters the date result when there is one, and the reverse, as the inherited chips do; each row keeps its own pick over all files. */
    private void filterChip(TextView chip, boolean bySize, int select, Predicate<Object> predicate) {
        chip.setOnClickListener(v -> {
            // Each row's own result is always taken from the full list, so picking another chip in
            // the same row starts again from all files.
            List<Object> ownRow = new ArrayList<>(Utils.filter(imageListModelsArray, predicate));
            List<Object> other = bySize ? filterDateResult : filterSizeResult;
            // If the other row's stored result is null or empty, the page shows this row's result
            // alone. For example, if 10 files passed the seven-day chip, a size chip filters only
            // those 10, while filterSizeResult still stores the size match over every file.
            List<Object> result = other != null && !other.isEmpty() ? new ArrayList<>(Utils.filter(other, predicate)) : ownRow;
            if (bySize) {
                selectSize = select;
                filterSizeResult = ownRow;
                changeSizeLayout();
            } else {
                selectDate = select;
                filterDateResult = ownRow;
                changeDateLayout();
            }
            // A copy is stored, so filterResult does not share a list object with either row's
            // result.
            filterResult = new ArrayList<>(result);
        });
    }

    /**
     * The class is static and keeps an explicit fragment reference, which the runnable and the
     * close listener reach through this object.
     */
    static class StartUpAdsLoadListener implements AdvertiseHandler.AdsLoadsListener {
        final AllFileTypeFragment fragment;

        // Shows the start-up interstitial once the progress delay has passed
        class ShowAdsRunnable implements Runnable {
            ShowAdsRunnable() {
            }

            public void run() {
                // StartUpAdsCloseListener ends the chain however the shown ad finishes.
                StartUpAdsLoadListener.this.fragment.advertiseHandler.showInterstitialAds(StartUpAdsLoadListener.this.fragment.getActivity(), 1, new StartUpAdsCloseListener(StartUpAdsLoadListener.this), SplashActivity.adsIdsList.get(0), false);
            }
        }

        StartUpAdsLoadListener(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public void onAdLoaded() {
            // The flag is checked again when the load completes, since another instance may have
            // cleared it while this ad was loading.
            if (this.fragment.advertiseHandler.isAppStartUpAdsEnabled) {
                this.fragment.advertiseHandler.showProgress(this.fragment.getActivity());
                // The progress dialog stays up for 1000 ms on the looper of the thread that
                // reported the load, and then the ad is shown.
                new Handler(Looper.myLooper()).postDelayed(new ShowAdsRunnable(), 1000);
                return;
            }
            this.fragment.finishAppStartUpAds();
        }

        public void onAdsLoadFailed() {
            this.fragment.finishAppStartUpAds();
        }
    }

    static class StartUpAdsCloseListener implements AdvertiseHandler.AdsListener {
        final StartUpAdsLoadListener parent;

        StartUpAdsCloseListener(StartUpAdsLoadListener loadListener) {
            this.parent = loadListener;
        }

        /**
         * Opening the ad is enough to end the start-up phase, so the flag is cleared and the
         * progress dialog hidden as soon as the ad appears.
         */
        public void onAdsOpened() {
            onAdsClose();
        }

        public void onAdsClose() {
            this.parent.fragment.finishAppStartUpAds();
        }

        public void onAdsLoadFailed() {
            onAdsClose();
        }

        /**
         * Needs no action, since the progress dialog is already shown in onAdLoaded.
         */
        public void onAdsLoadStart() {
        }
    }

    static class SizeUnderOneMbPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        SizeUnderOneMbPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            // 1048576 bytes is 1024 × 1024, one MiB.
            return ((MediaFileListModel) file).getLength() < 1048576.0d;
        }
    }

    static class SizeOneToTenMbPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        SizeOneToTenMbPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            MediaFileListModel mediaFileListModel = (MediaFileListModel) file;
            // Both bounds are strict, so a file of exactly 1048576 bytes matches neither this row
            // nor the under-1 MiB row.
            return mediaFileListModel.getLength() > 1048576.0d && mediaFileListModel.getLength() < 1.048576E7d;
        }
    }

    static class SizeTenToHundredMbPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        SizeTenToHundredMbPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            MediaFileListModel mediaFileListModel = (MediaFileListModel) file;
            // 1.048576E7 is 10 MiB and 1.048576E8 is 100 MiB; a file of exactly either size is
            // excluded from this row.
            return mediaFileListModel.getLength() > 1.048576E7d && mediaFileListModel.getLength() < 1.048576E8d;
        }
    }

    static class SizeOverHundredMbPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        SizeOverHundredMbPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            // A file of exactly 104857600 bytes (100 MiB) is not counted here.
            return ((MediaFileListModel) file).getLength() > 1.048576E8d;
        }
    }

    static class ModifiedWithinThreeDaysPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        ModifiedWithinThreeDaysPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            // A local-mode HFile is built from the row's path only so that its modification time
            // can be read.
            HFile hFile = new HFile();
            hFile.setMode(HFile.LOCAL_MODE);
            hFile.setPath(((MediaFileListModel) file).getFilePath());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Both times are turned into text with Utils.getDate and parsed back with
                // dd/MM/yyyy, so the comparison uses only the day when getDate writes that
                // pattern. after() is strict, so a file changed on the cut-off day parses to the
                // same midnight and is left out.
                return simpleDateFormat.parse(Utils.getDate(hFile.getLastModified())).after(simpleDateFormat.parse(Utils.getDate(Utils.getThreeDays())));
            } catch (MalformedURLException e) {
                // Any failure to read the time or to parse the text leaves the file out of the
                // result.
                e.printStackTrace();
                return false;
            } catch (SmbException e) {
                e.printStackTrace();
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    static class ModifiedWithinSevenDaysPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        ModifiedWithinSevenDaysPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            HFile hFile = new HFile();
            hFile.setMode(HFile.LOCAL_MODE);
            hFile.setPath(((MediaFileListModel) file).getFilePath());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Same day-level comparison as the three-day rule, with the cut-off from
                // Utils.getSevenDays.
                return simpleDateFormat.parse(Utils.getDate(hFile.getLastModified())).after(simpleDateFormat.parse(Utils.getDate(Utils.getSevenDays())));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (SmbException e) {
                e.printStackTrace();
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    static class ModifiedWithinOneMonthPredicate implements Predicate<Object> {
        final AllFileTypeFragment fragment;

        ModifiedWithinOneMonthPredicate(AllFileTypeFragment allFileTypeFragment) {
            this.fragment = allFileTypeFragment;
        }

        public boolean apply(Object file) {
            HFile hFile = new HFile();
            hFile.setMode(HFile.LOCAL_MODE);
            hFile.setPath(((MediaFileListModel) file).getFilePath());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Same day-level comparison, with the cut-off from Utils.getThisMonth; a text that
                // does not parse excludes the file.
                return simpleDateFormat.parse(Utils.getDate(hFile.getLastModified())).after(simpleDateFormat.parse(Utils.getDate(Utils.getThisMonth())));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (SmbException e) {
                e.printStackTrace();
                return false;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
