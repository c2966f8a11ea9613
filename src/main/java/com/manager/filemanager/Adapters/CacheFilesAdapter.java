/*
 * Shows a preview grid of at most six files from searchList in a RecyclerView, each cell with an
 * icon chosen from the file's MIME type or name ending. setSearchList replaces the list and
 * redraws, getItemCount caps the cells at six, and onBindViewHolder marks the sixth cell with a
 * "+N" overlay for the files beyond it. Thumbnails for images, video and audio load through a
 * Glide RequestManager that exists only when the context passes Utils.isValidContextForGlide.
 * Without it, no icon is set for a file cell during binding.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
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
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemCacheDataBinding;
import com.manager.filemanager.databinding.ListItemSearchBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CacheFilesAdapter extends RecyclerView.Adapter<CacheFilesAdapter.SearchViewHolder> {
  /**
   * Byte units for the size text: 1024, 1024² = 1,048,576 and 1024³ = 1,073,741,824. The last
   * still fits in an int.
   */
  private final int KB=1024;
  private final int MG=KB*KB;
  private final int GB=MG*KB;
   Context context;
   List<String > stringList;
   /**
    * Backing data for every cell. setSearchList replaces the reference and does not copy it.
    */
   List<InternalStorageFilesModel> searchList;
    public static int SEARCH_TYPE_STRING=0;
    public static  int SEARCH_TYPE_VIEW=1;
    /**
     * Null when the context fails the Glide check, so each use is guarded by a null test.
     */
    private RequestManager manager;
    int searchType=0;
    /**
     * Built once in the constructor and reused for each load. Each option set caches to disk and
     * shows the same drawable while loading and on error.
     */
    final RequestOptions imageOptions;
    final RequestOptions videoOptions;
    final RequestOptions musicOptions;
    /**
     * Holds the size text of the most recently bound file. Because it is a field, each bind
     * overwrites it.
     */
    private String display_size;


    public CacheFilesAdapter(Context context) {

        this.context=context;
        stringList=new ArrayList<>();
        searchList=new ArrayList<>();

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
     * Replaces the list and redraws every cell.
     */
    public void setStringList(List<String> stringList) {
        this.stringList = stringList;
        notifyDataSetChanged();
    }
    public void setSearchList(List<InternalStorageFilesModel> searchList) {
        this.searchList = searchList;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made by the caller show up after the next redraw.
     */
    public List<InternalStorageFilesModel> getSearchList(){
        return searchList;
    }

    /**
     * Only stores the value for getViewType. onCreateViewHolder builds the same layout whatever it
     * holds.
     */
    public void setViewType(int type){
        searchType=type;
    }

    public  int getViewType(){
        return searchType;
    }
    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cache-item layout is inflated without attaching it to the parent, because
        // RecyclerView attaches it.
        return new SearchViewHolder(ListItemCacheDataBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull  SearchViewHolder holder, int position) {
            // The last visible cell shows an overlay with the number of further files
            if (position==5 && searchList.size()>6){
                // The count is size minus 6. For example, 9 files show "+3" and exactly 6 files
                // show no overlay.
                holder.binding.fileCount.setText("+"+(searchList.size()-6));
                holder.binding.fileCount.setVisibility(View.VISIBLE);
                holder.binding.fileBackground.setVisibility(View.VISIBLE);
            }
            else {
                holder.binding.fileCount.setVisibility(View.GONE);
                holder.binding.fileBackground.setVisibility(View.GONE);
            }

            // position is always below 6 here because getItemCount caps there.
            InternalStorageFilesModel model=searchList.get(position);
            File file=new File(model.getFilePath());
        // For a directory only its entry count is read. Any image left from a recycled cell is cleared.
        if (file.isDirectory()){
            int filesize = getFilesList(file.getPath());
            if (manager != null) {
                manager.clear(holder.binding.icon);
            }
            holder.binding.icon.setImageDrawable(null);

        }

        else {
            // extension comes from the name only and mFileName from the full path. The image,
            // video and audio tests rely on type prefixes such as "image/", the document tests on
            // the name's suffix.
            String extension = FileUtil.getMimeType(file.getName());
            String suffix = FileManager.getExtension(file.getName());
            // A missing file gives length 0, which is shown as "0.00 bytes ".
            double total_size = file.length();

            // For 1,572,864 bytes the first test fails and the second holds, giving 1,572,864 /
            // 1,048,576 = "1.50 MB ". Exact unit values fail both strict comparisons: 1024 gives
            // "1024.00 bytes ". String.format uses the default locale, so the decimal separator
            // can vary.
            if (total_size > GB) {
                display_size = String.format("%.2f GB ", total_size / GB);
            } else if (total_size < GB && total_size > MG) {
                display_size = String.format("%.2f MB ", (double) total_size / MG);
            } else if (total_size < (MG) && total_size > KB) {
                display_size = String.format("%.2f KB ", (double) total_size / KB);
            } else {
                display_size = String.format("%.2f bytes ", (double) total_size);
            }
            String mFileName = FileUtil.getMimeType(model.getFilePath());
            if (manager != null) {
                // A null MIME type goes to the else branch below, which recognises only a few
                // image and video endings.
                if (extension != null) {
                    if (extension.startsWith("image/")) {
                        Uri imageUri = Uri.fromFile(file);
                        manager.load(imageUri).apply(imageOptions).into(holder.binding.icon);

                    } else if (extension.startsWith("video/")) {
                        manager.load(model.getFilePath())
                                .apply(videoOptions)
                                .into(holder.binding.icon);

                    } else if (extension.startsWith("audio/")) {
                        manager.load(file)
                                .apply(musicOptions)
                                .into(holder.binding.icon);

                    } else if (mFileName.equalsIgnoreCase("application/zip") || mFileName.equalsIgnoreCase("application/gzip"))
                        holder.binding.icon.setImageResource(R.drawable.zipfolder);
                    else if (mFileName.equalsIgnoreCase("application/x-rar-compressed"))
                        holder.binding.icon.setImageResource(R.drawable.zipfolder);

                    else if (mFileName.equalsIgnoreCase("application/vnd.android.package-archive"))
                        holder.binding.icon.setImageResource(R.drawable.zipfolder);

                    else if (suffix.equalsIgnoreCase("pdf")) {

                        holder.binding.icon.setImageResource(R.drawable.pdf);
                    } else if (suffix.equalsIgnoreCase("doc") || suffix.equalsIgnoreCase("docx"))
                        holder.binding.icon.setImageResource(R.drawable.word);

                    else if (suffix.equalsIgnoreCase("xlsx") || suffix.equalsIgnoreCase("xls") || suffix.equalsIgnoreCase("xlc") || suffix.equalsIgnoreCase("xld")) {
                        holder.binding.icon.setImageResource(R.drawable.excel);
                    } else if (suffix.equalsIgnoreCase("ppt") || suffix.equalsIgnoreCase("pptx") || suffix.equalsIgnoreCase("ppsx") ||
                            suffix.equalsIgnoreCase("pptm")) {
                        holder.binding.icon.setImageResource(R.drawable.ppt);

                    } else if (suffix.equalsIgnoreCase("txt") || suffix.equalsIgnoreCase("tex") || suffix.equalsIgnoreCase("text") || suffix.equalsIgnoreCase("pptm")) {
                        holder.binding.icon.setImageResource(R.drawable.text);

                    } else if (suffix.equalsIgnoreCase("xml")) {

                        holder.binding.icon.setImageResource(R.drawable.xml32);

                    }

                    else if (suffix.equalsIgnoreCase("html") || suffix.equalsIgnoreCase("htm"))
                        holder.binding.icon.setImageResource(R.drawable.html32);

                    else if (suffix.equalsIgnoreCase("conf"))
                        holder.binding.icon.setImageResource(R.drawable.config32);

                    else if (suffix.equalsIgnoreCase("apk"))

                        try {
                            holder.binding.icon.setImageResource(R.drawable.appicon);

                        } catch (Exception e) {
                            holder.binding.icon.setImageResource(R.drawable.appicon);
                        }

                    else if (suffix.equalsIgnoreCase("jar"))
                        holder.binding.icon.setImageResource(R.drawable.jar32);

                    else {
                        // A recognised MIME type with an unlisted suffix falls back to the text
                        // icon.
                        holder.binding.icon.setImageResource(R.drawable.text);
                    }

                } else {
                    // Only the text from the last dot of the whole path is used, with the dot. A
                    // path with no dot gives "" and the generic file icon. For "/a.b/c" the part
                    // is ".b/c", which matches nothing, so the generic icon follows too.
                    int dotIndex = file.getAbsolutePath().lastIndexOf(".");
                    String fileName = dotIndex >= 0 ? file.getAbsolutePath().substring(dotIndex) : "";
                    if (fileName.equalsIgnoreCase(".jpg") || fileName.equalsIgnoreCase(".jpeg") || fileName.equalsIgnoreCase(
                            ".png")) {
                        Uri imageUri = Uri.fromFile(file);
                        manager.load(imageUri).apply(imageOptions).into(holder.binding.icon);

                    } else if (fileName.equalsIgnoreCase(".mp4") || fileName.equalsIgnoreCase(".m4v") || fileName.equalsIgnoreCase(
                            ".wmv") || fileName.equalsIgnoreCase(".3gp") || fileName.equalsIgnoreCase(".mkv")) {
                        Uri imageUri = Uri.fromFile(file);
                        manager.load(imageUri).apply(videoOptions).into(holder.binding.icon);
                    } else {
                        holder.binding.icon.setImageResource(R.drawable.file);
                    }
                }

            }

        }

        // Applies the data-binding changes now instead of on the next frame, so a recycled cell is
        // correct before it is drawn.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // Six is the display cap. The files beyond it are counted in the "+N" overlay on the sixth
        // cell.
        if(searchList.size()>6)
            return 6;
        else {
            return searchList.size();
        }
    }

    /**
     * Counts a folder's direct entries. listFiles returns null for a non-directory or an I/O
     * error, and that case is reported as 0.
     */
    private int getFilesList(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null)
            return files.length;
        else
            return 0;
    }

    /**
     * onCreateViewHolder uses only the cache-item constructor, so searchBinding stays null in
     * every holder created there and binding is the field read during binding.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder{
        ListItemSearchBinding searchBinding;
        ListItemCacheDataBinding binding;
        public SearchViewHolder(ListItemSearchBinding searchBinding) {
            super(searchBinding.getRoot());
            this.searchBinding=searchBinding;
        }
        public SearchViewHolder(ListItemCacheDataBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }

    }


}
