/*
 * Robolectric tests for the image screens: the album list reached from the home screen's Images
 * tile, one album's grid with its filter, sort, rename, copy, move and bin actions, and the
 * full-screen viewer. setUp writes five files with set sizes and modification times into two
 * folders, passes through the splash screen and MainActivity, opens the Images tile and waits
 * until albums are listed. The helpers read album rows and grid names back from laid-out lists,
 * open an album by building its activity from the intent MainActivity started, and make a long
 * press from real touch events. Viewer tests build FullImageViewActivity from the intent the grid
 * started, and the album controller is kept in a field so a test can pause and resume the grid
 * around the viewer.
 */
package com.manager.filemanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.manager.filemanager.Fragments.GalleryFragment.ImageAlbumFragment;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.FullImageViewActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import static com.manager.filemanager.Screens.fileNames;
import static com.manager.filemanager.Screens.fileRow;
import static com.manager.filemanager.Screens.layout;
import static com.manager.filemanager.Screens.pasteInto;
import static com.manager.filemanager.Screens.runUntil;
import static com.manager.filemanager.Screens.tapRow;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J11: image albums (route 4), an album's grid with its actions, and the full-screen viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ImagesTest {
    /**
     * The storage root and the two album folders written in setUp; tests check the files on disk
     * through them after each action.
     */
    File root, camera, pictures;
    MainActivity main;
    /**
     * Controller of the album last opened by openAlbum, kept so a test can drive the grid's
     * lifecycle while the viewer is in front.
     */
    ActivityController<AlbumImageViewActivity> album;

    @Before public void setUp() throws Exception {
        Launch.readyNativeGraphics();
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        camera = new File(root, "DCIM/Camera");
        pictures = new File(root, "Pictures");
        camera.mkdirs();
        pictures.mkdirs();
        // The times are a second apart, so Camera's newest-first order is city (now - 1 s), alps
        // (now - 2 s), beach (now - 3 s), the default order albumOpensSortedAsChosen expects.
        long now = System.currentTimeMillis();
        // Camera gets 200,000 + 2,000,000 + 50,000 bytes and Pictures 10,000 + 20,000, 2,280,000
        // in all, the total the albums screen shows; alps is the only file of a million bytes or
        // more, which the size filters below rely on.
        write(new File(camera, "beach.jpg"), 200_000, now - 3_000);
        write(new File(camera, "alps.jpg"), 2_000_000, now - 2_000);
        write(new File(camera, "city.jpg"), 50_000, now - 1_000);
        write(new File(pictures, "cat.png"), 10_000, now);
        write(new File(pictures, "dog.png"), 20_000, now);
        // The splash screen runs and 500 ms pass before MainActivity is built; services it started
        // are then run and 250 ms more pass so the home tiles are in place.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launch.runStartedServices();
        Launch.passTime(250);
        // the home screen's Images tile (route 4 "gallary_fragment")
        RecyclerView tiles = main.findViewById(R.id.rvMenuList);
        // Laid out so the tile rows exist as children before they are searched by their tags.
        layout(tiles);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i).findViewById(R.id.gallery_layout);
            if (main.getString(R.string.title_images).equals(tile.getTag())) tile.performClick();
        }
        Launch.passTime(250);
        // The action bar title shows that the Images screen has replaced home.
        assertEquals(main.getString(R.string.title_images), main.getSupportActionBar().getTitle().toString());
        // Albums are listed some time after the screen opens, so the test polls until the list has
        // rows.
        runUntil(() -> !albums().isEmpty());
    }

    /** A real PNG of w x h pixels (the viewer decodes it). */
    static void writePng(File f, int w, int h) throws Exception {
        // A new TYPE_INT_RGB image has only zero pixels, so this writes an all-black picture
        // through Java's ImageIO rather than Android's codecs.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
    }

    static void write(File f, int size, long modified) throws Exception {
        // Only the length matters for the tests: size bytes, all zero.
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[size]); }
        // Set after the stream is closed, since writing would update the time again.
        f.setLastModified(modified);
    }

    /** "name:count" of each album row shown, sorted. */
    List<String> albums() {
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each entry joins the album name and the count text with a colon, e.g. Camera:3.
            out.add(((TextView) row.findViewById(R.id.album_name)).getText() + ":" + ((TextView) row.findViewById(R.id.image_count)).getText());
        }
        // A null comparator sorts in natural string order, so the result doesn't depend on the
        // screen's own sort.
        out.sort(null);
        return out;
    }

    /**
     * Clicks the row whose name equals name, then builds AlbumImageViewActivity itself from the
     * intent MainActivity started for a result, since Robolectric doesn't launch it.
     */
    AlbumImageViewActivity openAlbum(String name) throws Exception {
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.album_name)).getText().toString().equals(name)) row.performClick();
        }
        // If no row matched, next is null and reading next.intent throws.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        album = Robolectric.buildActivity(AlbumImageViewActivity.class, next.intent).setup();
        return album.get();
    }

    /** The image names in the grid, in the order shown. */
    static List<String> images(AlbumImageViewActivity a) {
        // Names come without their extension, e.g. city for city.jpg, and in display order, so
        // tests compare against lists such as city, alps, beach.
        return fileNames(a.findViewById(R.id.imageListView));
    }

    static View cell(AlbumImageViewActivity a, String name) {
        // The grid row showing name, as fileRow matches it; tests click or long-click it directly.
        return fileRow(a.findViewById(R.id.imageListView), name);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void holdAndLift(RecyclerView list, View row) throws Exception {
        // The touch lands 10 pixels inside the row's top-left corner, in the list's coordinates.
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Fake time runs past the long-press timeout by 250 ms before the lift, so the list sees a
        // long press and not a tap.
        Launch.passTime(android.view.ViewConfiguration.getLongPressTimeout() + 250);
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs work posted by the lift before the caller checks the screen.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test public void albumsListedWithCounts() throws Exception {
        // Counts are per folder, three in Camera and two in Pictures, and the size text is the
        // 2,280,000 bytes of all five files as Android's Formatter shows short sizes.
        assertEquals(List.of("Camera:3", "Pictures:2"), albums());
        assertEquals(android.text.format.Formatter.formatShortFileSize(main, 2_280_000),
                ((TextView) main.findViewById(R.id.storageSize)).getText().toString());
    }

    @Test public void albumFilterAndBack() throws Exception {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.OneToTenSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        // The OneToTenSize choice keeps only Camera; back then clears the filter but stays on the
        // albums screen.
        assertEquals(List.of("Camera:3"), albums());
        main.onBackPressed();
        assertEquals(List.of("Camera:3", "Pictures:2"), albums());
    }

    /** Reset after a filter that matched nothing shows the albums again. */
    @Test public void albumFilterResetShowsTheAlbums() throws Exception {
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.gt100Size).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        // gt100Size matches no album, so the list view is hidden rather than left empty.
        assertEquals(View.GONE, main.findViewById(R.id.folderListView).getVisibility());
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_filter));
        // restLayout in a freshly opened filter sheet must restore the list's visibility as well
        // as its rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.restLayout).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.folderListView).getVisibility());
        assertEquals(List.of("Camera:3", "Pictures:2"), albums());
    }

    @Test public void albumViewSortAndSearch() throws Exception {
        ImageAlbumFragment f = (ImageAlbumFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
        // desName sorts by name descending, putting Pictures first.
        ShadowDialog.getLatestDialog().findViewById(R.id.desName).performClick();
        RecyclerView list = main.findViewById(R.id.folderListView);
        layout(list);
        assertEquals("Pictures", ((TextView) list.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
        f.onOptionsItemSelected(new RoboMenuItem(R.id.menu_view));
        // After switching to smallListLayout albums() must still find both rows.
        ShadowDialog.getLatestDialog().findViewById(R.id.smallListLayout).performClick();
        assertEquals(List.of("Camera:3", "Pictures:2"), albums());
        // The lowercase query pict matches Pictures, so the search ignores case; 250 ms pass
        // before the list is read.
        f.onQueryTextChange("pict");
        Launch.passTime(250);
        assertEquals(List.of("Pictures:2"), albums());
    }

    @Test public void albumOpensSortedAsChosen() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        assertEquals("Camera", ((TextView) a.findViewById(R.id.albumLable)).getText().toString());
        // The grid opens newest first, by setUp's times.
        assertEquals(List.of("city", "alps", "beach"), images(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.ascName).performClick();
        // Name ascending gives alps, beach, city.
        assertEquals(List.of("alps", "beach", "city"), images(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.desSize).performClick();
        // Size descending gives alps (2,000,000), beach (200,000), city (50,000), which happens to
        // equal name order.
        assertEquals(List.of("alps", "beach", "city"), images(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.ascSize).performClick();
        // Size ascending reverses it: city, beach, alps.
        assertEquals(List.of("city", "beach", "alps"), images(a));
    }

    @Test public void filterNarrowsImages() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        // oneMSize keeps the two files under a million bytes, beach and city; they are sorted
        // before comparison since only the set is checked.
        sheet.findViewById(R.id.okLayout).performClick();
        List<String> shown = images(a);
        shown.sort(null);
        assertEquals(List.of("beach", "city"), shown);
        a.onBackPressed();
        // Back clears the filter and all three images return.
        assertEquals(3, images(a).size());
    }

    @Test public void sizeChipAfterADateChipStartsFromTheWholeAlbum() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.Today).performClick();
        sheet.findViewById(R.id.OneToTenSize).performClick();
        // oneMSize, then Today, then OneToTenSize before OK must leave only alps: the last size
        // choice filters the whole album, not the beach and city left by the earlier choice, which
        // would leave nothing.
        sheet.findViewById(R.id.okLayout).performClick();
        assertEquals(List.of("alps"), images(a));
    }

    @Test public void sortWhileFilteredOrdersTheShownImages() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.oneMSize).performClick();
        sheet.findViewById(R.id.okLayout).performClick();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        // Sorting while filtered orders only the two shown images, beach and city, and never
        // brings back alps.
        ShadowDialog.getLatestDialog().findViewById(R.id.ascName).performClick();
        assertEquals(List.of("beach", "city"), images(a));
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
        ShadowDialog.getLatestDialog().findViewById(R.id.desName).performClick();
        assertEquals(List.of("city", "beach"), images(a));
    }

    @Test public void renameChangesTheFile() throws Exception {
        AlbumImageViewActivity a = openAlbum("Pictures");
        // holdAndLift selects cat by real touch; the title 1 / 2 counts one selected of the
        // album's two images.
        holdAndLift(a.findViewById(R.id.imageListView), cell(a, "cat"));
        assertEquals("1 / 2", ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        a.findViewById(R.id.hidden_more).performClick();
        a.findViewById(R.id.renameLayout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // The field starts with the full name cat.png, and entering kitten without an extension
        // must still give kitten.png.
        assertEquals("cat.png", ((EditText) d.findViewById(R.id.edt_rename)).getText().toString());
        ((EditText) d.findViewById(R.id.edt_rename)).setText("kitten");
        d.findViewById(R.id.dialog_ok).performClick();
        assertTrue(new File(pictures, "kitten.png").exists());
        assertFalse(new File(pictures, "cat.png").exists());
    }

    @Test public void renameOntoAnotherFileKeepsBoth() throws Exception {
        AlbumImageViewActivity a = openAlbum("Pictures");
        // performLongClick selects the cell without the touch path.
        cell(a, "cat").performLongClick();
        a.findViewById(R.id.hidden_more).performClick();
        a.findViewById(R.id.renameLayout).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText("dog");
        // dog is already taken, so both files must stay as they were, each with its own size.
        d.findViewById(R.id.dialog_ok).performClick();
        assertEquals(10_000, new File(pictures, "cat.png").length());
        assertEquals(20_000, new File(pictures, "dog.png").length());
    }

    /** Copying an image into its own folder leaves it whole. */
    @Test public void copyIntoItsOwnFolderKeepsTheFile() throws Exception {
        AlbumImageViewActivity a = openAlbum("Pictures");
        cell(a, "cat").performLongClick();
        a.findViewById(R.id.hidden_copy).performClick();
        // Pasting into pictures, the image's own folder; the test waits until a service has been
        // asked to start, then checks cat.png still holds all 10,000 bytes.
        pasteInto(a, pictures);
        runUntil(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        assertEquals(10_000, new File(pictures, "cat.png").length());
    }

    @Test public void moveToAFolderPicked() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        cell(a, "beach").performLongClick();
        a.findViewById(R.id.hidden_move).performClick();
        pasteInto(a, pictures);
        // The test waits for beach.jpg in pictures, then runs the started service and lets 1.5 s
        // pass so the source is gone and the grid shows the remaining two.
        runUntil(() -> new File(pictures, "beach.jpg").exists());
        Launch.runStartedServices();
        Launch.passTime(1500);
        assertFalse(new File(camera, "beach.jpg").exists());
        List<String> shown = images(a);
        shown.sort(null);
        assertEquals(List.of("alps", "city"), shown);
    }

    @Test public void deleteToRecycleBinKeepsOrigin() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        cell(a, "city").performLongClick();
        a.findViewById(R.id.hidden_delete).performClick();
        // Confirming the delete in its dialog moves the file, so the test polls until city.jpg has
        // left camera.
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        runUntil(() -> !new File(camera, "city.jpg").exists());
        Launch.passTime(500);
        File binned = new File(Utils.RECYCLE_BIN_PATH, "city.jpg");
        assertTrue(binned.exists());
        // The recycle_bin_data preference holds a JSON map from the binned name to the file's
        // original absolute path.
        JSONObject map = new JSONObject((String) PreferencesUtils.getValueFromPreference(a, String.class, "recycle_bin_data", "{}"));
        assertEquals(new File(camera, "city.jpg").getAbsolutePath(), map.getString("city.jpg"));
        assertEquals(2, images(a).size());
    }

    /** After a copy the album is rescanned: a later move to the bin still leaves the grid. */
    @Test public void binAfterCopyLeavesTheGrid() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        cell(a, "beach").performLongClick();
        a.findViewById(R.id.hidden_copy).performClick();
        pasteInto(a, pictures);
        runUntil(() -> shadowOf(main.getApplication()).peekNextStartedService() != null);
        // The copy's service runs and two seconds pass so the album is rescanned before the
        // delete.
        Launch.runStartedServices();
        Launch.passTime(2000);
        cell(a, "city").performLongClick();
        a.findViewById(R.id.hidden_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.actionDelete).performClick();
        runUntil(() -> !new File(camera, "city.jpg").exists());
        Launch.passTime(500);
        // The two remaining Camera images, newest first: alps (now - 2 s) before beach (now - 3
        // s).
        assertEquals(List.of("alps", "beach"), images(a));
    }

    @Test public void fullViewOpensAtTappedImage() throws Exception {
        AlbumImageViewActivity a = openAlbum("Camera");
        // alps is second in newest-first order, so the viewer must start at position 1.
        cell(a, "alps").performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(FullImageViewActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("extra_position", -1));
        FullImageViewActivity v = Robolectric.buildActivity(FullImageViewActivity.class, full).setup().get();
        assertEquals(1, ((ViewPager) v.findViewById(R.id.full_imageview_viewpager)).getCurrentItem());
        // The pager opens at page 1 and the title carries the full file name.
        assertEquals("alps.jpg", v.getSupportActionBar().getTitle().toString());
        // Constants.fullview must be set once the viewer is built.
        assertTrue(Constants.fullview);
    }

    /** The viewer under native graphics (as the start command runs) draws the picture, a red PNG. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullViewDrawsThePicture() throws Exception {
        // A 40 x 20 image filled red replaces cat.png before the album is opened.
        java.awt.image.BufferedImage red = new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = red.createGraphics();
        g.setColor(java.awt.Color.RED);
        g.fillRect(0, 0, 40, 20);
        javax.imageio.ImageIO.write(red, "png", new File(pictures, "cat.png"));
        AlbumImageViewActivity a = openAlbum("Pictures");
        cell(a, "cat").performClick();
        FullImageViewActivity v = Robolectric.buildActivity(FullImageViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewPager pager = v.findViewById(R.id.full_imageview_viewpager);
        View decor = v.getWindow().getDecorView();
        layout(decor);
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView page =
                pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.img_full_imageview);
        // at gets the page's top-left in window coordinates, so adding half the page's size gives
        // its centre pixel in shot.
        int[] at = new int[2];
        page.getLocationInWindow(at);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // the page decodes its tiles when drawn; its middle shows the picture's red
        runUntil(() -> {
            // Each poll redraws the whole window into shot until the centre pixel is red.
            decor.draw(new Canvas(shot));
            return shot.getPixel(at[0] + page.getWidth() / 2, at[1] + page.getHeight() / 2) == Color.RED;
        });
    }

    @Test public void fullViewRotatesAndDeletes() throws Exception {
        // A decodable 40 x 20 PNG replaces cat.png so the page has a real source width and height
        // to check.
        writePng(new File(pictures, "cat.png"), 40, 20);
        AlbumImageViewActivity a = openAlbum("Pictures");
        cell(a, "cat").performClick();
        // The grid is paused and stopped, as when the viewer covers it, so its later restart shows
        // how it takes a delete made in the viewer.
        album.pause().stop();
        FullImageViewActivity v = Robolectric.buildActivity(FullImageViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ViewPager pager = v.findViewById(R.id.full_imageview_viewpager);
        layout(v.getWindow().getDecorView());
        com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView page =
                pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.img_full_imageview);
        // getSWidth is the source width once the page has decoded it; a quarter turn swaps 40 x 20
        // to 20 x 40.
        runUntil(() -> page.getSWidth() == 40);
        v.findViewById(R.id.rotateLayout).performClick();
        runUntil(() -> page.getSWidth() == 20 && page.getSHeight() == 40);

        v.findViewById(R.id.deleteLayout).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.passTime(250);
        assertFalse(new File(pictures, "cat.png").exists());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("dog.png", v.getSupportActionBar().getTitle().toString());
        assertTrue(Constants.delete);
        // Constants.delete is set by the viewer's delete and must be cleared when the grid
        // resumes, which then lists only dog.
        album.restart().resume();
        assertFalse(Constants.delete);
        assertEquals(List.of("dog"), images(a));
    }
}
