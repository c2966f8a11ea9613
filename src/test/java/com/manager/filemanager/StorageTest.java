/*
 * Tests for the storage browser that MainActivity opens on route 11, plus direct checks of name
 * validation, CopyService.copy, zip extraction and FileManager sorting. setUp makes Docs holding
 * note.txt ("hello", 5 bytes) and an empty Target, shows the splash, starts MainActivity and
 * switches to route 11. UI steps go through tab() for the shown storage tab, row and rowAt to lay
 * out and find a row, and tap and context for touches and context menus. enterName fills the name
 * dialog, and chosen reads chooser intents. runUntil differs from Screens.runUntil by also running
 * the copy and delete services. SearchTest reuses the static helpers.
 */
package com.manager.filemanager;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Adapters.RecyclerViewTableRow;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.FileOperation.Operations;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.DialogDirectory.InternalStorageDialogTabFragment;
import com.manager.filemanager.Fragments.StorageFragment.InternalStorageTabFragment;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Services.CopyService;
import com.manager.filemanager.Services.DeleteService;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J9: the storage browser, reached through MainActivity's route 11 (the home screen's storage card). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StorageTest {
    /**
     * root is this test's external storage folder. docs and target sit directly under it, and note
     * is the single file that setUp writes.
     */
    File root, docs, target, note;
    MainActivity main;

    @Before public void setUp() throws Exception {
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        docs = new File(root, "Docs");
        target = new File(root, "Target");
        docs.mkdirs();
        target.mkdirs();
        // Its 5 bytes are what the zip and copy tests later check, as length 5 and as the text
        // "hello".
        note = write(new File(docs, "note.txt"), "hello");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.OnFragmentChange(11, "device_fragment");
        // Gives the storage fragment time to list the root before the first tap.
        Launch.passTime(500);
    }

    /**
     * FileProvider keeps the roots it read per authority in a static cache, while each Robolectric
     * test gets its own storage folder: forget them so later tests see their own folder.
     */
    @After public void forgetFileProviderRoots() throws Exception {
        forgetFileProviderRootsNow();
    }

    static void forgetFileProviderRootsNow() throws Exception {
        // Reads FileProvider's private static field by name, and throws NoSuchFieldException if
        // the class has no such field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The parent folder must already exist, because no folders are created here. Text is encoded
     * with the platform's default charset.
     */
    static File write(File f, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(text.getBytes()); }
        return f;
    }

    InternalStorageTabFragment tab() {
        Fragment storage = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The storage fragment can hold several child fragments. The visible storage tab is the
        // one whose user-visible hint is set.
        for (Fragment f : storage.getChildFragmentManager().getFragments()) {
            if (f instanceof InternalStorageTabFragment && f.getUserVisibleHint()) return (InternalStorageTabFragment) f;
        }
        throw new AssertionError("no storage tab shown");
    }

    static View rowAt(RecyclerView rv, int position) {
        // The layout is exact, 1080x1800. If the position is not among the laid-out rows,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1800);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(RecyclerView rv, String name) {
        // Position in the adapter's name list. A missing name fails with a readable message
        // instead of a null holder.
        int position = ((RecyclerViewTableRow) rv.getAdapter()).mDataSource.indexOf(name);
        assertTrue(name + " not listed", position >= 0);
        return rowAt(rv, position);
    }

    /** A finger tap on the row, as RecyclerTouchListener sees it. */
    static void tap(RecyclerView rv, View child) throws Exception {
        // Touches the middle of the row. DOWN and UP are 40 ms apart, far shorter than a long
        // press, so the listener sees a tap.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the tap's result, such as a new folder listing or a started chooser, take effect.
        Launch.passTime(500);
    }

    void open(String name) throws Exception {
        tap(tab().fileList, row(tab().fileList, name));
    }

    /** Long-presses the row and picks the context menu entry. */
    void context(String name, int itemId) throws Exception {
        row(tab().fileList, name).performLongClick();
        // The long press shows an AlertDialog whose list items are MenuItems. The entry is found
        // by menu id, not by position.
        ListView list = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // Clicks the first matching entry and returns. Without a match, the loop falls
                // through to fail.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                Launch.passTime(250);
                return;
            }
        }
        fail("no context entry " + itemId);
    }

    /** Types into the name dialog shown last and presses OK. */
    static Dialog enterName(String name) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edt_rename)).setText(name);
        d.findViewById(R.id.dialog_ok).performClick();
        Launch.passTime(250);
        // The dialog is returned so callers can check whether it stayed open after a refused name.
        return d;
    }

    /** The intent of the last chooser the activity started. */
    static Intent chosen(android.app.Activity a) {
        Intent chooser = null;
        // Drains every started activity and keeps the last chooser, so earlier chooser intents are
        // skipped.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        }
        assertNotNull(chooser);
        // The chooser wraps the real intent in EXTRA_INTENT, and that inner intent is what the
        // tests check.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Runs the copy and delete services the app started (the media scans it also starts are left
     * alone) and lets time pass until done says so.
     */
    static void runUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            Intent intent;
            // Each round drains the started services. Copy and delete intents each get a new
            // service, created and started with flags 0 and start id 1. Other intents are dropped.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = intent.getComponent().getClassName();
                if (name.equals(CopyService.class.getName())) Robolectric.buildService(CopyService.class, intent).create().startCommand(0, 1);
                if (name.equals(DeleteService.class.getName())) Robolectric.buildService(DeleteService.class, intent).create().startCommand(0, 1);
            }
            Launch.passTime(250);
        }
        // After 15 s of real time without done being true, the assertion fails.
        assertTrue("not done in time", done.call());
    }

    @Test public void browseFolderAndBack() throws Exception {
        open("Docs");
        assertEquals(docs.getPath(), tab().fileManager.getCurrentDir());
        assertEquals(Arrays.asList("note.txt"), tab().adapter.mDataSource);
        main.onBackPressed();
        // Back from Docs returns to the storage root, which still lists both folders.
        assertEquals(root.getPath(), tab().fileManager.getCurrentDir());
        assertTrue(tab().adapter.mDataSource.containsAll(Arrays.asList("Docs", "Target")));
        main.onBackPressed();
        Launch.passTime(250);
        // A second back at the root leaves the storage browser.
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StorageFragmentMain);
    }

    @Test public void openFileThroughFileProvider() throws Exception {
        open("Docs");
        open("note.txt");
        Intent view = chosen(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is shared through the app's FileProvider authority, which is why the root cache
        // is cleared after each test.
        assertEquals("com.manager.filemanager.provider", view.getData().getAuthority());
    }

    @Test public void createFolderAndFile() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_new_folder);
        // The folder is made on disk in the current folder, the root, and shows in the listing.
        enterName("Reports");
        assertTrue(new File(root, "Reports").isDirectory());
        assertTrue(tab().adapter.mDataSource.contains("Reports"));
        open("Reports");
        shadowOf(main).clickMenuItem(R.id.menu_new_file);
        // Inside Reports, the new file is made there and becomes the only entry.
        enterName("todo.txt");
        assertTrue(new File(root, "Reports/todo.txt").isFile());
        assertEquals(Arrays.asList("todo.txt"), tab().adapter.mDataSource);
    }

    @Test public void renameRefusesBadFirstCharacter() throws Exception {
        open("Docs");
        context("note.txt", R.id.context_rename);
        // A leading '#' is refused. The dialog stays open with an error on the field, and note.txt
        // is untouched.
        Dialog d = enterName("#draft.txt");
        assertTrue(d.isShowing());
        assertNotNull(((EditText) d.findViewById(R.id.edt_rename)).getError());
        assertTrue(note.exists());
        // A valid name is accepted by the same dialog. The file keeps its content under the new
        // name, the old name is gone, and the listing shows only the new one.
        enterName("draft.txt");
        assertFalse(d.isShowing());
        assertFalse(note.exists());
        assertEquals("hello", new String(Files.readAllBytes(new File(docs, "draft.txt").toPath())));
        assertEquals(Arrays.asList("draft.txt"), tab().adapter.mDataSource);
    }

    @Test public void copyToFolderPickedInDialog() throws Exception {
        open("Docs");
        // Selection mode shows the hidden action buttons, which hold copy.
        context("note.txt", R.id.context_select);
        assertEquals(View.VISIBLE, tab().handler.hidden_buttons.getVisibility());
        tab().handler.hidden_copy.performClick();
        Launch.passTime(500);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("CopyPasteDialog");
        Fragment internal = dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView folders = internal.getView().findViewById(R.id.fileList);
        // Row 1 of the picker's root list must be Target, and the current-directory assertion
        // below checks it.
        tap(folders, rowAt(folders, 1));
        assertEquals(target.getPath(), InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        dialog.getView().findViewById(R.id.dialog_paste).performClick();
        // Copying runs in CopyService, which runUntil starts and then waits for.
        runUntil(() -> new File(target, "note.txt").exists());
        // A copy leaves the source in place, and the selection bar is gone afterward.
        assertTrue(note.exists());
        assertEquals(View.GONE, tab().handler.hidden_buttons.getVisibility());
    }

    @Test public void moveWithPasteBar() throws Exception {
        open("Docs");
        context("note.txt", R.id.context_move);
        View pasteBar = main.findViewById(R.id.hidden_paste_layout);
        assertEquals(View.VISIBLE, pasteBar.getVisibility());
        // Back to the root while the paste bar stays up, so the move can target another folder.
        main.onBackPressed();
        open("Target");
        main.findViewById(R.id.pasteHere).performClick();
        // A move is complete only when the file is in Target and gone from Docs, so both
        // conditions are checked.
        runUntil(() -> new File(target, "note.txt").exists() && !note.exists());
        Launch.passTime(250);
        assertEquals(Arrays.asList("note.txt"), tab().adapter.mDataSource);
        assertEquals(View.GONE, pasteBar.getVisibility());
    }

    @Test public void deleteSelected() throws Exception {
        open("Docs");
        context("note.txt", R.id.context_select);
        tab().handler.hidden_delete.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the file to be gone and the listing to be empty, because the empty view
        // depends on the refreshed list.
        runUntil(() -> !note.exists() && tab().adapter.mDataSource.isEmpty());
        assertEquals(View.VISIBLE, tab().getView().findViewById(R.id.noMediaLayout).getVisibility());
    }

    @Test public void zipAndExtract() throws Exception {
        open("Docs");
        context("note.txt", R.id.context_select);
        tab().handler.hidden_zip.performClick();
        // Given "pack", the archive is named pack.zip.
        enterName("pack");
        runUntil(() -> tab().adapter.mDataSource.contains("pack.zip"));
        // Opening the zip fails with IOException until it is fully written, so the check returns
        // false and polls until note.txt's 5-byte entry is readable.
        runUntil(() -> {
            try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(docs, "pack.zip"))) {
                return zip.stream().anyMatch(e -> e.getName().endsWith("note.txt") && e.getSize() == 5);
            } catch (java.io.IOException notWrittenYet) {
                return false;
            }
        });
        // The source is deleted so the extracted file can only have come from the archive.
        note.delete();
        open("pack.zip");
        ShadowDialog.getLatestDialog().findViewById(R.id.extractLayout).performClick();
        // Extraction goes into a folder named after the archive, pack/.
        File extracted = new File(docs, "pack/note.txt");
        runUntil(() -> extracted.length() == 5);
        assertEquals("hello", new String(Files.readAllBytes(extracted.toPath())));
        // a second extract finds the folder and offers replace, rename or cancel
        open("pack.zip");
        ShadowDialog.getLatestDialog().findViewById(R.id.extractLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.renameView).performClick();
        // Choosing rename puts the second extraction in pack(1) beside the first.
        runUntil(() -> new File(docs, "pack(1)/note.txt").exists());
    }

    @Test public void detailsShareAndBookmark() throws Exception {
        open("Docs");
        context("note.txt", R.id.context_details);
        Dialog details = ShadowDialog.getLatestDialog();
        String message = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        // The details dialog's message names the folder and a size.
        assertTrue(message, message.contains("Location: " + docs.getPath()) && message.contains("Size: "));
        context("note.txt", R.id.context_share);
        Intent send = chosen(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        context("note.txt", R.id.context_select);
        tab().handler.hidden_more.performClick();
        tab().handler.hidden_add_favourite.performClick();
        assertEquals(Arrays.asList(note.getPath()), new BookmarkUtils(main).getBookmarkList());
        // Adding the bookmark records the file's full path and leaves multi-select mode.
        assertFalse(StorageFragmentMain.multi_select_flag);
    }

    @Test public void sortAndView() throws Exception {
        write(new File(docs, "big.txt"), "0123456789");
        write(new File(docs, "a.txt"), "1");
        new File(docs, "zfolder").mkdirs();
        open("Docs");
        // Default order puts folders first, even zfolder, then files by name.
        assertEquals(Arrays.asList("zfolder", "a.txt", "big.txt", "note.txt"), tab().adapter.mDataSource);
        shadowOf(main).clickMenuItem(R.id.menu_sort_by);
        ShadowDialog.getLatestDialog().findViewById(R.id.desSize).performClick();
        // With sizes big.txt 10, note.txt 5 and a.txt 1, descending size gives big, note, a, with
        // the folder still first.
        assertEquals(Arrays.asList("zfolder", "big.txt", "note.txt", "a.txt"), tab().adapter.mDataSource);
        shadowOf(main).clickMenuItem(R.id.menu_view);
        ShadowDialog.getLatestDialog().findViewById(R.id.mediumLayout).performClick();
        // The medium view gives a 3-column grid, whose rows contain top_view.
        assertEquals(3, ((GridLayoutManager) tab().fileList.getLayoutManager()).getSpanCount());
        assertNotNull(rowAt(tab().fileList, 0).findViewById(R.id.top_view));
        shadowOf(main).clickMenuItem(R.id.change_layout);
        // change_layout leaves the grid for a non-grid layout manager.
        assertFalse(tab().fileList.getLayoutManager() instanceof GridLayoutManager);
    }

    // ---- rules

    @Test public void namesStartingWithRefusedCharacterAreRefused() {
        // Refused: empty or blank names, a first character of #, -, (, % or !, and any name
        // containing '/'.
        for (String bad : new String[]{"", "  ", "#a", "-a", "(a)", "%20", "a/b", "!x"}) assertFalse(bad, Operations.isFileNameValid(bad));
        // Accepted: '#' after the first character, a non-ASCII first letter, a leading dot, and
        // spaces inside the name.
        for (String ok : new String[]{"a", "report 2024.pdf", "a#b", "Ärger.txt", ".hidden"}) assertTrue(ok, Operations.isFileNameValid(ok));
    }

    @Test public void copyNeverGoesIntoItselfAndKeepsBothNames() throws Exception {
        File inner = new File(docs, "inner");
        inner.mkdirs();
        // Copying a folder into its own subfolder, or moving it onto itself, returns null.
        assertNull(CopyService.copy(new HFile(HFile.LOCAL_MODE, docs.getPath()), inner.getPath(), false));
        assertNull(CopyService.copy(new HFile(HFile.LOCAL_MODE, docs.getPath()), docs.getPath(), true));
        // A copy into the same folder gets a numbered name: note(1).txt, then note(2).txt for the
        // next copy.
        assertEquals(new File(docs, "note(1).txt").getPath(), CopyService.copy(new HFile(HFile.LOCAL_MODE, note.getPath()), docs.getPath(), false));
        assertEquals(new File(docs, "note(2).txt").getPath(), CopyService.copy(new HFile(HFile.LOCAL_MODE, note.getPath()), docs.getPath(), false));
        assertEquals(new File(target, "Docs").getPath(), CopyService.copy(new HFile(HFile.LOCAL_MODE, docs.getPath()), target.getPath(), false));
        // Target/Docs holds four entries: note.txt, note(1).txt, note(2).txt and the inner folder.
        assertEquals(4, new File(target, "Docs").list().length);
        // moving an entry to the folder it is in leaves it alone
        assertEquals(note.getPath(), CopyService.copy(new HFile(HFile.LOCAL_MODE, note.getPath()), docs.getPath(), true));
        assertTrue(note.exists());
    }

    @Test public void extractSkipsEntriesLeavingTheFolder() throws Exception {
        File zip = new File(docs, "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"../escaped.txt", "ok/inside.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        File dest = new File(docs, "out");
        // The extract reports false because of the "../" entry. The next two checks show that the
        // safe entry is still written and nothing lands outside the destination.
        assertFalse(new FileManager(main).extractZipFiles(zip.getPath(), dest.getPath() + "/"));
        assertTrue(new File(dest, "ok/inside.txt").exists());
        assertFalse(new File(docs, "escaped.txt").exists());
    }

    @Test public void sortingKeepsFoldersFirstInEveryOrder() throws Exception {
        write(new File(docs, "B.txt"), "12");
        new File(docs, "a-folder").mkdirs();
        FileManager fm = new FileManager(main, docs.getPath());
        fm.setSortType(Constants.SORT_BY_NAME_DES);
        // Descending name puts note.txt before B.txt, with the folder first.
        assertEquals(Arrays.asList("a-folder", "note.txt", "B.txt"), fm.populateList());
        fm.setSortType(Constants.SORT_BY_TYPE_ASC);
        // Both files are .txt, so in type order B.txt comes before note.txt, with the folder still
        // first.
        assertEquals(Arrays.asList("a-folder", "B.txt", "note.txt"), fm.populateList());
        fm.getNextDir("a-folder", false);
        assertEquals(new File(docs, "a-folder").getPath(), fm.getCurrentDir());
        fm.getPreviousDir(docs.getPath());
        // Asking for the previous directory from docs a second time leaves the current directory
        // at docs, not its parent.
        fm.getPreviousDir(docs.getPath());
        assertEquals(docs.getPath(), fm.getCurrentDir());
    }
}
