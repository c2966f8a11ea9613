/*
 * Feeds a RecyclerView with video entries, binding each row's name, a duration label and a
 * Glide-loaded thumbnail, and adds a selection mode plus a case-insensitive name filter.
 * mediaFileListModels is the list actually shown, filterVideoList is the source the filter
 * searches, and selectedimagesData with isLongPress holds the selection state. A long press turns
 * selection mode on, and later clicks toggle rows in and out of the selection. Each change reports
 * the new count to the hosting VideoViewActivity by casting the context.
 * setMediaFileListModelsList has to run before the RecyclerView asks for a count, because
 * getItemCount dereferences the shown list.
 */
package com.manager.filemanager.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.activity.VideoViewActivity;
import com.manager.filemanager.databinding.ImagesListItemViewBinding;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>implements Filterable {
    /**
     * getItemViewType only ever returns ITEM_MEDIA_TYPE, so every row goes through
     * onBindMediaViewHolder.
     */
    public final int ITEM_MEDIA_TYPE = 0;
    public final int ITEM_AD_TYPE = 1;

    private List<MediaFileListModel> mediaFileListModels;
    private OnItemClickListner onItemClickListner;
    Context context;
    /**
     * After setMediaFileListModelsList this refers to the same list object as mediaFileListModels,
     * until a filter publishes a different list for display.
     */
    private List<MediaFileListModel> filterVideoList;
    /**
     * Membership is tested with List.contains, so selection identity follows
     * MediaFileListModel.equals.
     */
    private ArrayList<MediaFileListModel> selectedimagesData = new ArrayList<>();
    /**
     * Selection-mode flag; while it is true, clicks toggle selection instead of reaching
     * onItemClickListner.
     */
    private boolean isLongPress = false;
    ValueFilter valueFilter;
    private RequestManager manager;

    final RequestOptions options;

    public VideoAdapter(Context context) {
        this.context = context;
        filterVideoList = new ArrayList<>();
        // When the context is not usable for Glide, manager stays null and rows are bound without
        // loading a thumbnail.
        if (Utils.isValidContextForGlide(context)) {
            manager = Glide.with(context);
        }
        // DiskCacheStrategy.ALL caches both source and transformed images on disk, and the movies
        // drawable shows until a load finishes.
        options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.movies);
    }

    public void setMediaFileListModelsList(List<MediaFileListModel> mediaFileListModels) {
        this.mediaFileListModels = mediaFileListModels;
        // The filter replaces only mediaFileListModels, so this reference remains the full list
        // that later searches run against.
        this.filterVideoList = mediaFileListModels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder type is created whatever viewType says.
        return new ImageViewHolder(ImagesListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_MEDIA_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position)==ITEM_MEDIA_TYPE) {
            onBindMediaViewHolder((ImageViewHolder) holder, position);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImagesListItemViewBinding binding;

        public ImageViewHolder(@NonNull ImagesListItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void onBindMediaViewHolder(ImageViewHolder holder, int position) {
        // Guards against a position beyond the current list, for example after a filter has shrunk
        // it.
        if(position>=mediaFileListModels.size()){
            return;
        }
        MediaFileListModel mediaFileListModel = mediaFileListModels.get(position);
        if (mediaFileListModel != null) {
            holder.binding.fileName.setText(mediaFileListModel.getFileName());
            if (mediaFileListModel.getDuration() != null) {
                // A value with a colon is treated as already formatted; otherwise it is
                // milliseconds cut to whole seconds, so "125000" becomes 125 before formatting.
                // Non-numeric text without a colon makes Long.parseLong throw.
                if (mediaFileListModel.getDuration().contains(":")) {

                    holder.binding.fileSize.setText(mediaFileListModel.getDuration());

                } else {

                    // Duration is stored in milliseconds
                    String duration = Utils.makeShortTimeString(context, (Long.parseLong(mediaFileListModel.getDuration())) / 1000);
                    holder.binding.fileSize.setText(duration);
                }
            }
            holder.binding.fileSize.setVisibility(View.VISIBLE);
            if (manager != null) {

            manager.load(mediaFileListModel.getFilePath()).apply(options).into(holder.binding.icon);
            }
            // Every bind sets checkbox visibility from the mode, so the notifyDataSetChanged after
            // removeLongPress hides them on all rows.
            if (isLongPress) {
                holder.binding.multiselectCheck.setVisibility(View.VISIBLE);
                holder.binding.multiselectCheckImg.setVisibility(View.VISIBLE);
            } else {
                holder.binding.multiselectCheck.setVisibility(View.GONE);
                holder.binding.multiselectCheckImg.setVisibility(View.GONE);
            }

            // The checked icon and the overlay track whether this exact model is in the selection.
            if (selectedimagesData.contains(mediaFileListModel)) {
                holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_checked_round);
                holder.binding.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_uncheck_round);
                holder.binding.selectedView.setVisibility(View.GONE);
            }


            // Clicks are routed by mode: in selection mode the item is toggled and the count
            // reported, otherwise the adapter position goes to the listener. Any exception, such
            // as a context that is not a VideoViewActivity, is swallowed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLongPress) {
                        try {
                            if (selectedimagesData.contains(mediaFileListModel)) {
                                selectedimagesData.remove(mediaFileListModel);
                            } else {
                                selectedimagesData.add(mediaFileListModel);
                            }
                            ((VideoViewActivity) context).setSelectedData(selectedimagesData.size());
                            // getAdapterPosition is read at click time because the bound position
                            // can be stale after inserts or removals.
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

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        ((VideoViewActivity) context).selctLongPress();
                        // A long press enters selection mode and adds this item. Returning true
                        // consumes the long click.
                        isLongPress = true;
                        selectedimagesData.add(mediaFileListModel);
                        ((VideoViewActivity) context).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception e) {
                    }

                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, which is the filtered one while a filter is active.
        return mediaFileListModels.size();
    }

    public void selectAllImages() {
        // A fresh list replaces the old one, so a list obtained earlier from getSelectedData no
        // longer changes. Only the currently shown, possibly filtered, items are selected.
        selectedimagesData = new ArrayList<>();
        selectedimagesData.addAll(mediaFileListModels);
        ((VideoViewActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
    }

    public void deSelectAllImages() {
        // Clears the selection but leaves selection mode on, with the activity told the count is
        // zero.
        selectedimagesData = new ArrayList<>();
        ((VideoViewActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();

    }

    public void removeLongPress() {
        // Leaves selection mode and drops the selection without reporting a count to the activity.
        isLongPress = false;
        selectedimagesData = new ArrayList<>();
        notifyDataSetChanged();
    }

    public ArrayList<MediaFileListModel> getSelectedData() {
        // Returns the live selection list itself.
        return selectedimagesData;
    }
    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused.
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Keeps entries whose lower-cased name contains the lower-cased constraint, so "CLIP"
            // matches "my_clip.mp4". Null entries are skipped, and a null or empty constraint
            // returns the whole source list.
            if (constraint != null && constraint.length() > 0) {
                List<MediaFileListModel> filterList = new ArrayList<>();
                for (int i = 0; i < filterVideoList.size(); i++) {
                    if (filterVideoList.get(i) != null && filterVideoList.get(i).getFileName().toLowerCase()
                            .contains(constraint.toString().toLowerCase())) {
                        filterList.add(filterVideoList.get(i));
                    }
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                results.count = filterVideoList.size();
                results.values = filterVideoList;
            }
            return results;

        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread after performFiltering, swapping the shown list; the
            // selection is not touched.
            mediaFileListModels = (List<MediaFileListModel>) results.values;
            notifyDataSetChanged();
        }

    }
}
