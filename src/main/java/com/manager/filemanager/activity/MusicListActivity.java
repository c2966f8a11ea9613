/*
 * Shows the songs of one album from the shared static musicList and lets the user play, search,
 * sort and filter them, or act on a selection: send to the recycle bin or delete, copy or move,
 * rename, share, bookmark and view details. The selection itself lives in MusicListAdapter; the
 * public selctLongPress and setSelectedData keep the toolbar title and the hidden action bars in
 * step with it. Slow file work runs in AsyncTask subclasses that update the media store, call
 * AppUtils.startService for MusicDataService and then clear the selection UI; the recycle-bin and
 * move tasks also change musicList and MusicDataService.musicList. A copy or move needs
 * copyAndMoveFile first, which records whether to delete after copying, and then
 * copyFileMultiSelect with the destination, which asks for confirmation and starts the task.
 * Filtering keeps separate size and date result lists, shows their combination through setFilter,
 * and sorting reorders musicList in place.
 */
package com.manager.filemanager.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.manager.filemanager.Adapters.MusicListAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.MusicDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Futils;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements OnItemClickListner to receive row taps from MusicListAdapter, and
 * SearchView.OnQueryTextListener to pass search text to the adapter's filter.
 */
public class MusicListActivity extends BaseActivity implements OnItemClickListner,SearchView.OnQueryTextListener {

  Toolbar toolbar;

  /**
   * Breadcrumb labels: home and path get the fixed texts Home and Music in initView, and
   * albumLable shows the album name from the intent.
   */
  TextView albumLable;
  TextView homeLable;
  TextView pathLabel;

  /**
   * Album id and name from the launching intent. The name is restored as the toolbar title
   * whenever selection mode ends, and the move task uses both for a moved song whose album can't
   * be read back from the media store.
   */
  long albumId;
  String albumName;
  RecyclerView imageListView;
  TextView selectTextView;
  LinearLayout selectAllLayout;
  ImageView selectAll;
  RelativeLayout bottomlayout;
  MusicListAdapter musicListAdapter;

  private ActionBar actionBar;

  /**
   * Action bar shown while songs are selected (copy, move, delete, more). Its visibility is what
   * setSelectedData and onBackPressed test to know whether selection mode is on; noMediaLayout
   * replaces the list when there is nothing to show.
   */
  LinearLayout hiddenCopy, hiddenMove, hiddenDelete, hiddenMore, hiddenLayout,noMediaLayout;

  /**
   * Public and static, so it outlives the activity and is shared by every instance; setData
   * replaces it. Removals made here are mirrored in MusicDataService.musicList.
   */
  public static ArrayList<Music> musicList = new ArrayList<>();
  /**
   * Whether the select-all control is shown checked; setSelectedData sets it from the selection
   * count, and leaving selection mode resets it to false.
   */
  private boolean isSelectAll = false;
  private FragmentChange fragmentChangeListener;

  /**
   * Result of the most recent renameTo in PasteAsynchTask; only a song whose rename succeeded gets
   * media-store and list updates.
   */
  boolean ISMoveOperation_Complete = false;

  /**
   * Set to a new Handler each time a move finishes; its callback returns false for every message,
   * so it handles none itself.
   */
  public static Handler handlermove;
  BookmarkUtils bookmarkUtils;
  /**
   * Current sort order, one of the Constants.SORT_BY_* values. It starts as newest first by date;
   * sortBySongs applies it and changeSortType highlights its chip.
   */
  int sortType = Constants.SORT_BY_DATE_DES;

  /**
   * Sort chips, looked up again each time showSortingDialog builds a new dialog, so changeSortType
   * only works after that lookup.
   */
  ImageView ascDate, ascName, ascType, ascSize, desDate, desName, desType, desSize,arrow1,arrow2;
  LinearLayout moreOptionLayout;
  /**
   * Shows the formatted total size of the listed songs; setMusicTotalSize hides it when the total
   * is 0.
   */
  TextView storageSize;
  /**
   * Entries of the more-options sheet; showMoreDetailsDialog enables or dims them and sets their
   * click handlers each time it opens.
   */
  TextView detailsLayout, openAnotherAppLayout, addToFavLayout, renameLayout, sendLayout;
  boolean isDarkTheme;
  TextView gt100Size, TenTo100Size, OneToTenSize,  oneMSize;
  TextView Today, ThreeDays, SevenDays, OneMonth, SixMonth;
  FlowLayout sizeLayout, dateLayout;
  /**
   * Chosen filter chips: selectSize 1 to 4 for under 1 MiB, 1 to 10 MiB, 10 to 100 MiB and 100 MiB
   * or more; selectDate 1 to 5 for today and the Utils.getThreeDays, getSevenDatDate, getOneMonth
   * and getSixMonth cutoffs. Both start at 0, which matches no case in changeSizeLayout or
   * changeDateLayout, so no chip is highlighted.
   */
  int selectSize,selectDate;
  /**
   * Songs of the whole musicList that match the last date chip, and the last size chip, each kept
   * apart so a later chip of the other kind can be intersected with it. filterResult holds what
   * setFilter shows: the latest chip's predicate applied to the other kind's list when that list
   * has matches, else to musicList.
   */
  List<Music> filterDateResult = new ArrayList<>();
  List<Music> filterSizeResult = new ArrayList<>();
  ArrayList<Music> filterResult = new ArrayList<>();
  /**
   * True while the adapter shows filterResult instead of musicList; onItemClick, sortBySongs and
   * onBackPressed branch on it.
   */
  boolean isFilter = false;

  /**
   * The assignment goes to the static field even though it is written through this, so every
   * instance sees the new list.
   */
  public void setData(ArrayList<Music> arr) {
    this.musicList = arr;
  }

  /**
   * The adapter is built, with this activity as its click listener, before initView attaches it to
   * the RecyclerView. fragmentChangeListener is set only when the activity's type implements
   * FragmentChange, and isDarkTheme is read from the theme engine key before initView uses it to
   * tint the breadcrumb arrows.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_list);
    musicListAdapter = new MusicListAdapter(this);
    musicListAdapter.setOnItemClickListner(this);
    if (this instanceof FragmentChange) {
      fragmentChangeListener = (FragmentChange) this;
    }
    isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
    bookmarkUtils = new BookmarkUtils(this);
    initView();
  }

  /**
   * Binds the views, reads the album extras, fills the list or shows the empty layout, and wires
   * every click listener. It needs musicListAdapter built and isDarkTheme set first, as onCreate
   * does.
   */
  public void initView() {
    imageListView = findViewById(R.id.imageListView);
    toolbar = findViewById(R.id.toolbar);
    selectAllLayout = findViewById(R.id.selectAllLayout);
    selectAll = findViewById(R.id.selectAll);
    selectTextView = findViewById(R.id.selectTextView);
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
    pathLabel = findViewById(R.id.pathLable);
    homeLable = findViewById(R.id.homeLable);
    albumLable = findViewById(R.id.albumLable);

    arrow1 = findViewById(R.id.arrow1);
    arrow2 = findViewById(R.id.arrow2);
    if(isDarkTheme){
      TintHelper.setTint(arrow1,getResources().getColor(R.color.white));
      TintHelper.setTint(arrow2,getResources().getColor(R.color.white));
    }else{
      TintHelper.setTint(arrow1,getResources().getColor(R.color.black));
      TintHelper.setTint(arrow2,getResources().getColor(R.color.black));
    }
    RelativeLayout adViewLayout = MusicListActivity.this.findViewById(R.id.bannerAdLayout);

    actionBar = getSupportActionBar();

    // extra_album_name becomes the toolbar title and the last breadcrumb; extra_album_id falls
    // back to 0 when the extra is absent. The title is set before the toolbar becomes the support
    // action bar.
    if (getIntent() != null) {
      albumName = getIntent().getStringExtra("extra_album_name");
      albumId = getIntent().getLongExtra("extra_album_id", 0);
      toolbar.setTitle(albumName);
      setSupportActionBar(toolbar);
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
      }
      homeLable.setText("Home");
      pathLabel.setText("Music");
      albumLable.setText(albumName);
    }


    imageListView.setLayoutManager(new NpaLinearLayoutManager(this));
    imageListView.setAdapter(musicListAdapter);

    // A null or empty list shows noMediaLayout instead of the RecyclerView, and setMusicTotalSize
    // is not called.
    if (musicList != null && musicList.size() != 0) {
      noMediaLayout.setVisibility(View.GONE);
      imageListView.setVisibility(View.VISIBLE);
      // The view cache is as large as the list, so up to that many off-screen rows are kept
      // without being rebound.
      imageListView.setItemViewCacheSize(musicList.size());
      musicListAdapter.setMediaFileListModelsList(musicList);
      setMusicTotalSize(musicList);
    }else{
      noMediaLayout.setVisibility(View.VISIBLE);
      imageListView.setVisibility(View.GONE);
    }


    // set event listner
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // Toggles between all and none. Deselecting sets the title to zero over the list size, for
    // example "0 / 12"; selecting sets isSelectAll and the checked icon, then asks the adapter to
    // select every song.
    selectAllLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setDisplayShowHomeEnabled(true);
        }

        if (isSelectAll) {
          selectAll.setImageResource(R.drawable.ic_uncheck);
          toolbar.setTitle("0 / " + musicList.size());
          musicListAdapter.deSelectAllImages();
          isSelectAll = false;
        } else {
          isSelectAll = true;
          selectAll.setImageResource(R.drawable.ic_checked);
          toolbar.setTitle(musicListAdapter.getSelectedData().size() + " / " + musicList.size());
          musicListAdapter.selectAllImages();
        }
      }
    });

    hiddenDelete.setOnClickListener(view -> {
      showDeleteDialog();
    });
    hiddenCopy.setOnClickListener(view -> {
      copyAndMoveFile(hiddenCopy);
    });
    hiddenMove.setOnClickListener(view -> {
      copyAndMoveFile(hiddenMove);
    });

    // More opens the option overlay and prepares its entries for the current selection; tapping
    // anywhere on bottomlayout hides it again.
    hiddenMore.setOnClickListener(view -> {
      moreOptionLayout.setVisibility(View.VISIBLE);
      bottomlayout.setVisibility(View.VISIBLE);
      showMoreDetailsDialog();
    });

    bottomlayout.setOnClickListener(view -> {
      bottomlayout.setVisibility(View.GONE);
    });

    albumLable.setOnClickListener(view -> {
    });

    // Breadcrumbs: Music just closes this screen, while Home closes it with RESULT_OK and an empty
    // intent, which lets the caller tell it apart from the default RESULT_CANCELED. The album
    // label does nothing.
    pathLabel.setOnClickListener(view -> {
      finish();
    });
    homeLable.setOnClickListener(view -> {
      Intent intent = new Intent();
      setResult(RESULT_OK, intent);
      finish();
    });
  }


  /**
   * Enters selection mode by showing the select-all bar and the action bar; the toolbar title is
   * set separately by setSelectedData.
   */
  public void selctLongPress() {
    selectAllLayout.setVisibility(View.VISIBLE);
    hiddenLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Updates the toolbar and select-all icon for the adapter's current selection. With nothing
   * selected and the action bar showing, it leaves selection mode and the title goes back to the
   * album name. Otherwise the title reads selected over total, and the icon is checked only when
   * SelectedItemSize equals the list size: 3 of 12 gives "3 / 12" with an empty box, 12 of 12 a
   * checked one.
   */
  public void setSelectedData(int SelectedItemSize) {
    if (musicListAdapter.getSelectedData().size() == 0) {
      // When the action bar is already hidden, an empty selection changes nothing.
      if (hiddenLayout.getVisibility() == View.VISIBLE) {
        musicListAdapter.removeLongPress();
        toolbar.setTitle(albumName);
        if (actionBar != null) {
          actionBar.setDisplayHomeAsUpEnabled(true);
          actionBar.setDisplayShowHomeEnabled(true);
        }

        isSelectAll = false;
        hiddenLayout.setVisibility(View.GONE);
        bottomlayout.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        selectTextView.setVisibility(View.GONE);
      }
    } else {
      //set tittle
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
      }
      if (SelectedItemSize != musicList.size()) {
        selectAll.setImageResource(R.drawable.ic_uncheck);
        toolbar.setTitle(musicListAdapter.getSelectedData().size() + " / " + musicList.size());
        isSelectAll = false;
      } else {
        selectAll.setImageResource(R.drawable.ic_checked);
        toolbar.setTitle(musicListAdapter.getSelectedData().size() + " / " + musicList.size());
        isSelectAll = true;
      }
    }
  }
  /**
   * Chosen in the delete sheet: true sends the selection to the recycle bin, false deletes it for
   * good. showDeleteDialog resets it to true on every open.
   */
  boolean isSelectMoveToRecycleBin = true;
  /**
   * Sends the adapter's selected songs to the recycle bin through HidePhotoTask. Nothing happens
   * when FileUtil.createRecycleBinDirectory returns false.
   */
  public void setRecycleBinData(){
    if (FileUtil.createRecycleBinDirectory(
        MusicListActivity.this)) {

      ArrayList<Music> arr_pathlist = musicListAdapter.getSelectedData();
      List<MediaFileListModel> mediaFileList = new ArrayList<>();

      for (Music musicModel : arr_pathlist) {
        MediaFileListModel mediaFileListModel = new MediaFileListModel();
        mediaFileListModel.setFilePath(musicModel.getSongPath());
        mediaFileListModel.setFileName(musicModel.getSongTitle());
        mediaFileList.add(mediaFileListModel);
      }
      moveAndCopyPath = Utils.RECYCLE_BIN_DIR;
      // A copy: the caller clears the adapter's selection list right after this returns.
      new HidePhotoTask(new ArrayList<>(arr_pathlist)).execute();
    }
  }
  /**
   * Opens a bottom sheet that either moves the selected songs to the recycle bin or deletes them,
   * starting on the recycle-bin choice; its style follows the dark_theme preference. The selection
   * list is read once here and used by the delete button later, so it must still be filled when
   * the user confirms.
   */
  public void showDeleteDialog() {
    isSelectMoveToRecycleBin = true;
    ArrayList<Music> data = musicListAdapter.getSelectedData();

    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(MusicListActivity.this,
        ( boolean ) PreferencesUtils.getValueFromPreference(
            MusicListActivity.this, Boolean.class, "dark_theme", false) ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
    mBottomSheetDialog.setContentView(R.layout.dialog_delete);
    TextView actionCancel = mBottomSheetDialog.findViewById(R.id.actionCancel);
    TextView actionDelete = mBottomSheetDialog.findViewById(R.id.actionDelete);
    TextView titleDelete = mBottomSheetDialog.findViewById(R.id.titleDelete);
    ImageView selectRecycleBin = mBottomSheetDialog.findViewById(R.id.selectRecycleBin);

    if(isSelectMoveToRecycleBin){
      titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
      actionDelete.setText(getString(R.string.title_move));
      selectRecycleBin.setImageResource(R.drawable.ic_checked_round);

    }else{
      titleDelete.setText(getString(R.string.delete_file));
      actionDelete.setText(getString(R.string.delete));
      selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
    }
    // Tapping the round check flips between the two modes and relabels the title and the action
    // button to match.
    selectRecycleBin.setOnClickListener(view -> {
      if (isSelectMoveToRecycleBin) {
        titleDelete.setText(getString(R.string.delete_file));
        actionDelete.setText(getString(R.string.delete));
        selectRecycleBin.setImageResource(R.drawable.ic_uncheck_round);
        isSelectMoveToRecycleBin = false;

      } else {
        titleDelete.setText(getString(R.string.title_move_to_recycle_bin));
        actionDelete.setText(getString(R.string.title_move));
        selectRecycleBin.setImageResource(R.drawable.ic_checked_round);
        isSelectMoveToRecycleBin = true;
      }
    });
    actionDelete.setOnClickListener(view -> {
      // Permanent delete goes file by file: a song leaves musicList and MusicDataService.musicList
      // only when File.delete succeeds, so a file that can't be deleted stays listed with no
      // message. Each success sets Constants.delete, refreshes the adapter, dismisses the sheet
      // and broadcasts the path to the media scanner from KitKat on, or ACTION_MEDIA_MOUNTED for
      // the file before that.
      if(!isSelectMoveToRecycleBin){
        boolean deletedAny = false;
        for (int a = 0; a < data.size(); a++) {
          File file = new File(data.get(a).getSongPath());
          if (file.delete()) {
            deletedAny = true;
            Constants.delete = true;
            musicList.remove(data.get(a));
            MusicDataService.musicList.remove(data.get(a));
            musicListAdapter.notifyDataSetChanged();
            mBottomSheetDialog.dismiss();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              Intent mediaScanIntent = new Intent(
                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              Uri contentUri = Uri.fromFile(file);
              mediaScanIntent.setData(contentUri);
              MusicListActivity.this.sendBroadcast(mediaScanIntent);
            } else {
              sendBroadcast(new Intent(
                  Intent.ACTION_MEDIA_MOUNTED,
                  Uri.fromFile(file)));
            }
          }
        }
        // The success toast needs at least one deleted file; the size label is recomputed either
        // way.
        if (deletedAny) {
          AppUtils.showSuccessToast(MusicListActivity.this, R.string.delete_successfully);
        }
        setMusicTotalSize(musicList);
      }else{
        // HidePhotoTask runs in the background, so musicList has not shrunk yet when the empty
        // check below runs; the task makes its own check in onPostExecute.
        setRecycleBinData();
        mBottomSheetDialog.dismiss();
      }
      // Both paths then leave selection mode, and the screen closes once the list is empty.
      musicListAdapter.removeLongPress();
      hiddenLayout.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
      toolbar.setTitle(albumName);
      if (musicList.size() == 0) {
        finish();
      }
    });
    actionCancel.setOnClickListener(view -> mBottomSheetDialog.dismiss());
    mBottomSheetDialog.show();
  }
  /**
   * Details, rename and open-with are enabled and fully opaque only for exactly one selected song
   * and dimmed to 30% alpha otherwise, while send and bookmark work on any count. Listeners are
   * set again on every call, each replacing the one before, and the details listener uses the
   * selection list as it was when the sheet opened.
   */
  public void showMoreDetailsDialog() {
    ArrayList<Music> selectedData = musicListAdapter.getSelectedData();
    if (selectedData != null && selectedData.size() == 1) {
      detailsLayout.setEnabled(true);
      detailsLayout.setAlpha(1);

      renameLayout.setEnabled(true);
      renameLayout.setAlpha(1);

      openAnotherAppLayout.setEnabled(true);
      openAnotherAppLayout.setAlpha(1);

    } else {
      detailsLayout.setEnabled(false);
      detailsLayout.setAlpha(0.3f);

      renameLayout.setEnabled(false);
      renameLayout.setAlpha(0.3f);

      openAnotherAppLayout.setEnabled(false);
      openAnotherAppLayout.setAlpha(0.3f);
    }

    renameLayout.setOnClickListener(view -> {
      renameFile();
      bottomlayout.setVisibility(View.GONE);
    });

    sendLayout.setOnClickListener(view -> {
      shareFile();
      bottomlayout.setVisibility(View.GONE);

    });

    detailsLayout.setOnClickListener(view -> {
      if (selectedData != null && selectedData.size() == 1) {
        showMusicDetails();
      } else {
        showMultipleFileSize(selectedData);
      }
      bottomlayout.setVisibility(View.GONE);

    });

    // Opens the single selected song in another app through a chooser. The FileProvider authority
    // is the package name plus .provider, the read grant lets the chosen app open the content URI,
    // and the MIME type comes from the file path.
    openAnotherAppLayout.setOnClickListener(view -> {
      if (musicListAdapter != null && musicListAdapter.getSelectedData() != null &&
          musicListAdapter.getSelectedData().size() == 1) {
        File file = new File(musicListAdapter.getSelectedData().get(0).getSongPath());
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, Utils.getMimeTypeFromFilePath(file.getPath()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Open with"));
        musicListAdapter.removeLongPress();
        toolbar.setTitle(albumName);
        hiddenLayout.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        bottomlayout.setVisibility(View.GONE);
      }
    });
    // Bookmarks the path of every selected song through BookmarkUtils; with no songs selected
    // nothing is saved and selection mode stays on.
    addToFavLayout.setOnClickListener(view -> {
      if (musicListAdapter != null && musicListAdapter.getSelectedData() != null) {
        ArrayList<String> filesPath = new ArrayList<>();
        for (Music musicModel : musicListAdapter.getSelectedData()) {
          filesPath.add(musicModel.getSongPath());
        }
        if (filesPath.size() != 0) {
          bookmarkUtils.addToBookmarkList(filesPath);
          AppUtils.showSuccessToast(this, "Bookmarked successfully");
          musicListAdapter.removeLongPress();
          toolbar.setTitle(albumName);
          hiddenLayout.setVisibility(View.GONE);
          selectAllLayout.setVisibility(View.GONE);
          bottomlayout.setVisibility(View.GONE);
        }
      }

    });
  }

  /**
   * Opens the rename dialog when at least one song is selected; any exception while doing so is
   * swallowed, so the user sees nothing.
   */
  public void renameFile() {
    try {
      if (musicListAdapter.getSelectedData().size() > 0) {
        RenameDialog();
      }
    } catch (Exception exception) {
    }
  }

  public void shareFile() {
    try {
      ArrayList<Music> selectedData = musicListAdapter.getSelectedData();

      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND_MULTIPLE);
      intent.setType("*/*");
      Uri uri;
      ArrayList<Uri> files = new ArrayList<Uri>();

      for (int i = 0; i < selectedData.size(); i++) {
        File file = new File(selectedData.get(i).getSongPath());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          try {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".provider",
                file);
          } catch (Exception illegalArgumentException) {
            uri = Uri.fromFile(file);
          }
        } else {
          uri = Uri.fromFile(file);
        }
        files.add(uri);
      }
      intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
      startActivity(intent);
      musicListAdapter.removeLongPress();
      hiddenLayout.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Renames the first selected song. The dialog can't be dismissed by back or an outside tap, only
   * by its buttons, and its layout depends on FileUtil.FileOperation.
   */
  public void RenameDialog() {
    ArrayList<Music> musicData = musicListAdapter.getSelectedData();
    final Dialog rename_dialog = new Dialog(this);
    rename_dialog.setCancelable(false);
    rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (FileUtil.FileOperation) {
      rename_dialog.setContentView(R.layout.rename_filedirectory_dialog);
    } else {
      rename_dialog.setContentView(R.layout.rename_filedirectory_dialog_new);
    }
    rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    rename_dialog.getWindow().getAttributes().windowAnimations =
        R.style.confirmDeleteAnimation;
    rename_dialog.show();
    final EditText edt_rename = rename_dialog.findViewById(R.id.edt_rename);
    Button cancel_btn = rename_dialog.findViewById(R.id.dialaog_cancel);
    cancel_btn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        rename_dialog.dismiss();
      }
    });
    // ext holds the full file name and sub_ext what follows its last dot; sec is the base-name
    // length, which gets pre-selected so typing replaces only that part. For song.mp3, sec is 8 -
    // (3 + 1) = 4, selecting song. For a dotless track, lastIndexOf gives -1, sub_ext is the whole
    // name and sec is 5 - 6 = -1; for .mp3 it is 0; in both cases nothing is selected.
    File file = new File(musicData.get(0).getSongPath());
    final String ext = file.getName();
    final String sub_ext = ext.substring(ext.lastIndexOf(".") + 1);
    edt_rename.setText(ext);
    int sec = ext.length() - (sub_ext.length() + 1);
    if (sec > 0) {
      edt_rename.setSelection(0, sec);
    }
    Button ok_btn = rename_dialog.findViewById(R.id.dialog_ok);
    ok_btn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // Only the first character of the trimmed name is checked against the pattern, so -live
        // gets the valid-name toast while live-1 passes. Lower-casing it changes nothing for these
        // symbols.
        final Pattern pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>^*(){}%!-]");
        final String result;
        if (!Utils.isEmptyVal(edt_rename.getText().toString())) {
          result = String.valueOf(edt_rename.getText().toString().trim().charAt(0))
              .toLowerCase();
          if (!pattern.matcher(result).find()) {
            final String path = new File(musicData.get(0).getSongPath()).getParent();
            final File from = new File(path, ext);
            // "." + sub_ext is appended unless the new name already ends with it. For "song.mp3",
            // typing "live" or "live.mp3" gives "live.mp3". A dotless "track" has no extension to
            // keep, so typing "x" gives "x".
            final String newName = edt_rename.getText().toString().trim();
            final File to = new File(path, ext.lastIndexOf(".") < 0 || newName.endsWith("." + sub_ext)
                ? newName : newName + "." + sub_ext);
            // If the source is gone or renameTo fails, nothing happens and the dialog stays open
            // with no message.
            if (from.exists()) {
              if (from.renameTo(to)) {
                ContentValues values2 = new ContentValues();
                // For one of these seven video extensions, the video media-store row is replaced:
                // the old path's row is deleted and a new one inserted with the new path and its
                // modification time in milliseconds as DATE_TAKEN. Other extensions, audio
                // included, get no media-store change here.
                if (sub_ext.equalsIgnoreCase("m4v") || sub_ext.equalsIgnoreCase("wmv")
                    || sub_ext.equalsIgnoreCase("3gp") || sub_ext.equalsIgnoreCase("mp4")
                    || sub_ext.equalsIgnoreCase("mkv") || sub_ext.equalsIgnoreCase("flv")
                    || sub_ext.equalsIgnoreCase("avi")) {
                  getContentResolver().delete(AppUtils.getVideoInsertUri(),
                      "_data=?",
                      new String[] {from.getAbsolutePath()});
                  values2.put(MediaStore.Video.Media.DATA, to.getPath());
                  values2.put(MediaStore.Video.Media.DATE_TAKEN, to.lastModified());
                  getContentResolver().insert(AppUtils.getVideoInsertUri(), values2);
                }
                // The Music object is updated in place, its title becoming the new file name with
                // extension, and is put back at index 0 of the adapter's selection list before
                // selection mode ends.
                Music music = musicData.get(0);

                music.setSongTitle(to.getName());
                music.setSongPath(to.getAbsolutePath());
                musicData.remove(0);
                musicData.add(0, music);
                AppUtils.showSuccessToast(MusicListActivity.this,
                    "Rename Successfully");
                rename_dialog.dismiss();
                musicListAdapter.removeLongPress();
                hiddenLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                toolbar.setTitle(albumName);
              }
            }
          } else {
            AppUtils.showNormalToast(MusicListActivity.this,
                R.string.valid_name);
          }
        } else {
          AppUtils.showInfoToast(MusicListActivity.this, "Enter file name");
        }
      }
    });
  }


  /**
   * Chosen by FileUtil.FileOperation: when false, a details dialog for the first selected song
   * only; when true, a property dialog for every selected song. Any exception, such as an empty
   * selection in the first case, is printed and no dialog appears.
   */
  public void showMusicDetails() {
    ArrayList<Music> selectedData = musicListAdapter.getSelectedData();
    try {
      if (!FileUtil.FileOperation) {
        HFile file = new HFile();
        file.setMode(HFile.LOCAL_MODE);
        file.setPath(selectedData.get(0).getSongPath());
        FileManager.showFileDetailsDialog(this, file);
      } else {
        Futils futils = new Futils();
        ArrayList<HFile> songFiles = new ArrayList<>();
        for (Music song : selectedData) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          songFiles.add(file);
        }
        futils.FilePropertyDialog(MusicListActivity.this, songFiles);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sums HFile.totalFolderSize over the selected songs in local mode and shows the total as a
   * readable size next to the count, for example "2 Files" for two songs. The dialog closes only
   * through its OK label.
   */
  public void showMultipleFileSize(ArrayList<Music> selectedData) {
    long a = 0;
    Dialog dialog = new Dialog(this);
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_mutli_image_details);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().getAttributes().windowAnimations =
        R.style.confirmDeleteAnimation;
    TextView fileSize = dialog.findViewById(R.id.fileSize);
    TextView fileLength = dialog.findViewById(R.id.fileLength);
    TextView okLable = dialog.findViewById(R.id.actionOk);

    for (Music song : selectedData) {
      HFile file = new HFile();
      file.setMode(HFile.LOCAL_MODE);
      file.setPath(song.getSongPath());
      a = a + file.totalFolderSize();
    }
    fileSize.setText(new Futils().readableFileSize(a));
    fileLength.setText(selectedData.size() + " Files");
    okLable.setOnClickListener(view -> {
      dialog.dismiss();
    });
    dialog.show();
  }

  /**
   * First step of a copy or move: records in delete_after_copy whether the tapped view was the
   * move action, hides the selection bars and opens CopyPasteDialog with this activity as its
   * handler. The adapter's selection is left in place because CopyAsynchTask and PasteAsynchTask
   * read it later and clear it in onPostExecute. With nothing selected it only leaves selection
   * mode.
   */
  public void copyAndMoveFile(View view) {
    ArrayList<Music> listModelArrayList = musicListAdapter.getSelectedData();
    if (listModelArrayList != null && !listModelArrayList.isEmpty()) {
      if (view.getId() == R.id.hidden_move) {
        delete_after_copy = true;
      } else {
        delete_after_copy = false;
      }
      isSelectAll = false;
      hiddenLayout.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
      if (hiddenLayout != null) {
        hiddenLayout.setVisibility(View.GONE);
      }
      selectAllLayout.setVisibility(View.GONE);
      try {
        CopyPasteDialog copyPasteDialog = new CopyPasteDialog();
        copyPasteDialog.setHandler(MusicListActivity.this);
        copyPasteDialog.setIsMainActivity(false);
        copyPasteDialog.setCancelable(false);
        if (copyPasteDialog.isAdded()) {
          copyPasteDialog.dismiss();
        } else {
          copyPasteDialog.show(getSupportFragmentManager(), "FragmentDialog");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      isSelectAll = false;
      musicListAdapter.removeLongPress();
      hiddenLayout.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
    }
  }

  /**
   * True when the adapter holds at least one selected song; a null selection counts as none.
   */
  public boolean hasMultiSelectData() {
    return musicListAdapter.getSelectedData() != null
        && musicListAdapter.getSelectedData().size() > 0;
  }

  /**
   * Hides the selection bars and resets isSelectAll, but leaves the adapter's selection as it is.
   */
  public void killMultiSelect(boolean b) {
    isSelectAll = false;
    hiddenLayout.setVisibility(View.GONE);
    selectAllLayout.setVisibility(View.GONE);
  }

  /**
   * Destination folder for the copy and move tasks, set by copyFileMultiSelect; setRecycleBinData
   * also sets it to Utils.RECYCLE_BIN_DIR.
   */
  String moveAndCopyPath;

  /**
   * Second step of a copy or move: stores the destination and asks for confirmation in a dialog
   * themed by the dark_theme preference. Yes starts PasteAsynchTask, which moves, when
   * delete_after_copy is set and CopyAsynchTask otherwise; No only closes the dialog. The window
   * background is dialog_color on the dark theme and white otherwise.
   */
  public void copyFileMultiSelect(String path) {
    moveAndCopyPath = path;
    boolean dark_theme = (boolean) PreferencesUtils.getValueFromPreference(
        MusicListActivity.this, Boolean.class, "dark_theme", false);
    if (delete_after_copy) {
      AlertDialog.Builder builder =
          new AlertDialog.Builder(MusicListActivity.this,
              dark_theme ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog);
      builder.setMessage(getResources().getString(R.string.move_confirmation))
          .setCancelable(false)
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              new PasteAsynchTask().execute();
            }
          })
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          });
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
          ContextCompat.getColor(MusicListActivity.this, dark_theme ? R.color.dialog_color : R.color.white)));
    } else {
      AlertDialog.Builder builder =
          new AlertDialog.Builder(MusicListActivity.this,
              dark_theme ? R.style.Theme_MyDialog_dark : R.style.Theme_MyDialog);
      builder.setMessage(getResources().getString(R.string.copy_confirmation))
          .setCancelable(false)
          .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              new CopyAsynchTask().execute();
            }
          })
          .setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
              dialog.dismiss();
            }
          });
      AlertDialog alertDialog = builder.create();
      alertDialog.show();
      alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
          ContextCompat.getColor(MusicListActivity.this, dark_theme ? R.color.dialog_color : R.color.white)));
    }
  }

  /**
   * Copies in 1 KiB chunks; try-with-resources closes both streams even when a read or write
   * throws, and the IOException reaches the caller. A missing source returns with nothing written,
   * and an existing destination is truncated and overwritten because FileOutputStream opens it
   * without append.
   */
  private void copyFile(File sourceFile, File destFile) throws IOException {
    if (!sourceFile.exists()) {
      return;
    }
    try (InputStream in = new FileInputStream(sourceFile);
         OutputStream out = new FileOutputStream(destFile)) {
      // Copy the bits from input stream to output stream
      byte[] buf = new byte[1024];
      int len;
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    }
  }

  /**
   * Removes the song from both lists on the UI thread by posting the change. Called from a
   * background task, the post is queued ahead of the task's own result, so
   * HidePhotoTask.onPostExecute already sees the shortened list. ArrayList.remove drops only the
   * first entry equal to the song.
   */
  private void removeSong(final Music music) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        musicList.remove(music);
        MusicDataService.musicList.remove(music);
      }
    });
  }

  /**
   * Set by copyAndMoveFile, true for move and false for copy; copyFileMultiSelect reads it to pick
   * the task.
   */
  boolean delete_after_copy;
  /**
   * Moves songs into the recycle bin in the background while a spinner shows. It keeps a map of
   * bin file name to original absolute path as JSON in the recycle_bin_data preference, so each
   * binned song's origin is recorded.
   */
  public class HidePhotoTask extends AsyncTask<Void, String, Void> {
    ArrayList<Music> patharraylist = new ArrayList<>();
    ProgressDialog progress = new ProgressDialog(MusicListActivity.this,R.style.Theme_MyDialog);
    Gson gson ;
    public HidePhotoTask(ArrayList<Music> arr_pathlist) {
      // The list passed in replaces the initial empty one; setRecycleBinData passes its own copy.
      patharraylist = arr_pathlist;
      gson = new Gson();
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progress.setMessage("Loading...");
      progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progress.setIndeterminate(false);
      progress.show();

    }

    /**
     * Runs off the UI thread; list changes go through removeSong, which posts them to the UI
     * thread.
     */
    @Override
    protected Void doInBackground(Void... strings) {
      // Starts from the saved map, so the origins of songs binned earlier are kept.
      HashMap<String, String> jsonMap = gson.fromJson((String) PreferencesUtils.getValueFromPreference(MusicListActivity.this, String.class, "recycle_bin_data", "{}"), new TypeToken<HashMap<String, String>>() {}.getType());
      if (patharraylist != null && patharraylist.size() > 0) {
        for (int i = 0; i < patharraylist.size(); i++) {
          // The target is the bin path plus the file name. If that name is taken, the current
          // millisecond count is put in front, so with a count of 123, song.mp3 becomes
          // 123song.mp3.
          File dirFrom = new File(patharraylist.get(i).getSongPath());
          File dirTo1 =  new File(Utils.RECYCLE_BIN_PATH + dirFrom.getName());
          if(dirTo1.exists()){
            dirTo1 = new File(Utils.RECYCLE_BIN_PATH + System.currentTimeMillis()+dirFrom.getName());
          }
          // renameTo returns false rather than throwing when it can't move the file, for example
          // across volumes, and the else branch then copies and deletes instead.
          // MusicDataService.deleteImage runs for each song whatever the outcome.
          boolean result = dirFrom.renameTo(dirTo1);
          Music music = patharraylist.get(i);
          MusicDataService.deleteImage(music);
          // On success the old path's audio row is deleted and the map records bin name to
          // original path. A failure in that step skips the map entry but the song still leaves
          // the lists.
          if (result) {
            try {
              getContentResolver().delete(AppUtils.getAudioInsertUri(),
                  MediaStore.Audio.Media.DATA + "=?",
                  new String[] {dirFrom.getPath()});
              jsonMap.put(dirTo1.getName(), dirFrom.getAbsolutePath());
            } catch (Exception e) {
              e.printStackTrace();
            }
            removeSong(music);
          } else {
            // Fallback: copy, drop the media-store row, record the origin, delete the source and
            // remove the song. An IOException from the copy stops all these steps, so the song
            // stays in its folder and in the list.
            try {
              copyFile(dirFrom, dirTo1);
              getContentResolver().delete(AppUtils.getAudioInsertUri(),
                  MediaStore.Audio.Media.DATA + "=?",
                  new String[] {dirFrom.getPath()});
              jsonMap.put(dirTo1.getName(), dirFrom.getAbsolutePath());
              dirFrom.delete();
              removeSong(music);
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }


      Type type = new TypeToken<HashMap<String, String>>() {}.getType();
      // The merged map is written back under the same key.
      PreferencesUtils.saveToPreference(MusicListActivity.this,"recycle_bin_data",gson.toJson(jsonMap,type));
      return null;
    }

    /**
     * Closes the spinner only while the activity is not finishing, starts MusicDataService again,
     * rebinds the adapter to musicList, leaves selection mode and recomputes the size label; an
     * empty album closes the screen. Exceptions here are swallowed.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      try {
        if (progress != null && !MusicListActivity.this.isFinishing() && progress.isShowing()) {
          progress.dismiss();
        }
        AppUtils.startService(MusicListActivity.this,
            new Intent(MusicListActivity.this, MusicDataService.class));
        musicListAdapter.setMediaFileListModelsList(musicList);
        musicListAdapter.notifyDataSetChanged();
        musicListAdapter.removeLongPress();
        selectAllLayout.setVisibility(View.GONE);
        bottomlayout.setVisibility(View.GONE);
        setMusicTotalSize(musicList);
        if (musicList.size() == 0) {
          MusicListActivity.this.finish();
        }
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Copies the selected songs into moveAndCopyPath in the background behind a progress dialog that
   * can't be cancelled. It leaves musicList unchanged; copyFailed, set by any exception, picks the
   * failure or success toast in onPostExecute.
   */
  public class CopyAsynchTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    boolean copyFailed = false;
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(MusicListActivity.this, R.style.Theme_MyDialog);
      progressDialog.setMessage("Wait..");
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    }

    /**
     * The selection is read from the adapter here, in the background, so it must still be filled
     * when the task runs; the outer catch marks failure if reading it throws.
     */
    @Override
    protected Void doInBackground(Void... voids) {
      try {
        ArrayList<Music> mediaFileListModels = musicListAdapter.getSelectedData();
        System.out.println("=>>>====" + mediaFileListModels.size());
        // An exception skips only the song that failed; the rest are still copied.
        for (int i = 0; i < mediaFileListModels.size(); i++) {
          try {
          ContentValues values;
          from1 = new File(mediaFileListModels.get(i).getSongPath());
          // The destination is the folder plus the source's file name, and copyFile overwrites a
          // file already there. When both resolve to the same canonical path, as when copying
          // /music/a.mp3 into /music, the song is skipped, because opening the output stream would
          // truncate the very file being read.
          to1 = new File(moveAndCopyPath + "/" + from1.getName());
          if (to1.getCanonicalPath().equals(from1.getCanonicalPath())) {
            continue;
          }
          copyFile(from1, to1);
          // The Images.Media DATA and DATE_MODIFIED constants are the shared MediaColumns names,
          // so they address the audio table's columns too. DATE_MODIFIED is in seconds, hence the
          // division: 1,700,000 ms gives 1,700.
          values = new ContentValues();
          values.put(MediaStore.Images.Media.DATA, to1.getPath());
          values.put(MediaStore.Images.Media.DATE_MODIFIED, to1.lastModified() / 1000);
          getContentResolver().insert(AppUtils.getAudioInsertUri(), values);
          Uri a;
          // A change is announced for the copy's URI, and the scanner is asked to index the new
          // file; before KitKat an ACTION_MEDIA_MOUNTED broadcast for the file is sent instead.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            a = FileProvider.getUriForFile(getApplicationContext(),
                "com.manager.filemanager.provider",
                to1);
          } else {
            a = Uri.fromFile(to1);
          }
          getContentResolver().notifyChange(a, null);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(to1);
            mediaScanIntent.setData(contentUri);
            MusicListActivity.this.sendBroadcast(mediaScanIntent);
          } else {
            sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_MOUNTED,
                Uri.fromFile(to1)));
          }
          } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
          }
        }
      } catch (Exception e) {
        copyFailed = true;
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Starts MusicDataService again and, 1000 ms later, launches DownloadWebPageTask, which waits
     * in the background until the service reports its songs loaded. Selection mode then ends, and
     * a toast reports success or that at least one song failed.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      if (progressDialog != null && !MusicListActivity.this.isFinishing() && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      AppUtils.startService(MusicListActivity.this,
          new Intent(MusicListActivity.this, MusicDataService.class));
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          new DownloadWebPageTask().execute();
        }
      },1000);

      musicListAdapter.removeLongPress();
      isSelectAll = false;
      selectAllLayout.setVisibility(View.GONE);
      hiddenLayout.setVisibility(View.GONE);
      toolbar.setTitle(albumName);
      if (copyFailed) {
        AppUtils.showInfoToast(MusicListActivity.this, R.string.storage_copy_failed);
      } else {
        AppUtils.showSuccessToast(MusicListActivity.this,R.string.copy_successfully);
      }
    }
  }
  /**
   * Moves the selected songs into moveAndCopyPath by renaming, keeping the media store, musicList
   * and MusicDataService.musicList in step for each song, then ends with the same cleanup as a
   * copy. A song whose rename fails stays where it is and unchanged in the lists.
   */
  public class PasteAsynchTask extends AsyncTask<Void, Void, Void> {
    ProgressDialog progressDialog;
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialog = new ProgressDialog(MusicListActivity.this, R.style.Theme_MyDialog);
      progressDialog.setMessage("Wait..");
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... voids) {
      try {
        ArrayList<Music> mediaFileListModels = musicListAdapter.getSelectedData();
        System.out.println("=>>>====" + mediaFileListModels.size());
        for (int i = 0; i < mediaFileListModels.size(); i++) {
          ContentValues values;
          from = new File(mediaFileListModels.get(i).getSongPath());
          to = new File(moveAndCopyPath + "/" + from.getName());
          ISMoveOperation_Complete = from.renameTo(to);
          if (ISMoveOperation_Complete == true) {
            // After a successful rename the old path's audio row is deleted and one for the new
            // path inserted, with DATE_MODIFIED in seconds.
            getContentResolver().delete(AppUtils.getAudioInsertUri(),
                MediaStore.Audio.Media.DATA + "=?",
                new String[] {from.getPath()});
            values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, to.getPath());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, to.lastModified() / 1000);
            getContentResolver().insert(AppUtils.getAudioInsertUri(), values);
            Uri a;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
              a = FileProvider.getUriForFile(getApplicationContext(),
                  "com.manager.filemanager.provider",
                  to);
            } else {
              a = Uri.fromFile(to);
            }
            getContentResolver().notifyChange(a, null);
            // The new album is looked up in the media store by the new path. When nothing is
            // found, a Music is built from the old one with this screen's album id and name, and
            // its file type is the text after the last dot, such as mp3 for /music/b/x.mp3.
            Music oldMusic = mediaFileListModels.get(i);
            Music newMusic = getNewAlbumFromPath(to,oldMusic);
            if(newMusic == null){
               newMusic = new Music();
              newMusic.setSongPath(to.getAbsolutePath());
              newMusic.setSongTitle(oldMusic.getSongTitle());
              newMusic.setSongDuration(oldMusic.getSongDuration());
              newMusic.setLastModifiy(to.lastModified() / 1000);
              newMusic.setSongSize(oldMusic.getSongSize());
              newMusic.setAlbumId(albumId);
              newMusic.setAlbumName(albumName);
              String fileType = to.getPath().substring(to.getPath().lastIndexOf(".") + 1);
              newMusic.setFileType(fileType);
            }
            // A song whose album name changes, ignoring case, no longer belongs here and is
            // removed through removeSong. Otherwise every entry with the same title is replaced by
            // the new Music, and so is the entry at the same index of MusicDataService.musicList.
            if(!oldMusic.getAlbumName().equalsIgnoreCase(newMusic.getAlbumName())){
              Constants.delete = true;
              removeSong(mediaFileListModels.get(i));
            }else{
              for(int k=0;k<musicList.size();k++){
                if(mediaFileListModels.get(i).getSongTitle().equals(musicList.get(k).getSongTitle())){
                  musicList.set(k,newMusic);
                  MusicDataService.musicList.set(k,newMusic);
                }
              }
            }
            // The adapter refresh is posted to the UI thread because this loop runs in the
            // background.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                musicListAdapter.notifyDataSetChanged();
              }
            });


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
              Intent mediaScanIntent = new Intent(
                  Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
              Uri contentUri = Uri.fromFile(to);
              mediaScanIntent.setData(contentUri);
              MusicListActivity.this.sendBroadcast(mediaScanIntent);
            } else {
              sendBroadcast(new Intent(
                  Intent.ACTION_MEDIA_MOUNTED,
                  Uri.fromFile(to)));
            }

          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Recomputes the size label, closes the dialog while the activity is not finishing, publishes
     * handlermove, starts MusicDataService, launches DownloadWebPageTask after 1000 ms, then
     * leaves selection mode and shows the move toast.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      setMusicTotalSize(musicList);
      if (progressDialog != null && !MusicListActivity.this.isFinishing() && progressDialog.isShowing()) {
        progressDialog.dismiss();
      }
      handlermove = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
          return false;
        }
      });
      AppUtils.startService(MusicListActivity.this,
          new Intent(MusicListActivity.this, MusicDataService.class));

      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          new DownloadWebPageTask().execute();
        }
      },1000);
      musicListAdapter.removeLongPress();
      isSelectAll = false;
      selectAllLayout.setVisibility(View.GONE);
      hiddenLayout.setVisibility(View.GONE);
      toolbar.setTitle(albumName);
      AppUtils.showSuccessToast(MusicListActivity.this,R.string.move_successfully);

    }
  }

  /**
   * Working files of the latest move (from, to) and copy (from1, to1); as fields they are
   * overwritten on every loop step and shared by both tasks.
   */
  File from, to, from1, to1;

  /**
   * Started 1000 ms after a copy or move finishes; its background step returns once
   * MusicDataService.isSongLoadComplate is true, and its onPostExecute is empty.
   */
  private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }
    @Override
    protected String doInBackground(String... urls) {
      // Busy-waits until the music service has finished loading songs
      while(true){
        if(MusicDataService.isSongLoadComplate){
          return null;
        }
      }
    }

    @Override
    protected void onPostExecute(String result) {

    }
  }

  /**
   * Inflates the sort and filter menu and hands the search item's SearchView this activity as
   * listener, so typing filters the list through onQueryTextChange.
   */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_sorting, menu);
    Drawable drawable = menu.findItem(R.id.action_search).getIcon();
    drawable = DrawableCompat.wrap(drawable);
    // The menu gives the search item no icon (the toolbar shows its title).
    if (drawable != null)
      DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.black));
    MenuItem item = menu.findItem(R.id.action_search);
    item.setVisible(true);
    SearchView searchView = ( SearchView ) item.getActionView();
    searchView.setOnQueryTextListener(this);
    return true;
  }

  /**
   * Filter and sort open their dialogs and consume the event; any other item goes to the
   * superclass.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    switch (item.getItemId()) {
      case R.id.action_filter:
        showFilterDialog();
        return true;

      case R.id.action_sort_by:
        showSortingDialog();
        return true;


      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Plays the tapped song. position indexes filterResult while a filter is shown and musicList
   * otherwise, so the queue copied into Constants.songPlayList matches what the user sees and pos
   * points into it.
   */
  @Override
  public void onItemClick(int position) {
    if(isFilter){
      if(filterResult.get(position) == null){
        return;
      }
      Music model = filterResult.get(position);
      File file = new File(model.getSongPath());
      Uri fileUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
          fileUri = FileProvider.getUriForFile(this,
              getPackageName() + ".provider",
              file);
        } catch (Exception iae) {
          fileUri = Uri.fromFile(file);
        }
      } else {
        fileUri = Uri.fromFile(file);
      }
      // A fresh list is built for each tap, so later changes to filterResult or musicList don't
      // alter the queue handed to the player.
      Constants.songPlayList = new ArrayList<>();
      Constants.songPlayList.addAll(filterResult);
      Intent activityPlay = new Intent(this, SongPlayActivity.class);
      activityPlay.putExtra("pos", position);
      startActivity(activityPlay);
    }else{
      if(musicList.get(position) == null){
        return;
      }
      Music model = musicList.get(position);
      File file = new File(model.getSongPath());
      Uri fileUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        try {
          fileUri = FileProvider.getUriForFile(this,
              getPackageName() + ".provider",
              file);
        } catch (Exception iae) {
          fileUri = Uri.fromFile(file);
        }
      } else {
        fileUri = Uri.fromFile(file);
      }
      Constants.songPlayList = new ArrayList<>();
      Constants.songPlayList.addAll(musicList);
      Intent activityPlay = new Intent(this, SongPlayActivity.class);
      activityPlay.putExtra("pos", position);
      startActivity(activityPlay);
    }

  }

  /**
   * Opens the sort dialog, which closes only through its close icon or a chip. Opening it already
   * highlights and re-applies the current sortType; each chip sets a new sortType, highlights it,
   * sorts and closes the dialog.
   */
  public void showSortingDialog() {
    final Dialog dialog = new Dialog(MusicListActivity.this);
    dialog.setCancelable(false);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_sort_by);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    dialog.getWindow().getAttributes().windowAnimations =
        R.style.confirmDeleteAnimation;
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

    changeSortType();
    sortBySongs();

    ascName.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_NAME_ASC;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    desName.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_NAME_DES;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    ascType.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_TYPE_ASC;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    desType.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_TYPE_DES;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    ascSize.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_SIZE_ASC;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    desSize.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_SIZE_DES;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });

    ascDate.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_DATE_ASC;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    desDate.setOnClickListener(view -> {
      sortType = Constants.SORT_BY_DATE_DES;
      changeSortType();
      sortBySongs();
      dialog.dismiss();
    });
    dialog.show();
  }

  /**
   * Gives the chip for the current sortType the bordered background and clears the other seven, so
   * one chip at most is highlighted. It needs the chips of the open sort dialog; an unknown
   * sortType changes nothing.
   */
  public void changeSortType() {
    switch (sortType) {
      case Constants.SORT_BY_NAME_ASC:
        ascName.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        desName.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        ascSize.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        desSize.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
        ascDate.setBackground(null);
        desDate.setBackground(null);

        break;

      case Constants.SORT_BY_TYPE_ASC:
        ascName.setBackground(null);
        desName.setBackground(null);
        ascType.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        desType.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        ascDate.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));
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
        desDate.setBackground(
            ContextCompat.getDrawable(this, R.drawable.bg_transparant_with_border));

        break;
    }
  }

  /**
   * Sorts musicList in place. String.compareTo is case-sensitive, so "Zebra" comes before "apple"
   * in ascending order, and a null title or file type throws. A list shown through setFilter takes
   * the same order.
   */
  public void sortBySongs() {
    // Sizes and dates are boxed into Long so compareTo orders them without the overflow a
    // subtraction could hit. Collections.sort is stable, so songs with equal keys keep their
    // previous relative order.
    switch (sortType) {
      case Constants.SORT_BY_NAME_ASC:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return lhs.getSongTitle().compareTo(rhs.getSongTitle());
          }
        });
        break;
      case Constants.SORT_BY_NAME_DES:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return rhs.getSongTitle().compareTo(lhs.getSongTitle());
          }
        });
        break;
      case Constants.SORT_BY_SIZE_ASC:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return Long.valueOf(lhs.getSongSize()).compareTo(Long.valueOf(rhs.getSongSize()));
          }
        });
        break;

      case Constants.SORT_BY_SIZE_DES:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return Long.valueOf(rhs.getSongSize()).compareTo(Long.valueOf(lhs.getSongSize()));
          }
        });
        break;
      case Constants.SORT_BY_TYPE_ASC:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return lhs.getFileType().compareTo(rhs.getFileType());
          }
        });
        break;

      case Constants.SORT_BY_TYPE_DES:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return rhs.getFileType().compareTo(lhs.getFileType());
          }
        });
        break;

      case Constants.SORT_BY_DATE_ASC:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return Long.valueOf(lhs.getLastModifiy()).compareTo(Long.valueOf(rhs.getLastModifiy()));
          }
        });
        break;

      case Constants.SORT_BY_DATE_DES:
        Collections.sort(musicList, new Comparator<Music>() {
          @Override
          public int compare(Music lhs, Music rhs) {
            return Long.valueOf(rhs.getLastModifiy()).compareTo(Long.valueOf(lhs.getLastModifiy()));
          }
        });
        break;
    }
    // A shown filtered list takes the new order too.
    if (isFilter) Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(musicList.indexOf(lhs), musicList.indexOf(rhs)));
    musicListAdapter.notifyDataSetChanged();
  }

  /**
   * Opens the size and date filter as a fully expanded bottom sheet with zero peek height, so a
   * collapsed sheet shows nothing. Chips only recompute the result lists; the screen changes when
   * OK calls setFilter, reset shows the whole list again, and cancel just closes. While a filter
   * is shown, the earlier chips are highlighted again on open.
   */
  public void showFilterDialog() {
    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MusicListActivity.this,
        R.style.TransparentDialog);
    bottomSheetDialog.setContentView(R.layout.dialog_filter);
    bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    final FrameLayout view = (FrameLayout) bottomSheetDialog
        .findViewById(R.id.design_bottom_sheet);
    final BottomSheetBehavior bottomSheetBehavior =
        BottomSheetBehavior.from(view);
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    bottomSheetBehavior.setPeekHeight(0);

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

    if(isFilter){
      changeSizeLayout();
      changeDateLayout();
    }

    // Each size chip applies its predicate to filterDateResult when a date chip left matches, else
    // to the whole list. With 5 songs, 2 under 1 MiB and 3 from today, one of which is under 1
    // MiB: Today gives filterResult 3, then this chip gives filterResult 1 and filterSizeResult 2.
    oneMSize.setOnClickListener(view2 -> {
      selectSize = 1;
      changeSizeLayout();

      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          // 1048576 is 1024 × 1024 bytes (1 MiB). A song of exactly 1048576 bytes falls in the
          // next chip, and a size of 0 matches none.
          if (song.getSongSize() > 0 && song.getSongSize() < 1048576) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterDateResult != null && filterDateResult.size() != 0){
        filtered = Utils.filter(filterDateResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterSizeResult = new ArrayList<>();
      filterSizeResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
    });

    OneToTenSize.setOnClickListener(view2 -> {
      selectSize=2;
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          // 10485760 is 10 MiB; a song of exactly 10485760 bytes falls in the next chip.
          if (song.getSongSize() >= 1048576 && song.getSongSize() < 10485760) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterDateResult != null && filterDateResult.size() != 0){
        filtered = Utils.filter(filterDateResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterSizeResult = new ArrayList<>();
      filterSizeResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
      changeSizeLayout();
    });

    TenTo100Size.setOnClickListener(view2 -> {
      selectSize = 3;
      changeSizeLayout();
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          // From 10 MiB up to, but not including, 100 MiB (100 × 1024 × 1024 = 104857600 bytes).
          if (song.getSongSize() >= 10485760 && song.getSongSize() < 104857600) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterDateResult != null && filterDateResult.size() != 0){
        filtered = Utils.filter(filterDateResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterSizeResult = new ArrayList<>();
      filterSizeResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
    });

    gt100Size.setOnClickListener(view2 -> {
      selectSize = 4;
      changeSizeLayout();
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          // 1024*1024*100 is 104857600, well inside int range, so this chip takes everything from
          // 100 MiB up.
          if (song.getSongSize() >= 1024*1024*100) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterDateResult != null && filterDateResult.size() != 0){
        filtered = Utils.filter(filterDateResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterSizeResult = new ArrayList<>();
      filterSizeResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
    });



    // Date chips mirror the size chips with the roles swapped, narrowing filterSizeResult when it
    // has matches. Both the file time and the cutoff go through Utils.getDate and back through
    // dd/MM/yyyy, which drops the time of day, so only days are compared. A string that doesn't
    // parse, or an HFile error, excludes the song.
    Today.setOnClickListener(view2 -> {
      selectDate = 1;
      changeDateLayout();
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          boolean isEqual = false;

          try {
            SimpleDateFormat stringToDate = new SimpleDateFormat( "dd/MM/yyyy");
            Date dateModify = stringToDate.parse(Utils.getDate(file.getLastModified()));
            Date currentDate = stringToDate.parse(Utils.getDate(System.currentTimeMillis()));
            isEqual = dateModify.equals(currentDate);

          } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
          } catch (jcifs.smb.SmbException e) {
            e.printStackTrace();
            return false;
          } catch (ParseException e) {
            e.printStackTrace();
            return false;
          }
          if (isEqual) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterSizeResult != null && filterSizeResult.size() != 0){
        filtered = Utils.filter(filterSizeResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterDateResult = new ArrayList<>();
      filterDateResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
    });

    ThreeDays.setOnClickListener(view2 -> {
      selectDate = 2;
      changeDateLayout();
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          boolean isAfter = false;

          try {
            SimpleDateFormat stringToDate = new SimpleDateFormat( "dd/MM/yyyy");
            Date dateModify = stringToDate.parse(Utils.getDate(file.getLastModified()));
            // after is strict, so a song from the cutoff day itself, at any hour, parses to the
            // same midnight as the cutoff and is excluded, while one from the next day passes.
            Date threeDaysAgoDate = stringToDate.parse(Utils.getDate(Utils.getThreeDays()));
            isAfter = dateModify.after(threeDaysAgoDate);
          } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
          } catch (jcifs.smb.SmbException e) {
            e.printStackTrace();
            return false;
          } catch (ParseException e) {
            e.printStackTrace();
            return false;
          }
          if (isAfter) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterSizeResult != null && filterSizeResult.size() != 0){
        filtered = Utils.filter(filterSizeResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterDateResult = new ArrayList<>();
      filterDateResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
    });
    SevenDays.setOnClickListener(view2 -> {
      selectDate=3;
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          boolean isAfter = false;

          try {
            SimpleDateFormat stringToDate = new SimpleDateFormat( "dd/MM/yyyy");
            Date dateModify = stringToDate.parse(Utils.getDate(file.getLastModified()));
            Date sevenDaysAgoDate = stringToDate.parse(Utils.getDate(Utils.getSevenDatDate()));
            isAfter = dateModify.after(sevenDaysAgoDate);
          } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
          } catch (jcifs.smb.SmbException e) {
            e.printStackTrace();
            return false;
          } catch (ParseException e) {
            e.printStackTrace();
            return false;
          }
          if (isAfter) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterSizeResult != null && filterSizeResult.size() != 0){
        filtered = Utils.filter(filterSizeResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterDateResult = new ArrayList<>();
      filterDateResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
      changeDateLayout();
    });
    // One month and six months follow the same strict day comparison against the Utils.getOneMonth
    // and Utils.getSixMonth cutoffs.
    OneMonth.setOnClickListener(view2 -> {
      selectDate =4;
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          boolean isAfter = false;

          try {
            SimpleDateFormat stringToDate = new SimpleDateFormat( "dd/MM/yyyy");
            Date dateModify = stringToDate.parse(Utils.getDate(file.getLastModified()));
            Date oneMonthAgoDate = stringToDate.parse(Utils.getDate(Utils.getOneMonth()));
            isAfter = dateModify.after(oneMonthAgoDate);
          } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
          } catch (jcifs.smb.SmbException e) {
            e.printStackTrace();
            return false;
          } catch (ParseException e) {
            e.printStackTrace();
            return false;
          }
          if (isAfter) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterSizeResult != null && filterSizeResult.size() != 0){
        filtered = Utils.filter(filterSizeResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterDateResult = new ArrayList<>();
      filterDateResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
      changeDateLayout();
    });
    SixMonth.setOnClickListener(view2 -> {
      selectDate=5;
      Predicate<Music> predicate = new Predicate<Music>() {
        @Override public boolean apply(Music song) {
          HFile file = new HFile();
          file.setMode(HFile.LOCAL_MODE);
          file.setPath(song.getSongPath());
          boolean isAfter = false;

          try {
            SimpleDateFormat stringToDate = new SimpleDateFormat( "dd/MM/yyyy");
            Date dateModify = stringToDate.parse(Utils.getDate(file.getLastModified()));
            Date sixMonthsAgoDate = stringToDate.parse(Utils.getDate(Utils.getSixMonth()));
            isAfter = dateModify.after(sixMonthsAgoDate);
          } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
          } catch (jcifs.smb.SmbException e) {
            e.printStackTrace();
            return false;
          } catch (ParseException e) {
            e.printStackTrace();
            return false;
          }
          if (isAfter) {
            return true;
          }
          return false;
        }
      };
      Collection<Music> filtered;
      if(filterSizeResult != null && filterSizeResult.size() != 0){
        filtered = Utils.filter(filterSizeResult, predicate);
      }else{
        filtered = Utils.filter(musicList, predicate);
      }
      filterDateResult = new ArrayList<>();
      filterDateResult.addAll(Utils.filter(musicList, predicate));
      filterResult = new ArrayList<>();
      filterResult.addAll(filtered);
      changeDateLayout();
    });

    TextView cancelLayout = bottomSheetDialog.findViewById(R.id.cancelLayout);
    TextView okLayout = bottomSheetDialog.findViewById(R.id.okLayout);
    TextView restLayout = bottomSheetDialog.findViewById(R.id.restLayout);
    // Shows the whole list again and recomputes its size; the chip values and result lists are
    // kept.
    restLayout.setOnClickListener(view2 -> {
      musicListAdapter.setMediaFileListModelsList(musicList);
      isFilter = false;
      imageListView.setVisibility(View.VISIBLE);
      noMediaLayout.setVisibility(View.GONE);
      setMusicTotalSize(musicList);
      bottomSheetDialog.dismiss();
    });

    cancelLayout.setOnClickListener(view2 -> {
      bottomSheetDialog.dismiss();
    });

    // OK shows filterResult through setFilter; if no chip was tapped since the screen opened,
    // filterResult is still empty and the no-media layout appears.
    okLayout.setOnClickListener(view2 -> {
        setFilter();
      bottomSheetDialog.dismiss();
    });

    bottomSheetDialog.show();

  }

  /**
   * Marks the filter as shown even when it matched nothing, in which case noMediaLayout replaces
   * the list and back returns to the full list. The size label then covers only the filtered songs
   * and hides when their total is 0.
   */
  public void setFilter(){
    isFilter = true;
    if (filterResult != null && filterResult.size() != 0) {
      imageListView.setVisibility(View.VISIBLE);
      noMediaLayout.setVisibility(View.GONE);
      musicListAdapter.setMediaFileListModelsList(filterResult);
    }else{
      imageListView.setVisibility(View.GONE);
      noMediaLayout.setVisibility(View.VISIBLE);
    }
    setMusicTotalSize(filterResult);
  }


  /**
   * Highlights chip selectSize (1 to 4) with the primary rounded background and white text, and
   * draws the other three with the bordered white background and grey text; 0 leaves the chips as
   * they are.
   */
  public void changeSizeLayout(){
    switch (selectSize){
      case 1:
        oneMSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        oneMSize.setTextColor(Color.WHITE);
        OneToTenSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneToTenSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        TenTo100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        TenTo100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        gt100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        gt100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;

      case 2:
        OneToTenSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        OneToTenSize.setTextColor(Color.WHITE);

        oneMSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        oneMSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        TenTo100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        TenTo100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        gt100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        gt100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;
      case 3:
        TenTo100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        TenTo100Size.setTextColor(Color.WHITE);

        OneToTenSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneToTenSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        oneMSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        oneMSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        gt100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        gt100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;
      case 4:
        gt100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        gt100Size.setTextColor(Color.WHITE);

        OneToTenSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneToTenSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        oneMSize.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        oneMSize.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        TenTo100Size.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        TenTo100Size.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;
    }
  }


  /**
   * Same scheme as changeSizeLayout for the five date chips, driven by selectDate from 1 to 5.
   */
  public void changeDateLayout(){
    switch (selectDate){
      case 1:
        Today.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        Today.setTextColor(Color.WHITE);
        ThreeDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        ThreeDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SevenDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SevenDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        OneMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SixMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SixMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;

      case 2:
        ThreeDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        ThreeDays.setTextColor(Color.WHITE);

        Today.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        Today.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SevenDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SevenDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        OneMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SixMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SixMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));

        break;
      case 3:
        SevenDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        SevenDays.setTextColor(Color.WHITE);

        Today.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        Today.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        ThreeDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        ThreeDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        OneMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SixMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SixMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));

        break;
      case 4:
        OneMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        OneMonth.setTextColor(Color.WHITE);

        Today.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        Today.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        ThreeDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        ThreeDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SevenDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SevenDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SixMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SixMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;
      case 5:
        SixMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
        SixMonth.setTextColor(Color.WHITE);

        Today.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        Today.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        ThreeDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        ThreeDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        SevenDays.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        SevenDays.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        OneMonth.setBackground(
            getResources().getDrawable(R.drawable.bg_rounded_corner_white_with_border));
        OneMonth.setTextColor(ContextCompat.getColor(this, R.color.md_grey_700));
        break;

    }
  }
  /**
   * Back unwinds one level at a time: selection mode first, then a shown filter, and only then the
   * screen closes. The size label is first set from the full musicList in every case.
   */
  @Override
  public void onBackPressed() {
    setMusicTotalSize(musicList);
    if (hiddenLayout.getVisibility() == View.VISIBLE) {
      musicListAdapter.removeLongPress();
      hiddenLayout.setVisibility(View.GONE);
      bottomlayout.setVisibility(View.GONE);
      selectAllLayout.setVisibility(View.GONE);
      selectTextView.setVisibility(View.GONE);
      toolbar.setTitle(albumName);
      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
      }
    }else if(isFilter){
      musicListAdapter.setMediaFileListModelsList(musicList);
      imageListView.setVisibility(View.VISIBLE);
      noMediaLayout.setVisibility(View.GONE);
      isFilter = false;
    } else {
      finish();
    }
  }

  /**
   * Search runs through the adapter's Filter on submit and on every text change, so results follow
   * the typing; returning true marks the query handled.
   */
  @Override
  public boolean onQueryTextSubmit(String submitTxt) {
    musicListAdapter.getFilter().filter(submitTxt);
    return true;
  }

  @Override
  public boolean onQueryTextChange(String searchTxt) {
    musicListAdapter.getFilter().filter(searchTxt);
    return true;
  }

  /**
   * Reads album name and id from the audio media store by matching its _data column to the path
   * (String.valueOf of a File gives its path). A Music is built only when a row is found and the
   * file exists; with several rows the last one wins. It keeps the old song's title, duration and
   * size. The result is null when the query returns no cursor or no row, or the file is missing.
   */
  public Music getNewAlbumFromPath(File folder,Music oldMusic){
    String projection[] = { MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ALBUM_ID };
    String path = "_data=?";
    Cursor cursor = getContentResolver().query(AppUtils.getAudioInsertUri(), projection, path,
        new String[] {String.valueOf(folder)}, null );

    String albumName;
    long albumId;
    Music newMusic = null;
    if(cursor != null){
      try {
        while (cursor.moveToNext()) {
                albumName = cursor.getString(0);
                albumId = cursor.getLong(1);
                if(new File(folder.getAbsolutePath()).exists() ) {
                  newMusic = new Music();
                  newMusic.setSongPath(folder.getAbsolutePath());
                  newMusic.setSongTitle(oldMusic.getSongTitle());
                  newMusic.setSongDuration(oldMusic.getSongDuration());
                  newMusic.setLastModifiy(folder.lastModified() / 1000);
                  newMusic.setSongSize(oldMusic.getSongSize());
                  newMusic.setAlbumId(albumId);
                  newMusic.setAlbumName(albumName);
                  String fileType = folder.getPath().substring(folder.getPath().lastIndexOf(".") + 1);
                  newMusic.setFileType(fileType);
                }
        }
        cursor.close();
      }catch (Exception e){
        e.printStackTrace();
      }
    }
    return newMusic;
  }

  /**
   * Sums getSongSize over a copy of the list and shows the total through Utils.formateSize: songs
   * of 3145728 and 2097152 bytes give 5242880. A null or empty list, or sizes adding up to 0, hide
   * the label.
   */
  public void setMusicTotalSize(ArrayList<Music> arr) {
    long totalSize = 0L;
    if(arr != null){
       ArrayList<Music> selectedData = new ArrayList<>(arr);
      if (selectedData.size() > 0) {
        for (Music model : selectedData) {
          totalSize += model.getSongSize();
        }
      }
    }
    if (totalSize > 0) {
      storageSize.setVisibility(View.VISIBLE);
      storageSize.setText(Utils.formateSize(totalSize));
    } else {
      storageSize.setVisibility(View.GONE);
    }
  }
}
