/*
 * Feeds a RecyclerView with at most six tiles of media files, each showing an icon chosen from the
 * file's MIME type, its extension or its app package. Callers replace the backing list through
 * setSearchList, which rebinds every row. getItemCount caps the rows at six, and onBindViewHolder
 * marks the sixth tile with a "+N" count of the items left out. The Glide RequestManager is
 * created once in the constructor, and binding touches a file's icon only when that manager
 * exists.
 */
package com.manager.filemanager.Adapters;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemCacheDataBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheMediaAdapter extends RecyclerView.Adapter<CacheMediaAdapter.SearchViewHolder>{

    /**
     * Size thresholds in binary units: GB is 1024^3 = 1,073,741,824, which still fits in an int.
     */
    private final int KB = 1024;
    private final int MG = KB * KB;
    private final int GB = MG * KB;
    /**
     * Rewritten with the formatted size on every bind of a non-directory item, so it only holds
     * the last bound file's size.
     */
    private String display_size;
    Activity context;
    List<String> stringList;
    List<Object> searchList;

    /**
     * Stays null when the context is not valid for Glide; onBindViewHolder then sets no icon at
     * all for files.
     */
    private RequestManager manager = null;

    /**
     * Built once and shared by every bind. Each set uses the same drawable as placeholder and
     * error image, so a failed load looks the same as one still in progress.
     */
    final RequestOptions imageOptions;
    final RequestOptions videoOptions;
    final RequestOptions musicOptions;

    int searchType = 0;

    public CacheMediaAdapter(Activity context) {
        this.context = context;
        stringList = new ArrayList<>();
        searchList = new ArrayList<>();

        if (Utils.isValidContextForGlide(context))
            manager = Glide.with(context);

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


    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }
    /**
     * Keeps the caller's list reference and rebinds all rows. Entries must be MediaFileListModel
     * or null, because binding casts every non-null entry.
     */
    public void setSearchList(List<Object> fileList) {

        this.searchList = fileList;
        notifyDataSetChanged();
    }

    public List<Object> getSearchList() {
        return searchList;
    }

    /**
     * The stored value is only returned by getViewType. It is separate from RecyclerView's
     * getItemViewType, so it does not change the layout used.
     */
    public void setViewType(int search) {
        this.searchType = search;
    }

    public int getViewType() {
        return searchType;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ListItemCacheDataBinding itemBinding = ListItemCacheDataBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new SearchViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull  SearchViewHolder holder, int position) {

        Object object = searchList.get(position);
        // A null entry returns before anything is reset, so a recycled holder keeps the overlay
        // and icon of whatever it showed before.
        if (object == null) {
            return;
        }

        // Only the tile at position 5 gets the "+N" overlay, since getItemCount never shows more
        // than six rows. With 10 items the overlay reads "+4".
        if (position == 5 && searchList.size() > 6) {
            holder.binding.fileCount.setText("+" + (searchList.size() - 6));
            holder.binding.fileCount.setVisibility(View.VISIBLE);
            holder.binding.fileBackground.setVisibility(View.VISIBLE);
        } else {

            holder.binding.fileCount.setVisibility(View.GONE);
            holder.binding.fileBackground.setVisibility(View.GONE);
        }

        // Any non-null entry of another type throws ClassCastException here.
        final MediaFileListModel fileDataModel = (MediaFileListModel) object;

        File file = new File(fileDataModel.getFilePath());

        // Directories skip both the size and the icon, leaving the recycled view's previous icon
        // in place.
        if (!file.isDirectory()) {
            // filetype is looked up from the file name, while mime below uses the full path. The
            // archive and APK checks go by mime, the media checks by filetype, and the document
            // checks by the name's extension.
            String filetype = FileUtil.getMimeType(file.getName());
            double bytes = file.length();

            // Each branch uses strict comparisons. For example, 5,242,880 bytes gives "5.00 MB ".
            // Exactly 1024 bytes is not > KB, so it prints "1024.00 bytes ". Exactly 1,048,576
            // bytes fails both MB tests and also prints as bytes. String.format uses the default
            // locale, so the decimal separator follows it.
            if (bytes > GB) {
                display_size = String.format("%.2f GB ", bytes / GB);
            }
            else if (bytes < GB && bytes > MG) {
                display_size = String.format("%.2f MB ", bytes / MG);
            }
            else if (bytes < MG && bytes > KB) {
                display_size = String.format("%.2f KB ", bytes / KB);
            }
            else {
                display_size = String.format("%.2f bytes ", bytes);
            }

            String mime = FileUtil.getMimeType(fileDataModel.getFilePath());
            String extension = FileManager.getExtension(file.getName());

            // When there is no manager, the whole icon chain is skipped, including the static
            // drawables.
            if (manager != null) {
                if (filetype != null) {

                    // Images load from a file Uri, videos from the path string and audio from the
                    // File object. Each uses its own option set, so the placeholder matches the
                    // media kind.
                    if (filetype.startsWith("image/")) {
                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(imageOptions).into(holder.binding.icon);

                    } else if (filetype.startsWith("video/")) {

                        manager.load(fileDataModel.getFilePath()).apply(videoOptions).into(holder.binding.icon);

                    } else if (filetype.startsWith("audio/")) {

                        manager.load(file).apply(musicOptions).into(holder.binding.icon);

                    } else if (mime.equalsIgnoreCase("application/zip") ||
                            mime.equalsIgnoreCase("application/gzip")) {

                        holder.binding.icon.setImageResource(R.drawable.zipfolder);

                    } else if (mime.equalsIgnoreCase("application/x-rar-compressed")) {

                        holder.binding.icon.setImageResource(R.drawable.zipfolder);

                    } else if (mime.equalsIgnoreCase("application/vnd.android.package-archive")) {
                        // An APK with a known package name gets the icon parsed from the archive
                        // at its path. Without one, it shares the archive icon.
                        if (fileDataModel.getAppPackageName() != null &&
                                !fileDataModel.getAppPackageName().isEmpty()) {

                            holder.binding.icon.setImageDrawable(Utils.parsePackageIcon(context, fileDataModel.getFilePath()));
                        } else {

                            holder.binding.icon.setImageResource(R.drawable.zipfolder);
                        }

                    } else if (extension.equalsIgnoreCase("pdf")) {

                        holder.binding.icon.setImageResource(R.drawable.pdf);

                    } else if (extension.equalsIgnoreCase("doc") ||
                            extension.equalsIgnoreCase("docx")) {

                        holder.binding.icon.setImageResource(R.drawable.word);

                    } else if (extension.equalsIgnoreCase("xlsx") ||
                            extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlc") ||
                            extension.equalsIgnoreCase("xld")) {

                        holder.binding.icon.setImageResource(R.drawable.excel);

                    } else if (extension.equalsIgnoreCase("ppt") ||
                            extension.equalsIgnoreCase("pptx") || extension.equalsIgnoreCase("ppsx") ||
                            extension.equalsIgnoreCase("pptm")) {

                        holder.binding.icon.setImageResource(R.drawable.ppt);

                    } else if (extension.equalsIgnoreCase("txt") ||
                            extension.equalsIgnoreCase("tex") || extension.equalsIgnoreCase("text") ||
                            extension.equalsIgnoreCase("pptm")) {

                        holder.binding.icon.setImageResource(R.drawable.text);

                    } else if (extension.equalsIgnoreCase("xml")) {

                        holder.binding.icon.setImageResource(R.drawable.xml32);

                    } else if (extension.equalsIgnoreCase("html") || extension.equalsIgnoreCase("htm")) {

                        holder.binding.icon.setImageResource(R.drawable.html32);

                    } else if (extension.equalsIgnoreCase("conf")) {

                        holder.binding.icon.setImageResource(R.drawable.config32);

                    } else if (extension.equalsIgnoreCase("apk")) {

                        holder.binding.icon.setImageResource(R.drawable.appicon);

                    }else if (extension.equalsIgnoreCase("jar")) {

                        holder.binding.icon.setImageResource(R.drawable.jar32);

                    } else {
                        holder.binding.icon.setImageResource(R.drawable.text);

                    }

                } else {

                    // files without an extension get an empty one instead of failing on substring(-1)
                    String file_extension = file.getAbsolutePath().lastIndexOf(".") >= 0
                            ? file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")) : "";

                    // When the name gives no MIME type, a non-empty package name wins over any
                    // extension.
                    if (fileDataModel.getAppPackageName() != null && !fileDataModel.getAppPackageName().isEmpty()) {
                        holder.binding.icon.setImageDrawable(Utils.parsePackageIcon(context, fileDataModel.getFilePath()));
                    } else if (file_extension.equalsIgnoreCase(".jpg") || file_extension.equalsIgnoreCase(".jpeg") ||
                            file_extension.equalsIgnoreCase(".png")) {

                        Uri uri = Uri.fromFile(file);
                        manager.load(uri).apply(imageOptions).into(holder.binding.icon);

                    } else if (file_extension.equalsIgnoreCase(".mp4") ||
                            file_extension.equalsIgnoreCase(".m4v") ||
                            file_extension.equalsIgnoreCase(".wmv") ||
                            file_extension.equalsIgnoreCase(".3gp") ||
                            file_extension.equalsIgnoreCase(".mkv")) {

                        Uri uri = Uri.fromFile(file);
                        // Videos here load through a Uri, unlike the path string used in the MIME
                        // branch.
                        manager.load(uri).apply(videoOptions).into(holder.binding.icon);

                    } else if (file_extension.equalsIgnoreCase(".mp3") || file_extension.equalsIgnoreCase(".wma") ||
                            file_extension.equalsIgnoreCase(".m4a") || file_extension.equalsIgnoreCase(".m4p")) {

                        // Audio in this branch gets the static music drawable rather than a Glide
                        // load.
                        holder.binding.icon.setImageResource(R.drawable.music);

                    }else {
                        holder.binding.icon.setImageResource(R.drawable.file);
                    }
                }
            }


        }

        // Applies pending data-binding changes immediately, so the row shows its new state before
        // RecyclerView measures and draws it.
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        // Only six rows are ever shown; onBindViewHolder labels the sixth with the hidden count.
        // For example, 10 items give 6 rows and "+4".
        if (searchList.size() > 6) {
            return 6;
        }
        return searchList.size();
    }

    /**
     * Counts the direct entries of the directory at path. It returns 0 when listFiles gives null,
     * which happens for a non-directory or an unreadable path.
     */
    private int getFilesList(String path) {
        File[] list = new File(path).listFiles();
        if (list != null)
            return list.length;
        else
            return 0;
    }

    /**
     * Inner, non-static holder that keeps the inflated binding so onBindViewHolder can reach the
     * icon and overlay views without lookups.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        ListItemCacheDataBinding binding;

        public SearchViewHolder(ListItemCacheDataBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }
    }
}
