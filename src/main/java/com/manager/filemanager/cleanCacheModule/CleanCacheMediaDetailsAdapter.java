/*
 * Shows media files on the clean-cache screen in a RecyclerView, either as list rows (fileType 0)
 * or as grid cells (any other fileType), with a long-press multi-select mode. setMediaFileList
 * supplies the items and the layout kind. getItemViewType returns that fileType, and
 * onBindViewHolder uses it to pick the list or grid binder. Both binders share selectedimagesData
 * and isLongPress: a long press turns selection on, later taps toggle items, and each change sends
 * the selected count to the hosting CleanCacheMediaDetailsActivity. Thumbnails load through a
 * Glide RequestManager, with a placeholder picked by file kind.
 */
package com.manager.filemanager.cleanCacheModule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.databinding.ImagesListItemViewBinding;
import com.manager.filemanager.databinding.ListItemTableRowSmallBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheMediaDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stays null when Utils.isValidContextForGlide rejects the activity. Both binders then skip
     * all icon loading, so rows keep whatever image their layout or a previous bind left.
     */
    private RequestManager manager;
    /**
     * Every selection path casts this to CleanCacheMediaDetailsActivity, so the adapter must be
     * built with that activity.
     */
    Activity mContext;
    List<MediaFileListModel> mediaFileList;
    /**
     * One set of options per media kind, so a loading or failed thumbnail shows an icon of that
     * kind. All three cache everything on disk, so re-binding a scrolled row reuses the cached
     * result.
     */
    final RequestOptions imageOptions;
    final RequestOptions videoOptions;
    final RequestOptions musicOptions;

    private OnItemClickListner onItemClickListner;
    /**
     * The current multi-select set. Membership is tested with contains, so it depends on
     * MediaFileListModel's equals. Reset methods replace the list object instead of clearing it.
     */
    private ArrayList<MediaFileListModel> selectedimagesData = new ArrayList<>();
    /**
     * Byte thresholds for the size label: 1024, 1048576 and 1073741824, all within int range.
     */
    private final int KB = 1024;
    private final int MG = KB * KB;
    private final int GB = MG * KB;
    /**
     * Scratch field rewritten on each list bind; only the value built in the current bind is used.
     */
    private String display_size;
    /**
     * Doubles as the view type for every row, so all rows of one list share the same layout.
     */
    int fileType;


    public CleanCacheMediaDetailsAdapter(Activity context) {
        mContext = context;
        mediaFileList = new ArrayList<>();
        if (Utils.isValidContextForGlide(context)) {
            manager = Glide.with(context);
        }
        imageOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder);

        videoOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.movies)
                .error(R.drawable.movies);

        musicOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.music)
                .error(R.drawable.music);
    }

    /**
     * Keeps the caller's list reference rather than a copy. The selection is not cleared here, so
     * items selected before stay in selectedimagesData. A full refresh is used because fileType
     * may change, and with it the holder class every row needs.
     */
    public void setMediaFileList(List<MediaFileListModel> mediaFileList, int filetype) {
        this.mediaFileList = mediaFileList;
        this.fileType = filetype;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner listner) {
        this.onItemClickListner = listner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the binder choice in onBindViewHolder, since both read fileType.
        if (fileType == 0) {
            return new ListViewHolder(ListItemTableRowSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new GridViewHolder(ImagesListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // 0 = list rows, 1 = grid cells
        switch (itemType) {
            case 0:
                onBindListViewHolder((ListViewHolder) holder, position);
                break;
            case 1:
                onBindGridViewHolder((GridViewHolder) holder, position);
                break;
        }
    }

    /**
     * Builds a list row: selection check mark, name, size and permission line, optional date, and
     * an icon chosen by extension. Directories get only the check mark and the click handlers.
     */
    public void onBindListViewHolder(ListViewHolder holder, int position) {
        MediaFileListModel filesModel = mediaFileList.get(position);

        // The check mark shows only in selection mode. Its image is set whether or not it is
        // shown, so a recycled row never keeps another item's state.
        if (isLongPress) {
            holder.binding.multiselectCheck.setVisibility(View.VISIBLE);
        } else {
            holder.binding.multiselectCheck.setVisibility(View.GONE);
        }
        if (selectedimagesData.contains(filesModel)) {
            holder.binding.multiselectCheck.setImageResource(R.drawable.ic_checked_round);
        } else {
            holder.binding.multiselectCheck.setImageResource(R.drawable.ic_uncheck_round);
        }

        File file = new File(filesModel.getFilePath());
        if (!file.isDirectory()) {
            holder.binding.topView.setText(filesModel.getFileName());
            FileUtil.getMimeType(file.getName());


            String filePermissions = getFilePermissions(file);
            // Size label example: a 1536-byte file is below MG but at least KB, so 1536 / 1024
            // gives "1.50 KB ". Files under 1024 bytes are shown as raw bytes with two decimals.
            double fileSize = file.length();

            if (fileSize >= GB) {
                display_size = String.format("%.2f GB ", (double) fileSize / GB);
            } else if (fileSize < GB && fileSize >= MG) {
                display_size = String.format("%.2f MB ", (double) fileSize / MG);
            } else if (fileSize < MG && fileSize >= KB) {
                display_size = String.format("%.2f KB ", (double) fileSize / KB);
            } else {
                display_size = String.format("%.2f bytes ", (double) fileSize);
            }

            if (file.isHidden()) {
                holder.binding.bottomView.setText("(hidden)" + " | " + display_size + " | " + filePermissions);
            } else {
                holder.binding.bottomView.setText(display_size + " | " + filePermissions);
            }

            // The extension keeps its leading dot. For "/sdcard/a.JPG" type is ".JPG", and a path
            // with no dot gives null.
            int dotIndex = file.getAbsolutePath().lastIndexOf(".");
            String type = dotIndex >= 0 ? file.getAbsolutePath().substring(dotIndex) : null;
            // Hidden first so a recycled row does not keep an earlier item's date. APK files never
            // show it.
            holder.binding.creationDatetime.setVisibility(View.GONE);
            if (type != null && !(type.equalsIgnoreCase(".apk")) && filesModel.getFileCreatedTimeDatel() != null && !filesModel.getFileCreatedTimeDatel().toString().equals("")) {
                holder.binding.creationDatetime.setVisibility(View.VISIBLE);
                holder.binding.creationDatetime.setText(Utils.getDateWithTime(filesModel.getFileCreatedTimeDatel().getTime()));
            }

            if (manager != null) {
                // Cancels any Glide request still bound to this recycled ImageView, so a slow
                // earlier load cannot overwrite the icon set below.
                manager.clear(holder.binding.rowImage);
                if (type != null) {
                    // Removes every dot, so ".JPG" becomes "JPG". The comparisons below ignore
                    // case.
                    String filetype = type.replace(".", "");
                    if (filetype.equalsIgnoreCase("pdf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.pdf);
                    } else if (filetype.equalsIgnoreCase("mp3") ||
                            filetype.equalsIgnoreCase("wma") ||
                            filetype.equalsIgnoreCase("ogg") ||
                            filetype.equalsIgnoreCase("m4a") ||
                            filetype.equalsIgnoreCase("m4p") ||
                            filetype.equalsIgnoreCase("aac")) {
                        // Audio, image and video files go to Glide with the kind's options. The
                        // other kinds get a fixed drawable.
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(musicOptions).into(holder.binding.rowImage);
                    } else if (filetype.equalsIgnoreCase("png") ||
                            filetype.equalsIgnoreCase("jpg") ||
                            filetype.equalsIgnoreCase("jpeg") ||
                            filetype.equalsIgnoreCase("gif") ||
                            filetype.equalsIgnoreCase("tiff")) {
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(imageOptions).into(holder.binding.rowImage);
                    } else if (filetype.equalsIgnoreCase("zip") ||
                            filetype.equalsIgnoreCase("gzip") ||
                            filetype.equalsIgnoreCase("gz")) {
                        holder.binding.rowImage.setImageResource(R.drawable.zipfolder);
                    } else if (filetype.equalsIgnoreCase("m4v") ||
                            filetype.equalsIgnoreCase("wmv") ||
                            filetype.equalsIgnoreCase("3gp") ||
                            filetype.equalsIgnoreCase("mp4") ||
                            filetype.equalsIgnoreCase("mkv")) {
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(videoOptions).into(holder.binding.rowImage);
                    } else if (filetype.equalsIgnoreCase("doc") || filetype.equalsIgnoreCase("docx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.word);
                    } else if (filetype.equalsIgnoreCase("xls") || filetype.equalsIgnoreCase("xlsx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.excel);
                    } else if (filetype.equalsIgnoreCase("ppt") || filetype.equalsIgnoreCase("pptx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.ppt);
                    } else if (filetype.equalsIgnoreCase("html")) {
                        holder.binding.rowImage.setImageResource(R.drawable.html32);
                    } else if (filetype.equalsIgnoreCase("xml")) {
                        holder.binding.rowImage.setImageResource(R.drawable.xml32);
                    } else if (filetype.equalsIgnoreCase("conf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.config32);
                    } else if (filetype.equalsIgnoreCase("apk")) {
                        if (filesModel.getFilePath().startsWith("smb://")) {
                            holder.binding.rowImage.setImageResource(R.drawable.appicon);
                        } else {
                            try {
                                // The icon is read from the APK itself. Any exception while
                                // parsing falls back to the generic app icon.
                                holder.binding.rowImage.setImageDrawable(Utils.parsePackageIcon(mContext, filesModel.getFilePath()));
                            } catch (Exception e) {
                                holder.binding.rowImage.setImageResource(R.drawable.appicon);
                            }
                        }

                    } else if (filetype.equalsIgnoreCase("jar")) {
                        holder.binding.rowImage.setImageResource(R.drawable.jar32);
                    } else if (filetype.equalsIgnoreCase("txt") || filetype.equalsIgnoreCase("tex") || filetype.equalsIgnoreCase("text") || filetype.equalsIgnoreCase("pptm")) {
                        holder.binding.rowImage.setImageResource(R.drawable.text);
                    } else {
                        holder.binding.rowImage.setImageResource(R.drawable.file);
                    }
                } else {
                    // Only reached when the path has no dot, because the date block above needs a
                    // non-null type.
                    if (filesModel.getFileCreatedTimeDatel() != null && !filesModel.getFileCreatedTimeDatel().toString().equals("")) {
                        holder.binding.creationDatetime.setVisibility(View.VISIBLE);
                        holder.binding.creationDatetime.setText(Utils.getDateWithTime(filesModel.getFileCreatedTimeDatel().getTime()));
                    }
                    holder.binding.rowImage.setImageResource(R.drawable.file);
                }
            }
        }

        // Both handlers read holder.getAdapterPosition() at click time, not the bound position, so
        // the index stays right after rows move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode a tap toggles the item, reports the new count to the activity,
                // and rebinds only this row to redraw its mark. A failed cast or update is caught
                // and printed.
                if (isLongPress) {
                    try {
                        if (selectedimagesData.contains(filesModel)) {
                            selectedimagesData.remove(filesModel);
                        } else {
                            selectedimagesData.add(filesModel);
                        }
                        ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Outside selection mode a tap goes to the listener with the current position.
                    // Nothing happens if no listener was set.
                    if (onItemClickListner != null) {
                        onItemClickListner.onItemClick(holder.getAdapterPosition());
                    }
                }

            }
        });
        // Tells the activity first, then enters selection mode and adds the item without making a
        // duplicate. Any exception is swallowed. Returning true consumes the press, so no normal
        // click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    ((CleanCacheMediaDetailsActivity) mContext).selctLongPress();
                    isLongPress = true;
                    if (!selectedimagesData.contains(filesModel)) {
                        selectedimagesData.add(filesModel);
                    }
                    ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                    notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception e) {

                }
                return true;
            }
        });
        // Applies the binding changes now rather than on the next frame, so the row is correct
        // before it is drawn.
        holder.binding.executePendingBindings();

    }

    /**
     * Builds a grid cell: selection overlay, name, and a Glide thumbnail. Video cells also show a
     * duration label.
     */
    public void onBindGridViewHolder(GridViewHolder holder, int position) {
        MediaFileListModel filesModel = mediaFileList.get(position);
        // Two views show selection mode, and selectedView marks chosen cells. Both are reset on
        // every bind so recycled cells start clean.
        if (isLongPress) {
            holder.binding.multiselectCheck.setVisibility(View.VISIBLE);
            holder.binding.multiselectCheckImg.setVisibility(View.VISIBLE);
        } else {
            holder.binding.multiselectCheck.setVisibility(View.GONE);
            holder.binding.multiselectCheckImg.setVisibility(View.GONE);
        }
        if (selectedimagesData.contains(filesModel)) {
            holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_checked_round);
            holder.binding.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_uncheck_round);
            holder.binding.selectedView.setVisibility(View.GONE);
        }

        holder.binding.fileName.setText(filesModel.getFileName());
        if (manager != null) {
            // type 2 is video: show its duration over the thumbnail
            if (filesModel.getType() == 2) {
                manager.load(filesModel.getFilePath()).apply(videoOptions).into(holder.binding.icon);
                if (filesModel.getDuration() != null) {
                    // A duration that already holds ":" is shown as is. Otherwise it is read as
                    // milliseconds: "90000" becomes 90 seconds before formatting. Text that is not
                    // a number makes Long.parseLong throw, and nothing here catches it.
                    if (filesModel.getDuration().contains(":")) {
                        holder.binding.fileSize.setText(filesModel.getDuration());
                    } else {
                        String videoTime = Utils.makeShortTimeString(mContext, Long.parseLong(filesModel.getDuration()) / 1000);
                        holder.binding.fileSize.setText(videoTime);
                    }
                }
                // Shown even when the duration is null; the label then keeps its earlier text.
                holder.binding.fileSize.setVisibility(View.VISIBLE);
            } else {
                // Non-video cells hide the label that a video previously shown in this recycled
                // cell set.
                holder.binding.fileSize.setVisibility(View.GONE);
                manager.load(filesModel.getFilePath()).apply(imageOptions).into(holder.binding.icon);
            }
        }
        // Same toggle and listener rules as the list row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLongPress) {
                    try {
                        if (selectedimagesData.contains(filesModel)) {
                            selectedimagesData.remove(filesModel);
                        } else {
                            selectedimagesData.add(filesModel);
                        }
                        ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (onItemClickListner != null) {
                        onItemClickListner.onItemClick(holder.getAdapterPosition());
                    }
                }

            }
        });
        // Same selection-mode entry as the list row, except a failure is printed rather than
        // ignored.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    ((CleanCacheMediaDetailsActivity) mContext).selctLongPress();
                    isLongPress = true;
                    if (!selectedimagesData.contains(filesModel)) {
                        selectedimagesData.add(filesModel);
                    }
                    ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                    notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        holder.binding.executePendingBindings();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the one adapter-wide fileType for every position, which is what makes
        // onBindViewHolder's casts match the holders that onCreateViewHolder built.
        return fileType;
    }

    @Override
    public int getItemCount() {
        return mediaFileList.size();
    }


    /**
     * Holds the list-row binding so binds reach views without looking them up.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {
        ListItemTableRowSmallBinding binding;

        public ListViewHolder(ListItemTableRowSmallBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the grid-cell binding used by onBindGridViewHolder.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImagesListItemViewBinding binding;

        public GridViewHolder(ImagesListItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Selection-mode flag shared by both binders and all click handlers. A long press or
     * selectAllImages sets it; deSelectAllImages and removeLongPress clear it.
     */
    private boolean isLongPress = false;

    /**
     * Selects every current item in a new list and sends the count to the activity. The flag is
     * set after notifyDataSetChanged, but rows rebind on the next layout pass, so they already see
     * selection mode on.
     */
    public void selectAllImages() {
        selectedimagesData = new ArrayList<>();
        selectedimagesData.addAll(mediaFileList);
        ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
        isLongPress = true;
    }

    /**
     * Empties the selection, reports a count of 0 and leaves selection mode.
     */
    public void deSelectAllImages() {
        selectedimagesData = new ArrayList<>();
        ((CleanCacheMediaDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
        isLongPress = false;
    }

    /**
     * Leaves selection mode and empties the selection like deSelectAllImages, but without sending
     * a count to the activity.
     */
    public void removeLongPress() {
        isLongPress = false;
        selectedimagesData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. The reset methods assign a new list, so a
     * reference kept by a caller stops following later selections.
     */
    public ArrayList<MediaFileListModel> getSelectedData() {
        return selectedimagesData;
    }

    /**
     * Builds a short flag string: a file that can be read and written gives "-rw", a readable
     * directory gives "-dr", and with no access it is just "-". The list binder only calls it for
     * non-directories.
     */
    public String getFilePermissions(File file) {
        String filePermission = "-";
        if (file.isDirectory()) {
            filePermission += "d";
        }
        if (file.canRead()) {
            filePermission += "r";
        }
        if (file.canWrite()) {
            filePermission += "w";
        }
        return filePermission;
    }
}
