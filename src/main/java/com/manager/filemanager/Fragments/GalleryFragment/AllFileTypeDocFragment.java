/*
 * Lists the files of one category, found through the MediaStore files table, and lets the user
 * open, select, sort, filter, bookmark and unzip them. onCreate reads the category from the
 * arguments, and initView builds ImagesListAdapter over imageListModelsArray and starts
 * getFileLists, which runs getDocsList on an io thread; each matching row is added to
 * imageListModelsArray on the main thread, and when loading finishes the list is sorted and the
 * empty view updated. Sorting and the size and date filters work on that same shared list. A
 * "DeleteCompleted" broadcast received while resumed, and CopyUpdate or DocumentUpdate events on
 * RxBus, reload it. The "Apk" category shows a tabbed pager instead of the list.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.manager.filemanager.Adapters.ApkPagerAdapter;
import com.manager.filemanager.Adapters.SearchAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.FileOperation.Operations;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.ExtractPathListener;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Fragments.StorageFragment.OpenFiles;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.CopyUpdate;
import com.manager.filemanager.Model.DocumentUpdate;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.CopyService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Futils;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.PermissionHandler;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.Utils.RxBus;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.FastScrollRecyclerView;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jcifs.smb.SmbException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllFileTypeDocFragment extends Fragment implements MainActivity.ButtonBackPressListener, ExtractPathListener {

    /**
     * Bundle key for the second newInstance argument; onCreateView registers this fragment as the
     * back-press handler only when that argument is present.
     */
    private static final String ARG_PARAM_FRAGMENT_TYPE = "ImageTypeFragment";
    /**
     * Static, so one flag is shared by every instance of this fragment; hidden_more toggles it
     * with the more-options panel, and RecyclerClick clears it when a tap closes that panel.
     */
    public static boolean isShowMoreLayout;
    /**
     * Bundle key for the category string ("Gallery", "Pdf", "Zip", "Apk", "Recent files" and so
     * on) that onCreate copies into mParamFileType, the value most branches below test.
     */
    private static final String ARG_PARAM_FILE_TYPE = "FileType";
    public static ExtractPathListener extractPathListener;
    /**
     * Created in initView; besides showing rows it holds the selection state this fragment reads:
     * mMultiSelectData (selected paths) and multi_select_flag.
     */
    public ImagesListAdapter imagesListAdapter;
    public SearchView mSearchView;
    ProgressBar progressBar;
    ApkPagerAdapter apkPagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Action buttons of the selection bar; after a tap or a select-all change they are enabled at
     * full alpha while mMultiSelectData is non-empty and disabled at 0.3 alpha when it is empty.
     */
    private LinearLayout hidden_copy, hidden_move, hidden_delete;
    private LinearLayout hidden_layout;
    private LinearLayout hidden_more;
    private LinearLayout hidden_rename, hidden_share, hidden_detail;
    LinearLayout apkLayout;
    private LinearLayout noMediaLayout;
    RelativeLayout bottomLayout;
    LinearLayout moreOptionLayout;
    TextView renameLayout;
    TextView sendLayout;
    TextView detailsLayout;
    TextView openAnotherAppLayout;
    TextView addToFavLayout;
    /**
     * Set through setOpenExtractFileListner; told the path of the extraction folder when
     * BackgroundWork finishes and the new path after renameAdReplaceZipFile succeeds.
     */
    OpenExtractFileListner openExtractFileListner;
    /**
     * Target folder of the latest extraction, set by selectExtractZipFile and extractZipHere;
     * BackgroundWork reports it when done and copyFileMultiSelect sends it to CopyService.
     */
    String extractFilePath;
    String moveAndCopyPath;
    /**
     * Chosen size chip, 1 to 4 (up to 1000 KB, 1-10 MB, 10-100 MB, 100 MB and more); it stays 0
     * until a chip is tapped, and changeSizeLayout then changes nothing.
     */
    int selectSize;
    /**
     * Chosen date chip, 1 to 5 (today, three days, seven days, one month, six months); 0 leaves
     * changeDateLayout without effect.
     */
    int selectDate;
    LinearLayout largeLayout;
    LinearLayout mediumLayout;
    LinearLayout smallLayout;
    LinearLayout largeListLayout;
    LinearLayout mediumListLayout;
    LinearLayout smallListLayout;
    LinearLayout sortLayout;
    TextView Today;
    TextView ThreeDays;
    TextView SevenDays;
    TextView OneMonth;
    TextView SixMonth;
    BookmarkUtils bookmarkUtils;
    SearchAdapter searchAdapter;
    private AdvertiseHandler advertiseHandler;
    private Activity mContext;
    private String mParamFileType;
    private String mParamFRAGMENT_TYPE_PARAM;
    private FragmentChange fragmentChangeListener;
    private Futils fUtils;
    private Utils utils;
    private LoadFiles loadFiles;
    private boolean isTablet = false;
    private FastScrollRecyclerView recyclerView;
    private File root;
    /**
     * Becomes true when getFileLists finishes a load; until then a long press only shows the
     * "Loading files" toast.
     */
    private boolean loadCompleted = false;
    /**
     * Tracks whether the select-all control last selected all rows, so the next tap clears them
     * instead.
     */
    private boolean isSelectAll = false;

    private PopupWindow pw;

    TextView cancelLayout;
    BottomSheetDialog zipDialog;

    /**
     * Current sort order; sortByImage applies it after each load (except for "Recent files" and
     * "Large files") and whenever the sorting dialog picks a new one.
     */
    int sortType = Constants.SORT_BY_NAME_ASC;

    /**
     * Current row layout; changeViewBackground marks it in the view dialog and setView passes it
     * to the adapter.
     */
    int viewType = Constants.MEDIUM_LIST_VIEW;

    FlowLayout sizeLayout;
    TextView oneMSize;
    TextView OneToTenSize;
    TextView TenTo100Size;
    TextView gt100Size;
    FlowLayout dateLayout;
    BottomSheetDialog zipExtractDialog;

    ImageView ascName;
    ImageView desName;
    ImageView ascType;
    ImageView desType;
    ImageView ascSize;
    ImageView desSize;
    ImageView ascDate;
    ImageView desDate;
    TextView cancelView;
    TextView replaceView;
    TextView renameView;
    TextView replaceTitle;
    TextView extractLayout;
    /**
     * Rows matching the last date chip, computed over the whole list; a size chip picked later
     * filters this list instead of the whole one.
     */
    List<Object> filterDateResult = new ArrayList<>();
    /**
     * Rows matching the last size chip, computed over the whole list; a date chip picked later
     * filters this list instead of the whole one.
     */
    List<Object> filterSizeResult = new ArrayList<>();
    /**
     * The combined result of the last chip tapped; setFilter shows it when OK is pressed, and an
     * empty one shows the empty view.
     */
    List<Object> filterResult = new ArrayList<>();
    /**
     * True once a filter has been applied; showFilterDialog then repaints the chips chosen before,
     * and reset sets it back to false.
     */
    boolean isFilter = false;
    /**
     * Archive chosen through openZipFile; selectExtractZipFile reads it when a destination folder
     * is given.
     */
    Object zipExtractFiles;
    /**
     * Rows of the list; it may hold NativeAd items besides MediaFileListModel, so code that casts
     * rows checks for NativeAd first or removes one.
     */
    ArrayList<Object> imageListModelsArray;
    /**
     * Registered in onResume and unregistered in onPause, so it only hears "DeleteCompleted" while
     * the fragment is resumed; "started" shows a progress dialog and "completed" reloads the
     * category and closes that dialog.
     */
    private final BroadcastReceiver DeleteCompletedBroadcast = new BroadcastReceiver()
    {
        // Kept as a field of the receiver so the dialog shown for a "started" intent can be
        // dismissed by a later "completed" intent.
        public ProgressDialog pr_dialog;

        public void onReceive(android.content.Context context, android.content.Intent intent) {
            if (context != null) {
                if (intent != null) {
                    // Both extras are read from the same intent, so one intent carrying both shows
                    // the dialog and then closes it after reloading.
                    if (intent.getBooleanExtra("started", false)) {
                        try {
                            pr_dialog = new ProgressDialog(context, R.style.Theme_MyDialog);
                            pr_dialog.setTitle("Deleting");
                            pr_dialog.setMessage("Deleting files...");
                            pr_dialog.setIndeterminate(true);
                            pr_dialog.setCancelable(false);
                            pr_dialog.show();
                        } catch (Exception ignore) {
                            //do nothing
                        }
                    }
                    // Same category branches as refreshListData: "Apk", "Recent files" and "Large
                    // files" are not reloaded here.
                    if (intent.getBooleanExtra("completed", false)) {
                        if (mParamFileType.equalsIgnoreCase("Gallery")) {
                            getFileLists("", "Gallery");
                        } else if (mParamFileType.equalsIgnoreCase("Audio")) {
                            getFileLists("", "Audio");
                        } else if (mParamFileType.equalsIgnoreCase("Video")) {
                            getFileLists("", "Video");
                        } else if (mParamFileType.equalsIgnoreCase("Doc")
                                || mParamFileType.equalsIgnoreCase("All Doc")
                                || mParamFileType.equalsIgnoreCase("Pdf")
                                || mParamFileType.equalsIgnoreCase("Word")
                                || mParamFileType.equalsIgnoreCase("Excel")
                                || mParamFileType.equalsIgnoreCase("Ppt")
                                || mParamFileType.equalsIgnoreCase("Text")
                                || mParamFileType.equalsIgnoreCase("Xml")) {
                            // Document subtypes pass their own name on, so getDocsList chooses
                            // that subtype's suffix list, for example only ".pdf" for "Pdf".
                            getFileLists("", mParamFileType);
                        } else if (mParamFileType.equalsIgnoreCase("Zip")) {
                            getFileLists("", "Zip");
                        }
                        // Null when this receiver instance never saw a "started" intent, so a lone
                        // "completed" only reloads.
                        if (pr_dialog != null) {
                            pr_dialog.dismiss();
                        }
                    }
                }
            }
        }
    };
    FileManager fileManager;
    /**
     * Character class of punctuation that may not start a new name; renameDialog tests only the
     * first character of the trimmed input, so "#notes" or "-draft" is refused while "notes#1"
     * passes.
     */
    Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>^*(){}%!-]");

    /**
     * Stores both values in the arguments Bundle, which the fragment manager keeps when it
     * re-creates the fragment, so onCreate can read them back.
     */
    public static AllFileTypeDocFragment newInstance(String FileType, String ImageTypeFragment) {
        AllFileTypeDocFragment fragment = new AllFileTypeDocFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_FILE_TYPE, FileType);
        args.putString(ARG_PARAM_FRAGMENT_TYPE, ImageTypeFragment);
        fragment.setArguments(args);
        return fragment;
    }

    public AllFileTypeDocFragment() {
        // Required empty public constructor

    }

    /**
     * Reloads the list for the current category; "Apk", "Recent files" and "Large files" are not
     * named, so for them nothing is reloaded.
     */
    public void refreshListData() {
        if (mParamFileType.equalsIgnoreCase("Gallery")) {
            getFileLists("", "Gallery");
        } else if (mParamFileType.equalsIgnoreCase("Audio")) {
            getFileLists("", "Audio");
        } else if (mParamFileType.equalsIgnoreCase("Video")) {
            getFileLists("", "Video");
        } else if (mParamFileType.equalsIgnoreCase("Doc")
                || mParamFileType.equalsIgnoreCase("All Doc")
                || mParamFileType.equalsIgnoreCase("Pdf")
                || mParamFileType.equalsIgnoreCase("Word")
                || mParamFileType.equalsIgnoreCase("Excel")
                || mParamFileType.equalsIgnoreCase("Ppt")
                || mParamFileType.equalsIgnoreCase("Text")
                || mParamFileType.equalsIgnoreCase("Xml")) {
            getFileLists("", mParamFileType);
        } else if (mParamFileType.equalsIgnoreCase("Zip")) {
            getFileLists("", "Zip");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Constants.setButtonBackPressed(this);
            Constants.setSelectExtractPathPressed(this);
            // Reads MainActivity's static views; any exception here is printed and the visibility
            // change goes on.
            try {
                if (MainActivity.selectAllLayout.getVisibility() == View.VISIBLE) {
                    MainActivity.selectAllLayout.setVisibility(View.GONE);
                    MainActivity.selectTextView.setVisibility(View.GONE);
                    MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constants.setButtonBackPressed(null);
            Constants.setSelectExtractPathPressed(null);
            if (imagesListAdapter != null) {
                if (imagesListAdapter.isMultiSelected()) {
                    closeSelection();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 33 a receiver registered at runtime takes an export flag; RECEIVER_NOT_EXPORTED
        // lets only this app's own broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getActivity().registerReceiver(DeleteCompletedBroadcast, new IntentFilter("DeleteCompleted"), Context.RECEIVER_NOT_EXPORTED);
        else getActivity().registerReceiver(DeleteCompletedBroadcast, new IntentFilter("DeleteCompleted"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balanced with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        getActivity().unregisterReceiver(DeleteCompletedBroadcast);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments exist only when the fragment came from newInstance; initView and the menu call
        // equalsIgnoreCase on mParamFileType, so the fragment must be created that way.
        if (getArguments() != null) {
            mParamFileType = getArguments().getString(ARG_PARAM_FILE_TYPE);
            mParamFRAGMENT_TYPE_PARAM = getArguments().getString(ARG_PARAM_FRAGMENT_TYPE);
        }

        advertiseHandler = AdvertiseHandler.getInstance(mContext);
        imageListModelsArray = new ArrayList<>();
        apkPagerAdapter = new ApkPagerAdapter(getFragmentManager());
        fileManager = new FileManager(getActivity());
        bookmarkUtils = new BookmarkUtils(getContext());
        searchAdapter = new SearchAdapter(getContext());
        // Both RxBus subscriptions are made in onCreate and removed together in onDestroy through
        // unSubscribe(this), so they outlive a destroyed and rebuilt view.
        onRefreshList();
        onUpdateList();
    }

    /**
     * Every CopyUpdate event reloads the current category on the main thread; distinctUntilChanged
     * drops an event equal to the one before it, by CopyUpdate's equals.
     */
    private void onRefreshList() {
        Subscription subscribeNormalFiles = RxBus.getInstance()
                .toObservable(CopyUpdate.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(copyUpdate -> {
                    refreshListData();
                });
        RxBus.getInstance().addSubscription(this, subscribeNormalFiles);
    }

    /**
     * Reloads on a DocumentUpdate whose type is non-null and differs, ignoring case, from this
     * fragment's category; an event typed "Pdf" reloads the "Word" page but not the "Pdf" page
     * itself.
     */
    private void onUpdateList() {
        Subscription updateList = RxBus.getInstance()
                .toObservable(DocumentUpdate.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).distinctUntilChanged()
                .subscribe(documentUpdate -> {
                    String oldProfile = documentUpdate.getType();
                    if (documentUpdate.getType() != null) {
                        if (mParamFileType != null && !mParamFileType.equalsIgnoreCase(oldProfile)) {
                            refreshListData();
                        }
                    }

                });
        RxBus.getInstance().addSubscription(this, updateList);
    }

    /**
     * Shows pw anchored to the bottom of the window, offset from v by v's width plus 10 px across
     * and v's height plus 5 px up; any failure is printed and the popup is not shown.
     */
    private void initiatePopupWindow(View v) {
        try {
            pw.setOutsideTouchable(true);
            pw.setTouchable(true);
            pw.setBackgroundDrawable(new BitmapDrawable());
            pw.showAtLocation(v, Gravity.BOTTOM, v.getWidth() + 10, v.getHeight() + 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext is set here, before initView, because initView inflates the popup and builds
        // the adapter with it.
        View view = inflater.inflate(R.layout.fragment_images_list, container, false);
        mContext = getActivity();
        initView(view);

        if (mParamFRAGMENT_TYPE_PARAM != null) {
            Constants.setButtonBackPressed(this);
        }

        // setHasOptionsMenu makes the fragment receive onCreateOptionsMenu, onPrepareOptionsMenu
        // and onOptionsItemSelected.
        setRetainInstance(false);
        setHasOptionsMenu(true);
        // Only set when the host activity implements FragmentChange; onButtonBackPressed uses it
        // to go back to the home fragment.
        if (getActivity() instanceof FragmentChange) {
            fragmentChangeListener = (FragmentChange) getActivity();
        }
        fUtils = new Futils();
        utils = new Utils(mContext);
        isTablet = utils.isTablet();

        return view;
    }

    /**
     * Binds views, builds the popup, pager and adapter, hands the action views to the adapter,
     * starts the first load for the category and wires the touch, select-all and more-options
     * listeners; it depends on mContext and mParamFileType being set first.
     */
    public void initView(View view) {

        hidden_copy = view.findViewById(R.id.hidden_copy);
        hidden_move = view.findViewById(R.id.hidden_move);
        hidden_delete = view.findViewById(R.id.hidden_delete);
        progressBar = view.findViewById(R.id.progressBar);
        hidden_layout = view.findViewById(R.id.hidden_layout);
        hidden_more = view.findViewById(R.id.hidden_more);

        LayoutInflater inflater1 = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater1.inflate(R.layout.popup,
                null);
        // The popup is 450 px wide, as tall as its content, and focusable, so it takes key and
        // touch input while open.
        pw = new PopupWindow(layout,450, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        hidden_rename = layout.findViewById(R.id.hidden_rename);
        hidden_share = layout.findViewById(R.id.hidden_share);
        hidden_detail = layout.findViewById(R.id.hidden_detail);

        bottomLayout = view.findViewById(R.id.bottomlayout);
        moreOptionLayout = view.findViewById(R.id.moreOptionLayout);
        renameLayout = view.findViewById(R.id.renameLayout);
        sendLayout = view.findViewById(R.id.sendLayout);
        detailsLayout = view.findViewById(R.id.detailsLayout);
        openAnotherAppLayout = view.findViewById(R.id.openAnotherAppLayout);
        addToFavLayout = view.findViewById(R.id.addToFavLayout);

        apkLayout = view.findViewById(R.id.apkLayout);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        recyclerView = view.findViewById(R.id.recycler_view_images_list);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);

        // Pager pages are nested fragments, so they use the child fragment manager of this
        // fragment.
        apkPagerAdapter = new ApkPagerAdapter(getChildFragmentManager());
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(apkPagerAdapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Keeps two pages on each side of the current one alive instead of rebuilding them on
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        // The load later fills imageListModelsArray and calls notifyDataSetChanged on this adapter
        // as rows arrive.
        imagesListAdapter = new ImagesListAdapter(imageListModelsArray, mParamFileType, requireActivity());
        imagesListAdapter.setHidden_layout(hidden_layout);
        // The adapter gets the selection bar, the more-panel actions, the bottom layout and
        // MainActivity's select-all control and toolbar, so it can update them itself.
        imagesListAdapter.setUpdateFileOperationViews(hidden_copy, hidden_move, hidden_delete, hidden_more,
                renameLayout, sendLayout, detailsLayout, bottomLayout, MainActivity.selectAllLayout, MainActivity.toolbar);
        imagesListAdapter.fregmentContext(this);
        recyclerView.setHasFixedSize(true);

        changeRecycleViewLayout(mParamFileType);

        recyclerView.setAdapter(imagesListAdapter);

        apkLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter handles the copy, move, delete, rename, send and details taps itself.
        hidden_copy.setOnClickListener(imagesListAdapter);
        hidden_move.setOnClickListener(imagesListAdapter);
        hidden_delete.setOnClickListener(imagesListAdapter);
        renameLayout.setOnClickListener(imagesListAdapter);
        sendLayout.setOnClickListener(imagesListAdapter);
        detailsLayout.setOnClickListener(imagesListAdapter);

        // Select-all stays hidden until a long press starts a selection.
        MainActivity.selectAllLayout.setVisibility(View.GONE);

        // Open-with works only for exactly one selected file: it builds a content URI through
        // FileProvider with the authority package name plus ".provider", sets the MIME type from
        // the path, grants read access, shows a chooser, then ends the selection and hides the
        // bars.
        openAnotherAppLayout.setOnClickListener(view1 -> {
            if ((imagesListAdapter != null) && (imagesListAdapter.mMultiSelectData != null) && imagesListAdapter.mMultiSelectData.size() == 1) {
                File file = new File(imagesListAdapter.mMultiSelectData.get(0));
                Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", file);
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(uri, Utils.getMimeTypeFromFilePath((file.getPath())));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Open with"));
                imagesListAdapter.killMultiSelect(true);
                MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
                hidden_layout.setVisibility(View.GONE);
                MainActivity.selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // Bookmarks every selected path in one call, then ends the selection; with nothing
        // selected the tap does nothing.
        addToFavLayout.setOnClickListener(view1 -> {
            if ((imagesListAdapter != null) && (imagesListAdapter.mMultiSelectData != null) &&
                    (imagesListAdapter.mMultiSelectData.size() != 0)) {
                bookmarkUtils.addToBookmarkList(imagesListAdapter.mMultiSelectData);
                AppUtils.showSuccessToast(mContext, "Bookmarked successfully");
                imagesListAdapter.killMultiSelect(true);
                MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
                hidden_layout.setVisibility(View.GONE);
                MainActivity.selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
        // First load by category: "Gallery" and "Audio" pass an empty path, the others the
        // external storage root; "Recent files" loads with "All" and "Large files" under its own
        // name, and both fall to getDocsList's broad document list. "Apk" starts no load and shows
        // the pager instead of the list.
        if (mParamFileType.equalsIgnoreCase("Gallery")) {
            getFileLists("", "Gallery");
        } else if (mParamFileType.equalsIgnoreCase("Audio")) {
            getFileLists("", "Audio");
        } else if (mParamFileType.equalsIgnoreCase("Video")) {
            root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            getFileLists(root.getPath(), "Video");
        } else if (mParamFileType.equalsIgnoreCase("Doc")
                || mParamFileType.equalsIgnoreCase("All Doc")
                || mParamFileType.equalsIgnoreCase("Pdf")
                || mParamFileType.equalsIgnoreCase("Word")
                || mParamFileType.equalsIgnoreCase("Excel")
                || mParamFileType.equalsIgnoreCase("Ppt")
                || mParamFileType.equalsIgnoreCase("Text")
                || mParamFileType.equalsIgnoreCase("Xml")) {
            root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            getFileLists(root.getPath(), mParamFileType);
        } else if (mParamFileType.equalsIgnoreCase("Zip")) {
            root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            getFileLists(root.getPath(), "Zip");
        } else if (mParamFileType.equalsIgnoreCase("Apk")) {
            apkLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (mParamFileType.equalsIgnoreCase("Recent files")) {
            root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            getFileLists(root.getPath(), "All");
        }else if (mParamFileType.equalsIgnoreCase("Large files")) {
            root = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath());
            getFileLists(root.getPath(), "Large files");
        }

        // A tap runs RecyclerClick and then sets the action buttons from the selection size;
        // deselecting the last item leaves size 0 and dims them.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                RecyclerClick(view, position);
                if (imagesListAdapter.mMultiSelectData.size() > 0) {
                    hidden_move.setEnabled(true);
                    hidden_move.setAlpha(1f);
                    hidden_copy.setEnabled(true);
                    hidden_copy.setAlpha(1f);
                    hidden_delete.setEnabled(true);
                    hidden_delete.setAlpha(1f);
                    hidden_more.setEnabled(true);
                    hidden_more.setAlpha(1f);
                } else {
                    hidden_move.setEnabled(false);
                    hidden_move.setAlpha(0.3f);
                    hidden_copy.setEnabled(false);
                    hidden_copy.setAlpha(0.3f);
                    hidden_delete.setEnabled(false);
                    hidden_delete.setAlpha(0.3f);
                    hidden_more.setEnabled(false);
                    hidden_more.setAlpha(0.3f);
                }
            }

            // Long-press starts or ends multi-select. It is ignored for Apk, refused with a toast
            // until the first load has finished, and ignored on ad rows. When selection has just
            // started, the pressed row then goes through RecyclerClick, so it becomes the first
            // selected item.
            @Override
            public void onLongClick(View view, int position) {

                try {
                    if (!mParamFileType.equalsIgnoreCase("Apk")) {
                        if (loadCompleted) {
                            // Ad rows cannot be selected.
                            if ((imageListModelsArray.get(position) instanceof NativeAd)) {
                                return;
                            }

                            MainActivity.selectAllLayout.setVisibility(View.VISIBLE);
                            MainActivity.selectTextView.setVisibility(View.GONE);
                            // A long press while a selection is active ends it instead of starting
                            // a new one.
                            if ((imagesListAdapter).multi_select_flag) {
                                closeSelection();
                                return;
                            } else {
                                imagesListAdapter.multi_select_flag = true;
                                hidden_layout.setVisibility(View.VISIBLE);
                                hidden_move.setEnabled(true);
                                hidden_move.setAlpha(1f);
                                hidden_copy.setEnabled(true);
                                hidden_copy.setAlpha(1f);
                                hidden_delete.setEnabled(true);
                                hidden_delete.setAlpha(1f);
                                hidden_more.setEnabled(true);
                                hidden_more.setAlpha(1f);
                            }

                            // Redraws the pressed row before RecyclerClick adds it, so the row
                            // shows its selected state.
                            imagesListAdapter.notifyItemChanged(position);
                            RecyclerClick(view, position);
                        } else {
                            AppUtils.showInfoToast(mContext, "Loading files please wait..");
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }));

        // Toggles between selecting and clearing every MediaFileListModel row; NativeAd rows are
        // skipped both ways.
        MainActivity.selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (isSelectAll) {
                        MainActivity.selectAll.setImageResource(R.drawable.ic_uncheck);
                        for (Object media : imageListModelsArray) {
                            if (media instanceof MediaFileListModel) {
                                imagesListAdapter.remove_multiSelect_file(((MediaFileListModel) media).getFilePath());
                            }
                        }
                        MainActivity.toolbar.setTitle("0  " + mParamFileType + "  selected");
                        isSelectAll = false;
                    } else {
                        isSelectAll = true;
                        MainActivity.selectAll.setImageResource(R.drawable.ic_checked);
                        // Starts from an empty selection so earlier picks do not stay in it; the
                        // title then shows the resulting size followed by the category, such as
                        // "12 Pdf selected".
                        imagesListAdapter.mMultiSelectData = new ArrayList<>();
                        for (Object media : imageListModelsArray) {
                            if (media instanceof MediaFileListModel) {
                                imagesListAdapter.add_multiSelect_file(((MediaFileListModel) media).getFilePath());
                            }
                        }
                        MainActivity.toolbar.setTitle(imagesListAdapter.mMultiSelectData.size() + " " + mParamFileType + " selected");
                    }
                    if (imagesListAdapter.mMultiSelectData.size() > 0) {
                        hidden_move.setEnabled(true);
                        hidden_move.setAlpha(1f);
                        hidden_copy.setEnabled(true);
                        hidden_copy.setAlpha(1f);
                        hidden_delete.setEnabled(true);
                        hidden_delete.setAlpha(1f);
                        hidden_more.setEnabled(true);
                        hidden_more.setAlpha(1f);
                    } else {
                        hidden_move.setEnabled(false);
                        hidden_move.setAlpha(0.3f);
                        hidden_copy.setEnabled(false);
                        hidden_copy.setAlpha(0.3f);
                        hidden_delete.setEnabled(false);
                        hidden_delete.setAlpha(0.3f);
                        hidden_more.setEnabled(false);
                        hidden_more.setAlpha(0.3f);
                    }
                    // Rebinds every row so each check mark matches the new selection.
                    imagesListAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Opens or closes the more-options panel with the bottom bar; while it is open the list is
        // disabled, and opening it calls showMoreDetailsDialog to set which options apply.
        hidden_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowMoreLayout) {
                    isShowMoreLayout = false;
                    moreOptionLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    recyclerView.setEnabled(true);
                } else {
                    isShowMoreLayout = true;
                    moreOptionLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    recyclerView.setEnabled(false);
                    showMoreDetailsDialog();
                }
                // The toolbar title goes back to the activity's title whether the panel opened or
                // closed.
                MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
            }
        });

    }

    @Override
    public void onCancelButtonPressed() {
        imagesListAdapter.killMultiSelect(true);
    }

    /**
     * Details, rename and open-with act on one file, so they are enabled only when exactly one
     * path is selected; with three selected they are dimmed to 0.3, while send and bookmark keep
     * their state.
     */
    public void showMoreDetailsDialog() {
        if ((imagesListAdapter.mMultiSelectData != null) && (imagesListAdapter.mMultiSelectData.size() == 1)) {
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
    }

    public void setOpenExtractFileListner(OpenExtractFileListner openExtractFileListener) {
        this.openExtractFileListner = openExtractFileListener;
    }

    /**
     * Handles a tap: -1 (no adapter position) and ad rows are ignored, an open more panel is
     * closed first, and then the tap either toggles the item in the selection or opens the file by
     * category. Any exception, such as a failed cast, ends the tap quietly.
     */
    private void RecyclerClick(final View view, final int position) {
        if (position == -1) {
            return;
        }

        try {
            if (imageListModelsArray.size() > 0) {
                if ((imageListModelsArray.get(position) instanceof NativeAd)) {
                    return;
                }
                // A tap on the list closes the more panel before anything else happens.
                if ((moreOptionLayout.getVisibility() == View.VISIBLE) && (bottomLayout.getVisibility() == View.VISIBLE)) {
                    isShowMoreLayout = false;
                    moreOptionLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    recyclerView.setEnabled(true);
                }
                // In selection mode the tap toggles this row's path and the title shows the new
                // count, such as "3 Audio selected".
                if (imagesListAdapter.isMultiSelected()) {
                    imagesListAdapter.addMultiPosition(position, ((MediaFileListModel) imageListModelsArray.get(position)).getFilePath());
                    MainActivity.toolbar.setTitle(imagesListAdapter.mMultiSelectData.size() + " " + mParamFileType + " selected");
                } else {
                    MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
                    if (mParamFileType.equalsIgnoreCase("Gallery")) {
                        Object media = imageListModelsArray.get(position);
                        Intent iImageView = new Intent();
                        iImageView.setAction(android.content.Intent.ACTION_VIEW);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) media).getFilePath()));
                        } else {
                            uri = Uri.fromFile(new File(((MediaFileListModel) media).getFilePath()));
                        }

                        // setFlags replaces all flags, leaving only the read grant the viewer
                        // needs for the content URI.
                        iImageView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        iImageView.setDataAndType(uri, "image/*");
                        startActivity(iImageView);

                    } else if (mParamFileType.equalsIgnoreCase("Audio")) {
                        Object media = imageListModelsArray.get(position);
                        Intent iImageView = new Intent();
                        iImageView.setAction(android.content.Intent.ACTION_VIEW);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) media).getFilePath()));
                        } else {
                            uri = Uri.fromFile(new File(((MediaFileListModel) media).getFilePath()));
                        }
                        iImageView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        iImageView.setDataAndType(uri, "audio/*");
                        startActivity(iImageView);

                    } else if (mParamFileType.equalsIgnoreCase("Video")) {
                        Object media = imageListModelsArray.get(position);
                        Intent iImageView = new Intent();
                        iImageView.setAction(android.content.Intent.ACTION_VIEW);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) media).getFilePath()));
                        } else {
                            uri = Uri.fromFile(new File(((MediaFileListModel) media).getFilePath()));
                        }
                        iImageView.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        iImageView.setDataAndType(uri, "video/*");
                        startActivity(iImageView);
                    } else if (mParamFileType.equalsIgnoreCase("Doc")) {
                        openDocFileIntents(imageListModelsArray.get(position));

                    } else if (mParamFileType.equalsIgnoreCase("Zip")) {

                        // An archive row opens the extract sheet rather than the archive itself.
                        openZipFile(imageListModelsArray.get(position));

                    } else if (mParamFileType.equalsIgnoreCase("Apk")) {
                        Object apkFiles = imageListModelsArray.get(position);
                        // FileUtil.FileOperation picks the full property dialog; otherwise the
                        // compact one with a backup button is shown.
                        if (FileUtil.FileOperation) {
                            propertyDialog(apkFiles);
                        } else {
                            propertyDialogC(apkFiles);
                        }
                    } else {
                        // Other categories, such as "Pdf", "Word" or "Recent files", hand the
                        // absolute path to OpenFiles.
                        Object media = imageListModelsArray.get(position);
                        File file = new File(((MediaFileListModel) media).getFilePath());
                        OpenFiles openFiles = new OpenFiles(mContext);
                        openFiles.open(file.getAbsolutePath());
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the archive and shows the extract sheet; the buttons are bound after
     * showZipExtractDialog because that call creates a new sheet and rebinds extractLayout and
     * cancelLayout to its views.
     */
    public void openZipFile(Object zipFiles) {
        this.zipExtractFiles = zipFiles;
        showZipExtractDialog();

        extractLayout.setOnClickListener(view -> {
            zipExtractDialog.dismiss();
            showSelectZipExtractPathDialog();

        });

        cancelLayout.setOnClickListener(view -> zipExtractDialog.dismiss());
    }

    /**
     * Returns whether the file or folder exists on disk.
     */
    public boolean checkFIleExitOrNot(File file) {
        if (file.exists()) {
            return true;
        }
        return false;
    }

    @Override
    public void onSelectExtractPathButtonPressed() {
    }

    /**
     * Extracts the stored archive into a folder under newLocation named after the archive without
     * its extension. For "/sdcard/Download/photos.zip" and "/sdcard/X": if "/sdcard/X/photos"
     * exists, a replace-or-rename sheet names "photos"; otherwise "/sdcard/X/photos(1)" is checked
     * and, if it exists, the sheet names "photos(1)"; if neither exists, extraction goes straight
     * to "/sdcard/X/photos".
     */
    public void selectExtractZipFile(String newLocation) {
        if (zipExtractFiles != null) {
            MediaFileListModel zip = (MediaFileListModel) zipExtractFiles;
            String zipFilePath = zip.getFilePath();
            // Takes the text after the last "/" as the archive's file name.
            String fileName = zipFilePath.substring(zipFilePath.lastIndexOf("/"), zipFilePath.length()).substring(1);
            try {
                // Drops the last extension only: "notes.tar.gz" gives "notes.tar"; a name without
                // a dot makes substring throw, which is caught, so "README" stays whole.
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            File destinationZipPath = new File(newLocation);
            // mkdirs creates the destination together with any missing parent folders.
            if (!destinationZipPath.exists()) {
                destinationZipPath.mkdirs();
            }

            // Set before the conflict check; the no-conflict path extracts here, and the rename
            // button replaces it with the new folder.
            extractFilePath = destinationZipPath.getPath() + "/" + fileName;

            // Roots a new FileManager at the destination; BackgroundWork extracts with it, and the
            // rename helpers read its getCurrentDir.
            fileManager = new FileManager(getActivity(), destinationZipPath.getPath());

            File f = new File(destinationZipPath + "/" + fileName);
            boolean isFileExit;
            if (f.exists()) {
                isFileExit = true;
            } else {
                // From here on fileName carries "(1)", so the sheet's title and both buttons start
                // from the suffixed name.
                f = new File(destinationZipPath.getPath() + "/" + fileName + "(1)");
                fileName = fileName + "(1)";
                isFileExit = checkFIleExitOrNot(f);
            }

            String extractedZipFileName = fileName;
            File finalF = f;
            if (isFileExit) {
                showRenameAndReplaceZipDialog();
                replaceTitle.setText(getString(R.string.zip_replace_description, fileName));
                cancelView.setOnClickListener(view1 -> zipDialog.dismiss());
                replaceView.setOnClickListener(view1 -> {
                    // Replace removes every "(1)" from the name, so it extracts into the base
                    // folder: "photos(1)" becomes "photos", and a name that itself contains "(1)"
                    // loses that part too.
                    extractZipFile(zipExtractFiles, new File(destinationZipPath, extractedZipFileName.replaceAll("\\(1\\)", "")));
                    zipDialog.dismiss();
                });
                renameView.setOnClickListener(view1 -> {
                    // Rename appends one more "(1)": "photos" becomes "photos(1)", and "photos(1)"
                    // becomes "photos(1)(1)".
                    String newFileName = extractedZipFileName + "(1)";
                    extractFilePath = new File(destinationZipPath, newFileName).getPath();
                    extractZipFile(zipExtractFiles, new File(destinationZipPath, newFileName));
                    zipDialog.dismiss();
                });
            } else {
                extractZipFile(zipExtractFiles, new File(extractFilePath));
            }
        }
    }

    /**
     * Same naming and conflict rules as selectExtractZipFile, with the archive's own folder as
     * destination; when nothing conflicts it still asks for confirmation in the extract sheet
     * before extracting to extractFilePath.
     */
    public void extractZipHere(Object zipFiles) {
        MediaFileListModel zip = (MediaFileListModel) zipFiles;
        String zipFilePath = zip.getFilePath();
        String fileName = zipFilePath.substring(zipFilePath.lastIndexOf("/"), zipFilePath.length()).substring(1);
        try {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        File file = new File(((MediaFileListModel) zipFiles).getFilePath());
        extractFilePath = file.getParent() + "/" + fileName;

        fileManager = new FileManager(getActivity(), file.getParent());


        File f = new File(file.getParent() + "/" + fileName);
        boolean isFileExit;
        if (f.exists()) {
            isFileExit = true;
        } else {
            f = new File(file.getParent() + "/" + fileName + "(1)");
            fileName = fileName + "(1)";
            isFileExit = checkFIleExitOrNot(f);
        }

        String extractedZipFileName = fileName;
        File finalF = f;
        if (isFileExit) {
            showRenameAndReplaceZipDialog();
            replaceTitle.setText(getString(R.string.zip_replace_description, fileName));
            cancelView.setOnClickListener(view -> zipDialog.dismiss());
            replaceView.setOnClickListener(view -> {
                extractZipFile(zipFiles, new File(file.getParent(), extractedZipFileName.replaceAll("\\(1\\)", "")));
                zipDialog.dismiss();
            });
            renameView.setOnClickListener(view -> {
                String newFileName = extractedZipFileName + "(1)";
                extractFilePath = new File(file.getParent(), newFileName).getPath();
                extractZipFile(zipFiles, new File(file.getParent(), newFileName));
                zipDialog.dismiss();
            });

        } else {
            showZipExtractDialog();

            extractLayout.setOnClickListener(view -> {
                extractZipFile(zipFiles, new File(extractFilePath));
                zipExtractDialog.dismiss();
            });

            cancelLayout.setOnClickListener(view -> zipExtractDialog.dismiss());
        }
    }

    /**
     * Lists the entries of the archive at src without writing anything, turning each non-folder
     * entry, and each folder entry not matching fileName, into an InternalStorageFilesModel under
     * a path beside src, and shows them through searchAdapter.
     */
    private void readZipFileData(String src, String fileName) {
        List<InternalStorageFilesModel> apkFilesListModelsArray = new ArrayList<>();
        String unzipLocation = src;
        FileInputStream fin;
        try {
            fin = new FileInputStream(unzipLocation);
            ZipInputStream zin = new ZipInputStream(new BufferedInputStream(fin));
            ZipEntry ze = null;
            while ((ze = zin.getNextEntry()) != null) {
                String entryName = ze.getName();
                // A folder entry whose name without slashes equals fileName, such as "photos/" for
                // "photos", is appended to unzipLocation, which then prefixes the paths of the
                // entries read after it.
                if (ze.isDirectory() && entryName.replace("/", "").equalsIgnoreCase(fileName)) {
                    unzipLocation = unzipLocation + "/" + entryName.replace("/", "");
                } else {
                    // The path is only built, not created; isDirectory below checks the disk, so
                    // it is true only when that path already exists as a folder.
                    File decompressedFile = new File(unzipLocation + "/" + entryName);

                    String mimeType = FileUtil.getMimeType(decompressedFile.getPath());
                    InternalStorageFilesModel internalStorageFilesModel = new InternalStorageFilesModel();
                    internalStorageFilesModel.setFileName(decompressedFile.getName());
                    internalStorageFilesModel.setFilePath(decompressedFile.getPath());

                    if (decompressedFile.isDirectory()) {
                        internalStorageFilesModel.setDir(true);
                    } else {
                        internalStorageFilesModel.setDir(false);
                    }
                    internalStorageFilesModel.setCheckboxVisible(false);
                    internalStorageFilesModel.setSelected(false);
                    internalStorageFilesModel.setMineType(mimeType);
                    apkFilesListModelsArray.add(internalStorageFilesModel);
                    // The adapter is set and the list handed over inside the loop, so the shown
                    // list grows entry by entry.
                    recyclerView.setAdapter(searchAdapter);
                    searchAdapter.setSearchList(apkFilesListModelsArray);
                }

            }
            zin.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts next to the archive; the trailing "/" is added to the destination passed to
     * BackgroundWork.
     */
    public void extractZipFile(Object zipFiles) {
        MediaFileListModel zip = (MediaFileListModel) zipFiles;
        String zipFilePath = zip.getFilePath();

        // getParent of "/sdcard/Download/a.zip" gives "/sdcard/Download", so the entries land in
        // that folder.
        String destinationZipPath = new File(((MediaFileListModel) zipFiles).getFilePath()).getParent();

        new BackgroundWork().execute(zipFilePath, destinationZipPath + "/");
    }

    /**
     * Extracts into pathFile; BackgroundWork receives the archive path first and the destination,
     * with a trailing "/", second.
     */
    public void extractZipFile(Object zipFiles,File pathFile) {
        String zipFilePath = ((MediaFileListModel) zipFiles).getFilePath();
         String destinationZipPath = pathFile.getPath();

        new BackgroundWork().execute(zipFilePath, destinationZipPath + "/");
    }

    public void copyFileMultiSelect(String movePath) {
        moveAndCopyPath = movePath;
        ArrayList<String> files = new ArrayList<>();
        files.add(extractFilePath);

        Intent intent = new Intent(mContext, CopyService.class);
        intent.putExtra("FILE_PATHS", files);
        intent.putExtra("COPY_DIRECTORY", movePath);
        intent.putExtra("MODE", extractFilePath.startsWith("smb://") ? 1 : 0);
        intent.putExtra("move", true);
        AppUtils.startService(mContext, intent);
    }

    /**
     * Shows a rename dialog pre-filled with the file name without its extension;
     * FileUtil.FileOperation picks one of two layouts. OK checks that the name is not empty and
     * does not start with a character from regex, then renames.
     */
    public void renameDialog(final MediaFileListModel zipFiles) {
        final Dialog rename_dialog = new Dialog(mContext);
        rename_dialog.setCancelable(false);

        rename_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (FileUtil.FileOperation) {
            rename_dialog.setContentView(R.layout.rename_filedirectory_dialog);
        } else {
            rename_dialog.setContentView(R.layout.rename_filedirectory_dialog_new);
        }
        rename_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        rename_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        rename_dialog.show();

        final EditText edt_rename = rename_dialog.findViewById(R.id.edt_rename);

        Button cancel = rename_dialog.findViewById(R.id.dialaog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                rename_dialog.dismiss();

            }
        });

        TextView txt = rename_dialog.findViewById(R.id.txt_dialog_label);
        txt.setText(mContext.getResources().getString(R.string.rename));
        String fileName = zipFiles.getFilePath().substring(zipFiles.getFilePath().lastIndexOf("/"), zipFiles.getFilePath().length()).substring(1);
        try {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        edt_rename.setText(fileName);
        // Selects the whole name, so typing replaces it.
        edt_rename.setSelection(0, fileName.length());


        final Button btnConfirmOk = rename_dialog.findViewById(R.id.dialog_ok);

        btnConfirmOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Utils.isEmptyVal(edt_rename.getText().toString())) {
                    // Trims and takes the first character, lowercased; "  (draft" gives "(", which
                    // regex matches, so the name is refused.
                    String firstCharacter = String.valueOf(edt_rename.getText().toString().trim().charAt(0)).toLowerCase();// Getting first character

                    Matcher matchFirstString = regex.matcher(firstCharacter);

                    if (matchFirstString.find()) {
                        edt_rename.setError(getString(R.string.valid_name));
                    } else {
                        edt_rename.setError(null);
                        // The second argument is the path up to its last dot: "/a/b/report.pdf"
                        // gives "/a/b/report".
                        renameFileMultiSelect(edt_rename.getText().toString().trim(), zipFiles.getFilePath().substring(0,zipFiles.getFilePath().lastIndexOf(".")));
                        rename_dialog.dismiss();
                    }
                } else {
                    edt_rename.setError("Please enter the name");
                }

            }
        });
    }

    /**
     * Renames filePath to renameFile inside the same folder through Operations.rename; on success
     * it clears the storage screen's static selection and moves any bookmark to the new path. For
     * ("new", "/a/b/old") the target is "/a/b/new".
     */
    public void renameFileMultiSelect(String renameFile, String filePath) {
        String[] files = {renameFile, filePath};
        HFile oldFile = new HFile();
        oldFile.setMode(HFile.LOCAL_MODE);
        oldFile.setPath(files[1]);
        HFile newFile = new HFile();
        newFile.setMode(HFile.LOCAL_MODE);
        newFile.setPath(fileManager.getCurrentDir() + "/" + files[0]);

        try {
            if (oldFile.isFile()) {
                files[1].substring(files[1].lastIndexOf("."), files[1].length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The target is filePath's folder plus the new name, set after the getCurrentDir-based
        // path above.
        newFile.setPath(files[1].substring(0, files[1].lastIndexOf("/")) + "/" + renameFile);
        Operations.rename(oldFile, newFile, false, mContext, new Operations.ErrorCallBack() {
            @Override
            public void launchSAF(HFile file) {

            }

            @Override
            public void launchSAF(HFile file, HFile file1) {

            }

            @Override
            public void exists(HFile file) {
                AppUtils.showInfoToast(mContext, R.string.msg_prompt_file_already_exits);
            }

            @Override
            public void done(final HFile hFile, final boolean b) {
                // done's result is handled through runOnUiThread so the toasts and bookmark update
                // run on the main thread whichever thread calls done; if the activity is gone the
                // result is dropped.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (b) {
                            AppUtils.showSuccessToast(mContext, R.string.renamesuccesful);
                            // Success also clears the static selection kept by StorageFragmentMain
                            // and turns its selection flag off.
                            if (StorageFragmentMain.mMultiSelectData != null) {
                                if (!StorageFragmentMain.mMultiSelectData.isEmpty()) {
                                    StorageFragmentMain.multi_select_flag = false;
                                    StorageFragmentMain.mMultiSelectData.clear();
                                }
                            }

                            try {
                                // Moves the bookmark entry from the old file to the new one; a
                                // failure here is printed and the rename still counts as done.
                                bookmarkUtils.replaceBookmark(oldFile.getFile(), newFile.getFile());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showErrorToast(mContext, R.string.operationunsuccesful);
                        }
                    }
                });
            }
        });
    }

    /**
     * Renames filePath to renameFile inside the parent folder of extractLocation; isRename only
     * picks the success toast, and on success the new path goes to openExtractFileListner. With
     * "photos(1)" and extractLocation "/sdcard/X/photos" the target is "/sdcard/X/photos(1)".
     */
    public void renameAdReplaceZipFile(String renameFile, String filePath, boolean isRename, String extractLocation) {
        String[] files = {renameFile, extractLocation};
        HFile oldFile = new HFile();
        oldFile.setMode(HFile.LOCAL_MODE);
        oldFile.setPath(filePath);
        HFile newFile = new HFile();
        newFile.setMode(HFile.LOCAL_MODE);
        newFile.setPath(fileManager.getCurrentDir() + "/" + files[0]);

        try {
            if (oldFile.isFile()) {
                files[1].substring(files[1].lastIndexOf("."), files[1].length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        newFile.setPath(files[1].substring(0, files[1].lastIndexOf("/")) + "/" + renameFile);
        Operations.rename(oldFile, newFile, false, mContext, new Operations.ErrorCallBack() {
            @Override
            public void launchSAF(HFile file) {

            }

            @Override
            public void launchSAF(HFile file, HFile file1) {

            }

            @Override
            public void exists(HFile file) {
                // Here an existing target shows an error toast, where renameFileMultiSelect shows
                // an info toast.
                AppUtils.showErrorToast(mContext, R.string.msg_prompt_file_already_exits);
            }

            @Override
            public void done(final HFile hFile, final boolean b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (b) {
                            if (isRename) {
                                AppUtils.showSuccessToast(mContext, R.string.renamesuccesful);
                            } else {
                                AppUtils.showSuccessToast(mContext, R.string.replace_succesful);
                            }
                            if (openExtractFileListner != null) {
                                openExtractFileListner.openExtractFile(hFile.getPath());
                            }
                            if (StorageFragmentMain.mMultiSelectData != null) {
                                if (!StorageFragmentMain.mMultiSelectData.isEmpty()) {
                                    StorageFragmentMain.multi_select_flag = false;
                                    StorageFragmentMain.mMultiSelectData.clear();
                                }
                            }

                            try {
                                bookmarkUtils.replaceBookmark(oldFile.getFile(), newFile.getFile());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppUtils.showErrorToast(mContext, R.string.operationunsuccesful);
                        }
                    }
                });
            }
        });
    }


    /**
     * Full app details for an Apk row: icon, name, version name, size and package. An apkType of
     * "InstalledApps" shows open and uninstall buttons; any other type shows the install buttons.
     */
    public void propertyDialog(final Object apkFiles) {
        final Dialog properties_dialog = new Dialog(mContext);
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();
        LinearLayout applicationPropertyLayout = properties_dialog.findViewById(R.id.app_property_layout);
        applicationPropertyLayout.setVisibility(View.VISIBLE);

        LinearLayout appBottomBtns = properties_dialog.findViewById(R.id.apps_bottom_btns);
        appBottomBtns.setVisibility(View.VISIBLE);

        LinearLayout apkNotInstalledBottomBtns = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);
        MediaFileListModel apk = (MediaFileListModel) apkFiles;
        // equalsIgnoreCase is called on getApkType, so the row must carry a non-null apk type.
        if (apk.getApkType().equalsIgnoreCase("InstalledApps")) {
            apkNotInstalledBottomBtns.setVisibility(View.GONE);
            appBottomBtns.setVisibility(View.VISIBLE);
        } else {
            apkNotInstalledBottomBtns.setVisibility(View.VISIBLE);
            appBottomBtns.setVisibility(View.GONE);
        }

        ImageView fileIcon = properties_dialog.findViewById(R.id.file_icon);
        TextView fileName = properties_dialog.findViewById(R.id.file_name);
        TextView versionCode = properties_dialog.findViewById(R.id.versionCode);
        TextView fileSize = properties_dialog.findViewById(R.id.filesize);
        TextView packageName = properties_dialog.findViewById(R.id.packagename);

        fileIcon.setImageBitmap(apk.getMediaBitmap());
        fileName.setText(apk.getFileName());
        versionCode.setText(apk.getAppVersionName());
        fileSize.setText(apk.getFileSize());
        packageName.setText(apk.getAppPackageName());

        Button cancel = properties_dialog.findViewById(R.id.dialog_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();

            }
        });

        Button open = properties_dialog.findViewById(R.id.dialog_open);

        open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openApp(((MediaFileListModel) apkFiles).getAppPackageName());

            }
        });

        Button uninstall = properties_dialog.findViewById(R.id.dialog_uninstall);

        uninstall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // ACTION_UNINSTALL_PACKAGE takes the app as a "package:" URI, such as "package:"
                // followed by the package name from the row.
                Uri uri = Uri.parse("package:" + ((MediaFileListModel) apkFiles).getAppPackageName());
                Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri);
                startActivity(intent);

            }
        });

        Button appCancel = properties_dialog.findViewById(R.id.dialog_app_cancel);

        appCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();

            }
        });

        Button install = properties_dialog.findViewById(R.id.dialog_install);

        install.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Installs through ACTION_INSTALL_PACKAGE with a FileProvider content URI, read
                // grant and the MIME type FileManager gives for the path.
                Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                String mimeType = FileManager.getMimeType(((MediaFileListModel) apkFiles).getFilePath());
                Uri uri;
                uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(((MediaFileListModel) apkFiles).getFilePath()));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
                startActivity(intent);

            }
        });
    }

    public void propertyDialogC(final Object apkFiles) {
        final Dialog properties_dialog = new Dialog(mContext);
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog_c);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();

        LinearLayout appBottomBtns = properties_dialog.findViewById(R.id.apps_bottom_btns);
        appBottomBtns.setVisibility(View.VISIBLE);

        LinearLayout apkNotInstalledBottomBtns = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);
        MediaFileListModel apk = (MediaFileListModel) apkFiles;
        if (apk.getApkType().equalsIgnoreCase("InstalledApps")) {
            apkNotInstalledBottomBtns.setVisibility(View.GONE);
            appBottomBtns.setVisibility(View.VISIBLE);
        } else {
            apkNotInstalledBottomBtns.setVisibility(View.VISIBLE);
            appBottomBtns.setVisibility(View.GONE);
        }

        ImageView fileIcon = properties_dialog.findViewById(R.id.file_icon);
        TextView fileName = properties_dialog.findViewById(R.id.file_name);

        fileIcon.setImageBitmap(apk.getMediaBitmap());
        fileName.setText(apk.getFileName());

        Button open = properties_dialog.findViewById(R.id.dialog_open);
        open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openApp(((MediaFileListModel) apkFiles).getAppPackageName());

            }
        });

        Button backup = properties_dialog.findViewById(R.id.dialog_backup);

        backup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The backup is written before the dialog closes; its result is reported by toast.
                backupApkFile(apkFiles);
                properties_dialog.dismiss();
            }
        });

        Button appCancel = properties_dialog.findViewById(R.id.dialog_app_cancel);

        appCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();

            }
        });

        Button install = properties_dialog.findViewById(R.id.dialog_install);

        install.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    String mimeType = FileManager.getMimeType(((MediaFileListModel) apkFiles).getFilePath());
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) apkFiles).getFilePath()));
                    } else {
                        uri = Uri.fromFile(new File(((MediaFileListModel) apkFiles).getFilePath()));
                    }
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, mimeType);
                    startActivity(intent);
                } catch (Exception ignore) {
                    //do nothing
                }
            }
        });
    }

    /**
     * Copies the APK into "FileExplorer" at the root of external storage, named getFileName plus
     * ".apk", so "Maps" becomes ".../FileExplorer/Maps.apk". An existing backup with that name is
     * overwritten, since FileOutputStream truncates it. Any error ends the copy with an error
     * toast; the backup toast only follows a full copy.
     */
    private void backupApkFile(Object apkFiles) {
        try {

            File srcPath = new File(((MediaFileListModel) apkFiles).getFilePath());

            File destPath = new File(Environment.getExternalStorageDirectory().toString() + "/FileExplorer");
            destPath.mkdirs();
            destPath = new File(destPath.getPath() + "/" + ((MediaFileListModel) apkFiles).getFileName() + ".apk");

            destPath.createNewFile();

            try (FileInputStream fIn = new FileInputStream(srcPath);
                 FileOutputStream fOut = new FileOutputStream(destPath)) {

                int length = -1;
                int size = 1024;

                byte[] buffer = new byte[size];


                while ((length = fIn.read(buffer)) > 0) {
                    fOut.write(buffer, 0, length);
                }
            }

            AppUtils.showInfoToast(mContext, "Backup :- " + destPath.getAbsolutePath());


        } catch (Exception e) {
            AppUtils.showErrorToast(mContext, R.string.operationunsuccesful);
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package is not installed or has no launcher
     * activity, which shows "Can't open app"; any exception while starting shows the same toast.
     */
    public void openApp(String packagename) {
        PackageManager manager = mContext.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packagename);
            if (i == null) {
                AppUtils.showErrorToast(mContext, "Can't open app");
                return;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            mContext.startActivity(i);
        } catch (Exception e) {
            AppUtils.showErrorToast(mContext, "Can't open app");

        }
    }

    /**
     * Opens a document through a chooser with a FileProvider URI and the MIME type from its path;
     * when no app can handle it, ActivityNotFoundException shows an info toast.
     */
    public void openDocFileIntents(Object docFiles) {
        MediaFileListModel doc = (MediaFileListModel) docFiles;

        File file = new File(doc.getFilePath());
        Uri uri = FileProvider.getUriForFile(mContext, getContext().getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, FileManager.getMimeType((((MediaFileListModel) docFiles).getFilePath())));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, "Open with"));
        } catch (ActivityNotFoundException e) {
            AppUtils.showInfoToast(mContext, "No handler for this type of file.");

        }
    }

    /**
     * "Gallery" and "Video" get a grid of 3 columns, or 6 on a tablet; every other type gets a
     * single-column list.
     */
    public void changeRecycleViewLayout(String loadFileType) {
        if (loadFileType.equalsIgnoreCase("Gallery")) {
            NpaGridLayoutManager mLayoutManager = new NpaGridLayoutManager(mContext, isTablet ? 6 : 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else if (loadFileType.equalsIgnoreCase("Audio")) {
            NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else if (loadFileType.equalsIgnoreCase("Video")) {
            NpaGridLayoutManager mLayoutManager = new NpaGridLayoutManager(mContext, isTablet ? 6 : 3);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else if (loadFileType.equalsIgnoreCase("Doc")) {
            NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else if (loadFileType.equalsIgnoreCase("Zip")) {
            NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else if (loadFileType.equalsIgnoreCase("Apk")) {
            NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            NpaLinearLayoutManager mLayoutManager = new NpaLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * True when str ends with any suffix in exts, false for an empty array; the test is
     * case-sensitive, so "SCAN.PDF" does not match ".pdf".
     */
    boolean contains(String[] exts, String str) {
        for (String suf : exts) {
            if (str.endsWith(suf)) return true;
        }
        return false;
    }

    /**
     * Runs on getFileLists' io thread. It posts a clear of the list first, asks for storage
     * permission, and on grant queries the DATA column of the files table, keeps paths whose
     * suffix matches the category and whose file still exists, and posts each row to the main
     * thread one by one, so rows appear while the query runs.
     */
    void getDocsList(final String FileType) {
        runOnUiThread(() -> {
            imageListModelsArray.clear();
            if (imagesListAdapter != null) {
                imagesListAdapter.notifyDataSetChanged();
            }
        });
        PermissionHandler.getInstance().requestPermissions(mContext, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                // Asks the media scanner to scan before querying; the query below does not wait
                // for that scan.
                mContext.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, AppUtils.getFilesInsertUri()));
                String[] FILE_PROJECTION = {MediaStore.Files.FileColumns.DATA};
                // LOWER turns the seconds value into text, so rows are ordered as strings,
                // descending; for timestamps with the same number of digits that is newest
                // modified first.
                Cursor mCursor = mContext.getContentResolver().query(AppUtils.getFilesInsertUri(), FILE_PROJECTION, null, null, "LOWER(" + MediaStore.Files.FileColumns.DATE_MODIFIED + ") DESC");
                if (mCursor != null) {
                    String[] filePaths = null;
                    // Suffix lists per category. Matching is a case-sensitive endsWith, so ".doc"
                    // never matches "x.docx", and every extension a category should show must be
                    // listed on its own; the media and zip lists are those the browser gives an icon.
                    // Any FileType not named here, such as "All" or "All Doc", gets the broad
                    // document list.
                    if (FileType.equalsIgnoreCase("Pdf")) {
                        filePaths = new String[]{".pdf"};
                    } else if (FileType.equalsIgnoreCase("Word")) {
                        filePaths = new String[]{".doc", ".docx"};
                    } else if (FileType.equalsIgnoreCase("Excel")) {
                        filePaths = new String[]{".xls", ".xlsx", ".xld", ".xlc"};
                    } else if (FileType.equalsIgnoreCase("Ppt")) {
                        filePaths = new String[]{".ppt", ".pptx", ".ppsx", ".pptm"};
                    } else if (FileType.equalsIgnoreCase("Text")) {
                        filePaths = new String[]{".text/x-asm", ".txt", ".tex", ".text"};
                    } else if (FileType.equalsIgnoreCase("Xml")) {
                        filePaths = new String[]{".xml"};
                    } else if (FileType.equalsIgnoreCase("Gallery")) {
                        filePaths = new String[]{".png", ".jpg", ".jpeg", ".gif", ".tiff"};
                    } else if (FileType.equalsIgnoreCase("Audio")) {
                        filePaths = new String[]{".mp3", ".wma", ".ogg", ".m4a", ".m4p"};
                    } else if (FileType.equalsIgnoreCase("Video")) {
                        filePaths = new String[]{".m4v", ".wmv", ".3gp", ".mp4", ".mkv"};
                    } else if (FileType.equalsIgnoreCase("Zip")) {
                        filePaths = new String[]{".zip", ".gzip", ".gz"};
                    } else {
                        filePaths = new String[]{".pdf", ".xml", ".html", ".asm", ".text/x-asm", ".tex", ".text", ".def", ".in", ".rc", ".list", ".pl", ".prop", ".properties", ".rc", ".xls", ".xlsx", ".ppt", ".pptx", ".ppsx", ".pptm", ".doc", ".docx", ".msg", ".odt", ".pages", ".rtf", ".txt", ".wpd", ".wps", ".xls", ".xlsx", ".xld", ".xlc"};
                    }

                    // moveToFirst is false on an empty cursor, so nothing is added and the cursor
                    // is just closed.
                    if (mCursor.moveToFirst()) {
                        try {
                            do {
                                String FILE_PATH = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
                                if (FILE_PATH != null) {
                                    if (contains(filePaths, FILE_PATH)) {
                                        File file = new File(FILE_PATH);
                                        // Index rows whose file no longer exists on disk are
                                        // skipped.
                                        if (file.exists()) {
                                            // The model is built on this background thread; only
                                            // the add and the notify run on the main thread.
                                            Object mediaFileListModel = getFileDetail(mCursor, FileType, FILE_PATH);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    imageListModelsArray.add(mediaFileListModel);
                                                    if (imagesListAdapter != null) {
                                                        imagesListAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } while (mCursor.moveToNext());
                        } catch (Exception ignore) {
                            // Stop reading further rows
                        }
                    }
                    mCursor.close();
                }

            }

            @Override
            public void onPermissionDenied(boolean isManagePermissionDenied) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {       //Android 11 (R) and above
                        if (isManagePermissionDenied) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                                startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                try {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onOpenSettings() {
                // Delegates to PermissionHandler to open the settings screen.
                PermissionHandler.getInstance().openSettings(mContext);
            }
        }, false);
    }

    /**
     * Builds a row from the file on disk. Size is whole KB, or whole MB from 1024 KB: 5,300,000
     * bytes gives 5175 KB and so "5 MB", and 900 bytes gives "0 KB". The time is lastModified, and
     * the type is the text after the last dot: "b.tar.gz" gives "gz", and a path without a dot
     * gives the whole path.
     */
    MediaFileListModel getFileDetail(Cursor mCursor, String fileType, final String Path) {
        File file = new File(Path);
        MediaFileListModel images = new MediaFileListModel();
        images.setFileName(file.getName());
        images.setFilePath(Path);
        images.setLength(file.length());

        try {
            // Integer division truncates at each step, so 1,572,864 bytes (1.5 MB) shows as "1
            // MB".
            long fileSize = (file.length() / 1024);
            if (fileSize >= 1024) {
                fileSize = fileSize / 1024;
                images.setFileSize(fileSize + " MB");
            } else {
                images.setFileSize(fileSize + " KB");
            }
            Date d = new Date(file.lastModified());
            images.setFileCreatedTime(d.toString());
            images.setFileCreatedTimeDatel(d);

        } catch (Exception e) {
            images.setFileSize("unknown");
        }

        String x = Path.toString();
        images.setFileType(x.substring(x.lastIndexOf(".") + 1));
        return images;
    }

    /**
     * Shows the progress bar and runs getDocsList on an io thread; when it returns, the finishing
     * step is posted to the main thread after the row adds posted during the call: hide the bar,
     * refresh, sort (except "Recent files" and "Large files", which keep the query's order),
     * update the empty view and set loadCompleted.
     */
    void getFileLists(final String Path, final String FileType) {
        progressBar.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> {
            getDocsList(FileType);
            return true;
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError(throwable -> {
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        imagesListAdapter.notifyDataSetChanged();
                        Log.e("onLoadCompleted", "FileType===>>>  " + FileType + " size: " + imageListModelsArray.size());
                        if ((imageListModelsArray != null) && (!mParamFileType.equalsIgnoreCase("Recent files") && !mParamFileType.equalsIgnoreCase("Large files"))) {
                            sortByImage();
                        }
                        setNoDataView();
                        loadCompleted = true;
                    });
                }).subscribe(b -> {
            runOnUiThread(() -> {
                progressBar.setVisibility(View.GONE);
                imagesListAdapter.notifyDataSetChanged();
                Log.e("onLoadCompleted", "FileType===>>>  " + FileType + " size: " + imageListModelsArray.size());
                if ((imageListModelsArray != null) && (!mParamFileType.equalsIgnoreCase("Recent files") && !mParamFileType.equalsIgnoreCase("Large files"))) {
                    sortByImage();
                }
                setNoDataView();
                loadCompleted = true;
            });
        }, throwable -> {
        });
    }

    /**
     * Runs action on the main thread while this fragment has its activity. Background work that
     * ends after the fragment has left drops its result.
     */
    private void runOnUiThread(Runnable action) {
        Activity activity = getActivity();
        if (activity != null) activity.runOnUiThread(action);
    }

    /**
     * Shows the empty layout instead of the list when the list is null or has no rows; an ad
     * counts as a row here.
     */
    private void setNoDataView() {
        if ((imageListModelsArray == null) || (imageListModelsArray.size() == 0)) {
            noMediaLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noMediaLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Removes the two RxBus subscriptions made in onCreate before the fragment is destroyed,
        // so events no longer call into it.
        RxBus.getInstance().unSubscribe(this);

        super.onDestroy();
    }

    /**
     * The menu is cleared first so items from other fragments' menus do not stay alongside
     * storage_menu. New file and new folder are always hidden. Sort, filter and view are shown
     * for every type but "Apk", which shows the app tabs instead of a list.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        inflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        MenuItem sort_menu = menu.findItem(R.id.menu_sort_by);
        MenuItem filter_menu = menu.findItem(R.id.menu_filter);
        MenuItem view_menu = menu.findItem(R.id.menu_view);
        if (!mParamFileType.equalsIgnoreCase("Apk")) {
            sort_menu.setVisible(true);
            filter_menu.setVisible(true);
            view_menu.setVisible(true);
        } else {
            sort_menu.setVisible(false);
            filter_menu.setVisible(false);
            view_menu.setVisible(false);
        }

        // Search is hidden for "Recent files" and "Large files", and for "Gallery" just below.
        if (mParamFileType.equalsIgnoreCase("Recent files") || mParamFileType.equalsIgnoreCase("Large files")) {
            menu.findItem(R.id.search).setVisible(false);
        } else {
            menu.findItem(R.id.search).setVisible(true);
        }

        // The menu gives the search item no icon (the toolbar shows its title).
        if (menu.findItem(R.id.search).getIcon() != null)
            DrawableCompat.setTint(DrawableCompat.wrap(menu.findItem(R.id.search).getIcon()), ContextCompat.getColor(getActivity(), R.color.black));

        MenuItem item_search = menu.findItem(R.id.search);
        if (mParamFileType.equalsIgnoreCase("Gallery")) {
            item_search.setVisible(false);
        }

        // The menu may have no add-block item, so it is looked up and hidden only when present.
        MenuItem addBlock = menu.findItem(R.id.menu_addblock);
        if (addBlock != null) {
            addBlock.setVisible(false);
        }
        item_search.setVisible(false);
        // The search item's action view; the listener below is attached whether or not the item is
        // visible.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item_search);

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {

                // Filters the adapter on each change of the query; returning false leaves the
                // SearchView's own handling in place, while submit returns true to consume the
                // key.
                imagesListAdapter.filter(AllFileTypeDocFragment.this, newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {

                return true;
            }

        });


    }

    /**
     * Bottom sheet with four size chips and five date chips; nothing changes on screen until OK
     * calls setFilter. For "1-10 MB" then "Today": filterSizeResult holds the files of 1-10 MB,
     * Today filters that list, and filterResult ends as the files of 1-10 MB modified today.
     */
    public void showFilterDialog() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getContext(), (Boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false) ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);

        mBottomSheetDialog.setContentView(R.layout.dialog_filter);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        BottomSheetBehavior mBehavior = BottomSheetBehavior.from((FrameLayout) mBottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet));

        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);         // Expanded Dialog
        mBehavior.setPeekHeight(0);                                     // Height Zero And Full Size
        sizeLayout = mBottomSheetDialog.findViewById(R.id.sizeLayout);
        dateLayout = mBottomSheetDialog.findViewById(R.id.dateLayout);
        oneMSize = mBottomSheetDialog.findViewById(R.id.oneMSize);
        OneToTenSize = mBottomSheetDialog.findViewById(R.id.OneToTenSize);
        TenTo100Size = mBottomSheetDialog.findViewById(R.id.TenTo100Size);
        gt100Size = mBottomSheetDialog.findViewById(R.id.gt100Size);

        Today = mBottomSheetDialog.findViewById(R.id.Today);
        ThreeDays = mBottomSheetDialog.findViewById(R.id.ThreeDays);
        SevenDays = mBottomSheetDialog.findViewById(R.id.SevenDays);
        OneMonth = mBottomSheetDialog.findViewById(R.id.OneMonth);
        SixMonth = mBottomSheetDialog.findViewById(R.id.SixMonth);

        // When a filter is already applied, the chips chosen before are shown highlighted again.
        if (isFilter) {
            changeSizeLayout();
            changeDateLayout();
        }

        oneMSize.setOnClickListener(v -> {
            selectSize = 1;
            changeSizeLayout();
            // getFileSize re-reads each length from disk before the size test uses getLength.
            getFileSize(imageListModelsArray);
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    // Up to 1000 KB: 1,024,000 bytes is exactly 1000 KB and passes, while
                    // 1,025,024 bytes is 1001 KB and does not.
                    return ((((MediaFileListModel) item).getLength() / 1024) <= 1000);
                }
            };
            Collection result;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                result = Utils.filter(filterDateResult, predicate);     // Filter Date Sort Result
            } else {
                // For premium users only, the first NativeAd found is removed from the list before
                // filtering; any later ad rows stay.
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);     // imageListModels  sort Result
            }
            filterSizeResult = new ArrayList<>();
            // A size chip's own result is always computed over the whole list, whatever date chip
            // was chosen.
            filterSizeResult.addAll(Utils.filter(imageListModelsArray, predicate));

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });

        OneToTenSize.setOnClickListener(v -> {
            selectSize = 2;
            getFileSize(imageListModelsArray);
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    // Whole megabytes, truncated: a 10.5 MB file gives 10 and passes both this
                    // chip and the 10-100 MB chip.
                    long fileSize = ((MediaFileListModel) item).getLength() / (1024 * 1024);
                    return fileSize >= 1 && fileSize <= 10;      //1 Mb To 10 MB
                }
            };
            Collection result;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                result = Utils.filter(filterDateResult, predicate);     // Filter Date Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);     // imageListModels  sort Result
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imageListModelsArray, predicate));

            filterResult = new ArrayList<>();
            filterResult.addAll(result);

            changeSizeLayout();
        });

        TenTo100Size.setOnClickListener(v -> {
            selectSize = 3;
            changeSizeLayout();
            getFileSize(imageListModelsArray);
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    long fileSize = ((MediaFileListModel) item).getLength() / (1024 * 1024);
                    return fileSize >= 10 && fileSize <= 100;      //10 MB To 100 MB
                }
            };
            Collection result;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                result = Utils.filter(filterDateResult, predicate);     // Filter Date Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);     // imageListModels  sort Result
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imageListModelsArray, predicate));

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });

        gt100Size.setOnClickListener(v -> {
            selectSize = 4;
            changeSizeLayout();
            getFileSize(imageListModelsArray);
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    long fileSize = ((MediaFileListModel) item).getLength() / (1024 * 1024);
                    return (fileSize >= 100);      //100 Mb To Greater
                }
            };
            Collection result;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                result = Utils.filter(filterDateResult, predicate);     // Filter Date Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);     // imageListModels  sort Result
            }
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(imageListModelsArray, predicate));

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });

        Today.setOnClickListener(v -> {
            selectDate = 1;
            changeDateLayout();
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    // A local HFile gives the file's last-modified time for the date tests.
                    HFile file = new HFile();
                    file.setMode(HFile.LOCAL_MODE);
                    file.setPath(((MediaFileListModel) item).getFilePath());
                    try {
                        // A file counts as today's when Utils.getDate gives the same text,
                        // ignoring case, for its last-modified time and for getTodayRange; either
                        // exception makes the test false.
                        return Utils.getDate(file.getLastModified()).equalsIgnoreCase(Utils.getDate(Utils.getTodayRange()));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (SmbException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            Collection result;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                result = Utils.filter(filterSizeResult, predicate);      // Filter Size Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);      // imageListModels  sort Result
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imageListModelsArray, predicate));      // Make Date Sort Result

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });
        ThreeDays.setOnClickListener(v -> {
            selectDate = 2;
            changeDateLayout();
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    HFile file = new HFile();
                    file.setMode(HFile.LOCAL_MODE);
                    file.setPath(((MediaFileListModel) item).getFilePath());

                    try {
                        // Both dates are parsed back through "dd/MM/yyyy", so only the day counts;
                        // a file from the cutoff day itself is not after it and is left out, and
                        // text that fails to parse makes the test false.
                        SimpleDateFormat dateFormat
                                = new SimpleDateFormat("dd/MM/yyyy");
                        Date threeDaysDate = dateFormat.parse(Utils.getDate(Utils.getThreeDays()));
                        Date date = dateFormat.parse(Utils.getDate(file.getLastModified()));

                        boolean afterTodayDate = date.after(threeDaysDate);

                        if (afterTodayDate) {
                            return true;
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (SmbException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            Collection result;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                result = Utils.filter(filterSizeResult, predicate);      // Filter Size Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);      // imageListModels  sort Result
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imageListModelsArray, predicate));      // Make Date Sort Result

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });
        SevenDays.setOnClickListener(v -> {
            selectDate = 3;
            // Same day-based test as ThreeDays with a seven-day cutoff; this chip repaints after
            // computing its result.
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    HFile file = new HFile();
                    file.setMode(HFile.LOCAL_MODE);
                    file.setPath(((MediaFileListModel) item).getFilePath());

                    try {
                        SimpleDateFormat dateFormat
                                = new SimpleDateFormat("dd/MM/yyyy");
                        Date sevenDaysDate = dateFormat.parse(Utils.getDate(Utils.getSevenDays()));
                        Date date = dateFormat.parse(Utils.getDate(file.getLastModified()));

                        boolean afterTodayDate = date.after(sevenDaysDate);

                        if (afterTodayDate) {
                            return true;
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (SmbException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            Collection result;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                result = Utils.filter(filterSizeResult, predicate);      // Filter Size Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);      // imageListModels  sort Result
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imageListModelsArray, predicate));      // Make Date Sort Result

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();
        });
        OneMonth.setOnClickListener(v -> {
            selectDate = 4;
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    HFile file = new HFile();
                    file.setMode(HFile.LOCAL_MODE);
                    file.setPath(((MediaFileListModel) item).getFilePath());

                    try {
                        SimpleDateFormat dateFormat
                                = new SimpleDateFormat("dd/MM/yyyy");
                        Date oneMonthDate = dateFormat.parse(Utils.getDate(Utils.getOneMonth()));
                        Date date = dateFormat.parse(Utils.getDate(file.getLastModified()));

                        boolean afterTodayDate = date.after(oneMonthDate);

                        if (afterTodayDate) {
                            return true;
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (SmbException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            Collection result;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                result = Utils.filter(filterSizeResult, predicate);      // Filter Size Sort Result
            } else {
                if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);      // imageListModels  sort Result
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imageListModelsArray, predicate));      // Make Date Sort Result

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();
        });
        SixMonth.setOnClickListener(v -> {
            selectDate = 5;
            Predicate predicate = new Predicate<Object>() {
                @Override
                public boolean apply(@Nullable Object item) {
                    HFile file = new HFile();
                    file.setMode(HFile.LOCAL_MODE);
                    file.setPath(((MediaFileListModel) item).getFilePath());

                    try {
                        SimpleDateFormat dateFormat
                                = new SimpleDateFormat("dd/MM/yyyy");
                        Date sixMonthDate = dateFormat.parse(Utils.getDate(Utils.getSixMonth()));
                        Date date = dateFormat.parse(Utils.getDate(file.getLastModified()));

                        boolean afterTodayDate = date.after(sixMonthDate);

                        if (afterTodayDate) {
                            return true;
                        }

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (SmbException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            };
            Collection result;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                result = Utils.filter(filterSizeResult, predicate);      // Filter Size Sort Result
            } else {
                // Unlike the other chips, this one removes the first NativeAd whether or not the
                // user is premium.
                List<Object> objectList = new ArrayList<>();
                if (imageListModelsArray.size() > 1) {
                    for (int i = 0; i < imageListModelsArray.size(); i++) {
                        if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                            imageListModelsArray.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(imageListModelsArray, predicate);      // imageListModels  sort Result
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(imageListModelsArray, predicate));      // Make Date Sort Result

            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();

        });

        TextView cancel_btn = mBottomSheetDialog.findViewById(R.id.cancelLayout);
        TextView ok_btn = mBottomSheetDialog.findViewById(R.id.okLayout);
        TextView resetLayout = mBottomSheetDialog.findViewById(R.id.restLayout);
        // Reset shows the whole list again, drops all three filter lists and clears isFilter;
        // selectSize and selectDate keep their values.
        resetLayout.setOnClickListener(v -> {
            recyclerView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            if (imageListModelsArray.size() > 1 && advertiseHandler.isPremiumVersion()) {
                for (int i = 0; i < imageListModelsArray.size(); i++) {
                    if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                        imageListModelsArray.remove(i);
                        break;
                    }
                }
            }
            imagesListAdapter.setMediaFileListModels(imageListModelsArray);
            imagesListAdapter.notifyDataSetChanged();
            isFilter = false;
            filterDateResult = new ArrayList<>();
            filterSizeResult = new ArrayList<>();
            filterResult = new ArrayList<>();
            mBottomSheetDialog.dismiss();
        });
        cancel_btn.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });
        // OK applies the current filterResult and closes the sheet.
        ok_btn.setOnClickListener(v -> {
            setFilter();
            mBottomSheetDialog.dismiss();
        });
        mBottomSheetDialog.show();

    }

    /**
     * Sets isFilter even when the result is empty, which shows the empty view; pressing OK before
     * any chip leaves filterResult empty and so shows the empty view.
     */
    public void setFilter() {
        isFilter = true;
        if (filterResult != null && filterResult.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            // Reattaches imagesListAdapter before handing it filterResult.
            recyclerView.setAdapter(imagesListAdapter);
            this.imagesListAdapter.setMediaFileListModels(filterResult);
            imagesListAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noMediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Marks the chosen size chip with the primary background and white text and gives the other
     * three the theme's bordered background and grey text; with selectSize 0 no case matches.
     */
    public void changeSizeLayout() {
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);


        Drawable bgRoundLayout;

        int imageColor;
        if (isDarkTheme) {
            bgRoundLayout = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_gray_with_border);
            imageColor = ContextCompat.getColor(getActivity(), R.color.md_grey_300);
        } else {
            bgRoundLayout = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_white_with_border);
            imageColor = ContextCompat.getColor(getActivity(), R.color.md_grey_700);
        }
        switch (selectSize) {
            case 1:
                oneMSize.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                oneMSize.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(bgRoundLayout);
                OneToTenSize.setTextColor(imageColor);

                TenTo100Size.setBackground(bgRoundLayout);
                TenTo100Size.setTextColor(imageColor);

                gt100Size.setBackground(bgRoundLayout);
                gt100Size.setTextColor(imageColor);
                break;
            case 2:
                OneToTenSize.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneToTenSize.setTextColor(Color.WHITE);

                oneMSize.setBackground(bgRoundLayout);
                oneMSize.setTextColor(imageColor);

                TenTo100Size.setBackground(bgRoundLayout);
                TenTo100Size.setTextColor(imageColor);

                gt100Size.setBackground(bgRoundLayout);
                gt100Size.setTextColor(imageColor);
                break;
            case 3:
                TenTo100Size.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenTo100Size.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(bgRoundLayout);
                OneToTenSize.setTextColor(imageColor);

                oneMSize.setBackground(bgRoundLayout);
                oneMSize.setTextColor(imageColor);

                gt100Size.setBackground(bgRoundLayout);
                gt100Size.setTextColor(imageColor);
                break;
            case 4:
                gt100Size.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                gt100Size.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(bgRoundLayout);
                OneToTenSize.setTextColor(imageColor);

                oneMSize.setBackground(bgRoundLayout);
                oneMSize.setTextColor(imageColor);

                TenTo100Size.setBackground(bgRoundLayout);
                TenTo100Size.setTextColor(imageColor);
                break;
        }

    }

    /**
     * Same marking for the five date chips, driven by selectDate; 0 leaves them as they are.
     */
    public void changeDateLayout() {
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);


        Drawable bgRoundLayout;

        int imageColor;
        if (isDarkTheme) {
            bgRoundLayout = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_gray_with_border);
            imageColor = ContextCompat.getColor(getActivity(), R.color.md_grey_300);
        } else {
            bgRoundLayout = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_white_with_border);
            imageColor = ContextCompat.getColor(getActivity(), R.color.md_grey_700);
        }
        switch (selectDate) {
            case 1:
                Today.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                Today.setTextColor(Color.WHITE);

                ThreeDays.setBackground(bgRoundLayout);
                ThreeDays.setTextColor(imageColor);

                SevenDays.setBackground(bgRoundLayout);
                SevenDays.setTextColor(imageColor);

                OneMonth.setBackground(bgRoundLayout);
                OneMonth.setTextColor(imageColor);

                SixMonth.setBackground(bgRoundLayout);
                SixMonth.setTextColor(imageColor);
                break;
            case 2:
                ThreeDays.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                ThreeDays.setTextColor(Color.WHITE);

                Today.setBackground(bgRoundLayout);
                Today.setTextColor(imageColor);

                SevenDays.setBackground(bgRoundLayout);
                SevenDays.setTextColor(imageColor);

                OneMonth.setBackground(bgRoundLayout);
                OneMonth.setTextColor(imageColor);

                SixMonth.setBackground(bgRoundLayout);
                SixMonth.setTextColor(imageColor);
                break;
            case 3:
                SevenDays.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SevenDays.setTextColor(Color.WHITE);

                Today.setBackground(bgRoundLayout);
                Today.setTextColor(imageColor);

                ThreeDays.setBackground(bgRoundLayout);
                ThreeDays.setTextColor(imageColor);

                OneMonth.setBackground(bgRoundLayout);
                OneMonth.setTextColor(imageColor);

                SixMonth.setBackground(bgRoundLayout);
                SixMonth.setTextColor(imageColor);
                break;
            case 4:
                OneMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneMonth.setTextColor(Color.WHITE);

                Today.setBackground(bgRoundLayout);
                Today.setTextColor(imageColor);

                ThreeDays.setBackground(bgRoundLayout);
                ThreeDays.setTextColor(imageColor);

                SevenDays.setBackground(bgRoundLayout);
                SevenDays.setTextColor(imageColor);

                SixMonth.setBackground(bgRoundLayout);
                SixMonth.setTextColor(imageColor);

                break;
            case 5:
                SixMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SixMonth.setTextColor(Color.WHITE);

                Today.setBackground(bgRoundLayout);
                Today.setTextColor(imageColor);

                ThreeDays.setBackground(bgRoundLayout);
                ThreeDays.setTextColor(imageColor);

                SevenDays.setBackground(bgRoundLayout);
                SevenDays.setTextColor(imageColor);

                OneMonth.setBackground(bgRoundLayout);
                OneMonth.setTextColor(imageColor);
                break;
        }
    }

    /**
     * Gives the same text color to the six option labels of the view dialog.
     */
    private void setViewTypeTextColor(int color, TextView txt_1, TextView txt_2,
                                      TextView txt_3, TextView txt_4, TextView txt_5, TextView txt_6) {

        txt_1.setTextColor(color);
        txt_2.setTextColor(color);
        txt_3.setTextColor(color);
        txt_4.setTextColor(color);
        txt_5.setTextColor(color);
        txt_6.setTextColor(color);
    }

    /**
     * SRC_IN draws the color only where each icon is opaque, tinting its shape.
     */
    private void setViewTypeImageColor(int color, ImageView image_1, ImageView image_2,
                                       ImageView image_3, ImageView image_4, ImageView image_5, ImageView image_6) {

        image_1.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        image_2.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        image_3.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        image_4.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        image_5.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        image_6.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void setViewOptionColor(int color) {
        ascName.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        desName.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ascType.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        desType.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ascSize.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        desSize.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        ascDate.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        desDate.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Dialog of six layouts with its sort section hidden; each option sets viewType, marks it,
     * applies it through setView and closes the dialog. Both colors depend on the dark-theme
     * preference.
     */
    public void showViewDialog() {
        final Dialog alert_Dialog = new Dialog(getContext());
        alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert_Dialog.setContentView(R.layout.dialog_view_list);
        alert_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alert_Dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;


        largeLayout = alert_Dialog.findViewById(R.id.largeLayout);
        mediumLayout = alert_Dialog.findViewById(R.id.mediumLayout);
        smallLayout = alert_Dialog.findViewById(R.id.smallLayout);
        largeListLayout = alert_Dialog.findViewById(R.id.largeListLayout);
        mediumListLayout = alert_Dialog.findViewById(R.id.mediumListLayout);
        smallListLayout = alert_Dialog.findViewById(R.id.smallListLayout);

        sortLayout = alert_Dialog.findViewById(R.id.sortLayout);
        sortLayout.setVisibility(View.GONE);

        ImageView image_1 = alert_Dialog.findViewById(R.id.image_1);
        ImageView image_2 = alert_Dialog.findViewById(R.id.image_2);
        ImageView image_3 = alert_Dialog.findViewById(R.id.image_3);
        ImageView image_4 = alert_Dialog.findViewById(R.id.image_4);
        ImageView image_5 = alert_Dialog.findViewById(R.id.image_5);
        ImageView image_6 = alert_Dialog.findViewById(R.id.image_6);

        TextView textView_1 = alert_Dialog.findViewById(R.id.txt_1);
        TextView textView_2 = alert_Dialog.findViewById(R.id.txt_2);
        TextView textView_3 = alert_Dialog.findViewById(R.id.txt_3);
        TextView textView_4 = alert_Dialog.findViewById(R.id.txt_4);
        TextView textView_5 = alert_Dialog.findViewById(R.id.txt_5);
        TextView textView_6 = alert_Dialog.findViewById(R.id.txt_6);

        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);
        int color = isDarkTheme ? ContextCompat.getColor(getContext(), R.color.view_type_color_dark) : ContextCompat.getColor(getContext(), R.color.view_type_color_light);
        int textColor = isDarkTheme ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.black);

        setViewTypeImageColor(color, image_1, image_2, image_3, image_4, image_5, image_6);
        setViewTypeTextColor(color, textView_1, textView_2, textView_3, textView_4, textView_5, textView_6);
        // Runs after the six option fields are bound to this dialog's views, since
        // changeViewBackground reads those fields.
        changeViewBackground();

        largeLayout.setOnClickListener(v -> {
            viewType = Constants.LARGE_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        mediumLayout.setOnClickListener(v -> {
            viewType = Constants.MEDIUM_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        smallLayout.setOnClickListener(v -> {
            viewType = Constants.SMALL_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        largeListLayout.setOnClickListener(v -> {
            viewType = Constants.LARGE_LIST_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        mediumListLayout.setOnClickListener(v -> {
            viewType = Constants.MEDIUM_LIST_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        smallListLayout.setOnClickListener(v -> {
            viewType = Constants.SMALL_LIST_VIEW;
            changeViewBackground();
            setView();
            alert_Dialog.dismiss();
        });

        alert_Dialog.show();
    }

    /**
     * Puts the bordered background on the option matching viewType and clears the others listed in
     * that case.
     */
    public void changeViewBackground() {
        switch (viewType) {
            case Constants.LARGE_VIEW:
                largeLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                mediumLayout.setBackground(null);
                smallLayout.setBackground(null);
                largeListLayout.setBackground(null);
                mediumListLayout.setBackground(null);
                smallListLayout.setBackground(null);
                break;
            case Constants.MEDIUM_VIEW:
                mediumLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                largeLayout.setBackground(null);
                smallLayout.setBackground(null);
                largeListLayout.setBackground(null);
                mediumListLayout.setBackground(null);
                smallListLayout.setBackground(null);
                break;
            case Constants.SMALL_VIEW:
                smallLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);
                largeListLayout.setBackground(null);
                mediumListLayout.setBackground(null);
                smallListLayout.setBackground(null);
                break;
            case Constants.LARGE_LIST_VIEW:
                largeListLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);

                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);
                smallLayout.setBackground(null);
                break;
            case Constants.MEDIUM_LIST_VIEW:
                mediumListLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);

                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);
                smallLayout.setBackground(null);
                break;
            case Constants.SMALL_LIST_VIEW:
                smallListLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);

                largeLayout.setBackground(null);
                mediumLayout.setBackground(null);
                smallLayout.setBackground(null);
                break;
        }
    }

    /**
     * Gives the adapter the new layout and sets it again, so RecyclerView drops its current row
     * views and binds them anew.
     */
    public void setView() {
        imagesListAdapter.setViewType(viewType);
        recyclerView.setAdapter(imagesListAdapter);
    }

    /**
     * The sorting dialog is not cancelable, so it closes only through the close icon or an option;
     * each option stores sortType, marks it, sorts and closes.
     */
    public void showSortingDialog() {
        final Dialog alert_Dialog = new Dialog(getContext());
        alert_Dialog.setCancelable(false);
        alert_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert_Dialog.setContentView(R.layout.dialog_sort_by);
        alert_Dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        alert_Dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        ascName = alert_Dialog.findViewById(R.id.ascName);
        desName = alert_Dialog.findViewById(R.id.desName);
        ascType = alert_Dialog.findViewById(R.id.ascType);
        desType = alert_Dialog.findViewById(R.id.desType);
        ascSize = alert_Dialog.findViewById(R.id.ascSize);
        desSize = alert_Dialog.findViewById(R.id.desSize);
        ascDate = alert_Dialog.findViewById(R.id.ascDate);
        desDate = alert_Dialog.findViewById(R.id.desDate);

        ImageView close = alert_Dialog.findViewById(R.id.actionClose);
        close.setOnClickListener(v -> alert_Dialog.dismiss());

        // Marks the current order when the dialog opens.
        changeSortType();

        ascName.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_NAME_ASC;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });

        desName.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_NAME_DES;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });

        ascType.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_TYPE_ASC;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });
        desType.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_TYPE_DES;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });
        ascSize.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_SIZE_ASC;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });
        desSize.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_SIZE_DES;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });

        ascDate.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_DATE_ASC;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });
        desDate.setOnClickListener(v -> {
            sortType = Constants.SORT_BY_DATE_DES;
            changeSortType();
            sortByImage();
            alert_Dialog.dismiss();
        });

        alert_Dialog.show();
    }

    /**
     * Puts the bordered background on the arrow matching sortType and clears the other seven.
     */
    public void changeSortType() {
        switch (sortType) {
            case Constants.SORT_BY_NAME_ASC:
                ascName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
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
                desName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));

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

                ascSize.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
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
                desSize.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));

                ascDate.setBackground(null);
                desDate.setBackground(null);
                break;
            case Constants.SORT_BY_TYPE_ASC:
                ascName.setBackground(null);
                desName.setBackground(null);

                ascType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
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
                desType.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));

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

                ascDate.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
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
                desDate.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_transparant_with_border));
                break;
        }
    }

    /**
     * Sorts imageListModelsArray in place by sortType and hands it to the adapter; for premium
     * users the first NativeAd is removed first when there are at least two rows. Names and types
     * compare case-sensitively, so "Zebra.jpg" comes before "apple.jpg".
     */
    public void sortByImage() {
        if (imageListModelsArray.size() > 1) {
            if (advertiseHandler.isPremiumVersion()) {
                for (int i = 0; i < imageListModelsArray.size(); i++) {
                    if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                        imageListModelsArray.remove(i);
                        break;
                    }
                }
            }
        }

        switch (sortType) {
            case Constants.SORT_BY_NAME_ASC:
                // Collections.sort is stable, so rows with equal keys keep their previous order.
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((MediaFileListModel) lhs).getFileName().compareTo(
                                ((MediaFileListModel) rhs).getFileName());
                    }
                });
                break;

            case Constants.SORT_BY_NAME_DES:
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((MediaFileListModel) rhs).getFileName().compareTo(
                                ((MediaFileListModel) lhs).getFileName());
                    }
                });
                break;

            case Constants.SORT_BY_SIZE_ASC:
                // Lengths are re-read from disk before a size sort.
                getFileSize(imageListModelsArray);
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {

                        return Double.compare(((MediaFileListModel) lhs).getLength(), ((MediaFileListModel) rhs).getLength());
                    }
                });
                break;

            case Constants.SORT_BY_SIZE_DES:
                getFileSize(imageListModelsArray);
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return Double.compare(((MediaFileListModel) rhs).getLength(), ((MediaFileListModel) lhs).getLength());
                    }
                });
                break;

            case Constants.SORT_BY_TYPE_ASC:
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((MediaFileListModel) lhs).getFileType().compareTo(
                                ((MediaFileListModel) rhs).getFileType());
                    }
                });
                break;

            case Constants.SORT_BY_TYPE_DES:
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((MediaFileListModel) rhs).getFileType().compareTo(
                                ((MediaFileListModel) lhs).getFileType());
                    }
                });
                break;

            case Constants.SORT_BY_DATE_ASC:
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return Long.compare(((MediaFileListModel) lhs).getFileCreatedTimeDatel().getTime(), ((MediaFileListModel) rhs).getFileCreatedTimeDatel().getTime());
                    }
                });
                break;

            case Constants.SORT_BY_DATE_DES:
                // Newest first
                Collections.sort(imageListModelsArray, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((MediaFileListModel) rhs).getFileCreatedTimeDatel().compareTo(((MediaFileListModel) lhs).getFileCreatedTimeDatel());
                    }
                });
                break;
        }

        // The adapter gets the full sorted list, so a filtered view shown by setFilter is replaced
        // by the whole list.
        imagesListAdapter.setMediaFileListModels(imageListModelsArray);
        imagesListAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads each non-null row's length from disk; File.length gives 0 for a missing file. The
     * ad test reads imageListModelsArray at index i, which matches imagesList because each call
     * here passes that list.
     */
    public void getFileSize(ArrayList<Object> imagesList) {
        for (int i = 0; i < imagesList.size(); i++) {
            if (imagesList.get(i) != null) {
                if ((imageListModelsArray.get(i) instanceof NativeAd)) {
                    continue;
                }
                File file = new File(((MediaFileListModel) imagesList.get(i)).getFilePath());
                ((MediaFileListModel) imagesList.get(i)).setLength(file.length());
                imagesList.set(i, imagesList.get(i));
            }
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem changeLayout = null;
        try {
            changeLayout = menu.findItem(R.id.change_layout);
            // FileUtil.FileOperation decides whether the layout switch shows; if the menu has no
            // such item, the null access throws and is ignored.
            if (FileUtil.FileOperation) {
                changeLayout.setVisible(true);
            } else {
                changeLayout.setVisible(false);
            }
        } catch (Exception x) {
        }
    }

    /**
     * Filter, sort and view items open their dialogs; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                showFilterDialog();
                return true;
            case R.id.menu_sort_by:
                showSortingDialog();
                return true;
            case R.id.menu_view:
                showViewDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back ends an active selection first; otherwise it stops loadFiles if set and asks the
     * activity to show the home fragment.
     */
    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (imagesListAdapter.isMultiSelected()) {
                closeSelection();
            } else {
                if (loadFiles != null) {
                    loadFiles.stopFileLoading();
                }
                fragmentChangeListener.OnFragmentChange(0, "fragment_home");
            }

        }
    }

    /**
     * Clears the selection and hides the select-all control and bottom bar, restores the toolbar
     * title and makes the list clickable again.
     */
    private void closeSelection() {
        imagesListAdapter.killMultiSelect(true);
        MainActivity.selectAllLayout.setVisibility(View.GONE);
        MainActivity.selectTextView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
        recyclerView.setClickable(true);
    }

    /**
     * Builds a new sheet on each call and rebinds the title and button fields to it, so callers
     * set listeners after calling this.
     */
    public void showRenameAndReplaceZipDialog() {

        zipDialog = new BottomSheetDialog(getContext(), R.style.TransparentDialog);
        zipDialog.setContentView(R.layout.dialog_rename_zip);

        replaceTitle = zipDialog.findViewById(R.id.replaceTitle);
        cancelView = zipDialog.findViewById(R.id.cancelView);
        replaceView = zipDialog.findViewById(R.id.replaceView);
        renameView = zipDialog.findViewById(R.id.renameView);

        zipDialog.show();
    }

    /**
     * Builds a new themed sheet on each call and rebinds extractLayout and cancelLayout, so their
     * listeners must be set after calling this.
     */
    public void showZipExtractDialog() {
        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);
        zipExtractDialog = new BottomSheetDialog(getContext(), isDarkTheme ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
        zipExtractDialog.setContentView(R.layout.dialog_zip_extract);

        extractLayout = zipExtractDialog.findViewById(R.id.extractLayout);
        cancelLayout = zipExtractDialog.findViewById(R.id.cancelLayout);

        zipExtractDialog.show();
    }

    void showSelectZipExtractPathDialog() {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Callback told the path of an extracted folder or of a renamed extraction result.
     */
    public interface OpenExtractFileListner {
        void openExtractFile(String filePath);
    }

    /**
     * Takes the archive path and the destination folder, in that order; shows a non-cancelable
     * progress dialog, extracts on a background thread with the fileManager field, then closes the
     * dialog and reports extractFilePath to the listener.
     */
    private class BackgroundWork extends AsyncTask<String, Void, ArrayList<String>> {
        private ProgressDialog pr_dialog;

        @Override
        protected void onPreExecute() {
            pr_dialog = new ProgressDialog(mContext, R.style.Theme_MyDialog);
            pr_dialog.setTitle("Unzipping");
            pr_dialog.setMessage("Unpacking zip manager please wait...");
            pr_dialog.setIndeterminate(true);
            pr_dialog.setCancelable(false);
            pr_dialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Uses whatever FileManager the field holds when this runs; selectExtractZipFile and
            // extractZipHere replace it just before starting.
            fileManager.extractZipFiles(params[0], params[1]);
            return null;
        }

        @Override
        protected void onPostExecute(final ArrayList<String> file) {
            // extractFilePath is read only now, so the listener gets its value at the end of the
            // extraction.
            pr_dialog.dismiss();
            if (openExtractFileListner != null) {
                openExtractFileListner.openExtractFile(extractFilePath);
            }
        }
    }

}
