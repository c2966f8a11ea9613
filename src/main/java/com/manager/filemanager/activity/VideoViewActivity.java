package com.manager.filemanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.appthemeengine.util.TintHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manager.filemanager.Adapters.VideoAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.VideoDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Futils;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.MainActivityHelper;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import jcifs.smb.SmbException;

public class VideoViewActivity extends BaseActivity implements OnItemClickListner, SearchView.OnQueryTextListener {
    /**
     * Replaced after every finished move with a handler whose callback returns false, so it
     * consumes no message itself.
     */
    public static Handler handlermove;
    /**
     * Static, so one list is shared by every instance and by any class that reads it; it is the
     * full folder list that sorting reorders in place and that deletes and moves shrink.
     */
    public static ArrayList<MediaFileListModel> imagesData;
    TextView OneMonth;
    TextView OneToTenSize;
    TextView SevenDays;
    TextView SixMonth;
    TextView TenTo100Size;
    TextView ThreeDays;
    TextView Today;
    TextView addToFavLayout;
    TextView albumLable;
    ImageView arrow1;
    ImageView arrow2;
    ImageView ascDate;
    ImageView ascName;
    ImageView ascSize;
    ImageView ascType;
    private BookmarkUtils bookmarkUtils;
    RelativeLayout bottomlayout;
    FlowLayout dateLayout;
    /**
     * True when the move button opened the destination dialog, false for copy; copyFileMultiSelect
     * reads it to pick PasteAsynchTask or CopyAsynchTask.
     */
    boolean delete_after_copy;
    ImageView desDate;
    ImageView desName;
    ImageView desSize;
    ImageView desType;
    TextView detailsLayout;
    String folderName;
    /**
     * Source and target of the item PasteAsynchTask is moving, written from its background thread
     * on each loop pass.
     */
    File from;
    File from1;
    /**
     * Target of the current move; from1 and to1 play the same part for CopyAsynchTask.
     */
    File to;
    File to1;
    TextView gt100Size;
    LinearLayout hiddenCopy;
    LinearLayout hiddenDelete;
    LinearLayout hiddenLayout;
    LinearLayout hiddenMore;
    LinearLayout hiddenMove;
    TextView homeLable;
    RecyclerView imageListView;
    boolean isDarkTheme;
    private boolean isSelectAll = false;
    /**
     * Items of the full list that pass the last tapped date chip, whatever size chip is chosen; a
     * later size chip narrows this list when it is not empty.
     */
    List<MediaFileListModel> filterDateResult = new ArrayList();
    /**
     * Items of the full list that pass the last tapped size chip; a later date chip narrows this
     * list when it is not empty.
     */
    List<MediaFileListModel> filterSizeResult = new ArrayList();
    /**
     * The combined result of the last chip tapped, shown by setFilter; onItemClick and sortByImage
     * use it while isFilter is true.
     */
    ArrayList<MediaFileListModel> filterResult = new ArrayList();
    /**
     * Set by setFilter and cleared by reset or back; while true, taps index into filterResult and
     * the filter dialog restores the chip highlights on opening.
     */
    boolean isFilter = false;
    /**
     * Reset to true each time the delete dialog opens, so moving to the recycle bin is the default
     * choice.
     */
    boolean isSelectMoveToRecycleBin = true;
    /**
     * Tracks whether the more-options panel was last opened; together with bottomlayout's
     * visibility it decides whether the more button opens or closes it.
     */
    boolean isShowMoreLayout = false;
    MainActivityHelper mainActivityHelper;
    /**
     * Destination folder for copy and move; setRecycleBinData also writes the recycle bin
     * directory here.
     */
    String moveAndCopyPath;
    LinearLayout moreOptionLayout;
    LinearLayout noMediaLayout;
    /**
     * Result of the current item's move, kept on the activity and rewritten for each item.
     */
    boolean ISMoveOperation_Complete = false;
    TextView oneMSize;
    TextView openAnotherAppLayout;
    TextView pathLabel;
    ProgressDialog progressDialog;
    TextView renameLayout;
    ImageView selectAll;
    LinearLayout selectAllLayout;
    /**
     * Chosen date chip, 1 to 5 from Today to six months; 0 means none and leaves changeDateLayout
     * doing nothing.
     */
    int selectDate;
    /**
     * Chosen size chip, 1 to 4 from under 1 MB to over 100 MB; 0 means none.
     */
    int selectSize;
    TextView selectTextView;
    TextView sendLayout;
    /**
     * Starts as date descending, so the first draw lists the newest created items first.
     */
    int sortType = Constants.SORT_BY_DATE_DES;
    FlowLayout sizeLayout;
    TextView storageSize;
    Toolbar toolbar;
    public VideoAdapter videoAdapter;

    /**
     * Writes the static list, so it replaces the data for every instance; initView only sees it if
     * it is set before onCreate runs.
     */
    public void setData(ArrayList<MediaFileListModel> data) {
        imagesData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // Created before initView, which hands it the list and attaches it to the grid.
        this.videoAdapter = new VideoAdapter(this);
        // Read before initView, which tints the breadcrumb arrows with it.
        this.isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        // Builds every view reference and listener; all later methods assume these fields are
        // bound.
        initView();
        this.videoAdapter.setOnItemClickListner(this);
        // Created after initView; no view listener reads it during setup.
        this.mainActivityHelper = new MainActivityHelper(this);
        this.bookmarkUtils = new BookmarkUtils(this);
    }

    /**
     * Binds the views, tints the breadcrumb arrows, sets the title and breadcrumb from the intent,
     * attaches the sorted list and wires the selection and action-bar buttons.
     */
    public void initView() {
        this.imageListView = (RecyclerView) findViewById(R.id.imageListView);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.selectAllLayout = (LinearLayout) findViewById(R.id.selectAllLayout);
        this.selectAll = (ImageView) findViewById(R.id.selectAll);
        this.selectTextView = (TextView) findViewById(R.id.selectTextView);
        this.pathLabel = (TextView) findViewById(R.id.pathLable);
        this.bottomlayout = (RelativeLayout) findViewById(R.id.bottomlayout);
        this.moreOptionLayout = (LinearLayout) findViewById(R.id.moreOptionLayout);
        this.renameLayout = (TextView) findViewById(R.id.renameLayout);
        this.sendLayout = (TextView) findViewById(R.id.sendLayout);
        this.detailsLayout = (TextView) findViewById(R.id.detailsLayout);
        this.openAnotherAppLayout = (TextView) findViewById(R.id.openAnotherAppLayout);
        this.addToFavLayout = (TextView) findViewById(R.id.addToFavLayout);
        this.hiddenLayout = (LinearLayout) findViewById(R.id.hidden_layout);
        this.hiddenCopy = (LinearLayout) findViewById(R.id.hidden_copy);
        this.hiddenMove = (LinearLayout) findViewById(R.id.hidden_move);
        this.hiddenDelete = (LinearLayout) findViewById(R.id.hidden_delete);
        this.hiddenMore = (LinearLayout) findViewById(R.id.hidden_more);
        this.noMediaLayout = (LinearLayout) findViewById(R.id.noMediaLayout);
        this.storageSize = (TextView) findViewById(R.id.storageSize);
        this.homeLable = (TextView) findViewById(R.id.homeLable);
        this.albumLable = (TextView) findViewById(R.id.albumLable);
        this.arrow1 = (ImageView) findViewById(R.id.arrow1);
        this.arrow2 = (ImageView) findViewById(R.id.arrow2);
        if (this.isDarkTheme) {
            TintHelper.setTint(this.arrow1, getResources().getColor(R.color.white));
            TintHelper.setTint(this.arrow2, getResources().getColor(R.color.white));
        } else {
            TintHelper.setTint(this.arrow1, getResources().getColor(R.color.black));
            TintHelper.setTint(this.arrow2, getResources().getColor(R.color.black));
        }
        // The extra "extra_folder_name" becomes the toolbar title and album label; leaving
        // selection mode restores this title.
        if (getIntent() != null) {
            this.folderName = getIntent().getStringExtra("extra_folder_name");
            this.toolbar.setTitle(this.folderName);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Breadcrumb of three labels: the path label closes only this screen, while Home sets
            // RESULT_OK before closing so the caller can tell it apart from a plain back.
            this.homeLable.setText("Home");
            this.pathLabel.setText("Video");
            this.albumLable.setText(this.folderName);
        }
        // Four columns per row, e.g. 10 videos fill two full rows and two cells of a third.
        this.imageListView.setLayoutManager(new NpaGridLayoutManager(this, 4));
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoViewActivity.this.onBackPressed();
            }
        });
        // With a null or empty list no adapter is attached and the total size stays as laid out.
        if (imagesData != null && imagesData.size() != 0) {
            // Sorts with the default date-descending order before the adapter gets the list.
            sortByImage();
            this.videoAdapter.setMediaFileListModelsList(imagesData);
            // The cache holds as many built item views as there are items, e.g. 40 videos keep 40
            // views.
            this.imageListView.setItemViewCacheSize(imagesData.size());
            this.imageListView.setAdapter(this.videoAdapter);
            setVideoTotalSize(imagesData);
        }
        // Toggles between all and none; deselecting writes "0 / N" directly, while selecting reads
        // the count back from the adapter.
        this.selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoViewActivity.this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                VideoViewActivity.this.getSupportActionBar().setDisplayShowHomeEnabled(true);
                if (VideoViewActivity.this.isSelectAll) {
                    VideoViewActivity.this.selectAll.setImageResource(R.drawable.ic_uncheck);
                    VideoViewActivity.this.toolbar.setTitle("0 / " + VideoViewActivity.imagesData.size());
                    VideoViewActivity.this.videoAdapter.deSelectAllImages();
                    VideoViewActivity.this.isSelectAll = false;
                    return;
                }
                VideoViewActivity.this.isSelectAll = true;
                VideoViewActivity.this.selectAll.setImageResource(R.drawable.ic_checked);
                VideoViewActivity.this.videoAdapter.selectAllImages();
                // With 12 videos the title becomes "12 / 12"; setSelectedData keeps the same
                // format as single items change.
                VideoViewActivity.this.toolbar.setTitle(VideoViewActivity.this.videoAdapter.getSelectedData().size() + " / " + VideoViewActivity.imagesData.size());
            }
        });
        // Copy and move share one handler, which tells them apart by the id of the view passed in.
        this.hiddenDelete.setOnClickListener(view -> {
            showDeleteDialog();
        });
        this.hiddenCopy.setOnClickListener(view -> {
            copyAndMoveFile(hiddenCopy);
        });
        this.hiddenMove.setOnClickListener(view -> {
            copyAndMoveFile(hiddenMove);
        });
        // Opening disables the grid and recomputes which options suit the current selection;
        // closing hides both panels and enables the grid again.
        this.hiddenMore.setOnClickListener(view -> {
            if (isShowMoreLayout && bottomlayout.getVisibility() == View.VISIBLE) {
                isShowMoreLayout = false;
                moreOptionLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
                imageListView.setEnabled(true);
            } else {
                isShowMoreLayout = true;
                moreOptionLayout.setVisibility(View.VISIBLE);
                bottomlayout.setVisibility(View.VISIBLE);
                imageListView.setEnabled(false);
                showMoreDetailsDialog();
            }
        });
        // Tapping the dimmed area hides it but leaves isShowMoreLayout true, so the next tap on
        // More sees a hidden panel and opens it again.
        this.bottomlayout.setOnClickListener(view -> this.bottomlayout.setVisibility(View.GONE));
        this.albumLable.setOnClickListener(view -> {
        });
        // Closes only this screen without a result.
        this.pathLabel.setOnClickListener(view -> finish());
        this.homeLable.setOnClickListener(view -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    /**
     * Shows the select-all bar, its label and the bottom action bar for selection mode.
     */
    public void selctLongPress() {
        this.selectAllLayout.setVisibility(View.VISIBLE);
        // The select-all mark's word, hidden when selection mode was last left.
        this.selectTextView.setVisibility(View.VISIBLE);
        this.hiddenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the title, select-all mark and bars in step with the selection; size is the selected
     * count from the caller and is compared with the full list. Example: 3 of 10 gives "3 / 10"
     * with the empty mark, and 10 of 10 gives a checked mark and isSelectAll true, so the next
     * select-all tap clears all.
     */
    public void setSelectedData(int size) {
        if (this.videoAdapter.getSelectedData().size() == 0) {
            // With nothing selected and the action bar already hidden there is nothing to undo.
            if (this.hiddenLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            this.videoAdapter.removeLongPress();
            this.toolbar.setTitle(this.folderName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.isSelectAll = false;
            this.hiddenLayout.setVisibility(View.GONE);
            this.bottomlayout.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            this.selectTextView.setVisibility(View.GONE);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Compared with the full list, not with a filtered one.
            if (size != imagesData.size()) {
                this.selectAll.setImageResource(R.drawable.ic_uncheck);
                this.toolbar.setTitle(this.videoAdapter.getSelectedData().size() + " / " + imagesData.size());
                this.isSelectAll = false;
                return;
            }
            this.selectAll.setImageResource(R.drawable.ic_checked);
            this.toolbar.setTitle(this.videoAdapter.getSelectedData().size() + " / " + imagesData.size());
            this.isSelectAll = true;
        }
    }

    /**
     * Does nothing when FileUtil cannot create the recycle bin directory; otherwise the selected
     * items go to HidePhotoTask, which works from the list it is given.
     */
    public void setRecycleBinData() {
        if (FileUtil.createRecycleBinDirectory(this)) {
            ArrayList<MediaFileListModel> pathlist = this.videoAdapter.getSelectedData();
            this.moveAndCopyPath = Utils.RECYCLE_BIN_DIR;
            new HidePhotoTask(pathlist).execute(new Void[0]);
        }
    }

    /**
     * Enables details, rename and open-with only for exactly one selected item, then dims them to
     * 30% for none or several; send and bookmark stay usable for any count. Listeners are rebound
     * each call and capture the selection list of that moment.
     */
    public void showMoreDetailsDialog() {
        this.isShowMoreLayout = true;
        final ArrayList<MediaFileListModel> selectedData = this.videoAdapter.getSelectedData();
        if (selectedData == null || selectedData.size() != 1) {
            this.detailsLayout.setEnabled(false);
            this.detailsLayout.setAlpha(0.3f);
            this.renameLayout.setEnabled(false);
            this.renameLayout.setAlpha(0.3f);
            this.openAnotherAppLayout.setEnabled(false);
            this.openAnotherAppLayout.setAlpha(0.3f);
        } else {
            this.detailsLayout.setEnabled(true);
            this.detailsLayout.setAlpha(1.0f);
            this.renameLayout.setEnabled(true);
            this.renameLayout.setAlpha(1.0f);
            this.openAnotherAppLayout.setEnabled(true);
            this.openAnotherAppLayout.setAlpha(1.0f);
        }
        // Each option hides the panel after running; the selection is left as the option leaves
        // it.
        this.renameLayout.setOnClickListener(view -> {
            renameFile();
            bottomlayout.setVisibility(View.GONE);
        });
        this.sendLayout.setOnClickListener(view -> {
            shareFile();
            bottomlayout.setVisibility(View.GONE);
        });
        // One item shows its own details; otherwise the summed size and count of all items.
        this.detailsLayout.setOnClickListener(view -> {
            if (selectedData == null || selectedData.size() != 1) {
                showMultipleFileSize(selectedData);
            } else {
                showImageDetails();
            }
            bottomlayout.setVisibility(View.GONE);
        });
        this.openAnotherAppLayout.setOnClickListener(view -> {
            if (videoAdapter != null && videoAdapter.getSelectedData() != null && videoAdapter.getSelectedData().size() == 1) {
                File file = new File(((MediaFileListModel) videoAdapter.getSelectedData().get(0)).filePath);
                // Builds a content URI through the FileProvider authority named after the package
                // plus ".provider" and grants read access to the chosen app.
                Uri contentUri = FileProvider.getUriForFile(VideoViewActivity.this, getPackageName() + ".provider", file);
                Intent viewIntent = new Intent();
                viewIntent.setAction(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(contentUri, Utils.getMimeTypeFromFilePath(file.getPath()));
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(viewIntent, "Open with"));
                // Leaves selection mode after handing the file over.
                videoAdapter.removeLongPress();
                toolbar.setTitle(folderName);
                hiddenLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
            }
        });
        // Hands the selected paths to BookmarkUtils; an empty selection does nothing.
        this.addToFavLayout.setOnClickListener(view -> {
            if (videoAdapter != null && videoAdapter.getSelectedData() != null) {
                ArrayList<String> selectedVideoList = new ArrayList<>();
                for (MediaFileListModel mediaFile : videoAdapter.getSelectedData()) {
                    selectedVideoList.add(mediaFile.getFilePath());
                }
                if (selectedVideoList.size() != 0) {
                    bookmarkUtils.addToBookmarkList(selectedVideoList);
                    AppUtils.showSuccessToast(this, "Bookmarked successfully");
                    videoAdapter.removeLongPress();
                    toolbar.setTitle(folderName);
                    hiddenLayout.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(View.GONE);
                    bottomlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Dismisses the copy progress dialog stored on the activity so it is not left attached to a
     * destroyed window; the move task's dialog is held by the task itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * A bottom sheet that either moves the selection to the recycle bin (default) or deletes it;
     * the round check toggles between the two and rewrites the title and button text.
     */
    public void showDeleteDialog() {
        this.isSelectMoveToRecycleBin = true;
        final ArrayList<MediaFileListModel> selectedData = this.videoAdapter.getSelectedData();
        // Picks the dark or light sheet style from the "dark_theme" preference.
        int theme = ((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)).booleanValue() ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light;
        final BottomSheetDialog dialog = new BottomSheetDialog(this, theme);
        dialog.setContentView(R.layout.dialog_delete);
        final TextView actionCancel = dialog.findViewById(R.id.actionCancel);
        final TextView actionDelete = dialog.findViewById(R.id.actionDelete);
        final TextView titleDelete = dialog.findViewById(R.id.titleDelete);
        final ImageView selectRecycleBin = dialog.findViewById(R.id.selectRecycleBin);
        if (this.isSelectMoveToRecycleBin) {
            titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
            actionDelete.setText(getString(R.string.title_move));
            selectRecycleBin.setImageResource(R.drawable.ic_checked_round);
        } else {
            titleDelete.setText(getString(R.string.delete_file));
            actionDelete.setText(getString(R.string.delete));
            selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
        }
        selectRecycleBin.setOnClickListener(view -> {
            if (isSelectMoveToRecycleBin) {
                titleDelete.setText(getString(R.string.delete_file));
                actionDelete.setText(getString(R.string.delete));
                selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
                isSelectMoveToRecycleBin = false;
                return;
            }
            titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
            actionDelete.setText(getString(R.string.title_move));
            selectRecycleBin.setImageResource(R.drawable.ic_checked_round);
            isSelectMoveToRecycleBin = true;
        });
        // Permanent delete works file by file: each success sets Constants.delete, drops the model
        // from imagesData and the service lists, refreshes the grid and asks the media scanner to
        // rescan the path.
        actionDelete.setOnClickListener(view -> {
            if (!isSelectMoveToRecycleBin) {
                int deletedCount = 0;
                // Failures are counted only by their absence: with 5 selected and 4 deleted the
                // failure toast shows, and the undeleted file stays in the list.
                for (int i = 0; i < selectedData.size(); i++) {
                    File file = new File(((MediaFileListModel) selectedData.get(i)).getFilePath());
                    file.lastModified();
                    if (file.delete()) {
                        Constants.delete = true;
                        deletedCount++;
                        if (VideoViewActivity.imagesData != null) {
                            VideoViewActivity.imagesData.remove(selectedData.get(i));
                        }
                        // These removals use equals, so only the model objects held in the
                        // service's lists go.
                        VideoDataService.videos.remove(selectedData.get(i));
                        VideoDataService.videobuckets.remove(selectedData.get(i));
                        videoAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // On KitKat and later a scan request for the deleted path; earlier
                        // versions get a media-mounted broadcast for it.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(file);
                            intent.setData(contentUri);
                            VideoViewActivity.this.sendBroadcast(intent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));
                        }
                    }
                }
                dialog.dismiss();
                // Success toast only when every selected file was deleted.
                if (deletedCount == selectedData.size()) {
                    AppUtils.showSuccessToast(this, R.string.delete_successfully);
                } else {
                    AppUtils.showNormalToast(this, R.string.storage_delete_failed);
                }
                setVideoTotalSize(imagesData);
            } else {
                // The list shrinks later, when HidePhotoTask finishes.
                setRecycleBinData();
                dialog.dismiss();
            }
            // Both paths leave selection mode and restore the folder title.
            this.videoAdapter.removeLongPress();
            this.hiddenLayout.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.toolbar.setTitle(this.folderName);
            // Closes the screen once the folder list is empty.
            if (imagesData.size() == 0) {
                finish();
            }
        });
        actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * With FileUtil.FileOperation false only the first selected file's details are shown;
     * otherwise a property dialog covers all selected files. Any exception is printed and the
     * dialog is skipped.
     */
    public void showImageDetails() {
        final ArrayList<MediaFileListModel> list = this.videoAdapter.getSelectedData();
        try {
            if (!FileUtil.FileOperation) {
                HFile hBaseFile = new HFile();
                hBaseFile.setMode(HFile.LOCAL_MODE);
                hBaseFile.setPath(list.get(0).getFilePath());
                FileManager.showFileDetailsDialog(this, hBaseFile);
            } else {
                Futils futils = new Futils();
                ArrayList<HFile> filelist = new ArrayList<>();
                for (MediaFileListModel model : list) {
                    HFile hBaseFile2 = new HFile();
                    hBaseFile2.setMode(HFile.LOCAL_MODE);
                    hBaseFile2.setPath(model.getFilePath());
                    filelist.add(hBaseFile2);
                }
                futils.FilePropertyDialog(this, filelist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums totalFolderSize over every given path, shows it as a readable size with the item count,
     * e.g. three files of 2, 5 and 3 MB show about 10 MB and "3 Files".
     */
    public void showMultipleFileSize(ArrayList<MediaFileListModel> list) {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_mutli_image_details);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        final TextView fileSize = dialog.findViewById(R.id.fileSize);
        final TextView fileLength = dialog.findViewById(R.id.fileLength);
        TextView actionOk = dialog.findViewById(R.id.actionOk);
        long totalSize = 0;
        for (MediaFileListModel model : list) {
            HFile hBaseFile = new HFile();
            hBaseFile.setMode(HFile.LOCAL_MODE);
            hBaseFile.setPath(model.getFilePath());
            totalSize += hBaseFile.totalFolderSize();
        }
        fileSize.setText(new Futils().readableFileSize(totalSize));
        fileLength.setText(list.size() + " Files");
        actionOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the rename dialog when at least one item is selected; exceptions are swallowed.
     */
    public void renameFile() {
        try {
            if (this.videoAdapter.getSelectedData().size() > 0) {
                RenameDialog();
            }
        } catch (Exception e) {
        }
    }

    public void shareFile() {
        try {
            ArrayList<MediaFileListModel> list = this.videoAdapter.getSelectedData();
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("*/*");
            ArrayList<Uri> uri_list = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i).getFilePath());
                Uri contentUri;
                // From Android N a content URI is used, falling back to a file URI when
                // FileProvider throws, e.g. for a path outside its configured roots.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                    } catch (Exception e) {
                        contentUri = Uri.fromFile(file);
                    }
                } else {
                    contentUri = Uri.fromFile(file);
                }
                uri_list.add(contentUri);
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri_list);
            startActivity(intent);
            // Leaves selection mode; the toolbar title is not reset here.
            this.videoAdapter.removeLongPress();
            this.hiddenLayout.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the first selected item; the dialog stays open until Cancel or a successful rename.
     */
    public void RenameDialog() {
        final ArrayList<MediaFileListModel> selectedData = this.videoAdapter.getSelectedData();
        final Dialog rename_dialog = new Dialog(this);
        rename_dialog.setCancelable(false);
        rename_dialog.requestWindowFeature(1);
        // The layout depends on FileUtil.FileOperation; both must contain the views bound below.
        if (FileUtil.FileOperation) {
            rename_dialog.setContentView(R.layout.rename_filedirectory_dialog);
        } else {
            rename_dialog.setContentView(R.layout.rename_filedirectory_dialog_new);
        }
        rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        rename_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        rename_dialog.show();
        final EditText edt_rename = rename_dialog.findViewById(R.id.edt_rename);
        Button cancel = rename_dialog.findViewById(R.id.dialaog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rename_dialog.dismiss();
            }
        });
        // ext holds the whole file name and sub_ext the part after the last dot; a name without a
        // dot gives sub_ext equal to the whole name.
        final String ext = new File(selectedData.get(0).getFilePath()).getName();
        final String sub_ext = ext.substring(ext.lastIndexOf(".") + 1);
        edt_rename.setText(ext);
        // Preselects the base name: "clip.mp4" gives pos 8 - 4 = 4, selecting "clip". "video"
        // gives -1 and ".nomedia" gives 0, so neither selects anything.
        int pos = ext.length() - (sub_ext.length() + 1);
        if (pos > 0) {
            edt_rename.setSelection(0, pos);
        }
        Button ok = rename_dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first character of the trimmed input is tested against this set, so
                // "-clip" is refused while "clip-1" passes.
                Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>^*(){}%!-]");
                if (Utils.isEmptyVal(edt_rename.getText().toString())) {
                    AppUtils.showNormalToast(VideoViewActivity.this, "Enter file name");
                } else if (!pattern.matcher(String.valueOf(edt_rename.getText().toString().trim().charAt(0)).toLowerCase()).find()) {
                    String pathFile = new File(((MediaFileListModel) selectedData.get(0)).getFilePath()).getParent();
                    File from = new File(pathFile, ext);
                    // The new name always keeps the original extension, if the old name had one.
                    // Typing "a.mkv" for "clip.mp4" gives "a.mkv.mp4".
                    File to = new File(pathFile, ext.lastIndexOf(".") < 0 ? edt_rename.getText().toString().trim() : edt_rename.getText().toString().trim() + "." + sub_ext);
                    // Nothing happens and the dialog stays open if the old file is missing or
                    // renameTo fails.
                    if (from.exists() && from.renameTo(to)) {
                        ContentValues values = new ContentValues();
                        // Only these seven extensions get their MediaStore row replaced (old row
                        // deleted by _data, new row inserted with path and date); other files are
                        // renamed on disk only.
                        if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv") || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4") || sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv") || sub_ext.equalsIgnoreCase("avi")) {
                            VideoViewActivity.this.getContentResolver().delete(AppUtils.getVideoInsertUri(), "_data=?", new String[]{from.getAbsolutePath()});
                            values.put(MediaStore.Video.Media.DATA, to.getPath());
                            values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(to.lastModified()));
                            VideoViewActivity.this.getContentResolver().insert(AppUtils.getVideoInsertUri(), values);
                        }
                        // The model is updated in place and put back at index 0, so the same
                        // object keeps its slot in every list that holds it.
                        MediaFileListModel model = (MediaFileListModel) selectedData.get(0);
                        model.setFileName(to.getName());
                        model.setFilePath(to.getAbsolutePath());
                        selectedData.remove(0);
                        selectedData.add(0, model);
                        AppUtils.showSuccessToast(VideoViewActivity.this, "Rename Successfully");
                        rename_dialog.dismiss();
                        VideoViewActivity.this.videoAdapter.removeLongPress();
                        VideoViewActivity.this.hiddenLayout.setVisibility(View.GONE);
                        VideoViewActivity.this.selectAllLayout.setVisibility(View.GONE);
                        VideoViewActivity.this.toolbar.setTitle(VideoViewActivity.this.folderName);
                    }
                } else {
                    AppUtils.showNormalToast(VideoViewActivity.this, R.string.valid_name);
                }
            }
        });
    }

    /**
     * An empty selection just leaves selection mode; otherwise the bars hide but the adapter keeps
     * its selection, which the copy or move task reads later.
     */
    public void copyAndMoveFile(View v) {
        final ArrayList<MediaFileListModel> selectedData = this.videoAdapter.getSelectedData();
        if (selectedData == null || selectedData.isEmpty()) {
            this.isSelectAll = false;
            this.videoAdapter.removeLongPress();
            this.hiddenLayout.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            return;
        }
        // Only the move button sets delete_after_copy; any other view means copy.
        if (v.getId() == R.id.hidden_move) {
            this.delete_after_copy = true;
        } else {
            this.delete_after_copy = false;
        }
        this.isSelectAll = false;
        this.hiddenLayout.setVisibility(View.GONE);
        this.selectAllLayout.setVisibility(View.GONE);
        if (this.hiddenLayout != null) {
            this.hiddenLayout.setVisibility(View.GONE);
        }
        this.selectAllLayout.setVisibility(View.GONE);
        try {
            // A new dialog each time, not cancelable, with this activity as its handler.
            CopyPasteDialog fd = new CopyPasteDialog();
            fd.setHandler(this);
            fd.setIsMainActivity(false);
            fd.setCancelable(false);
            if (fd.isAdded()) {
                fd.dismiss();
            } else {
                fd.show(getSupportFragmentManager(), "FragmentDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the adapter has one or more selected items.
     */
    public boolean hasMultiSelectData() {
        return this.videoAdapter.getSelectedData() != null && this.videoAdapter.getSelectedData().size() > 0;
    }

    /**
     * Hides the selection bars and clears the select-all flag; the adapter's selection is left as
     * it is.
     */
    public void killMultiSelect(boolean b) {
        this.isSelectAll = false;
        this.hiddenLayout.setVisibility(View.GONE);
        this.selectAllLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the destination, then asks for confirmation: "Yes" starts the move or copy task
     * chosen by delete_after_copy, "No" only closes the dialog.
     */
    public void copyFileMultiSelect(String path) {
        this.moveAndCopyPath = path;
        boolean theme = ((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)).booleanValue();
        AlertDialog dialog = null;
        if (this.delete_after_copy) {
            dialog = new AlertDialog.Builder(this, !theme ? R.style.Theme_MyDialog : R.style.Theme_MyDialog_dark).setMessage(getResources().getString(R.string.move_confirmation)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int id) {
                    new PasteAsynchTask().execute((Void) null);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int which) {
                    dialog2.dismiss();
                }
            }).create();
            dialog.show();
        } else {
            dialog = new AlertDialog.Builder(this, !theme ? R.style.Theme_MyDialog : R.style.Theme_MyDialog_dark).setMessage(getResources().getString(R.string.copy_confirmation)).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int id) {
                    new CopyAsynchTask().execute((Void) null);
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog2, int which) {
                    dialog2.dismiss();
                }
            }).create();
            dialog.show();
        }
        // Runs after show(), tinting the window white or with dialog_color by the "dark_theme"
        // preference.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, !theme ? R.color.white : R.color.dialog_color)));
    }

    /**
     * Copies each selected file into moveAndCopyPath on a background thread, then restarts
     * VideoDataService and leaves selection mode.
     */
    public class CopyAsynchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Set when any exception stops the loop; items after the failing one are not copied.
         */
        boolean copyFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored on the activity, so onDestroy can dismiss it.
            VideoViewActivity.this.progressDialog = new ProgressDialog(VideoViewActivity.this, R.style.Theme_MyDialog);
            VideoViewActivity.this.progressDialog.setMessage("Wait..");
            VideoViewActivity.this.progressDialog.setCancelable(false);
            VideoViewActivity.this.progressDialog.setCanceledOnTouchOutside(false);
            VideoViewActivity.this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ArrayList<MediaFileListModel> gData = VideoViewActivity.this.videoAdapter.getSelectedData();
                System.out.println("=>>>====" + gData.size());
                // The selection is read here, after confirmation, which is why selection mode is
                // cleared only in onPostExecute.
                for (int i = 0; i < gData.size(); i++) {
                    VideoViewActivity.this.from1 = new File(gData.get(i).getFilePath());
                    // The destination is the chosen folder plus "/" plus the source file name. An
                    // existing file of the same name is overwritten by copyFile. A file already in
                    // the chosen folder is skipped.
                    VideoViewActivity.this.to1 = new File(VideoViewActivity.this.moveAndCopyPath + "/" + VideoViewActivity.this.from1.getName());
                    if (VideoViewActivity.this.to1.getCanonicalPath().equals(VideoViewActivity.this.from1.getCanonicalPath())) {
                        continue;
                    }
                    // Streams the file in 1 KB chunks; an IOException ends the whole loop.
                    VideoViewActivity.this.copyFile(VideoViewActivity.this.from1, VideoViewActivity.this.to1);

                    // Adds a MediaStore video row for the copy with its path and modification time
                    // as DATE_TAKEN.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, VideoViewActivity.this.to1.getPath());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(VideoViewActivity.this.to1.lastModified()));
                    VideoViewActivity.this.getContentResolver().insert(AppUtils.getVideoInsertUri(), values);

                    // From Android N a FileProvider URI is notified, earlier a file URI.
                    Uri contentUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(VideoViewActivity.this.getApplicationContext(), "com.manager.filemanager.provider", VideoViewActivity.this.to1);
                    } else {
                        contentUri = Uri.fromFile(VideoViewActivity.this.to1);
                    }
                    VideoViewActivity.this.getContentResolver().notifyChange(contentUri, null);
                    // Asks the media scanner to index the new copy.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri1 = Uri.fromFile(VideoViewActivity.this.to1);
                        intent.setData(contentUri1);
                        VideoViewActivity.this.sendBroadcast(intent);
                    } else {
                        VideoViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(VideoViewActivity.this.to1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.copyFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed only while the activity is not finishing and the dialog still shows.
            if (VideoViewActivity.this.progressDialog != null && !VideoViewActivity.this.isFinishing() && VideoViewActivity.this.progressDialog.isShowing()) {
                VideoViewActivity.this.progressDialog.dismiss();
            }
            // Restarts the video scan service; after one second DownloadWebPageTask waits in the
            // background for it to report completion.
            AppUtils.startService(VideoViewActivity.this, new Intent(VideoViewActivity.this, VideoDataService.class));
            new Handler().postDelayed(() -> new DownloadWebPageTask().execute(new String[0]), 1000L);
            // Clears the selection the task copied from and restores the folder title.
            VideoViewActivity.this.videoAdapter.removeLongPress();
            VideoViewActivity.this.isSelectAll = false;
            VideoViewActivity.this.selectAllLayout.setVisibility(View.GONE);
            VideoViewActivity.this.toolbar.setTitle(VideoViewActivity.this.folderName);
            VideoViewActivity.this.hiddenLayout.setVisibility(View.GONE);
            // One toast for the whole batch, based on whether any exception was seen.
            if (this.copyFailed) {
                AppUtils.showNormalToast(VideoViewActivity.this, R.string.storage_copy_failed);
            } else {
                AppUtils.showSuccessToast(VideoViewActivity.this, R.string.copy_successfully);
            }
        }
    }

    // Waits until the video data service has finished reloading
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Polls VideoDataService.isImageComplate continuously with no pause; the task ends as
            // soon as the flag is true, and its result is not used.
            while (!VideoDataService.isImageComplate) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    /**
     * Moves every selected file into moveAndCopyPath using renameTo, or a copy and delete when
     * renameTo fails, then drops the moved items from the static lists. If both fail, the file is
     * skipped and it stays in this folder's list.
     */
    public class PasteAsynchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Its own dialog, separate from the activity's progressDialog field.
         */
        ProgressDialog progressDialog;
        /**
         * Set by any failed item or by an exception; a failed item does not stop the loop, an
         * exception does.
         */
        boolean moveFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(VideoViewActivity.this, R.style.Theme_MyDialog);
            this.progressDialog.setMessage("Wait..");
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Read after confirmation, so the selection must still be in place.
                ArrayList<MediaFileListModel> gData = VideoViewActivity.this.videoAdapter.getSelectedData();
                System.out.println("=>>>====" + gData.size());
                for (int i = 0; i < gData.size(); i++) {
                    VideoViewActivity.this.from = new File(gData.get(i).getFilePath());
                    VideoViewActivity.this.to = new File(VideoViewActivity.this.moveAndCopyPath + "/" + VideoViewActivity.this.from.getName());
                    // The result of the last move is kept in the activity field, and only a
                    // successful move goes on to update MediaStore and the lists.
                    VideoViewActivity.this.ISMoveOperation_Complete = VideoViewActivity.this.from.renameTo(VideoViewActivity.this.to);
                    // The copy fallback runs only when renameTo failed and the target does not
                    // exist, so an existing file of the same name is never overwritten.
                    if (!VideoViewActivity.this.ISMoveOperation_Complete && !VideoViewActivity.this.to.exists()) {
                        VideoViewActivity.this.copyFile(VideoViewActivity.this.from, VideoViewActivity.this.to);
                        // A fallback counts only if the copy has the source's length and the
                        // source is then deleted; a 50 MB source with a 50 MB copy and a
                        // successful delete counts.
                        VideoViewActivity.this.ISMoveOperation_Complete = VideoViewActivity.this.to.length() == VideoViewActivity.this.from.length() && VideoViewActivity.this.from.delete();
                    }
                    if (!VideoViewActivity.this.ISMoveOperation_Complete) {
                        this.moveFailed = true;
                    }
                    if (VideoViewActivity.this.ISMoveOperation_Complete) {

                        // Adds a MediaStore row for the new location with its path and
                        // modification time.
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DATA, VideoViewActivity.this.to.getPath());
                        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(VideoViewActivity.this.to.lastModified()));
                        VideoViewActivity.this.getContentResolver().insert(AppUtils.getVideoInsertUri(), values);

                        Uri contentUri = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            contentUri = FileProvider.getUriForFile(VideoViewActivity.this.getApplicationContext(), "com.manager.filemanager.provider", VideoViewActivity.this.to);
                        } else {
                            contentUri = Uri.fromFile(VideoViewActivity.this.to);
                        }
                        VideoViewActivity.this.getContentResolver().notifyChange(contentUri, null);
                        // Flags a change for onResume to clear.
                        Constants.delete = true;
                        // Removed by equals from the service's static lists.
                        VideoDataService.videos.remove(gData.get(i));
                        VideoDataService.videobuckets.remove(gData.get(i));
                        // doInBackground runs off the main thread, so the adapter's list is
                        // changed and refreshed on the UI thread.
                        final MediaFileListModel moved = gData.get(i);
                        VideoViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                VideoViewActivity.imagesData.remove(moved);
                                VideoViewActivity.this.videoAdapter.notifyDataSetChanged();
                            }
                        });
                        // Asks the media scanner to index the new location.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri1 = Uri.fromFile(VideoViewActivity.this.to);
                            intent.setData(contentUri1);
                            VideoViewActivity.this.sendBroadcast(intent);
                        } else {
                            VideoViewActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(VideoViewActivity.this.to)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.moveFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runnables posted during doInBackground reach the main queue before this callback, so
            // imagesData already lacks the moved items when the total is recomputed.
            VideoViewActivity.this.setVideoTotalSize(VideoViewActivity.imagesData);
            if (this.progressDialog != null && !VideoViewActivity.this.isFinishing() && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // A callback that returns false leaves messages to Handler.handleMessage, which does
            // nothing by default.
            VideoViewActivity.handlermove = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    return false;
                }
            });
            // Same rescan and wait as after a copy.
            AppUtils.startService(VideoViewActivity.this, new Intent(VideoViewActivity.this, VideoDataService.class));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DownloadWebPageTask().execute(new String[0]);
                }
            }, 1000L);
            // Clears the selection the task moved from and restores the folder title.
            VideoViewActivity.this.videoAdapter.removeLongPress();
            VideoViewActivity.this.isSelectAll = false;
            VideoViewActivity.this.selectAllLayout.setVisibility(View.GONE);
            VideoViewActivity.this.toolbar.setTitle(VideoViewActivity.this.folderName);
            VideoViewActivity.this.hiddenLayout.setVisibility(View.GONE);
            // One toast for the batch: any failed item shows the failure text.
            if (this.moveFailed) {
                AppUtils.showNormalToast(VideoViewActivity.this, R.string.operationunsuccesful);
            } else {
                AppUtils.showSuccessToast(VideoViewActivity.this, R.string.move_successfully);
            }
        }
    }

    /**
     * Binds the eight sort buttons into fields, marks the current order and resorts once on
     * opening; each button sets sortType, moves the mark, resorts and closes.
     */
    public void showSortingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_sort_by);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        ImageView actionClose = dialog.findViewById(R.id.actionClose);
        this.ascName = (ImageView) dialog.findViewById(R.id.ascName);
        this.desName = (ImageView) dialog.findViewById(R.id.desName);
        this.ascType = (ImageView) dialog.findViewById(R.id.ascType);
        this.desType = (ImageView) dialog.findViewById(R.id.desType);
        this.ascSize = (ImageView) dialog.findViewById(R.id.ascSize);
        this.desSize = (ImageView) dialog.findViewById(R.id.desSize);
        this.ascDate = (ImageView) dialog.findViewById(R.id.ascDate);
        this.desDate = (ImageView) dialog.findViewById(R.id.desDate);
        actionClose.setOnClickListener(view -> dialog.dismiss());
        // Needs the eight fields bound above, otherwise the calls in changeSortType have no views.
        changeSortType();
        sortByImage();
        this.ascName.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_NAME_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.desName.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_NAME_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.ascType.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_TYPE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.desType.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_TYPE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.ascSize.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_SIZE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.desSize.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_SIZE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.ascDate.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_DATE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        this.desDate.setOnClickListener(view -> {
            VideoViewActivity.this.sortType = Constants.SORT_BY_DATE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Gives exactly one of the eight sort buttons the bordered background and clears the rest; an
     * unknown sortType changes nothing.
     */
    public void changeSortType() {
        switch (this.sortType) {
            case Constants.SORT_BY_NAME_ASC:
                this.ascName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_NAME_DES:
                this.ascName.setBackground(null);
                this.desName.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_SIZE_ASC:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_SIZE_DES:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_TYPE_ASC:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_TYPE_DES:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_DATE_ASC:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                this.desDate.setBackground(null);
                return;
            case Constants.SORT_BY_DATE_DES:
                this.ascName.setBackground(null);
                this.desName.setBackground(null);
                this.ascType.setBackground(null);
                this.desType.setBackground(null);
                this.ascSize.setBackground(null);
                this.desSize.setBackground(null);
                this.ascDate.setBackground(null);
                this.desDate.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
                return;
            default:
                return;
        }
    }

    /**
     * Sorts imagesData in place by sortType, then brings a shown filtered list into the same order
     * and refreshes the grid.
     */
    public void sortByImage() {
        switch (this.sortType) {
            case Constants.SORT_BY_NAME_ASC:
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        // A null name on either side returns -1, placing lhs first.
                        if (rhs.getFileName() == null || lhs.getFileName() == null) {
                            return -1;
                        }
                        return lhs.getFileName().compareTo(rhs.getFileName());
                    }
                });
                break;
            case Constants.SORT_BY_NAME_DES:
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        if (rhs.getFileName() == null || lhs.getFileName() == null) {
                            return -1;
                        }
                        return rhs.getFileName().compareTo(lhs.getFileName());
                    }
                });
                break;
            case Constants.SORT_BY_SIZE_ASC:
                // Lengths are read fresh from disk before a size sort, so values kept on the
                // models may change.
                getFileSize(imagesData);
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        // Compared as Double, e.g. 1,048,576 before 2,097,152 in ascending order.
                        Double d1 = Double.valueOf(lhs.getLength());
                        Double d2 = Double.valueOf(rhs.getLength());
                        return d1.compareTo(d2);
                    }
                });
                break;
            case Constants.SORT_BY_SIZE_DES:
                getFileSize(imagesData);
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        Double d1 = Double.valueOf(rhs.getLength());
                        Double d2 = Double.valueOf(lhs.getLength());
                        return d1.compareTo(d2);
                    }
                });
                break;
            case Constants.SORT_BY_TYPE_ASC:
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        // A null type on either side counts as equal.
                        if (rhs.getFileType() == null || lhs.getFileType() == null) {
                            return 0;
                        }
                        return lhs.getFileType().compareTo(rhs.getFileType());
                    }
                });
                break;
            case Constants.SORT_BY_TYPE_DES:
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        if (rhs.getFileType() == null || lhs.getFileType() == null) {
                            return 0;
                        }
                        return rhs.getFileType().compareTo(lhs.getFileType());
                    }
                });
                break;
            case Constants.SORT_BY_DATE_ASC:
                // An exception thrown by the sort is caught and ignored; both paths break, so this
                // case never runs on into date descending.
                try {
                    Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                        public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                            if (rhs.getFileCreatedTime() == null || lhs.getFileCreatedTime() == null) {
                                return 0;
                            }
                            return lhs.getFileCreatedTime().compareTo(rhs.getFileCreatedTime());
                        }
                    });
                    break;
                } catch (Exception e) {
                    break;
                }
            case Constants.SORT_BY_DATE_DES:
                Collections.sort(imagesData, new Comparator<MediaFileListModel>() {
                    public int compare(MediaFileListModel lhs, MediaFileListModel rhs) {
                        if (rhs.getFileCreatedTime() == null || lhs.getFileCreatedTime() == null) {
                            return 0;
                        }
                        return rhs.getFileCreatedTime().compareTo(lhs.getFileCreatedTime());
                    }
                });
                break;
        }
        // A shown filtered list takes the new order too.
        if (isFilter) Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(imagesData.indexOf(lhs), imagesData.indexOf(rhs)));
        // Runs for every sortType, also an unmatched one.
        this.videoAdapter.notifyDataSetChanged();
    }

    /**
     * Stores each file's current length on its model; File.length gives 0 for a missing file.
     * Writing the same object back with set leaves the list unchanged.
     */
    public static void getFileSize(List<MediaFileListModel> getData) {
        for (int i = 0; i < getData.size(); i++) {
            File file = new File(getData.get(i).getFilePath());
            getData.get(i).setLength(file.length());
            getData.set(i, getData.get(i));
        }
    }

    /**
     * Adds the sort, filter and search items, tints the search icon to the theme and makes this
     * activity the SearchView's query listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sorting, menu);
        // The menu gives the search item no icon (the toolbar shows its title): add may be null.
        Drawable add = DrawableCompat.wrap(menu.findItem(R.id.action_search).getIcon());
        if (add != null && this.isDarkTheme) {
            DrawableCompat.setTint(add, ContextCompat.getColor(this, R.color.white));
        } else if (add != null) {
            DrawableCompat.setTint(add, ContextCompat.getColor(this, R.color.black));
        }
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setVisible(true);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Both query callbacks below hand the text to the adapter's filter.
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sort and filter open their dialogs; every other item, including home, goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sort_by) {
            showSortingDialog();
            return true;
        } else if (id != R.id.action_filter) {
            return super.onOptionsItemSelected(item);
        } else {
            showFilterDialog();
            return true;
        }
    }

    /**
     * Filters on submit as well as on each change, so submitting repeats the last filter.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        this.videoAdapter.getFilter().filter(query);
        return true;
    }

    /**
     * Runs on every keystroke and on clearing the text.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        this.videoAdapter.getFilter().filter(newText);
        return true;
    }

    /**
     * A bottom sheet of size and date chips whose taps compute filterResult at once; OK shows it,
     * Cancel keeps it for later, and Reset shows the full list again.
     */
    public void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this, ((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)).booleanValue() ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
        dialog.setContentView(R.layout.dialog_filter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // State 3 is STATE_EXPANDED and peek height 0, so the sheet opens fully.
        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) dialog.findViewById(R.id.design_bottom_sheet));
        mBehavior.setState(3);
        mBehavior.setPeekHeight(0);
        this.sizeLayout = (FlowLayout) dialog.findViewById(R.id.sizeLayout);
        this.dateLayout = (FlowLayout) dialog.findViewById(R.id.dateLayout);
        this.oneMSize = (TextView) dialog.findViewById(R.id.oneMSize);
        this.OneToTenSize = (TextView) dialog.findViewById(R.id.OneToTenSize);
        this.TenTo100Size = (TextView) dialog.findViewById(R.id.TenTo100Size);
        this.gt100Size = (TextView) dialog.findViewById(R.id.gt100Size);
        this.Today = (TextView) dialog.findViewById(R.id.Today);
        this.ThreeDays = (TextView) dialog.findViewById(R.id.ThreeDays);
        this.SevenDays = (TextView) dialog.findViewById(R.id.SevenDays);
        this.OneMonth = (TextView) dialog.findViewById(R.id.OneMonth);
        this.SixMonth = (TextView) dialog.findViewById(R.id.SixMonth);
        // With a filter applied, the last chosen chips are highlighted again.
        if (this.isFilter) {
            changeSizeLayout();
            changeDateLayout();
        }
        // Each size chip follows the same steps: filter the date result when it has items, else
        // the full list; keep the size-only result over the full list; keep the combination as
        // filterResult.
        this.oneMSize.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectSize = 1;
            changeSizeLayout();
            // Only this chip refreshes lengths from disk; the others test the lengths already
            // stored on the models.
            getFileSize(imagesData);
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    // Under 1 MiB, that is below 1,048,576 bytes.
                    return type.getLength() < 1024L * 1024L;
                }
            };
            // Example: Today matched 5 of 20 videos; this chip then filters those 5, while
            // filterSizeResult holds every match among the 20.
            if (VideoViewActivity.this.filterDateResult == null || VideoViewActivity.this.filterDateResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterDateResult, predicate);
            }
            VideoViewActivity.this.filterSizeResult = new ArrayList();
            VideoViewActivity.this.filterSizeResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
        });
        this.OneToTenSize.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectSize = 2;
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    // From 1,048,576 bytes up to but not including 10,485,760.
                    return type.getLength() >= 1024L * 1024L && type.getLength() < 10L * 1024L * 1024L;
                }
            };
            if (VideoViewActivity.this.filterDateResult == null || VideoViewActivity.this.filterDateResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterDateResult, predicate);
            }
            VideoViewActivity.this.filterSizeResult = new ArrayList();
            VideoViewActivity.this.filterSizeResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
            changeSizeLayout();
        });
        this.TenTo100Size.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectSize = 3;
            changeSizeLayout();
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    // From 10,485,760 bytes up to but not including 104,857,600.
                    return type.getLength() >= 10L * 1024L * 1024L && type.getLength() < 100L * 1024L * 1024L;
                }
            };
            if (VideoViewActivity.this.filterDateResult == null || VideoViewActivity.this.filterDateResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterDateResult, predicate);
            }
            VideoViewActivity.this.filterSizeResult = new ArrayList();
            VideoViewActivity.this.filterSizeResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
        });
        this.gt100Size.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectSize = 4;
            changeSizeLayout();
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    // 104,857,600 bytes and above.
                    return type.getLength() >= 100L * 1024L * 1024L;
                }
            };
            if (VideoViewActivity.this.filterDateResult == null || VideoViewActivity.this.filterDateResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterDateResult, predicate);
            }
            VideoViewActivity.this.filterSizeResult = new ArrayList();
            VideoViewActivity.this.filterSizeResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
        });
        // Each date chip mirrors the size chips: narrow filterSizeResult when it has items, else
        // the full list, and keep the date-only result in filterDateResult.
        this.Today.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectDate = 1;
            changeDateLayout();
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    // Reads the modification time through HFile in local mode; its declared
                    // exceptions and a parse failure all exclude the file.
                    HFile hBaseFile = new HFile();
                    hBaseFile.setMode(HFile.LOCAL_MODE);
                    hBaseFile.setPath(type.getFilePath());
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String modifiedDay = Utils.getDate(hBaseFile.getLastModified());
                        String cutoffDay = Utils.getDate(System.currentTimeMillis());
                        // Both stamps go through Utils.getDate and back through a dd/MM/yyyy
                        // parser, so they are compared as days; "not before today" also admits
                        // later days.
                        return !sdf.parse(modifiedDay).before(sdf.parse(cutoffDay));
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
            };
            if (VideoViewActivity.this.filterSizeResult == null || VideoViewActivity.this.filterSizeResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterSizeResult, predicate);
            }
            VideoViewActivity.this.filterDateResult = new ArrayList();
            VideoViewActivity.this.filterDateResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
        });
        this.ThreeDays.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectDate = 2;
            changeDateLayout();
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    HFile hBaseFile = new HFile();
                    hBaseFile.setMode(HFile.LOCAL_MODE);
                    hBaseFile.setPath(type.getFilePath());
                    boolean is24Hour = true;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String modifiedDay = Utils.getDate(hBaseFile.getLastModified());
                        String cutoffDay = Utils.getDate(Utils.getThreeDays());
                        // Strictly after the cutoff day from Utils.getThreeDays, so files from
                        // that day itself are left out.
                        is24Hour = sdf.parse(modifiedDay).after(sdf.parse(cutoffDay));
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
                    return is24Hour;
                }
            };
            if (VideoViewActivity.this.filterSizeResult == null || VideoViewActivity.this.filterSizeResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterSizeResult, predicate);
            }
            VideoViewActivity.this.filterDateResult = new ArrayList();
            VideoViewActivity.this.filterDateResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
        });
        this.SevenDays.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectDate = 3;
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    HFile hBaseFile = new HFile();
                    hBaseFile.setMode(HFile.LOCAL_MODE);
                    hBaseFile.setPath(type.getFilePath());
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String modifiedDay = Utils.getDate(hBaseFile.getLastModified());
                        // The cutoff is now minus 604,800,000 ms; on the 10th it falls on the 3rd,
                        // so files from the 4th onward pass.
                        String cutoffDay = Utils.getDate(System.currentTimeMillis() - 7L * 24L * 60L * 60L * 1000L);
                        return sdf.parse(modifiedDay).after(sdf.parse(cutoffDay));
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
            };
            if (VideoViewActivity.this.filterSizeResult == null || VideoViewActivity.this.filterSizeResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterSizeResult, predicate);
            }
            VideoViewActivity.this.filterDateResult = new ArrayList();
            VideoViewActivity.this.filterDateResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
            changeDateLayout();
        });
        this.OneMonth.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectDate = 4;
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    HFile hBaseFile = new HFile();
                    hBaseFile.setMode(HFile.LOCAL_MODE);
                    hBaseFile.setPath(type.getFilePath());
                    boolean is24Hour = true;
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String modifiedDay = Utils.getDate(hBaseFile.getLastModified());
                        // Strictly after the cutoff day from Utils.getThisMonth.
                        String cutoffDay = Utils.getDate(Utils.getThisMonth());
                        is24Hour = sdf.parse(modifiedDay).after(sdf.parse(cutoffDay));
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
                    return is24Hour;
                }
            };
            if (VideoViewActivity.this.filterSizeResult == null || VideoViewActivity.this.filterSizeResult.size() == 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterSizeResult, predicate);
            }
            VideoViewActivity.this.filterDateResult = new ArrayList();
            VideoViewActivity.this.filterDateResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
            changeDateLayout();
        });
        this.SixMonth.setOnClickListener(view -> {
            Collection<MediaFileListModel> labled;
            VideoViewActivity.this.selectDate = 5;
            Predicate<MediaFileListModel> predicate = new Predicate<MediaFileListModel>() {
                @Override
                public boolean apply(MediaFileListModel type) {
                    HFile hBaseFile = new HFile();
                    hBaseFile.setMode(HFile.LOCAL_MODE);
                    hBaseFile.setPath(type.getFilePath());
                    try {
                        Calendar calendar = Calendar.getInstance();
                        // Calendar clamps the day: from 31 August, six months back lands on the
                        // last day of February.
                        calendar.add(Calendar.MONTH, -6);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        String modifiedDay = Utils.getDate(hBaseFile.getLastModified());
                        String cutoffDay = Utils.getDate(calendar.getTimeInMillis());
                        return sdf.parse(modifiedDay).after(sdf.parse(cutoffDay));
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
            };
            // A size result with no items means no size chip applies, the same as == 0 in the
            // other chips.
            if (VideoViewActivity.this.filterSizeResult == null || VideoViewActivity.this.filterSizeResult.size() <= 0) {
                labled = Utils.filter(imagesData, predicate);
            } else {
                labled = Utils.filter(VideoViewActivity.this.filterSizeResult, predicate);
            }
            VideoViewActivity.this.filterDateResult = new ArrayList();
            VideoViewActivity.this.filterDateResult.addAll(Utils.filter(imagesData, predicate));
            VideoViewActivity.this.filterResult = new ArrayList();
            VideoViewActivity.this.filterResult.addAll(labled);
            changeDateLayout();
        });
        final TextView cancelLayout = dialog.findViewById(R.id.cancelLayout);
        final TextView okLayout = dialog.findViewById(R.id.okLayout);
        final TextView reset = dialog.findViewById(R.id.restLayout);
        // Shows the full list again; the stored chip results and choices stay, so a later chip
        // still combines with the other kind's last result.
        reset.setOnClickListener(view -> {
            VideoViewActivity.this.videoAdapter.setMediaFileListModelsList(imagesData);
            VideoViewActivity.this.noMediaLayout.setVisibility(View.GONE);
            VideoViewActivity.this.imageListView.setVisibility(View.VISIBLE);
            VideoViewActivity.this.setVideoTotalSize(imagesData);
            VideoViewActivity.this.isFilter = false;
            dialog.dismiss();
        });
        // Results already computed by tapped chips are kept and shown at the next OK.
        cancelLayout.setOnClickListener(view -> dialog.dismiss());
        okLayout.setOnClickListener(view -> {
            VideoViewActivity.this.setFilter();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows filterResult, or the "no media" layout when it is empty, leaving the adapter's
     * previous list in place behind it.
     */
    public void setFilter() {
        this.isFilter = true;
        if (this.filterResult == null || this.filterResult.size() == 0) {
            this.imageListView.setVisibility(View.GONE);
            this.noMediaLayout.setVisibility(View.VISIBLE);
        } else {
            this.imageListView.setVisibility(View.VISIBLE);
            this.noMediaLayout.setVisibility(View.GONE);
            this.videoAdapter.setMediaFileListModelsList(this.filterResult);
        }
        // The total covers the filtered items only; an empty result hides the size label.
        setVideoTotalSize(this.filterResult);
    }

    /**
     * Paints the chosen size chip with the primary background and white text, and the other three
     * with the theme's unselected look; needs the chips bound by showFilterDialog.
     */
    public void changeSizeLayout() {
        Drawable nonSelectBg;
        int nonSelectColor;
        if (((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)).booleanValue()) {
            nonSelectBg = ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_gray_with_border);
            nonSelectColor = ContextCompat.getColor(this, R.color.md_grey_300);
        } else {
            nonSelectBg = ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_white_with_border);
            nonSelectColor = ContextCompat.getColor(this, R.color.md_grey_700);
        }
        switch (this.selectSize) {
            case 1:
                this.oneMSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                // -1 is 0xFFFFFFFF, opaque white.
                this.oneMSize.setTextColor(-1);
                this.OneToTenSize.setBackground(nonSelectBg);
                this.OneToTenSize.setTextColor(nonSelectColor);
                this.TenTo100Size.setBackground(nonSelectBg);
                this.TenTo100Size.setTextColor(nonSelectColor);
                this.gt100Size.setBackground(nonSelectBg);
                this.gt100Size.setTextColor(nonSelectColor);
                return;
            case 2:
                this.OneToTenSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.OneToTenSize.setTextColor(-1);
                this.oneMSize.setBackground(nonSelectBg);
                this.oneMSize.setTextColor(nonSelectColor);
                this.TenTo100Size.setBackground(nonSelectBg);
                this.TenTo100Size.setTextColor(nonSelectColor);
                this.gt100Size.setBackground(nonSelectBg);
                this.gt100Size.setTextColor(nonSelectColor);
                return;
            case 3:
                this.TenTo100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.TenTo100Size.setTextColor(-1);
                this.OneToTenSize.setBackground(nonSelectBg);
                this.OneToTenSize.setTextColor(nonSelectColor);
                this.oneMSize.setBackground(nonSelectBg);
                this.oneMSize.setTextColor(nonSelectColor);
                this.gt100Size.setBackground(nonSelectBg);
                this.gt100Size.setTextColor(nonSelectColor);
                return;
            case 4:
                this.gt100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.gt100Size.setTextColor(-1);
                this.OneToTenSize.setBackground(nonSelectBg);
                this.OneToTenSize.setTextColor(nonSelectColor);
                this.oneMSize.setBackground(nonSelectBg);
                this.oneMSize.setTextColor(nonSelectColor);
                this.TenTo100Size.setBackground(nonSelectBg);
                this.TenTo100Size.setTextColor(nonSelectColor);
                return;
            default:
                return;
        }
    }

    /**
     * Same painting for the five date chips, driven by selectDate.
     */
    public void changeDateLayout() {
        Drawable nonSelectBg;
        int nonSelectColor;
        if (((Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false)).booleanValue()) {
            nonSelectBg = ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_gray_with_border);
            nonSelectColor = ContextCompat.getColor(this, R.color.md_grey_300);
        } else {
            nonSelectBg = ContextCompat.getDrawable(this, R.drawable.bg_rounded_corner_white_with_border);
            nonSelectColor = ContextCompat.getColor(this, R.color.md_grey_700);
        }
        switch (this.selectDate) {
            case 1:
                this.Today.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.Today.setTextColor(-1);
                this.ThreeDays.setBackground(nonSelectBg);
                this.ThreeDays.setTextColor(nonSelectColor);
                this.SevenDays.setBackground(nonSelectBg);
                this.SevenDays.setTextColor(nonSelectColor);
                this.OneMonth.setBackground(nonSelectBg);
                this.OneMonth.setTextColor(nonSelectColor);
                this.SixMonth.setBackground(nonSelectBg);
                this.SixMonth.setTextColor(nonSelectColor);
                return;
            case 2:
                this.ThreeDays.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.ThreeDays.setTextColor(-1);
                this.Today.setBackground(nonSelectBg);
                this.Today.setTextColor(nonSelectColor);
                this.SevenDays.setBackground(nonSelectBg);
                this.SevenDays.setTextColor(nonSelectColor);
                this.OneMonth.setBackground(nonSelectBg);
                this.OneMonth.setTextColor(nonSelectColor);
                this.SixMonth.setBackground(nonSelectBg);
                this.SixMonth.setTextColor(nonSelectColor);
                return;
            case 3:
                this.SevenDays.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.SevenDays.setTextColor(-1);
                this.Today.setBackground(nonSelectBg);
                this.Today.setTextColor(nonSelectColor);
                this.ThreeDays.setBackground(nonSelectBg);
                this.ThreeDays.setTextColor(nonSelectColor);
                this.OneMonth.setBackground(nonSelectBg);
                this.OneMonth.setTextColor(nonSelectColor);
                this.SixMonth.setBackground(nonSelectBg);
                this.SixMonth.setTextColor(nonSelectColor);
                return;
            case 4:
                this.OneMonth.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.OneMonth.setTextColor(-1);
                this.Today.setBackground(nonSelectBg);
                this.Today.setTextColor(nonSelectColor);
                this.ThreeDays.setBackground(nonSelectBg);
                this.ThreeDays.setTextColor(nonSelectColor);
                this.SevenDays.setBackground(nonSelectBg);
                this.SevenDays.setTextColor(nonSelectColor);
                this.SixMonth.setBackground(nonSelectBg);
                this.SixMonth.setTextColor(nonSelectColor);
                return;
            case 5:
                this.SixMonth.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                this.SixMonth.setTextColor(-1);
                this.Today.setBackground(nonSelectBg);
                this.Today.setTextColor(nonSelectColor);
                this.ThreeDays.setBackground(nonSelectBg);
                this.ThreeDays.setTextColor(nonSelectColor);
                this.SevenDays.setBackground(nonSelectBg);
                this.SevenDays.setTextColor(nonSelectColor);
                this.OneMonth.setBackground(nonSelectBg);
                this.OneMonth.setTextColor(nonSelectColor);
                return;
            default:
                return;
        }
    }

    /**
     * Handles the storage-access tree picker: a granted tree URI is saved under "URI" and its
     * permission made persistent.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == MainActivityHelper.SAF_REQUEST_CODE) {
            Uri treeUri = null;
            String savedUri = (String) PreferencesUtils.getValueFromPreference(this, String.class, "URI", null);
            Uri oldUri = savedUri != null ? Uri.parse(savedUri) : null;
            // -1 is RESULT_OK.
            if (responseCode == -1) {
                treeUri = intent.getData();
                if (treeUri != null) {
                    PreferencesUtils.saveToPreference(this, "URI", treeUri.toString());
                }
            }
            if (responseCode != -1) {
                if (treeUri != null) {
                    PreferencesUtils.saveToPreference(this, "URI", oldUri.toString());
                }
                return;
            }
            // Masks the returned flags to read (1) and write (2), so e.g. flags 0x43 give 3.
            int takeFlags = intent.getFlags() & 3;
            getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // From Lollipop the navigation bar follows the "dark_theme" preference.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Boolean theme = (Boolean) PreferencesUtils.getValueFromPreference(this, Boolean.class, "dark_theme", false);
            if (theme.booleanValue()) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.window_background_dark));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }
        // Either flag being set clears both, e.g. Crop true and delete true both end false.
        if (Constants.Crop) {
            Constants.Crop = false;
            Constants.delete = false;
        } else if (Constants.delete) {
            Constants.Crop = false;
            Constants.delete = false;
        }
        // Redraws the grid in case shared lists changed while the screen was hidden.
        if (this.videoAdapter != null) {
            this.videoAdapter.notifyDataSetChanged();
        }
        // A list emptied elsewhere closes the screen; a null list does not.
        if (imagesData != null && imagesData.size() == 0) {
            finish();
        }
        if (Constants.fullview) {
            Constants.fullview = false;
        }
    }

    /**
     * Back first leaves selection mode, then drops an applied filter, and only then closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        // Recomputed from the full list on every back press, also when a filter stays shown.
        setVideoTotalSize(imagesData);
        if (this.hiddenLayout.getVisibility() == View.VISIBLE) {
            this.videoAdapter.removeLongPress();
            this.hiddenLayout.setVisibility(View.GONE);
            this.bottomlayout.setVisibility(View.GONE);
            this.selectAllLayout.setVisibility(View.GONE);
            this.selectTextView.setVisibility(View.GONE);
            this.toolbar.setTitle(this.folderName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else if (this.isFilter) {
            this.isFilter = false;
            this.videoAdapter.setMediaFileListModelsList(imagesData);
            this.imageListView.setVisibility(View.VISIBLE);
            this.noMediaLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Plays the tapped video: Constants.displayVideoList gets a copy of the shown list and
     * VideoPlayActivity gets the position in it as "pos".
     */
    @Override
    public void onItemClick(int pos) {
        MediaFileListModel mFile;
        if (pos >= 0) {
            // While filtering, pos indexes filterResult and must be below its size.
            if (this.isFilter) {
                if (this.filterResult.size() > 0 && pos < this.filterResult.size()) {
                    if (this.filterResult.get(pos) == null) {
                        return;
                    }
                    mFile = this.filterResult.get(pos);
                    File file = new File(mFile.getFilePath());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        try {
                            FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
                        } catch (Exception e) {
                            Uri.fromFile(file);
                        }
                    } else {
                        Uri.fromFile(file);
                    }
                    // A new list each tap, so the player sees the order shown now.
                    Constants.displayVideoList = new ArrayList<>();
                    Constants.displayVideoList.addAll(this.filterResult);
                    Intent i = new Intent(this, VideoPlayActivity.class);
                    i.putExtra("pos", pos);
                    startActivity(i);
                }
            } else if (imagesData != null && imagesData.size() > 0) {
                // A null entry at pos opens nothing.
                if (imagesData.get(pos) == null) {
                    return;
                }
                mFile = imagesData.get(pos);
                File file2 = new File(mFile.getFilePath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        FileProvider.getUriForFile(this, getPackageName() + ".provider", file2);
                    } catch (Exception e) {
                        Uri.fromFile(file2);
                    }
                } else {
                    Uri.fromFile(file2);
                }
                Constants.displayVideoList = new ArrayList<>();
                Constants.displayVideoList.addAll(imagesData);
                Intent playIntent = new Intent(this, VideoPlayActivity.class);
                playIntent.putExtra("pos", pos);
                startActivity(playIntent);
            }
        }
    }

    /**
     * Moves each given file into the recycle bin, records binned name to original path in the
     * "recycle_bin_data" preference, then refreshes the list.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        /**
         * Keeps the reference passed in; the first assignment in the constructor is replaced at
         * once.
         */
        ArrayList<MediaFileListModel> patharraylist;
        ProgressDialog progress = new ProgressDialog(VideoViewActivity.this, R.style.Theme_MyDialog);
        Gson gson;

        public HidePhotoTask(ArrayList<MediaFileListModel> pathlist) {
            this.patharraylist = new ArrayList<>();
            this.patharraylist = pathlist;
            this.gson = new Gson();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progress.setMessage("Loading...");
            // Style 0 is ProgressDialog.STYLE_SPINNER.
            this.progress.setProgressStyle(0);
            this.progress.setIndeterminate(false);
            this.progress.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Starts from the saved map, so the origins of files binned earlier are kept.
            HashMap<String, String> recycle_bin_data = this.gson.fromJson((String) PreferencesUtils.getValueFromPreference(VideoViewActivity.this, String.class, "recycle_bin_data", "{}"), new TypeToken<HashMap<String, String>>() {
            }.getType());
            for (int i = 0; i < this.patharraylist.size(); i++) {
                File sourceLocation = new File(this.patharraylist.get(i).getFilePath());
                // Read before the move, then handed to VideoDataService.deleteImage with the
                // model.
                long dateAdded = sourceLocation.lastModified();
                File to = new File(Utils.RECYCLE_BIN_PATH + sourceLocation.getName());
                // A name clash gets the current milliseconds as a prefix, e.g. "clip.mp4" becomes
                // "<millis>clip.mp4", so nothing already binned is overwritten.
                if (to.exists()) {
                    to = new File(Utils.RECYCLE_BIN_PATH + System.currentTimeMillis() + sourceLocation.getName());
                }
                boolean moveFilefaster = sourceLocation.renameTo(to);
                // Runs whether or not the move below succeeds.
                VideoDataService.deleteImage(dateAdded, this.patharraylist.get(i));
                // A successful rename drops the MediaStore row for the old path and records where
                // the file came from.
                if (moveFilefaster) {
                    try {
                        VideoViewActivity.this.getContentResolver().delete(AppUtils.getVideoInsertUri(), "_data=?", new String[]{sourceLocation.getPath()});
                        recycle_bin_data.put(to.getName(), sourceLocation.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Otherwise the file is copied in, the row and map entry updated and the
                    // source deleted; an IOException skips only that file.
                    try {
                        VideoViewActivity.this.copyFile(sourceLocation, to);
                        VideoViewActivity.this.getContentResolver().delete(AppUtils.getVideoInsertUri(), "_data=?", new String[]{sourceLocation.getPath()});
                        recycle_bin_data.put(to.getName(), sourceLocation.getAbsolutePath());
                        sourceLocation.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // The merged map is stored as JSON under "recycle_bin_data".
            PreferencesUtils.saveToPreference(VideoViewActivity.this, "recycle_bin_data", this.gson.toJson(recycle_bin_data, type));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Dismissed only while the activity is not finishing; any exception in the refresh
                // below is ignored.
                if (this.progress != null && !VideoViewActivity.this.isFinishing() && this.progress.isShowing()) {
                    this.progress.dismiss();
                }
                AppUtils.startService(VideoViewActivity.this, new Intent(VideoViewActivity.this, VideoDataService.class));
                // After a rescan (copy or move here restarts the service) imagesData is no longer
                // the bucket's list that deleteImage edits, so the binned items are dropped here.
                VideoViewActivity.imagesData.removeAll(this.patharraylist);
                VideoViewActivity.this.videoAdapter.setMediaFileListModelsList(VideoViewActivity.imagesData);
                VideoViewActivity.this.videoAdapter.notifyDataSetChanged();
                VideoViewActivity.this.videoAdapter.removeLongPress();
                VideoViewActivity.this.selectAllLayout.setVisibility(View.GONE);
                VideoViewActivity.this.bottomlayout.setVisibility(View.GONE);
                VideoViewActivity.this.setVideoTotalSize(VideoViewActivity.imagesData);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies source to dest in 1 KB chunks; a missing source returns without creating dest, and IO
     * errors reach the caller after both streams close.
     */
    private void copyFile(File source, File dest) throws IOException {
        if (source.exists()) {
            try (InputStream is = new FileInputStream(source);
                 OutputStream os = new FileOutputStream(dest)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int length = is.read(buffer);
                    // read gives -1 at end of file; a 2,500-byte file takes reads of 1,024, 1,024
                    // and 452 bytes, then stops.
                    if (length <= 0) {
                        return;
                    }
                    os.write(buffer, 0, length);
                }
            }
        }
    }

    /**
     * Shows the summed stored lengths of arr, or hides the label when the sum is 0 or the list is
     * null or empty; lengths are not reread from disk.
     */
    public void setVideoTotalSize(ArrayList<MediaFileListModel> arr) {
        double total = 0.0d;
        if (arr != null && arr.size() > 0) {
            for (MediaFileListModel model : arr) {
                total += model.getLength();
            }
        }
        if (total > 0.0d) {
            this.storageSize.setVisibility(View.VISIBLE);
            // The double sum is cast back to long, e.g. 3,000,000 and 2,000,000 bytes give
            // 5,000,000 for Utils.formateSize.
            this.storageSize.setText(Utils.formateSize((long) total));
            return;
        }
        this.storageSize.setVisibility(View.GONE);
    }
}
