/*
 * Shows a full-height dialog whose tabs let the user browse internal storage, plus an SD card tab
 * when an external storage path is found, and confirm a destination folder. Callers pass in one or
 * more selection sources through the setHandler overloads. They also set the title and the
 * isMainActivity flag before the view is created, because onCreateView reads them. Pressing the
 * select button passes an EventHandler or AllFileTypeFragment source to the static
 * pasteLayoutListener. For a CreateConnectionFragment source it runs paste() instead, which copies
 * into the current folder of InternalStorageDialogTabFragment.mFileMag. Both listeners are static,
 * so every instance shares whichever one was assigned last.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.manager.filemanager.FileOperation.EventHandler;
import com.manager.filemanager.Fragments.CreateConnectionFragment;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Fragments.GalleryFragment.AllFileTypeFragment;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.Utils1;
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.VideoViewActivity;

public class SelectExtractPathDialog extends DialogFragment {

    /**
     * Static, so one listener serves every open instance; when it is null, key presses get only
     * the default dialog handling.
     */
    public static DialogBackButtonPressListener dialogBackButtonPressListener;
    /**
     * Static receiver of the select press; when it is null, pressing select for an EventHandler or
     * AllFileTypeFragment source just dismisses the dialog.
     */
    public static SelectExtractPathLayoutListener pasteLayoutListener;
    private Button dialog_cancel, dialog_paste;
    /**
     * Each source field below stays null until its setHandler overload is called, and the button
     * handlers test them for null before use.
     */
    private EventHandler mHandler;
    private com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter mImageHandler;
    RelativeLayout copyPasteDialog;
    int displayWidth;
    CreateConnectionFragment ftpFileTransferFragment;
    AllFileTypeFragment allFileTypeFragment;
    AlbumImageViewActivity albumImageViewActivity;
    VideoViewActivity videoViewActivity;
    MusicListActivity musicListActivity;
    View viewAboveButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Utils1 utils;
    /**
     * Passed to both tab fragments when the view is built, so it must be set before then.
     */
    boolean isMainActivity = true;
    boolean isSDcard = false;

    /**
     * Stays empty unless setPathSelectTitle runs; while it is empty, the select button keeps its
     * default label.
     */
    String selectPathTitle = "";

    /**
     * Any value stored here is replaced with the screen width in onResume.
     */
    public void setsize(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Subclassed so every key-down is reported to the static listener first and then handled
        // normally; the return value is whatever the default handling gives.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (dialogBackButtonPressListener != null) {
                    dialogBackButtonPressListener.onDialogBackButtonPressed(keyCode, event);
                }
                return super.onKeyDown(keyCode, event);
            }

            // Back presses are ignored; the dialog closes only through its buttons.
            public void onBackPressed() {
                return;
            }
        };
        // A window feature must be requested before content is added, which the DialogFragment
        // does after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Sources may be set through several overloads at once; the select button then picks one in a
     * fixed order, starting with this EventHandler.
     */
    public void setHandler(EventHandler handler) {
        mHandler = handler;
    }

    /**
     * The title is read only in onCreateView, so calling this after the view exists leaves the
     * label unchanged.
     */
    public void setPathSelectTitle() {
        selectPathTitle = "Select";
    }

    public void setHandler(com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter handler) {
        mImageHandler = handler;
    }

    public void setHandler(CreateConnectionFragment handler) {
        ftpFileTransferFragment = handler;
    }

    public void setHandler(AllFileTypeFragment allFileTypeFragment) {
        this.allFileTypeFragment = allFileTypeFragment;
    }

    public void setHandler(AlbumImageViewActivity albumImageViewActivity) {
        this.albumImageViewActivity = albumImageViewActivity;
    }

    public void setHandler(VideoViewActivity videoViewActivity) {
        this.videoViewActivity = videoViewActivity;
    }

    public void setHandler(MusicListActivity musicListActivity) {
        this.musicListActivity = musicListActivity;
    }

    public void setIsMainActivity(boolean isMainActivity) {
        this.isMainActivity = isMainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.copy_paste_layout, container, false);
        tabLayout = rootView.findViewById(R.id.tabLayout);
        viewPager = rootView.findViewById(R.id.masterViewPager);
        copyPasteDialog = rootView.findViewById(R.id.copyPasteDialog);
        viewAboveButton = rootView.findViewById(R.id.viewAboveButton);

        utils = new Utils1(getActivity());
        // The child fragment manager ties the tab fragments to this dialog's lifecycle.
        CustomAdapter adapter = new CustomAdapter(getChildFragmentManager());
        adapter.addFragment("Internal Storage", InternalStorageDialogTabFragment.newInstance(isMainActivity, "dialog"));
        // TextUtils.isEmpty is true for null as well as for an empty string, so with no external
        // storage path the pager has only the internal tab.
        if (!TextUtils.isEmpty(utils.StoragePath("ExternalStorage"))) {
            adapter.addFragment("SD Card", SDCardDialogTabFragment.newInstance(isMainActivity, "dialog"));
        }
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        dialog_cancel = (Button) rootView.findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the EventHandler delegate, the image adapter and the music list have their
                // multi-select cleared; other sources keep theirs.
                if (mHandler != null) {
                    mHandler.mDelegate.killMultiSelect(true);
                }

                if (mImageHandler != null) {
                    mImageHandler.killMultiSelect(true);
                }
                if (musicListActivity != null) {
                    musicListActivity.killMultiSelect(true);
                }

                dismiss();
            }
        });
        dialog_paste = (Button) rootView.findViewById(R.id.dialog_paste);
        TextView txt_title = rootView.findViewById(R.id.txt_title);
        dialog_paste.setText("Select");
        txt_title.setVisibility(View.VISIBLE);
        // Replaces the default label only when setPathSelectTitle has filled the title.
        if (!selectPathTitle.isEmpty())
            dialog_paste.setText(selectPathTitle);

        dialog_paste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first non-null source in this chain acts: with both mHandler and
                // ftpFileTransferFragment set, the listener is told and paste() does not run. A
                // dialog given only an image, album, video or music source goes straight to
                // dismiss.
                if (mHandler != null) {
                    if (pasteLayoutListener != null) {
                        pasteLayoutListener.onSelectExtractPathButtonPressed(mHandler);
                    }
                }
                else if (allFileTypeFragment != null) {
                    if (pasteLayoutListener != null) {
                        pasteLayoutListener.onSelectExtractPathButtonPressed(allFileTypeFragment);
                    }
                }
                else if (ftpFileTransferFragment != null) paste();
                // Runs on every press, after the listener or paste() returns.
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Copies the selection of every non-null source into the current folder of the static mFileMag,
     * which the shown tab (internal or SD card) sets. The last two sources are called without a
     * hasMultiSelectData check.
     */
    public void paste() {

        // Each check is independent, so on a direct call every set source that has a selection
        // copies into the same folder.
        if (mHandler != null && mHandler.hasMultiSelectData()) {
            mHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }

        if (mImageHandler != null && mImageHandler.hasMultiSelectData()) {
            mImageHandler.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (albumImageViewActivity != null && albumImageViewActivity.hasMultiSelectData()) {
            albumImageViewActivity.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (videoViewActivity != null && videoViewActivity.hasMultiSelectData()) {
            videoViewActivity.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
        if (musicListActivity != null && musicListActivity.hasMultiSelectData()) {
            musicListActivity.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
        }
    if (allFileTypeFragment!=null)
    {
        allFileTypeFragment.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());
    }
       if (ftpFileTransferFragment!=null)
       {
           ftpFileTransferFragment.copyFileMultiSelect(InternalStorageDialogTabFragment.mFileMag.getCurrentDir());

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
        displayWidth = displayMetrics.widthPixels;
        // The width is 95% of the screen: 1080 px gives (int) 1026.0 = 1026. The height matches
        // the parent.
        int dialogWidth = (int) (displayWidth * 0.95f);
        params.width = dialogWidth;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Implemented elsewhere and assigned to the static field; it is called from the dialog's
     * key-down hook.
     */
    public interface DialogBackButtonPressListener {
        void onDialogBackButtonPressed(int keyCode, KeyEvent event);
    }

    /**
     * Of these methods, only the two onSelectExtractPathButtonPressed overloads are called from
     * this class.
     */
    public interface SelectExtractPathLayoutListener {
        void onSelectExtractPathButtonPressed(EventHandler delegate);
        void onSelectExtractPathButtonPressed(AllFileTypeFragment delegate);

        void onSelectExtractPathPressed(com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter delegate);

        void onSelectExtractPathPressed(CreateConnectionFragment delegate);
        void onSelectExtractPathPressed(AlbumImageViewActivity delegate);
        void onSelectExtractPathPressed(VideoViewActivity delegate);
        void onSelectExtractPathPressed(MusicListActivity delegate);

        void onCancelButtonPressed();
    }


}
