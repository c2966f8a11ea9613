/*
 * Shows file search results as compact table rows with the name, modification time, size or child
 * count, and a type icon, using the same Glide options per media type and the same unit thresholds
 * as the recycle-bin list. The theme is read once in the constructor and decides the divider
 * colour each row is given when its holder is created. onCreateViewHolder always inflates the
 * table-row layout, so every holder it makes has binding set and searchBinding left null. Rows
 * have no click or selection handling; the multiselect checkbox is hidden on every bind.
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
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemSearchBinding;
import com.manager.filemanager.databinding.ListItemTableRowSmallBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    Context context;
    List<String> stringList;
    List<InternalStorageFilesModel> searchList;
    private RequestManager manager;
    final RequestOptions imageOptions, videoOptions, musicOptions;
    /**
     * Captured once at construction, so a theme change takes effect only in a newly created
     * adapter.
     */
    boolean isDarkTheme;
    private String display_size;
    private final int KB = 1024;
    private final int MG = KB * KB;
    /**
     * Same binary units as elsewhere: 1,024, 1,048,576 and 1,073,741,824 bytes.
     */
    private final int GB = MG * KB;
    public static int SEARCH_TYPE_STRING = 0;
    public static int SEARCH_TYPE_VIEW = 1;
    int searchType = 0;

    public SearchAdapter(Context context) {
        this.context = context;
        this.stringList = new ArrayList<>();
        this.searchList = new ArrayList<>();
        isDarkTheme = ATEUtil.getATEKey(context).equals("dark_theme");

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

    @SuppressLint("NotifyDataSetChanged")
    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSearchList(List<InternalStorageFilesModel> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    /**
     * Returns the list held by the adapter, not a copy.
     */
    public List<InternalStorageFilesModel> getSearchList() {
        return searchList;
    }

    public void setViewType(int search) {
        searchType = search;
    }

    public int getViewType() {
        return searchType;
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        ListItemSearchBinding searchBinding;
        ListItemTableRowSmallBinding binding;

        public SearchViewHolder(ListItemSearchBinding itemView) {
            super(itemView.getRoot());
            this.searchBinding = itemView;
        }

        /*
         * ViewHolder for Searched List
         * */
        public SearchViewHolder(ListItemTableRowSmallBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
            if (isDarkTheme) {
                binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.md_divider_white));
            } else {
                binding.divider.setBackgroundColor(ContextCompat.getColor(context, R.color.md_divider_black));
            }
        }
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchViewHolder(ListItemTableRowSmallBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {
        // Hidden on every bind, so rows never show the selection checkbox.
        holder.binding.multiselectCheck.setVisibility(View.GONE);
        if (manager != null) {
            // Cancels any Glide load still pending for this recycled view, so an image requested
            // for an earlier item cannot land on this row after it is rebound.
            manager.clear(holder.binding.rowImage);
        }
        final InternalStorageFilesModel model = searchList.get(position);
        holder.binding.topView.setText(model.getFileName());
        File file = new File(model.getFilePath());
        holder.binding.creationDatetime.setText(Utils.getDateWithTime(file.lastModified()));
        if (file.isDirectory()) {
            // Counts the direct entries only, and shows 0 when the folder cannot be listed.
            int files = getFilesList(file.getPath());
            holder.binding.bottomView.setText(files + " item");
            holder.binding.rowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_folder));
        } else {
            String mimeType = FileUtil.getMimeType(file.getName());
            double file_size = file.length();
            // For example, 3,000,000 bytes is below GB and at least MG, so it shows as "2.86 MB ".
            if (file_size >= GB) {
                display_size = String.format("%.2f GB ", (double) file_size / GB);
            } else if (file_size < GB && file_size >= MG) {
                display_size = String.format("%.2f MB ", (double) file_size / MG);
            } else if (file_size < MG && file_size >= KB) {
                display_size = String.format("%.2f KB ", (double) file_size / KB);
            } else {
                display_size = String.format("%.2f bytes ", (double) file_size);
            }
            holder.binding.bottomView.setText(display_size);
            // Taken from the model rather than looked up from the path; only the three archive
            // checks below use this value, and the rest use the name-based mimeType.
            String mineType = model.getMineType();
            if (manager != null) {
                // When the name lookup returns null, the row gets the generic file icon; this
                // adapter has no suffix fallback.
                if (mimeType != null) {
                    if (mimeType.startsWith("image/")) {
                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(imageOptions).into(holder.binding.rowImage);
                    } else if (mimeType.startsWith("video/")) {
                        manager.load(model.getFilePath()).apply(videoOptions).into(holder.binding.rowImage);
                    } else if (mimeType.startsWith("audio/")) {
                        manager.load(file).apply(musicOptions).into(holder.binding.rowImage);
                    } else if (mineType.equalsIgnoreCase("application/zip") || mineType.equalsIgnoreCase("gzip") || mineType.equalsIgnoreCase("gz")) {
                        holder.binding.rowImage.setImageResource(R.drawable.zipfolder);
                    } else if (mineType.equalsIgnoreCase("application/rar")) {
                        holder.binding.rowImage.setImageResource(R.drawable.zipfolder);
                    } else if (mineType.equalsIgnoreCase("application/vnd.android.package-archive")) {
                        holder.binding.rowImage.setImageResource(R.drawable.zipfolder);
                    } else if (mimeType.equalsIgnoreCase("pdf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.pdf);
                    } else if (mimeType.equalsIgnoreCase("doc") || mimeType.equalsIgnoreCase("docx")) {
                        holder.binding.rowImage.setImageResource(R.drawable.word);
                    } else if (mimeType.equalsIgnoreCase("xlsx") || mimeType.equalsIgnoreCase("xls") || mimeType.equalsIgnoreCase("xlc") || mimeType.equalsIgnoreCase("xld")) {
                        holder.binding.rowImage.setImageResource(R.drawable.excel);
                    } else if (mimeType.equalsIgnoreCase("ppt") || mimeType.equalsIgnoreCase("pptx") || mimeType.equalsIgnoreCase("ppsx") || mimeType.equalsIgnoreCase("pptm")) {
                        holder.binding.rowImage.setImageResource(R.drawable.ppt);
                    } else if (mimeType.equalsIgnoreCase("txt") || mimeType.equalsIgnoreCase("tex") || mimeType.equalsIgnoreCase("text") || mimeType.equalsIgnoreCase("pptm")) {
                        holder.binding.rowImage.setImageResource(R.drawable.ic_text);
                    } else if (mimeType.equalsIgnoreCase("xml")) {
                        holder.binding.rowImage.setImageResource(R.drawable.xml32);
                    } else if (mimeType.equalsIgnoreCase("html") || mimeType.equalsIgnoreCase("htm")) {
                        holder.binding.rowImage.setImageResource(R.drawable.html32);
                    } else if (mimeType.equalsIgnoreCase("conf")) {
                        holder.binding.rowImage.setImageResource(R.drawable.config32);
                    } else if (mimeType.equalsIgnoreCase("apk")) {
                        try {
                            holder.binding.rowImage.setImageResource(R.drawable.appicon);
                        } catch (Exception e) {
                            holder.binding.rowImage.setImageResource(R.drawable.appicon);
                        }
                    } else if (mimeType.equalsIgnoreCase("jar")) {
                        holder.binding.rowImage.setImageResource(R.drawable.jar32);
                    } else {
                        holder.binding.rowImage.setImageResource(R.drawable.ic_text);
                    }
                } else {
                    holder.binding.rowImage.setImageResource(R.drawable.file);
                }
            }
        }
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * Returns 0 when listFiles gives null, meaning the path is not a directory or is unreadable.
     */
    private int getFilesList(String path) {
        File directory = new File(path);
        File[] files = directory.listFiles();
        if (files != null) {
            return files.length;   // The total number of files
        }
        return 0;
    }
}
