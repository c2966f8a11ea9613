/*
 * Shows the device's music albums in a list, with a total-size label, a filter sheet, a sort and
 * layout dialog, search and ads. Album data comes from MusicDataService's static fields:
 * GetMusicTask waits on a pool thread until isSongLoadComplate is set, then copies musicAlbumList
 * into musicList, the working copy the adapter shows. Filter chips build filterSizeResult,
 * filterDateResult and filterResult, and only OK (setFilter) puts filterResult on screen and sets
 * isFilter, which onResume, sortByAlbum, onButtonBackPressed and onMusicClick read. Back clears an
 * active filter before it navigates home through the FragmentChange host.
 */
package com.manager.filemanager.Fragments;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.manager.filemanager.Adapters.MusicAlbumAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Interfaces.AlbumClickListener;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.Predicate;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MusicAlbum;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.MusicDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.FastScrollRecyclerView;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own back-key, album-click and search-text listener. The adapter is created in
 * onCreate, so it exists before, and outlives, the views built in onCreateView.
 */
public class MusicFragment extends Fragment implements MainActivity.ButtonBackPressListener, AlbumClickListener, SearchView.OnQueryTextListener {
    FrameLayout adFrameLayout;
    CardView advertize_layout;

    LinearLayout largeListLayout;
    LinearLayout mediumListLayout;
    LinearLayout smallListLayout;
    LinearLayout largeLayout;
    LinearLayout mediumLayout;
    LinearLayout smallLayout;

    TextView storageSize;


    /**
     * Holds MusicAlbum objects and possibly NativeAd entries. That is why setAlbumSize checks
     * instanceof, and why filtering and sorting first remove one NativeAd before casting to
     * MusicAlbum. Each GetMusicTask result replaces this list with a new one.
     */
    ArrayList<Object> musicList;
    FastScrollRecyclerView folderListView;
    LinearLayout noMediaLayout;
    private FragmentChange fragmentChangeListener;
    TextView pathLable, homeLable;
    LinearLayout topLayout;
    ImageView arrow;

    FlowLayout dateLayout;
    FlowLayout sizeLayout;
    TextView oneMSize;
    TextView OneToTenSize;
    TextView TenTo100Size;
    TextView gt100Size;
    TextView fiveHSong;
    TextView ThreeHToFiveHSong;
    TextView HToThreeHSong;
    TextView TenToHSong;
    TextView TenSong;
    /**
     * The chosen size chip, 1 to 4 in row order. It stays 0 until a chip is clicked, and 0 leaves
     * every chip as the layout draws it. It survives reset and later openings of the sheet.
     */
    int selectSize;
    /**
     * The chosen song-count chip: 1 for under 10 songs, up to 5 for 500 or more. 0 means none.
     */
    int selectDate;

    /**
     * The last song-count chip over all albums. A size chip filters this list when it is
     * non-empty, and the reverse also holds, so the two chip rows narrow each other.
     */
    ArrayList<Object> filterDateResult = new ArrayList<Object>();
    /**
     * The matches of the last size chip over all of musicList, kept apart from filterResult so the
     * song-count row can intersect with it. Only the size chip handlers reassign it, so reset
     * leaves it as it is.
     */
    ArrayList<Object> filterSizeResult = new ArrayList<Object>();
    /**
     * The intersection of both rows as of the last chip click. setFilter shows it on OK, and
     * sortByAlbum reorders it while isFilter is set.
     */
    ArrayList<Object> filterResult = new ArrayList<Object>();
    /**
     * True from OK until reset or back. While it is set, onResume skips reloading so the filtered
     * list stays on screen.
     */
    boolean isFilter = false;
    /**
     * Starts at date descending, a case in which sortByAlbum keeps the loaded order.
     */
    int sortType = Constants.SORT_BY_DATE_DES;
    ImageView ascName, desName, ascType, desType, ascDate, desDate, ascSize, desSize;
    int viewType = Constants.LARGE_LIST_VIEW;
    MusicAlbumAdapter musicAlbumAdapter;
    /**
     * Request code for MusicListActivity. onActivityResult does not check it before going home on
     * RESULT_OK.
     */
    public static final int REQUEST_MUSIC_LIST = 3;



    /**
     * Read once in onCreate from the ATE key, and only the back arrow's tint uses it. The dialogs
     * read the "dark_theme" preference on each call instead.
     */
    boolean isDarkTheme;
    AdvertiseHandler advertiseHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is built here rather than in onCreateView, so initView and GetMusicTask can
        // rely on it. The startup interstitial request, using index 3 of
        // SplashActivity.adsIdsList, goes out only while the handler's isAppStartUpAdsEnabled flag
        // is set.
        super.onCreate(savedInstanceState);

        advertiseHandler = AdvertiseHandler.getInstance(getContext());
        if (advertiseHandler.isAppStartUpAdsEnabled) {
            advertiseHandler.loadInterstitialAds(new StartUpAdsLoadListener(this)
                    , SplashActivity.adsIdsList.get(3));
        }

        musicList = new ArrayList<>();
        this.musicAlbumAdapter = new MusicAlbumAdapter(getContext());
        this.musicAlbumAdapter.setAlbumClickListener(this);
        isDarkTheme = ATEUtil.getATEKey(getContext()).equals("dark_theme");
    }

    /**
     * Ends the startup ad flow. Clearing the flag on this handler stops onCreate and
     * StartUpAdsLoadListener.onAdLoaded from starting it again, and the progress dialog is hidden.
     * It is reached on load failure, on load when the flag is already off, and when the ad opens,
     * closes or fails.
     */
    final void finishAppStartUpAds()
    {
        advertiseHandler.isAppStartUpAdsEnabled = false;
        AppUtils.hideProgressDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentChangeListener is set only when the host activity implements FragmentChange. The
        // home label and the back key both call through it.
        View view = inflater.inflate(R.layout.fragment_music_album, container, false);
        if (getActivity() instanceof FragmentChange)
            fragmentChangeListener = (FragmentChange) getActivity();

        // Hands this fragment to Constants as the back-key listener, so key events arrive at
        // onButtonBackPressed.
        Constants.setButtonBackPressed(this);

        setRetainInstance(false);
        // Makes the framework call onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        initView(view);
        // The native ad uses the ID at index 8 of SplashActivity.adsIdsList. Only a load failure
        // leads anywhere, to a single retry in onNativefail.
        advertiseHandler.showNativeAds (SplashActivity.adsIdsList.get(8) , getContext() ,
                advertize_layout , adFrameLayout, false, R.layout.layout_small_native_ad_mob,
                new AdvertiseHandler.AdsListener() {
                    @Override
                    public void onAdsLoadStart() {

                    }

                    @Override
                    public void onAdsOpened() {

                    }

                    @Override
                    public void onAdsClose() {

                    }

                    @Override
                    public void onAdsLoadFailed() {
                        Log.i("TAG", "onAdsLoadFailed:====>");
                        onNativefail();
                    }
                });
        return view;
    }

    private void onNativefail()
    {
        // A fragment that has left the screen makes no second request.
        if (!isAdded()) return;
        // The second and last native ad attempt, using the ID string resource. Its failure
        // callback is empty, so no third request follows.
        advertiseHandler.showNativeAds(this.getString(R.string.admob_native_ads_id) , getContext(), advertize_layout, adFrameLayout,
                false, R.layout.layout_small_native_ad_mob, new AdvertiseHandler.AdsListener() {
            @Override
            public void onAdsLoadStart() {

            }

            @Override
            public void onAdsOpened() {

            }

            @Override
            public void onAdsClose() {

            }

            @Override
            public void onAdsLoadFailed() {

            }
        });
    }


    /**
     * Binds the views, tints the back arrow for the theme, installs the adapter and starts
     * GetMusicTask. onResume also starts a task when no filter is on, so a first display runs two
     * tasks. Each replaces musicList with its own copy in onPostExecute.
     */
    public void initView(View view) {
        topLayout = view.findViewById(R.id.topLayout);
        storageSize = (TextView) view.findViewById(R.id.storageSize);
        folderListView = (FastScrollRecyclerView) view.findViewById(R.id.folderListView);
        this.noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        pathLable = (TextView) view.findViewById(R.id.pathLable);
        homeLable = (TextView) view.findViewById(R.id.homeLable);
        arrow = (ImageView) view.findViewById(R.id.arrow);
        adFrameLayout = view.findViewById(R.id.fram);
        advertize_layout = view.findViewById(R.id.advertize_layout);
        RelativeLayout bannerAdLayout = view.findViewById(R.id.bannerAdLayout);
        if (isDarkTheme)
            TintHelper.setTint(arrow, getResources().getColor(R.color.white));
        else
            TintHelper.setTint(arrow, getResources().getColor(R.color.black));

        folderListView.setLayoutManager(new NpaLinearLayoutManager(this.getContext()));
        folderListView.setAdapter(this.musicAlbumAdapter);
        homeLable.setText("Home");
        pathLable.setText("Music");
        pathLable.setOnClickListener(view1 -> {

        });

        homeLable.setOnClickListener(view12 -> {
            // Returns to position 0, "fragment_home", through the host.
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        });
        // THREAD_POOL_EXECUTOR lets the task's wait run beside other AsyncTasks instead of holding
        // the default serial executor for as long as loading takes.
        new GetMusicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }


    /**
     * Waits for MusicDataService to finish loading, then shows either the albums or the no-media
     * layout on the main thread. It takes no input, and doInBackground returns null.
     */
    private class GetMusicTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        public GetMusicTask() {
        }

        protected String doInBackground(String... strArr) {
            // Wait until the music service has finished loading the songs
            while (!MusicDataService.isSongLoadComplate){

            }
            // onPostExecute reads the service's static list directly rather than a result passed
            // from here.
            return null;
        }

        /**
         * Runs on the main thread. When the service list is empty, the no-media layout appears and
         * musicList keeps whatever it held before.
         */
        protected void onPostExecute(String str) {
            try {
                if (MusicDataService.musicAlbumList.size() == 0 || MusicFragment.this.musicAlbumAdapter == null) {
                    MusicFragment.this.noMediaLayout.setVisibility(View.VISIBLE);
                    MusicFragment.this.folderListView.setVisibility(View.GONE);
                    return;
                }
                MusicFragment.this.folderListView.setVisibility(View.VISIBLE);
                MusicFragment.this.noMediaLayout.setVisibility(View.GONE);
                // A fresh list, so earlier removals and sorts start over from the service data.
                // The adapter shows this working copy, the list that sortByAlbum sorts.
                musicList = new ArrayList<>();
                MusicFragment.this.musicList.addAll(MusicDataService.musicAlbumList);
                MusicFragment.this.musicAlbumAdapter.setAlbumData(musicList);
                // The size label here totals the whole unfiltered list.
                setAlbumSize(musicList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, for instance on return from MusicListActivity, unless a filter
        // is applied. A reload would put the full list back in the adapter while isFilter stayed
        // true.
        if(getContext() != null && !isFilter){
            new GetMusicTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing first leaves only storage_menu's items in this menu. New file and new folder
        // are then hidden, and filter, view and search are shown.
        menu.clear();
        menuInflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        menu.findItem(R.id.menu_filter).setVisible(true);
        menu.findItem(R.id.menu_view).setVisible(true);

        Drawable drawableSearch = DrawableCompat.wrap(menu.findItem(R.id.search).getIcon());
        // Wrapping the icon first lets DrawableCompat apply the tint on all API levels.
        // The menu gives the search item no icon (the toolbar shows its title).
        if (drawableSearch != null)
            DrawableCompat.setTint(drawableSearch, ContextCompat.getColor(getActivity(), R.color.black));

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchMenuItem.setVisible(true);

        // The search item's action view must be an androidx SearchView for this cast. Every query
        // event then comes to onQueryTextSubmit or onQueryTextChange.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);

    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_filter:
                showFilterDialog();
                return true;
            case R.id.menu_view:
                showViewDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    /**
     * Opens the filter sheet fully expanded. The chip views are stored in fields on every opening,
     * so changeSizeLayout and changeDateLayout repaint the new sheet with selections kept from
     * earlier openings. Each chip click recomputes filterResult at once, but only OK shows it.
     */
    public void showFilterDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.TransparentDialog);
        dialog.setContentView(R.layout.dialog_music_filter);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // A peek height of 0 means a collapsed sheet shows nothing.
        bottomSheetBehavior.setPeekHeight(0);

        this.sizeLayout = dialog.findViewById(R.id.sizeLayout);
        this.dateLayout = dialog.findViewById(R.id.dateLayout);
        this.oneMSize = dialog.findViewById(R.id.oneMSize);
        this.OneToTenSize = dialog.findViewById(R.id.OneToTenSize);
        this.TenTo100Size = dialog.findViewById(R.id.TenTo100Size);
        this.gt100Size = dialog.findViewById(R.id.gt100Size);
        this.TenSong = dialog.findViewById(R.id.TenSong);
        this.TenToHSong = dialog.findViewById(R.id.TenToHSong);
        this.HToThreeHSong = dialog.findViewById(R.id.HToThreeHSong);
        this.ThreeHToFiveHSong = dialog.findViewById(R.id.ThreeHToFiveHSong);
        this.fiveHSong = dialog.findViewById(R.id.fiveHSong);

        changeSizeLayout();
        changeDateLayout();




        // Every chip handler follows the same steps. It records the choice and repaints the row.
        // It then filters against the other row's stored result if that has entries, otherwise
        // against all of musicList after dropping one NativeAd. Finally it stores this row's own
        // matches over musicList, and the intersection. Example: album A is 500 KB with 5 songs, B
        // is 5 MiB with 50, C is 50 MiB with 8. Picking under 10 songs gives filterDateResult [A,
        // C]. Picking 1 to 10 MiB then narrows [A, C] to nothing, filterSizeResult becomes [B],
        // and OK shows the no-media layout.
        oneMSize.setOnClickListener(view -> {
            selectSize = 1;
            changeSizeLayout();
            // Under 1 MiB, which is 1048576 bytes. An album of exactly 1048576 bytes falls in
            // the 1 to 10 MiB chip.
            Predicate<Object> myFilter = song -> {
                return ((MusicAlbum) song).getLength() < 1048576;
            };

            Collection<Object> result = null;
            if(filterDateResult != null && filterDateResult.size() != 0 ){
                result = Utils.filter(filterDateResult, myFilter);
            }else{
                // Removal needs more than one entry and takes out at most one NativeAd, since the
                // loop breaks on the first hit. It changes musicList itself.
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }
            // Stores this row's choice over all albums for the song-count chips, and the result
            // as the list OK will show.
            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);

        });



        // SizeOneToTenMbPredicate runs from 1048576 inclusive to 10485760 exclusive. Together with
        // the chips before and after it, the size row splits lengths at 1, 10 and 100 MiB with no
        // gap or overlap.
        OneToTenSize.setOnClickListener(view -> {
            selectSize = 2;
            Predicate<Object> myFilter = new SizeOneToTenMbPredicate(this);

            Collection<Object> result = null;
            // An empty filterDateResult means every album is filtered. That happens when no
            // song-count chip was picked, or when the picked one matched nothing.
            if(filterDateResult != null && filterDateResult.size() != 0){
                result = Utils.filter(filterDateResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeSizeLayout();
        });


        TenTo100Size.setOnClickListener(view -> {
            selectSize = 3;
            changeSizeLayout();
            Predicate<Object> myFilter = song -> {
                // From 10 MiB (10485760) inclusive to 100 MiB (104857600) exclusive.
                return ((MusicAlbum) song).getLength() >= 10485760 && ((MusicAlbum) song).getLength() < 104857600;
            };

            Collection<Object> result = null;
            if(filterDateResult != null && filterDateResult.size() != 0){
                result = Utils.filter(filterDateResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);

        });


        // SizeOverHundredMbPredicate matches 104857600 bytes and up, the open upper end of the
        // size row.
        gt100Size.setOnClickListener(view -> {
            selectSize = 4;
            changeSizeLayout();
            Predicate<Object> myFilter = new SizeOverHundredMbPredicate(this);

            Collection<Object> result = null;
            if(filterDateResult != null && filterDateResult.size() != 0){
                result = Utils.filter(filterDateResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterSizeResult = new ArrayList<>();
            filterSizeResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });



        // Song-count chips swap the roles: they narrow filterSizeResult and store
        // filterDateResult. Under 10 is strict, so an album of exactly 10 songs belongs to the
        // next chip.
        TenSong.setOnClickListener(view -> {
            selectDate = 1;
            changeDateLayout();
            Predicate<Object> myFilter = song -> {
                return ((MusicAlbum) song).getSongList().size() < 10;
            };

            Collection<Object> result = null;
            // An empty filterSizeResult means this chip filters every album. That happens when no
            // size chip was picked, or when the picked one matched nothing.
            if(filterSizeResult != null && filterSizeResult.size() != 0){
                result = Utils.filter(filterSizeResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });


        // 10 to 100 songs with both ends included, so an album of exactly 100 songs also matches
        // the next chip.
        TenToHSong.setOnClickListener(view -> {
            selectDate = 2;
            changeDateLayout();
            Predicate<Object> myFilter = new SongsTenToHundredPredicate(this);

            Collection<Object> result = null;
            if(filterSizeResult != null && filterSizeResult.size() != 0){
                result = Utils.filter(filterSizeResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
        });


        // 100 to 300 songs, both ends included. It shares 100 with the previous chip and 300 with
        // the next.
        HToThreeHSong.setOnClickListener(view -> {
            selectDate = 3;
            Predicate<Object> myFilter = new SongsHundredToThreeHundredPredicate(this);

            Collection<Object> result = null;
            if(filterSizeResult != null && filterSizeResult.size() != 0){
                result = Utils.filter(filterSizeResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();
        });


        // 300 to 500 songs inclusive, sharing 500 with the last chip.
        ThreeHToFiveHSong.setOnClickListener(view -> {
            selectDate = 4;
            Predicate<Object> myFilter = song -> {
                return ((MusicAlbum) song).getSongList().size() >= 300 && ((MusicAlbum) song).getSongList().size() <= 500;
            };

            Collection<Object> result = null;
            if(filterSizeResult != null && filterSizeResult.size() != 0){
                result = Utils.filter(filterSizeResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }
            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();
        });


        // 500 songs and up.
        fiveHSong.setOnClickListener(view -> {
            selectDate = 5;
            Predicate<Object> myFilter = new SongsOverFiveHundredPredicate(this);

            Collection<Object> result = null;
            if(filterSizeResult != null && filterSizeResult.size() != 0){
                result = Utils.filter(filterSizeResult, myFilter);
            }else{
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                result = Utils.filter(musicList, myFilter);
            }

            filterDateResult = new ArrayList<>();
            filterDateResult.addAll(Utils.filter(musicList, myFilter));
            filterResult = new ArrayList<>();
            filterResult.addAll(result);
            changeDateLayout();
        });


        TextView cancelLayout = dialog.findViewById(R.id.cancelLayout);
        TextView okLayout = dialog.findViewById(R.id.okLayout);
        TextView restLayout = dialog.findViewById(R.id.restLayout);


        // Reset shows the full musicList again and clears isFilter. It leaves selectSize,
        // selectDate and the three stored result lists as they are. The next opening therefore
        // highlights the same chips, and an OK without new clicks applies the old filterResult
        // again.
        restLayout.setOnClickListener(view -> {
            this.musicAlbumAdapter.setAlbumData(musicList);
            isFilter = false;
            folderListView.setVisibility(musicList.isEmpty() ? View.GONE : View.VISIBLE);
            noMediaLayout.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            setAlbumSize(musicList);
            dialog.dismiss();
        });

        // Cancel closes the sheet without undoing chip clicks. The filterResult they built is
        // still applied by a later OK, unless other chips are clicked first.
        cancelLayout.setOnClickListener(view ->
                        dialog.dismiss()
        );


        okLayout.setOnClickListener(view -> {
                    setFilter();
                    dialog.dismiss();
                }
        );

        dialog.show();
    }

    /**
     * Marks the filter active even when filterResult is empty. In that case the adapter keeps its
     * previous data behind the no-media layout, and setAlbumSize gets a zero total, which hides
     * the size label.
     */
    public void setFilter() {
        isFilter = true;
        if (filterResult != null && filterResult.size() != 0) {

            folderListView.setVisibility(View.VISIBLE);
            noMediaLayout.setVisibility(View.GONE);
            this.musicAlbumAdapter.setAlbumData(filterResult);
        } else {

            folderListView.setVisibility(View.GONE);
            noMediaLayout.setVisibility(View.VISIBLE);
        }
        setAlbumSize(filterResult);
    }


    /**
     * Gives the chip for selectSize the primary-colour background and white text, and the other
     * three the theme's unselected look. For 0 or any other value nothing is changed. Dark mode
     * here comes from the "dark_theme" preference.
     */
    public void changeSizeLayout() {
        Drawable unSelected;
        int unSelectedColor;
        FragmentActivity context = getActivity();
        Boolean isDark = (Boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false);
        if (isDark) {
            unSelectedColor = ContextCompat.getColor(context, R.color.md_grey_300);
            unSelected = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_gray_with_border);
        } else {
            unSelectedColor = ContextCompat.getColor(context, R.color.md_grey_700);
            unSelected = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_white_with_border);
        }
        switch (selectSize) {
            case 1:
                oneMSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                oneMSize.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(unSelected);
                OneToTenSize.setTextColor(unSelectedColor);

                TenTo100Size.setBackground(unSelected);
                TenTo100Size.setTextColor(unSelectedColor);

                gt100Size.setBackground(unSelected);
                gt100Size.setTextColor(unSelectedColor);
                break;
            case 2:
                OneToTenSize.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                OneToTenSize.setTextColor(Color.WHITE);

                oneMSize.setBackground(unSelected);
                oneMSize.setTextColor(unSelectedColor);

                TenTo100Size.setBackground(unSelected);
                TenTo100Size.setTextColor(unSelectedColor);

                gt100Size.setBackground(unSelected);
                gt100Size.setTextColor(unSelectedColor);
                break;
            case 3:
                TenTo100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenTo100Size.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(unSelected);
                OneToTenSize.setTextColor(unSelectedColor);

                oneMSize.setBackground(unSelected);
                oneMSize.setTextColor(unSelectedColor);

                gt100Size.setBackground(unSelected);
                gt100Size.setTextColor(unSelectedColor);
                break;
            case 4:
                gt100Size.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                gt100Size.setTextColor(Color.WHITE);

                OneToTenSize.setBackground(unSelected);
                OneToTenSize.setTextColor(unSelectedColor);

                oneMSize.setBackground(unSelected);
                oneMSize.setTextColor(unSelectedColor);

                TenTo100Size.setBackground(unSelected);
                TenTo100Size.setTextColor(unSelectedColor);
                break;
            default:
                break;
        }
    }

    /**
     * The same scheme for the five song-count chips, keyed on selectDate from 1 to 5.
     */
    public void changeDateLayout() {
        Drawable unSelected;
        int unSelectedColor;

        FragmentActivity context = getActivity();
        Boolean isDark = (Boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false);
        if (isDark) {
            unSelectedColor = ContextCompat.getColor(context, R.color.md_grey_300);
            unSelected = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_gray_with_border);
        } else {
            unSelectedColor = ContextCompat.getColor(context, R.color.md_grey_700);
            unSelected = ContextCompat.getDrawable(context, R.drawable.bg_rounded_corner_white_with_border);
        }


        switch (selectDate) {
            case 1:
                TenSong.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenSong.setTextColor(Color.WHITE);

                TenToHSong.setBackground(unSelected);
                TenToHSong.setTextColor(unSelectedColor);

                HToThreeHSong.setBackground(unSelected);
                HToThreeHSong.setTextColor(unSelectedColor);

                ThreeHToFiveHSong.setBackground(unSelected);
                ThreeHToFiveHSong.setTextColor(unSelectedColor);

                fiveHSong.setBackground(unSelected);
                fiveHSong.setTextColor(unSelectedColor);
                break;
            case 2:
                TenToHSong.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                TenToHSong.setTextColor(Color.WHITE);

                TenSong.setBackground(unSelected);
                TenSong.setTextColor(unSelectedColor);

                HToThreeHSong.setBackground(unSelected);
                HToThreeHSong.setTextColor(unSelectedColor);

                ThreeHToFiveHSong.setBackground(unSelected);
                ThreeHToFiveHSong.setTextColor(unSelectedColor);

                fiveHSong.setBackground(unSelected);
                fiveHSong.setTextColor(unSelectedColor);
                break;
            case 3:
                HToThreeHSong.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                HToThreeHSong.setTextColor(Color.WHITE);

                TenSong.setBackground(unSelected);
                TenSong.setTextColor(unSelectedColor);

                TenToHSong.setBackground(unSelected);
                TenToHSong.setTextColor(unSelectedColor);

                ThreeHToFiveHSong.setBackground(unSelected);
                ThreeHToFiveHSong.setTextColor(unSelectedColor);

                fiveHSong.setBackground(unSelected);
                fiveHSong.setTextColor(unSelectedColor);
                break;
            case 4:
                ThreeHToFiveHSong.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                ThreeHToFiveHSong.setTextColor(Color.WHITE);

                TenSong.setBackground(unSelected);
                TenSong.setTextColor(unSelectedColor);

                TenToHSong.setBackground(unSelected);
                TenToHSong.setTextColor(unSelectedColor);

                HToThreeHSong.setBackground(unSelected);
                HToThreeHSong.setTextColor(unSelectedColor);

                fiveHSong.setBackground(unSelected);
                fiveHSong.setTextColor(unSelectedColor);
                break;
            case 5:
                fiveHSong.setBackground(getResources().getDrawable(R.drawable.bg_rounded_corner_color_primary));
                fiveHSong.setTextColor(Color.WHITE);

                TenSong.setBackground(unSelected);
                TenSong.setTextColor(unSelectedColor);

                TenToHSong.setBackground(unSelected);
                TenToHSong.setTextColor(unSelectedColor);

                HToThreeHSong.setBackground(unSelected);
                HToThreeHSong.setTextColor(unSelectedColor);

                ThreeHToFiveHSong.setBackground(unSelected);
                ThreeHToFiveHSong.setTextColor(unSelectedColor);
                break;
            default:
                break;
        }
    }



    private void setViewTypeTextColor(int textColor, TextView txt_1, TextView txt_2, TextView txt_3,
                                      TextView txt_4, TextView txt_5, TextView txt_6) {
        txt_1.setTextColor(textColor);
        txt_2.setTextColor(textColor);
        txt_3.setTextColor(textColor);
        txt_4.setTextColor(textColor);
        txt_5.setTextColor(textColor);
        txt_6.setTextColor(textColor);
    }

    /**
     * SRC_IN replaces each icon's colours with imageColor but keeps its transparency, so the glyph
     * shape stays the same.
     */
    private void setViewTypeImageColor(int imageColor, ImageView image_1, ImageView image_2, ImageView image_3,
                                       ImageView image_4, ImageView image_5, ImageView image_6) {

        image_1.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_2.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_3.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_4.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_5.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);
        image_6.setColorFilter(imageColor, PorterDuff.Mode.SRC_IN);

    }

    /**
     * SRC_ATOP paints iconColor over the opaque parts of the eight sort icons. showViewDialog must
     * bind those fields first.
     */
    private void setViewOptionColor(int iconColor) {
        ascName.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        desName.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        ascType.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        desType.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        ascSize.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        desSize.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        ascDate.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        desDate.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Builds the layout and sort dialog. The sort icon fields are bound before setViewOptionColor
     * and changeSortTypeBackground because both dereference them. Every choice updates viewType or
     * sortType, applies it and closes the dialog.
     */
    public void showViewDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_view_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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

        ImageView txt_1 = dialog.findViewById(R.id.image_1);
        ImageView txt_2 = dialog.findViewById(R.id.image_2);
        ImageView txt_3 = dialog.findViewById(R.id.image_3);
        ImageView txt_4 = dialog.findViewById(R.id.image_4);
        ImageView txt_5 = dialog.findViewById(R.id.image_5);
        ImageView txt_6 = dialog.findViewById(R.id.image_6);

        TextView text_1 = dialog.findViewById(R.id.txt_1);
        TextView text_2 = dialog.findViewById(R.id.txt_2);
        TextView text_3 = dialog.findViewById(R.id.txt_3);
        TextView text_4 = dialog.findViewById(R.id.txt_4);
        TextView text_5 = dialog.findViewById(R.id.txt_5);
        TextView text_6 = dialog.findViewById(R.id.txt_6);

        // Colours come from the "dark_theme" preference. The six view-type icons and labels get
        // the accent, and the sort icons get white or black.
        Boolean isDark = (Boolean) PreferencesUtils.getValueFromPreference(getActivity(), Boolean.class, "dark_theme", false);
        int accentColor = isDark ? ContextCompat.getColor(getContext(), R.color.view_type_color_dark) : ContextCompat.getColor(getContext(), R.color.view_type_color_light);
        int iconColor = isDark ? ContextCompat.getColor(getContext(), R.color.white) : ContextCompat.getColor(getContext(), R.color.black);

        setViewTypeImageColor(accentColor, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6);
        setViewTypeTextColor(accentColor, text_1, text_2, text_3, text_4, text_5, text_6);
        setViewOptionColor(iconColor);

        changeSortTypeBackground();
        changeViewBackground();
        // The type and date sort buttons are greyed and unclickable. This matches sortByAlbum,
        // whose four cases for them leave the order alone.
        desDate.setClickable(false);
        desDate.setAlpha(.5f);
        ascDate.setClickable(false);
        ascDate.setAlpha(.5f);
        desType.setClickable(false);
        desType.setAlpha(.5f);
        ascType.setClickable(false);
        ascType.setAlpha(.5f);



        // Layout choices only set viewType. setView rebinds the list to apply it.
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


        // Sort choices move the border to the new button and reorder musicList, and also
        // filterResult when a filter is on.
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

        dialog.show();

    }

    /**
     * Borders the button for sortType and clears the other seven. All eight fields must be bound,
     * so it runs only from showViewDialog after findViewById.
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
     * Borders the layout option for viewType. The grid cases clear the other five. The list cases
     * clear only the three grid layouts, leaving the other list layouts with whatever background
     * the newly inflated dialog gave them.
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
     * Sorts musicList in place by sortType, and a shown filtered list to match, then refreshes the
     * adapter. Codes 5 to 8 leave the order unchanged.
     */
    public void sortByAlbum() {
        // Each sorting case first drops one NativeAd entry, because its comparator casts every
        // element to MusicAlbum. In the filtered pass afterwards, an album missing from musicList
        // gets index -1 and moves to the front.
        switch (sortType) {
            case Constants.SORT_BY_NAME_ASC:
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                Collections.sort(musicList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        if (((MusicAlbum) lhs).getAlbumName() != null && ((MusicAlbum) rhs).getAlbumName() != null) {
                            return ((MusicAlbum) lhs).getAlbumName().compareTo(((MusicAlbum) rhs).getAlbumName());
                        }
                        // When either album name is null the comparator returns -1, so the left
                        // album goes first.
                        return -1;
                    }
                });
                break;
            case Constants.SORT_BY_NAME_DES:
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                Collections.sort(musicList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        if (((MusicAlbum) lhs).getAlbumName() != null && ((MusicAlbum) rhs).getAlbumName() != null) {
                            return ((MusicAlbum) rhs).getAlbumName().compareTo(((MusicAlbum) lhs).getAlbumName());
                        }
                        return -1;
                    }
                });
                break;
            case Constants.SORT_BY_SIZE_ASC:
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                // Size sorts go by the number of songs in each album, not by getLength. Counts 12,
                // 3 and 7 become 3, 7, 12 ascending.
                Collections.sort(musicList, (lhs, rhs) -> Long.compare(((MusicAlbum) lhs).getSongList().size(), ((MusicAlbum) rhs).getSongList().size())
                );
                break;
            case Constants.SORT_BY_SIZE_DES:
                if (musicList.size() > 1) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
                Collections.sort(musicList, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return Long.compare(((MusicAlbum) rhs).getSongList().size(), ((MusicAlbum) lhs).getSongList().size());
                    }
                });
                break;
            case Constants.SORT_BY_TYPE_ASC:

                break;
            case Constants.SORT_BY_TYPE_DES:

                break;
            case Constants.SORT_BY_DATE_ASC:

                break;
            case Constants.SORT_BY_DATE_DES:

                break;
        }
        // A shown filtered list takes the new order too.
        if (isFilter) Collections.sort(filterResult, (lhs, rhs) -> Integer.compare(musicList.indexOf(lhs), musicList.indexOf(rhs)));
        // Redraws after the in-place sort.
        this.musicAlbumAdapter.notifyDataSetChanged();
    }

    /**
     * Passes viewType to the adapter and sets the adapter on the list again. This makes the
     * RecyclerView drop its current item views and create new ones for the new type.
     */
    public void setView() {
        this.musicAlbumAdapter.setViewType(viewType);
        this.folderListView.setAdapter(this.musicAlbumAdapter);
    }

    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent keyEvent) {
        // While a filter is on, this event clears it and shows the full list, whatever keyCode is.
        // Only otherwise does the back key go home. The NativeAd removal here runs only when the
        // "PREF_IN_APP" preference is true.
        if (isFilter) {
            if (musicList.size() > 1) {
                if ((boolean) PreferencesUtils.getValueFromPreference(getContext(), Boolean.class, "PREF_IN_APP", false)) {
                    for (int i = 0; i < musicList.size(); i++) {
                        if (musicList.get(i) instanceof NativeAd) {
                            musicList.remove(i);
                            break;
                        }
                    }
                }
            }
            this.musicAlbumAdapter.setAlbumData(musicList);
            isFilter = false;
            folderListView.setVisibility(musicList.isEmpty() ? View.GONE : View.VISIBLE);
            noMediaLayout.setVisibility(musicList.isEmpty() ? View.VISIBLE : View.GONE);
            setAlbumSize(musicList);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request ending with RESULT_OK sends the host home, including REQUEST_MUSIC_LIST from
        // onMusicClick.
        if (resultCode == Activity.RESULT_OK)
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
    }

    @Override
    public void onAlbumClick(int i) {

    }

    @Override
    public void onImageAndVideoClick(FolderData folderData) {

    }

    @Override
    public void onMusicClick(MusicAlbum musicAlbum) {
        // Both branches do the same thing. The song list goes to setData on a MusicListActivity
        // instance made here, and the name and id go as extras. The started activity reports back
        // to onActivityResult under REQUEST_MUSIC_LIST. A null album opens nothing.
        if (isFilter) {
            if (musicAlbum != null) {
                new MusicListActivity().setData(musicAlbum.getSongList());
                Intent activity = new Intent(getActivity(), MusicListActivity.class);
                activity.putExtra("extra_album_name", musicAlbum.getAlbumName());
                activity.putExtra("extra_album_id", musicAlbum.getAlbumId());
                startActivityForResult(activity, REQUEST_MUSIC_LIST);
            }
        } else {

            if (musicAlbum != null) {
                new MusicListActivity().setData(musicAlbum.getSongList());
                Intent activity = new Intent(getActivity(), MusicListActivity.class);
                activity.putExtra("extra_album_name", musicAlbum.getAlbumName());
                activity.putExtra("extra_album_id", musicAlbum.getAlbumId());
                startActivityForResult(activity, REQUEST_MUSIC_LIST);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit and every text change both run the adapter's filter on the typed text. Returning
        // true tells SearchView the event is handled.
        this.musicAlbumAdapter.getFilter().filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        this.musicAlbumAdapter.getFilter().filter(s);
        return true;
    }

    /**
     * Totals getLength over the MusicAlbum entries in a Double, skipping nulls and NativeAd
     * entries. A total of 0, including from a null or empty list, hides the label. Example: albums
     * of 1048576 and 2097152 bytes give 3145728.
     */
    public void setAlbumSize(ArrayList<Object> arr) {
        storageSize.setText("Calculating..");
        Double size = 0.0;
        if (arr != null && arr.size() > 0) {
            for (Object albumData : arr) {
                if (albumData != null && albumData instanceof MusicAlbum) {
                    size += (double) ((MusicAlbum) albumData).getLength();
                }
            }
        }
        if (size > 0) {
            storageSize.setVisibility(View.VISIBLE);
            // From API 26 on, the platform Formatter writes the label; older versions use
            // Utils.bytesToHuman.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                storageSize.setText(Formatter.formatShortFileSize(getContext(), size.longValue()));
            } else {
                storageSize.setText(Utils.bytesToHuman(size.longValue()));
            }
        } else {
            storageSize.setVisibility(View.GONE);
        }
    }
}
