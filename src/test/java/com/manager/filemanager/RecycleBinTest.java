/*
 * Robolectric tests that send images to the recycle bin through the album screens, then open the
 * bin from the drawer and check restoring, deleting for good, the empty view, long-press
 * selection, and a delete that finishes while the screen is stopped. setUp writes two 1000-byte
 * images in separate folders, shows the splash, starts MainActivity and runs the services it
 * started, so every test begins from that state. The tests chain three helpers. binImage drives an
 * album's delete. openBin builds RecycleBinActivity from the drawer's started intent and keeps its
 * controller in binScreen. names reads the bin list sorted.
 */
package com.manager.filemanager;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.RecycleBinActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import static com.manager.filemanager.Screens.fileNames;
import static com.manager.filemanager.Screens.fileRow;
import static com.manager.filemanager.Screens.layout;
import static com.manager.filemanager.Screens.runUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J16: the recycle bin, opened from the drawer; files binned by the image screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecycleBinTest {
    /**
     * The two source folders. Restoring must put city.jpg back in camera and cat.png back in
     * pictures, not in one shared place.
     */
    File camera, pictures;
    MainActivity main;
    /**
     * Kept so a test can pause, stop, start and resume the very bin activity that openBin built.
     */
    ActivityController<RecycleBinActivity> binScreen;

    @Before public void setUp() throws Exception {
        // Installed and granted before any activity is built, so each screen is created with the
        // provider and permission already in place.
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        File root = Environment.getExternalStorageDirectory();
        camera = new File(root, "DCIM/Camera");
        pictures = new File(root, "Pictures");
        // The bytes are all zero. Only the files' existence and location are checked, never their
        // content.
        write(new File(camera, "city.jpg"));
        write(new File(pictures, "cat.png"));
        // The splash is shown and time is passed before MainActivity is built, the same order
        // StartTest's splashShown uses.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.runStartedServices();
    }

    static void write(File f) throws Exception {
        // Creates DCIM/Camera or Pictures on first use. The result of mkdirs is ignored, so an
        // existing folder is fine.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[1000]); }
    }

    /**
     * Finds the laid-out child whose TextView with the given id shows the text. It returns null
     * for a null list or when no row matches. Only rows that fit the 1080x1920 layout are
     * children, so a row further down is not found.
     */
    static View row(RecyclerView list, int id, String text) {
        // This lets binImage's runUntil poll before the album list view exists, instead of
        // throwing.
        if (list == null) return null;
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) return row;
        }
        return null;
    }

    /** Images route, album, long-press the image, delete with the default "move to recycle bin". */
    void binImage(String album, String image) throws Exception {
        main.OnFragmentChange(4, "gallary_fragment");
        // Polls, passing time, until the album row is shown. Clicking it before then would
        // dereference null.
        runUntil(() -> row(main.findViewById(R.id.folderListView), R.id.album_name, album) != null);
        row(main.findViewById(R.id.folderListView), R.id.album_name, album).performClick();
        // The album click starts AlbumImageViewActivity for a result. The test takes that intent
        // and builds the activity itself.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        AlbumImageViewActivity a = Robolectric.buildActivity(AlbumImageViewActivity.class, open).setup().get();
        // The image row is matched by its shown name, which the callers pass without the extension
        // ("city", "cat").
        row(a.findViewById(R.id.imageListView), R.id.file_name, image).performLongClick();
        a.findViewById(R.id.hidden_delete).performClick();
        // The confirm dialog's delete button is pressed without changing its choice, which leaves
        // the move to the recycle bin selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        Launch.passTime(1000);
        // Time is passed, then the started services are run, so the file has left its folder
        // before the caller checks it.
        Launch.runStartedServices();
    }

    /** The drawer's "Recycle bin" entry. */
    RecycleBinActivity openBin() throws Exception {
        RecyclerView nav = main.findViewById(R.id.navigationList);
        layout(nav);
        // The drawer row is matched by the localized title, not by its position.
        row(nav, R.id.tv_NavTitle, main.getString(R.string.title_recycle_bin)).performClick();
        // getNextStartedActivity consumes the intent, so it must be the first activity started
        // after the click.
        Intent next = shadowOf(main).getNextStartedActivity();
        binScreen = Robolectric.buildActivity(RecycleBinActivity.class, next).setup();
        // Gives the newly resumed bin time to fill its list before the caller reads it.
        Launch.passTime(500);
        return binScreen.get();
    }

    static List<String> names(RecycleBinActivity bin) {
        List<String> out = fileNames(bin.findViewById(R.id.recycleBinList));
        // Sorting with natural order means the assertion does not depend on the order the bin
        // shows.
        out.sort(null);
        return out;
    }

    @Test public void restoreReturnsEachFileToItsOwnFolder() throws Exception {
        binImage("Camera", "city");
        binImage("Pictures", "cat");
        assertFalse(new File(camera, "city.jpg").exists());
        assertFalse(new File(pictures, "cat.png").exists());
        RecycleBinActivity bin = openBin();
        // Sorted, cat.png comes before city.jpg. Both are listed by their full names with
        // extensions.
        assertEquals(List.of("cat.png", "city.jpg"), names(bin));
        // The long press starts selection with one row. Select all then takes both, so one restore
        // covers two different home folders.
        row(bin.findViewById(R.id.recycleBinList), R.id.file_name, "cat.png").performLongClick();
        bin.findViewById(R.id.selectAllLayout).performClick();
        bin.findViewById(R.id.restoreLayout).performClick();
        // Restore runs in the background, so the test waits up to 15 s for both files to reappear.
        runUntil(() -> new File(camera, "city.jpg").exists() && new File(pictures, "cat.png").exists());
        assertEquals(List.of(), names(bin));
    }

    @Test public void deleteForGoodRemovesTheBinnedFile() throws Exception {
        // Fills the bin directly, without the gallery, by writing straight into
        // Utils.RECYCLE_BIN_PATH.
        FileUtil.createRecycleBinDirectory(main);
        File binned = new File(Utils.RECYCLE_BIN_PATH, "old.txt");
        write(binned);
        RecycleBinActivity bin = openBin();
        row(bin.findViewById(R.id.recycleBinList), R.id.file_name, "old.txt").performLongClick();
        bin.findViewById(R.id.deleteLayout).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The confirmation title is the format string filled with a count of 1 for the single
        // selected file.
        assertEquals(bin.getString(R.string.storage_delete_confirm, 1), ((TextView) sheet.findViewById(R.id.titleDelete)).getText().toString());
        assertEquals(bin.getString(R.string.delete), ((TextView) sheet.findViewById(R.id.actionDelete)).getText().toString());
        sheet.findViewById(R.id.actionDelete).performClick();
        Launch.runStartedServices();
        // The delete finishes in the background, so the test polls until the file is gone.
        runUntil(() -> !binned.exists());
        Launch.passTime(500);
        // With its only file deleted, the bin shows the empty view after time passes.
        assertEquals(View.VISIBLE, bin.findViewById(R.id.noMediaLayout).getVisibility());
    }

    @Test public void emptyBinShowsTheEmptyView() throws Exception {
        // Nothing is binned in this test, so the bin opens empty.
        RecycleBinActivity bin = openBin();
        assertEquals(View.VISIBLE, bin.findViewById(R.id.noMediaLayout).getVisibility());
        assertEquals(View.GONE, bin.findViewById(R.id.recycleBinList).getVisibility());
    }

    /** A long press on a row: it is taken as handled, so lifting the finger does not toggle the row back out. */
    @Test public void longPressKeepsTheRowSelected() throws Exception {
        FileUtil.createRecycleBinDirectory(main);
        File binned = new File(Utils.RECYCLE_BIN_PATH, "old.txt");
        write(binned);
        RecycleBinActivity bin = openBin();
        View r = row(bin.findViewById(R.id.recycleBinList), R.id.file_name, "old.txt");
        // what the view does as the finger lifts: a long press not reported as handled becomes a click too
        if (!r.performLongClick()) r.performClick();
        // The bottom action bar stays visible only while a row is still selected after the finger
        // lifts.
        assertEquals(View.VISIBLE, bin.findViewById(R.id.bottomlayout).getVisibility());
        // With one file listed and that one selected, the title reads "1 / 1".
        assertEquals("1 / 1", bin.getSupportActionBar().getTitle().toString());
        // Removes the binned file at the end of the test.
        binned.delete();
    }

    /** The delete ends while the screen is paused: back on it, its progress dialog is gone. */
    @Test public void deleteEndingWhilePausedLeavesNoProgressDialog() throws Exception {
        FileUtil.createRecycleBinDirectory(main);
        File binned = new File(Utils.RECYCLE_BIN_PATH, "old.txt");
        write(binned);
        RecycleBinActivity bin = openBin();
        row(bin.findViewById(R.id.recycleBinList), R.id.file_name, "old.txt").performLongClick();
        bin.findViewById(R.id.deleteLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        // the delete itself held back until the screen is left
        List<Runnable> held = new java.util.ArrayList<>();
        // From here, AsyncTask work is collected in held instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Launch.runStartedServices();
        // Running the services and the main looper makes the delete submit its task, which lands
        // in held.
        ShadowLooper.idleMainLooper();
        // Puts the default executor back, so tasks started later run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        binScreen.pause().stop();
        // The held delete runs only after pause and stop, so it ends while the screen is not
        // showing.
        held.forEach(Runnable::run);
        // Passing time lets the task's main-thread completion run while the activity is still
        // stopped.
        Launch.passTime(500);
        assertFalse(binned.exists());
        binScreen.start().resume();
        // Back in the foreground, the latest dialog is still the ProgressDialog, and the next
        // assertion requires it to be dismissed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
