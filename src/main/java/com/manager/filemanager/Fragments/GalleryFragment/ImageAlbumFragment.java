/*
 * Shows the image albums that LoadDataService gathered as a list with their total size, and lets
 * the user filter them by size and date, change the layout and sort order, search by text, and
 * open an album or its images. AlbumLoadTask waits for LoadDataService to finish, copies its
 * buckets into folderDataList and hands them to ImageAlbumAdapter. The filter bottom sheet builds
 * filterResult from chip clicks, and setFilter puts it on screen. From then on, isFilter decides
 * whether clicks, sorting and back presses use filterResult or folderDataList, until a reset or a
 * back press restores the full list. The lists hold Object because NativeAd entries may sit among
 * the FolderData albums, so code that casts entries removes an ad first.
 */
package com.manager.filemanager.Fragments.GalleryFragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.appthemeengine.util.TintHelper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.manager.filemanager.Adapters.ImageAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImageAlbumAdapter;
import com.manager.filemanager.Interfaces.AlbumClickListener;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MusicAlbum;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.LoadDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.FullImageViewActivity;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.FastScrollRecyclerView;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Takes four kinds of callback: album clicks from ImageAlbumAdapter, image clicks from
 * ImageAdapter, back presses that MainActivity routes here, and query text from the toolbar
 * SearchView.
 */
public class ImageAlbumFragment extends Fragment implements AlbumClickListener, MainActivity.ButtonBackPressListener, OnItemClickListner, SearchView.OnQueryTextListener {

    /**
     * Request code for the album screen that onImageAndVideoClick starts. onActivityResult matches
     * it, together with RESULT_OK, to send the user back to the home fragment.
     */
    public static final int REQUEST_IMAGES_LIST = 1;
    /**
     * Albums from the latest AlbumLoadTask, copied into a new list each time. It is null until the
     * first load finishes, and several readers check for that. Entries are cast to FolderData, so
     * filterAllAlbums and sortByAlbum first drop a NativeAd when one is present.
     */
    ArrayList<Object> folderDataList;
    FastScrollRecyclerView folderListView;
    LinearLayout noMediaLayout;
    TextView pathLable, homeLable, storageSize;
    private FragmentChange fragmentChangeListener;
    /**
     * Replaced in onPostExecute by LoadDataService.images itself, not by a copy.
     */
    ArrayList<Object> mediaFileListModelsList;
    ImageAdapter imageAdapter;
    LinearLayout imagesLayout;
    ImageAlbumAdapter albumImageAdapter;
    LinearLayout albumLayout;
    CardView advertize_layout;
    boolean isDarkTheme;
    FrameLayout adFrameLayout;
    LinearLayout topLayout;
    AdvertiseHandler advertiseHandler;
    /**
     * Size and date filters chain. Each holds its own choice alone over all albums; a size click
     * narrows the last non-empty date result, and a date click narrows the last non-empty size
     * result. An empty result counts as no filter, so the next click starts again from
     * folderDataList.
     */
    List<Object> filterDateResult = new ArrayList<>(), filterSizeResult = new ArrayList<>();
    /**
     * The albums produced by the last filter-chip click. setFilter shows this list, and while
     * isFilter is true, onAlbumClick, onItemClick and sortByAlbum work on it instead of
     * folderDataList, so a position is an index into this list.
     */
    ArrayList<Object> filterResult = new ArrayList<>();
    /**
     * Set by OK in the filter dialog and cleared by the reset button or a back press. onResume
     * skips reloading while it is set, because a load would put the full list back in the adapter
     * while this flag still claimed a filter.
     */
    boolean isFilter = false;
    ImageView arrow;

    //FILTER
    TextView oneMSize, OneToTenSize, TenTo100Size, gt100Size, Today, ThreeDays, SevenDays, OneMonth, SixMonth;
    /**
     * The chosen chip in each filter row: 0 means none, otherwise the chip's place in its row, 1
     * to 4 for size and 1 to 5 for date. The values outlive the dialog, so reopening it highlights
     * the last choice.
     */
    int selectSize, selectDate;
    FlowLayout sizeLayout, dateLayout;

    //sort: 1/2 name, 3/4 size, 5/6 type, 7/8 date (ascending/descending)
    int sortType = Constants.SORT_BY_DATE_DES;
    //View: 1-3 grid large/medium/small, 4-6 list large/medium/small
    int viewType = Constants.LARGE_LIST_VIEW;
    /**
     * These and the sort icons below are looked up again each time showViewDialog builds its
     * dialog. changeSortTypeBackground and changeViewBackground rely on that lookup having run.
     */
    LinearLayout largeLayout, mediumLayout, smallLayout, largeListLayout, mediumListLayout, smallListLayout;
    ImageView ascName, desName, ascType, desType, ascSize, desSize, ascDate, desDate;


    /**
     * Builds both adapters once per fragment instance, before any view exists, so a recreated view
     * reuses them with their listeners already set. isDarkTheme comes from the ATE theme key and
     * only picks the arrow tint in initView; the dialogs read the dark_theme preference instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        advertiseHandler = AdvertiseHandler.getInstance(getContext());

        albumImageAdapter = new ImageAlbumAdapter(requireActivity());
        albumImageAdapter.setAlbumClickListener(this);
        mediaFileListModelsList = new ArrayList<>();
        imageAdapter = new ImageAdapter(getContext());
        imageAdapter.setOnItemClickListner(this);
        isDarkTheme = ATEUtil.getATEKey(getContext()).equals("dark_theme");
    }


    /**
     * Clears the start-up ads flag on the shared AdvertiseHandler and hides the progress dialog
     * through AppUtils.
     */
    private void finishAppStartUpAds() {
        advertiseHandler.isAppStartUpAdsEnabled = false;

        AppUtils.hideProgressDialog();

    }

    /**
     * Inflates the layout, takes the host activity as fragmentChangeListener, builds the list
     * through initView, then requests a native ad. fragmentChangeListener stays null when the host
     * does not implement FragmentChange, yet the home label, the back press and onActivityResult
     * all call it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_album, container, false);
        if (getActivity() instanceof FragmentChange) {
            fragmentChangeListener = (FragmentChange) getActivity();
        }
        // Registers this fragment with Constants; that registration is what routes back presses to
        // onButtonBackPressed.
        Constants.setButtonBackPressed(this);
        setRetainInstance(false);
        // Without this call, the options menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
        initView(view);
        adFrameLayout = view.findViewById(R.id.fram);
        advertize_layout = view.findViewById(R.id.advertize_layout);

        Log.e("TAG238", "onCreateView: " + SplashActivity.adsIdsList.get(6));

        // Requests the ad unit at index 6 of the splash list into advertize_layout, inside
        // adFrameLayout. Both views are found just above, because the handler needs them. Only a
        // load failure does anything here, by trying the bundled unit through onNativefail.
        advertiseHandler.showNativeAds(SplashActivity.adsIdsList.get(6), getActivity(), advertize_layout, adFrameLayout, false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsLoadFailed() {
                Log.i("TAG", "onAdsLoadFailed:====>");
                onNativefail();
            }

            @Override
            public void onAdsOpened() {

            }
        });

        return view;

    }

    // Falls back to the bundled native ad unit when the remote one fails to load
    private void onNativefail() {
        // A fragment that has left the screen makes no second request.
        if (!isAdded()) return;
        // Uses the same layout and containers as the first request. Its callbacks are empty, so a
        // failure here makes no further request.
        advertiseHandler.showNativeAds(getString(R.string.admob_native_ads_id), getContext(), advertize_layout, adFrameLayout, false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsLoadFailed() {

            }

            @Override
            public void onAdsOpened() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the header views, tints the arrow to contrast with the theme, attaches the album
     * adapter with a linear layout manager and starts the first AlbumLoadTask. A click on the path
     * label does nothing; a click on the home label asks the host to switch to the home fragment.
     */
    public void initView(View v) {
        topLayout = v.findViewById(R.id.topLayout);
        storageSize = v.findViewById(R.id.storageSize);
        folderListView = v.findViewById(R.id.folderListView);
        noMediaLayout = v.findViewById(R.id.noMediaLayout);
        pathLable = v.findViewById(R.id.pathLable);
        homeLable = v.findViewById(R.id.homeLable);
        arrow = (ImageView) v.findViewById(R.id.arrow);
        if (isDarkTheme) {

            TintHelper.setTint(arrow, getResources().getColor(R.color.white));
        } else {
            TintHelper.setTint(arrow, getResources().getColor(R.color.black));

        }
        folderListView.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        folderListView.setAdapter(albumImageAdapter);
        homeLable.setText("Home");
        pathLable.setText("Images");
        pathLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        homeLable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentChangeListener.OnFragmentChange(0, "fragment_home");
            }
        });

        // Runs on the thread pool so the task's wait for LoadDataService does not hold up tasks on
        // AsyncTask's default serial executor. onResume starts another task, so on first display
        // two loads run and the later one to finish sets folderDataList.
        new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens AlbumImageViewActivity for the album at this position. The album is read from
     * filterResult while a filter is on and from folderDataList otherwise, matching the list given
     * to the adapter. Its images go through setData before the start, and the bucket name rides in
     * extra_folder_name. The activity is started without a result, so onActivityResult never
     * handles it.
     */
    @Override
    public void onAlbumClick(int position) {

        if (isFilter) {
            if (filterResult.get(position) != null) {
                new AlbumImageViewActivity().setData(((FolderData) filterResult.get(position)).getImagesData());

                Intent intent = new Intent(getActivity(), AlbumImageViewActivity.class);
                intent.putExtra("extra_folder_name", ((FolderData) filterResult.get(position)).getBucketName());
                startActivity(intent);
            }

        } else {
            if (folderDataList.get(position) != null) {
                new AlbumImageViewActivity().setData(((FolderData) folderDataList.get(position)).getImagesData());

                Intent intent = new Intent(getActivity(), AlbumImageViewActivity.class);
                intent.putExtra("extra_folder_name", ((FolderData) folderDataList.get(position)).getBucketName());
                startActivity(intent);
            }

        }

    }

    /**
     * Receives the album itself rather than a position, so no list lookup is needed, and both
     * branches of isFilter do the same thing. startActivityForResult with REQUEST_IMAGES_LIST lets
     * onActivityResult send the user home when that screen returns RESULT_OK.
     */
    @Override
    public void onImageAndVideoClick(FolderData folderData) {

        if (isFilter) {
            if (folderData != null) {
                new AlbumImageViewActivity().setData(folderData.getImagesData());

                Intent intent = new Intent(getActivity(), AlbumImageViewActivity.class);
                intent.putExtra("extra_folder_name", folderData.getBucketName());
                startActivityForResult(intent, REQUEST_IMAGES_LIST);
            }

        } else {
            if (folderData != null) {
                new AlbumImageViewActivity().setData(folderData.getImagesData());

                Intent intent = new Intent(getActivity(), AlbumImageViewActivity.class);
                intent.putExtra("extra_folder_name", folderData.getBucketName());
                startActivityForResult(intent, REQUEST_IMAGES_LIST);
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing before inflating keeps storage_menu items from piling up on repeated calls. The
        // lines after it hide new-file and new-folder, show filter, view and search, and route
        // query text to this fragment.
        menu.clear();
        inflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(true);
        menu.findItem(R.id.menu_view).setVisible(true);
        // The menu gives the search item no icon (the toolbar shows its title).
        Drawable drawable1 = DrawableCompat.wrap(menu.findItem(R.id.search).getIcon());
        if (drawable1 != null)
            DrawableCompat.setTint(drawable1, ContextCompat.getColor(requireActivity(), R.color.black));
        MenuItem searchItem = menu.findItem(R.id.search);

        searchItem.setVisible(true);
        ((SearchView) searchItem.getActionView()).setOnQueryTextListener(this);
    }

    /**
     * Reloads the albums on every return, so changes made while another screen was open show up
     * here. No reload runs while a filter is applied, so the filtered list stays in the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null && !isFilter)
            new AlbumLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * The filter and view items open their dialogs and report the item as handled; any other item
     * goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_filter:
                showFilterDialog();
                return true;

            case R.id.menu_view:
                showViewDialog();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the first NativeAd from folderDataList itself, and only when the list holds more
     * than one entry, then passes the list and the predicate to Utils.filter. The removal changes
     * folderDataList for every later reader. Every predicate used here casts each entry to
     * FolderData.
     */
    private Collection filterAllAlbums(Predicate<Object> condition) {
        if (folderDataList != null && folderDataList.size() > 1) {
            for (int i = 0; i < folderDataList.size(); i++) {
                if (folderDataList.get(i) instanceof NativeAd) {
                    folderDataList.remove(i);
                    break;
                }
            }
        }
        return Utils.filter(folderDataList, condition);
    }

    /**
     * Builds the filter bottom sheet anew on each call, stores its chips in fields and redraws
     * both chip rows from selectSize and selectDate, so the previous choice shows. Chip clicks
     * only compute results. OK passes them to setFilter, reset restores the full list, and cancel
     * closes while keeping what was computed. The method returns early when the fragment is
     * detached, since the dialog needs an activity.
     */
    public void showFilterDialog() {

        FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }

        // Chooses the dark or light transparent style from the dark_theme preference, which counts
        // as light when unset.
        Dialog bottomSheetDialog = new BottomSheetDialog(activity, (boolean) PreferencesUtils.getValueFromPreference(activity, Boolean.class, "dark_theme", false) ? R.style.TransparentDialog_Dark : R.style.TransparentDialog_Light);
        bottomSheetDialog.setContentView(R.layout.dialog_filter);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // The sheet opens fully expanded, with a peek height of 0.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(0);
        }

        sizeLayout = bottomSheetDialog.findViewById(R.id.sizeLayout);
        dateLayout = bottomSheetDialog.findViewById(R.id.dateLayout);

        oneMSize = bottomSheetDialog.findViewById(R.id.oneMSize);
        OneToTenSize = bottomSheetDialog.findViewById(R.id.OneToTenSize);
        TenTo100Size = bottomSheetDialog.findViewById(R.id.TenTo100Size);
        gt100Size = bottomSheetDialog.findViewById(R.id.gt100Size);

        //Date
        Today = bottomSheetDialog.findViewById(R.id.Today);
        ThreeDays = bottomSheetDialog.findViewById(R.id.ThreeDays);
        SevenDays = bottomSheetDialog.findViewById(R.id.SevenDays);
        OneMonth = bottomSheetDialog.findViewById(R.id.OneMonth);
        SixMonth = bottomSheetDialog.findViewById(R.id.SixMonth);


        changeSizeLayout();
        changeDateLayout();

        // size bounds in bytes: 1 MB, 10 MB, 100 MB
        oneMSize.setOnClickListener(view -> {
            // The row is redrawn before the results are computed here. OneToTenSize, SevenDays,
            // OneMonth and SixMonth redraw after; the end state is the same.
            selectSize = 1;
            changeSizeLayout();

            Predicate<Object> isFileSizeCond = new Predicate<Object>() {
                @Override
                public boolean apply(Object folder) {
                    return ((FolderData) folder).getLength() < 1.048576E6;
                }
            };


            // With no date choice held, or one that matched nothing, the size test runs over all
            // albums instead of narrowing the date result.
            Collection filterResult = null;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                filterResult = Utils.filter(filterDateResult, isFileSizeCond);
            } else {
                filterResult = filterAllAlbums(isFileSizeCond);


            }

            // filterSizeResult, the size choice alone over all albums, lets a later date click
            // narrow it, and this.filterResult is what OK shows. Nothing on screen changes until
            // setFilter runs.
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(filterAllAlbums(isFileSizeCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);

        });

        OneToTenSize.setOnClickListener(view -> {
            selectSize = 2;

            Predicate<Object> isFileSizeCond = new Predicate<Object>() {
                @Override
                public boolean apply(Object folder) {
                    return ((FolderData) folder).getLength() > 1.048576E6 && ((FolderData) folder).getLength() < 1.048576E7;
                }
            };
            // Example with albums A (500 KB, today), B (5 MB, today) and C (5 MB, older). A Today
            // click leaves filterDateResult holding A and B. This click then filters those two
            // down to B for filterResult, while filterSizeResult becomes B and C for the next date
            // click to narrow.
            Collection filterResult = null;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                filterResult = Utils.filter(filterDateResult, isFileSizeCond);
            } else {
                filterResult = filterAllAlbums(isFileSizeCond);
            }


            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(filterAllAlbums(isFileSizeCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);
            changeSizeLayout();

        });

        TenTo100Size.setOnClickListener(view -> {
            selectSize = 3;
            changeSizeLayout();

            Predicate<Object> isFileSizeCond = new Predicate<Object>() {
                @Override
                public boolean apply(Object folder) {
                    return ((FolderData) folder).getLength() > 1.048576E7 && ((FolderData) folder).getLength() < 1.048576E8;
                }
            };
            Collection filterResult = null;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                filterResult = Utils.filter(filterDateResult, isFileSizeCond);
            } else {
                filterResult = filterAllAlbums(isFileSizeCond);
            }

            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(filterAllAlbums(isFileSizeCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);

        });

        // Only a lower bound: any album over 100 MB matches.
        gt100Size.setOnClickListener(view -> {
            selectSize = 4;
            changeSizeLayout();

            Predicate<Object> isFileSizeCond = new Predicate<Object>() {
                @Override
                public boolean apply(Object folder) {
                    return ((FolderData) folder).getLength() > 1.048576E8;
                }
            };
            Collection filterResult = null;
            if (filterDateResult != null && filterDateResult.size() != 0) {
                filterResult = Utils.filter(filterDateResult, isFileSizeCond);
            } else {
                filterResult = filterAllAlbums(isFileSizeCond);
            }

            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(filterAllAlbums(isFileSizeCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);

        });

        //date
        Today.setOnClickListener(view -> {
            selectDate = 1;
            changeDateLayout();

            // Matches when Utils.getDate gives the same string for the album's last-modified value
            // and for Utils.getTodayRange, compared ignoring case.
            Predicate<Object> isDateCondition = new Predicate<Object>() {
                @Override
                public boolean apply(Object folder) {
                    return Utils.getDate(((FolderData) folder).getLastModified()).equalsIgnoreCase(Utils.getDate(Utils.getTodayRange()));
                }
            };
            Collection filterResult = null;
            // Mirrors the size chips: the held size result is narrowed when it is non-empty,
            // otherwise all albums are tested.
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                filterResult = Utils.filter(filterSizeResult, isDateCondition);
            } else {
                filterResult = filterAllAlbums(isDateCondition);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(filterAllAlbums(isDateCondition));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);

        });

        ThreeDays.setOnClickListener(view -> {
            selectDate = 2;
            changeDateLayout();

            // The album date and the cutoff from Utils.getThreeDays both pass through
            // Utils.getDate and are read back with the dd/MM/yyyy pattern. Date.after is strict,
            // so a date equal to the cutoff fails, and a ParseException also counts as no match.
            // Each call builds its own SimpleDateFormat, so the predicate shares no formatter
            // between calls.
            Predicate<Object> isThreeDaysCondition = folder -> {
                SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date d1 = sdformat.parse(Utils.getDate((((FolderData) folder).getLastModified())));
                    return d1.after(sdformat.parse(Utils.getDate(Utils.getThreeDays())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };

            Collection filterResult = null;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                filterResult = Utils.filter(filterSizeResult, isThreeDaysCondition);
            } else {
                filterResult = filterAllAlbums(isThreeDaysCondition);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(filterAllAlbums(isThreeDaysCondition));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);

        });

        // The same test as the three-day chip, with the cutoff from Utils.getSevenDays.
        SevenDays.setOnClickListener(view -> {
            selectDate = 3;

            Predicate<Object> isSevenDaysCond = folder -> {
                SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date d1 = sdformat.parse(Utils.getDate(((FolderData) folder).getLastModified()));
                    return d1.after(sdformat.parse(Utils.getDate(Utils.getSevenDays())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };


            Collection filterResult = null;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                filterResult = Utils.filter(filterSizeResult, isSevenDaysCond);
            } else {
                filterResult = filterAllAlbums(isSevenDaysCond);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(filterAllAlbums(isSevenDaysCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);
            changeDateLayout();


        });

        // The same test, with the cutoff from Utils.getThisMonth.
        OneMonth.setOnClickListener(view -> {
            selectDate = 4;

            Predicate<Object> isOneMonthCond = folder -> {
                SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date d1 = sdformat.parse(Utils.getDate(((FolderData) folder).getLastModified()));
                    return d1.after(sdformat.parse(Utils.getDate(Utils.getThisMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };

            Collection filterResult = null;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                filterResult = Utils.filter(filterSizeResult, isOneMonthCond);
            } else {
                filterResult = filterAllAlbums(isOneMonthCond);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(filterAllAlbums(isOneMonthCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);
            changeDateLayout();

        });

        // The same test, with the cutoff from Utils.getSixMonth.
        SixMonth.setOnClickListener(view -> {
            selectDate = 5;

            Predicate<Object> isSixMonthCond = folder -> {
                SimpleDateFormat sdformat = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    Date d1 = sdformat.parse(Utils.getDate(((FolderData) folder).getLastModified()));
                    return d1.after(sdformat.parse(Utils.getDate(Utils.getSixMonth())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return false;
            };


            Collection filterResult = null;
            if (filterSizeResult != null && filterSizeResult.size() != 0) {
                filterResult = Utils.filter(filterSizeResult, isSixMonthCond);
            } else {
                filterResult = filterAllAlbums(isSixMonthCond);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(filterAllAlbums(isSixMonthCond));
            this.filterResult = new ArrayList<>();
            this.filterResult.addAll(filterResult);
            changeDateLayout();

        });

        TextView cancelView = bottomSheetDialog.findViewById(R.id.cancelLayout);
        TextView okView = bottomSheetDialog.findViewById(R.id.okLayout);
        TextView restLayout = bottomSheetDialog.findViewById(R.id.restLayout);

        // Resets the adapter, the list and size label, isFilter, the selections and the chained
        // results, so the next filter click starts again from the full list.
        restLayout.setOnClickListener(view -> {

            if (folderDataList != null) {
                albumImageAdapter.setFolderData(folderDataList);
                isFilter = false;
                folderListView.setVisibility(folderDataList.size() > 0 ? View.VISIBLE : View.GONE);
                noMediaLayout.setVisibility(folderDataList.size() > 0 ? View.GONE : View.VISIBLE);
                setAlbumSize(folderDataList);

            }
            selectSize = 0;
            selectDate = 0;
            filterSizeResult = new ArrayList<>();
            filterDateResult = new ArrayList<>();

            bottomSheetDialog.dismiss();

        });

        // Closes without applying anything. The chip clicks have already changed filterResult,
        // filterSizeResult, filterDateResult and the selections, so a later OK applies them and
        // reopening the dialog shows the chips highlighted.
        cancelView.setOnClickListener(view -> {


            bottomSheetDialog.dismiss();
        });

        // Applies whatever the last chip click stored in filterResult. Before any chip click in
        // this fragment, that list is empty, and setFilter shows the no-media layout.
        okView.setOnClickListener(view -> {
            setFilter();

            bottomSheetDialog.dismiss();

        });


        bottomSheetDialog.show();
    }

    /**
     * Switches the screen to filterResult and sets isFilter, so clicks, sorting and back presses
     * treat that list as the one shown.
     */
    public void setFilter() {
        isFilter = true;
        // An empty result hides the list and shows the no-media layout without touching the
        // adapter. setAlbumSize then sums 0 and hides the size label.
        if (filterResult == null || filterResult.size() == 0) {
            folderListView.setVisibility(View.GONE);
            noMediaLayout.setVisibility(View.VISIBLE);
        } else {
            // When the handler holds no native ad, the first NativeAd entry is dropped from the
            // result before the adapter receives it.
            if (AdvertiseHandler.getInstance(getContext()).getNativeAds() == null) {
                for (int i = 0; i < filterResult.size(); i++) {
                    if (filterResult.get(i) instanceof NativeAd) {
                        filterResult.remove(i);
                        break;
                    }
                }
            }
            folderListView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            albumImageAdapter.setFolderData(filterResult);
        }
        setAlbumSize(filterResult);
    }

    /**
     * Gives the chip that selectSize names the primary-colour background with white text, and
     * gives the other three the themed border drawable with grey text. selectSize 0 matches no
     * case, so the chips keep the look from the layout. The dark_theme preference is read on every
     * call, so this needs an attached activity and chips already found by showFilterDialog.
     */
    public void changeSizeLayout() {

        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);

        Drawable textviewDrw;
        int white_gray;
        if (isDarkTheme) {
            textviewDrw = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_gray_with_border);
            white_gray = ContextCompat.getColor(getActivity(), R.color.md_grey_300);

        } else {
            textviewDrw = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_white_with_border);
            white_gray = ContextCompat.getColor(getActivity(), R.color.md_grey_700);
        }

        switch (selectSize) {
            case 1:
                oneMSize.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                oneMSize.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(textviewDrw);
                OneToTenSize.setTextColor(white_gray);
                TenTo100Size.setBackground(textviewDrw);
                TenTo100Size.setTextColor(white_gray);
                gt100Size.setBackground(textviewDrw);
                gt100Size.setTextColor(white_gray);
                break;
            case 2:
                OneToTenSize.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneToTenSize.setTextColor(Color.WHITE);
                oneMSize.setBackground(textviewDrw);
                oneMSize.setTextColor(white_gray);
                TenTo100Size.setBackground(textviewDrw);
                TenTo100Size.setTextColor(white_gray);
                gt100Size.setBackground(textviewDrw);
                gt100Size.setTextColor(white_gray);
                break;
            case 3:
                TenTo100Size.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenTo100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(textviewDrw);
                OneToTenSize.setTextColor(white_gray);
                oneMSize.setBackground(textviewDrw);
                oneMSize.setTextColor(white_gray);
                gt100Size.setBackground(textviewDrw);
                gt100Size.setTextColor(white_gray);
                break;
            case 4:
                gt100Size.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                gt100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(textviewDrw);
                OneToTenSize.setTextColor(white_gray);
                oneMSize.setBackground(textviewDrw);
                oneMSize.setTextColor(white_gray);
                TenTo100Size.setBackground(textviewDrw);
                TenTo100Size.setTextColor(white_gray);
                break;
            default:
        }
    }

    /**
     * Applies the same scheme to the five date chips, driven by selectDate; 0 likewise leaves them
     * as the layout draws them.
     */
    public void changeDateLayout() {

        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);

        Drawable textviewDrw;
        int white_gray;
        if (isDarkTheme) {
            textviewDrw = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_gray_with_border);
            white_gray = ContextCompat.getColor(getActivity(), R.color.md_grey_300);

        } else {
            textviewDrw = ContextCompat.getDrawable(getActivity(), R.drawable.bg_rounded_corner_white_with_border);
            white_gray = ContextCompat.getColor(getActivity(), R.color.md_grey_700);
        }

        switch (selectDate) {
            case 1:
                Today.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                Today.setTextColor(Color.WHITE);
                ThreeDays.setBackground(textviewDrw);
                ThreeDays.setTextColor(white_gray);
                SevenDays.setBackground(textviewDrw);
                SevenDays.setTextColor(white_gray);
                OneMonth.setBackground(textviewDrw);
                OneMonth.setTextColor(white_gray);
                SixMonth.setBackground(textviewDrw);
                SixMonth.setTextColor(white_gray);
                break;
            case 2:
                ThreeDays.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                ThreeDays.setTextColor(Color.WHITE);
                Today.setBackground(textviewDrw);
                Today.setTextColor(white_gray);
                SevenDays.setBackground(textviewDrw);
                SevenDays.setTextColor(white_gray);
                OneMonth.setBackground(textviewDrw);
                OneMonth.setTextColor(white_gray);
                SixMonth.setBackground(textviewDrw);
                SixMonth.setTextColor(white_gray);
                break;
            case 3:
                SevenDays.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SevenDays.setTextColor(Color.WHITE);
                Today.setBackground(textviewDrw);
                Today.setTextColor(white_gray);
                ThreeDays.setBackground(textviewDrw);
                ThreeDays.setTextColor(white_gray);
                OneMonth.setBackground(textviewDrw);
                OneMonth.setTextColor(white_gray);
                SixMonth.setBackground(textviewDrw);
                SixMonth.setTextColor(white_gray);
                break;
            case 4:
                OneMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneMonth.setTextColor(Color.WHITE);
                Today.setBackground(textviewDrw);
                Today.setTextColor(white_gray);
                ThreeDays.setBackground(textviewDrw);
                ThreeDays.setTextColor(white_gray);
                SevenDays.setBackground(textviewDrw);
                SevenDays.setTextColor(white_gray);
                SixMonth.setBackground(textviewDrw);
                SixMonth.setTextColor(white_gray);
                break;
            case 5:
                SixMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SixMonth.setTextColor(Color.WHITE);
                Today.setBackground(textviewDrw);
                Today.setTextColor(white_gray);
                ThreeDays.setBackground(textviewDrw);
                ThreeDays.setTextColor(white_gray);
                SevenDays.setBackground(textviewDrw);
                SevenDays.setTextColor(white_gray);
                OneMonth.setBackground(textviewDrw);
                OneMonth.setTextColor(white_gray);
                break;
            default:
        }
    }

    private void setViewTypeTextColor(int imageColor, TextView txt_1, TextView txt_2, TextView txt_3, TextView txt_4, TextView txt_5, TextView txt_6) {
        txt_1.setTextColor(imageColor);
        txt_2.setTextColor(imageColor);
        txt_3.setTextColor(imageColor);
        txt_4.setTextColor(imageColor);
        txt_5.setTextColor(imageColor);
        txt_6.setTextColor(imageColor);
    }

    /**
     * SRC_IN replaces each icon's colour while keeping its shape, so the six view-type icons share
     * the label colour.
     */
    private void setViewTypeImageColor(int imageColor, ImageView image_1, ImageView image_2, ImageView image_3, ImageView image_4, ImageView image_5, ImageView image_6) {
        image_1.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_2.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_3.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_4.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_5.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_6.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * SRC_ATOP paints the colour over the visible pixels of the eight sort icons.
     */
    private void setViewOptionColor(int imageColor) {
        ascName.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        desName.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        ascType.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        desType.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        ascSize.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        desSize.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        ascDate.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
        desDate.setColorFilter(imageColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Builds the view and sort dialog anew each time, stores its views in fields, colours them
     * from the dark_theme preference and marks the current sortType and viewType. Each option sets
     * its field, redraws the marks, applies the change through setView or sortByAlbum and closes
     * the dialog. The size and type sort icons are shown at half alpha and made unclickable.
     */
    public void showViewDialog() {
        final Dialog viewDialog = new Dialog(getContext());
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.dialog_view_list);
        viewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        viewDialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        ascName = viewDialog.findViewById(R.id.ascName);
        desName = viewDialog.findViewById(R.id.desName);

        ascType = viewDialog.findViewById(R.id.ascType);
        desType = viewDialog.findViewById(R.id.desType);

        ascSize = viewDialog.findViewById(R.id.ascSize);
        desSize = viewDialog.findViewById(R.id.desSize);

        ascDate = viewDialog.findViewById(R.id.ascDate);
        desDate = viewDialog.findViewById(R.id.desDate);

        largeLayout = viewDialog.findViewById(R.id.largeLayout);
        mediumLayout = viewDialog.findViewById(R.id.mediumLayout);
        smallLayout = viewDialog.findViewById(R.id.smallLayout);

        largeListLayout = viewDialog.findViewById(R.id.largeListLayout);
        mediumListLayout = viewDialog.findViewById(R.id.mediumListLayout);
        smallListLayout = viewDialog.findViewById(R.id.smallListLayout);

        ImageView image_1 = viewDialog.findViewById(R.id.image_1);
        ImageView image_2 = viewDialog.findViewById(R.id.image_2);
        ImageView image_3 = viewDialog.findViewById(R.id.image_3);
        ImageView image_4 = viewDialog.findViewById(R.id.image_4);
        ImageView image_5 = viewDialog.findViewById(R.id.image_5);
        ImageView image_6 = viewDialog.findViewById(R.id.image_6);

        TextView txt_1 = viewDialog.findViewById(R.id.txt_1);
        TextView txt_2 = viewDialog.findViewById(R.id.txt_2);
        TextView txt_3 = viewDialog.findViewById(R.id.txt_3);
        TextView txt_4 = viewDialog.findViewById(R.id.txt_4);
        TextView txt_5 = viewDialog.findViewById(R.id.txt_5);
        TextView txt_6 = viewDialog.findViewById(R.id.txt_6);

        boolean isDarkTheme = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);
        int viewTypeColor = isDarkTheme ? ContextCompat.getColor(getContext(), R.color.view_type_color_dark) : ContextCompat.getColor(getContext(), R.color.view_type_color_light);
        int viewTypeOptionColor = isDarkTheme ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.black);

        setViewTypeImageColor(viewTypeColor, image_1, image_2, image_3, image_4, image_5, image_6);
        setViewTypeTextColor(viewTypeColor, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6);
        setViewOptionColor(viewTypeOptionColor);

        changeSortTypeBackground();
        changeViewBackground();
        //sort Layout Disable
        ascSize.setClickable(false);
        ascSize.setAlpha(0.5f);
        desSize.setClickable(false);
        desSize.setAlpha(0.5f);
        desType.setClickable(false);
        desType.setAlpha(0.5f);
        ascType.setClickable(false);
        ascType.setAlpha(0.5f);

        largeLayout.setOnClickListener(view -> {
            viewType = Constants.LARGE_VIEW;
            changeViewBackground();
            setView();
            viewDialog.dismiss();
        });

        mediumLayout.setOnClickListener(view -> {
            viewType = Constants.MEDIUM_VIEW;
            changeViewBackground();

            setView();
            viewDialog.dismiss();
        });

        smallLayout.setOnClickListener(view -> {
            viewType = Constants.SMALL_VIEW;
            changeViewBackground();

            setView();
            viewDialog.dismiss();
        });

        largeListLayout.setOnClickListener(view -> {
            viewType = Constants.LARGE_LIST_VIEW;
            changeViewBackground();

            setView();
            viewDialog.dismiss();
        });

        mediumListLayout.setOnClickListener(view -> {
            viewType = Constants.MEDIUM_LIST_VIEW;
            changeViewBackground();

            setView();
            viewDialog.dismiss();
        });

        smallListLayout.setOnClickListener(view -> {
            viewType = Constants.SMALL_LIST_VIEW;
            changeViewBackground();

            setView();
            viewDialog.dismiss();
        });

        ascName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        desName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_DES;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        ascType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        desType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        ascSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        desSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        ascDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        desDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            viewDialog.dismiss();
        });

        // Repeated because View.setOnClickListener makes a view clickable. Without these calls,
        // the dimmed size and type icons would answer the listeners set just above.
        ascSize.setClickable(false);
        desSize.setClickable(false);
        desType.setClickable(false);
        ascType.setClickable(false);

        viewDialog.show();
    }

    /**
     * Puts the border drawable behind the icon that matches sortType and clears the other seven. A
     * value with no case leaves the backgrounds unchanged. This needs the icons that
     * showViewDialog has just found.
     */
    public void changeSortTypeBackground() {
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
     * Puts the border drawable behind the layout option that matches viewType and clears the
     * backgrounds of the options named in that case.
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
     * Sorts folderDataList in place and, while filtering, puts filterResult in the same order, then
     * notifies the adapter. A list of one entry or none is left as is.
     */
    public void sortByAlbum() {
        // Sort by size and sort by type have no case here, so folderDataList keeps its order for
        // them, while the filter reorder and the notify below still run.
        switch (sortType) {
            case Constants.SORT_BY_NAME_ASC:
                if (folderDataList != null && folderDataList.size() > 1) {
                    for (int i = 0; i < folderDataList.size(); i++) {
                        if (folderDataList.get(i) instanceof NativeAd) {
                            folderDataList.remove(i);
                            break;
                        }
                    }
                    // String.compareTo is case-sensitive, so a bucket named Zoo sorts before one
                    // named camera. The NativeAd removal above keeps the casts from meeting an ad.
                    Collections.sort(folderDataList, new Comparator<Object>() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return ((FolderData) lhs).getBucketName().compareTo(((FolderData) rhs).getBucketName());
                        }
                    });
                }
                break;

            case Constants.SORT_BY_NAME_DES:
                if (folderDataList != null && folderDataList.size() > 1) {
                    for (int i = 0; i < folderDataList.size(); i++) {
                        if (folderDataList.get(i) instanceof NativeAd) {
                            folderDataList.remove(i);
                            break;
                        }
                    }
                    Collections.sort(folderDataList, new Comparator<Object>() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return ((FolderData) rhs).getBucketName().compareTo(((FolderData) lhs).getBucketName());
                        }
                    });
                }
                break;

            case Constants.SORT_BY_DATE_ASC:
                if (folderDataList != null && folderDataList.size() > 1) {
                    for (int i = 0; i < folderDataList.size(); i++) {
                        if (folderDataList.get(i) instanceof NativeAd) {
                            folderDataList.remove(i);
                            break;
                        }
                    }
                    Collections.sort(folderDataList, new Comparator<Object>() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            // Orders by the raw lastModified value, so the newest album comes last
                            // here and first in the descending case below.
                            return Long.compare(((FolderData) lhs).getLastModified(), ((FolderData) rhs).getLastModified());
                        }
                    });
                }
                break;

            case Constants.SORT_BY_DATE_DES:
                if (folderDataList != null && folderDataList.size() > 1) {
                    for (int i = 0; i < folderDataList.size(); i++) {
                        if (folderDataList.get(i) instanceof NativeAd) {
                            folderDataList.remove(i);
                            break;
                        }
                    }
                    Collections.sort(folderDataList, new Comparator<Object>() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return Long.compare(((FolderData) rhs).getLastModified(), ((FolderData) lhs).getLastModified());
                        }
                    });
                }
                break;
        }
        if (isFilter) {
            // Reuses the order just given to folderDataList by keying each filtered album on its
            // index there. Example: folderDataList now A, B, C and filterResult C, A give keys 2
            // and 0, so the result is A, C. An entry missing from folderDataList gets -1 and goes
            // first.
            Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(folderDataList.indexOf(lhs), folderDataList.indexOf(rhs)));
            albumImageAdapter.setFolderData(filterResult);
        }
        albumImageAdapter.notifyDataSetChanged();
    }

    /**
     * Passes viewType to the adapter and sets the same adapter on the list again.
     * RecyclerView.setAdapter drops and rebinds every item view, so the items take the new layout.
     */
    public void setView() {
        albumImageAdapter.setViewType(viewType);
        folderListView.setAdapter(albumImageAdapter);
    }

    /**
     * Shows the change_layout item only while FileUtil.FileOperation is true. When the menu has no
     * such item, findItem returns null, and the catch absorbs the resulting exception so the menu
     * still shows.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            MenuItem itemSearch = menu.findItem(R.id.change_layout);
            if (FileUtil.FileOperation) {
                itemSearch.setVisible(true);

            } else {
                itemSearch.setVisible(false);

            }
        } catch (Exception e) {
        }
    }

    /**
     * A back press while filtered puts folderDataList back in the adapter and clears isFilter
     * without leaving the screen. Unlike the dialog's reset, it keeps the chip selections and
     * chained results. When unfiltered, only KEYCODE_BACK sends the user to the home fragment.
     */
    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {

        if (isFilter) {

            albumImageAdapter.setFolderData(folderDataList);
            isFilter = false;
            setAlbumSize(folderDataList);
            boolean hasAlbums = folderDataList != null && folderDataList.size() > 0;
            folderListView.setVisibility(hasAlbums ? View.VISIBLE : View.GONE);
            noMediaLayout.setVisibility(hasAlbums ? View.GONE : View.VISIBLE);

        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                fragmentChangeListener.OnFragmentChange(0, "fragment_home");
            }

        }
    }

    /**
     * Only RESULT_OK for REQUEST_IMAGES_LIST moves to home. Any other result leaves this screen in
     * place, and onResume then reloads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGES_LIST) {
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        }

    }

    /**
     * Waits for LoadDataService to finish, then, on the main thread, puts the loaded buckets into
     * folderDataList, the adapter and the size label.
     */
    private class AlbumLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        // Busy-waits until the loader service has finished scanning images
        @Override
        protected String doInBackground(String... params) {
            // Loops until LoadDataService.isImageComplate reads true; if the flag is already true,
            // the task returns at once.
            while (!LoadDataService.isImageComplate) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            // Each load builds a new list filled from LoadDataService.buckets, so the ad removals
            // and sorting in this fragment leave the service's list in its own order.
            folderDataList = new ArrayList<>();
            folderDataList.addAll(LoadDataService.buckets);

            mediaFileListModelsList = LoadDataService.images;
            // An empty load shows the no-media layout and does not hand the empty list to the
            // adapter. setAlbumSize still runs and hides the size label.
            if (folderDataList.size() == 0 || albumImageAdapter == null) {
                noMediaLayout.setVisibility(View.VISIBLE);
                folderListView.setVisibility(View.GONE);
            } else {
                noMediaLayout.setVisibility(View.GONE);
                folderListView.setVisibility(View.VISIBLE);
                albumImageAdapter.setFolderData(folderDataList);
            }
            setAlbumSize(folderDataList);
        }
    }

    /**
     * Handles clicks from imageAdapter. The position indexes filterResult while filtering and
     * folderDataList otherwise, and that album's images go to FullImageViewActivity.setData. The
     * same position travels as extra_position.
     */
    @Override
    public void onItemClick(int position) {
        if (isFilter) {
            new FullImageViewActivity().setData(((FolderData) filterResult.get(position)).getImagesData());

            Intent intent = new Intent(getContext(), FullImageViewActivity.class);
            intent.putExtra("extra_position", position);
            startActivity(intent);
        } else {
            new FullImageViewActivity().setData(((FolderData) folderDataList.get(position)).getImagesData());

            Intent intent = new Intent(getContext(), FullImageViewActivity.class);
            intent.putExtra("extra_position", position);
            startActivity(intent);
        }


    }

    /**
     * Both submitting and each text change pass the query to the album adapter's Filter, which
     * decides what the adapter shows.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        albumImageAdapter.getFilter().filter(s);

        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        albumImageAdapter.getFilter().filter(s);


        return true;
    }

    /**
     * Sums getLength over the FolderData entries of arr into a double, skipping nulls and NativeAd
     * entries. Example: lengths of 1,500,000 and 2,000,000 give 3,500,000 bytes, shown through
     * Formatter.formatShortFileSize on Android O and later and through Utils.bytesToHuman before
     * that. A null or empty list, or lengths that sum to 0, hide the label. The Calculating.. text
     * is always replaced or hidden before the call returns.
     */
    public void setAlbumSize(ArrayList<Object> arr) {
        storageSize.setText("Calculating..");
        double size = 0.0;
        if (arr != null && arr.size() > 0) {
            for (Object data : arr) {
                if (data != null && data instanceof FolderData)
                    size += ((FolderData) data).getLength();
            }
        }
        if (size > 0) {
            storageSize.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                storageSize.setText(Formatter.formatShortFileSize(getContext(), (long) size));
            } else {
                storageSize.setText(Utils.bytesToHuman((long) size));
            }

        } else {
            storageSize.setVisibility(View.GONE);
        }


    }

    /**
     * Required by AlbumClickListener; it does nothing here.
     */
    @Override
    public void onMusicClick(MusicAlbum musicAlbum) {

    }


}
