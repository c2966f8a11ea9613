/*
 * Drives the music screens under Robolectric on real files: setUp writes ten small files into a
 * Rock folder and two larger ones into a Jazz folder, installs the media-store and media-player
 * hosts, resets the ads singleton and opens the main activity on the audio fragment. Album tests
 * read the folder list through albums() and reach the filter and view sheets by sending menu items
 * straight to the container fragment. Song tests go through openAlbum, which captures the intent
 * the album row starts and builds MusicListActivity from it by hand. Player tests do the same with
 * SongPlayActivity, and time moves only through Launch.passTime or the polling in runUntil.
 */
package com.manager.filemanager;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.SongPlayActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaPlayerHost;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import static com.manager.filemanager.Screens.fileNames;
import static com.manager.filemanager.Screens.fileRow;
import static com.manager.filemanager.Screens.layout;
import static com.manager.filemanager.Screens.pasteInto;
import static com.manager.filemanager.Screens.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J13: music albums (route 5), an album's songs and the player, on audio files put on the device storage. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MusicTest {
    /**
     * Set afresh in setUp before each test; rock and jazz are the two album folders under the
     * external storage root.
     */
    File root, rock, jazz;
    /**
     * Main activity left on the audio fragment by setUp; albums() and openAlbum read its folder
     * list.
     */
    MainActivity main;

    /**
     * The media store and storage permission are in place and the files exist before the activity
     * is launched, so the audio fragment's first load sees both albums.
     */
    @Before public void setUp() throws Exception {
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        rock = new File(root, "Rock");
        jazz = new File(root, "Jazz");
        rock.mkdirs();
        jazz.mkdirs();
        // Ten Rock files of 32000 bytes give 320000 bytes, and the two Jazz files of 160000 give
        // another 320000, so the storage total checked later is 640000 bytes.
        for (int i = 0; i < 10; i++) write(new File(rock, "rock" + i + ".mp3"), 32000);
        write(new File(jazz, "blue.mp3"), 160000);
        write(new File(jazz, "green.mp3"), 160000);
        // two days old: the date chips tell the two Jazz songs apart
        new File(jazz, "blue.mp3").setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        MediaPlayerHost.install();
        // The ads singleton outlives a test (with a load left unanswered): made afresh, as in a new process.
        java.lang.reflect.Field ads = AdvertiseHandler.class.getDeclaredField("sInstance");
        ads.setAccessible(true);
        ads.set(null, null);
        // Called right after the field is cleared, so the instance that tests read later is one
        // created within this test.
        AdvertiseHandler.getInstance(RuntimeEnvironment.getApplication());
        // Fixes the app language before launch so the activities start in the same locale every
        // run.
        PreferencesUtils.setLang(RuntimeEnvironment.getApplication(), "en");
        // Follows the launcher intent through to the activity it ends on; the cast holds only if
        // that is MainActivity.
        main = (MainActivity) Launch.follow(Launch.launcherIntent()).get();
        // The passTime after the switch lets the fragment's load of albums finish before any test
        // reads the list.
        main.OnFragmentChange(5, "audio_fragment");
        Launch.passTime(1000);
    }

    /**
     * Writes zero bytes; only the length matters, for the size chips and the storage total.
     */
    static void write(File f, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
    }

    /**
     * Each round sleeps 80 ms of real time for background threads and moves the looper 250 ms, for
     * at most 100 rounds (about 8 s real, 25 s simulated). A condition still false after that
     * fails the final assertion.
     */
    static void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            Thread.sleep(80);
            Launch.passTime(250);
        }
        assertTrue(done.call());
    }

    /** "name:count" of each album row shown. */
    List<String> albums() {
        // Laying the list out binds its rows, so the children exist to be read.
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.album_name)).getText() + ":" + ((TextView) row.findViewById(R.id.image_count)).getText());
        }
        // Sorted, so callers compare contents without depending on the list's current sort; tests
        // that check order read child 0 instead.
        out.sort(null);
        return out;
    }

    /**
     * Clicks the row whose album name matches, then reads the intent the main activity started for
     * result; Robolectric does not start it, so the activity is built and set up from that intent.
     * If no row matches, nothing is recorded and the test fails on the null result.
     */
    MusicListActivity openAlbum(String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.album_name)).getText().toString().equals(name)) row.performClick();
        }
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MusicListActivity.class.getName(), next.intent.getComponent().getClassName());
        // The song list is laid out so songs() and fileRow find bound rows.
        MusicListActivity a = Robolectric.buildActivity(MusicListActivity.class, next.intent).setup().get();
        layout(a.findViewById(R.id.imageListView));
        return a;
    }

    /**
     * Titles from the song list, sorted so the check ignores the current sort order.
     */
    static List<String> songs(MusicListActivity a) {
        List<String> out = fileNames(a.findViewById(R.id.imageListView));
        out.sort(null);
        return out;
    }

    /**
     * The long click selects the row; tests then use the hidden_* action views that act on the
     * selection.
     */
    static void select(MusicListActivity a, String title) {
        fileRow(a.findViewById(R.id.imageListView), title).performLongClick();
    }

    @Test public void albumsListedWithSongCounts() throws Exception {
        assertEquals(List.of("Jazz:2", "Rock:10"), albums());
        // the start-up interstitial got no fill and its flow ended
        assertFalse(AdvertiseHandler.getInstance(main).isAppStartUpAdsEnabled);
        // Header size must equal the formatted sum of every written file: 10 × 32000 + 2 × 160000
        // = 640000 bytes.
        assertEquals(android.text.format.Formatter.formatShortFileSize(main, 10 * 32000 + 2 * 160000), ((TextView) main.findViewById(R.id.storageSize)).getText().toString());
    }

    /**
     * With the TenSong chip applied only Jazz, with two songs, stays; pressing back clears the
     * filter and both albums return.
     */
    @Test public void songCountFilterNarrowsAlbums() throws Exception {
        android.app.Dialog sheet = filterSheet();
        sheet.findViewById(R.id.TenSong).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(List.of("Jazz:2"), albums());
        main.onBackPressed();
        assertEquals(List.of("Jazz:2", "Rock:10"), albums());
    }

    /**
     * Sends the filter item straight to the fragment rather than through an options menu; the
     * sheet it opens is the latest dialog.
     */
    android.app.Dialog filterSheet() {
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(
                new org.robolectric.fakes.RoboMenuItem(R.id.menu_filter));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Count, then size, then count again: the result Rock:10 shows the last count chip applying to
     * all albums, not to what the size chip left.
     */
    @Test public void countChipAfterASizeChipStartsFromAllAlbums() throws Exception {
        android.app.Dialog sheet = filterSheet();
        sheet.findViewById(R.id.TenSong).performClick();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.TenToHSong).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(List.of("Rock:10"), albums());
    }

    /**
     * gt100Size matches no album, which hides the list. Reset must show the list again, hide the
     * empty view and restore the exact size text read before filtering; OK and back then keep both
     * albums.
     */
    @Test public void resetOrBackAfterAnEmptyFilterShowsTheAlbums() throws Exception {
        TextView size = main.findViewById(R.id.storageSize);
        String all = size.getText().toString();
        android.app.Dialog sheet = filterSheet();
        sheet.findViewById(R.id.gt100Size).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.folderListView).getVisibility());
        // Each filterSheet call opens a new sheet, so the reset is clicked on a fresh dialog.
        filterSheet().findViewById(R.id.restLayout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.folderListView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.noMediaLayout).getVisibility());
        assertEquals(View.VISIBLE, size.getVisibility());
        assertEquals(all, size.getText().toString());
        filterSheet().findViewById(R.id.okLayout).performClick();
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.folderListView).getVisibility());
        assertEquals(List.of("Jazz:2", "Rock:10"), albums());
    }

    /**
     * Each round reopens the view sheet and picks one name sort; the first row must be Rock for
     * descending and Jazz for ascending, so both albums have to remain after the oneMSize filter.
     */
    @Test public void sortWhileFilteredOrdersTheShownAlbums() throws Exception {
        android.app.Dialog sheet = filterSheet();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        RecyclerView list = main.findViewById(R.id.folderListView);
        for (int sort : new int[]{R.id.desName, R.id.ascName}) {
            main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(
                    new org.robolectric.fakes.RoboMenuItem(R.id.menu_view));
            ShadowDialog.getLatestDialog().findViewById(sort).performClick();
            layout(list);
            assertEquals(sort == R.id.desName ? "Rock" : "Jazz", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
        }
    }

    /**
     * Without a filter, descending name order puts Rock first and ascending puts Jazz first.
     */
    @Test public void sortByName() throws Exception {
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(
                new org.robolectric.fakes.RoboMenuItem(R.id.menu_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.desName).performClick();
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        assertEquals("Rock", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
        main.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(
                new org.robolectric.fakes.RoboMenuItem(R.id.menu_view));
        ShadowDialog.getLatestDialog().findViewById(R.id.ascName).performClick();
        layout(list);
        assertEquals("Jazz", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
    }

    @Test public void albumOpensWithItsSongs() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        // Titles are shown without the .mp3 extension.
        assertEquals(List.of("blue", "green"), songs(a));
        assertEquals("Jazz", ((TextView) a.findViewById(R.id.albumLable)).getText().toString());
    }

    /**
     * blue is two days old and green is new. Today, then a size chip, then ThreeDays still shows
     * both songs, so the last date chip starts from the whole album.
     */
    @Test public void songDateChipAfterASizeChipStartsFromTheWholeAlbum() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        a.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.Today).performClick();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.ThreeDays).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(List.of("blue", "green"), songs(a));
    }

    /**
     * fileNames is read unsorted here, since the order itself is what the sort must change: green
     * before blue descending, blue before green ascending.
     */
    @Test public void sortWhileFilteredOrdersTheShownSongs() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        a.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        for (int sort : new int[]{R.id.desName, R.id.ascName}) {
            a.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_sort_by));
            ShadowDialog.getLatestDialog().findViewById(sort).performClick();
            assertEquals(sort == R.id.desName ? List.of("green", "blue") : List.of("blue", "green"), fileNames(a.findViewById(R.id.imageListView)));
        }
    }

    /**
     * The name is typed without an extension and the file becomes navy.mp3; the refreshed list
     * shows that row as navy.mp3 while green keeps its bare title.
     */
    @Test public void renameSong() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        select(a, "blue");
        a.findViewById(R.id.hidden_more).performClick();
        a.findViewById(R.id.renameLayout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText("navy");
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(new File(jazz, "navy.mp3").exists());
        assertFalse(new File(jazz, "blue.mp3").exists());
        assertEquals(List.of("green", "navy.mp3"), songs(a));
    }

    /**
     * Typing the extension as well must still give navy.mp3 on disk.
     */
    @Test public void renameTypedWithExtensionKeepsOne() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        select(a, "blue");
        a.findViewById(R.id.hidden_more).performClick();
        a.findViewById(R.id.renameLayout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText("navy.mp3");
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(new File(jazz, "navy.mp3").exists());
    }

    /**
     * Pasting a song into its own folder must report success and leave the file at its full 160000
     * bytes.
     */
    @Test public void copySongIntoItsOwnFolderKeepsIt() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        select(a, "blue");
        a.findViewById(R.id.hidden_copy).performClick();
        pasteInto(a, jazz);
        runUntil(() -> a.getString(R.string.copy_successfully).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(160000, new File(jazz, "blue.mp3").length());
    }

    /**
     * Waits for the copy at the destination, then runs the started services and passes time so the
     * source removal and the list refresh happen before the checks.
     */
    @Test public void moveSongToAnotherFolder() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        select(a, "blue");
        a.findViewById(R.id.hidden_move).performClick();
        pasteInto(a, rock);
        runUntil(() -> new File(rock, "blue.mp3").exists());
        Launch.runStartedServices();
        Launch.passTime(1500);
        assertFalse(new File(jazz, "blue.mp3").exists());
        assertEquals(List.of("green"), songs(a));
    }

    /**
     * First delete goes to the recycle bin folder. The second clicks selectRecycleBin before
     * deleting, and the file is gone with no waiting; with no songs left the activity finishes.
     */
    @Test public void deleteToRecycleBinAndForGood() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        select(a, "blue");
        a.findViewById(R.id.hidden_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        runUntil(() -> !new File(jazz, "blue.mp3").exists());
        Launch.passTime(500);
        assertTrue(new File(Utils.RECYCLE_BIN_PATH, "blue.mp3").exists());
        assertEquals(List.of("green"), songs(a));

        select(a, "green");
        a.findViewById(R.id.hidden_delete).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.selectRecycleBin).performClick();
        sheet.findViewById(R.id.actionDelete).performClick();
        assertFalse(new File(jazz, "green.mp3").exists());
        assertTrue(a.isFinishing());
    }

    /**
     * Plays the first row's song: after 2 s the position reads 0:01 or 0:02 against a 0:10 total.
     * While paused the position stays put for 2 s; next changes the title, previous restores it,
     * and 11 s more, past the 10 s length, moves playback on to the second song.
     */
    @Test public void playerPlaysPausesAndMovesOn() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        RecyclerView list = a.findViewById(R.id.imageListView);
        View first = list.getChildAt(0);
        String title = ((TextView) first.findViewById(R.id.file_name)).getText().toString();
        first.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        ActivityController<SongPlayActivity> c = Robolectric.buildActivity(SongPlayActivity.class, play).setup();
        SongPlayActivity p = c.get();
        TextView name = p.findViewById(R.id.txtSongName);
        assertEquals(title, name.getText().toString());
        Launch.passTime(2000);
        assertEquals("0:10", ((TextView) p.findViewById(R.id.txt_total_duration)).getText().toString());
        // Either second is accepted, because 2000 ms of looper time can land the position on
        // either side of the boundary.
        assertTrue(((TextView) p.findViewById(R.id.txt_current_duration)).getText().toString().matches("0:0[12]"));
        p.findViewById(R.id.ic_play_pause).performClick();
        Launch.passTime(500);
        String at = ((TextView) p.findViewById(R.id.txt_current_duration)).getText().toString();
        Launch.passTime(2000);
        assertEquals(at, ((TextView) p.findViewById(R.id.txt_current_duration)).getText().toString());
        p.findViewById(R.id.ic_next).performClick();
        String second = name.getText().toString();
        assertNotEquals(title, second);
        Launch.passTime(2000);
        assertTrue(((TextView) p.findViewById(R.id.txt_current_duration)).getText().toString().matches("0:0[12]"));
        p.findViewById(R.id.ic_previous).performClick();
        assertEquals(title, name.getText().toString());
        Launch.passTime(11000);
        assertEquals(second, name.getText().toString());
    }

    /**
     * After 2 s, previous on the first song is clicked; 0.5 s later the position must read 0:02 or
     * 0:03, so playback went on from where it was.
     */
    @Test public void previousOnTheFirstSongKeepsItPlaying() throws Exception {
        MusicListActivity a = openAlbum("Jazz");
        ((RecyclerView) a.findViewById(R.id.imageListView)).getChildAt(0).performClick();
        SongPlayActivity p = Robolectric.buildActivity(SongPlayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        Launch.passTime(2000);
        p.findViewById(R.id.ic_previous).performClick();
        Launch.passTime(500);
        assertTrue(((TextView) p.findViewById(R.id.txt_current_duration)).getText().toString().matches("0:0[23]"));
    }
}
