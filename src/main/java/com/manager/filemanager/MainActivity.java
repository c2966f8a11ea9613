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
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.RecyclerViewContextmenuClick;
import com.manager.filemanager.Model.NavigationItem;
import com.manager.filemanager.Model.NavigationSubItem;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.activity.AboutActivity;
import com.manager.filemanager.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: toolbar with the shared select-all bar, navigation drawer and the fragment
 * container that OnFragmentChange fills. Keys and back go to the shown fragment's listener.
 */
public class MainActivity extends BaseActivity implements FragmentChange {
    public static Toolbar toolbar;
    public static String toolbarTitle;
    public static LinearLayout selectAllLayout;
    public static ImageView selectAll;
    public static TextView selectTextView;
    public static ButtonBackPressListener buttonBackPressListener;
    public static RecyclerViewContextmenuClick recyclerViewContextmenuClickListener;

    // Child positions in the drawer's only group (the adapter reports the child index).
    private static final int NAV_THEME = 0;
    private static final int NAV_ABOUT = 1;

    DrawerLayout drawerLayout;
    RecyclerView navigationList;
    boolean isDarkTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isDarkTheme = ATEUtil.getATEKey(this).equals("dark_theme");
        toolbar = findViewById(R.id.toolbar);
        selectAllLayout = findViewById(R.id.selectAllLayout);
        selectAll = findViewById(R.id.selectAll);
        selectTextView = findViewById(R.id.selectTextView);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationList = findViewById(R.id.navigationList);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        setNavigationDrawer();

        if (savedInstanceState == null || toolbarTitle == null) {
            OnFragmentChange(0, "fragment_home");
        } else {
            getSupportActionBar().setTitle(toolbarTitle);
        }
    }

    private void setNavigationDrawer() {
        List<NavigationSubItem> settingItems = new ArrayList<>();
        settingItems.add(new NavigationSubItem(getString(isDarkTheme ? R.string.light_theme : R.string.dark_theme), R.drawable.ic_nav_theme));
        settingItems.add(new NavigationSubItem(getString(R.string.about), R.drawable.ic_nav_about));
        List<NavigationItem> navigationItems = new ArrayList<>();
        navigationItems.add(new NavigationItem(getString(R.string.settings), settingItems, R.drawable.ic_nav_settings));

        NavigationExpandableAdapter adapter = new NavigationExpandableAdapter(this, navigationItems);
        adapter.setOnChildClickListener(position -> {
            drawerLayout.closeDrawer(GravityCompat.START);
            switch (position) {
                case NAV_THEME:
                    changeTheme();
                    break;
                case NAV_ABOUT:
                    startActivity(new Intent(MainActivity.this, AboutActivity.class));
                    break;
            }
        });
        adapter.toggleGroup(0);
        navigationList.setLayoutManager(new LinearLayoutManager(this));
        navigationList.setAdapter(adapter);
    }

    private void changeTheme() {
        PreferencesUtils.saveToPreference(this, "dark_theme", !isDarkTheme);
        recreate();
    }

    @Override
    public void OnFragmentChange(int pos, String tag) {
        Fragment fragment = null;
        String title = getString(R.string.app_name);
        switch (pos) {
            case 0:
                // HomeFragment comes in with the home screen; until then the container stays empty.
                break;
        }
        setFragment(fragment, tag, title);
    }

    private void setFragment(Fragment fragment, String tag, String title) {
        toolbarTitle = title;
        getSupportActionBar().setTitle(title);
        selectAllLayout.setVisibility(View.GONE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.container);
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.container, fragment, tag).commitAllowingStateLoss();
        } else if (current != null) {
            fragmentManager.beginTransaction().remove(current).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        if (buttonBackPressListener != null) {
            buttonBackPressListener.onButtonBackPressed(keyCode, event);
            // Back is the fragment's to handle; other keys still reach the system.
            if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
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

    public interface ButtonBackPressListener {
        void onButtonBackPressed(int keyCode, KeyEvent event);
    }
}
