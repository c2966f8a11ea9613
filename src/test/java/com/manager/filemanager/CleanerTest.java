/*
 * Robolectric tests of the cleaner screens write files of 1000 zero bytes or register a package,
 * open CleanCacheActivity and its details screens, and read counts and list sizes from their
 * views. categoriesAndDeletingFromDetails follows the whole path: drawer, category counts, a
 * details screen that deletes, and the cleaner reloading on the result, then the audio details
 * screen. The other two tests open one screen directly, one with a package whose cache size is set
 * through the shadow package manager, one with a hand-built intent carrying a single log file.
 */
package com.manager.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.cleanCacheModule.CleanCacheActivity;
import com.manager.filemanager.cleanCacheModule.CleanCacheFileDetailsActivity;
import com.manager.filemanager.cleanCacheModule.CleanCacheMediaDetailsActivity;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.Utils.Utils;
import com.google.gson.Gson;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import static com.manager.filemanager.Screens.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17: the cleaner, opened from the drawer; its categories and the file details screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CleanerTest {

    /**
     * Reads a TextView's text as a String; throws ClassCastException if the id belongs to another
     * view type.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void write(File f) throws Exception {
        f.getParentFile().mkdirs();
        // Every file gets the same 1000 zero bytes, so any two written files have equal contents;
        // that is what makes a.jpg and b.jpg duplicates.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[1000]); }
    }

    /** The shown row of the list whose TextView id has the text. */
    static View row(RecyclerView list, int id, String text) {
        // The list is measured and laid out at 1080 by 1920 first so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) return list.getChildAt(i);
        }
        // Returns null when no shown row matches; a caller that clicks the result then fails with
        // NullPointerException.
        return null;
    }

    @Test public void categoriesAndDeletingFromDetails() throws Exception {
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        File root = Environment.getExternalStorageDirectory();
        // One entry per category checked below: a temp file, a log, an audio file, a screenshot,
        // an empty folder and two identical photos.
        File tmp = new File(root, "Documents/old.tmp");
        write(tmp);
        write(new File(root, "logs/app.log"));
        File song = new File(root, "Music/song.mp3");
        write(song);
        // The screenshot goes under the public Pictures folder, not under the storage root path
        // used above.
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Screenshots/shot.png"));
        // The folder left empty, which folderCount is expected to report as 1.
        assertTrue(new File(root, "Empty").mkdirs());
        write(new File(root, "DCIM/Camera/a.jpg"));
        write(new File(root, "DCIM/Camera/b.jpg"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the services MainActivity started so their work is done before the cleaner opens.
        Launch.runStartedServices();

        RecyclerView nav = main.findViewById(R.id.navigationList);
        // The drawer row is found by its title text; the click starts the cleaner, whose intent is
        // taken from the shadow.
        row(nav, R.id.tv_NavTitle, main.getString(R.string.title_cleaner)).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The controller is kept because delivering a result later swaps in a new activity
        // instance, read through c.get().
        ActivityController<CleanCacheActivity> c = Robolectric.buildActivity(CleanCacheActivity.class, open).setup();
        CleanCacheActivity cleaner = c.get();
        // The temp count comes in first; one more second lets the other categories fill before
        // they are read.
        runUntil(() -> text(cleaner, R.id.tempFileCount).equals("1"));
        Launch.passTime(1000);
        assertEquals("1", text(cleaner, R.id.logFileCount));
        assertEquals("1", text(cleaner, R.id.folderCount));
        assertEquals(1, ((RecyclerView) cleaner.findViewById(R.id.screenshotsList)).getAdapter().getItemCount());
        // the two same photos, grouped by the media data service
        runUntil(() -> ((RecyclerView) cleaner.findViewById(R.id.duplicatedPhotosList)).getAdapter() != null);
        assertEquals(2, ((RecyclerView) cleaner.findViewById(R.id.duplicatedPhotosList)).getAdapter().getItemCount());

        cleaner.findViewById(R.id.tempFileLayout).performClick();
        ShadowActivity.IntentForResult details = shadowOf(cleaner).getNextStartedActivityForResult();
        CleanCacheFileDetailsActivity d = Robolectric.buildActivity(CleanCacheFileDetailsActivity.class, details.intent).setup().get();
        // A long press on the row's top_view selects old.tmp, which raises the delete count to 1.
        row(d.findViewById(R.id.fileListView), R.id.top_view, "old.tmp").performLongClick();
        assertEquals("1", text(d, R.id.deleteCount));
        // Delete removes the file, sets RESULT_OK and finishes the details screen, all checked
        // below.
        d.findViewById(R.id.deleteLayout).performClick();
        assertFalse(tmp.exists());
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());

        // Handing RESULT_OK back with the request's intent makes the controller hold a new cleaner
        // instance, which the wait below detects along with the temp empty view.
        shadowOf(cleaner).receiveResult(details.intent, Activity.RESULT_OK, new Intent());
        runUntil(() -> c.get() != cleaner && c.get().findViewById(R.id.tempFileEmptyView).getVisibility() == View.VISIBLE);
        CleanCacheActivity reloaded = c.get();
        // With no temp file left the count is empty text rather than 0, and the log count is
        // unchanged.
        assertEquals("", text(reloaded, R.id.tempFileCount));
        assertEquals("1", text(reloaded, R.id.logFileCount));

        // audio: the media details screen, select all and delete
        runUntil(() -> ((RecyclerView) reloaded.findViewById(R.id.audioList)).getAdapter() != null);
        // The audio row starts the media details screen for a result; that request's intent builds
        // the screen here.
        reloaded.findViewById(R.id.audioLayout).performClick();
        CleanCacheMediaDetailsActivity m = Robolectric.buildActivity(CleanCacheMediaDetailsActivity.class,
                shadowOf(reloaded).getNextStartedActivityForResult().intent).setup().get();
        assertNotNull(row(m.findViewById(R.id.fileListView), R.id.top_view, "song.mp3"));
        m.findViewById(R.id.selectAllLayout).performClick();
        m.findViewById(R.id.deleteLayout).performClick();
        assertFalse(song.exists());
        assertTrue(m.isFinishing());
    }

    /**
     * The cache size comes from PackageStats: 300 * 1024 = 307200 bytes, formatted by
     * Utils.formateSize, while the APK holds 1000 bytes, so a size read from the APK would not
     * match.
     */
    @Test public void appCacheShowsTheCacheSizesNotTheApks() throws Exception {
        PermissionHost.grantStorage();
        File apk = new File(RuntimeEnvironment.getApplication().getFilesDir(), "alpha.apk");
        write(apk);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.alpha";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // FLAG_INSTALLED marks the package as installed; sourceDir and publicSourceDir both point
        // at the written file.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        PackageStats stats = new PackageStats(info.packageName);
        stats.cacheSize = 300 * 1024;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
        // Built directly without the splash screen or an intent; the app list fills in the
        // background, so the test waits for its adapter.
        CleanCacheActivity cleaner = Robolectric.buildActivity(CleanCacheActivity.class).setup().get();
        runUntil(() -> ((RecyclerView) cleaner.findViewById(R.id.cacheAppList)).getAdapter() != null);
        assertEquals(Utils.formateSize(300 * 1024), text(cleaner, R.id.cacheSize));
    }

    @Test public void holdingARowSelectsIt() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "logs/app.log");
        write(log);
        InternalStorageFilesModel model = new InternalStorageFilesModel();
        model.setFileName(log.getName());
        model.setFilePath(log.getPath());
        // The details screen reads its title, a type of 0 and a Gson JSON list of file models from
        // the intent; this list holds one model for app.log.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CleanCacheFileDetailsActivity.class)
                .putExtra("file_title", "Log").putExtra("file_type", 0)
                .putExtra("file_list", new Gson().toJson(Collections.singletonList(model)));
        CleanCacheFileDetailsActivity d = Robolectric.buildActivity(CleanCacheFileDetailsActivity.class, open).setup().get();
        // the long press must be consumed: otherwise the release clicks the row and unselects it
        assertTrue(row(d.findViewById(R.id.fileListView), R.id.top_view, "app.log").performLongClick());
        assertEquals("1", text(d, R.id.deleteCount));
        // a second long press on the same row keeps one selected
        row(d.findViewById(R.id.fileListView), R.id.top_view, "app.log").performLongClick();
        assertEquals("1", text(d, R.id.deleteCount));
    }
}
