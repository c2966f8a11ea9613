/*
 * Robolectric tests for the video screens, run on zero-filled mp4 files written to external
 * storage. setUp puts three videos in Movies and one in Camera, starts the splash and then the
 * main activity, runs the services they started and switches the main screen to the video
 * fragment. The helpers read the folder list and a folder's grid by laying the RecyclerView out
 * and reading row texts. The tests then drive filter sheets, sort dialogs, search, long-press
 * actions and the player pager, and check both the shown rows and the files on disk.
 */
package com.manager.filemanager;

import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.activity.VideoPlayActivity;
import com.manager.filemanager.activity.VideoViewActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaPlayerHost;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import static com.manager.filemanager.Screens.fileNames;
import static com.manager.filemanager.Screens.fileRow;
import static com.manager.filemanager.Screens.layout;
import static com.manager.filemanager.Screens.pasteInto;
import static com.manager.filemanager.Screens.runUntil;
import static com.manager.filemanager.Screens.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J12: video folders (route 6), a folder's grid and the player, on video files put on the device storage. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class VideosTest {
    /**
     * Movies and Camera sit under the external storage root; main is the activity built in setUp
     * that every folder-level helper reads from.
     */
    File root, movies, camera;
    MainActivity main;

    @Before public void setUp() throws Exception {
        // The media store provider and storage grant are set up before any screen starts, so the
        // first scan already sees the files written below.
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        movies = new File(root, "Movies");
        camera = new File(root, "Camera");
        movies.mkdirs();
        camera.mkdirs();
        // Sizes are picked to fall on both sides of 1 MB: alpha 300000 and gamma 600000 are under
        // it, beta 2000000 is over it. Movies totals 2900000 and Camera 500000, which the folder
        // size chips rely on.
        write(new File(movies, "alpha.mp4"), 300000);
        write(new File(movies, "beta.mp4"), 2000000);
        write(new File(movies, "gamma.mp4"), 600000);
        write(new File(camera, "clip.mp4"), 500000);
        MediaPlayerHost.install();
        // The splash runs first and is given 500 ms before the main activity is built.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Services started while the main screen opened are run here, before the video fragment
        // loads.
        Launch.runStartedServices();
        main.OnFragmentChange(6, "video_fragment");
        Launch.passTime(1000);
    }

    /**
     * Writes size zero bytes, so the length on disk is exactly the size the filters and totals
     * see.
     */
    static void write(File f, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
    }

    /**
     * The fragment currently in the main container, which is the video fragment after setUp.
     */
    Fragment videos() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** "name:count" of each folder row shown. */
    List<String> folders() {
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.album_name)).getText() + ":" + ((TextView) row.findViewById(R.id.image_count)).getText());
        }
        // Rows are sorted because the shown order depends on the sort in effect, and these checks
        // only compare contents.
        out.sort(null);
        return out;
    }

    /**
     * Clicks the matching folder row, then builds the VideoViewActivity by hand from the intent
     * the click started, since starting an activity for result does not launch it here.
     */
    VideoViewActivity openFolder(String name) {
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.album_name)).getText().toString().equals(name)) row.performClick();
        }
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(name, next.intent.getStringExtra("extra_folder_name"));
        // The grid is laid out once so its rows exist before grid or cell read them.
        VideoViewActivity a = Robolectric.buildActivity(VideoViewActivity.class, next.intent).setup().get();
        layout(a.findViewById(R.id.imageListView));
        return a;
    }

    /** The file names in the grid, in shown order. */
    static List<String> grid(VideoViewActivity a) {
        return fileNames(a.findViewById(R.id.imageListView));
    }

    static View cell(VideoViewActivity a, String name) {
        return fileRow(a.findViewById(R.id.imageListView), name);
    }

    @Test public void foldersListedWithCountsAndFiltered() throws Exception {
        // The storage total is the sum of the four files: 300000 + 2000000 + 600000 + 500000 =
        // 3400000 bytes.
        assertEquals(List.of("Camera:1", "Movies:3"), folders());
        assertEquals(Formatter.formatShortFileSize(main, 3400000), ((TextView) main.findViewById(R.id.storageSize)).getText().toString());
        videos().onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // The size chip works on folder totals here: Movies at 2900000 bytes drops out, while
        // Camera at 500000 stays. Back then restores both folders.
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(List.of("Camera:1"), folders());
        main.onBackPressed();
        assertEquals(List.of("Camera:1", "Movies:3"), folders());
    }

    @Test public void sizeChipAfterADateChipStartsFromAllFolders() throws Exception {
        videos().onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.Today).performClick();
        // Only the last size chip counts. Movies, at 2900000 bytes, falls in the 1 to 10 MB range
        // and Camera does not, so a chip applied earlier does not narrow the result.
        sheet.findViewById(R.id.OneToTenSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.folderListView).getVisibility());
        assertEquals(List.of("Movies:3"), folders());
    }

    @Test public void sortWhileFilteredOrdersTheShownFolders() throws Exception {
        videos().onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.Today).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        RecyclerView list = main.findViewById(R.id.folderListView);
        // With the Today filter both folders stay, since their files were just written. Descending
        // name puts Movies first and ascending puts Camera first.
        for (int sort : new int[]{R.id.desName, R.id.ascName}) {
            videos().onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
            ShadowDialog.getLatestDialog().findViewById(sort).performClick();
            layout(list);
            assertEquals(sort == R.id.desName ? "Movies" : "Camera", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
        }
    }

    @Test public void folderOpensWithItsVideos() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        List<String> names = grid(a);
        names.sort(null);
        // The grid rows show names without the .mp4 extension, and they are sorted here so the
        // check ignores the current order.
        assertEquals(List.of("alpha", "beta", "gamma"), names);
        assertEquals("Movies", ((TextView) a.findViewById(R.id.albumLable)).getText().toString());
        // the duration the host's media data gives: 300000 bytes play 18.75 s
        assertEquals(Utils.makeShortTimeString(a, 18), ((TextView) cell(a, "alpha").findViewById(R.id.file_size)).getText().toString());
    }

    @Test public void sortAndFilterNarrowTheGrid() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.ascName).performClick();
        assertEquals(List.of("alpha", "beta", "gamma"), grid(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.desSize).performClick();
        // Descending size gives beta 2000000, gamma 600000, alpha 300000.
        assertEquals(List.of("beta", "gamma", "alpha"), grid(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        // The 1 MB filter removes beta and keeps the descending-size order of the rest. Back then
        // clears the filter, bringing all three back.
        assertEquals(List.of("gamma", "alpha"), grid(a));
        a.onBackPressed();
        assertEquals(3, grid(a).size());
        // Only beta contains "et". runUntil is needed because the query result arrives through
        // background work.
        a.onQueryTextChange("et");
        runUntil(() -> grid(a).equals(List.of("beta")));
    }

    @Test public void sizeChipAfterADateChipStartsFromTheWholeFolder() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.Today).performClick();
        sheet.findViewById(R.id.OneToTenSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageListView).getVisibility());
        // Inside one folder the size chips compare single files, so only beta at 2000000 bytes is
        // in the 1 to 10 MB range.
        assertEquals(List.of("beta"), grid(a));
    }

    @Test public void sortWhileFilteredOrdersTheShownVideos() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        for (int sort : new int[]{R.id.desName, R.id.ascName}) {
            a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
            ShadowDialog.getLatestDialog().findViewById(sort).performClick();
            // While the 1 MB filter holds, sorting reorders only alpha and gamma and does not
            // bring beta back.
            assertEquals(sort == R.id.desName ? List.of("gamma", "alpha") : List.of("alpha", "gamma"), grid(a));
        }
    }

    @Test public void renameMoveAndDeleteChangeTheFiles() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        cell(a, "alpha").performLongClick();
        a.findViewById(R.id.hidden_more).performClick();
        a.findViewById(R.id.renameLayout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText("first");
        d.findViewById(R.id.dialog_ok).performClick();
        // After the rename the grid row shows "first.mp4" with its extension, and the file on disk
        // changes name.
        assertTrue(new File(movies, "first.mp4").exists());
        assertFalse(new File(movies, "alpha.mp4").exists());
        assertTrue(grid(a).contains("first.mp4"));

        cell(a, "beta").performLongClick();
        a.findViewById(R.id.hidden_move).performClick();
        // The move goes through the copy/move dialog into Camera. The test waits for the new file,
        // then runs the started services and lets time pass before checking that the source and
        // its grid row are gone.
        pasteInto(a, camera);
        runUntil(() -> new File(camera, "beta.mp4").exists());
        Launch.runStartedServices();
        Launch.passTime(1500);
        assertFalse(new File(movies, "beta.mp4").exists());
        assertFalse(grid(a).contains("beta"));

        cell(a, "gamma").performLongClick();
        a.findViewById(R.id.hidden_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        // The default delete leaves the grid with only the renamed file, and the deleted video is
        // found in the recycle bin folder.
        runUntil(() -> grid(a).equals(List.of("first.mp4")));
        assertFalse(new File(movies, "gamma.mp4").exists());
        assertTrue(new File(Utils.RECYCLE_BIN_PATH, "gamma.mp4").exists());

        cell(a, "first.mp4").performLongClick();
        a.findViewById(R.id.hidden_delete).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        // selectRecycleBin is clicked before this delete. Removing the folder's last video leaves
        // the activity finishing.
        sheet.findViewById(R.id.selectRecycleBin).performClick();
        sheet.findViewById(R.id.actionDelete).performClick();
        assertFalse(new File(movies, "first.mp4").exists());
        assertTrue(a.isFinishing());
    }

    @Test public void copyIntoItsOwnFolderKeepsTheVideo() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        cell(a, "alpha").performLongClick();
        a.findViewById(R.id.hidden_copy).performClick();
        pasteInto(a, movies);
        // The test waits for the success toast, then checks that the original still holds its
        // 300000 bytes after being copied into its own folder.
        runUntil(() -> a.getString(R.string.copy_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300000, new File(movies, "alpha.mp4").length());
    }

    /**
     * The page shown is the pager child whose left edge equals the pager's scroll offset.
     * Off-screen pages are skipped.
     */
    static VideoView shownVideo(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(R.id.video_view);
        }
        throw new AssertionError("no page shown");
    }

    @Test public void playerOpensAtTheChosenVideoAndMovesToTheNext() throws Exception {
        VideoViewActivity a = openFolder("Movies");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.ascName).performClick();
        // After the ascending-name sort, beta is second, so the player intent carries position 1.
        cell(a, "beta").performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(1, play.getIntExtra("pos", -1));
        VideoPlayActivity p = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        ViewPager pager = p.findViewById(R.id.view_pager);
        Launch.passTime(500);
        TextView title = p.findViewById(R.id.txt_title);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("beta", title.getText().toString());
        ShadowVideoView shown = shadowOf(shownVideo(pager));
        assertEquals(new File(movies, "beta.mp4").getPath(), shown.getVideoPath());
        // The player loads the chosen file's path and starts it on open.
        assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());

        ((View) shownVideo(pager).getParent()).findViewById(R.id.iv_next).performClick();
        // the frames the device draws while the pager scrolls to the next page
        Launch.passTime(1000);
        p.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888)));
        Launch.passTime(500);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("gamma", title.getText().toString());
        // The earlier video is paused once the pager reaches gamma, and the new page's video is
        // started.
        assertEquals(ShadowVideoView.PAUSE, shown.getCurrentVideoState());
        ShadowVideoView next = shadowOf(shownVideo(pager));
        assertEquals(new File(movies, "gamma.mp4").getPath(), next.getVideoPath());
        assertEquals(ShadowVideoView.START, next.getCurrentVideoState());
    }
}
