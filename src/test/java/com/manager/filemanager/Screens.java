package com.manager.filemanager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.manager.filemanager.Fragments.DialogDirectory.InternalStorageDialogTabFragment;

import com.manager.filemanager.host.Launch;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the screen tests do with the views: lay them out, tap a row, wait for a result. */
final class Screens {
    private Screens() {
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Lets time pass until done, for at most 15 s of real time: background work runs in real time. */
    static void runUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.call() && System.currentTimeMillis() < end; ) {
            Launch.passTime(250);
        }
        assertTrue(done.call());
    }

    /** The file_name texts of the list's rows, in the order shown. */
    static List<String> fileNames(RecyclerView list) {
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        return out;
    }

    /** The shown row whose file_name is name. */
    static View fileRow(RecyclerView list, String name) {
        int i = fileNames(list).indexOf(name);
        if (i < 0) throw new AssertionError("no row " + name);
        return list.getChildAt(i);
    }

    static void tapRow(RecyclerView list, View row) {
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** In the open copy/move dialog: goes into the folder and pastes there, confirming. */
    static void pasteInto(FragmentActivity a, File folder) throws Exception {
        Launch.passTime(500);
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("FragmentDialog");
        Fragment internal = dialog.getChildFragmentManager().getFragments().get(0);
        RecyclerView folders = internal.getView().findViewById(R.id.fileList);
        layout(folders);
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            if (Launch.texts(row).contains(folder.getName())) tapRow(folders, row);
        }
        assertEquals(folder.getPath(), InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        dialog.getView().findViewById(R.id.dialog_paste).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
