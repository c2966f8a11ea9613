/*
 * Shows the device's video folders as an album list and opens a tapped folder's videos in
 * VideoViewActivity. Users can filter the folders by size and modification date, re-sort them and
 * switch the item layout. Folder data comes from VideoDataService: GetVideoTask waits on a
 * background thread until the service's scan flag is set, then copies the service list into
 * videobuckets and gives it to ImageAlbumAdapter. The filter sheet fills filterSizeResult,
 * filterDateResult and the combined filterResult as chips are tapped, but only the OK button
 * (setFilter) shows filterResult and sets isFilter. isFilter then decides which list album clicks
 * index, whether back leaves the filter and whether onResume reloads; the view dialog changes
 * sortType or viewType, which sortByAlbum or setView apply to the same adapter.
 */
package com.manager.filemanager.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.appthemeengine.util.TintHelper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImageAlbumAdapter;
import com.manager.filemanager.Interfaces.AlbumClickListener;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MusicAlbum;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.VideoDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.VideoViewActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Serves as its own album click listener, back-press listener and search-query listener, so all
 * three kinds of event end in methods of this class.
 */
public class VideoFragment extends Fragment implements AlbumClickListener, MainActivity.ButtonBackPressListener, SearchView.OnQueryTextListener {

    /**
     * Request code for every VideoViewActivity launch; onActivityResult does not check it and
     * reacts to any RESULT_OK.
     */
    public static final int REQUEST_VIDEO_LIST = 2;
    RecyclerView folderListView;
    /**
     * Working copy of the service's folder list. Entries are cast to FolderData, but the code also
     * expects NativeAd entries and removes the first one before sorting or filtering. It is
     * rebuilt as a new ArrayList on each load, so removals and sorting here leave
     * VideoDataService.videobuckets unchanged.
     */
    ArrayList<Object> videobuckets;
    LinearLayout noMediaLayout, topLayout;
    ImageAlbumAdapter albumImageAdapter;
    TextView pathLable, homeLable, storageSize;
    /**
     * Read once in onCreate from the ATE key and used only for the path arrow tint; the dialogs
     * read the dark_theme preference instead.
     */
    boolean isDarkTheme;
    /**
     * Set only when the host activity implements FragmentChange. The Home label, back handling and
     * onActivityResult call it without a null check, so they need such a host.
     */
    private FragmentChange fragmentChangeListener;

    private AdvertiseHandler advertiseHandler;

    CardView advertize_layout;
    FrameLayout adFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, not in onCreateView, so the same instance outlives a
        // destroyed view; initView attaches it to each new RecyclerView.
        albumImageAdapter = new ImageAlbumAdapter(requireActivity());
        albumImageAdapter.setAlbumClickListener(this);
        videobuckets = new ArrayList<>();
        String key = ATEUtil.getATEKey(getContext());
        // Only the exact key dark_theme counts as dark; any other ATE key gives the light arrow
        // tint.
        isDarkTheme = key.equals("dark_theme");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        if (getActivity() instanceof FragmentChange) {
            fragmentChangeListener = (FragmentChange) getActivity();
        }

        // Registers this fragment with Constants so back presses reach onButtonBackPressed.
        Constants.setButtonBackPressed(VideoFragment.this);
        // Not retained: after a configuration change the fragment is rebuilt and every field,
        // filter state included, starts from its initial value.
        setRetainInstance(false);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        initView(view);
        return view;
    }


    private void onNativefail(){
        advertiseHandler.showNativeAds(getString(R.string.admob_native_ads_id),getContext(),advertize_layout, adFrameLayout, false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsLoadFailed() {

            }

            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsOpened() {

            }
        });
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the layout's views, attaches the shared adapter and schedules the first load. It runs
     * once per onCreateView, so the view fields always point into the current view hierarchy.
     */
    public void initView(View view) {
        topLayout = view.findViewById(R.id.topLayout);
        storageSize = view.findViewById(R.id.storageSize);
        folderListView = view.findViewById(R.id.folderListView);
        noMediaLayout = view.findViewById(R.id.noMediaLayout);
        pathLable = view.findViewById(R.id.pathLable);
        homeLable = view.findViewById(R.id.homeLable);
        // arrow is declared among the dialog fields further down, but it belongs to this layout's
        // path bar.
        arrow = view.findViewById(R.id.arrow);
        adFrameLayout = view.findViewById(R.id.fram);
        advertize_layout = view.findViewById(R.id.advertize_layout);
        RelativeLayout bannerAdLayout = view.findViewById(R.id.bannerAdLayout);

        if (isDarkTheme) {
            TintHelper.setTint(arrow, getResources().getColor(R.color.white));
        } else {
            TintHelper.setTint(arrow, getResources().getColor(R.color.black));
        }
        folderListView.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        folderListView.setAdapter(albumImageAdapter);
        // The path bar text is fixed; only the Home label reacts to taps.
        homeLable.setText("Home");
        pathLable.setText("Video");

        pathLable.setOnClickListener(view1 -> {
        });
        homeLable.setOnClickListener(view1 -> {
            // Same navigation call that back and RESULT_OK use: OnFragmentChange with 0 and
            // fragment_home.
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        });

        // Starts the first load 300 ms after the views are bound. new Handler() uses the calling
        // thread's looper, here the main thread, so the AsyncTask is started from there.
        // THREAD_POOL_EXECUTOR runs it in parallel instead of queuing it behind other AsyncTasks
        // on the default serial executor, which matters because doInBackground may wait a long
        // time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }, 300);
    }

    /**
     * Option views of the sort/view dialog, bound again every time showViewDialog runs.
     */
    ImageView ascName, desName, ascType, desType, ascSize, desSize, ascDate, desDate, arrow;
    LinearLayout largeLayout, mediumLayout, smallLayout, largeListLayout, mediumListLayout, smallListLayout;

    FlowLayout sizeLayout, dateLayout;
    /**
     * Filter chips of the bottom sheet, bound again every time showFilterDialog runs;
     * changeSizeLayout and changeDateLayout style them.
     */
    TextView oneMSize, OneToTenSize, TenTo100Size, gt100Size;
    TextView Today, ThreeDays, SevenDays, OneMonth, SixMonth;
    /**
     * Chosen size chip (1 to 4) and date chip (1 to 5). The value 0 means none, and the style
     * switches have no case for it, so no chip is highlighted. Both persist across dialog
     * openings, so a reopened sheet shows the last choice.
     */
    int selectSize, selectDate;
    /**
     * Folders matching the last date chip, always taken from all of videobuckets; size taps narrow
     * it when it is non-empty. Each date tap replaces it with a new list instead of clearing it.
     */
    ArrayList<Object> filterDateResult = new ArrayList<>();

    /**
     * Folders matching the last size chip, always taken from all of videobuckets; date taps narrow
     * it when it is non-empty.
     */
    final ArrayList<Object> filterSizeResult = new ArrayList<>();
    /**
     * Holds the size and date choices combined, or one of them alone when the other list is empty,
     * and is shown only after setFilter. The field is final and cleared in place, so anything
     * holding this reference sees the new contents.
     */
    final ArrayList<Object> filterResult = new ArrayList<>();

    /**
     * True from the OK press in the filter sheet until reset or back clears it. It decides which
     * list onAlbumClick indexes, whether onResume reloads, and whether sortByAlbum also reorders
     * filterResult.
     */
    boolean isFilter = false;

    /**
     * Defaults are newest first and large list. Neither is applied when data loads, so until the
     * user picks an option they only decide which entries the view dialog highlights.
     */
    int sortType = Constants.SORT_BY_DATE_DES, viewType = Constants.LARGE_LIST_VIEW;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, such as a return from VideoViewActivity, but not while a filter
        // is shown, because onPostExecute would hand the full list to the adapter and replace the
        // filtered view. On first display this runs alongside the delayed start from initView;
        // each task rebuilds videobuckets, so the one that finishes last decides the result.
        if (getContext() != null && !isFilter) {
            new GetVideoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items left by the activity or another fragment before storage_menu is inflated.
        // The following lines hide the new-file and new-folder entries and show filter and view.
        menu.clear();
        inflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(true);
        menu.findItem(R.id.menu_view).setVisible(true);


        // The menu gives the search item no icon (the toolbar shows its title).
        if (menu.findItem(R.id.search).getIcon() != null)
            DrawableCompat.setTint(
                    DrawableCompat.wrap(menu.findItem(R.id.search).getIcon()),
                    ContextCompat.getColor(getActivity(), R.color.black)
            );

        MenuItem searchItem = menu.findItem(R.id.search);
        searchItem.setVisible(true);

        // The cast expects the search item's action view to be the AndroidX SearchView. Query text
        // then flows to onQueryTextSubmit and onQueryTextChange.
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Filter and view open their dialogs and consume the event; any other id goes to the
        // default handling.
        switch (item.getItemId()) {
            case R.id.menu_filter:
                showFilterDialog();
                return true;
            case R.id.menu_view:
                showViewDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // change_layout visibility mirrors FileUtil.FileOperation. The empty catch swallows any
        // failure, such as a NullPointerException when the menu has no change_layout item, and
        // leaves the menu as it is.
        try {
            MenuItem item = (MenuItem) menu.findItem(R.id.change_layout);
            if (FileUtil.FileOperation) {
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK sends the user home whatever the request code; other result codes leave
        // this screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        }
    }

    @Override
    public void onAlbumClick(int position) {
        if (isFilter) {
            // get throws for a position outside filterResult; the null check only skips null
            // entries.
            if (filterResult.get(position) != null) {
                new VideoViewActivity().setData(((FolderData) filterResult.get(position)).getImagesData());
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("extra_folder_name", ((FolderData) filterResult.get(position)).getBucketName());
                startActivityForResult(intent, REQUEST_VIDEO_LIST);
            }
        } else {
            new VideoViewActivity().setData(((FolderData) videobuckets.get(position)).getImagesData());
            Intent intent = new Intent(getActivity(), VideoViewActivity.class);
            intent.putExtra("extra_folder_name", ((FolderData) videobuckets.get(position)).getBucketName());
            startActivityForResult(intent, REQUEST_VIDEO_LIST);
        }
    }

    @Override
    public void onImageAndVideoClick(FolderData folderData) {
        if (isFilter) {
            if (folderData != null) {
                new VideoViewActivity().setData(folderData.getImagesData());
                Intent intent = new Intent(getActivity(), VideoViewActivity.class);
                intent.putExtra("extra_folder_name", folderData.getBucketName());
                startActivityForResult(intent, REQUEST_VIDEO_LIST);
            }
        } else {
            new VideoViewActivity().setData(folderData.getImagesData());
            Intent intent = new Intent(getActivity(), VideoViewActivity.class);
            intent.putExtra("extra_folder_name", folderData.getBucketName());
            startActivityForResult(intent, REQUEST_VIDEO_LIST);
        }
    }

    /**
     * Has no body; it exists only because AlbumClickListener declares it.
     */
    @Override
    public void onMusicClick(MusicAlbum musicAlbum) {

    }

    /**
     * Builds the filter bottom sheet. Chip taps only compute filterSizeResult, filterDateResult
     * and filterResult; the screen changes only when OK calls setFilter. Example with A (500 KB,
     * today), B (5 MB, today) and C (50 MB, older): tapping Today with no size chosen gives
     * filterDateResult = filterResult = [A, B]. Tapping 1–10 MB next narrows [A, B] to
     * filterResult = [B], and filterSizeResult, computed from all folders, is also [B].
     */
    public void showFilterDialog() {

        BottomSheetDialog dialog;
        // The sheet theme follows the dark_theme preference, not the ATE key read in onCreate.
        boolean isDark = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);
        if (isDark) {
            dialog = new BottomSheetDialog(getContext(), R.style.TransparentDialog_Dark);
        } else {
            dialog = new BottomSheetDialog(getContext(), R.style.TransparentDialog_Light);
        }

        dialog.setContentView(R.layout.dialog_filter);
        // A transparent window background leaves only the layout's own drawable visible behind the
        // sheet.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        // design_bottom_sheet is the Material container that BottomSheetDialog wraps the content
        // in. Expanding it and setting the peek height to 0 makes the sheet open fully instead of
        // at a collapsed height.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(0);

        sizeLayout = dialog.findViewById(R.id.sizeLayout);
        dateLayout = dialog.findViewById(R.id.dateLayout);

        oneMSize = dialog.findViewById(R.id.oneMSize);
        OneToTenSize = dialog.findViewById(R.id.OneToTenSize);
        TenTo100Size = dialog.findViewById(R.id.TenTo100Size);
        gt100Size = dialog.findViewById(R.id.gt100Size);

        Today = dialog.findViewById(R.id.Today);
        ThreeDays = dialog.findViewById(R.id.ThreeDays);
        SevenDays = dialog.findViewById(R.id.SevenDays);
        OneMonth = dialog.findViewById(R.id.OneMonth);
        SixMonth = dialog.findViewById(R.id.SixMonth);

        // Redraws chips chosen in an earlier opening; with selection 0 nothing is styled.
        changeSizeLayout();
        changeDateLayout();

        oneMSize.setOnClickListener(view -> {
            selectSize = 1;
            changeSizeLayout();
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    // 1048576 is 1024 × 1024, and getLength is in bytes because setAlbumSize
                    // formats its sum as a file size, so this keeps folders under 1 MiB.
                    return (((FolderData) type).getLength() < 1048576);
                }
            };

            Collection<Object> newsList;

            // When a date chip has already matched something, narrow that result; otherwise filter
            // the full list.
            if (filterDateResult != null && filterDateResult.size() != 0) {

                newsList = Utils.filter(filterDateResult, new_predicate);
            } else {
                // Drop the ad entry before filtering the folder list
                if (videobuckets.size() > 1) {
                    // Removes only the first NativeAd, and only when the list holds more than one
                    // entry. The removal changes videobuckets itself, so the ad stays out after
                    // the filter is reset.
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            // filterSizeResult always comes from the whole list, apart from the date choice, so a
            // later date tap can combine with the size choice alone.
            filterSizeResult.clear();
            filterSizeResult.addAll(Utils.filter(videobuckets, new_predicate));

            // Replaced rather than merged, so filterResult holds only the latest size-and-date
            // combination.
            filterResult.clear();
            filterResult.addAll(newsList);

        });


        OneToTenSize.setOnClickListener(view -> {
            selectSize = 2;
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    FolderData data = (FolderData) type;
                    // 1 to 10 MiB: 10485760 is 10 × 1048576 bytes.
                    return ((data.getLength() > 1048576) && (data.getLength() < 10485760));
                }
            };
            Collection<Object> newsList;

            if (filterDateResult != null && filterDateResult.size() != 0) {

                newsList = Utils.filter(filterDateResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterSizeResult.clear();
            filterSizeResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);
            // Here the chips are restyled after the lists update, in the other size handlers
            // before; the order has no effect because changeSizeLayout reads only selectSize.
            changeSizeLayout();
        });


        TenTo100Size.setOnClickListener(view -> {
            selectSize = 3;
            changeSizeLayout();
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    FolderData data = (FolderData) type;
                    // 10485760 is 10 × 1048576 and 104857600 is 100 × 1048576, so this is the
                    // 10–100 MiB band.
                    return ((data.getLength() > 10485760) && (data.getLength() < 104857600));
                }
            };
            Collection<Object> newsList;

            if (filterDateResult != null && filterDateResult.size() != 0) {

                newsList = Utils.filter(filterDateResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterSizeResult.clear();
            filterSizeResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);

        });


        gt100Size.setOnClickListener(view -> {
            selectSize = 4;
            changeSizeLayout();
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    // Above 100 MiB: 104857600 is 100 × 1048576 bytes.
                    return (((FolderData) type).getLength() > 104857600);
                }
            };
            Collection<Object> newsList;

            if (filterDateResult != null && filterDateResult.size() != 0) {

                newsList = Utils.filter(filterDateResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterSizeResult.clear();
            filterSizeResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);

        });

        Today.setOnClickListener(view -> {
            selectDate = 1;
            changeDateLayout();
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    // Both sides pass through Utils.getDate, so folders match by formatted
                    // calendar-day text, not by a timestamp range.
                    return (Utils.getDate(((FolderData) type).getLastModified())).equalsIgnoreCase(Utils.getDate(Utils.getTodayRange()));
                }
            };
            Collection<Object> newsList;

            // Date chips mirror the size chips: narrow filterSizeResult when a size chip has
            // matched something, otherwise filter the full list.
            if (filterSizeResult != null && filterSizeResult.size() != 0) {

                newsList = Utils.filter(filterSizeResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            // Each tap creates a new list, so the previous filterDateResult object is left
            // untouched.
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);
        });


        ThreeDays.setOnClickListener(view -> {
            selectDate = 2;
            changeDateLayout();
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    // Both dates are formatted by Utils.getDate and parsed back as dd/MM/yyyy,
                    // which drops the time of day. after() is then true only for a strictly later
                    // day, so a folder modified on the cutoff day itself does not match. Text that
                    // fails to parse throws ParseException and counts as no match; the formatter
                    // is local to each call.
                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        if (dateFormat1.parse(Utils.getDate(((FolderData) type).getLastModified())).after(dateFormat1.parse(Utils.getDate(Utils.getThreeDays())))) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }

                    return false;
                }
            };
            Collection<Object> newsList;

            if (filterSizeResult != null && filterSizeResult.size() != 0) {

                newsList = Utils.filter(filterSizeResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);

        });


        SevenDays.setOnClickListener(view -> {
            // Same day-based after() test as the three-day chip, with Utils.getSevenDays() as the
            // cutoff.
            selectDate = 3;

            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {
                    try {
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                        if (dateFormat1.parse(Utils.getDate(((FolderData) type).getLastModified())).after(dateFormat1.parse(Utils.getDate(Utils.getSevenDays())))) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }
                    return false;
                }
            };
            Collection<Object> newsList;

            if (filterSizeResult != null && filterSizeResult.size() != 0) {

                newsList = Utils.filter(filterSizeResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);
            changeDateLayout();
        });
        OneMonth.setOnClickListener(view -> {
            // Same day-based after() test, with Utils.getThisMonth() as the cutoff.
            selectDate = 4;
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {

                    try {
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                        if (dateFormat1.parse(Utils.getDate(((FolderData) type).getLastModified())).after(dateFormat1.parse(Utils.getDate(Utils.getThisMonth())))) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }


                    return false;
                }
            };
            Collection<Object> newsList;

            if (filterSizeResult != null && filterSizeResult.size() != 0) {

                newsList = Utils.filter(filterSizeResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);
            changeDateLayout();
        });
        SixMonth.setOnClickListener(view -> {
            // Same day-based after() test, with Utils.getSixMonth() as the cutoff.
            selectDate = 5;
            Predicate<Object> new_predicate = new Predicate<Object>() {
                @Override
                public boolean apply(Object type) {

                    try {
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
                        if (dateFormat1.parse(Utils.getDate(((FolderData) type).getLastModified())).after(dateFormat1.parse(Utils.getDate(Utils.getSixMonth())))) {
                            return true;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        return false;
                    }

                    return false;
                }
            };
            Collection<Object> newsList;

            if (filterSizeResult != null && filterSizeResult.size() != 0) {

                newsList = Utils.filter(filterSizeResult, new_predicate);
            } else {
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }
                }

                newsList = Utils.filter(videobuckets, new_predicate);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(videobuckets, new_predicate));

            filterResult.clear();
            filterResult.addAll(newsList);
            changeDateLayout();
        });

        TextView cancelView = dialog.findViewById(R.id.cancelLayout);
        TextView setView = dialog.findViewById(R.id.okLayout);
        TextView resetView = dialog.findViewById(R.id.restLayout);

        // Reset shows the full list again and clears isFilter. selectSize, selectDate and the
        // three result lists are kept, so the same chips are highlighted next time.
        resetView.setOnClickListener(view -> {
            albumImageAdapter.setFolderData(videobuckets);
            isFilter = false;
            // Visibility follows the full list: an empty list shows the no-media layout.
            folderListView.setVisibility(videobuckets.isEmpty() ? View.GONE : View.VISIBLE);
            noMediaLayout.setVisibility(videobuckets.isEmpty() ? View.VISIBLE : View.GONE);
            setAlbumSize(videobuckets);
            dialog.dismiss();

        });

        cancelView.setOnClickListener(view -> {
            dialog.dismiss();
        });
        // OK applies filterResult through setFilter. Cancel closes without touching isFilter or
        // the shown list, though the lists computed by the taps remain.
        setView.setOnClickListener(view -> {
            setFilter();
            dialog.dismiss();
        });
        dialog.show();

    }


    /**
     * Sets isFilter even when filterResult is empty, so back or reset is needed to return to the
     * full list. When the PREF_IN_APP preference is true, the first NativeAd in filterResult is
     * removed before display.
     */
    public void setFilter() {
        isFilter = true;
        if (filterResult.size() != 0) {

            boolean IN_APP_PURCHASE = (boolean) PreferencesUtils.getValueFromPreference(getContext(), Boolean.class, "PREF_IN_APP", false);

            if (IN_APP_PURCHASE) {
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

        } else {
            folderListView.setVisibility(View.GONE);
            noMediaLayout.setVisibility(View.VISIBLE);
        }

        // The size label shows the total of filterResult; a total of 0 hides it.
        setAlbumSize(filterResult);
    }

    /**
     * Highlights the chip for selectSize with the primary-colour background and white text, and
     * resets the other three to the theme's bordered background and grey text. It needs the chip
     * fields from the currently open sheet.
     */
    public void changeSizeLayout() {
        Drawable unselectLayout;
        int normalCol;
        Context context = getActivity();
        boolean IS_DARK = (boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false);
        if (IS_DARK) {
            unselectLayout = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_gray_with_border);
            normalCol = ContextCompat.getColor(context, R.color.md_grey_300);
        } else {
            unselectLayout = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_white_with_border);
            normalCol = ContextCompat.getColor(context, R.color.md_grey_700);
        }
        switch (selectSize) {
            case 1:
                oneMSize.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                oneMSize.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(unselectLayout);
                OneToTenSize.setTextColor(normalCol);
                TenTo100Size.setBackground(unselectLayout);
                TenTo100Size.setTextColor(normalCol);
                gt100Size.setBackground(unselectLayout);
                gt100Size.setTextColor(normalCol);
                break;
            case 2:
                OneToTenSize.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneToTenSize.setTextColor(Color.WHITE);
                oneMSize.setBackground(unselectLayout);
                oneMSize.setTextColor(normalCol);
                TenTo100Size.setBackground(unselectLayout);
                TenTo100Size.setTextColor(normalCol);
                gt100Size.setBackground(unselectLayout);
                gt100Size.setTextColor(normalCol);
                break;
            case 3:
                TenTo100Size.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenTo100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(unselectLayout);
                OneToTenSize.setTextColor(normalCol);
                oneMSize.setBackground(unselectLayout);
                oneMSize.setTextColor(normalCol);
                gt100Size.setBackground(unselectLayout);
                gt100Size.setTextColor(normalCol);
                break;
            case 4:
                gt100Size.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                gt100Size.setTextColor(Color.WHITE);
                OneToTenSize.setBackground(unselectLayout);
                OneToTenSize.setTextColor(normalCol);
                oneMSize.setBackground(unselectLayout);
                oneMSize.setTextColor(normalCol);
                TenTo100Size.setBackground(unselectLayout);
                TenTo100Size.setTextColor(normalCol);
                break;
        }
    }

    /**
     * Applies the same chip styling as changeSizeLayout to the five date chips, keyed by
     * selectDate.
     */
    public void changeDateLayout() {
        Drawable unselectLayout;
        int normalCol;
        Context context = getActivity();

        boolean IS_DARK = (boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false);
        if (IS_DARK) {
            unselectLayout = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_gray_with_border);
            normalCol = ContextCompat.getColor(context, R.color.md_grey_300);
        } else {
            unselectLayout = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_white_with_border);
            normalCol = ContextCompat.getColor(context, R.color.md_grey_700);
        }

        switch (selectDate) {
            case 1:
                Today.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                Today.setTextColor(Color.WHITE);
                ThreeDays.setBackground(unselectLayout);
                ThreeDays.setTextColor(normalCol);
                SevenDays.setBackground(unselectLayout);
                SevenDays.setTextColor(normalCol);
                OneMonth.setBackground(unselectLayout);
                OneMonth.setTextColor(normalCol);
                SixMonth.setBackground(unselectLayout);
                SixMonth.setTextColor(normalCol);
                break;
            case 2:
                ThreeDays.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                ThreeDays.setTextColor(Color.WHITE);
                Today.setBackground(unselectLayout);
                Today.setTextColor(normalCol);
                SevenDays.setBackground(unselectLayout);
                SevenDays.setTextColor(normalCol);
                OneMonth.setBackground(unselectLayout);
                OneMonth.setTextColor(normalCol);
                SixMonth.setBackground(unselectLayout);
                SixMonth.setTextColor(normalCol);
                break;
            case 3:
                SevenDays.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SevenDays.setTextColor(Color.WHITE);
                Today.setBackground(unselectLayout);
                Today.setTextColor(normalCol);
                ThreeDays.setBackground(unselectLayout);
                ThreeDays.setTextColor(normalCol);
                OneMonth.setBackground(unselectLayout);
                OneMonth.setTextColor(normalCol);
                SixMonth.setBackground(unselectLayout);
                SixMonth.setTextColor(normalCol);
                break;
            case 4:
                OneMonth.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneMonth.setTextColor(Color.WHITE);
                Today.setBackground(unselectLayout);
                Today.setTextColor(normalCol);
                ThreeDays.setBackground(unselectLayout);
                ThreeDays.setTextColor(normalCol);
                SevenDays.setBackground(unselectLayout);
                SevenDays.setTextColor(normalCol);
                SixMonth.setBackground(unselectLayout);
                SixMonth.setTextColor(normalCol);
                break;
            case 5:
                SixMonth.setBackground(context.getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                SixMonth.setTextColor(Color.WHITE);
                Today.setBackground(unselectLayout);
                Today.setTextColor(normalCol);
                ThreeDays.setBackground(unselectLayout);
                ThreeDays.setTextColor(normalCol);
                SevenDays.setBackground(unselectLayout);
                SevenDays.setTextColor(normalCol);
                OneMonth.setBackground(unselectLayout);
                OneMonth.setTextColor(normalCol);
                break;
        }
    }

    /**
     * Builds the sort/view dialog. Each option sets sortType or viewType, redraws the highlights,
     * applies the change through sortByAlbum or setView, then closes the dialog. The option fields
     * are bound here, so the colour and background helpers must run after these findViewById
     * calls.
     */
    public void showViewDialog() {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The animation style applies as the dialog window appears and disappears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;

        ascName = dialog.findViewById(R.id.ascName);
        desName = dialog.findViewById(R.id.desName);
        ascType = dialog.findViewById(R.id.ascType);
        desType = dialog.findViewById(R.id.desType);
        ascSize = dialog.findViewById(R.id.ascSize);
        desSize = dialog.findViewById(R.id.desSize);
        ascDate = dialog.findViewById(R.id.ascDate);
        desDate = dialog.findViewById(R.id.desDate);

        largeLayout = dialog.findViewById(R.id.largeLayout);
        mediumLayout = dialog.findViewById(R.id.mediumLayout);
        smallLayout = dialog.findViewById(R.id.smallLayout);
        largeListLayout = dialog.findViewById(R.id.largeListLayout);
        mediumListLayout = dialog.findViewById(R.id.mediumListLayout);
        smallListLayout = dialog.findViewById(R.id.smallListLayout);


        ImageView image_1 = dialog.findViewById(R.id.image_1);
        ImageView image_2 = dialog.findViewById(R.id.image_2);
        ImageView image_3 = dialog.findViewById(R.id.image_3);
        ImageView image_4 = dialog.findViewById(R.id.image_4);
        ImageView image_5 = dialog.findViewById(R.id.image_5);
        ImageView image_6 = dialog.findViewById(R.id.image_6);

        TextView txt_1 = dialog.findViewById(R.id.txt_1);
        TextView txt_2 = dialog.findViewById(R.id.txt_2);
        TextView txt_3 = dialog.findViewById(R.id.txt_3);
        TextView txt_4 = dialog.findViewById(R.id.txt_4);
        TextView txt_5 = dialog.findViewById(R.id.txt_5);
        TextView txt_6 = dialog.findViewById(R.id.txt_6);


        boolean IS_DARK = (boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);

        // viewTypeColor tints the six layout icons and labels; changeLayoutColor tints the eight
        // sort arrows, white on dark and black on light.
        int viewTypeColor = IS_DARK ? ContextCompat.getColor(getContext(), R.color.view_type_color_dark) : ContextCompat.getColor(getContext(), R.color.view_type_color_light);
        int changeLayoutColor = IS_DARK ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.black);

        setViewTypeImageColor(viewTypeColor, image_1, image_2, image_3, image_4, image_5, image_6);
        setViewTypeTextColor(viewTypeColor, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6);
        setViewOptionColor(changeLayoutColor);

        // Highlights the current sortType and viewType before the user picks.
        changeSortTypeBackground();
        changeViewBackground();

        // Sorting by size and type is not offered for video albums
        ascSize.setClickable(false);
        ascSize.setAlpha(0.5f);
        desSize.setClickable(false);
        desSize.setAlpha(0.5f);
        desType.setClickable(false);
        desType.setAlpha(0.5f);
        ascType.setClickable(false);
        ascType.setAlpha(0.5f);

        // The six layout options differ only in the Constants value stored in viewType.
        largeLayout.setOnClickListener(view -> {
            viewType = Constants.LARGE_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        mediumLayout.setOnClickListener(view -> {
            viewType = Constants.MEDIUM_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        smallLayout.setOnClickListener(view -> {
            viewType = Constants.SMALL_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        largeListLayout.setOnClickListener(view -> {
            viewType = Constants.LARGE_LIST_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        mediumListLayout.setOnClickListener(view -> {
            viewType = Constants.MEDIUM_LIST_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        smallListLayout.setOnClickListener(view -> {
            viewType = Constants.SMALL_LIST_VIEW;
            changeViewBackground();
            setView();
            dialog.dismiss();
        });

        // Each sort option stores a Constants value in sortType, which sortByAlbum then reads.
        ascName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        desName.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_NAME_DES;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        ascType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        desType.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_TYPE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        ascSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        desSize.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_SIZE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        ascDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_ASC;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        desDate.setOnClickListener(view -> {
            sortType = Constants.SORT_BY_DATE_DES;
            changeSortTypeBackground();
            sortByAlbum();
            dialog.dismiss();
        });

        // setOnClickListener makes a view clickable again, so the size and type options are made
        // unclickable a second time after their listeners are set. Without this the dimmed options
        // would still react to taps.
        ascSize.setClickable(false);
        desSize.setClickable(false);
        desType.setClickable(false);
        ascType.setClickable(false);

        dialog.show();

    }

    /**
     * SRC_ATOP colours only the opaque pixels of each of the eight sort arrows.
     */
    private void setViewOptionColor(int changeLayoutColor) {
        ascName.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        desName.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        ascType.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        desType.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        ascSize.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        desSize.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        ascDate.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
        desDate.setColorFilter(changeLayoutColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Gives the six layout option labels one colour.
     */
    private void setViewTypeTextColor(int viewTypeColor, TextView txt_1, TextView txt_2, TextView txt_3, TextView txt_4, TextView txt_5, TextView txt_6) {
        txt_1.setTextColor(viewTypeColor);
        txt_2.setTextColor(viewTypeColor);
        txt_3.setTextColor(viewTypeColor);
        txt_4.setTextColor(viewTypeColor);
        txt_5.setTextColor(viewTypeColor);
        txt_6.setTextColor(viewTypeColor);
    }

    /**
     * Tints the six layout option icons, again with SRC_ATOP.
     */
    private void setViewTypeImageColor(int viewTypeColor, ImageView image_1, ImageView image_2, ImageView image_3, ImageView image_4, ImageView image_5, ImageView image_6) {
        image_1.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
        image_2.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
        image_3.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
        image_4.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
        image_5.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
        image_6.setColorFilter(viewTypeColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Marks the option matching sortType with the bordered drawable and clears the other seven
     * backgrounds; an unlisted value changes nothing.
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
     * Marks the layout option matching viewType with the bordered drawable and sets null
     * backgrounds on other options; an unlisted value changes nothing.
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
     * Sorts videobuckets in place for sortType 1 (name ascending), 2 (name descending), 7 (oldest
     * first) and 8 (newest first). Values 3–6 leave the order unchanged and only refresh the
     * adapter. The first NativeAd entry is removed beforehand because the comparators cast both
     * sides to FolderData. A shown filterResult takes the same order.
     */
    public void sortByAlbum() {

        switch (sortType) {

            case Constants.SORT_BY_NAME_ASC:
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }

                }

                // String.compareTo is case-sensitive, so uppercase initials sort before lowercase
                // ones, for example Zoo before apple.
                Collections.sort(videobuckets, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return ((FolderData) lhs).getBucketName().compareTo(((FolderData) rhs).getBucketName());
                    }
                });
                break;

            case Constants.SORT_BY_NAME_DES:
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }

                }
                Collections.sort(videobuckets, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        // Swapping lhs and rhs reverses the order without negating a result.
                        return ((FolderData) rhs).getBucketName().compareTo(((FolderData) lhs).getBucketName());
                    }
                });
                break;

            case Constants.SORT_BY_DATE_ASC:
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }

                }
                Collections.sort(videobuckets, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        // Long.compare avoids the overflow that could come from subtracting two
                        // timestamps and casting the difference to int.
                        return Long.compare(((FolderData) lhs).getLastModified(), ((FolderData) rhs).getLastModified());
                    }
                });
                break;

            case Constants.SORT_BY_DATE_DES:
                if (videobuckets.size() > 1) {
                    for (int i = 0; i < videobuckets.size(); i++) {
                        if (videobuckets.get(i) instanceof NativeAd) {
                            videobuckets.remove(i);
                            break;
                        }
                    }

                }
                Collections.sort(videobuckets, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return Long.compare(((FolderData) rhs).getLastModified(), ((FolderData) lhs).getLastModified());
                    }
                });
                break;
        }
        // A shown filtered list takes the new order too.
        if (isFilter) Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(videobuckets.indexOf(lhs), videobuckets.indexOf(rhs)));
        // No list is passed here; the adapter is only told that its data changed.
        albumImageAdapter.notifyDataSetChanged();
    }

    /**
     * Passes viewType to the adapter and sets the adapter on the RecyclerView again. That makes
     * the list drop its current item views and create new ones for the new view type.
     */
    public void setView() {
        albumImageAdapter.setViewType(viewType);
        folderListView.setAdapter(albumImageAdapter);
    }

    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {
        if (isFilter) {
            albumImageAdapter.setFolderData(videobuckets);
            isFilter = false;
            folderListView.setVisibility(videobuckets.isEmpty() ? View.GONE : View.VISIBLE);
            noMediaLayout.setVisibility(videobuckets.isEmpty() ? View.VISIBLE : View.GONE);
            setAlbumSize(videobuckets);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                fragmentChangeListener.OnFragmentChange(0, "fragment_home");
            }

        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        albumImageAdapter.getFilter().filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        albumImageAdapter.getFilter().filter(newText);

        return true;
    }

    /**
     * Sums getLength over FolderData entries, skipping nulls and NativeAd entries. Example:
     * folders of 1048576, 2097152 and 524288 bytes give 3670016, formatted by
     * Formatter.formatShortFileSize on API 26 and above and by Utils.bytesToHuman below. A sum of
     * 0, including an empty or null list, hides the label.
     */
    public void setAlbumSize(ArrayList<Object> arr) {
        double getSize = 0;
        storageSize.setText("Calculating..");
        if (arr != null && arr.size() > 0) {
            for (Object singelItem : arr) {
                if (singelItem != null && singelItem instanceof FolderData) {
                    getSize = getSize + ((FolderData) singelItem).getLength();
                }
            }
        }
        if (getSize > 0) {
            storageSize.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                storageSize.setText(Formatter.formatShortFileSize(getContext(), (long) getSize));

            } else {
                storageSize.setText(Utils.bytesToHuman((long) getSize));

            }
        } else {
            storageSize.setVisibility(View.GONE);
        }
    }

    /**
     * Waits on a pool thread until VideoDataService reports its scan finished, then loads the
     * service's folder list into this fragment on the main thread. initView and onResume both
     * start it.
     */
    private class GetVideoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Wait until the video scan service has finished
            while (!VideoDataService.isImageComplate) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // An empty service list or a missing adapter shows the no-media layout and leaves
                // videobuckets as it was.
                if (VideoDataService.videobuckets.size() == 0 || albumImageAdapter == null) {
                    noMediaLayout.setVisibility(View.VISIBLE);
                    folderListView.setVisibility(View.GONE);
                } else {
                    noMediaLayout.setVisibility(View.GONE);
                    folderListView.setVisibility(View.VISIBLE);

                    // A new list, so later NativeAd removals and in-place sorts change only this
                    // fragment's copy.
                    videobuckets = new ArrayList<>();

                    Log.e("TAG", "onPostExecutevideo" + VideoDataService.videobuckets.size());
                    videobuckets.addAll(VideoDataService.videobuckets);

                    // Gives the adapter the list in the service's order; an earlier sortType
                    // choice is not applied again.
                    albumImageAdapter.setFolderData(videobuckets);

                }

                setAlbumSize(videobuckets);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
