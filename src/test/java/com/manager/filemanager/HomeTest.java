/*
 * Robolectric tests that drive the home screen the way a user reaches it from the launcher: the
 * storage card and category tiles, the recent-files list and how a tapped file is handed on, and
 * the back button's path through the rating dialog to feedback, the store or quitting. Every test
 * but one begins with start(), which fixes the storage figures, media provider, permissions and
 * language before the launcher intent is followed to MainActivity, and rate() builds on that for
 * the rating tests. The last test holds back all io scheduler work until back has been pressed, so
 * late results arrive after the card has been left.
 */
package com.manager.filemanager;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.manager.filemanager.Utils.ArcProgress;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.activity.SearchActivity;
import com.manager.filemanager.host.FeedbackReceiver;
import com.manager.filemanager.host.Launch;
import com.manager.filemanager.host.MediaStoreProvider;
import com.manager.filemanager.host.PermissionHost;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J5-J7: the home screen reached from the launcher, its recent files, search, rating and feedback. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTest {
    /** A returning user (storage allowed, language chosen) starts the app on a 61 GB device storage, 38 GB used. */
    private static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fake volume has 16,000,000 blocks with 6,000,000 free, so 10,000,000 are in use;
        // storageTilesAndSearch expects this as 38.1 GB used of 61.0 GB and an arc of 62, where
        // 10/16 of 100 is 62.5 shown as a whole number.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16_000_000, 6_000_000, 6_000_000);
        MediaStoreProvider.install();
        // The permission state is set before launch so the app finds it on its first check rather
        // than after start-up.
        PermissionHost.revokeAllFilesAccess();
        PermissionHost.grantStorage();
        PreferencesUtils.setLang(app, "en");
        // The launcher intent is followed to the activity it ends on; any other screen left in
        // front, such as one still asking for setup, fails the test here.
        Activity a = Launch.follow(Launch.launcherIntent()).get();
        assertTrue(a instanceof MainActivity);
        return (MainActivity) a;
    }

    /**
     * Sends a down and an up 50 ms apart at one point in v's own coordinates, both with down time
     * t, so v's touch handling sees a short tap rather than a performClick.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The SD card row must be hidden, and every tile label must appear somewhere in the window, in
     * any order and among other text.
     */
    @Test public void storageTilesAndSearch() throws Exception {
        MainActivity a = start();
        assertEquals("38.1 GB Used", ((TextView) a.findViewById(R.id.usedInternal)).getText().toString());
        assertEquals("61.0 GB Total", ((TextView) a.findViewById(R.id.totalInternal)).getText().toString());
        assertEquals(62, ((ArcProgress) a.findViewById(R.id.internalProgress)).getProgress());
        assertEquals(View.GONE, a.findViewById(R.id.cardmicrosd).getVisibility());
        // The gathered texts are printed in the failure message, so a missing label can be
        // spotted.
        List<String> texts = Launch.texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Internal Storage", "Images", "Videos", "Music",
                "Documents", "Download", "Keyboard", "Apps", "Compression", "Large Files")));
        shadowOf(a).clickMenuItem(R.id.search);
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The file is written before start() so it already exists when the recent list is filled.
     */
    @Test public void recentFileOpens() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/notes.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("shopping list".getBytes());
        }
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lout_recent_files).getVisibility());
        RecyclerView recent = a.findViewById(R.id.recycler_view_recent);
        View row = recent.getChildAt(0);
        assertEquals("notes.txt", ((TextView) row.findViewById(R.id.file_name)).getText().toString());
        // The tap goes to the RecyclerView at the row's centre, so it reaches the list's touch
        // handling the way a finger would.
        tap(recent, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The path after external_files mirrors the file's path under external storage,
        // Download/notes.txt, and the type is checked to be plain text.
        assertEquals("content://com.manager.filemanager.provider/external_files/Download/notes.txt", view.getDataString());
        assertEquals("text/plain", view.getType());
    }

    /** Back opens the rating dialog; taps on its RatingBar pick the stars. */
    private static Dialog rate(MainActivity a, int stars) throws Exception {
        // On the home screen back shows the rating dialog; 250 ms of fake time pass before it is
        // fetched as the latest dialog.
        a.onBackPressed();
        Launch.passTime(250);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View bar = d.findViewById(R.id.ratingBar);
        // The bar is split into five equal parts and the tap lands at the centre of the chosen
        // star: for 2 stars x is 1.5/5, 30% of the width, and for 5 stars 90%.
        tap(bar, bar.getWidth() * (stars - 0.5f) / 5, bar.getHeight() / 2f);
        d.findViewById(R.id.button).performClick();
        return d;
    }

    /**
     * Two stars must show the feedback form; submitting it must post to the app's own feedback URL
     * and key, close the dialog and record the app as rated.
     */
    @Test public void lowRatingPostsFeedback() throws Exception {
        MainActivity a = start();
        FeedbackReceiver receiver = FeedbackReceiver.start(a.getString(R.string.feedback_url), a.getString(R.string.encryption_key));
        try {
            Dialog d = rate(a, 2);
            assertEquals(View.VISIBLE, d.findViewById(R.id.feedback_layout).getVisibility());
            ((EditText) d.findViewById(R.id.feedback)).setText("Copying big folders is slow");
            d.findViewById(R.id.submit).performClick();
            // take waits for one posted body with 15000 as its limit; the body must be a JSON
            // object whose star count arrives as the string 2.
            JSONObject got = new JSONObject(receiver.take(15000));
            assertEquals("Copying big folders is slow", got.getString("text"));
            assertEquals("2", got.getString("star"));
            assertEquals("com.manager.filemanager", got.getString("package"));
            Launch.passTime(500);
            assertFalse(d.isShowing());
            assertTrue((Boolean) PreferencesUtils.getValueFromPreference(a, Boolean.class, "pref_is_rated", false));
        } finally {
            // Stopped in finally so the receiver doesn't outlive a failed assertion.
            receiver.stop();
        }
    }

    /**
     * With pref_is_rated set before launch no rating dialog appears: the first back only shows the
     * toast and leaves the activity open, the second finishes it.
     */
    @Test public void ratedUserQuitsOnSecondBack() throws Exception {
        PreferencesUtils.saveToPreference(RuntimeEnvironment.getApplication(), "pref_is_rated", true);
        MainActivity a = start();
        a.onBackPressed();
        assertEquals("Press back again to quit.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Five stars lead to the store page for this package instead of the feedback form, and still
     * mark the app as rated and finish MainActivity.
     */
    @Test public void highRatingOpensStore() throws Exception {
        MainActivity a = start();
        rate(a, 5);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.manager.filemanager", store.getDataString());
        assertTrue((Boolean) PreferencesUtils.getValueFromPreference(a, Boolean.class, "pref_is_rated", false));
        assertTrue(a.isFinishing());
    }

    /** Back pressed on a card before its ad answer (300 ms) or its io work has come leaves the main screen, with no error on any thread. */
    @Test public void backBeforeCardsLoad() throws Exception {
        // Exceptions that reach any thread's top are collected instead of ending the run, so a
        // crash in late io work fails the final assertion; the previous handler is restored in
        // finally.
        List<Throwable> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> errors.add(e));
        // io work waits until back has been handled, as on a slow device
        List<Runnable> held = new java.util.concurrent.CopyOnWriteArrayList<>();
        // The io scheduler is replaced by one whose executor only adds each task to held, so no io
        // work runs until the loop below drains it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(held::add));
        try {
            MainActivity a = start();
            // Each of the four cards is opened from its home tile and left with back before its io
            // work has run.
            for (int card : new int[]{R.string.title_images, R.string.music, R.string.title_document, R.string.title_apps}) {
                RecyclerView tiles = a.findViewById(R.id.rvMenuList);
                // Laid out so the tile rows exist as children before they are searched by their
                // tags.
                Screens.layout(tiles);
                for (int i = 0; i < tiles.getChildCount(); i++) {
                    View tile = tiles.getChildAt(i).findViewById(R.id.gallery_layout);
                    if (a.getString(card).equals(tile.getTag())) tile.performClick();
                }
                // 100 ms is less than the 300 ms ad answer, so back comes while the card still
                // waits; the home list must already be gone, showing the card replaced it.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                assertNull(a.findViewById(R.id.rvMenuList));
                a.onBackPressed();
                ShadowLooper.idleMainLooper();
                // Parked tasks run one at a time on new threads, each joined before the next, and
                // io work they schedule is parked and drained by the same loop.
                while (!held.isEmpty()) {
                    Thread work = new Thread(held.remove(0));
                    work.start();
                    work.join();
                }
                // One second of fake time lets delayed main-thread work finish before the home
                // list must be shown again.
                Launch.passTime(1000);
                assertTrue(a.findViewById(R.id.rvMenuList).isShown());
            }
            assertFalse(a.isFinishing());
            // An empty list prints as [], so any collected error fails the test and shows its
            // text.
            assertEquals("[]", errors.toString());
        } finally {
            // A null handler gives back the default io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
