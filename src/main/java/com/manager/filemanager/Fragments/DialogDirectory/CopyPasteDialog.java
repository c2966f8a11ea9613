/*
 * Before the dialog is shown, callers pass the source of the selection through one of the
 * setHandler overloads. It builds a CustomAdapter with an InternalStorageDialogTabFragment and, if
 * Utils1 reports an SD card path, an SDCardDialogTabFragment. Paste reads the target folder from
 * InternalStorageDialogTabFragment.mFileMag, the FileManager registered by the tab last selected.
 * It hands that folder to copyFileMultiSelect of each set handler that holds selected data. The
 * two static listeners are shared by every instance and are cleared in onDestroy.
 */
package com.manager.filemanager.Fragments.DialogDirectory;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.manager.filemanager.FileOperation.EventHandler;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.R;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.Utils.Utils1;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.VideoViewActivity;

/**
 * Folder picker for copy and move: an "Internal Storage" tab and, when an SD card is mounted, an
 * "SD Card" tab. Paste copies (or moves) the source's selection into the folder shown in the
 * current tab; cancel ends the source's multi-select. Back goes up a folder in the shown tab.
 */
public class CopyPasteDialog extends DialogFragment {
    /**
     * Static and set from outside; it is given every key-down the dialog window sees.
     */
    public static DialogBackButtonPressListener dialogBackButtonPressListener;
    public static PasteLayoutListener pasteLayoutListener;
    /**
     * Any of these may be null; paste and cancel act on each one that is set.
     */
    private EventHandler mHandler;
    private ImagesListAdapter mImageHandler;
    private MusicListActivity mMusicHandler;
    private VideoViewActivity mVideoHandler;
    private AlbumImageViewActivity mAlbumHandler;
    /**
     * Passed to each tab through newInstance.
     */
    boolean isMainActivity = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (dialogBackButtonPressListener != null) {
                    // The listener sees the key first; default handling still runs after it.
                    dialogBackButtonPressListener.onDialogBackButtonPressed(keyCode, event);
                }
                return super.onKeyDown(keyCode, event);
            }

            // Left empty so Back does not close the dialog; the BACK key-down reaches the listener
            // above, which moves up a folder.
            @Override
            public void onBackPressed() {
            }
        };
        // requestFeature must come before the window gets content, which is why it runs while the
        // dialog is created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setHandler(EventHandler handler) {
        mHandler = handler;
    }

    public void setHandler(ImagesListAdapter handler) {
        mImageHandler = handler;
    }

    public void setHandler(AlbumImageViewActivity handler) {
        mAlbumHandler = handler;
    }

    public void setHandler(VideoViewActivity handler) {
        mVideoHandler = handler;
    }

    public void setHandler(MusicListActivity handler) {
        mMusicHandler = handler;
    }

    public void setIsMainActivity(boolean isMainActivity) {
        this.isMainActivity = isMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.copy_paste_layout, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        ViewPager viewPager = rootView.findViewById(R.id.masterViewPager);
        CustomAdapter adapter = new CustomAdapter(getChildFragmentManager());
        adapter.addFragment("Internal Storage", InternalStorageDialogTabFragment.newInstance(isMainActivity, "dialog"));
        // A null or empty SD path means no card, so only the internal tab is added.
        if (!TextUtils.isEmpty(new Utils1(getActivity()).StoragePath("ExternalStorage"))) {
            adapter.addFragment("SD Card", SDCardDialogTabFragment.newInstance(isMainActivity, "dialog"));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        rootView.findViewById(R.id.txt_title).setVisibility(View.VISIBLE);
        Button dialogCancel = rootView.findViewById(R.id.dialog_cancel);
        dialogCancel.setOnClickListener(view -> {
            // Cancel ends the multi-select of every handler that is set before the dialog closes.
            if (mHandler != null) mHandler.mDelegate.killMultiSelect(true);
            if (mImageHandler != null) mImageHandler.killMultiSelect(true);
            if (mMusicHandler != null) mMusicHandler.killMultiSelect(true);
            if (mVideoHandler != null) mVideoHandler.killMultiSelect(true);
            if (mAlbumHandler != null) mAlbumHandler.killMultiSelect(true);
            dismiss();
        });
        Button dialogPaste = rootView.findViewById(R.id.dialog_paste);
        dialogPaste.setOnClickListener(view -> {
            // Read before paste, so the listener is told the same folder the copy was sent to.
            String destination = InternalStorageDialogTabFragment.mFileMag.getCurrentDir();
            paste();
            if (pasteLayoutListener != null) pasteLayoutListener.onPasteLayoutPressed(destination);
            dismiss();
        });
        return rootView;
    }

    /** Copies (or moves) the source's selection into the shown tab's folder. */
    public void paste() {
        // A handler with nothing selected is skipped, so only sources with a selection copy.
        if (mHandler != null && mHandler.hasMultiSelectData()) {
            mHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (mImageHandler != null && mImageHandler.hasMultiSelectData()) {
            mImageHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (mMusicHandler != null && mMusicHandler.hasMultiSelectData()) {
            mMusicHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (mAlbumHandler != null && mAlbumHandler.hasMultiSelectData()) {
            mAlbumHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (mVideoHandler != null && mVideoHandler.hasMultiSelectData()) {
            mVideoHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window == null) return;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams params = window.getAttributes();
        // 95% of the display width, e.g. 1080 px gives 1026 px; the height fills the screen.
        params.width = (int) (displayMetrics.widthPixels * 0.95f);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listeners would otherwise still point at this closed dialog's fragments when
        // the next dialog opens.
        dialogBackButtonPressListener = null;
        pasteLayoutListener = null;
    }

    public interface DialogBackButtonPressListener {
        /**
         * Gets every key-down, not only BACK; implementers check the key code themselves.
         */
        void onDialogBackButtonPressed(int keyCode, KeyEvent event);
    }

    /** Told the folder the selection was pasted into. */
    public interface PasteLayoutListener {
        void onPasteLayoutPressed(String destination);
    }
}
