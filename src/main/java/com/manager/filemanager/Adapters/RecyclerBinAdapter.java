/*
 * Binds recycle-bin file entries to rows that show the name, modification time, a size or child
 * count, and a type icon; images, videos and audio load their icons through Glide, and other types
 * get fixed drawables. Selection state lives in multi_select_flag and mMultiSelectData. A long
 * press turns selection mode on and adds the item, taps then toggle items while the mode is on,
 * and each change reports the selected count to the hosting RecycleBinActivity. selectAllImages,
 * deSelectAllImages and removeLongPress swap in a new selection list and redraw every row.
 */
package com.manager.filemanager.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.RecycleBinActivity;
import com.manager.filemanager.databinding.ListItemDocumentBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecyclerBinAdapter extends RecyclerView.Adapter<RecyclerBinAdapter.SearchViewHolder> {
    Context context;
    List<String> stringList;
    List<InternalStorageFilesModel> searchList;
    /**
     * Stays null when Utils.isValidContextForGlide rejects the context; in that case file rows get
     * no icon set at all, while folders still get theirs.
     */
    private RequestManager manager;
    final RequestOptions imageOptions, videoOptions, musicOptions;
    private String display_size;
    /**
     * Binary units: KB is 1,024, MG is 1,048,576 and GB is 1,073,741,824, which still fits in an
     * int.
     */
    private final int KB = 1024;
    private final int MG = KB * KB;
    private final int GB = MG * KB;
    public boolean multi_select_flag = false;
    /**
     * Public and handed out live by getSelectedData; the select and deselect methods replace it
     * with a new list rather than clearing it, so a list a caller obtained earlier keeps its old
     * contents.
     */
    public ArrayList<InternalStorageFilesModel> mMultiSelectData = new ArrayList<>();
    int searchType = 0;

    public RecyclerBinAdapter(Context context) {
        this.context = context;
        this.stringList = new ArrayList<>();
        this.searchList = new ArrayList<>();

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
     * Keeps the caller's list by reference, so later changes to that list show up only after
     * another notify call.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setSearchList(List<InternalStorageFilesModel> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    public void setViewType(int search) {
        searchType = search;
    }

    public int getViewType() {
        return searchType;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        ListItemDocumentBinding binding;

        public SearchViewHolder(ListItemDocumentBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(ListItemDocumentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        // A null entry returns early, so the recycled row keeps its previous text, icon and
        // listeners.
        final InternalStorageFilesModel filesModel = searchList.get(position);
        if (filesModel == null) {
            return;
        }

        if (multi_select_flag) {
            holder.binding.multiselectCheckImg.setVisibility(View.VISIBLE);
        } else {
            holder.binding.multiselectCheckImg.setVisibility(View.GONE);

        }
        // Checked on every bind because views are recycled; without it a row reused for an
        // unselected file could still show the checked image.
        if (mMultiSelectData.contains(searchList.get(holder.getAdapterPosition()))) {
            holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_checked_round);
        } else {
            holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_uncheck_round);
        }

        holder.binding.fileName.setText(filesModel.getFileName());
        File file = new File(filesModel.getFilePath());
        holder.binding.fileCreated.setText(Utils.getDateWithTime(file.lastModified()));
        if (file.isDirectory()) {
            // Counts only the direct entries, subfolders included; for example, a folder holding
            // two files and one subfolder shows "3 item".
            int files = getFilesList(file.getPath());
            holder.binding.fileSize.setText(files + " item");
            holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_folder));
        } else {
            String mimeType = FileUtil.getMimeType(file.getName());
            // File.length() is 0 for a file that no longer exists, so a missing file shows "0.00
            // bytes ".
            double file_size = file.length();
            // Picks the largest unit the size reaches. For example, 1,536 bytes gives "1.50 KB "
            // and 5,242,880 gives "5.00 MB ".
            if (file_size >= GB) {
                display_size = String.format("%.2f GB ", (double) file_size / GB);
            } else if (file_size < GB && file_size >= MG) {
                display_size = String.format("%.2f MB ", (double) file_size / MG);
            } else if (file_size < MG && file_size >= KB) {
                display_size = String.format("%.2f KB ", (double) file_size / KB);
            } else {
                display_size = String.format("%.2f bytes ", (double) file_size);
            }
            holder.binding.fileSize.setText(display_size);
            // Looked up from the full path. The archive checks below use this value, the media
            // checks use the name-based mimeType and the document checks the bare extension.
            String mineType = FileUtil.getMimeType(filesModel.getFilePath());
            // Everything after the last dot; with no dot, lastIndexOf gives -1, so the whole name
            // is used. For example, "Report.PDF" gives "PDF", which matches the pdf check because
            // the comparisons ignore case.
            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
            if (manager != null) {
                // A name-based lookup that returns null skips the whole chain below and falls back
                // to matching the path's suffix.
                if (mimeType != null) {
                    if (mimeType.startsWith("image/")) {
                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(imageOptions).into(holder.binding.icon);
                    } else if (mimeType.startsWith("video/")) {

                        manager.load(filesModel.getFilePath()).apply(videoOptions).into(holder.binding.icon);
                    } else if (mimeType.startsWith("audio/")) {

                        manager.load(file).apply(musicOptions).into(holder.binding.icon);
                    } else if (mineType.equalsIgnoreCase("application/zip") || mineType.equalsIgnoreCase("gzip") || mineType.equalsIgnoreCase("gz")) {
                        holder.binding.icon.setImageResource(R.drawable.zipfolder);
                    } else if (mineType.equalsIgnoreCase("application/rar")) {
                        holder.binding.icon.setImageResource(R.drawable.zipfolder);
                    } else if (mineType.equalsIgnoreCase("application/vnd.android.package-archive")) {
                        // An APK-typed entry gets the app icon only when its path really ends in
                        // ".apk", ignoring case; any other suffix gets the archive icon.
                        if (file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")).equalsIgnoreCase(".apk")) {
                            holder.binding.icon.setImageResource(R.drawable.appicon);
                        } else {
                            holder.binding.icon.setImageResource(R.drawable.zipfolder);
                        }
                    } else if (ext.equalsIgnoreCase("pdf")) {
                        holder.binding.icon.setImageResource(R.drawable.pdf);
                    } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
                        holder.binding.icon.setImageResource(R.drawable.word);
                    } else if (ext.equalsIgnoreCase("xlsx") || ext.equalsIgnoreCase("xls") || ext.equalsIgnoreCase("xlc") || ext.equalsIgnoreCase("xld")) {
                        holder.binding.icon.setImageResource(R.drawable.excel);
                    } else if (ext.equalsIgnoreCase("ppt") || ext.equalsIgnoreCase("pptx") || ext.equalsIgnoreCase("ppsx") || ext.equalsIgnoreCase("pptm")) {
                        holder.binding.icon.setImageResource(R.drawable.ppt);
                    } else if (mimeType.equalsIgnoreCase("txt") || mimeType.equalsIgnoreCase("tex") || mimeType.equalsIgnoreCase("text") || mimeType.equalsIgnoreCase("pptm")) {
                        holder.binding.icon.setImageResource(R.drawable.text);
                    } else if (mimeType.contains("xml")) {
                        holder.binding.icon.setImageResource(R.drawable.xml32);
                    } else if (ext.equalsIgnoreCase("html") || ext.equalsIgnoreCase("htm")) {
                        holder.binding.icon.setImageResource(R.drawable.html32);
                    } else if (ext.equalsIgnoreCase("conf")) {
                        holder.binding.icon.setImageResource(R.drawable.config32);
                    } else if (mimeType.equalsIgnoreCase("apk")) {
                        try {
                            holder.binding.icon.setImageResource(R.drawable.appicon);
                        } catch (Exception e) {
                            holder.binding.icon.setImageResource(R.drawable.appicon);
                        }
                    } else if (ext.equalsIgnoreCase("jar")) {
                        holder.binding.icon.setImageResource(R.drawable.jar32);
                    } else {
                        holder.binding.icon.setImageResource(R.drawable.text);
                    }
                } else {
                    // files without an extension fall through to the generic icon
                    int dotIndex = file.getAbsolutePath().lastIndexOf(".");
                    // The suffix keeps its dot, for example "/x/clip.MKV" gives ".MKV", which is
                    // why the lists below include the dot.
                    String filename = dotIndex >= 0 ? file.getAbsolutePath().substring(dotIndex) : "";
                    if (filename.equalsIgnoreCase(".jpg")
                            || filename.equalsIgnoreCase(".jpeg")
                            || filename.equalsIgnoreCase(".png")) {

                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(imageOptions).into(holder.binding.icon);

                    } else if (
                            filename.equalsIgnoreCase(".mp4")
                                    || filename.equalsIgnoreCase(".m4v")
                                    || filename.equalsIgnoreCase(".wmv")
                                    || filename.equalsIgnoreCase(".3gp")
                                    || filename.equalsIgnoreCase(".mkv")) {

                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(videoOptions).into(holder.binding.icon);

                    } else if (
                            filename.equalsIgnoreCase(".mp3")
                                    || filename.equalsIgnoreCase(".wma")
                                    || filename.equalsIgnoreCase(".ogg")
                                    || filename.equalsIgnoreCase(".m4a")
                                    || filename.equalsIgnoreCase(".m4p")) {

                        manager.load(file).apply(musicOptions).into(holder.binding.icon);

                    } else {
                        holder.binding.icon.setImageResource(R.drawable.file);

                    }
                }
            }
        }
        // Taps do nothing outside selection mode. Inside it, a tap toggles this row's model in the
        // selection, pushes the new count to the activity and redraws only this row. The cast and
        // the update share one try block, and any exception is swallowed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multi_select_flag) {
                    try {
                        if (mMultiSelectData.contains(filesModel)) {
                            mMultiSelectData.remove(filesModel);
                        } else {
                            mMultiSelectData.add(filesModel);
                        }
                        ((RecycleBinActivity) context).setSelectedData(mMultiSelectData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception wx) {
                    }
                }
            }
        });
        // Returning true consumes the long press, so the same touch does not also fire the click
        // listener and toggle the item straight back off.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public boolean onLongClick(View v) {
                try {
                    ((RecycleBinActivity) context).selectLongPress();
                    // Setting the flag here makes later taps toggle selection; only this row is
                    // redrawn at this point.
                    multi_select_flag = true;
                    mMultiSelectData.add(filesModel);
                    ((RecycleBinActivity) context).setSelectedData(mMultiSelectData.size());
                    notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception x) {
                }
                return true;
            }
        });
        // Applies pending data-binding changes now, so the row is measured and drawn with the
        // values set above and not one frame later.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * Returns 0 when listFiles gives null, which happens when the path is not a directory or
     * cannot be read.
     */
    private int getFilesList(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            return files.length;   // The total number of files
        }
        return 0;
    }

    public ArrayList<InternalStorageFilesModel> getSelectedData() {
        return this.mMultiSelectData;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAllImages() {
        // The whole list is put into the selection, and the cast below is not inside a try, so
        // this method needs the context to be a RecycleBinActivity.
        mMultiSelectData = new ArrayList<>();
        mMultiSelectData.addAll(searchList);
        ((RecycleBinActivity) context).setSelectedData(mMultiSelectData.size());
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void deSelectAllImages() {
        // Reports a count of 0 to the activity but leaves multi_select_flag on, so the checkboxes
        // stay visible.
        mMultiSelectData = new ArrayList<>();
        ((RecycleBinActivity) context).setSelectedData(mMultiSelectData.size());
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeLongPress() {
        // Leaves selection mode without calling the activity; the full redraw hides the checkboxes
        // on every row.
        multi_select_flag = false;
        mMultiSelectData = new ArrayList<>();
        notifyDataSetChanged();
    }

}
