/*
 * Lists songs in a RecyclerView with one row layout, album art from Glide, and a long-press
 * multi-selection mode. setMediaFileListModelsList stores one list as both the displayed list and
 * the filter source, and ValueFilter replaces only the displayed list with title matches. A long
 * press turns selection mode on; after that, taps toggle songs in selectedimagesData and report
 * the selected count to the hosting MusicListActivity, while outside selection mode taps send the
 * adapter position to OnItemClickListner. The context must be a MusicListActivity: the click
 * handlers swallow a failed cast, but selectAllImages and deSelectAllImages cast without a guard.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.MusicListActivity;
import com.manager.filemanager.activity.OnItemClickListner;
import com.manager.filemanager.databinding.AudioVideoListItemBinding;

import java.util.ArrayList;
import java.util.List;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /*################  Context Data ############################*/

    Context context;
    /**
     * Null until set, and while null, taps outside selection mode do nothing.
     */
    private OnItemClickListner onItemClickListner;
    /**
     * Read in the MusicViewHolder constructor to pick the divider colour.
     */
    final boolean isDarkTheme;

    /*################ Request Option Data ############################*/

    public final int ITEM_MEDIA_TYPE = 0;
    public final int ITEM_AD_TYPE = 1;
    private RequestOptions options;
    private RequestManager manager;

    /*################  Media Content List ############################*/

    ValueFilter valueFilter;
    /**
     * Displayed rows; replaced by filter results, while filterSongList keeps the full list.
     */
    private List<Music> mediaFileListModels;
    private List<Music> filterSongList;

    /*################ Multi Selection Data ############################*/

    private final ArrayList<Music> selectedimagesData = new ArrayList<>();
    /**
     * Turned on by a long press and turned off only by removeLongPress.
     */
    private boolean isLongPress = false;
    /**
     * Divider colours are resolved once here rather than for each row.
     */
    final int white;
    final int black;

    public MusicListAdapter(Context context) {
        this.context = context;
        mediaFileListModels = new ArrayList<>();
        filterSongList = new ArrayList<>();
        if (Utils.isValidContextForGlide(context))
            manager = Glide.with(context);
        options = new RequestOptions().placeholder(R.drawable.music).diskCacheStrategy(DiskCacheStrategy.ALL);
        isDarkTheme = ATEUtil.getATEKey(context).equals("dark_theme");
        white = ContextCompat.getColor(context, R.color.md_divider_white);
        black = ContextCompat.getColor(context, R.color.md_divider_black);
    }

    /*################ Set Data ############################*/


    public void setMediaFileListModelsList(List<Music> mediaFileListModels) {
        // The list is stored without copying, and both fields point at the same object.
        this.mediaFileListModels = mediaFileListModels;
        this.filterSongList = mediaFileListModels;
        notifyDataSetChanged();

    }


    public void setOnItemClickListner(OnItemClickListner onItemClickListener) {
        this.onItemClickListner = onItemClickListener;
    }

    /*################ Create Media ListViewHolder ############################*/

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout.
        return new MusicViewHolder(AudioVideoListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    /*################ Bind Media ListViewHolder ############################*/

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == ITEM_MEDIA_TYPE)
            onBindMediaViewHolder((MusicViewHolder) viewHolder, i);
    }


    public void onBindMediaViewHolder(MusicViewHolder holder, final int position) {
        // A position beyond the displayed list binds nothing, so the row keeps its old content.
        if (position < mediaFileListModels.size()) {
            final Music musicList = mediaFileListModels.get(position);
            if (musicList != null) {
                if (manager != null) {
                    manager.load(Uri.parse("content://media/external/audio/albumart/" + musicList.getAlbumId())).apply(options).into(holder.binding.icon);
                }
                holder.binding.fileName.setText(musicList.getSongTitle());
                holder.binding.fileSize.setText(Utils.formateSize(musicList.getSongSize()));
                holder.binding.fileDuration.setText(Utils.setDuration(musicList.getSongDuration()));
                // The stored value is multiplied by 1000 before formatting, so 60 becomes 60000
                // milliseconds.
                holder.binding.fileCreated.setText(Utils.getDate(musicList.getLastModifiy() * 1000L));

                if (isLongPress) {
                    holder.binding.multiselectCheck.setVisibility(View.VISIBLE);
                    holder.binding.multiselectCheckImg.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.multiselectCheck.setVisibility(View.GONE);
                    holder.binding.multiselectCheckImg.setVisibility(View.GONE);
                }

                // The check icon reflects selection; toggling calls notifyItemChanged so this bind
                // runs again.
                if (selectedimagesData.contains(musicList)) {
                    holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_checked_round);
                } else {
                    holder.binding.multiselectCheckImg.setImageResource(R.drawable.ic_uncheck_round);
                }


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            if (isLongPress) {
                                if (selectedimagesData.contains(musicList))
                                    selectedimagesData.remove(musicList);
                                else
                                    selectedimagesData.add(musicList);
                                ((MusicListActivity) context).setSelectedData(selectedimagesData.size());
                                // getAdapterPosition gives the row's current position, which can
                                // differ from the position captured at bind time.
                                notifyItemChanged(holder.getAdapterPosition());
                            } else if (onItemClickListner != null) {
                                if (mediaFileListModels.size() != 0) {
                                    // The position indexes the displayed list, which is the
                                    // filtered list when a query is active.
                                    onItemClickListner.onItemClick(holder.getAdapterPosition());
                                }
                            }
                        } catch (Exception ignored) {

                        }

                    }
                });

                // Returning true consumes the long press so the click handler does not also fire;
                // the song is added without checking whether it is already selected.
                holder.itemView.setOnLongClickListener(view -> {
                    try {
                        ((MusicListActivity) context).selctLongPress();
                        isLongPress = true;
                        selectedimagesData.add(musicList);
                        ((MusicListActivity) context).setSelectedData(selectedimagesData.size());
                        notifyItemChanged(holder.getAdapterPosition());
                    } catch (Exception ignored) {
                    }
                    return true;
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // No null check is made here, so the displayed list must never be null.
        return mediaFileListModels.size();
    }

    /*################  Multi Selection All Data ############################*/

    public void selectAllImages() {
        // Selects every song in the displayed list, so with a filter active only the matching
        // songs are selected.
        selectedimagesData.clear();
        selectedimagesData.addAll(mediaFileListModels);
        ((MusicListActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
    }

    /**
     * Clears the selection but leaves selection mode on.
     */
    public void deSelectAllImages() {
        selectedimagesData.clear();
        ((MusicListActivity) context).setSelectedData(selectedimagesData.size());
        notifyDataSetChanged();
    }

    /**
     * Leaves selection mode and clears the selection without reporting the new count to the
     * activity.
     */
    public void removeLongPress() {
        isLongPress = false;
        selectedimagesData.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so later selection changes appear in the caller's reference.
     */
    public ArrayList<Music> getSelectedData() {
        return selectedimagesData;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_MEDIA_TYPE;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Case-insensitive substring match on the song title; for example "love" matches
            // "Lovely Day".
            if (constraint != null && constraint.length() > 0) {
                List filterList = new ArrayList();
                for (int i = 0; i < filterSongList.size(); i++) {
                    if ((filterSongList.get(i) != null)
                            && (filterSongList.get(i).getSongTitle().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        filterList.add(filterSongList.get(i));
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                // An empty or null query restores the full source list.
                filterResults.count = filterSongList.size();
                filterResults.values = filterSongList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The selection list is untouched, so songs hidden by the filter remain selected.
            mediaFileListModels = (List) results.values;
            notifyDataSetChanged();
        }
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        AudioVideoListItemBinding binding;

        public MusicViewHolder(AudioVideoListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The divider colour is chosen once when the holder is created and kept through
            // recycling.
            if (isDarkTheme) {
                binding.divider.setBackgroundColor(white);
            } else {
                binding.divider.setBackgroundColor(black);
            }
        }
    }


}
