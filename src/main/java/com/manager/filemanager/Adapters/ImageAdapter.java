/*
 * Shows image thumbnails in a RecyclerView with tap-to-open, a multi-select mode, and filtering by
 * name. setMediaFileListModelsList stores one list as both the shown list (mediaFileListModels)
 * and the full list (filterImageList). The filter builds a new shown list from the full one, so
 * the two differ only after filtering. A long press switches the adapter into selection mode, and
 * taps then toggle items in selectedimagesData instead of calling the listener. Selection changes
 * are reported to the hosting AlbumImageViewActivity, so context must be that activity.
 */
package com.manager.filemanager.Adapters;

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
import com.manager.filemanager.activity.AlbumImageViewActivity;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.databinding.ImagesListItemViewBinding;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    public final int ITEM_MEDIA_TYPE = 0;
    private RequestManager manager;
    private RequestOptions options;
    private List<MediaFileListModel> mediaFileListModels;
    private OnItemClickListner onItemClickListner;
    /**
     * Items the user has picked. Membership uses contains, so it follows the model's equals, and
     * bulk actions replace this list with a new one instead of clearing it.
     */
    private ArrayList<MediaFileListModel> selectedimagesData = new ArrayList<>();
    /**
     * True from the first long press until removeLongPress; each bind reads it to show or hide the
     * check boxes.
     */
    private boolean isLongPress = false;
    Context context;
    ValueFilter valueFilter;
    private List<MediaFileListModel> filterImageList;

    public ImageAdapter(Context context) {
        this.context = context;
        if (Utils.isValidContextForGlide(context)) {
            manager = Glide.with(context);
        }

        // Thumbnails are decoded at 150 x 150 and center-cropped, and both the source and the
        // result go to the disk cache.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_image_placeholder1)
                .override(150, 150)
                .centerCrop();


    }

    /**
     * Both fields point at the same list object here, so a later filter with an empty constraint
     * restores exactly this list.
     */
    public void setMediaFileListModelsList(List<MediaFileListModel> arrMediaFileListModels) {
        mediaFileListModels = arrMediaFileListModels;
        filterImageList=arrMediaFileListModels;
        notifyDataSetChanged();
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(ImagesListItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes ImageViewHolder.
        onBindMediaViewHolder((ImageViewHolder) holder, position);
    }

    public void onBindMediaViewHolder(ImageViewHolder holder, final int position) {
        // A position at or past the list size leaves the row as it was.
        if (position < mediaFileListModels.size()) {
            MediaFileListModel mediaFileListModel = mediaFileListModels.get(position);
            if (mediaFileListModel != null) {
                if (manager != null) {
                    // Skipped when the context failed the Glide check, leaving the icon as it was.
                    manager.load(mediaFileListModel.getFilePath()).apply(options).into(holder.binding.icon);
                }
                holder.binding.fileName.setText(mediaFileListModel.getFileName());

                holder.binding.fileSize.setText(mediaFileListModel.getFileSize());
                holder.binding.fileSize.setText(mediaFileListModel.getFileCreatedTime());
                // Only items of type 2 show this text line.
                if (mediaFileListModel.getType() == 2) {
                    holder.binding.fileSize.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.fileSize.setVisibility(View.GONE);
                }

                if (isLongPress) {
                    holder.binding.multiselectCheck.setVisibility(View.VISIBLE);
                    holder.binding.multiselectCheckImg.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.multiselectCheck.setVisibility(View.GONE);
                    holder.binding.multiselectCheckImg.setVisibility(View.GONE);
                }

                // Selected rows get the checked icon and the overlay view; the icon itself shows
                // only in selection mode.
                if (selectedimagesData.contains(mediaFileListModel)) {
                    holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_checked_round);
                    holder.binding.selectedView.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_uncheck_round);
                    holder.binding.selectedView.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In selection mode a tap toggles the item bound to this row, reports the
                        // new count and redraws only this row, and the return skips the open path.
                        // getAdapterPosition is read at click time, so it stays correct even if
                        // rows have moved since binding.
                        if (isLongPress) {
                            try {
                                if (selectedimagesData.contains(mediaFileListModel)) {
                                    selectedimagesData.remove(mediaFileListModel);
                                } else {
                                    selectedimagesData.add(mediaFileListModel);
                                }
                                ((AlbumImageViewActivity) context).setSelectedData(selectedimagesData.size());
                                notifyItemChanged(holder.getAdapterPosition());
                                return;
                            } catch (Exception e) {
                            }
                        } else if (onItemClickListner != null) {
                            // Outside selection mode the listener gets the row's current position
                            // in the shown list, which may be filtered.
                            onItemClickListner.onItemClick(holder.getAdapterPosition());
                        }
                    }
                });

                // Long press turns on selection mode for the whole adapter and adds this item,
                // unless it is already selected.
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            ((AlbumImageViewActivity) context).selctLongPress();
                            // Set only after the activity call, so if the cast throws, selection
                            // mode stays off.
                            isLongPress = true;
                            if (!selectedimagesData.contains(mediaFileListModel)) {
                                selectedimagesData.add(mediaFileListModel);
                            }
                            ((AlbumImageViewActivity) context).setSelectedData(selectedimagesData.size());
                            notifyItemChanged(holder.getAdapterPosition());
                        } catch (Exception e) {

                        }
                        // true consumes the press so no click follows it.
                        return true;
                    }
                });

            }
        }
    }

    @Override
    public int getItemCount() {
        if (mediaFileListModels == null || mediaFileListModels.size() <= 0) {
            return 0;
        }
        return mediaFileListModels.size();
    }

    /**
     * Selects every item in the shown list, which after filtering holds only the matches.
     */
    public void selectAllImages() {
        selectedimagesData = new ArrayList<>();
        selectedimagesData.addAll(mediaFileListModels);
        ((AlbumImageViewActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
    }

    public void deSelectAllImages() {
        selectedimagesData = new ArrayList<>();
        ((AlbumImageViewActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and empties the selection; notifyDataSetChanged rebinds every row,
     * which hides the check boxes.
     */
    public void removeLongPress() {
        isLongPress = false;
        selectedimagesData = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Once a bulk action replaces it, a reference the caller
     * still holds no longer tracks the adapter.
     */
    public ArrayList<MediaFileListModel> getSelectedData() {
        return selectedimagesData;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImagesListItemViewBinding binding;

        public ImageViewHolder(ImagesListItemViewBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    @Override
    public Filter getFilter() {
        // One filter instance is made on first use and then reused.
        if(valueFilter==null) {
            valueFilter=new ValueFilter();
        }
        return valueFilter;
    }
    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            // Case-insensitive substring match on the file name across the full list, e.g. "img"
            // matches "IMG_0042.jpg". Null items are skipped.
            if(constraint!=null && constraint.length()>0){
                List<MediaFileListModel> filterList = new ArrayList<MediaFileListModel>();
                for(int i=0;i<filterImageList.size();i++){
                    if((filterImageList.get(i)!=null) && (filterImageList.get(i).getFileName().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        filterList.add(filterImageList.get(i));
                    }
                }
                results.count=filterList.size();
                results.values=filterList;
            }else{
                // A null or empty constraint gives back the full list itself.
                results.count=filterImageList.size();
                results.values=filterImageList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread and swaps only the shown list. The full list is left
            // untouched, so later filters still search everything.
            mediaFileListModels=(List<MediaFileListModel>) results.values;
            notifyDataSetChanged();
        }
    }

}
