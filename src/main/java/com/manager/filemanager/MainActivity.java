/*
 * Runs the main screen. On creation it applies the language, sets up the toolbar and drawer
 * toggle, fills the drawer, starts three data services and shows the home fragment.
 * OnFragmentChange turns a category position into a fragment and title, and setFragment swaps the
 * fragment into the container. setFragment also stores the title in the static toolbarTitle so a
 * rebuilt activity can show it again. Static fields give fragments the toolbar, the select-all
 * views and a slot for their key listener. Back goes first to an open drawer, then to that
 * listener, then to default handling.
 */
package com.manager.filemanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Adapters.NavigationExpandableAdapter;
import com.manager.filemanager.Fragments.HomeFragment;
import com.manager.filemanager.Fragments.MusicFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllDocumentFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeDocFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeFragment;
import com.manager.filemanager.Fragments.GalleryFragment.ImageAlbumFragment;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Fragments.VideoFragment;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.RecyclerViewContextmenuClick;
import com.manager.filemanager.Model.NavigationItem;
import com.manager.filemanager.Model.NavigationSubItem;
import com.manager.filemanager.Services.LoadDataService;
import com.manager.filemanager.Services.MusicDataService;
import com.manager.filemanager.Services.VideoDataService;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.activity.AboutActivity;
import com.manager.filemanager.activity.BaseActivity;
import com.manager.filemanager.activity.NetworkFTPActivity;
import com.manager.filemanager.activity.NetworkLANActivity;
import com.manager.filemanager.activity.RecycleBinActivity;
import com.manager.filemanager.cleanCacheModule.CleanCacheActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: toolbar with the shared select-all bar, navigation drawer and the fragment
 * container that OnFragmentChange fills. Keys and back go to the shown fragment's listener.
 */
public class MainActivity extends BaseActivity implements FragmentChange {
    /**
     * These are static so fragments can reach them without holding the activity. Each onCreate
     * reassigns them, so they point at the views of the newest instance.
     */
    public static Toolbar toolbar;
    /**
     * Being static, the title outlives recreate(). onCreate reapplies it instead of reloading
     * home, but after the process dies it is null again.
     */
    public static String toolbarTitle;
    public static LinearLayout selectAllLayout;
    public static ImageView selectAll;
    public static TextView selectTextView;
    /**
     * When non-null, this listener receives every key from onKeyDown and every back press from
     * onBackPressed. onDestroy clears it.
     */
    public static ButtonBackPressListener buttonBackPressListener;
    public static RecyclerViewContextmenuClick recyclerViewContextmenuClickListener;

    // Child positions in the drawer's only group (the adapter reports the child index).
    private static final int NAV_THEME = 0;
    private static final int NAV_ABOUT = 1;
    private static final int NAV_FTP = 2;
    private static final int NAV_LAN = 3;
    private static final int NAV_RECYCLE_BIN = 4;
    /**
     * The values must follow the order of the six add calls in setNavigationDrawer; reordering one
     * without the other makes an entry open the wrong screen.
     */
    private static final int NAV_CLEANER = 5;

    DrawerLayout drawerLayout;
    RecyclerView navigationList;
    /**
     * Picks the label of the theme entry, and changeTheme saves its negation, so the entry always
     * offers the theme not in use.
     */
    boolean isDarkTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code picked in LanguageActivity, else the saved one; set before any view is made.
        String lang = getIntent().getStringExtra("langPosition");
        FileManagerApplication.setLanguage(this, lang != null ? lang : PreferencesUtils.getLang(this));
        setContentView(R.layout.activity_main);
        isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        toolbar = findViewById(R.id.toolbar);
        selectAllLayout = findViewById(R.id.selectAllLayout);
        selectAll = findViewById(R.id.selectAll);
        selectTextView = findViewById(R.id.selectTextView);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationList = findViewById(R.id.navigationList);
        // Makes the toolbar the support action bar, so getSupportActionBar() returns it here and
        // in setFragment when the title is set.
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the toggle icon match whether the drawer starts open or closed.
        toggle.syncState();
        setNavigationDrawer();
        // The three services start on every creation, including the rebuild after a theme change.
        AppUtils.startService(this, new Intent(this, LoadDataService.class));
        AppUtils.startService(this, new Intent(this, VideoDataService.class));
        AppUtils.startService(this, new Intent(this, MusicDataService.class));

        // This path runs on a fresh start, or when a restore finds toolbarTitle null (the process
        // was killed and the static reset), and it loads home. Otherwise the fragment manager
        // restores the earlier fragment from saved state, so only the title is put back.
        if (savedInstanceState == null || toolbarTitle == null) {
            OnFragmentChange(0, "fragment_home");
        } else {
            getSupportActionBar().setTitle(toolbarTitle);
        }
    }

    /**
     * Builds one settings group with six entries whose indexes are the NAV_* values, in this add
     * order.
     */
    private void setNavigationDrawer() {
        List<NavigationSubItem> settingItems = new ArrayList<>();
        // Labels the entry with the theme it would switch to: "light" while dark is active, and
        // the other way round.
        settingItems.add(new NavigationSubItem(getString(isDarkTheme ? R.string.light_theme : R.string.dark_theme), R.drawable.ic_nav_theme));
        settingItems.add(new NavigationSubItem(getString(R.string.about), R.drawable.ic_nav_about));
        settingItems.add(new NavigationSubItem(getString(R.string.nav_ftp), R.drawable.ic_nav_ftp));
        settingItems.add(new NavigationSubItem(getString(R.string.nav_lan), R.drawable.ic_nav_lan));
        settingItems.add(new NavigationSubItem(getString(R.string.title_recycle_bin), R.drawable.ic_nav_recycle_bin));
        settingItems.add(new NavigationSubItem(getString(R.string.title_cleaner), R.drawable.ic_nav_cleaner));
        List<NavigationItem> navigationItems = new ArrayList<>();
        navigationItems.add(new NavigationItem(getString(R.string.settings), settingItems, R.drawable.ic_nav_settings));

        NavigationExpandableAdapter adapter = new NavigationExpandableAdapter(this, navigationItems);
        // The adapter passes the child index. The drawer closes first, and an index outside 0–5
        // only closes it.
        adapter.setOnChildClickListener(position -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            switch (position) {
                case NAV_THEME:
                    changeTheme();
                    break;
                case NAV_ABOUT:
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;
                case NAV_FTP:
                    startActivity(new Intent(MainActivity.this, NetworkFTPActivity.class));
                    break;
                case NAV_LAN:
                    startActivity(new Intent(MainActivity.this, NetworkLANActivity.class));
                    break;
                case NAV_RECYCLE_BIN:
                    startActivity(new Intent(MainActivity.this, RecycleBinActivity.class));
                    break;
                case NAV_CLEANER:
                    startActivity(new Intent(MainActivity.this, CleanCacheActivity.class));
                    break;
            }
        });
        // Expands group 0 so the six entries show without tapping the settings header first.
        adapter.toggleGroup(0);
        navigationList.setLayoutManager(new LinearLayoutManager(this));
        navigationList.setAdapter(adapter);
    }

    /**
     * Saves the opposite of isDarkTheme and raises Constants.isChangeTheme. recreate() then runs
     * onCreate again, where the new ATE key is read. toolbarTitle stays set through this, so the
     * restored fragment keeps its title.
     */
    private void changeTheme() {
        PreferencesUtils.saveToPreference(this, "dark_theme", !isDarkTheme);
        Constants.isChangeTheme = true;
        recreate();
    }

    /**
     * Each listed position gets its fragment and title, and tag goes both into most fragments'
     * arguments and onto the transaction. Any unlisted position (2, 3, 9, 10, 14, or above 16)
     * leaves fragment null, so the title stays the app name and setFragment removes the shown
     * fragment. For example, pos 15 opens the large-files list titled with title_large_files.
     */
    @Override
    public void OnFragmentChange(int pos, String tag) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (pos) {
            case 0:
                HomeFragment homeFragment = new HomeFragment();
                // Only home is handed this activity as its listener, so its tiles can call back
                // into OnFragmentChange.
                homeFragment.setFragmentChangeListner(this);
                fragment = homeFragment;
                break;
            case 4:
                fragment = new ImageAlbumFragment();
                title = getString(R.string.title_images);
                break;
            case 5:
                fragment = new MusicFragment();
                title = getString(R.string.music);
                break;
            case 6:
                fragment = new VideoFragment();
                title = getString(R.string.title_videos);
                break;
            case 8:
                // The "Apk" page shows the Installed Apps / All Files App tabs (ApkPagerAdapter).
                fragment = AllFileTypeDocFragment.newInstance("Apk", "");
                title = getString(R.string.title_apps);
                break;
            case 7:
                fragment = AllDocumentFragment.newInstance("Doc", tag);
                title = getString(R.string.title_document);
                break;
            case 1:
                fragment = AllFileTypeFragment.newInstance(Constants.FILE_TYPE_DOWNLOAD_FILES, tag);
                title = getString(R.string.download);
                break;
            case 13:
                fragment = AllFileTypeFragment.newInstance("Zip", tag);
                title = getString(R.string.compression);
                break;
            case 15:
                fragment = AllFileTypeFragment.newInstance(Constants.FILE_TYPE_LARGE_FILES, tag);
                title = getString(R.string.title_large_files);
                break;
            case 16:
                fragment = AllFileTypeFragment.newInstance(Constants.FILE_TYPE_RECENT_FILES, tag);
                title = getString(R.string.recent_files);
                break;
            case 11:
            case 12:
                fragment = StorageFragmentMain.newInstance(tag);
                // Positions 11 and 12 both open StorageFragmentMain and differ only in tag and
                // title.
                title = getString(pos == 11 ? R.string.storage_internal : R.string.storage_sd_card);
                break;
        }
        setFragment(fragment, tag, title);
    }

    /**
     * Hides the select-all bar because selection belonged to the fragment being replaced.
     * commitAllowingStateLoss lets the swap run even after onSaveInstanceState; if state saved
     * earlier is restored, the change is lost.
     */
    private void setFragment(Fragment fragment, String tag, String title) {
        toolbarTitle = title;
        getSupportActionBar().setTitle(title);
        selectAllLayout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The current fragment is only needed in the null case below.
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
        } else if (current != null) {
            fragmentManager.beginTransaction().remove(current).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open drawer takes back first, and the fragment never sees that key.
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        if (buttonBackPressListener != null) {
            // Every key code, not only back, reaches the registered fragment.
            buttonBackPressListener.onButtonBackPressed(keyCode, event);
            // Back is the fragment's to handle; other keys still reach the system.
            if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        }
        // Default handling runs when no listener is set, and for non-back keys after they were
        // forwarded.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Uses the same order as onKeyDown. The listener gets a made-up ACTION_DOWN back event,
        // and only with neither a drawer nor a listener does the default back run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (buttonBackPressListener != null) {
            buttonBackPressListener.onButtonBackPressed(KeyEvent.KEYCODE_BACK,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shown fragment registers again when the screen is rebuilt.
        buttonBackPressListener = null;
    }

    /**
     * The single implementation stored in buttonBackPressListener receives key codes and events
     * from onKeyDown and onBackPressed.
     */
    public interface ButtonBackPressListener {
        void onButtonBackPressed(int keyCode, KeyEvent event);
    }
}
