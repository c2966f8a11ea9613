/*
 * Connects a file list's buttons to file operations. setListAdapter and setButtons must run first,
 * because onClick uses morePopup and updateDirectory uses mDelegate. Each action copies the shared
 * selection, hands the work to CopyService, DeleteService, Operations or a background FileTask,
 * and ends the selection through the adapter's killMultiSelect; results that change the folder
 * call refresh, which lists mFileMang's current folder again. Copy and move open CopyPasteDialog
 * with this handler, and copyFileMultiSelect sends the paths with the target folder to
 * CopyService. Every typed name passes showNameDialog, which checks it with
 * Operations.isFileNameValid.
 */
package com.manager.filemanager.FileOperation;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.manager.filemanager.Adapters.RecyclerViewTableRow;
import com.manager.filemanager.Fragments.BookmarkFragment.BookmarkUtils;
import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.CopyService;
import com.manager.filemanager.Services.DeleteService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.HFile;

import java.io.File;
import java.util.ArrayList;

/**
 * The actions of a file list: its buttons (copy, move, delete, zip and, under "more", rename,
 * share, details, bookmark), paste, new file or folder, and zip extract. Selected entries are the
 * full paths in StorageFragmentMain.mMultiSelectData; the list shows the names of mFileMang's
 * current folder through mDelegate.
 */
public class EventHandler implements View.OnClickListener {
    /** Whether the pending paste moves rather than copies; the selection it belongs to is shared by both tabs. */
    public static boolean delete_after_copy = false;

    /**
     * These stay null until setButtons runs; emptyView may stay null if the layout lacks it, which
     * updateDirectory allows for.
     */
    public View hidden_buttons, hidden_paste_layout, hidden_copy, hidden_move, hidden_delete, hidden_zip,
            hidden_more, hidden_rename, hidden_share, hidden_detail, hidden_add_favourite, emptyView;
    /**
     * Replaced by a new list on each updateDirectory, never edited in place.
     */
    public ArrayList<String> filteredUserList = new ArrayList<>();
    public boolean thumbnail_flag = true;
    public final FileManager mFileMang;
    public ThumbnailCreator mThumbnail;
    public FilesLoaderThread mFileLoaderThread;
    public RecyclerViewTableRow mDelegate;
    private final FragmentActivity mContext;
    /**
     * Made in setButtons; onClick calls isShowing on it, so a click before setButtons throws a
     * NullPointerException.
     */
    private PopupWindow morePopup;

    public EventHandler(FragmentActivity context, FileManager manager) {
        mContext = context;
        mFileMang = manager;
    }

    public void setListAdapter(RecyclerViewTableRow adapter) {
        mDelegate = adapter;
        // Gives the adapter an empty list to show before the first updateDirectory.
        mDelegate.mDataSource = new ArrayList<>();
    }

    /** Takes the buttons from the list's screen and the "more" entries from a popup. */
    public void setButtons(View root, View pasteLayout) {
        hidden_buttons = root.findViewById(R.id.hidden_buttons);
        hidden_copy = root.findViewById(R.id.hidden_copy);
        hidden_move = root.findViewById(R.id.hidden_move);
        hidden_delete = root.findViewById(R.id.hidden_delete);
        hidden_zip = root.findViewById(R.id.hidden_zip);
        hidden_more = root.findViewById(R.id.hidden_more);
        emptyView = root.findViewById(R.id.noMediaLayout);
        hidden_paste_layout = pasteLayout;
        View popup = LayoutInflater.from(mContext).inflate(R.layout.popup, null);
        // 450 pixels wide, as tall as its content; the true makes the popup focusable.
        morePopup = new PopupWindow(popup, 450, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hidden_rename = popup.findViewById(R.id.hidden_rename);
        hidden_share = popup.findViewById(R.id.hidden_share);
        hidden_detail = popup.findViewById(R.id.hidden_detail);
        hidden_add_favourite = popup.findViewById(R.id.hidden_add_favourite);
        // One listener serves all nine views; onClick tells them apart by view id.
        for (View v : new View[]{hidden_copy, hidden_move, hidden_delete, hidden_zip, hidden_more,
                hidden_rename, hidden_share, hidden_detail, hidden_add_favourite}) {
            v.setOnClickListener(this);
        }
    }

    /** Shows content (names of the current folder) and keeps it as the list the name filter starts from. */
    public void updateDirectory(ArrayList<String> content) {
        // Both lists are copies, so later changes to content, to the adapter's data or to the
        // filter list do not reach each other.
        filteredUserList = new ArrayList<>(content);
        mDelegate.setData(new ArrayList<>(content));
        if (emptyView != null) emptyView.setVisibility(content.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        updateDirectory(mFileMang.populateList());
    }

    public String getPath(String name) {
        return mFileMang.isSmb() ? mFileMang.getCurrentDir() + name : new File(mFileMang.getCurrentDir(), name).getPath();
    }

    public boolean hasMultiSelectData() {
        return StorageFragmentMain.mMultiSelectData != null && !StorageFragmentMain.mMultiSelectData.isEmpty();
    }

    private ArrayList<String> selection() {
        // A copy, so clearing the shared selection later cannot empty a list that a dialog or
        // service still holds.
        return hasMultiSelectData() ? new ArrayList<>(StorageFragmentMain.mMultiSelectData) : new ArrayList<String>();
    }

    private void endSelection() {
        mDelegate.killMultiSelect(true);
    }

    @Override
    public void onClick(View v) {
        // Any button except "more" closes the popup first, so picking an entry in the popup also
        // closes it.
        if (v != hidden_more && morePopup.isShowing()) morePopup.dismiss();
        // With nothing selected, every button does nothing beyond closing the popup.
        if (!hasMultiSelectData()) return;
        int id = v.getId();
        if (id == R.id.hidden_copy || id == R.id.hidden_move) {
            // Set before the dialog opens; copyFileMultiSelect reads it and then resets it.
            delete_after_copy = id == R.id.hidden_move;
            CopyPasteDialog dialog = new CopyPasteDialog();
            dialog.setHandler(this);
            dialog.setCancelable(false);
            dialog.show(mContext.getSupportFragmentManager(), "CopyPasteDialog");
        } else if (id == R.id.hidden_delete) {
            confirmDelete();
        } else if (id == R.id.hidden_zip) {
            zipSelection();
        } else if (id == R.id.hidden_more) {
            morePopup.showAsDropDown(v);
        } else if (id == R.id.hidden_rename) {
            renameSelection();
        } else if (id == R.id.hidden_share) {
            shareSelection();
        } else if (id == R.id.hidden_detail) {
            // Details, like rename, uses only the first selected path, in local mode.
            FileManager.showFileDetailsDialog(mContext, new HFile(HFile.LOCAL_MODE, selection().get(0)));
            endSelection();
        } else if (id == R.id.hidden_add_favourite) {
            new BookmarkUtils(mContext).addToBookmarkList(selection());
            AppUtils.showSuccessToast(mContext, R.string.storage_bookmarked);
            endSelection();
        }
    }

    /** Copies (or, after "move", moves) the selection into newLocation through CopyService. */
    public void copyFileMultiSelect(String newLocation) {
        ArrayList<String> files = selection();
        // With an empty selection no service starts and the selection is not ended.
        if (files.isEmpty()) return;
        Intent intent = new Intent(mContext, CopyService.class);
        intent.putExtra("FILE_PATHS", files);
        intent.putExtra("COPY_DIRECTORY", newLocation);
        intent.putExtra("MODE", files.get(0).startsWith("smb://") ? 1 : 0);
        intent.putExtra("move", delete_after_copy);
        AppUtils.startService(mContext, intent);
        // Reset so the next paste copies unless move is pressed again.
        delete_after_copy = false;
        endSelection();
    }

    private void confirmDelete() {
        // Taken when the dialog opens; the confirm button sends this list even if the shared
        // selection changes meanwhile.
        final ArrayList<String> files = selection();
        new AlertDialog.Builder(mContext)
                .setMessage(mContext.getString(R.string.storage_delete_confirm, files.size()))
                .setNegativeButton(R.string.storage_cancel, null)
                .setPositiveButton(R.string.storage_delete, (dialog, which) -> {
                    Intent intent = new Intent(mContext, DeleteService.class);
                    intent.putExtra("FILE_PATHS", files);
                    intent.putExtra("MODE", files.get(0).startsWith("smb://") ? 1 : 0);
                    intent.putExtra("ServiceType", "show");
                    AppUtils.startService(mContext, intent);
                    endSelection();
                })
                .show();
    }

    private void shareSelection() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selection()) {
            // getUriForFile throws IllegalArgumentException for a path outside the roots
            // configured for this provider authority.
            uris.add(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(path)));
        }
        // One file goes as ACTION_SEND with a single EXTRA_STREAM Uri; several go as
        // ACTION_SEND_MULTIPLE with the Uri list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        String mime = uris.size() == 1 ? FileManager.getMimeType(selection().get(0)) : null;
        intent.setType(mime == null ? "*/*" : mime);
        if (uris.size() == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the chosen app read the content URIs without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.storage_share)));
        endSelection();
    }

    private void renameSelection() {
        final String oldPath = selection().get(0);
        final File oldFile = new File(oldPath);
        showNameDialog(R.string.storage_rename, oldFile.getName(), name -> {
            final HFile from = new HFile(HFile.LOCAL_MODE, oldPath);
            // The new name stays in the old parent folder, so this renames without moving.
            final HFile to = new HFile(HFile.LOCAL_MODE, new File(oldFile.getParent(), name).getPath());
            // onDone runs only after a successful result, on the UI thread, and moves a bookmark
            // from the old path to the new one.
            Operations.rename(from, to, false, mContext, new ResultCallBack(R.string.storage_renamed) {
                @Override
                void onDone() {
                    new BookmarkUtils(mContext).replaceBookmark(from.getFile(), to.getFile());
                }
            });
        });
    }

    public void createNewFile() {
        // New entries are placed in the current folder through getPath.
        showNameDialog(R.string.storage_new_file, "", name ->
                Operations.mkfile(new HFile(HFile.LOCAL_MODE, getPath(name)), mContext, new ResultCallBack(R.string.storage_created)));
    }

    public void createNewFolder() {
        showNameDialog(R.string.storage_new_folder, "", name ->
                Operations.mkdir(new HFile(HFile.LOCAL_MODE, getPath(name)), mContext, new ResultCallBack(R.string.storage_created)));
    }

    private void zipSelection() {
        final ArrayList<String> files = selection();
        String first = new File(files.get(0)).getName();
        // The suggested zip name drops the last extension of a file only: "photo.jpg" gives
        // "photo", while a folder "my.docs" keeps its name.
        String base = first.contains(".") && !new File(files.get(0)).isDirectory() ? first.substring(0, first.lastIndexOf('.')) : first;
        showNameDialog(R.string.storage_zip_name, base, name -> {
            // ".zip" is added unless typed: "photo" becomes "photo.zip" in the current folder.
            final String zipPath = getPath(name.endsWith(".zip") ? name : name + ".zip");
            // An existing name stops here with an error; the name dialog is already closed, so the
            // user must start again.
            if (new File(zipPath).exists()) {
                AppUtils.showErrorToast(mContext, R.string.storage_name_exists);
                return;
            }
            // Safe to end the selection first, since files is already a copy.
            endSelection();
            new FileTask(R.string.storage_zipped) {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    return mFileMang.createZipFile(files, zipPath);
                }
            }.execute();
        });
    }

    /** Asks whether to extract the zip at zipPath into a folder of its name beside it. */
    public void showExtractDialog(final String zipPath) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(R.layout.dialog_zip_extract);
        dialog.findViewById(R.id.cancelLayout).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.extractLayout).setOnClickListener(v -> {
            dialog.dismiss();
            String name = new File(zipPath).getName();
            // The folder is the zip's name without its last extension: "a.zip" gives "a"; a name
            // without a dot, "archive", gives "archive_unzipped".
            File target = new File(new File(zipPath).getParent(), name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name + "_unzipped");
            if (target.exists()) askReplaceOrRename(zipPath, target);
            else extract(zipPath, target);
        });
        dialog.show();
    }

    private void askReplaceOrRename(final String zipPath, final File target) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(R.layout.dialog_rename_zip);
        ((TextView) dialog.findViewById(R.id.replaceTitle)).setText(mContext.getString(R.string.storage_extract_exists, target.getName()));
        dialog.findViewById(R.id.cancelView).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.replaceView).setOnClickListener(v -> {
            dialog.dismiss();
            // Replace deletes the existing folder before extracting into a new one.
            new HFile(HFile.LOCAL_MODE, target.getPath()).delete();
            extract(zipPath, target);
        });
        dialog.findViewById(R.id.renameView).setOnClickListener(v -> {
            dialog.dismiss();
            File renamed = target;
            // Tries "a(1)", "a(2)" and so on until a name is free: with "a" and "a(1)" present,
            // the target becomes "a(2)".
            for (int i = 1; renamed.exists(); i++) renamed = new File(target.getParent(), target.getName() + "(" + i + ")");
            extract(zipPath, renamed);
        });
        dialog.show();
    }

    private void extract(final String zipPath, final File target) {
        new FileTask(R.string.storage_extracted) {
            @Override
            protected Boolean doInBackground(Void... voids) {
                // The trailing "/" is what extractZipFiles expects of its destination.
                return mFileMang.extractZipFiles(zipPath, target.getPath() + "/");
            }
        }.execute();
    }

    /** The rename dialog, used for every name the user types; a refused name keeps it open. */
    private void showNameDialog(int label, String name, final NameListener listener) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_filedirectory_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.txt_dialog_label)).setText(label);
        final EditText editText = dialog.findViewById(R.id.edt_rename);
        editText.setText(name);
        int dot = name.lastIndexOf('.');
        // Selects the name up to its last dot so typing replaces the base and keeps the extension:
        // "notes.txt" selects "notes"; with dot > 0, ".nomedia" is selected whole and an empty
        // name selects nothing.
        editText.setSelection(0, dot > 0 ? dot : name.length());
        ((Button) dialog.findViewById(R.id.dialaog_cancel)).setOnClickListener(v -> dialog.dismiss());
        ((Button) dialog.findViewById(R.id.dialog_ok)).setOnClickListener(v -> {
            // The trimmed text is both checked and passed on, so leading and trailing spaces never
            // reach a file name.
            String text = editText.getText().toString().trim();
            if (!Operations.isFileNameValid(text)) {
                editText.setError(mContext.getString(R.string.storage_invalid_name));
                return;
            }
            dialog.dismiss();
            // The dialog closes before the listener runs, so any dialog or toast the listener
            // shows appears on its own.
            listener.onName(text);
        });
        dialog.show();
    }

    private interface NameListener {
        void onName(String name);
    }

    /** Tells the outcome of a rename or create, and shows the folder again when it worked. */
    private class ResultCallBack implements Operations.ErrorCallBack {
        /**
         * The string resource shown in the success toast.
         */
        private final int doneMessage;

        ResultCallBack(int doneMessage) {
            this.doneMessage = doneMessage;
        }

        /**
         * Runs on success before the toast; empty here, rename overrides it.
         */
        void onDone() {
        }

        @Override
        public void launchSAF(HFile file) {
        }

        @Override
        public void launchSAF(HFile file, HFile file1) {
        }

        @Override
        public void exists(HFile file) {
            // Results may arrive off the main thread, so toasts are posted with runOnUiThread.
            mContext.runOnUiThread(() -> AppUtils.showErrorToast(mContext, R.string.storage_name_exists));
        }

        @Override
        public void done(HFile hFile, final boolean b) {
            mContext.runOnUiThread(() -> {
                if (!b) {
                    AppUtils.showErrorToast(mContext, R.string.storage_failed);
                    return;
                }
                // On success the order is onDone, toast, end of selection, then a new listing.
                onDone();
                AppUtils.showSuccessToast(mContext, doneMessage);
                endSelection();
                refresh();
            });
        }
    }

    /** Zip work off the main thread behind a progress dialog; shows the folder again after. */
    private abstract class FileTask extends AsyncTask<Void, Void, Boolean> {
        private final int doneMessage;
        private ProgressDialog progress;

        FileTask(int doneMessage) {
            this.doneMessage = doneMessage;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and not cancelable, so the user waits for the task to finish.
            progress = ProgressDialog.show(mContext, null, mContext.getString(R.string.storage_working), true, false);
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            // The folder is listed again after a failure too, so a partly written zip or
            // extraction shows.
            if (progress.isShowing()) progress.dismiss();
            if (ok) AppUtils.showSuccessToast(mContext, doneMessage);
            else AppUtils.showErrorToast(mContext, R.string.storage_failed);
            refresh();
        }
    }
}
