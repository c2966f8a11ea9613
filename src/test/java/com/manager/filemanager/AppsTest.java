/*
 * Robolectric tests of the Apps page drive a real MainActivity over a simulated device. setUp
 * registers two packages with the shadow package manager, each backed by a small file in the app's
 * private files dir, places one loose .apk file in the storage Download folder, runs the splash
 * screen and opens the page. Helpers lay the tab's RecyclerView out at 1080 by 1920 so its rows
 * exist, read each row's name and second text, and send raw touch events whose hold time decides
 * between a tap and a long press. Tests share main and the package set from setUp.
 */
package com.manager.filemanager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Fragments.AllFilesAppFragment;
import com.manager.filemanager.Fragments.InstalledAppFragment;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import static com.manager.filemanager.Screens.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J15: the Apps page (route 8) with its Installed Apps and All Files App tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppsTest {
    Application app;
    MainActivity main;
    /**
     * The file behind Alpha's sourceDir; the backup test compares the copy against its bytes.
     */
    File alphaApk;

    @Before public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The media store provider and storage permission are set up before any activity is built.
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        // These package files sit in the app's private files dir, outside external storage, which
        // is why the files tab in apkFilesTabListsTheFile expects tool.apk as its single row.
        alphaApk = write(new File(app.getFilesDir(), "alpha.apk"), "alpha-apk-bytes");
        install("com.example.alpha", "Alpha", "1.2", alphaApk);
        install("com.example.beta", "Beta", "3.4", write(new File(app.getFilesDir(), "beta.apk"), "beta"));
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // The bytes are not a real package; the files tab is still expected to list it by name.
        write(new File(download, "tool.apk"), "not really an apk");
        // SplashActivity is set up and given 500 ms of virtual time before MainActivity is built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The apk_fragment page goes into R.id.container, and the 500 ms after let its tabs begin
        // loading.
        main.OnFragmentChange(8, "apk_fragment");
        Launch.passTime(500);
    }

    /**
     * Creates missing parent folders, writes the text's bytes in the platform charset and returns
     * f so it can be passed straight to install.
     */
    static File write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(text.getBytes()); }
        return f;
    }

    /**
     * The package appears with nonLocalizedLabel as its row name and versionName as the row's
     * second text, giving Alpha 1.2; sourceDir is the file a backup copies.
     */
    void install(String pkg, String label, String version, File apk) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Tabs are child fragments of the page held in R.id.container, so the search goes one fragment
     * manager down; the test fails if no tab has the type.
     */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(Class<T> type) {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.container);
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return (T) f;
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static RecyclerView list(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view_images_list);
        // Without an exact measure and layout the RecyclerView has no attached children, so rows
        // and row would see an empty list.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** "name version" of each row shown. */
    static List<String> rows(Fragment f) {
        RecyclerView rv = list(f);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows below the 1920 px height are not in the result.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // On the installed tab file_created carries the version, so Alpha's row reads Alpha
            // 1.2.
            out.add(((TextView) row.findViewById(R.id.file_name)).getText() + " " + ((TextView) row.findViewById(R.id.file_created)).getText());
        }
        return out;
    }

    static View row(Fragment f, String name) {
        RecyclerView rv = list(f);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (((TextView) row.findViewById(R.id.file_name)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError("no row " + name);
    }

    /** A touch on the row, held for the given time (a tap, or a long press from 600 ms). */
    static void touch(Fragment f, String name, long hold) throws Exception {
        RecyclerView rv = list(f);
        View row = row(f, name);
        // 10 px inside the row's top-left corner, in the RecyclerView's coordinates.
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        // Both events share this downTime, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Virtual time passes with the finger down: 0 gives a tap, 800 in the tests a long press.
        Launch.passTime(hold);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // 250 ms after the lift let click handlers and any dialog run.
        Launch.passTime(250);
    }

    @Test public void installedAppsShowNamesAndVersions() throws Exception {
        InstalledAppFragment installed = tab(InstalledAppFragment.class);
        // The list loads in the background, so runUntil polls while time passes.
        runUntil(() -> rows(installed).contains("Beta 3.4"));
        assertTrue(rows(installed).contains("Alpha 1.2"));
    }

    @Test public void backUpWritesTheApkCopy() throws Exception {
        InstalledAppFragment installed = tab(InstalledAppFragment.class);
        runUntil(() -> rows(installed).contains("Alpha 1.2"));
        // A tap on Alpha opens its options dialog; dialog_backup must write FileExplorer/Alpha.apk
        // in external storage with exactly alpha.apk's bytes.
        touch(installed, "Alpha", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_backup).performClick();
        File copy = new File(Environment.getExternalStorageDirectory(), "FileExplorer/Alpha.apk");
        assertArrayEquals(Files.readAllBytes(alphaApk.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test public void uninstallRemovesTheRowOnceThePackageIsGone() throws Exception {
        InstalledAppFragment installed = tab(InstalledAppFragment.class);
        runUntil(() -> rows(installed).contains("Beta 3.4"));
        // An 800 ms hold selects Beta, which is what makes the hidden uninstall action usable.
        touch(installed, "Beta", 800);
        installed.getView().findViewById(R.id.hidden_uninstall).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(main).getNextStartedActivityForResult();
        // The uninstall request goes out for a result, with a package: URI naming Beta.
        assertEquals("package:com.example.beta", uninstall.intent.getDataString());
        // The package is removed from the shadow manager before RESULT_OK is delivered, so the
        // list rebuilt on that result must drop Beta and keep Alpha.
        shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
        shadowOf(main).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        Launch.passTime(250);
        assertFalse(rows(installed).contains("Beta 3.4"));
        assertTrue(rows(installed).contains("Alpha 1.2"));
    }

    @Test public void longPressAfterATapEnablesTheSelectionBar() throws Exception {
        InstalledAppFragment installed = tab(InstalledAppFragment.class);
        runUntil(() -> rows(installed).contains("Alpha 1.2"));
        // Alpha's dialog from the tap is dismissed first, so the long press on Beta follows a
        // completed tap.
        touch(installed, "Alpha", 0);
        ShadowDialog.getLatestDialog().dismiss();
        touch(installed, "Beta", 800);
        // Only Beta is selected, so the title counts 1 and the three selection actions are
        // enabled.
        assertEquals("1 selected", MainActivity.toolbar.getTitle().toString());
        assertTrue(installed.getView().findViewById(R.id.hidden_uninstall).isEnabled());
        assertTrue(installed.getView().findViewById(R.id.hidden_info).isEnabled());
        assertTrue(installed.getView().findViewById(R.id.hidden_share).isEnabled());
    }

    @Test public void apkFilesTabListsTheFile() throws Exception {
        AllFilesAppFragment files = tab(AllFilesAppFragment.class);
        // Rows here begin with the file name; one row means neither installed package's file is
        // listed.
        runUntil(() -> rows(files).stream().anyMatch(r -> r.startsWith("tool.apk")));
        assertEquals(1, rows(files).size());
    }
}
