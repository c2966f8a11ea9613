/*
 * Shows file entries in a RecyclerView, either as detailed list rows with a size, permission
 * string and type icon (fileType 0) or as grid tiles with a Glide thumbnail (fileType 1). One
 * fileType covers every row: getItemViewType returns it, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder sends each holder to its bind method. Both bind paths share the
 * selection state in isLongPress and selectedimagesData. A long press turns on selection mode,
 * later taps toggle entries, and each change reports the new count to the hosting
 * CleanCacheFileDetailsActivity. If the Activity cannot take Glide requests, manager stays null
 * and no images or icons are loaded.
 */
package com.manager.filemanager.cleanCacheModule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.databinding.ImagesListItemViewBinding;
import com.manager.filemanager.databinding.ListItemTableRowSmallBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanCacheFileDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity mContext;
    int fileType;
    /**
     * Byte thresholds for the size label. GB is 1024^3 = 1,073,741,824, which still fits in an
     * int.
     */
    private final int KB = 1024;
    private final int MG = KB * KB;
    private final int GB = MG * KB;
    /**
     * Scratch field that the list bind rewrites for every file row before using it.
     */
    private String display_size;
    /**
     * Entries the user has marked. Membership checks use contains, so matching follows
     * InternalStorageFilesModel's equals. Select-all, deselect-all and removeLongPress replace
     * this list with a new instance.
     */
    private ArrayList<InternalStorageFilesModel> selectedimagesData = new ArrayList<>();
    private OnItemClickListner onItemClickListner;
    private RequestManager manager;
    /**
     * True while selection mode is on. In that mode taps toggle selection instead of reaching
     * onItemClickListner, and rows show their check marks.
     */
    private boolean isLongPress = false;
    /**
     * When false, list rows ignore long presses and do not consume them. Grid tiles do not read
     * this flag.
     */
    boolean isLongClickDisplay = true;
    List<InternalStorageFilesModel> mediaFileList;
    /**
     * Placeholder and error drawables differ for each kind of media so a failed or pending load
     * still shows a fitting icon.
     */
    final RequestOptions imageOptions;
    final RequestOptions videoOptions;
    final RequestOptions musicOptions;

    public CleanCacheFileDetailsAdapter(Activity mContext) {
        imageOptions = new RequestOptions();
        this.mContext = mContext;
        mediaFileList = new ArrayList<>();
        // Glide.with is called only on a context that Utils accepts. Every later load checks
        // manager for null.
        if (Utils.isValidContextForGlide(mContext)) {
            this.manager = Glide.with(mContext);
        }
        imageOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        imageOptions.placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder);
        videoOptions = new RequestOptions();
        videoOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        videoOptions.placeholder(R.drawable.movies).error(R.drawable.movies);
        musicOptions = new RequestOptions();
        musicOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        musicOptions.placeholder(R.drawable.music).error(R.drawable.music);
    }

    /**
     * Keeps the given list itself rather than a copy, and sets the layout type for all rows. Call
     * this before the first layout, because onCreateViewHolder reads fileType.
     */
    public void setMediaFileList(List<InternalStorageFilesModel> imageList, int type) {
        this.mediaFileList = imageList;
        fileType = type;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner itemClickListner) {
        onItemClickListner = itemClickListner;
    }

    public void setLongClickDisplay(boolean isLongClickDisplay) {
        this.isLongClickDisplay = isLongClickDisplay;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, so the fileType set in setMediaFileList decides which
        // binding is inflated.
        if (fileType == 0) {
            return new ListViewHolder(ListItemTableRowSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new GridViewHolder(ImagesListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType returns fileType, so the cast below matches the holder made in
        // onCreateViewHolder.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                onBindListViewHolder((ListViewHolder) holder, position);
                break;
            case 1:
                onBindGridViewHolder((GridViewHolder) holder, position);
                break;
        }
    }

    /**
     * Fills a recycled list row. It sets the check mark state, the name, the modified time, and
     * either a child count for folders or a size plus permissions label with a type icon for
     * files. It then installs click handlers that capture this row's model.
     */
    public void onBindListViewHolder(ListViewHolder holder, final int position) {
        InternalStorageFilesModel filesModel = mediaFileList.get(position);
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
        holder.binding.topView.setText(filesModel.getFileName());
        holder.binding.creationDatetime.setText(Utils.getDateWithTime(file.lastModified()));
        // Cancels any Glide request still tied to this recycled ImageView, so a slow earlier load
        // cannot overwrite the icon chosen below.
        if (manager != null) {
            manager.clear(holder.binding.rowImage);
        }
        if (file.isDirectory()) {
            // Counts only the folder's direct entries, and the label says "item" whatever the
            // count is.
            int size = getFilesList(file.getPath());
            holder.binding.bottomView.setText(size + " item");
            holder.binding.rowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_folder));
        } else {
            String photoPath = file.getAbsolutePath();
            // The extension comes from the last dot in the whole path. For "/sdcard/a.JPG" it is
            // ".JPG", and stripping the dot gives "JPG", which matches "jpg" without regard to
            // case.
            int dotIndex = photoPath.lastIndexOf(".");
            // Files without an extension fall back to the generic icon below
            String fileExtension = dotIndex >= 0 ? photoPath.substring(dotIndex) : null;
            String filePermissions = getFilePermissions(file);
            // Picks the largest unit the size reaches. For example, 1536 bytes shows "1.50 KB "
            // and 5,242,880 bytes shows "5.00 MB ".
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
                holder.binding.bottomView.setText("(hidden) | " + display_size + " | " + filePermissions);
            } else {
                holder.binding.bottomView.setText(display_size + " | " + filePermissions);
            }
            // All icon choices for files, including the fixed drawables, sit inside this check.
            if (manager != null) {
                if (fileExtension != null) {
                    String extension = fileExtension.replace(".", "");
                    if (extension.equalsIgnoreCase("pdf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.pdf);
                    } else if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wma") || extension.equalsIgnoreCase("ogg") || extension.equalsIgnoreCase("m4a") || extension.equalsIgnoreCase("m4p") || extension.equalsIgnoreCase("aac")) {
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(musicOptions).into(holder.binding.rowImage);
                    } else if (extension.equalsIgnoreCase("png") || extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("gif") || extension.equalsIgnoreCase("tiff")) {
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(imageOptions).into(holder.binding.rowImage);
                    } else if (extension.equalsIgnoreCase("zip") || extension.equalsIgnoreCase("gzip") || extension.equalsIgnoreCase("gz")) {
                        holder.binding.rowImage.setImageResource(R.drawable.zipfolder);
                    } else if (extension.equalsIgnoreCase("m4v") || extension.equalsIgnoreCase("wmv") || extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("mkv")) {
                        File file1 = new File(filesModel.getFilePath());
                        manager.load(file1).apply(videoOptions).into(holder.binding.rowImage);
                    } else if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.word);
                    } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.excel);
                    } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.ppt);
                    } else if (extension.equalsIgnoreCase("html")) {
                        holder.binding.rowImage.setImageResource(R.drawable.html32);
                    } else if (extension.equalsIgnoreCase("xml")) {
                        holder.binding.rowImage.setImageResource(R.drawable.xml32);
                    } else if (extension.equalsIgnoreCase("conf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.config32);
                    } else if (extension.equalsIgnoreCase("apk")) {
                        if (filesModel.getFilePath().startsWith("smb://")) {
                            holder.binding.rowImage.setImageResource(R.drawable.appicon);
                        } else {
                            try {
                                // Reads the icon from the package file. Any exception while
                                // parsing falls back to the generic app icon.
                                holder.binding.rowImage.setImageDrawable(Utils.parsePackageIcon(mContext, filesModel.getFilePath()));
                            } catch (Exception e) {
                                holder.binding.rowImage.setImageResource(R.drawable.appicon);
                            }
                        }
                    } else if (extension.equalsIgnoreCase("jar")) {
                        holder.binding.rowImage.setImageResource(R.drawable.jar32);
                    } else if (extension.equalsIgnoreCase("txt") || extension.equalsIgnoreCase("tex") || extension.equalsIgnoreCase("text") || extension.equalsIgnoreCase("pptm")) {
                        holder.binding.rowImage.setImageResource(R.drawable.text);
                    } else {
                        holder.binding.rowImage.setImageResource(R.drawable.file);
                    }
                } else {
                    holder.binding.rowImage.setImageResource(R.drawable.file);
                }
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap flips this entry's membership, reports the new count,
                // and redraws only this row. getAdapterPosition is used because the row may have
                // moved since it was bound.
                if (isLongPress) {
                    try {
                        if (selectedimagesData.contains(filesModel)) {
                            selectedimagesData.remove(filesModel);
                        } else {
                            selectedimagesData.add(filesModel);
                        }
                        ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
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

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning isLongClickDisplay means the long press is consumed only when
                // selection mode was actually entered.
                if (isLongClickDisplay) {
                    try {
                        ((CleanCacheFileDetailsActivity) mContext).selctLongPress();
                        isLongPress = true;
                        // The contains check stops a second long press on a selected entry from
                        // adding it twice, which would inflate the reported count.
                        if (!selectedimagesData.contains(filesModel)) {
                            selectedimagesData.add(filesModel);
                        }
                        ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return isLongClickDisplay;
            }
        });
        // Applies the pending data-binding changes now, so the row is correct before it is drawn.
        holder.binding.executePendingBindings();
    }

    /**
     * Grid version of the list bind, used for thumbnails. It always loads the path through Glide
     * with the image options, hides the size text, and shows an overlay on selected tiles.
     */
    public void onBindGridViewHolder(GridViewHolder holder, final int position) {
        InternalStorageFilesModel filesModel = mediaFileList.get(position);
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
        holder.binding.fileSize.setVisibility(View.GONE);
        if (manager != null) {
            manager.load(filesModel.getFilePath()).apply(imageOptions).into(holder.binding.icon);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLongPress) {
                    try {
                        if (selectedimagesData.contains(filesModel)) {
                            selectedimagesData.remove(filesModel);
                        } else {
                            selectedimagesData.add(filesModel);
                        }
                        ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                    }
                } else {
                    if (onItemClickListner != null) {
                        onItemClickListner.onItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });

        // Unlike list rows, grid tiles always enter selection mode on a long press and always
        // consume the event.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    ((CleanCacheFileDetailsActivity) mContext).selctLongPress();
                    isLongPress = true;
                    if (!selectedimagesData.contains(filesModel)) {
                        selectedimagesData.add(filesModel);
                    }
                    ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
                    notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception e) {
                }
                return true;
            }
        });
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // The same fileType is returned for every position, so the list never mixes row kinds.
        return fileType;
    }

    @Override
    public int getItemCount() {
        return mediaFileList.size();
    }


    public class ListViewHolder extends RecyclerView.ViewHolder {
        ListItemTableRowSmallBinding binding;

        public ListViewHolder(ListItemTableRowSmallBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImagesListItemViewBinding binding;

        public GridViewHolder(ImagesListItemViewBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    /**
     * Fills a fresh selection with every current entry and reports the full count. isLongPress is
     * set after notifyDataSetChanged, but the rows rebind on a later layout pass and still see the
     * new value.
     */
    public void selectAllImages() {
        selectedimagesData = new ArrayList<>();
        selectedimagesData.addAll(mediaFileList);
        ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
        isLongPress = true;
    }

    /**
     * Empties the selection, reports a count of zero, and leaves selection mode.
     */
    public void deSelectAllImages() {
        selectedimagesData = new ArrayList<>();
        ((CleanCacheFileDetailsActivity) mContext).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
        isLongPress = false;
    }

    /**
     * Leaves selection mode and clears the selection without reporting a count to the Activity.
     */
    public void removeLongPress() {
        isLongPress = false;
        selectedimagesData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. A caller holding it keeps the old instance once
     * select-all, deselect-all or removeLongPress swaps in a new one.
     */
    public ArrayList<InternalStorageFilesModel> getSelectedData() {
        return selectedimagesData;
    }


    /**
     * Builds a short flag string, not a Unix mode. A readable, writable file gives "-rw", and a
     * readable folder that cannot be written gives "-dr".
     */
    public String getFilePermissions(File file) {
        String temp = "-";
        if (file.isDirectory())
            temp += "d";
        if (file.canRead())
            temp += "r";
        if (file.canWrite())
            temp += "w";
        return temp;
    }

    private int getFilesList(final String parentPath) {
        final File f = new File(parentPath);
        // listFiles returns null when the path is not a folder or cannot be read. That case is
        // counted as 0.
        final File[] list = f.listFiles();
        if (list != null) {
            return list.length;
        } else {
            return 0;
        }
    }
}
