/*
 * Tests that SearchActivity finds entries by part of their name without regard to case, shows a
 * folder result in an embedded browser that back closes, and shows the empty view when nothing
 * matches. setUp writes summary-2024.pdf under Docs/Reports and secret-summary.txt inside the
 * hidden .private folder. It shows the splash, builds SearchActivity, and lets time pass before
 * looking up the field and the list. type sets the text and passes 250 ms before the caller reads
 * the results. After each test the FileProvider cache is cleared through StorageTest.
 */
package com.manager.filemanager;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Adapters.SearchAdapter;
import com.manager.filemanager.Fragments.StorageFragment.InternalStorageTabFragment;
import com.manager.filemanager.activity.SearchActivity;
import com.manager.filemanager.activity.SplashActivity;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;

/** J10: SearchActivity indexes the storage, filters by name as the user types and opens what is tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchTest {
    File root, reports;
    SearchActivity search;
    EditText text;
    RecyclerView results;

    @Before public void setUp() throws Exception {
        MediaStoreProvider.install();
        PermissionHost.grantStorage();
        root = Environment.getExternalStorageDirectory();
        reports = new File(root, "Docs/Reports");
        reports.mkdirs();
        // StorageTest.write does not create folders, so reports.mkdirs() must run first.
        StorageTest.write(new File(reports, "summary-2024.pdf"), "%PDF");
        new File(root, ".private").mkdirs();
        // This name also contains "summary", so the single result in
        // findsFileByPartOfItsNameAndOpensIt shows that hidden folders are skipped.
        StorageTest.write(new File(root, ".private/secret-summary.txt"), "x");
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.passTime(500);
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Time passes after setup, before any text is typed.
        Launch.passTime(1000);
        text = search.findViewById(R.id.searchText);
        results = search.findViewById(R.id.searchList);
    }

    @After public void forgetFileProviderRoots() throws Exception {
        // Each Robolectric test gets its own storage folder, so the roots cached for this one must
        // not leak into the next test.
        StorageTest.forgetFileProviderRootsNow();
    }

    void type(String s) throws Exception {
        text.setText(s);
        Launch.passTime(250);
    }

    @Test public void findsFileByPartOfItsNameAndOpensIt() throws Exception {
        type("SUMM");
        SearchAdapter adapter = (SearchAdapter) results.getAdapter();
        // "SUMM" matches the lowercase name. The hidden secret-summary.txt is not counted, so
        // exactly one result remains.
        assertEquals(1, adapter.getItemCount());
        assertEquals("summary-2024.pdf", adapter.getSearchList().get(0).getFileName());
        assertEquals(View.VISIBLE, results.getVisibility());
        StorageTest.tap(results, StorageTest.rowAt(results, 0));
        // The tapped file is opened through a chooser. chosen returns the wrapped view intent,
        // whose type is checked.
        Intent view = StorageTest.chosen(search);
        assertEquals("application/pdf", view.getType());
    }

    @Test public void opensFolderInTheBrowserAndComesBack() throws Exception {
        type("reports");
        // "reports" matches the folder named Reports, so folders are searchable too.
        assertEquals(1, results.getAdapter().getItemCount());
        StorageTest.tap(results, StorageTest.rowAt(results, 0));
        assertEquals(View.VISIBLE, search.findViewById(R.id.container).getVisibility());
        InternalStorageTabFragment folder = (InternalStorageTabFragment) search.getSupportFragmentManager().findFragmentById(R.id.container);
        // The embedded storage tab starts in the tapped folder and lists the PDF inside it.
        assertEquals(reports.getPath(), folder.fileManager.getCurrentDir());
        assertEquals(Arrays.asList("summary-2024.pdf"), folder.adapter.mDataSource);
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.passTime(250);
        // The first back closes the embedded browser and shows the result list again.
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.container).getVisibility());
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back, with the browser already closed, finishes the activity.
        assertTrue(search.isFinishing());
    }

    @Test public void noMatchShowsEmptyViewAndHiddenFoldersAreSkipped() throws Exception {
        // "secret" matches only the file inside .private. With that skipped, no results remain, so
        // the list is hidden and the empty view shows.
        type("secret");
        assertEquals(View.VISIBLE, search.findViewById(R.id.noMediaLayout).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
    }
}
