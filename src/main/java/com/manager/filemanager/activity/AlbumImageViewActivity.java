/*
 * Shows one image album in a four-column grid and lets the user select images to copy, move,
 * delete, bin, rename, share, bookmark or inspect them, with sorting, a size and date filter, and
 * text search. The album comes from the static imagesData list, which must be filled before launch
 * because initView binds it. Later moves and deletes repoint that list at the album's bucket list
 * inside LoadDataService, whose static maps, bucket lists and image list this class edits
 * directly. The selection bar (hiddenLayout) marks selection mode; each action reads the adapter's
 * current selection and then ends the mode through removeLongPress and by hiding the bars. Move,
 * copy and bin run as AsyncTasks that restart LoadDataService and, a second later, start
 * DownloadWebPageTask, which waits for the reload and rebinds the grid to the reloaded bucket.
 */
package com.manager.filemanager.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.manager.filemanager.Adapters.ImageAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.LoadDataService;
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
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import jcifs.smb.SmbException;

/**
 * Acts as the grid's tap listener, where onItemClick opens the full-screen viewer. It is also the
 * toolbar search listener and passes each query to the adapter's filter.
 */
public class AlbumImageViewActivity extends BaseActivity implements OnItemClickListner, SearchView.OnQueryTextListener {

    RecyclerView imageListView;
    ImageAdapter imageAdapter;
    /**
     * Static, so every instance and every caller share one list. setData fills it before launch.
     * The delete, move and reload code reassign it to LoadDataService's bucket list for this
     * album, so edits to that bucket show here.
     */
    public static ArrayList<MediaFileListModel> imagesData;
    String folderName;
    Toolbar toolbar;
    /**
     * hiddenLayout is the selection action bar. setSelectedData and onBackPressed test its
     * visibility to tell whether selection mode is on.
     */
    LinearLayout hiddenLayout, hiddenCopy, hiddenMove, hiddenDelete, hiddenMore, selectAllLayout, noMediaLayout;
    /**
     * Hosts the more-options panel. It is shown together with moreOptionLayout and hidden by most
     * actions once they finish.
     */
    RelativeLayout bottomlayout;
    /**
     * True only while every image is marked through the select-all control. It decides which way
     * that control toggles next and is reset whenever selection ends.
     */
    private boolean isSelectAll = false;
    ImageView selectAll, arrow1, arrow2;
    TextView selectTextView;
    TextView pathLabel;
    LinearLayout moreOptionLayout;
    TextView renameLayout, sendLayout, detailsLayout, openAnotherAppLayout, addToFavLayout;
    /**
     * Per-file source and target, rewritten on the worker thread for each file. PasteAsynchTask
     * uses from and to; CopyAsynchTask uses from1 and to1.
     */
    File from, to, from1, to1;
    /**
     * Set by copyAndMoveFile from the tapped button, true for move. copyFileMultiSelect reads it
     * to choose between PasteAsynchTask and CopyAsynchTask.
     */
    boolean delete_after_copy;
    /**
     * Result of the latest single-file rename in PasteAsynchTask. It is true only if the target
     * did not exist and renameTo succeeded.
     */
    boolean ISMoveOperation_Complete = false;
    /**
     * Destination folder. Each task builds a target as this path plus "/" plus the file name.
     * copyFileMultiSelect sets it, or setRecycleBinData sets it to Utils.RECYCLE_BIN_DIR.
     */
    String moveAndCopyPath;
    TextView storageSize, homeLable, albumLable;
    /**
     * Static handler assigned after a move finishes. Its callback returns false for every message.
     */
    public static Handler handlermove;
    private BookmarkUtils bookmarkUtils;
    /**
     * Active sort order, one of the Constants.SORT_BY_* values. It stays descending date until the
     * sort dialog changes it, and sortByImage applies it on the first bind.
     */
    int sortType = Constants.SORT_BY_DATE_DES; //By descending Date
    ImageView ascName, ascType, ascSize, ascDate, desName, desType, desSize, desDate;
    MainActivityHelper mainActivityHelper;
    FlowLayout sizeLayout, dateLayout;
    TextView oneMSize, OneToTenSize, TenTo100Size, gt100Size, Today, ThreeDays, SevenDays, OneMonth, SixMonth;
    /**
     * The chip chosen in the filter sheet: selectSize runs 1 to 4 (under 1 MB up to over 100 MB)
     * and selectDate runs 1 to 5 (today up to six months). The start value 0 matches no case in
     * changeSizeLayout or changeDateLayout, so no chip is highlighted.
     */
    int selectSize, selectDate;
    /**
     * Each list holds the images that pass only its own last chosen test, computed over all of
     * imagesData. When the other criterion is picked, a non-empty list here becomes the base, so
     * the two tests combine.
     */
    List<MediaFileListModel> filterDateResult = new ArrayList<>(), filterSizeResult = new ArrayList<>();
    /**
     * Combined result of the latest chip tap. setFilter shows it; while isFilter is true it is
     * sorted along with the album and passed to the full-screen viewer.
     */
    ArrayList<MediaFileListModel> filterResult = new ArrayList<>();
    /**
     * Set by setFilter and cleared by reset and by back. While true, sortByImage also reorders
     * filterResult and onItemClick opens images from filterResult.
     */
    boolean isFilter = false;
    /**
     * Read once in onCreate from the theme engine key. Several methods instead read the
     * "dark_theme" preference into a local variable of the same name.
     */
    boolean isDarkTheme;
    /**
     * Mode chosen in the delete sheet: true moves the selection to the recycle bin, false deletes
     * it permanently. showDeleteDialog resets it to true each time it opens.
     */
    boolean isSelectMoveToRecycleBin = true;
    /**
     * Writes the static list, so the call works on any instance, even one the system has not
     * started. initView reads the list when the activity is created.
     */
    public void setData(ArrayList<MediaFileListModel> data) {
        imagesData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);
        // The adapter and its click listener must exist before initView, which binds the adapter
        // and wires selection controls that call into it.
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setOnItemClickListner(this);
        bookmarkUtils = new BookmarkUtils(this);
        mainActivityHelper = new MainActivityHelper(this);
        // Computed before initView because initView tints the breadcrumb arrows from it.
        isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        initView();
    }

    /**
     * Looks up every view, sets the toolbar title and breadcrumb from the intent, binds the grid
     * and registers the listeners. It runs once, from onCreate.
     */
    public void initView() {
        imageListView = findViewById(R.id.imageListView);
        toolbar = findViewById(R.id.toolbar);
        selectAllLayout = findViewById(R.id.selectAllLayout);
        selectAll = findViewById(R.id.selectAll);
        selectTextView = findViewById(R.id.selectTextView);
        pathLabel = findViewById(R.id.pathLable);
        bottomlayout = findViewById(R.id.bottomlayout);
        moreOptionLayout = findViewById(R.id.moreOptionLayout);
        renameLayout = findViewById(R.id.renameLayout);
        sendLayout = findViewById(R.id.sendLayout);
        detailsLayout = findViewById(R.id.detailsLayout);
        openAnotherAppLayout = findViewById(R.id.openAnotherAppLayout);
        addToFavLayout = findViewById(R.id.addToFavLayout);
        hiddenLayout = findViewById(R.id.hidden_layout);
        hiddenCopy = findViewById(R.id.hidden_copy);
        hiddenMove = findViewById(R.id.hidden_move);
        hiddenDelete = findViewById(R.id.hidden_delete);
        hiddenMore = findViewById(R.id.hidden_more);
        noMediaLayout = findViewById(R.id.noMediaLayout);
        storageSize = findViewById(R.id.storageSize);
        homeLable = findViewById(R.id.homeLable);
        albumLable = findViewById(R.id.albumLable);
        arrow1 = findViewById(R.id.arrow1);
        arrow2 = findViewById(R.id.arrow2);

        // The arrows are white on the dark theme and black otherwise, so they contrast with the
        // background.
        if (isDarkTheme) {
            TintHelper.setTint(arrow1, getResources().getColor(R.color.white));
            TintHelper.setTint(arrow2, getResources().getColor(R.color.white));
        } else {
            TintHelper.setTint(arrow1, getResources().getColor(R.color.black));
            TintHelper.setTint(arrow2, getResources().getColor(R.color.black));
        }
        RelativeLayout bannerLayout = findViewById(R.id.bannerAdLayout);



        // The name from "extra_folder_name" becomes the toolbar title and the album crumb. It is
        // the title restored whenever selection mode ends, and the bucket name DownloadWebPageTask
        // looks up.
        if (getIntent() != null) {
            folderName = getIntent().getStringExtra("extra_folder_name");
            toolbar.setTitle(folderName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            homeLable.setText("Home");
            pathLabel.setText("Images");
            albumLable.setText(folderName);
        }

        // Four columns per row, laid out by the project's NpaGridLayoutManager.
        imageListView.setLayoutManager(new NpaGridLayoutManager(this, 4));
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The adapter is attached only for a non-empty list; with a null or empty one the grid
        // stays blank. onResume closes the activity when the list is empty but not null.
        if (imagesData != null && imagesData.size() != 0) {
            if (imagesData.size() >= 2) {
                MediaFileListModel imagesDatas = imagesData.get(1);
            }
            // Sorting comes before binding, so the first draw already uses sortType, which is
            // descending date by default.
            sortByImage();
            imageAdapter.setMediaFileListModelsList(imagesData);
            imageListView.setAdapter(imageAdapter);
            setImageTotalSize(imagesData);
        }

        // Toggles between marking every image and clearing all marks. The toolbar title shows
        // selected over total, for example "0 / 24" after clearing a 24-image album.
        selectAllLayout.setOnClickListener(view -> {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            if (isSelectAll) {                                      //////////// unselected all selected images ////////////
                selectAll.setImageResource(R.drawable.ic_uncheck);
                toolbar.setTitle("0" + " / " + imagesData.size());
                imageAdapter.deSelectAllImages();
                isSelectAll = false;
            } else {//////////// selected all images ////////////
                isSelectAll = true;
                selectAll.setImageResource(R.drawable.ic_checked);
                if (imageAdapter.getSelectedData() != null && imagesData != null) {
                    toolbar.setTitle(imageAdapter.getSelectedData().size() + " / " + imagesData.size());
                } else {
                    toolbar.setTitle("0 / 0");
                }
                imageAdapter.selectAllImages();
            }
        });

        // Copy and move share copyAndMoveFile, which tells them apart by the id of the view passed
        // in.
        hiddenDelete.setOnClickListener(view -> {
            showDeleteDialog();
        });

        hiddenCopy.setOnClickListener(view -> {
            copyAndMoveFile(hiddenCopy);
        });

        hiddenMove.setOnClickListener(view -> {
            copyAndMoveFile(hiddenMove);
        });

        // Opens or closes the more-options panel. While it is open the grid is disabled, and
        // showMoreDetailsDialog updates which actions fit the current selection.
        hiddenMore.setOnClickListener(view -> {
            if (isShowMoreLayout) {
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

        // A tap on the panel's backdrop only hides the backdrop.
        bottomlayout.setOnClickListener(view -> {
            bottomlayout.setVisibility(View.GONE);
        });


        albumLable.setOnClickListener(view -> {

        });

        // The "Images" crumb goes back one screen without setting a result, so the caller receives
        // the default RESULT_CANCELED.
        pathLabel.setOnClickListener(view -> {
            finish();

        });
        // The "Home" crumb finishes with RESULT_OK and an empty intent, which lets the caller tell
        // it apart from an ordinary back.
        homeLable.setOnClickListener(view -> {


            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();

        });

    }

    /**
     * Enters selection mode by showing the select-all control and the selection bar. The adapter
     * keeps track of which images are marked.
     */
    public void selctLongPress() {
        selectAllLayout.setVisibility(View.VISIBLE);
        // The select-all mark's word, hidden when selection mode was last left.
        selectTextView.setVisibility(View.VISIBLE);
        hiddenLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Whether the more-options panel is open. Only the more button flips it.
     */
    boolean isShowMoreLayout = false;

    /**
     * Called with a position after the marks change; it refreshes the title and the select-all
     * icon. An empty selection while the selection bar is visible ends selection mode. For a
     * 24-image album with 3 marked, position 3 gives "3 / 24" and an unchecked icon; only position
     * 24 shows it checked.
     */
    public void setSelectedData(int position) {
        if (imageAdapter.getSelectedData().size() == 0) {
            if (hiddenLayout.getVisibility() == View.VISIBLE) {
                imageAdapter.removeLongPress();
                toolbar.setTitle(folderName);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                isSelectAll = false;
                hiddenLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                selectTextView.setVisibility(View.GONE);
            }
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The position is compared with imagesData, not with filterResult, even while a filter
            // is shown.
            if (position != imagesData.size()) {
                toolbar.setTitle(imageAdapter.getSelectedData().size() + " / " + imagesData.size());
                selectAll.setImageResource(R.drawable.ic_uncheck);
                isSelectAll = false;
            } else {
                toolbar.setTitle(imageAdapter.getSelectedData().size() + " / " + imagesData.size());
                selectAll.setImageResource(R.drawable.ic_checked);
                isSelectAll = true;
            }
        }
    }

    /**
     * Prepares the more-options panel for the current selection. Details, rename and open-with are
     * enabled at full opacity only for exactly one image; otherwise they are disabled and dimmed
     * to 0.3. Send and bookmark stay active. The listeners are registered again on every call, so
     * each opening uses a fresh selection.
     */
    public void showMoreDetailsDialog() {
        ArrayList<MediaFileListModel> arrayList = imageAdapter.getSelectedData();
        if (arrayList != null && arrayList.size() == 1) {
            detailsLayout.setEnabled(true);
            detailsLayout.setAlpha(1f);
            renameLayout.setEnabled(true);
            renameLayout.setAlpha(1f);
            openAnotherAppLayout.setEnabled(true);
            openAnotherAppLayout.setAlpha(1f);
        } else {
            detailsLayout.setEnabled(false);
            detailsLayout.setAlpha(0.3f);
            renameLayout.setEnabled(false);
            renameLayout.setAlpha(0.3f);
            openAnotherAppLayout.setEnabled(false);
            openAnotherAppLayout.setAlpha(0.3f);
        }

        // Rename and send hide the panel after acting. Rename works only on the first selected
        // image.
        renameLayout.setOnClickListener(view -> {
            renameFile();
            bottomlayout.setVisibility(View.GONE);
        });

        sendLayout.setOnClickListener(view -> {
            shareFile();
            bottomlayout.setVisibility(View.GONE);
        });

        // Uses the selection captured when the panel was opened, not the selection at click time.
        detailsLayout.setOnClickListener(view -> {
            if (arrayList != null && arrayList.size() == 1) {
                showImageDetails();
            } else {
                showMultipleFileSize(arrayList);
            }
            bottomlayout.setVisibility(View.GONE);
        });

        // Opens the single selected image in another app through a FileProvider content URI, with
        // authority package name plus ".provider" and read access granted. It then leaves
        // selection mode.
        openAnotherAppLayout.setOnClickListener(view -> {
            if (imageAdapter != null && imageAdapter.getSelectedData() != null && imageAdapter.getSelectedData().size() == 1) {
                File file = new File(imageAdapter.getSelectedData().get(0).getFilePath());
                Uri fileURi = FileProvider.getUriForFile(AlbumImageViewActivity.this, getPackageName() + ".provider", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(fileURi, Utils.getMimeTypeFromFilePath(file.getPath()));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Open with"));

                imageAdapter.removeLongPress();
                toolbar.setTitle(folderName);
                hiddenLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
            }
        });

        // Bookmarks every selected path through BookmarkUtils. With nothing selected there is no
        // bookmark and no toast, and selection mode stays on.
        addToFavLayout.setOnClickListener(view -> {
            if (imageAdapter != null && imageAdapter.getSelectedData() != null) {
                ArrayList<String> listArray = new ArrayList<>();
                for (MediaFileListModel mediaFileListModel : imageAdapter.getSelectedData()) {
                    listArray.add(mediaFileListModel.getFilePath());
                }
                if (listArray.size() != 0) {
                    bookmarkUtils.addToBookmarkList(listArray);
                    AppUtils.showSuccessToast(AlbumImageViewActivity.this,"Bookmarked successfully");
                    imageAdapter.removeLongPress();
                    toolbar.setTitle(folderName);
                    hiddenLayout.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(View.GONE);
                    bottomlayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Bins the current selection on a background task, but only once
     * FileUtil.createRecycleBinDirectory reports the bin folder ready; otherwise nothing happens.
     * HidePhotoTask builds its targets from Utils.RECYCLE_BIN_PATH, not from moveAndCopyPath.
     */
    public void setRecycleBinData() {

        if (FileUtil.createRecycleBinDirectory(AlbumImageViewActivity.this)) {
            ArrayList<MediaFileListModel> selected_images = imageAdapter.getSelectedData();
            moveAndCopyPath = Utils.RECYCLE_BIN_DIR;
            new HidePhotoTask(selected_images).execute();
        }
    }

    /**
     * Shows a bottom sheet that bins or permanently deletes the current selection. The round check
     * toggles the mode and relabels the title and the button; the action button carries out the
     * chosen mode.
     */
    public void showDeleteDialog() {
        isSelectMoveToRecycleBin = true;
        ArrayList<MediaFileListModel> selected_images = imageAdapter.getSelectedData();
        // The theme is read here from the "dark_theme" preference, shadowing the field.
        boolean isDarkTheme = (Boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, isDarkTheme ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
        bottomSheetDialog.setContentView(R.layout.dialog_delete);
        // The actionCancel view becomes permanentDelete and only dismisses the sheet. The
        // actionDelete view becomes moveToRecycleBin and runs whichever mode is chosen.
        TextView permanentDelete = bottomSheetDialog.findViewById(R.id.actionCancel);
        TextView moveToRecycleBin = bottomSheetDialog.findViewById(R.id.actionDelete);
        TextView titleDelete = bottomSheetDialog.findViewById(R.id.titleDelete);
        ImageView selectRecycleBin = bottomSheetDialog.findViewById(R.id.selectRecycleBin);
        // The flag was just set to true, so the sheet always opens in bin mode.
        if (isSelectMoveToRecycleBin) {
            titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
            moveToRecycleBin.setText(getString(R.string.title_move));
            selectRecycleBin.setImageResource(R.drawable.ic_checked_round);
        } else {
            titleDelete.setText(getString(R.string.delete_file));
            moveToRecycleBin.setText(getString(R.string.delete));
            selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
        }
        selectRecycleBin.setOnClickListener(v -> {
            if (isSelectMoveToRecycleBin) {
                titleDelete.setText(getString(R.string.delete_file));
                moveToRecycleBin.setText(getString(R.string.delete));
                selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
                isSelectMoveToRecycleBin = false;
            } else {
                titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
                moveToRecycleBin.setText(getString(R.string.title_move));
                selectRecycleBin.setImageResource(R.drawable.ic_checked_round);
                isSelectMoveToRecycleBin = true;
            }
        });
        // The selection was captured when the sheet opened, so the action applies to the images
        // selected at that moment.
        moveToRecycleBin.setOnClickListener(v -> {
            ArrayList<MediaFileListModel> newList = null;
            // Permanent path: each file is deleted directly. On success it is removed from
            // LoadDataService's date map, its album bucket list and the global image list, and the
            // media scanner is told about the path.
            if (!isSelectMoveToRecycleBin) {
                for (int i = 0; i < selected_images.size(); i++) {
                    File file = new File(selected_images.get(i).getFilePath());
                    // Read before delete, because File.lastModified returns 0 for a missing file
                    // and the time is needed to build the date-map key.
                    long lastModified = file.lastModified();
                    boolean isDeleted = file.delete();
                    if (isDeleted) {
                        // The key holds the month abbreviation, day, year and an AM/PM marker, so
                        // one day's morning and afternoon images fall under separate keys. Its
                        // text depends on the default locale.
                        SimpleDateFormat sdr = new SimpleDateFormat("MMM dd,yyyy-a");
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(lastModified);
                        String _bucketNameInMap = sdr.format(cal.getTime());
                        //update hashmap when delete image
                        if (LoadDataService.imagesDataHashMap.containsKey(_bucketNameInMap)) {
                            ArrayList<MediaFileListModel> images = LoadDataService.imagesDataHashMap.get(_bucketNameInMap);
                            if (images.contains(selected_images.get(i))) {
                                images.remove(selected_images.get(i));
                            }
                            LoadDataService.imagesDataHashMap.put(_bucketNameInMap, images);
                            // The count is stored as "<n>,0", where n is the number of images left
                            // under that key; with 7 left it is "7,0".
                            int image = 0;
                            for (int j = 0; j < images.size(); j++) {
                                image = image + 1;
                            }
                            LoadDataService.count.put(_bucketNameInMap, image + ",0");
                        }

                        // A probe FolderData that carries only the bucket name is looked up with
                        // contains and indexOf, so the match relies on FolderData.equals.
                        FolderData folderData = new FolderData();
                        folderData.setBucketName(selected_images.get(i).getFolderName());
                        if (LoadDataService.buckets.contains(folderData)) {
                            int index = LoadDataService.buckets.indexOf(folderData);
                            // newList is the bucket's own list, so removing from it changes
                            // LoadDataService's data in place.
                            newList = ((FolderData) LoadDataService.buckets.get(index)).getImagesData();
                            if (newList.contains(selected_images.get(i))) {
                                newList.remove(selected_images.get(i));
                            }
                        } else {
                            newList = null;
                        }
                        // Flags a deletion for other screens; this activity's onResume clears the
                        // flag.
                        Constants.delete = true;
                        LoadDataService.images.remove(selected_images.get(i));
                        imageAdapter.notifyDataSetChanged();
                        bottomSheetDialog.dismiss();
                        try {
                            // On API 19 and up, a scan request for the deleted path lets the media
                            // store drop its entry. Older releases get a media-mounted broadcast
                            // instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri contentUri = Uri.fromFile(file);
                                mediaScanIntent.setData(contentUri);
                                sendBroadcast(mediaScanIntent);
                            } else {
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file)));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppUtils.showSuccessToast(AlbumImageViewActivity.this,R.string.delete_successfully);
                // imagesData is pointed at the bucket list found for the last file handled, and
                // the shown total is recomputed from it.
                imagesData = newList;
                setImageTotalSize(imagesData);
            } else {
                // Bin path: the move itself runs in HidePhotoTask.
                setRecycleBinData();
                bottomSheetDialog.dismiss();
            }
            // Both paths leave selection mode and restore the album title.
            imageAdapter.removeLongPress();
            hiddenLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            toolbar.setTitle(folderName);
        });
        permanentDelete.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * With FileUtil.FileOperation off, shows the file-details dialog for the first selected image
     * only. With it on, builds a local HFile for each selected image and shows one properties
     * dialog for all of them. Any exception is printed and no dialog appears.
     */
    public void showImageDetails() {
        ArrayList<MediaFileListModel> selectedImages = imageAdapter.getSelectedData();
        try {
            if (!FileUtil.FileOperation) {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(selectedImages.get(0).getFilePath());
                FileManager.showFileDetailsDialog(AlbumImageViewActivity.this, hFile);
            } else {
                Futils futils = new Futils();
                ArrayList<HFile> arrHFile = new ArrayList<>();
                for (MediaFileListModel selectedImage : selectedImages) {
                    HFile hFile = new HFile();
                    hFile.setMode(HFile.LOCAL_MODE);
                    hFile.setPath(selectedImage.getFilePath());
                    arrHFile.add(hFile);
                }
                futils.FilePropertyDialog(AlbumImageViewActivity.this, arrHFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable dialog with the combined size and the count of the given images; only
     * OK closes it. Each size comes from HFile.totalFolderSize on a local HFile, and the sum is
     * formatted by Futils.readableFileSize. Three images show as "3 Files".
     */
    public void showMultipleFileSize(ArrayList<MediaFileListModel> selectedImages) {
        final Dialog dialog = new Dialog(AlbumImageViewActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mutli_image_details);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        TextView dialogValue = dialog.findViewById(R.id.fileSize);
        TextView totalfiles = dialog.findViewById(R.id.fileLength);
        TextView actionOk = dialog.findViewById(R.id.actionOk);

        long size = 0;
        for (MediaFileListModel selectedImage : selectedImages) {
            HFile hFile = new HFile();
            hFile.setMode(HFile.LOCAL_MODE);
            hFile.setPath(selectedImage.getFilePath());
            size = size + hFile.totalFolderSize();
        }
        dialogValue.setText(new Futils().readableFileSize(size));
        totalfiles.setText(selectedImages.size() + " Files");

        actionOk.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Opens the rename dialog when at least one image is selected. Exceptions are discarded.
     */
    public void renameFile() {
        try {
            if (imageAdapter != null) {
                ArrayList<MediaFileListModel> selectedImages = imageAdapter.getSelectedData();
                if (selectedImages != null && selectedImages.size() > 0) {
                    RenameDialog(selectedImages);
                }
            }
        } catch (Exception e) {
        }
    }

    public void shareFile() {
        try {
            ArrayList<MediaFileListModel> selectedImages = imageAdapter.getSelectedData();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND_MULTIPLE);
            share.setType("*/*");
            ArrayList<Uri> files = new ArrayList<>();

            for (int i = 0; i < selectedImages.size(); i++) {
                File file = new File(selectedImages.get(i).getFilePath());
                Uri fileURi;
                // From Android N on, a FileProvider content URI is used. If getUriForFile throws,
                // as it does for a path outside the provider's configured roots, the code falls
                // back to a file URI. Earlier releases use the file URI directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        fileURi = FileProvider.getUriForFile(AlbumImageViewActivity.this, getPackageName() + ".provider", file);
                    } catch (Exception ex) {
                        fileURi = Uri.fromFile(file);
                    }
                } else {
                    fileURi = Uri.fromFile(file);
                }
                files.add(fileURi);
            }
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(share);

            imageAdapter.removeLongPress();
            toolbar.setTitle(folderName);
            hiddenLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames the first image in the list. The field is prefilled with the full name, with the
     * part before the extension selected. OK checks the input and, if the target name is free,
     * renames the file, swaps its media-store row and updates the model.
     */
    public void RenameDialog(ArrayList<MediaFileListModel> selectedImages) {
        final Dialog filedialog = new Dialog(this);
        filedialog.setCancelable(false);
        filedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FileUtil.FileOperation decides between two layouts; both must provide the edit text and
        // the two buttons looked up below.
        if (FileUtil.FileOperation) {
            filedialog.setContentView(R.layout.rename_filedirectory_dialog);
        } else {
            filedialog.setContentView(R.layout.rename_filedirectory_dialog_new);
        }

        final Window window = filedialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        filedialog.show();

        final EditText editText = filedialog.findViewById(R.id.edt_rename);
        Button btn_cancel = filedialog.findViewById(R.id.dialaog_cancel);
        btn_cancel.setOnClickListener(view -> {
            filedialog.dismiss();
        });

        final String file_name = new File(selectedImages.get(0).getFilePath()).getName();
        // ext is the text after the last dot; for a name with no dot, lastIndexOf gives -1 and ext
        // is the whole name. For "IMG_01.jpg", ext is "jpg" and the end index is 10 minus 4, so
        // "IMG_01" is preselected. For "notes" it is 5 minus 6, which is negative, so nothing is
        // preselected.
        final String ext = file_name.substring(file_name.lastIndexOf(".") + 1);
        editText.setText(file_name);
        int endIndex = editText.length() - (ext.length() + 1);
        if (endIndex > 0) {
            editText.setSelection(0, endIndex);
        }
        Button btn_ok = filedialog.findViewById(R.id.dialog_ok);
        btn_ok.setOnClickListener(view -> {
            // Only the first character of the trimmed input is checked against this set. "#pic" is
            // rejected with the valid-name message, while "pic#" passes. Lowercasing has no effect
            // on these symbols.
            final Pattern sPattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>^*(){}%!-]");
            if (!Utils.isEmptyVal(editText.getText().toString())) {
                if (!sPattern.matcher(String.valueOf(editText.getText().toString().trim().charAt(0)).toLowerCase()).find()) {
                    File file = new File(new File(selectedImages.get(0).getFilePath()).getParent(), file_name);
                    // The old extension, if the old name had one, is appended to the trimmed input,
                    // so the text should exclude it. Typing "holiday" for a .jpg file gives "holiday.jpg".
                    File file2 = new File(new File(selectedImages.get(0).getFilePath()).getParent(), file_name.lastIndexOf(".") < 0 ? editText.getText().toString().trim() : editText.getText().toString().trim() + "." + ext);
                    // file is the original path rebuilt from its folder and old name. If it no
                    // longer exists, the click does nothing and the dialog stays open; the same
                    // happens when renameTo returns false.
                    if (file.exists()) {
                        // The same name again (or only its case changed) names this file itself.
                        if (file2.exists() && !file2.getName().equalsIgnoreCase(file_name)) {
                            AppUtils.showErrorToast(AlbumImageViewActivity.this, R.string.msg_prompt_file_already_exits);
                        } else if (file.renameTo(file2)) {
                            ContentValues values = new ContentValues();
                            // Names with one of these video extensions are re-registered in the
                            // video table, all others in the image table. The old row is removed
                            // by matching the "_data" column, which every MediaStore DATA constant
                            // names. A new row is inserted with the new path, using its
                            // modification time as the date taken.
                            if (ext.equalsIgnoreCase("m4v") || ext.equalsIgnoreCase("wmv") || ext.equalsIgnoreCase("3gp") || ext.equalsIgnoreCase("mp4") || ext.equalsIgnoreCase("mkv") || ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("avi")) {
                                getContentResolver().delete(AppUtils.getVideoInsertUri(), MediaStore.Audio.Media.DATA + "=?",
                                        new String[]{file.getAbsolutePath()});
                                values.put(MediaStore.Images.Media.DATA, file2.getPath());
                                values.put(MediaStore.Images.Media.DATE_TAKEN, file2.lastModified());
                                getContentResolver().insert(AppUtils.getVideoInsertUri(), values);

                            } else {
                                getContentResolver().delete(AppUtils.getImageInsertUri(), MediaStore.Audio.Media.DATA + "=?",
                                        new String[]{file.getAbsolutePath()});
                                values.put(MediaStore.Images.Media.DATA, file2.getPath());
                                values.put(MediaStore.Images.Media.DATE_TAKEN, file2.lastModified());
                                getContentResolver().insert(AppUtils.getImageInsertUri(), values);
                            }
                            // The same model object is renamed in place and put back at index 0,
                            // so the selection keeps its order.
                            MediaFileListModel mediaFileListModel = selectedImages.get(0);
                            mediaFileListModel.setFileName(file2.getName());
                            mediaFileListModel.setFilePath(file2.getAbsolutePath());
                            selectedImages.remove(0);
                            selectedImages.add(0, mediaFileListModel);
                            AppUtils.showSuccessToast(AlbumImageViewActivity.this,"Rename Successfully");
                            filedialog.dismiss();
                            // Success ends selection mode; an existing target or a failed rename
                            // leaves the dialog open.
                            imageAdapter.removeLongPress();
                            hiddenLayout.setVisibility(View.GONE);
                            selectAllLayout.setVisibility(View.GONE);
                            toolbar.setTitle(folderName);
                        }
                    }
                } else {
                    AppUtils.showNormalToast(AlbumImageViewActivity.this,R.string.valid_name);
                }
            } else {
                AppUtils.showNormalToast(AlbumImageViewActivity.this,"Enter file name");
            }
        });
    }

    /**
     * With a selection, records whether this is a move (the move button) or a copy, then opens
     * CopyPasteDialog with this activity as its handler. With no selection it only leaves
     * selection mode. copyFileMultiSelect is the method that takes a destination and starts the
     * work.
     */
    public void copyAndMoveFile(View view) {
        ArrayList<MediaFileListModel> selectedimages = imageAdapter.getSelectedData();
        if (selectedimages != null && !selectedimages.isEmpty()) {
            if (view.getId() == R.id.hidden_move) {
                delete_after_copy = true;
            } else {
                delete_after_copy = false;
            }

            try {
                CopyPasteDialog dialogFragment = new CopyPasteDialog();
                dialogFragment.setHandler(AlbumImageViewActivity.this);
                dialogFragment.setIsMainActivity(false);
                dialogFragment.setCancelable(false);
                if (dialogFragment.isAdded()) {
                    dialogFragment.dismiss();
                } else {
                    dialogFragment.show(getSupportFragmentManager(), "FragmentDialog");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isSelectAll = false;
            imageAdapter.removeLongPress();
            hiddenLayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True when the adapter has at least one marked image.
     */
    public boolean hasMultiSelectData() {
        return imageAdapter.getSelectedData() != null && imageAdapter.getSelectedData().size() > 0;
    }

    /**
     * Hides the selection bar and the select-all control and resets the select-all flag. The
     * adapter's marks are left as they are.
     */
    public void killMultiSelect(boolean clearData) {
        isSelectAll = false;
        hiddenLayout.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
    }

    /**
     * Stores the destination, then asks for confirmation. For a move "Yes" starts PasteAsynchTask,
     * for a copy it starts CopyAsynchTask, and "No" only dismisses. The tasks read the adapter's
     * selection when they run, so the marks must survive until then.
     */
    public void copyFileMultiSelect(String path) {
        moveAndCopyPath = path;
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);

        if (delete_after_copy) {
            final AlertDialog dialog = new AlertDialog.Builder(this, isDarkTheme ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog)
                    .setMessage(getResources().getString(R.string.move_confirmation))
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog1, which) -> {
                        new PasteAsynchTask().execute((Void) null);
                    }).setNegativeButton("No", (dialog1, which) -> dialog1.dismiss()).create();
            dialog.show();
            // The background colour is set after show() so it matches the theme.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, isDarkTheme ? R.color.dialog_color : R.color.white)));
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this, isDarkTheme ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog)
                    .setMessage(getResources().getString(R.string.copy_confirmation))
                    .setCancelable(false)
                    .setPositiveButton("Yes", (dialog1, which) -> {
                        new CopyAsynchTask().execute((Void) null);
                    }).setNegativeButton("No", (dialog1, which) -> dialog1.dismiss()).create();
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, isDarkTheme ? R.color.dialog_color : R.color.white)));
        }

        // The selection bar is hidden at once, before the user answers. The marks stay until a
        // task's onPostExecute calls removeLongPress.
        isSelectAll = false;
        hiddenLayout.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
    }

    /**
     * Binds the eight sort buttons to fields, marks the current one and re-sorts. Each button sets
     * sortType, moves the mark, sorts and closes the dialog; the close button dismisses without
     * any change.
     */
    public void showSortingDialog() {

        final Dialog dialog = new Dialog(AlbumImageViewActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_by);

        final Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        ascName = dialog.findViewById(R.id.ascName);
        desName = dialog.findViewById(R.id.desName);
        ascType = dialog.findViewById(R.id.ascType);
        desType = dialog.findViewById(R.id.desType);
        ascSize = dialog.findViewById(R.id.ascSize);
        desSize = dialog.findViewById(R.id.desSize);
        ascDate = dialog.findViewById(R.id.ascDate);
        desDate = dialog.findViewById(R.id.desDate);
        ImageView actionClose = dialog.findViewById(R.id.actionClose);
        actionClose.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // changeSortType needs the button fields bound just above; before showSortingDialog has
        // bound them they are null.
        changeSortType();
        sortByImage();

        ascName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });

        desName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        ascType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        desType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        ascSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        desSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        ascDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_ASC;
            changeSortType();
            sortByImage();
            dialog.dismiss();
        });
        desDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_DES;
            changeSortType();
            sortByImage();
            dialog.dismiss();

        });
        dialog.show();
    }

    /**
     * Gives the button for sortType a bordered background and clears the other seven, so exactly
     * one shows as chosen; any other value changes nothing. The button fields must already be
     * bound by showSortingDialog.
     */
    public void changeSortType() {
        switch (sortType) {
            case Constants.SORT_BY_NAME_ASC:
                ascName.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_NAME_DES:
                ascName.setBackground(null);
                desName.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_SIZE_ASC:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_SIZE_DES:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_TYPE_ASC:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_TYPE_DES:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_DATE_ASC:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                desDate.setBackground(null);
                break;

            case Constants.SORT_BY_DATE_DES:
                ascName.setBackground(null);
                desName.setBackground(null);
                ascType.setBackground(null);
                desType.setBackground(null);
                ascSize.setBackground(null);
                desSize.setBackground(null);
                ascDate.setBackground(null);
                desDate.setBackground(ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_transparant_with_border));
                break;


        }
    }

    /**
     * Sorts imagesData in place, and a shown filtered list to match. Lists of 0 or 1 items skip
     * sorting, but the adapter is still notified.
     */
    public void sortByImage() {
        if (imagesData != null && imagesData.size() > 1) {
            switch (sortType) {
                case Constants.SORT_BY_NAME_ASC: //By ascending Name
                    // String.compareTo is case-sensitive, so "Zoo.jpg" sorts before "apple.jpg",
                    // because uppercase letters have lower code points.
                    Collections.sort(imagesData, (image, temp) -> {
                        if (temp.getFileName() != null && image.getFileName() != null) {
                            return image.getFileName().compareTo(temp.getFileName());
                        }
                        return -1;
                    });
                    break;

                case Constants.SORT_BY_NAME_DES: //By Descending Name
                    Collections.sort(imagesData, (image, temp) -> {
                        if (temp.getFileName() != null && image.getFileName() != null) {
                            return temp.getFileName().compareTo(image.getFileName());
                        }
                        return -1;
                    });
                    break;

                case Constants.SORT_BY_SIZE_ASC: //By Ascending Size
                    // Double.compare on the lengths: 512 and 2048 bytes sort as 512 then 2048
                    // ascending, and the reverse when descending.
                    Collections.sort(imagesData, (image, temp) -> Double.compare(image.getLength(), temp.getLength()));
                    break;

                case Constants.SORT_BY_SIZE_DES: //By Descending Size
                    Collections.sort(imagesData, (image, temp) -> Double.compare(temp.getLength(), image.getLength()));
                    break;

                case Constants.SORT_BY_TYPE_ASC: //By Ascending Type
                    Collections.sort(imagesData, (image, temp) -> image.getFileType().compareTo(temp.getFileType()));
                    break;

                case Constants.SORT_BY_TYPE_DES: //By Descending Type
                    Collections.sort(imagesData, (image, temp) -> temp.getFileType().compareTo(image.getFileType()));
                    break;

                case Constants.SORT_BY_DATE_ASC: //By Ascending Date
                    Collections.sort(imagesData, (image, temp) -> {
                        // Created times are compared with their own compareTo: earliest first
                        // here, latest first in the descending case.
                        if (temp.getFileCreatedTime() != null && image.getFileCreatedTime() != null) {
                            return image.getFileCreatedTime().compareTo(temp.getFileCreatedTime());
                        }
                        return -1;
                    });
                    break;

                case Constants.SORT_BY_DATE_DES: //By Descending Date
                    Collections.sort(imagesData, (image, temp) -> {
                        if (temp.getFileCreatedTime() != null && image.getFileCreatedTime() != null) {
                            return temp.getFileCreatedTime().compareTo(image.getFileCreatedTime());
                        }
                        return -1;
                    });
                    break;
            }
        }
        // A shown filtered list takes the new order too.
        if (isFilter) Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(imagesData.indexOf(lhs), imagesData.indexOf(rhs)));
        // The adapter is notified even when nothing was sorted.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }


    /*---------------------Filter Code---------------------*/
    public void showFilterDialog() {
        // Builds the filter sheet with the size and date chips and the reset, cancel and OK
        // actions. Chip taps only compute filterResult; nothing changes on screen until OK.
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, isDarkTheme ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
        bottomSheetDialog.setContentView(R.layout.dialog_filter);

        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // The sheet opens fully expanded, and a peek height of 0 means collapsing hides it
        // completely rather than leaving a strip.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);

        sizeLayout = bottomSheetDialog.findViewById(R.id.sizeLayout);
        dateLayout = bottomSheetDialog.findViewById(R.id.dateLayout);

        oneMSize = bottomSheetDialog.findViewById(R.id.oneMSize);
        OneToTenSize = bottomSheetDialog.findViewById(R.id.OneToTenSize);
        TenTo100Size = bottomSheetDialog.findViewById(R.id.TenTo100Size);
        gt100Size = bottomSheetDialog.findViewById(R.id.gt100Size);

        Today = bottomSheetDialog.findViewById(R.id.Today);
        ThreeDays = bottomSheetDialog.findViewById(R.id.ThreeDays);
        SevenDays = bottomSheetDialog.findViewById(R.id.SevenDays);
        OneMonth = bottomSheetDialog.findViewById(R.id.OneMonth);
        SixMonth = bottomSheetDialog.findViewById(R.id.SixMonth);

        // When reopened while a filter is shown, the sheet highlights the last chosen size and
        // date chips again.
        if (isFilter) {
            changeSizeLayout();
            changeDateLayout();
        }
        // size limits in bytes: 1 MB, 10 MB, 100 MB
        oneMSize.setOnClickListener(view -> {
            // If a date chip left 30 images in filterDateResult, this tap filters those 30, so the
            // shown set meets both tests. filterSizeResult still receives every album image under
            // 1 MB, as the base for a later date pick. An 800000-byte image passes.
            selectSize = 1;
            changeSizeLayout();
            Predicate<MediaFileListModel> sizePredicate = (image) -> image.getLength() < 1048576;
            Collection<MediaFileListModel> sizeResult;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                sizeResult = Utils.filter(filterDateResult, sizePredicate);
            } else {
                sizeResult = Utils.filter(imagesData, sizePredicate);
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imagesData, sizePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(sizeResult);
        });
        // 1 to 10 MB, with both ends exclusive. It combines with a chosen date the same way as the
        // other size chips.
        OneToTenSize.setOnClickListener(view -> {
            selectSize = 2;
            Predicate<MediaFileListModel> sizePredicate = (image) -> image.getLength() > 1048576 && image.getLength() < 10485760;
            Collection<MediaFileListModel> sizeResult;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                sizeResult = Utils.filter(filterDateResult, sizePredicate);
            } else {
                sizeResult = Utils.filter(imagesData, sizePredicate);
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imagesData, sizePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(sizeResult);
            changeSizeLayout();
        });
        // 10 to 100 MB, with both ends exclusive.
        TenTo100Size.setOnClickListener(view -> {
            selectSize = 3;
            changeSizeLayout();
            Predicate<MediaFileListModel> sizePredicate = (image) -> image.getLength() > 10485760 && image.getLength() < 104857600;
            Collection<MediaFileListModel> sizeResult;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                sizeResult = Utils.filter(filterDateResult, sizePredicate);
            } else {
                sizeResult = Utils.filter(imagesData, sizePredicate);
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imagesData, sizePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(sizeResult);
        });
        // Over 100 MB.
        gt100Size.setOnClickListener(view -> {
            selectSize = 4;
            changeSizeLayout();
            Predicate<MediaFileListModel> sizePredicate = (image) -> image.getLength() > 104857600;
            Collection<MediaFileListModel> sizeResult;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                sizeResult = Utils.filter(filterDateResult, sizePredicate);
            } else {
                sizeResult = Utils.filter(imagesData, sizePredicate);
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imagesData, sizePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(sizeResult);
        });

        // Today: the image's modification time and today's reference time both go through
        // Utils.getDate, and the two strings must match, ignoring case. An HFile error counts as
        // no match.
        Today.setOnClickListener(view -> {
            selectDate = 1;
            changeDateLayout();
            Predicate<MediaFileListModel> datePredicate = (image) -> {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(image.getFilePath());
                try {
                    String lastModifiedDate = Utils.getDate(hFile.getLastModified());
                    String todayDate = Utils.getDate(Utils.getTodayRange());
                    return lastModifiedDate.equalsIgnoreCase(todayDate);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                }
                return false;
            };
            Collection<MediaFileListModel> dateResult;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                dateResult = Utils.filter(filterSizeResult, datePredicate);
            } else {
                dateResult = Utils.filter(imagesData, datePredicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imagesData, datePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(dateResult);
        });
        ThreeDays.setOnClickListener(view -> {
            selectDate = 2;
            changeDateLayout();
            // Three days: both strings are parsed as dd/MM/yyyy, and the file's day must be
            // strictly after the cutoff day. Both parse to that day's midnight, so a file from the
            // cutoff day itself is left out. Utils.getDate text that does not parse this way
            // throws ParseException, which counts as no match.
            Predicate<MediaFileListModel> datePredicate = (image) -> {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(image.getFilePath());
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String lastModifiedDate = Utils.getDate(hFile.getLastModified());
                    String threeDays = Utils.getDate(Utils.getThreeDays());
                    if (sdf.parse(lastModifiedDate).after(sdf.parse(threeDays))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };
            Collection<MediaFileListModel> dateResult;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                dateResult = Utils.filter(filterSizeResult, datePredicate);
            } else {
                dateResult = Utils.filter(imagesData, datePredicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imagesData, datePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(dateResult);
        });
        SevenDays.setOnClickListener(view -> {
            selectDate = 3;
            // Seven days: the same test, with Utils.getSevenDays as the cutoff.
            Predicate<MediaFileListModel> datePredicate = (image) -> {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(image.getFilePath());
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String lastModifiedDate = Utils.getDate(hFile.getLastModified());
                    String sevendays = Utils.getDate(Utils.getSevenDays());
                    if (sdf.parse(lastModifiedDate).after(sdf.parse(sevendays))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };
            Collection<MediaFileListModel> dateResult;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                dateResult = Utils.filter(filterSizeResult, datePredicate);
            } else {
                dateResult = Utils.filter(imagesData, datePredicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imagesData, datePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(dateResult);
            changeDateLayout();
        });
        OneMonth.setOnClickListener(view -> {
            selectDate = 4;
            // One month: the cutoff comes from Utils.getThisMonth.
            Predicate<MediaFileListModel> datePredicate = (image) -> {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(image.getFilePath());
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String lastModifiedDate = Utils.getDate(hFile.getLastModified());
                    String oneMonth = Utils.getDate(Utils.getThisMonth());
                    if (sdf.parse(lastModifiedDate).after(sdf.parse(oneMonth))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };
            Collection<MediaFileListModel> dateResult;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                dateResult = Utils.filter(filterSizeResult, datePredicate);
            } else {
                dateResult = Utils.filter(imagesData, datePredicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imagesData, datePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(dateResult);
            changeDateLayout();
        });
        SixMonth.setOnClickListener(view -> {
            selectDate = 5;
            // Six months: the cutoff comes from Utils.getSixMonth.
            Predicate<MediaFileListModel> datePredicate = (image) -> {
                HFile hFile = new HFile();
                hFile.setMode(HFile.LOCAL_MODE);
                hFile.setPath(image.getFilePath());
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    String lastModifiedDate = Utils.getDate(hFile.getLastModified());
                    String sixMonth = Utils.getDate(Utils.getSixMonth());
                    if (sdf.parse(lastModifiedDate).after(sdf.parse(sixMonth))) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (SmbException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };
            Collection<MediaFileListModel> dateResult;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                dateResult = Utils.filter(filterSizeResult, datePredicate);
            } else {
                dateResult = Utils.filter(imagesData, datePredicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imagesData, datePredicate));
            filterResult = new ArrayList<>();
            filterResult.addAll(dateResult);
            changeDateLayout();
        });

        TextView restLayout=bottomSheetDialog.findViewById(R.id.restLayout);
        TextView cancelLayout=bottomSheetDialog.findViewById(R.id.cancelLayout);
        TextView okLayout=bottomSheetDialog.findViewById(R.id.okLayout);

        // Reset shows the whole album again and clears isFilter. The chip choices and the
        // per-criterion lists stay as they were.
        restLayout.setOnClickListener(v -> {
            imageAdapter.setMediaFileListModelsList(imagesData);
            imageListView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            setImageTotalSize(imagesData);
            isFilter = false;
            bottomSheetDialog.dismiss();
        });

        // Cancel closes without showing anything, although filterResult already holds the last
        // chip's result.
        cancelLayout.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });

        // OK shows filterResult through setFilter.
        okLayout.setOnClickListener(v -> {
            setFilter();
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.show();
    }

    /**
     * Marks the filter active and shows filterResult. If it is empty, the grid is hidden and the
     * no-media view shown, while the adapter keeps its previous list. The size label sums
     * filterResult and hides when it is empty.
     */
    public void setFilter() {
        isFilter = true;
        if (filterResult != null && filterResult.size() != 0) {
            imageListView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            imageAdapter.setMediaFileListModelsList(filterResult);
        } else {
            imageListView.setVisibility(View.GONE);
            noMediaLayout.setVisibility(View.VISIBLE);
        }
        setImageTotalSize(filterResult);
    }

    /**
     * Fills the selectSize chip with the primary colour and white text, and gives the other chips
     * the theme's border and grey text. Values outside 1 to 4 change nothing. showFilterDialog
     * must bind the chip fields first.
     */
    public void changeSizeLayout() {
        Drawable whiteBorder;
        int textColor;
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);
        if (isDarkTheme) {
            whiteBorder = ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_rounded_corner_gray_with_border);
            textColor = ContextCompat.getColor(AlbumImageViewActivity.this, R.color.md_grey_300);
        } else {
            whiteBorder = ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_rounded_corner_white_with_border);
            textColor = ContextCompat.getColor(AlbumImageViewActivity.this, R.color.md_grey_700);
        }

        switch (selectSize) {
            case 1:
                oneMSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                oneMSize.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(whiteBorder);
                OneToTenSize.setTextColor(textColor);
                TenTo100Size.setBackground(whiteBorder);
                TenTo100Size.setTextColor(textColor);
                gt100Size.setBackground(whiteBorder);
                gt100Size.setTextColor(textColor);
                break;

            case 2:
                OneToTenSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneToTenSize.setTextColor(Color.WHITE);
                oneMSize.setBackground(whiteBorder);
                oneMSize.setTextColor(textColor);
                TenTo100Size.setBackground(whiteBorder);
                TenTo100Size.setTextColor(textColor);
                gt100Size.setBackground(whiteBorder);
                gt100Size.setTextColor(textColor);
                break;

            case 3:
                TenTo100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenTo100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(whiteBorder);
                OneToTenSize.setTextColor(textColor);
                oneMSize.setBackground(whiteBorder);
                oneMSize.setTextColor(textColor);
                gt100Size.setBackground(whiteBorder);
                gt100Size.setTextColor(textColor);
                break;

            case 4:
                gt100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                gt100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(whiteBorder);
                OneToTenSize.setTextColor(textColor);
                oneMSize.setBackground(whiteBorder);
                oneMSize.setTextColor(textColor);
                TenTo100Size.setBackground(whiteBorder);
                TenTo100Size.setTextColor(textColor);
                break;

        }

    }

    /**
     * Same as changeSizeLayout, for the five date chips, using selectDate 1 to 5.
     */
    public void changeDateLayout() {
        Drawable whiteBorder;
        int textColor;
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);
        if (isDarkTheme) {
            whiteBorder = ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_rounded_corner_gray_with_border);
            textColor = ContextCompat.getColor(AlbumImageViewActivity.this, R.color.md_grey_300);
        } else {
            whiteBorder = ContextCompat.getDrawable(AlbumImageViewActivity.this, R.drawable.bg_rounded_corner_white_with_border);
            textColor = ContextCompat.getColor(AlbumImageViewActivity.this, R.color.md_grey_700);
        }

        switch (selectDate) {
            case 1:
                Today.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                Today.setTextColor(Color.WHITE);
                ThreeDays.setBackground(whiteBorder);
                ThreeDays.setTextColor(textColor);
                SevenDays.setBackground(whiteBorder);
                SevenDays.setTextColor(textColor);
                OneMonth.setBackground(whiteBorder);
                OneMonth.setTextColor(textColor);
                SixMonth.setBackground(whiteBorder);
                SixMonth.setTextColor(textColor);
                break;

            case 2:
                ThreeDays.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                ThreeDays.setTextColor(Color.WHITE);
                Today.setBackground(whiteBorder);
                Today.setTextColor(textColor);
                SevenDays.setBackground(whiteBorder);
                SevenDays.setTextColor(textColor);
                OneMonth.setBackground(whiteBorder);
                OneMonth.setTextColor(textColor);
                SixMonth.setBackground(whiteBorder);
                SixMonth.setTextColor(textColor);
                break;

            case 3:
                SevenDays.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SevenDays.setTextColor(Color.WHITE);
                Today.setBackground(whiteBorder);
                Today.setTextColor(textColor);
                ThreeDays.setBackground(whiteBorder);
                ThreeDays.setTextColor(textColor);
                OneMonth.setBackground(whiteBorder);
                OneMonth.setTextColor(textColor);
                SixMonth.setBackground(whiteBorder);
                SixMonth.setTextColor(textColor);
                break;

            case 4:
                OneMonth.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneMonth.setTextColor(Color.WHITE);
                Today.setBackground(whiteBorder);
                Today.setTextColor(textColor);
                ThreeDays.setBackground(whiteBorder);
                ThreeDays.setTextColor(textColor);
                SevenDays.setBackground(whiteBorder);
                SevenDays.setTextColor(textColor);
                SixMonth.setBackground(whiteBorder);
                SixMonth.setTextColor(textColor);
                break;

            case 5:
                SixMonth.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SixMonth.setTextColor(Color.WHITE);
                Today.setBackground(whiteBorder);
                Today.setTextColor(textColor);
                ThreeDays.setBackground(whiteBorder);
                ThreeDays.setTextColor(textColor);
                SevenDays.setBackground(whiteBorder);
                SevenDays.setTextColor(textColor);
                OneMonth.setBackground(whiteBorder);
                OneMonth.setTextColor(textColor);
                break;
        }

    }
    /*---------------------Filter Code---------------------*/


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //Inflating Layout with menu resources
        getMenuInflater().inflate(R.menu.menu_sorting, menu);
        // The search icon is tinted to stay visible on the dark or light toolbar. The menu gives
        // the item no icon (the toolbar shows its title), so it may be null.
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.action_search).getIcon());
        if (drawable != null && isDarkTheme) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.white));
        } else if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.black));
        }
        // Search text is forwarded to this activity's query callbacks.
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(true);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    //Menu CallBack Methods
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort and filter items open their dialogs and consume the event; any other item goes
        // to the superclass. Up navigation is handled by the toolbar listener set in initView.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_sort_by:
                showSortingDialog();
                return true;

            case R.id.action_filter:
                showFilterDialog();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the storage-access folder pick. On success the tree URI is saved under the "URI"
     * preference and a persistable grant is taken, so access lasts across restarts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == MainActivityHelper.SAF_REQUEST_CODE) {
            Uri treeUri = null;
            // The previous URI is read before the new one can overwrite it.
            String fromPref = (String) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, String.class, "URI", null);
            Uri oldUri = fromPref != null ? Uri.parse(fromPref) : null;
            if (resultCode == Activity.RESULT_OK) {
                // Get Uri from Storage Access Framework.
                treeUri = resultData.getData();
                if (treeUri != null) {
                    // Persist URI
                    PreferencesUtils.saveToPreference(AlbumImageViewActivity.this, "URI", treeUri.toString());
                }
            }
            if (resultCode != Activity.RESULT_OK) {
                // request failed, restore the old URI
                if (treeUri != null) {
                    PreferencesUtils.saveToPreference(AlbumImageViewActivity.this, "URI", oldUri.toString());
                }
            } else {
                // Only the read and write grant bits from the result are kept, since those are the
                // modes takePersistableUriPermission accepts.
                int takeFlags = resultData.getFlags();
                takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                (this).getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            }
        }
    }


    /**
     * On each return, recolours the navigation bar on API 21 and up and clears the crop and delete
     * flags. It refreshes the grid in case another screen changed the shared list, and closes the
     * activity when that list is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, Boolean.class, "dark_theme", false);
            if (isDarkTheme) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.window_background_dark));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        if (Constants.Crop || Constants.delete) {

            Constants.Crop = false;
            Constants.delete = false;
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        // A null list does not finish the activity; only an empty one does.
        if (imagesData != null && imagesData.size() == 0) {
            finish();
        }
        if (Constants.fullview) {
            Constants.fullview = false;
        }
    }


    /**
     * Back unwinds one layer at a time: selection mode first, then an active filter, then the
     * more-options panel, and only after that leaves the screen.
     */
    @Override
    public void onBackPressed() {
        // Runs on every back press, so leaving a filter shows the whole album's size again.
        setImageTotalSize(imagesData);
        if (hiddenLayout.getVisibility() == View.VISIBLE) {
            imageAdapter.removeLongPress();
            hiddenLayout.setVisibility(View.GONE);
            bottomlayout.setVisibility(View.GONE);
            selectAllLayout.setVisibility(View.GONE);
            selectTextView.setVisibility(View.GONE);
            toolbar.setTitle(folderName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } else if (isFilter) {
            imageAdapter.setMediaFileListModelsList(imagesData);
            imageListView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            isFilter = false;
        } else if (bottomlayout.getVisibility() == View.VISIBLE) {
            bottomlayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * position indexes the list currently shown. The filtered list goes to the viewer while a
     * filter is active, the album otherwise. The viewer receives the list through its setData and
     * the index as "extra_position".
     */
    @Override
    public void onItemClick(int position) {
        if (isFilter) {
            new FullImageViewActivity().setData(filterResult);
            Intent ii = new Intent(AlbumImageViewActivity.this, FullImageViewActivity.class);
            ii.putExtra("extra_position", position);
            startActivity(ii);
        } else {
            new FullImageViewActivity().setData(imagesData);
            Intent ii = new Intent(AlbumImageViewActivity.this, FullImageViewActivity.class);
            ii.putExtra("extra_position", position);
            startActivity(ii);
        }
    }

    /**
     * Moves the selection to moveAndCopyPath on a worker thread with File.renameTo, under a modal
     * wait dialog. Each moved file gets a new media-store row and is dropped from
     * LoadDataService's date map, its bucket and the global image list. Afterwards the service
     * reloads and the grid is rebound.
     */
    public class PasteAsynchTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        boolean moveFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AlbumImageViewActivity.this, R.style.Theme_MyDialog);
            progressDialog.setMessage("Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ArrayList<MediaFileListModel> pics = imageAdapter.getSelectedData();
                System.out.println("=>>>====" + pics.size());
                for (int i = 0; i < pics.size(); i++) {
                    from = new File(pics.get(i).getFilePath());
                    to = new File(moveAndCopyPath + "/" + from.getName());
                    // A target that already exists is left untouched: the short-circuit skips
                    // renameTo and the file counts as failed. renameTo can also fail, for example
                    // across file systems, and such a file stays where it is.
                    ISMoveOperation_Complete = !to.exists() && from.renameTo(to);
                    if (!ISMoveOperation_Complete) {
                        moveFailed = true;
                    }
                    if (ISMoveOperation_Complete) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, to.getPath());
                        values.put(MediaStore.Images.Media.DATE_TAKEN, to.lastModified());
                        getContentResolver().insert(AppUtils.getImageInsertUri(), values);

                        // Observers of the new file's URI are notified: a content URI on N and up,
                        // a file URI before that.
                        Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getApplicationContext(), "com.manager.filemanager.provider", to) : Uri.fromFile(to);
                        getContentResolver().notifyChange(fileUri, null);

                        // The date-map key comes from the moved file's modification time, in the
                        // same pattern as the delete path.
                        long lastModified = to.lastModified();
                        SimpleDateFormat sdr = new SimpleDateFormat("MMM dd,yyyy-a");
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(lastModified);
                        String _bucketNameInMap = sdr.format(cal.getTime());
                        //update hashmap when delete image
                        if (LoadDataService.imagesDataHashMap.containsKey(_bucketNameInMap)) {
                            ArrayList<MediaFileListModel> images = LoadDataService.imagesDataHashMap.get(_bucketNameInMap);
                            if (images.contains(pics.get(i))) {
                                images.remove(pics.get(i));
                            }
                            LoadDataService.imagesDataHashMap.put(_bucketNameInMap, images);
                            int image = 0;
                            for (int j = 0; j < images.size(); j++) {
                                image = image + 1;
                            }
                            LoadDataService.count.put(_bucketNameInMap, image + ",0");
                        }

                        ArrayList<MediaFileListModel> newList = null;
                        FolderData folderData = new FolderData();
                        folderData.setBucketName(pics.get(i).getFolderName());
                        if (LoadDataService.buckets.contains(folderData)) {
                            int index = LoadDataService.buckets.indexOf(folderData);
                            newList = ((FolderData) LoadDataService.buckets.get(index)).getImagesData();
                        }
                        // The bucket's list is the shown one: it loses the file on the UI thread,
                        // together with the adapter (a layout in between throws).
                        ArrayList<MediaFileListModel> bucketList = newList;
                        MediaFileListModel moved = pics.get(i);
                        // imagesData is repointed on the worker thread, before the posted runnable
                        // removes the file from that list.
                        imagesData = newList;
                        Constants.delete = true;
                        LoadDataService.images.remove(pics.get(i));
                        runOnUiThread(() -> {
                            if (bucketList != null) bucketList.remove(moved);
                            toolbar.setTitle(folderName);
                            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            getSupportActionBar().setDisplayShowHomeEnabled(true);
                            imageAdapter.notifyDataSetChanged();
                        });

                        // The old path is scanned so the media store drops the source entry.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri contentUri = Uri.fromFile(from);
                            mediaScanIntent.setData(contentUri);
                            sendBroadcast(mediaScanIntent);
                        } else {
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(from)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The total size comes from imagesData as repointed during the loop.
            setImageTotalSize(imagesData);
            if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            handlermove = new Handler(msg -> false);

            // LoadDataService is restarted to rescan. A second later, DownloadWebPageTask waits
            // for it and rebinds this album.
            AppUtils.startService(AlbumImageViewActivity.this, new Intent(AlbumImageViewActivity.this, LoadDataService.class));

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DownloadWebPageTask().execute();
                }
            }, 1 * 1000);

            imageAdapter.removeLongPress();
            isSelectAll = false;
            selectAllLayout.setVisibility(View.GONE);
            hiddenLayout.setVisibility(View.GONE);
            toolbar.setTitle(folderName);
            selectTextView.setVisibility(View.GONE);
            // Any failed file produces the failure toast instead of the success one.
            if (moveFailed) {
                AppUtils.showErrorToast(AlbumImageViewActivity.this, R.string.operationunsuccesful);
            } else {
                AppUtils.showSuccessToast(AlbumImageViewActivity.this,R.string.move_successfully);
            }
        }
    }

    /**
     * Copies the selection into moveAndCopyPath on a worker thread and registers each new file
     * with the media store. The album's own list is not edited; the service reloads afterwards.
     */
    public class CopyAsynchTask extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        boolean copyFailed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AlbumImageViewActivity.this, R.style.Theme_MyDialog);
            progressDialog.setMessage("Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ArrayList<MediaFileListModel> pics = imageAdapter.getSelectedData();
                System.out.println("=>>>====" + pics.size());
                for (int i = 0; i < pics.size(); i++) {
                    from1 = new File(pics.get(i).getFilePath());
                    to1 = new File(moveAndCopyPath + "/" + from1.getName());
                    // A file of the same name there (or the source itself) is not overwritten, and
                    // a failed copy is dropped; the other files are still copied and a failure
                    // message replaces the success toast.
                    if (to1.exists()) {
                        copyFailed = true;
                        continue;
                    }
                    try {
                        copyFile(from1, to1);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial target is deleted before moving on to the next file.
                        to1.delete();
                        copyFailed = true;
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, to1.getPath());
                    values.put(MediaStore.Images.Media.DATE_TAKEN, to1.lastModified());
                    getContentResolver().insert(AppUtils.getImageInsertUri(), values);

                    Uri fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getApplicationContext(), "com.manager.filemanager.provider", to1) : Uri.fromFile(to1);
                    getContentResolver().notifyChange(fileUri, null);

                    // The new file is scanned so it appears in galleries.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(to1);
                        mediaScanIntent.setData(contentUri);
                        sendBroadcast(mediaScanIntent);
                    } else {
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(to1)));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception outside the per-file handling stops the remaining files and is
                // reported as a failure.
                copyFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            AppUtils.startService(AlbumImageViewActivity.this, new Intent(AlbumImageViewActivity.this, LoadDataService.class));

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new DownloadWebPageTask().execute();
                }
            }, 1 * 1000);

            imageAdapter.removeLongPress();
            isSelectAll = false;
            selectAllLayout.setVisibility(View.GONE);
            hiddenLayout.setVisibility(View.GONE);
            toolbar.setTitle(folderName);
            if (copyFailed) {
                AppUtils.showErrorToast(AlbumImageViewActivity.this, R.string.storage_copy_failed);
            } else {
                AppUtils.showSuccessToast(AlbumImageViewActivity.this,R.string.copy_successfully);
            }
        }
    }

    /**
     * Waits off the UI thread for LoadDataService to finish reloading, then rebinds the grid on
     * the UI thread.
     */
    private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Busy-loops on this task's worker thread until LoadDataService.isImageComplate turns
         * true, then returns null. AsyncTask.execute() runs tasks one
         * at a time on a shared serial executor. Any HidePhotoTask, PasteAsynchTask or
         * CopyAsynchTask started with execute() while this loop spins cannot begin until the flag
         * is set.
         */
        @Override
        protected String doInBackground(String... params) {
            // wait until the service has finished loading images
            while (!LoadDataService.isImageComplate) {

            }
            return null;
        }

        /**
         * The rescan replaced LoadDataService.buckets with new lists: the grid takes this album's
         * reloaded bucket, so the next action (which edits the bucket's list) changes what is shown.
         */
        @Override
        protected void onPostExecute(String result) {
            // The album's bucket is found by a probe FolderData named after folderName. With no
            // match (-1), the grid keeps its current list.
            FolderData folderData = new FolderData();
            folderData.setBucketName(folderName);
            int index = LoadDataService.buckets.indexOf(folderData);
            if (index != -1) {
                imagesData = ((FolderData) LoadDataService.buckets.get(index)).getImagesData();
                sortByImage();
                imageAdapter.setMediaFileListModelsList(imagesData);
                setImageTotalSize(imagesData);
            }
        }
    }

    /**
     * Copies bytes from source to destination through a 1024-byte buffer; a 2500-byte file is
     * written as 1024, 1024 and 452 bytes. A missing source returns at once without creating the
     * destination, and an existing destination is overwritten. Both streams are closed even if a
     * read or write throws.
     */
    private void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Submit and every text change both run the adapter's filter with the query; returning true
     * marks the event handled.
     */
    @Override
    public boolean onQueryTextSubmit(String newText) {
        imageAdapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        imageAdapter.getFilter().filter(newText);
        return true;
    }

    /**
     * Moves the given images into the recycle bin on a worker thread. Each binned name is recorded
     * with its original absolute path in the "recycle_bin_data" preference as JSON. When a rename
     * fails, the task copies the file and deletes the original instead.
     */
    public class HidePhotoTask extends AsyncTask<Void, String, Void> {
        /**
         * The dialog is created when the task is constructed, which setRecycleBinData does on the
         * UI thread.
         */
        ProgressDialog progress = new ProgressDialog(AlbumImageViewActivity.this, R.style.Theme_MyDialog);
        ArrayList<MediaFileListModel> patharraylist = new ArrayList<>();
        Gson gson;

        /**
         * Keeps the list passed in, which is the adapter's selection when called from
         * setRecycleBinData.
         */
        public HidePhotoTask(ArrayList<MediaFileListModel> selected_images) {
            patharraylist = selected_images;
            gson = new Gson();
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
        protected Void doInBackground(Void... voids) {
            // Starts from the saved map, so the origins of files binned earlier are kept.
            HashMap<String, String> hashMap = gson.fromJson((String) PreferencesUtils.getValueFromPreference(AlbumImageViewActivity.this, String.class, "recycle_bin_data", "{}"), new TypeToken<HashMap<String, String>>() {
            }.getType());
            for (int i = 0; i < patharraylist.size(); i++) {
                File file = new File(patharraylist.get(i).getFilePath());
                long lastModified = file.lastModified();
                // The bin name is the bin path plus the original name. If that name is taken, the
                // current time in milliseconds is put in front, so a second "IMG_1.jpg" gets that
                // time followed by "IMG_1.jpg".
                File file2 = new File(Utils.RECYCLE_BIN_PATH + file.getName());
                if (file2.exists()) {
                    file2 = new File(Utils.RECYCLE_BIN_PATH + System.currentTimeMillis() + file.getName());
                }
                boolean rename = file.renameTo(file2);
                // Called with the time read before the move, and whether or not the rename
                // succeeds. The shown list is the bucket's own list, so it changes on the UI
                // thread together with the adapter (a layout in between throws).
                MediaFileListModel binned = patharraylist.get(i);
                runOnUiThread(() -> {
                    LoadDataService.deleteImage(lastModified, binned);
                    imageAdapter.notifyDataSetChanged();
                });
                // After a successful rename, the old media-store row is removed and the bin name
                // recorded against the original path.
                if (rename) {
                    try {
                        getContentResolver().delete(AppUtils.getImageInsertUri(), MediaStore.Audio.Media.DATA + "=?",
                                new String[]{file.getAbsolutePath()});
                        hashMap.put(file2.getName(), file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Fallback: copy into the bin, drop the row, record the name, then delete the
                    // original. If the copy throws, nothing is recorded and the original stays.
                    try {
                        copyFile(file, file2);
                        getContentResolver().delete(AppUtils.getImageInsertUri(), MediaStore.Audio.Media.DATA + "=?",
                                new String[]{file.getAbsolutePath()});
                        hashMap.put(file2.getName(), file.getAbsolutePath());
                        file.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
            Type type2 = new TypeToken<HashMap<String, String>>() {
            }.getType();
            // The merged map is written back, keyed by the name inside the bin.
            PreferencesUtils.saveToPreference(AlbumImageViewActivity.this,
                    "recycle_bin_data",
                    gson.toJson(hashMap, type2));
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Any exception during this cleanup is discarded.
            try {
                if (progress != null && !isFinishing() && progress.isShowing()) {
                    progress.dismiss();
                }

                // Restarts the service and rebinds after a second, as after a move.
                AppUtils.startService(AlbumImageViewActivity.this, new Intent(AlbumImageViewActivity.this, LoadDataService.class));
                new Handler().postDelayed(() -> new DownloadWebPageTask().execute(), 1000);
                // Rebinds imagesData, ends selection mode and recomputes the total.
                imageAdapter.setMediaFileListModelsList(imagesData);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.removeLongPress();
                selectAllLayout.setVisibility(View.GONE);
                bottomlayout.setVisibility(View.GONE);
                setImageTotalSize(imagesData);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows the summed length of the given list, formatted by Utils.formateSize, or hides the
     * label when the list is null or empty or the total is zero. Two images of 1048576 and 524288
     * bytes give 1572864; the double sum is cast to long. It sums over a copy of the list, and
     * synchronized makes calls on the same instance run one at a time.
     */
    public synchronized void setImageTotalSize(ArrayList<MediaFileListModel> arr) {
        double totalLength = 0;
        ArrayList<MediaFileListModel> filterdPathList = new ArrayList<>();
        if (arr != null && arr.size() > 0) {
            filterdPathList.addAll(arr);
            if (filterdPathList.size() > 0) {
                for (MediaFileListModel model : filterdPathList) {
                    totalLength += model.getLength();
                }
            }
        }
        if (totalLength > 0) {
            storageSize.setVisibility(View.VISIBLE);
            storageSize.setText(Utils.formateSize((long) totalLength));
        } else {
            storageSize.setVisibility(View.GONE);
        }
    }
}
