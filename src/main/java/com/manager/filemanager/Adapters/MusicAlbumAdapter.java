/*
 * Shows music albums in a RecyclerView in one of three row layouts chosen by viewListType, loading
 * album art through Glide and passing taps to an AlbumClickListener. setAlbumData points both
 * folderMusicList, which is what gets displayed, and filterFolderList, which is what the filter
 * searches, at the same list. ValueFilter later replaces only folderMusicList with the matching
 * albums and refreshes. onCreateViewHolder and onBindViewHolder branch on the same viewListType
 * values, and binding casts each holder to the class that mode creates, so the mode should be set
 * before holders exist.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Interfaces.AlbumClickListener;
import com.manager.filemanager.Model.MusicAlbum;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemAlbumBinding;
import com.manager.filemanager.databinding.ListItemMediumAlbumBinding;
import com.manager.filemanager.databinding.ListItemSmallAlbumBinding;

import java.util.ArrayList;
import java.util.List;

public class MusicAlbumAdapter extends RecyclerView.Adapter implements Filterable {

    /*################  Context Data ############################*/

    Context mContext;
    /**
     * May stay null; each click handler checks it when the click happens, so a listener set after
     * binding still receives clicks.
     */
    AlbumClickListener albumClickListener;
    boolean isDarkTheme;
    private RequestOptions options;
    /**
     * Stays null when the context is not valid for Glide, and the bind methods then skip loading
     * album art.
     */
    private RequestManager manager;

    /*################  Folder Data ############################*/

    public List<Object> folderMusicList = new ArrayList<>();
    /**
     * Unfiltered source for ValueFilter; because it is kept apart from folderMusicList, each new
     * query searches every album rather than the previous result.
     */
    List<Object> filterFolderList = new ArrayList<>();

    /**
     * Created lazily by getFilter and reused for every query.
     */
    ValueFilter valueFilter;

    /*################  Media Content Type ############################*/

    public final int ITEM_MEDIA_TYPE = 0;
    public final int ITEM_AD_TYPE = 1;
    /**
     * The default mode 4 selects the full-size layout with the size and date text blanked;
     * itemType is reassigned in getItemViewType only when the item is a MusicAlbum, so otherwise
     * it keeps its previous value.
     */
    int viewListType = 4, itemType = 0;

    public MusicAlbumAdapter(Context context) {
        this.mContext = context;
        isDarkTheme = ATEUtil.getATEKey(mContext).equals("dark_theme");
        // Glide.with is called only for a valid context, so manager can remain null.
        if (Utils.isValidContextForGlide(mContext))
            manager = Glide.with(mContext);
        // One set of options shared by every row: full disk caching, with the music drawable both
        // while loading and when no art exists.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.music)
                .error(R.drawable.music);

    }

    /**
     * The caller's list is stored rather than copied, and the same object becomes both the
     * displayed list and the filter source.
     */
    public void setAlbumData(List<Object> folderMusicList) {
        this.folderMusicList = folderMusicList;
        this.filterFolderList = folderMusicList;
        notifyDataSetChanged();
    }

    public void setAlbumClickListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    /**
     * Triggers no refresh; only holders created afterwards use the new layout.
     */
    public void setViewType(int view_type) {
        viewListType = view_type;
    }




    /**
     * getItemViewType here yields only ITEM_MEDIA_TYPE, so the trailing null return is reached
     * only for some other view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1 and 4 use the full-size layout, 2 and 5 the medium one, anything else the small one
        if (viewListType == 1 || viewListType == 4) {
            switch (viewType) {
                case ITEM_MEDIA_TYPE:
                    return new AlbumViewHolder(ListItemAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        } else if (viewListType == 2 || viewListType == 5) {
            switch (viewType) {
                case ITEM_MEDIA_TYPE:
                    return new AlbumMediumViewHolder(ListItemMediumAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        } else {
            switch (viewType) {
                case ITEM_MEDIA_TYPE:
                    return new AlbumSmallViewHolder(ListItemSmallAlbumBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // These branches mirror onCreateViewHolder so each cast matches the holder class created
        // for the current mode.
        if (getItemViewType(i) == ITEM_MEDIA_TYPE) {
            if (viewListType == 1 || viewListType == 4) {
                onBindMediaViewHolder((AlbumViewHolder) viewHolder, i);
            } else if (viewListType == 2 || viewListType == 5) {
                onBindMediumMediaViewHolder((AlbumMediumViewHolder) viewHolder, i);
            } else {
                onBindSmallMediaViewHolder((AlbumSmallViewHolder) viewHolder, i);
            }
        }

    }

    /*################ Full Size View Holder ############################*/


    public void onBindMediaViewHolder(AlbumViewHolder holder, int position) {

        // Position indexes folderMusicList, which holds the filtered albums once a query has run.
        MusicAlbum musicAlbum = (MusicAlbum) folderMusicList.get(position);
        holder.binding.albumName.setText(musicAlbum.getAlbumName());
        // The count is the album's song list size, so an album with 12 songs shows "12".
        holder.binding.imageCount.setText(musicAlbum.getSongList().size() + "");
        holder.binding.albumType.setText("Songs");
        holder.binding.videoIcon.setVisibility(View.GONE);
        // In mode 4 the size and last-modified text are cleared; in mode 1 the album length is
        // formatted by Utils.formateSize.
        if (viewListType != 4)
            holder.binding.albumSize.setText(Utils.formateSize(musicAlbum.getLength()));
        else {
            holder.binding.albumSize.setText("");
            holder.binding.albumLastModifiy.setText("");
        }
        if (manager != null) {
            manager.load(Uri.parse("content://media/external/audio/albumart/" + musicAlbum.getAlbumId())).apply(options).into(holder.binding.albumImage);
        }

        // A new listener is set on every bind so the click reports the album now shown in this
        // recycled row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumClickListener != null) {
                    albumClickListener.onMusicClick(musicAlbum);
                }
            }
        });
        // Applies the binding changes immediately so the row is laid out with its new content.
        holder.binding.executePendingBindings();

    }

    /*################ Medium Size View Holder ############################*/


    public void onBindMediumMediaViewHolder(AlbumMediumViewHolder holder, int position) {
        MusicAlbum musicAlbum = (MusicAlbum) folderMusicList.get(position);
        holder.binding.albumName.setText(musicAlbum.getAlbumName());
        holder.binding.imageCount.setText(musicAlbum.getSongList().size() + "");
        holder.binding.albumType.setText("Songs");
        holder.binding.videoIcon.setVisibility(View.GONE);
        // Medium holders are bound only in modes 2 and 5, so this test always takes the size
        // branch here.
        if (viewListType != 4)
            holder.binding.albumSize.setText(Utils.formateSize(musicAlbum.getLength()));
        else {
            holder.binding.albumSize.setText("");
            holder.binding.albumLastModifiy.setText("");
        }
        if (manager != null) {
            manager.load(Uri.parse("content://media/external/audio/albumart/" + musicAlbum.getAlbumId())).apply(options).into(holder.binding.albumImage);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumClickListener != null) {
                    albumClickListener.onMusicClick(musicAlbum);
                }
            }
        });
        holder.binding.executePendingBindings();

    }

    /*################ Small Size View Holder ############################*/


    public void onBindSmallMediaViewHolder(AlbumSmallViewHolder holder, int position) {
        MusicAlbum musicAlbum = (MusicAlbum) folderMusicList.get(position);
        holder.binding.albumName.setText(musicAlbum.getAlbumName());
        holder.binding.imageCount.setText(musicAlbum.getSongList().size() + "");
        holder.binding.albumType.setText("Songs");
        holder.binding.videoIcon.setVisibility(View.GONE);
        // Small holders are bound only in modes other than 1, 2, 4 and 5, so this test always
        // shows the size here.
        if (viewListType != 4)
            holder.binding.albumSize.setText(Utils.formateSize(musicAlbum.getLength()));
        else {
            holder.binding.albumSize.setText("");
            holder.binding.albumLastModifiy.setText("");
        }
        if (manager != null) {
            manager.load(Uri.parse("content://media/external/audio/albumart/" + musicAlbum.getAlbumId())).apply(options).into(holder.binding.albumImage);
        }

        holder.itemView.setOnClickListener(view -> {
            if (albumClickListener != null) {
                albumClickListener.onMusicClick(musicAlbum);
            }
        });
        holder.binding.executePendingBindings();

    }

    @Override
    public int getItemCount() {
        // A null displayed list is treated as empty.
        if (folderMusicList != null && folderMusicList.size() > 0)
            return folderMusicList.size();
        else
            return 0;
    }


    @Override
    public int getItemViewType(int position) {
        if (folderMusicList.get(position) instanceof MusicAlbum)
            itemType = ITEM_MEDIA_TYPE;
        return itemType;
    }

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {
            valueFilter = new ValueFilter();
        }
        return valueFilter;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        ListItemAlbumBinding binding;

        public AlbumViewHolder(ListItemAlbumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }


    public class AlbumMediumViewHolder extends RecyclerView.ViewHolder {
        ListItemMediumAlbumBinding binding;

        public AlbumMediumViewHolder(ListItemMediumAlbumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public class AlbumSmallViewHolder extends RecyclerView.ViewHolder {
        ListItemSmallAlbumBinding binding;

        public AlbumSmallViewHolder(ListItemSmallAlbumBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread.
     */
    private class ValueFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive substring test on the album name; for example "roc"
            // matches "Rock Classics".
            if (constraint != null && constraint.length() > 0) {
                List filterList = new ArrayList();
                for (int i = 0; i < filterFolderList.size(); i++) {
                    // Null entries are skipped; every other entry is cast to MusicAlbum.
                    if ((filterFolderList.get(i) != null)
                            && (((MusicAlbum) filterFolderList.get(i)).getAlbumName().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                        filterList.add(((MusicAlbum) filterFolderList.get(i)));
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                // An empty or null query returns the whole source list.
                filterResults.count = filterFolderList.size();
                filterResults.values = filterFolderList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the displayed list is swapped; filterFolderList stays the full source.
            folderMusicList = (List) results.values;
            notifyDataSetChanged();
        }
    }
}
