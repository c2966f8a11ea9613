/*
 * Robolectric tests of the document and file list pages. setUp builds a small storage tree, with a
 * PDF and a ZIP in Download and a DOCX, a TXT and an 11 MiB MKV in the root, clears the ad handler
 * singleton, then starts the splash screen and MainActivity. route switches the container to a
 * list page by code and waits for its progress bar to go; names reads the file name at every
 * adapter position; touch sends a raw tap or long press. Each test then selects, filters, extracts
 * or opens files and checks the shown names, the multi-select data or what is left on disk.
 */
package com.manager.filemanager;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.manager.filemanager.Adapters.SearchAdapter;
import com.manager.filemanager.Fragments.DialogDirectory.InternalStorageDialogTabFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllDocumentFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeDocFragment;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeFragment;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J14: the document tabs (route 7), the download (1), compression (13), large files (15) and recent files (16) lists. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DocumentsTest {
    /**
     * Set in setUp for every test: the storage root, its Download and Out folders, and the five
     * test files.
     */
    File root, download, out, pdf, docx, txt, zip, big;
    MainActivity main;

    @Before public void setUp() throws Exception {
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        // as on a device, the public folders (Download) are in the storage root
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        // Resolved after the public directory override, so this is root/Download.
        download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        out = new File(root, "Out");
        download.mkdirs();
        out.mkdirs();
        // Lists are checked by name, folder, size and date; the texts are only a few bytes each.
        pdf = write(new File(download, "report.pdf"), "%PDF");
        docx = write(new File(root, "letter.docx"), "docx");
        txt = write(new File(root, "notes.txt"), "notes");
        zip = new File(download, "two.zip");
        // A real archive with two entries, a.txt and b.txt, each holding its own name, for the
        // extract test.
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"a.txt", "b.txt"}) {
                z.putNextEntry(new ZipEntry(name));
                z.write(name.getBytes());
                z.closeEntry();
            }
        }
        big = new File(root, "movie.mkv");
        // setLength gives an 11 * 1024 * 1024 = 11534336 byte file without writing data, the one
        // large file in the tree.
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) { f.setLength(11L * 1024 * 1024); }
        // a fresh process: no ad handler left from another test (with its load still in flight)
        java.lang.reflect.Field ads = AdvertiseHandler.class.getDeclaredField("sInstance");
        ads.setAccessible(true);
        // With a static field the receiver argument is ignored, so set(null, null) clears the
        // singleton.
        ads.set(null, null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static File write(File f, String text) throws Exception {
        try (FileOutputStream o = new FileOutputStream(f)) { o.write(text.getBytes()); }
        return f;
    }

    AllFileTypeDocFragment route(int code) throws Exception {
        // OnFragmentChange puts the page for code into R.id.container under the tag doc_fragment;
        // the cast throws if that route shows a page of another class.
        main.OnFragmentChange(code, "doc_fragment");
        Launch.passTime(250);
        return loaded((AllFileTypeDocFragment) main.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** Lets time pass until the page's list is loaded (its progress bar gone). */
    static <T extends Fragment> T loaded(T page) throws Exception {
        // The progress bar turning GONE is taken as the end of loading; a page without
        // R.id.progressBar throws here.
        runUntil(() -> page.getView().findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return page;
    }

    static RecyclerView list(Fragment page) {
        RecyclerView rv = page.getView().findViewById(R.id.recycler_view_images_list);
        // 1800 px of height lays out every row of these short lists; names reads holders by
        // adapter position and gets null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv;
    }

    static List<String> names(Fragment page) {
        List<String> names = new ArrayList<>();
        RecyclerView rv = list(page);
        // Walks every adapter item, not only attached children, so names come back in adapter
        // order.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger on the row, lifted at once (tap) or after the long-press time. */
    static void touch(RecyclerView rv, View child, boolean longPress) throws Exception {
        // The row's centre, in the RecyclerView's coordinates.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 750 ms with the finger down make a long press; without the wait the lift is a tap.
        if (longPress) Launch.passTime(750);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Launch.passTime(500); // past the double-tap time, so the next touch is a tap of its own
    }

    /** Runs the services the app started and lets time pass until done (background threads get up to 20 s). */
    static void runUntil(Callable<Boolean> done) throws Exception {
        Launch.runStartedServices();
        // Each round lets 250 ms of virtual time pass, but the 20 s bound is real wall-clock time;
        // when it runs out the final assert fails the test.
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) Launch.passTime(250);
        assertTrue(done.call());
    }

    /** The folder picker the page shows (copy/move or extract): opens folder name, then presses paste/select. */
    static void pickFolder(Fragment page, String tag, String name) throws Exception {
        // tag names the dialog fragment, CopyPasteDialog or SelectExtractPathDialog; its first
        // child fragment holds the internal storage folder list.
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag(tag);
        Fragment internal = dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView folders = internal.getView().findViewById(R.id.fileList);
        folders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1000, 1800);
        int position = -1;
        // The position comes from the adapter's search list; with repeated names the last match
        // wins, and an absent name leaves -1, so row gets no holder and the touch fails.
        List<com.manager.filemanager.Model.InternalStorageFilesModel> found = ((SearchAdapter) folders.getAdapter()).getSearchList();
        for (int i = 0; i < found.size(); i++) if (found.get(i).getFileName().equals(name)) position = i;
        touch(folders, row(folders, position), false);
        // The tap must open the folder, checked through the static file manager's current
        // directory.
        assertTrue(InternalStorageDialogTabFragment.mFileMag.getCurrentDir().endsWith("/" + name));
        // dialog_paste confirms the folder; the 250 ms after let the copy, move or extract start.
        dialog.getView().findViewById(R.id.dialog_paste).performClick();
        Launch.passTime(250);
    }

    @Test public void eachTabListsItsTypeOnly() throws Exception {
        main.OnFragmentChange(7, "doc_fragment");
        Launch.passTime(1000);
        AllDocumentFragment docs = (AllDocumentFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ViewPager pager = docs.getView().findViewById(R.id.viewPager);
        // Expected names per tab, in list order: tab 0 all three documents, tab 1 the PDF, tab 2
        // the DOCX, tab 5 the TXT, tabs 3, 4 and 6 none; the ZIP and MKV appear in no tab.
        List<List<String>> expected = Arrays.asList(Arrays.asList("letter.docx", "notes.txt", "report.pdf"),
                Arrays.asList("report.pdf"), Arrays.asList("letter.docx"), Collections.<String>emptyList(),
                Collections.<String>emptyList(), Arrays.asList("notes.txt"), Collections.<String>emptyList());
        for (int tab = 0; tab < 7; tab++) {
            pager.setCurrentItem(tab);
            Launch.passTime(250);
            Fragment page = null;
            // The child with its user-visible hint set is taken as the shown tab; if several have
            // it, the last one wins.
            for (Fragment f : docs.getChildFragmentManager().getFragments()) if (f.getUserVisibleHint()) page = f;
            // Tabs 0 and 1 are AllFileTypeDocFragment pages, the rest AllFileTypeFragment pages.
            assertEquals(tab < 2 ? AllFileTypeDocFragment.class : AllFileTypeFragment.class, page.getClass());
            assertEquals("tab " + tab, expected.get(tab), names(loaded(page)));
        }
    }

    @Test public void zipExtractsHereAndIntoPickedFolder() throws Exception {
        // The start-up ad flag is switched on so the final assert can see that it was cleared.
        AdvertiseHandler.getInstance(main).isAppStartUpAdsEnabled = true;
        AllFileTypeDocFragment page = route(13);
        assertEquals(Arrays.asList("two.zip"), names(page));
        // A tap on the only row, two.zip, opens its options dialog.
        touch(list(page), row(list(page), 0), false);
        // extractHereLayout is clicked on the newest dialog, then extractLayout on whichever
        // dialog is newest after that; the archive must unpack into Download/two.
        ShadowDialog.getLatestDialog().findViewById(R.id.extractHereLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.extractLayout).performClick();
        runUntil(() -> new File(download, "two/a.txt").exists() && new File(download, "two/b.txt").exists());

        // Each pass extracts into Out through the folder picker and waits for b.txt in the folder
        // named for that pass.
        for (String extracted : new String[]{"two", "two(1)"}) {
            touch(list(page), row(list(page), 0), false);
            ShadowDialog.getLatestDialog().findViewById(R.id.extractLayout).performClick();
            Launch.passTime(500);
            pickFolder(page, "SelectExtractPathDialog", "Out");
            // the second time Out/two exists: take "rename" to two(1)
            if (extracted.equals("two(1)")) ShadowDialog.getLatestDialog().findViewById(R.id.renameView).performClick();
            runUntil(() -> new File(out, extracted + "/b.txt").exists());
        }
        // the start-up interstitial got no fill and the page went on
        assertFalse(AdvertiseHandler.getInstance(main).isAppStartUpAdsEnabled);
    }

    @Test public void selectedDocumentIsCopiedMovedAndDeleted() throws Exception {
        main.OnFragmentChange(7, "doc_fragment");
        Launch.passTime(1000);
        Fragment docs = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The first child of the document page is taken as the all-documents tab.
        AllFileTypeDocFragment all = loaded((AllFileTypeDocFragment) docs.getChildFragmentManager().getFragments().get(0));
        // files[i] and actions[i] pair up: report.pdf is copied, letter.docx moved and notes.txt
        // deleted.
        File[] files = {pdf, docx, txt};
        int[] actions = {R.id.hidden_copy, R.id.hidden_move, R.id.hidden_delete};
        for (int i = 0; i < 3; i++) {
            touch(list(all), row(list(all), names(all).indexOf(files[i].getName())), true);
            // The long press must select exactly that one path before the action is pressed.
            assertEquals(Arrays.asList(files[i].getPath()), all.imagesListAdapter.mMultiSelectData);
            all.getView().findViewById(actions[i]).performClick();
            Launch.passTime(500);
            // Delete asks for confirmation in an AlertDialog whose positive button is pressed;
            // copy and move open the folder picker instead, where Out is chosen.
            if (i == 2) ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            else pickFolder(all, "CopyPasteDialog", "Out");
        }
        // A copy keeps its source and a move removes it, so report.pdf is in both places,
        // letter.docx only in Out, and notes.txt is gone from the root.
        runUntil(() -> new File(out, "report.pdf").exists() && pdf.exists() && new File(out, "letter.docx").exists() && !docx.exists() && !txt.exists());
    }

    @Test public void largeFilesListHoldsOnlyTheLargeFile() throws Exception {
        // Of the test files only movie.mkv appears here.
        AllFileTypeDocFragment page = route(15);
        assertEquals(Arrays.asList("movie.mkv"), names(page));
        // size filter: 1-10 MB leaves nothing of 11 MB, Reset shows it again
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.OneToTenSize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okLayout).performClick();
        // noMediaLayout shown means the filter left no rows.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.noMediaLayout).getVisibility());
        shadowOf(main).clickMenuItem(R.id.menu_filter);
        ShadowDialog.getLatestDialog().findViewById(R.id.restLayout).performClick();
        assertEquals(Arrays.asList("movie.mkv"), names(page));
    }

    /** Chips of one row over the recent files: a new pick starts from the whole list, narrowed only by the other row. */
    @Test public void eachChipRowKeepsItsOwnPickOverAllFiles() throws Exception {
        // Two days old; the ThreeDays pick in the first pass keeps it in the list.
        docx.setLastModified(System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        AllFileTypeDocFragment page = route(16);
        // Each pass clicks two chips of one row and one of the other: the first ends on ThreeDays
        // with oneMSize and leaves the four small files, the second ends on Today with
        // TenTo100Size and leaves only the 11 MiB movie.
        int[][] picks = {{R.id.Today, R.id.oneMSize, R.id.ThreeDays}, {R.id.oneMSize, R.id.Today, R.id.TenTo100Size}};
        List<List<String>> shown = Arrays.asList(Arrays.asList("letter.docx", "notes.txt", "report.pdf", "two.zip"), Arrays.asList("movie.mkv"));
        for (int i = 0; i < picks.length; i++) {
            shadowOf(main).clickMenuItem(R.id.menu_filter);
            android.app.Dialog sheet = ShadowDialog.getLatestDialog();
            for (int chip : picks[i]) sheet.findViewById(chip).performClick();
            sheet.findViewById(R.id.okLayout).performClick();
            List<String> names = names(page);
            // Sorted before comparing, since only which files are shown is checked.
            Collections.sort(names);
            assertEquals(shown.get(i), names);
            shadowOf(main).clickMenuItem(R.id.menu_filter);
            // restLayout resets the filter so the next pass starts from the whole list.
            ShadowDialog.getLatestDialog().findViewById(R.id.restLayout).performClick();
        }
    }

    @Test public void secondLongPressEndsSelectionWithoutOpeningTheFile() throws Exception {
        AllFileTypeDocFragment page = route(1);
        touch(list(page), row(list(page), names(page).indexOf("report.pdf")), true);
        assertEquals(Arrays.asList(pdf.getPath()), page.imagesListAdapter.mMultiSelectData);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        touch(list(page), row(list(page), names(page).indexOf("report.pdf")), true);
        // The second long press on the selected row ends multi-select, and no activity is started
        // to open the PDF.
        assertFalse(page.imagesListAdapter.multi_select_flag);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test public void downloadAndRecentLists() throws Exception {
        // The download list holds only Download's two files, in this order; the recent list holds
        // all five test files, compared as a set.
        assertEquals(Arrays.asList("report.pdf", "two.zip"), names(route(1)));
        assertEquals(new HashSet<>(Arrays.asList("report.pdf", "two.zip", "letter.docx", "notes.txt", "movie.mkv")), new HashSet<>(names(route(16))));
    }
}
