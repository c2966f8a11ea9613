/*
 * Feeds a RecyclerView from one list that mixes MediaFileListModel rows and NativeAd rows,
 * choosing the row layout and the layout manager from a single adapter-wide viewType. filter()
 * rebuilds the shown list from a separate snapshot set by updateFilterData, and removeRows keeps
 * both lists in step after a move or delete. Selection state sits in the public multi_select_flag
 * and mMultiSelectData, which the host reads and changes directly; binding only reflects it. Copy,
 * move, delete, rename and send end with killMultiSelect, which hides the views handed over by the
 * setters and redraws every row.
 */
package com.manager.filemanager.Fragments.GalleryFragment.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.nativead.NativeAd;
import com.manager.filemanager.Fragments.DialogDirectory.CopyPasteDialog;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.CopyService;
import com.manager.filemanager.Services.DeleteService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of files and apps (MediaFileListModel, any fileType) with native ads between them. View
 * types 1-3 are grids of large, medium and small tiles, 4-6 large, medium and small list rows (5
 * by default).
 * While multi_select_flag is on, rows show a check for the paths in mMultiSelectData; onClick
 * runs the bottom bar's actions on that selection: copy, move, delete, rename, send, details.
 */
public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.FileHolder> implements View.OnClickListener {
    /**
     * Zero is outside the file view types 1-6, so an ad row can never be mistaken for a file row.
     */
    private static final int AD_ROW = 0;

    /**
     * Holds file paths, not positions; add_multiSelect_file keeps out duplicates, but callers
     * writing to the list directly bypass that check.
     */
    public ArrayList<String> mMultiSelectData = new ArrayList<>();
    /**
     * Within this class only killMultiSelect writes this flag; binding reads it to show or hide
     * the check marks.
     */
    public boolean multi_select_flag;

    private final Activity activity;
    /**
     * Holds either MediaFileListModel or NativeAd; removeRows removes from this list in place, so
     * it has to be a mutable list.
     */
    private List<Object> mediaFileListModels;
    /**
     * Starts empty, so filter() shows nothing, even for "", until updateFilterData has been
     * called.
     */
    private ArrayList<Object> filterData = new ArrayList<>();
    /**
     * The default 5 gives the medium list row.
     */
    private int viewType = 5;
    private Fragment fragment;
    /**
     * Set in onClick and read later in copyFileMultiSelect, so the last copy or move button
     * pressed decides the mode.
     */
    private boolean isMove;
    private LinearLayout hidden_layout;
    private RelativeLayout bottomLayout;
    private View selectAllLayout;
    private Toolbar toolbar;

    /**
     * fileType is not used; the list is stored as given, so removeRows also changes the caller's
     * list until filter() replaces it.
     */
    public ImagesListAdapter(ArrayList<Object> mediaFileListModels, String fileType, Activity activity) {
        this.mediaFileListModels = mediaFileListModels;
        this.activity = activity;
    }

    /** The fragment that shows the list; the action dialogs belong to it. */
    public void fregmentContext(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setHidden_layout(LinearLayout hidden_layout) {
        this.hidden_layout = hidden_layout;
    }

    /**
     * Keeps only the bar, the select-all view and the toolbar, which killMultiSelect hides or
     * resets.
     */
    public void setUpdateFileOperationViews(LinearLayout copy, LinearLayout move, LinearLayout delete, LinearLayout more,
                                            TextView rename, TextView send, TextView details, RelativeLayout bottomLayout,
                                            View selectAllLayout, Toolbar toolbar) {
        this.bottomLayout = bottomLayout;
        this.selectAllLayout = selectAllLayout;
        this.toolbar = toolbar;
    }

    /**
     * No bottom bar is set here, so killMultiSelect hides only the select-all view and any
     * hidden_layout.
     */
    public void setUpdateApkFileOperationViews(View selectAllLayout, Toolbar toolbar) {
        this.selectAllLayout = selectAllLayout;
        this.toolbar = toolbar;
    }

    /** The rows shown. */
    public void setMediaFileListModels(List<Object> mediaFileListModels) {
        // This does not notify; the caller has to refresh the view itself.
        this.mediaFileListModels = mediaFileListModels;
    }

    /** The rows filter() searches in. */
    public void updateFilterData(ArrayList<Object> data) {
        // Copying means later changes to the caller's list do not change what filter() searches.
        filterData = new ArrayList<>(data);
    }

    /** Shows the rows of the filter data whose name holds the query (any case); all for "". */
    public void filter(Fragment fragment, String query) {
        // ROOT locale keeps case folding independent of the device language; e.g. query "Rep"
        // matches "report.PDF", but ad rows match only the empty query.
        String q = query.toLowerCase(Locale.ROOT);
        ArrayList<Object> result = new ArrayList<>();
        for (Object item : filterData) {
            if (q.isEmpty() || (item instanceof MediaFileListModel && ((MediaFileListModel) item).getFileName() != null
                    && ((MediaFileListModel) item).getFileName().toLowerCase(Locale.ROOT).contains(q))) {
                result.add(item);
            }
        }
        // A new list replaces the shared one, so later removals no longer reach the caller's list.
        mediaFileListModels = result;
        notifyDataSetChanged();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /** Grids for view types 1-3 (2, 3 or 4 columns), a list for 4-6. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // E.g. viewType 2 needs 3 columns; an existing grid with that span is kept. setViewType
        // alone never swaps the manager, so a change applies only when the adapter is attached
        // again.
        if (viewType <= 3 && (!(manager instanceof GridLayoutManager) || ((GridLayoutManager) manager).getSpanCount() != viewType + 1)) {
            recyclerView.setLayoutManager(new NpaGridLayoutManager(activity, viewType + 1));
        } else if (viewType > 3 && (manager == null || manager instanceof GridLayoutManager)) {
            recyclerView.setLayoutManager(new NpaLinearLayoutManager(activity));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every file row shares the adapter's viewType; only ads differ.
        return mediaFileListModels.get(position) instanceof NativeAd ? AD_ROW : viewType;
    }

    @Override
    public int getItemCount() {
        return mediaFileListModels == null ? 0 : mediaFileListModels.size();
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        int layout;
        // Ads take the grid ad layout in grid modes so they fit a tile; types 1-3 share one
        // layout, and 5 and any unknown type get the medium row.
        if (type == AD_ROW) layout = viewType <= 3 ? R.layout.list_item_grid_ad : R.layout.list_item_ad;
        else if (type <= 3) layout = R.layout.images_list_item_view;
        else if (type == 4) layout = R.layout.list_item_large_document;
        else if (type == 6) layout = R.layout.list_item_small_document;
        else layout = R.layout.list_item_document;
        return new FileHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        Object item = mediaFileListModels.get(position);
        // Ads are loaded on every bind; the early return keeps the cast below from seeing a
        // NativeAd.
        if (item instanceof NativeAd) {
            AdvertiseHandler.getInstance(activity).finalLoadNativeAds(activity, null, holder.layoutAds,
                    R.layout.layout_small_native_ad_mob, false, null, false);
            return;
        }
        MediaFileListModel model = (MediaFileListModel) item;
        boolean grid = getItemViewType(position) <= 3;
        // In grids the name shows only for type-0 models and the size only on the largest tiles
        // (viewType 1); app rows show their version instead of a creation time.
        setText(holder.fileName, model.getFileName(), !grid || model.getType() == 0);
        setText(holder.fileSize, model.getFileSize(), !grid || viewType == 1);
        setText(holder.fileCreated, model.getAppPackageName() != null ? model.getAppVersionName() : model.getFileCreatedTime(), !grid);
        // Recycled holders could keep old text, so the duration is cleared on every bind.
        if (holder.fileDuration != null) holder.fileDuration.setText("");
        setIcon(holder.icon, model);
        // Selection is matched by path, so a renamed or moved file loses its check mark.
        boolean selected = mMultiSelectData != null && mMultiSelectData.contains(model.getFilePath());
        if (grid) {
            holder.multiselectCheck.setVisibility(multi_select_flag ? View.VISIBLE : View.GONE);
            holder.selectedView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        // Every file-row layout must contain multiselect_check_img and icon, which are used
        // without null checks.
        holder.multiselectCheckImg.setVisibility(multi_select_flag ? View.VISIBLE : View.GONE);
        holder.multiselectCheckImg.setImageResource(selected ? R.drawable.ic_checked : R.drawable.ic_uncheck);
    }

    /**
     * A null view means the layout has no such field and is skipped; null text hides the view.
     */
    private static void setText(TextView view, String text, boolean shown) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(shown && text != null ? View.VISIBLE : View.GONE);
    }

    private void setIcon(ImageView icon, MediaFileListModel model) {
        // Cancelling any earlier Glide request stops a late load from drawing the previous file
        // into this recycled view.
        if (Utils.isValidContextForGlide(activity)) Glide.with(activity).clear(icon);
        // Order: a ready bitmap wins, then types 1 and 2 load from the file via Glide, and any
        // other type gets a static icon.
        if (model.getMediaBitmap() != null) {
            icon.setImageBitmap(model.getMediaBitmap());
        } else if (model.getType() == 1 || model.getType() == 2) {
            if (Utils.isValidContextForGlide(activity)) {
                Glide.with(activity).load(new File(model.getFilePath())).placeholder(R.drawable.ic_image_main).into(icon);
            }
        } else {
            icon.setImageResource(iconOf(model.getFilePath()));
        }
    }

    /**
     * Assumes getMimeTypeFromFilePath returns non-null. The checks run in order: audio first, then
     * .apk and archives ahead of the broad application/ test, which would otherwise take them.
     */
    private static int iconOf(String path) {
        String mime = Utils.getMimeTypeFromFilePath(path);
        String name = path.toLowerCase(Locale.ROOT);
        if (mime.startsWith("audio/")) return R.drawable.ic_music_main;
        if (name.endsWith(".apk")) return R.drawable.ic_apk_main;
        // matches() needs the whole name to match, so "a.tar.gz" matches through its gz ending.
        if (name.matches(".*\\.(zip|rar|7z|tar|gz|tgz|bz2|xz|jar)")) return R.drawable.ic_zip_main;
        if (mime.startsWith("text/") || mime.startsWith("application/")) return R.drawable.ic_document_main;
        return R.drawable.ic_file_main;
    }

    // ---- multi-select

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    public boolean hasMultiSelectData() {
        return mMultiSelectData != null && !mMultiSelectData.isEmpty();
    }

    public void add_multiSelect_file(String path) {
        if (!mMultiSelectData.contains(path)) mMultiSelectData.add(path);
    }

    public void remove_multiSelect_file(String path) {
        mMultiSelectData.remove(path);
    }

    /** Selects the row's path, or unselects it when it was selected. */
    public void addMultiPosition(int position, String path) {
        // Toggles the path, then rebinds only that row.
        if (mMultiSelectData.contains(path)) remove_multiSelect_file(path);
        else add_multiSelect_file(path);
        notifyItemChanged(position);
    }

    /** Leaves selection mode (forgetting the selection when clearData) and hides its bars. */
    public void killMultiSelect(boolean clearData) {
        // With clearData false the paths remain for the next selection.
        multi_select_flag = false;
        if (clearData && mMultiSelectData != null) mMultiSelectData.clear();
        // Null entries are skipped, because each setter is optional.
        for (View view : new View[]{hidden_layout, bottomLayout, selectAllLayout}) {
            if (view != null) view.setVisibility(View.GONE);
        }
        if (toolbar != null) toolbar.setTitle(MainActivity.toolbarTitle);
        notifyDataSetChanged();
    }

    // ---- actions of the bottom bar

    @Override
    public void onClick(View view) {
        // With nothing selected, every button is ignored.
        if (!hasMultiSelectData()) return;
        int id = view.getId();
        if (id == R.id.hidden_copy || id == R.id.hidden_move) {
            isMove = id == R.id.hidden_move;
            CopyPasteDialog dialog = new CopyPasteDialog();
            dialog.setHandler(this);
            dialog.setCancelable(false);
            // Without fregmentContext, the activity must be a FragmentActivity or this cast fails.
            dialog.show(fragment != null ? fragment.getChildFragmentManager()
                    : ((FragmentActivity) activity).getSupportFragmentManager(), "CopyPasteDialog");
        } else if (id == R.id.hidden_delete) {
            confirmDelete();
        } else if (id == R.id.renameLayout) {
            // Rename and details need exactly one path; otherwise the click does nothing and
            // selection mode stays on.
            if (mMultiSelectData.size() == 1) rename(mMultiSelectData.get(0));
        } else if (id == R.id.sendLayout) {
            send();
        } else if (id == R.id.detailsLayout) {
            if (mMultiSelectData.size() == 1) details(mMultiSelectData.get(0));
        }
    }

    /** The chosen folder of the copy/move dialog: CopyService copies (or moves) the selection there. */
    public void copyFileMultiSelect(String directory) {
        Intent intent = new Intent(activity, CopyService.class);
        // A copy, because killMultiSelect clears mMultiSelectData right after.
        intent.putStringArrayListExtra("FILE_PATHS", new ArrayList<>(mMultiSelectData));
        intent.putExtra("COPY_DIRECTORY", directory);
        intent.putExtra("MODE", 0);
        intent.putExtra("move", isMove);
        AppUtils.startService(activity, intent);
        // Rows go before killMultiSelect, which clears the paths removeRows reads; the moved rows
        // vanish without waiting for the service.
        if (isMove) removeRows(mMultiSelectData);
        killMultiSelect(true);
    }

    private void confirmDelete() {
        // The snapshot taken when the dialog opens is what gets deleted, even if the selection
        // changes while it is open.
        final ArrayList<String> paths = new ArrayList<>(mMultiSelectData);
        new AlertDialog.Builder(activity)
                .setMessage("Delete " + paths.size() + " file(s)?")
                .setPositiveButton("Delete", (d, w) -> {
                    Intent intent = new Intent(activity, DeleteService.class);
                    intent.putStringArrayListExtra("FILE_PATHS", paths);
                    intent.putExtra("MODE", 0);
                    intent.putExtra("ServiceType", "show");
                    AppUtils.startService(activity, intent);
                    removeRows(paths);
                    killMultiSelect(true);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void removeRows(List<String> paths) {
        // Walking backwards keeps unvisited indices valid; removing index 3 of 5 does not shift
        // 0-2.
        for (int i = mediaFileListModels.size() - 1; i >= 0; i--) {
            Object item = mediaFileListModels.get(i);
            if (item instanceof MediaFileListModel && paths.contains(((MediaFileListModel) item).getFilePath())) {
                mediaFileListModels.remove(i);
            }
        }
        // Also pruned so a later filter() cannot bring deleted rows back.
        for (int i = filterData.size() - 1; i >= 0; i--) {
            Object item = filterData.get(i);
            if (item instanceof MediaFileListModel && paths.contains(((MediaFileListModel) item).getFilePath())) {
                filterData.remove(i);
            }
        }
    }

    private void rename(final String path) {
        final File file = new File(path);
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(file.getName());
        new AlertDialog.Builder(activity)
                .setTitle("Rename")
                .setView(input)
                .setPositiveButton("OK", (d, w) -> {
                    String name = input.getText().toString().trim();
                    File target = new File(file.getParentFile(), name);
                    // Short-circuiting means renameTo runs only after the empty, slash and
                    // existing-target checks; e.g. "a.txt" to "b.txt" in the same folder.
                    if (name.isEmpty() || name.contains("/") || target.exists() || !file.renameTo(target)) {
                        AppUtils.showErrorToast(activity, "Could not rename");
                        return;
                    }
                    // Rows are found by their old path; the redraw comes from killMultiSelect.
                    for (Object item : mediaFileListModels) {
                        if (item instanceof MediaFileListModel && path.equals(((MediaFileListModel) item).getFilePath())) {
                            ((MediaFileListModel) item).setFilePath(target.getPath());
                            ((MediaFileListModel) item).setFileName(name);
                        }
                    }
                    AppUtils.showSuccessToast(activity, "Renamed");
                    killMultiSelect(true);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private void send() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : mMultiSelectData) {
            // The authority must match a FileProvider declared for this package; getUriForFile
            // throws IllegalArgumentException for paths outside its configured roots.
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        }
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType(uris.size() == 1 ? Utils.getMimeTypeFromFilePath(mMultiSelectData.get(0)) : "*/*");
        if (uris.size() == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the chosen app read these content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share files"));
        killMultiSelect(true);
    }

    private void details(String path) {
        // The file is read at click time; File.length() returns 0 for a missing file.
        File file = new File(path);
        new AlertDialog.Builder(activity)
                .setTitle("Details")
                .setMessage("Name: " + file.getName() + "\nPath: " + file.getPath() + "\nSize: " + Utils.formateSize(file.length())
                        + "\nModified: " + Utils.getDateWithTime(file.lastModified()))
                .setPositiveButton("OK", null)
                .show();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView icon, multiselectCheckImg;
        final TextView fileName, fileSize, fileCreated, fileDuration;
        final View multiselectCheck, selectedView;
        final ViewGroup layoutAds;

        /**
         * findViewById returns null for ids a layout lacks, so any of these fields may be null
         * depending on the row type.
         */
        FileHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            multiselectCheckImg = view.findViewById(R.id.multiselect_check_img);
            fileName = view.findViewById(R.id.file_name);
            fileSize = view.findViewById(R.id.file_size);
            fileCreated = view.findViewById(R.id.file_created);
            fileDuration = view.findViewById(R.id.file_duration);
            multiselectCheck = view.findViewById(R.id.multiselect_check);
            selectedView = view.findViewById(R.id.selectedView);
            layoutAds = view.findViewById(R.id.layout_ads);
        }
    }
}
