/*
 * Home screen of the file manager. It shows internal and SD card usage cards, a three-column grid
 * of category shortcuts and a list of recently used files, and it routes each tap to another
 * screen through the FragmentChange listener as a numeric type plus a tag. While it is the
 * back-press handler, back presses arrive in onButtonBackPressed, which shows an exit ad dialog, a
 * rating and feedback dialog, or a press-twice-to-quit warning. Each resume checks for a flexible
 * in-app update and keeps exactly one install listener registered, which onDestroy releases.
 * LoadFiles fills the recent list asynchronously into imageListModelsArray, the same list object
 * the recent adapter displays.
 */
package com.manager.filemanager.Fragments;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.loopj.android.http.AsyncHttpClient;
import com.manager.filemanager.Adapters.MenuListAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Fragments.GalleryFragment.LoadFiles;
import com.manager.filemanager.Fragments.StorageFragment.OpenFiles;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Model.MenuModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.ArcProgress;
import com.manager.filemanager.Utils.CryptLib;
import com.manager.filemanager.Utils.GetFeedbackUrl;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.Utils.Utils1;
import com.manager.filemanager.activity.SearchActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.ads.ExitDialogNative;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the menu grid, since MenuListAdapter receives this, and for the
 * expand toggle. It is also the activity's back-press callback.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, MainActivity.ButtonBackPressListener {

    private static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Tags sent with the type codes to FragmentChange: the device and SD card tags pair with codes
     * 11 and 12 in openStorage.
     */
    public static final String FG_TAG_DEVICE = "device_fragment";
    public static final String FG_TAG_SDCARD = "sdcard_fragment";
    /**
     * Shared by several destinations: types 7, 13, 15 and 16 all open under this tag.
     */
    private static final String FG_TAG_DOC = "doc_fragment";
    public static final int REQUEST_APP_PURCHASE = 8;
    /**
     * Backing list shared by reference with imagesListAdapter, so additions show up after a notify
     * call. Entries are MediaFileListModel or NativeAd objects, and RecyclerClick skips the
     * NativeAd ones.
     */
    ArrayList<Object> imageListModelsArray = new ArrayList<>();
    public EditText etFeedback;
    LoadFiles loadFiles;
    private FragmentChange fragmentChangeListner;
    private TextView tvInternalStorage;
    private TextView tvExternalStorage;
    private RecyclerView rvMenuList;
    /**
     * Host activity, set in onAttach and again in onCreateView. It is used for dialogs, toasts,
     * the update flow and finishAffinity.
     */
    private Activity context;
    ArcProgress internalProgress, sdcardProgress;
    TextView totalInternal, usedInternal, usedSdCard, totalSdCard;
    ImageView upDownLayout;
    private MenuListAdapter adapter;
    private TextView tvRecentFile;
    LinearLayout lout_recent_files, main_menu_layout1;
    LinearLayout layout_main_recent;
    RecyclerView recyclerView_recent;
    TextView btn_more_file, txt_ad;
    String mParamFileType;
    ImagesListAdapter imagesListAdapter;
    /**
     * Read once in onCreate. It drives the background colours, the menu adapter's styling and the
     * search icon tint, so a theme change shows only after the fragment is recreated.
     */
    boolean isDarkTheme;
    public Utils1 utils1;
    private CardView cardmainstorage, cardmicrosd;
    private AdvertiseHandler advertiseHandler;
    public TextView tvErrorMsg;
    LinearLayout adLayout;
    ImageView ic_ad;
    FrameLayout adFrameLayout;
    CardView advertize_layout;
    /**
     * True means the next back press only shows a warning. It is reset to true only when the view
     * is created.
     */
    private boolean mUseBackKey;
    /**
     * The manager and listener from the latest checkUpdate, kept so the next resume or onDestroy
     * can unregister exactly that listener.
     */
    private AppUpdateManager mAppUpdateManager;
    private InstallStateUpdatedListener mInstallListener;

    /**
     * openStorage returns quietly while this is null, but openFragment and the recent-files click
     * have no such check, so the listener must be set before the screen is tapped.
     */
    public void setFragmentChangeListner(FragmentChange fragmentChangeListner) {
        this.fragmentChangeListner = fragmentChangeListner;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Compares the ATEUtil theme key with "dark_theme". Any other key is treated as the light
        // theme.
        isDarkTheme = ATEUtil.getATEKey(getContext()).equals("dark_theme");
        advertiseHandler = AdvertiseHandler.getInstance(context);
    }

    /**
     * Claims back-press handling only while visible and clears the global handler when hidden, so
     * back presses stop reaching this fragment once another page is shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Constants.setButtonBackPressed(this);
        } else {
            Constants.setButtonBackPressed(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        setHasOptionsMenu(true);
        context = getActivity();
        utils1 = new Utils1(getContext());
        mUseBackKey = true;
        // Registers as back-press handler as soon as the view exists, without waiting for
        // setUserVisibleHint.
        Constants.setButtonBackPressed(this);
        // Must run before initView and getRecentList, because both dereference the views it looks
        // up.
        FindViewById(view);
        tvInternalStorage.setText(R.string.internalstorage);
        tvExternalStorage.setText(R.string.externalstorage);
        tvRecentFile.setText(R.string.recent_files);
        btn_more_file.setText(R.string.more_files);
        // An exception anywhere in initView is only printed. The view is still returned and the
        // recent list is still loaded, possibly with storage labels or listeners missing.
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getRecentList();
        return view;
    }


    /**
     * Binds every view field from the inflated layout. Any id missing from fragment_home leaves
     * that field null.
     */
    private void FindViewById(View view) {
        cardmainstorage = view.findViewById(R.id.cardmainstorage);
        cardmicrosd = view.findViewById(R.id.cardmicrosd);
        adFrameLayout = view.findViewById(R.id.fram);
        advertize_layout = view.findViewById(R.id.advertize_layout);
        totalInternal = view.findViewById(R.id.totalInternal);
        usedInternal = view.findViewById(R.id.usedInternal);
        internalProgress = view.findViewById(R.id.internalProgress);
        usedSdCard = view.findViewById(R.id.usedSdCard);
        totalSdCard = view.findViewById(R.id.totalSdCard);
        sdcardProgress = view.findViewById(R.id.sdcardProgress);
        upDownLayout = view.findViewById(R.id.upDownLayout);
        main_menu_layout1 = view.findViewById(R.id.main_menu_layout1);
        lout_recent_files = view.findViewById(R.id.lout_recent_files);
        layout_main_recent = view.findViewById(R.id.layout_main_recent);
        recyclerView_recent = view.findViewById(R.id.recycler_view_recent);
        btn_more_file = view.findViewById(R.id.btn_more_file);
        rvMenuList = view.findViewById(R.id.rvMenuList);
        tvRecentFile = view.findViewById(R.id.tvRecentFile);
        tvInternalStorage = view.findViewById(R.id.tvInternalStorage);
        tvExternalStorage = view.findViewById(R.id.tvExternalStorage);
    }


    private void initView() {
        // Three columns: the nine regular entries, or eight in the premium version, fill three
        // rows.
        NpaGridLayoutManager layoutManager = new NpaGridLayoutManager(context, 3);
        rvMenuList.setLayoutManager(layoutManager);
        setMenuData();

        // Each label appends a localized "used" or "total" suffix to the storage figure held in
        // the corresponding field.
        usedInternal.setText(usedInternalStorage + getString(R.string.used));
        totalInternal.setText(totalInternalStorage + getString(R.string.total));

        usedSdCard.setText(usedExternalStorage + getString(R.string.used));
        totalSdCard.setText(totalExternalStorage + getString(R.string.total));

        // Both arcs animate from 0 up to the stored percentage over 2.5 seconds each time the view
        // is built.
        ObjectAnimator animation = ObjectAnimator.ofInt(internalProgress, "progress", 0, internalStorageProgress);
        animation.setDuration(2500);
        animation.start();

        ObjectAnimator animation1 = ObjectAnimator.ofInt(sdcardProgress, "progress", 0, extrenalStorageProgress);
        animation1.setDuration(2500);
        animation1.start();


        if (isDarkTheme) {
            main_menu_layout1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDarkTheme));
            layout_main_recent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDarkTheme));
            advertize_layout.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDarkTheme));
        } else {
            main_menu_layout1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            layout_main_recent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            advertize_layout.setCardBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

        // MainActivity exposes selectAllLayout statically. The home screen hides it so no
        // selection bar is left over from another screen.
        MainActivity.selectAllLayout.setVisibility(View.GONE);

        // The SD card is shown only when Utils1 reports a non-empty external storage path. An
        // empty result hides it entirely.
        if (!TextUtils.isEmpty(utils1.StoragePath("ExternalStorage"))) {
            cardmicrosd.setVisibility(View.VISIBLE);
        } else {
            cardmicrosd.setVisibility(View.GONE);
        }

        upDownLayout.setOnClickListener(this);
        // Each storage card passes "internal" or "external", which openStorage maps to a fragment
        // type and tag.
        cardmainstorage.setOnClickListener(view -> {
            loadInterstitialAds(context, "internal");
        });

        cardmicrosd.setOnClickListener(view -> {
            loadInterstitialAds(context, "external");
        });
    }

    /**
     * Builds the grid entries in display order. onClick matches the tapped view's tag against
     * these same title strings, so adding or renaming an entry needs a matching branch there.
     */
    public void setMenuData() {
        ArrayList<MenuModel> mList = new ArrayList<>();

        mList.add(new MenuModel(R.drawable.ic_image_main, getString(R.string.title_images)));
        mList.add(new MenuModel(R.drawable.ic_video_main, getString(R.string.title_videos)));
        mList.add(new MenuModel(R.drawable.ic_music_main, getString(R.string.music)));
        mList.add(new MenuModel(R.drawable.ic_document_main, getString(R.string.title_document)));
        mList.add(new MenuModel(R.drawable.ic_download_main, getString(R.string.download)));
        // The keyboard promotion entry appears only in the non-premium version.
        if (!advertiseHandler.isPremiumVersion()) {
            mList.add(new MenuModel(R.drawable.ic_ad_keyboard, getString(R.string.keyboard)));
        }
        mList.add(new MenuModel(R.drawable.ic_apk_main, getString(R.string.title_apps)));
        mList.add(new MenuModel(R.drawable.ic_zip_main, getString(R.string.compression)));
        mList.add(new MenuModel(R.drawable.ic_file_main, getString(R.string.title_large_files)));

        // This fragment is passed as the click listener, so grid taps arrive in onClick.
        adapter = new MenuListAdapter(context, mList, this, isDarkTheme);
        rvMenuList.setAdapter(adapter);
    }

    /**
     * Matches case-insensitively: "Internal" opens type 11 with the device tag and "external"
     * opens type 12 with the SD card tag. Any other string does nothing.
     */
    public void openStorage(String mString) {
        if (fragmentChangeListner == null) {
            return;
        }
        if (mString.equalsIgnoreCase("internal")) {
            fragmentChangeListner.OnFragmentChange(11, FG_TAG_DEVICE);
        } else if (mString.equalsIgnoreCase("external")) {
            fragmentChangeListner.OnFragmentChange(12, FG_TAG_SDCARD);
        }
    }

    /**
     * Sets up the recent-files list hidden. setRecentView reveals it only once loading yields at
     * least one entry.
     */
    private void getRecentList() {
        mParamFileType = "RecentList";
        lout_recent_files.setVisibility(View.GONE);
        final NpaLinearLayoutManager layoutManager = new NpaLinearLayoutManager(getActivity());
        recyclerView_recent.setLayoutManager(layoutManager);
        recyclerView_recent.setItemAnimator(new DefaultItemAnimator());
        imagesListAdapter = new ImagesListAdapter(imageListModelsArray, mParamFileType, context);
        recyclerView_recent.setAdapter(imagesListAdapter);
        imagesListAdapter.fregmentContext(this);
        // Asks LoadFiles for the "RecentList" category. The path argument is empty here.
        getFileLists("", "RecentList");

        btn_more_file.setOnClickListener(view -> {
            // "More files" opens type 16 under the document tag.
            openFragment(16, FG_TAG_DOC);
        });

        // Both a tap and a long press open the file. The list has no separate long-press action.
        recyclerView_recent.addOnItemTouchListener(new RecyclerTouchListener(context,
                recyclerView_recent, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                RecyclerClick(view, position);
            }

            @Override
            public void onLongClick(View view, int position) {
                RecyclerClick(view, position);

            }
        }));
    }

    /**
     * Ad entries are ignored. Every other entry is cast to MediaFileListModel and opened by
     * OpenFiles with the "HOME_RECENT_FILES" source label. The position must index
     * imageListModelsArray, which is the list the adapter shows.
     */
    private void RecyclerClick(View view, int position) {
        if (imageListModelsArray.get(position) instanceof NativeAd)
            return;

        MediaFileListModel fileListModel = (MediaFileListModel) imageListModelsArray.get(position);

        File file = new File(fileListModel.getFilePath());


        OpenFiles openFiles = new OpenFiles(getActivity(), "HOME_RECENT_FILES");
        openFiles.open(file.getAbsolutePath());

    }


    /**
     * Grid items all share the gallery_layout id and are told apart by their string tag. For
     * example, a tag equal to the music title opens type 5 with "audio_fragment". Large files are
     * compared ignoring case and the others exactly. An unmatched tag does nothing. The keyboard
     * entry opens a store page instead of navigating.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recent_added_file_layout:
                fragmentChangeListner.OnFragmentChange(7, FG_TAG_DOC);
                break;
            case R.id.gallery_layout:
                String tag = (String) view.getTag();
                if (tag.equals(getString(R.string.title_images))) {
                    loadRandomInterstitialAds(4, "gallary_fragment");
                } else if (tag.equals(getString(R.string.title_videos))) {
                    loadRandomInterstitialAds(6, "video_fragment");
                } else if (tag.equals(getString(R.string.music))) {
                    loadRandomInterstitialAds(5, "audio_fragment");
                } else if (tag.equals(getString(R.string.title_document))) {
                    loadRandomInterstitialAds(7, FG_TAG_DOC);
                } else if (tag.equals(getString(R.string.download))) {
                    loadRandomInterstitialAds(1, "download_fragment");
                } else if (tag.equals(getString(R.string.keyboard))) {
                    openAppUrlInPlayStore("com.emoji.ikeyboard.chat.messenger");
                } else if (tag.equals(getString(R.string.title_apps))) {
                    loadRandomInterstitialAds(8, "apk_fragment");
                } else if (tag.equals(getString(R.string.compression))) {
                    loadRandomInterstitialAds(13, FG_TAG_DOC);
                } else if (tag.equalsIgnoreCase(getString(R.string.title_large_files))) {
                    loadRandomInterstitialAds(15, FG_TAG_DOC);
                }
                break;
        }
    }


    /**
     * This method and loadRandomInterstitialAds only forward the navigation request. Neither path
     * loads or shows an ad.
     */
    public void loadInterstitialAds(Activity context, final String mString) {
        openStorage(mString);
    }

    public void loadRandomInterstitialAds(final int frag_type, final String frag_tag) {
        openFragment(frag_type, frag_tag);
    }

    /**
     * Calls the listener without a null check, so setFragmentChangeListner must have been called
     * first.
     */
    public void openFragment(int frag_type, final String frag_tag) {
        fragmentChangeListner.OnFragmentChange(frag_type, frag_tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the update check on every resume, not just the first one.
        checkUpdate();
    }

    public void checkUpdate() {
        // Skipped when the fragment is detached or AppUtils reports the activity inactive, since
        // the update flow needs a live activity to launch from.
        if (isAdded() && AppUtils.isActivityActive(context)) {
            // Creates instance of the manager.
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(context);

            // Task that delivers the update information.
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            // Create a listener to track request state updates.
            // Before you perform the update check, register a listener.
            InstallStateUpdatedListener listener = installState -> {
                // Shows a toast and completes the downloaded update.
                if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                    AppUtils.showSuccessToast(context, "App updated successfully");
                    // completeUpdate asks Play Core to install the downloaded update, which
                    // restarts the app.
                    appUpdateManager.completeUpdate();
                }
            };


            // Registers the listener, replacing the one from the previous resume.
            if (mAppUpdateManager != null && mInstallListener != null) {
                mAppUpdateManager.unregisterListener(mInstallListener);
            }
            appUpdateManager.registerListener(listener);
            mAppUpdateManager = appUpdateManager;
            mInstallListener = listener;

            // Checks that the platform will allow the specified type of update.
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Request the update.
                    if (AppUtils.isActivityActive(context)) {
                        try {
                            // Starts the flexible flow on the host activity with request code
                            // 1001. Results come back to that activity, not to this fragment.
                            appUpdateManager.startUpdateFlowForResult(
                                    // The update information returned by 'getAppUpdateInfo()'.
                                    appUpdateInfo,
                                    AppUpdateType.FLEXIBLE,
                                    // The current activity making the update request.
                                    context,
                                    // Request code to later monitor this update request.
                                    1001);
                            // The info was fetched before the flow started. If it already reports
                            // a finished download, the update is installed right away instead of
                            // waiting for the listener.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                appUpdateManager.completeUpdate();
                            }
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is only printed. The next resume tries again.
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Releases the install listener kept by the last checkUpdate, so no listener outlives the
        // fragment.
        if (mAppUpdateManager != null && mInstallListener != null) {
            mAppUpdateManager.unregisterListener(mInstallListener);
            mAppUpdateManager = null;
            mInstallListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by the host or earlier menus before inflating, so the search menu
        // does not stack on top of them.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem mMenuItem = menu.findItem(R.id.menu_addblock);
        // Hides the ad-block item when the inflated menu has it. Only search stays visible.
        if (mMenuItem != null) mMenuItem.setVisible(false);
        menu.findItem(R.id.search).setVisible(true);
        Drawable searchIcon = menu.findItem(R.id.search).getIcon();
        Drawable wrappedSearchIcon = DrawableCompat.wrap(searchIcon);
        // The search icon is tinted to contrast with the theme: white on dark, black on light.
        // The menu gives the item no icon (the toolbar shows its title), so it may be null.
        if (wrappedSearchIcon != null && isDarkTheme) {
            DrawableCompat.setTint(wrappedSearchIcon, ContextCompat.getColor(context, R.color.white));
        } else if (wrappedSearchIcon != null) {
            DrawableCompat.setTint(wrappedSearchIcon, ContextCompat.getColor(context, R.color.black));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.search:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            // This item is hidden in onCreateOptionsMenu, so this branch runs only if something
            // else makes it visible.
            case R.id.menu_addblock:
                AppUtils.showInfoToast(context, "Coming soon");
                break;
        }
        // Both handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks in order. If the ad handler has native ads, every back press opens the exit dialog.
     * Otherwise, if the user has already rated, the first press warns and the second finishes the
     * app. If not rated, the rating dialog opens. For example, with no ads and pref_is_rated true,
     * the first press clears mUseBackKey and the second calls finishActivity.
     */
    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (advertiseHandler.getNativeAds() != null) {
                ExitDialogNative edn = new ExitDialogNative();
                edn.show(getChildFragmentManager(), edn.getTag());
            } else {
                boolean isAlreadyRated = (boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "pref_is_rated", false);
                if (isAlreadyRated) {
                    if (mUseBackKey) {
                        AppUtils.showInfoToast(context, "Press back again to quit.");
                        mUseBackKey = false;
                    } else {
                        finishActivity();
                    }
                } else {
                    showRateDialog();
                }
            }
        }


    }

    /**
     * Returns false only when etFeedback is visible and empty, in which case it shows the error
     * text. A hidden field always passes. Both etFeedback and tvErrorMsg must be set before this
     * is called.
     */
    public boolean isValidate() {

        boolean valid = true;
        if (etFeedback.getVisibility() == View.VISIBLE) {
            if (etFeedback.getText().toString().isEmpty()) {
                tvErrorMsg.setText("* Please enter your valuable feedback");
                tvErrorMsg.setVisibility(View.VISIBLE);
                valid = false;
            }
        }
        return valid;
    }


    /**
     * Opens the rating dialog. It returns at once if AppUtils reports the activity inactive.
     */
    private void showRateDialog() {
        if (!AppUtils.isActivityActive(context))
            return;
        // A one-element array so the lambdas below can update the rating. It starts at 0, which
        // counts as a low rating if the user rates without touching the stars.
        final float[] userSelectedRating = {0f};
        // Picks the dialog style from the "dark_theme" preference, read independently of
        // isDarkTheme.
        boolean isLightTheme = !(boolean) PreferencesUtils.getValueFromPreference(context, Boolean.class, "dark_theme", false);
        Dialog dialog = new Dialog(context, isLightTheme ? R.style.Theme_Dialog : R.style.Theme_Dialog_dark);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation;
        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);


        TextView tvNotNow = dialog.findViewById(R.id.notNow1);
        tvNotNow.setVisibility(View.VISIBLE);
        final EditText etFeedback = dialog.findViewById(R.id.feedback);


        // The feedback field takes its text and hint colours from the activity theme's primary and
        // tertiary text attributes.
        etFeedback.setTextColor(resolveThemeColor(android.R.attr.textColorPrimary));
        etFeedback.setHintTextColor(resolveThemeColor(android.R.attr.textColorTertiary));


        final TextView title = dialog.findViewById(R.id.title_txt);
        title.setText(R.string.rate_title);
        LinearLayout llRateIt = dialog.findViewById(R.id.llRateLayout);
        final CardView cardRateMood = dialog.findViewById(R.id.cardEmoji);
        final TextView message = dialog.findViewById(R.id.msg1);
        final TextView submit = dialog.findViewById(R.id.submit);
        final TextView quote = dialog.findViewById(R.id.text_quote);
        final TextView error = dialog.findViewById(R.id.text_error);
        final LinearLayout layoutFeedback = dialog.findViewById(R.id.feedback_layout);
        final LinearLayout layoutFeedbackSubmit = dialog.findViewById(R.id.feeback_layout_submit);
        final LinearLayout layoutRateSubmit = dialog.findViewById(R.id.rate_submit_layout);
        final ImageView icRateStar = dialog.findViewById(R.id.rateEmojiIcon);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);

        // Only exact whole ratings from 1 to 5 get an emoji. 0, and any fractional value the bar
        // reports, falls back to the empty star icon.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
            userSelectedRating[0] = rating;

            if (rating == 1) {
                icRateStar.setImageResource(R.drawable.emoji_1);
            } else if (rating == 2) {
                icRateStar.setImageResource(R.drawable.emoji_2);
            } else if (rating == 3) {
                icRateStar.setImageResource(R.drawable.emoji_3);
            } else if (rating == 4) {
                icRateStar.setImageResource(R.drawable.emoji_4);
            } else if (rating == 5) {
                icRateStar.setImageResource(R.drawable.emoji_5);
            } else {
                icRateStar.setImageResource(R.drawable.ic_star0);
            }
            // High ratings switch the dialog back to the rate-on-store layout
            if (rating > 3) {
                layoutFeedback.setVisibility(View.GONE);
                layoutRateSubmit.setVisibility(View.VISIBLE);
                layoutFeedbackSubmit.setVisibility(View.GONE);
                message.setText(R.string.rate_txt);
                title.setText(R.string.rate_title);
            }
        });


        TextView btnRate = dialog.findViewById(R.id.button);
        // Requires a connection. A rating of 3 or less, including the untouched 0, turns the
        // dialog into the feedback form. Above 3 it opens the store page, marks the app as rated
        // and finishes the app. For example, 4 stars leads to the store.
        btnRate.setOnClickListener(v -> {

            if (isNetworkAvailable()) {
                if (userSelectedRating[0] <= 3) {
                    message.setText(getString(R.string.feedback_txt));
                    title.setText(R.string.feedback_title);
                    message.setGravity(Gravity.CENTER);
                    title.setTextColor(ContextCompat.getColor(context, R.color.tools_theme));
                    submit.setVisibility(View.VISIBLE);
                    layoutRateSubmit.setVisibility(View.GONE);
                    ratingBar.setVisibility(View.VISIBLE);
                    layoutFeedback.setVisibility(View.VISIBLE);
                    layoutFeedbackSubmit.setVisibility(View.VISIBLE);
                } else {
                    showRateUsPlayStore();
                    PreferencesUtils.saveToPreference(context, "pref_is_rated", true);
                    finishActivity();
                }
            } else {
                AppUtils.showInfoToast(context, "Please turn on Internet Connection.");
            }

        });

        // Closes the whole task without saving pref_is_rated, so a later back press on a new
        // launch offers the dialog again.
        tvNotNow.setOnClickListener(v -> {
            dialog.dismiss();
            finishActivity();
        });

        // An empty text shows the error. Otherwise it sends the feedback, marks the app as rated,
        // and 200 ms later dismisses the dialog and thanks the user. The app is not finished here,
        // so the next back press follows the already-rated path.
        submit.setOnClickListener(v -> {
            String feedback_txt = etFeedback.getText().toString();
            if (feedback_txt.length() == 0) {
                error.setVisibility(View.VISIBLE);
            } else {
                feedbacksubmit(userSelectedRating[0], feedback_txt);
                PreferencesUtils.saveToPreference(context, "pref_is_rated", true);

                // Created from a click callback on the main thread, so the delayed dismiss runs on
                // the main thread too.
                final Handler handler = new Handler();
                handler.postDelayed(() -> {
                    dialog.dismiss();
                    AppUtils.showInfoToast(context, "Thank you for valuable Feedback");
                }, 200);
            }
        });

        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the empty-feedback error as soon as any text is entered.
                if (s.toString().length() > 0 && error.getVisibility() == View.VISIBLE) {
                    error.setVisibility(View.GONE);
                }
            }
        });

        dialog.show();
    }

    /**
     * Sets the ad handler's startup-ad flag before closing. finishAffinity then finishes this
     * activity and the activities below it in the same task.
     */
    private void finishActivity() {
        if (advertiseHandler != null)
            advertiseHandler.isAppStartUpAdsEnabled = true;
        context.finishAffinity();
    }

    /**
     * Turns a theme attribute into a colour for the feedback field via ContextCompat.getColor.
     */
    private int resolveThemeColor(int attr) {
        TypedValue typedValue = resolveThemeAttr(attr);
        // typedValue.resourceId is set when the attribute points to a resource
        @ColorRes final int colorRes = typedValue.resourceId != 0 ?
                typedValue.resourceId : typedValue.data;

        return ContextCompat.getColor(context, colorRes);
    }


    private TypedValue resolveThemeAttr(int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Passing true makes resolveAttribute follow resource references to their final value.
        theme.resolveAttribute(attr, typedValue, true);
        return typedValue;
    }

    /**
     * Tries the market scheme first. If starting that fails, for instance when nothing handles it,
     * it falls back to the web store address, and if both fail it shows an error toast. Nothing
     * happens when the activity is inactive.
     */
    private void showRateUsPlayStore() {
        if (AppUtils.isActivityActive(context)) {
            try {
                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(goToMarket);
            } catch (Exception e) {
                try {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(goToMarket);
                } catch (Exception e1) {
                    AppUtils.showErrorToast(context, "App not found");
                }
            }
        }
    }


    /**
     * Returns true as soon as any network reports CONNECTED. A missing connectivity service, a
     * null array or no connected network all give false.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            // No connectivity service available.
            return false;
        } else {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (NetworkInfo anInfo : info) {
                    if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

        }
        return false;
    }


    /**
     * The rating is truncated to an int and sent as a string, so 3.5 becomes "3". The JSON body is
     * encrypted with a random IV using the key string resource and posted as text/plain to the
     * feedback URL, with a 30-second response timeout. GetFeedbackUrl handles the response.
     */
    private void feedbacksubmit(float user_rating, String text) {
        AsyncHttpClient client;
        client = new AsyncHttpClient();
        client.addHeader("id", "REVIEW_SERVICE_ID");

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("star", String.valueOf((int) user_rating));
            jsonParams.put("package", "com.manager.filemanager");
            jsonParams.put("text", text);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {

            CryptLib _crypt = new CryptLib();
            final String encrypt = _crypt.encryptPlainTextWithRandomIV(jsonParams.toString(), getResources().getString(R.string.encryption_key));
            HttpEntity entity = new ByteArrayEntity(encrypt.getBytes());

            client.setResponseTimeout(30 * 1000);
            client.post(context,
                    getResources().getString(R.string.feedback_url),
                    entity, "text/plain", new GetFeedbackUrl(context));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a LoadFiles scanner bound to the recent list and its adapter, then starts a scan of
     * the given file type. Results arrive on two routes: the observer appends each found item and
     * notifies once when the search ends, while the completion listener replaces the whole list
     * with the delivered one. Either route then updates the section's visibility.
     */
    private void getFileLists(String Path, final String file_type) {
        loadFiles = new LoadFiles(getActivity());
        loadFiles.setImageParams("", recyclerView_recent, imagesListAdapter);
        loadFiles.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object pojo) {
                // Appends without notifying. The adapter is refreshed once, in searchFinished.
                imageListModelsArray.add(pojo);
            }

            @Override
            public void searchFinished() {
                imagesListAdapter.notifyDataSetChanged();
                setRecentView();
            }
        });

        loadFiles.getFileList(file_type);

        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageFileModelArrayList) {
                // Clears first, so items already added by fileFound are not duplicated when the
                // full result arrives.
                imageListModelsArray.clear();
                imageListModelsArray.addAll(imageFileModelArrayList);
                imagesListAdapter.notifyDataSetChanged();
                setRecentView();
            }
        });
    }


    /**
     * The recent section is visible only when the list has at least one entry, and an ad entry
     * counts as one.
     */
    private void setRecentView() {
        if (imageListModelsArray != null && imageListModelsArray.size() != 0) {
            lout_recent_files.setVisibility(View.VISIBLE);
        } else {
            lout_recent_files.setVisibility(View.GONE);
        }
    }


}
