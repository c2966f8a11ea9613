/*
 * Shows a list of media albums (folders of images or videos) in a RecyclerView, in one of three
 * layouts picked by a list-type code, and filters that list by album name. setFolderData stores
 * the full list in both filterFolderList and folderDataList. onCreateViewHolder and
 * onBindViewHolder read viewListType to choose the same holder class and binder. Each binder fills
 * in the name, item count, media kind, optional size and date, and a Glide-loaded cover.
 * ValueFilter searches filterFolderList and swaps the result into folderDataList, which drives the
 * count, view types and binding.
 */
package com.manager.filemanager.Fragments.GalleryFragment.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Interfaces.AlbumClickListener;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.databinding.ListItemAlbumBinding;
import com.manager.filemanager.databinding.ListItemMediumAlbumBinding;
import com.manager.filemanager.databinding.ListItemSmallAlbumBinding;

import java.util.ArrayList;
import java.util.List;

public class ImageAlbumAdapter extends RecyclerView.Adapter<ViewHolder> implements Filterable {
    /**
     * Read when a click happens rather than when the row is bound, so a listener set after binding
     * still receives clicks.
     */
    AlbumClickListener albumClickListener;
    public final int ITEM_AD_TYPE;
    public final int ITEM_MEDIA_TYPE;
    /**
     * Full, unfiltered album list. Filtering always searches this list, so narrowing the query
     * again starts from every album.
     */
    List<Object> filterFolderList;
    /**
     * Albums currently shown; publishResults replaces it with the filtered subset, and
     * getItemCount, getItemViewType and the binders all index into it.
     */
    private List<Object> folderDataList;
    /**
     * Shared by all three binders: caches the decoded image and source on disk, and shows the same
     * placeholder while loading and on error.
     */
    final RequestOptions imageOptions;
    boolean isDarkTheme;
    Activity mContext;
    /**
     * Stays null when the activity is not usable by Glide at construction; every binder then skips
     * the cover load.
     */
    private RequestManager manager;
    /**
     * Cached result of getItemViewType; only 0 is ever assigned in this class.
     */
    int n;
    /**
     * Layout code: 1 and 4 select the large item, 2 and 5 the medium item, anything else the small
     * item. The second code of each pair also hides size and date.
     */
    int viewListType;
    ValueFilter valueFilter;

    /**
     * Starts with empty lists and list type 4, the large layout without size and date.
     */
    public ImageAlbumAdapter(Activity activity) {
        this.ITEM_MEDIA_TYPE = 0;
        this.ITEM_AD_TYPE = 1;
        this.filterFolderList = new ArrayList();
        this.viewListType = 4;
        this.n = 0;
        this.folderDataList = new ArrayList();
        this.filterFolderList = new ArrayList();
        this.mContext = activity;
        // The theme is read once here, so a later theme switch is not seen by this adapter
        // instance.
        this.isDarkTheme = ATEUtil.getATEKey(activity).equals("dark_theme");
        if (Utils.isValidContextForGlide(activity)) {
            this.manager = Glide.with(activity);
        }
        this.imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_image_placeholder).error(R.drawable.ic_image_placeholder);
    }

    /**
     * Both lists point at the very same list object, so any active filter result is dropped and
     * the whole album set is shown again.
     */
    public void setFolderData(ArrayList<Object> arrayList) {
        this.folderDataList = arrayList;
        this.filterFolderList = arrayList;
        notifyDataSetChanged();
    }

    public void setAlbumClickListener(AlbumClickListener albumClickListener) {
        this.albumClickListener = albumClickListener;
    }

    /**
     * Does not notify the RecyclerView, so the caller decides when rows are redrawn.
     */
    public void setViewType(int viewType) {
        this.viewListType = viewType;
    }

    /**
     * Only view type 0, which getItemViewType returns for FolderData rows, produces a holder. For
     * example, list type 5 gives the medium holder and list type 3 the small one.
     */
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int listType = this.viewListType;
        if ((listType == 1 || listType == 4) && viewType == 0) {
            return new AlbumViewHolder(ListItemAlbumBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        int currentListType = this.viewListType;
        if ((currentListType == 2 || currentListType == 5) && viewType == 0) {
            return new AlbumMediumViewHolder(ListItemMediumAlbumBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        if (viewType != 0) {
            return null;
        }
        return new AlbumSmallViewHolder(ListItemSmallAlbumBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    /**
     * Uses the same list-type tests as onCreateViewHolder so the cast matches the holder class
     * that was created.
     */
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            int listType = this.viewListType;
            if (listType == 1 || listType == 4) {
                onBindMediaViewHolder((AlbumViewHolder) viewHolder, position);
            } else if (listType == 2 || listType == 5) {
                onBindMediumMediaViewHolder((AlbumMediumViewHolder) viewHolder, position);
            } else {
                onBindSmallMediaViewHolder((AlbumSmallViewHolder) viewHolder, position);
            }
        }
    }

    /**
     * Fills a large row from the FolderData at the given position. The list is checked to be
     * non-empty first.
     */
    public void onBindMediaViewHolder(AlbumViewHolder albumViewHolder, final int position) {
        List<Object> list = this.folderDataList;
        if (list != null && list.size() != 0) {
            final FolderData folderData = (FolderData) this.folderDataList.get(position);
            if (folderData.getBucketName() != null) {
                albumViewHolder.binding.albumName.setText(folderData.getBucketName());
            }
            if (folderData.getImagesData() != null) {
                // The count is the number of media entries in the album, concatenated into a
                // string.
                albumViewHolder.binding.imageCount.setText("" + folderData.getImagesData().size());
            }
            if (folderData.getImagesData() != null && folderData.getImagesData().size() != 0) {
                // The album's kind comes from its first entry only: type 1 means images; any other
                // type means videos and shows the video icon.
                if (((MediaFileListModel) folderData.getImagesData().get(0)).getType() == 1) {
                    albumViewHolder.binding.albumType.setText("images");
                    albumViewHolder.binding.videoIcon.setVisibility(View.GONE);
                } else {
                    albumViewHolder.binding.albumType.setText("videos");
                    albumViewHolder.binding.videoIcon.setVisibility(View.VISIBLE);
                }
            }
            // List type 4 clears size and date, while type 1 shows them. Clearing also removes
            // text left from a recycled row.
            if (this.viewListType != 4) {
                albumViewHolder.binding.albumSize.setText(Utils.formateSize((long) folderData.getLength()));
                albumViewHolder.binding.albumLastModifiy.setText(Utils.getDate(folderData.getLastModified()));
            } else {
                albumViewHolder.binding.albumSize.setText("");
                albumViewHolder.binding.albumLastModifiy.setText("");
            }
            // The first entry's file path serves as the album cover; empty albums keep whatever
            // image the view already has.
            if (!(this.manager == null || folderData.getImagesData() == null || folderData.getImagesData().size() == 0)) {
                this.manager.load(((MediaFileListModel) folderData.getImagesData().get(0)).getFilePath()).apply(this.imageOptions).into(albumViewHolder.binding.albumImage);
            }
            // The FolderData captured here is the one bound now, so a click reports the album
            // shown in this row.
            albumViewHolder.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (ImageAlbumAdapter.this.albumClickListener != null) {
                        ImageAlbumAdapter.this.albumClickListener.onImageAndVideoClick(folderData);
                    }
                }
            });
            // Applies the binding changes immediately instead of waiting for the next frame, so
            // the row is sized correctly before it is drawn.
            albumViewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Same steps as the large binder, but list type 5 is the one that clears size and date.
     */
    public void onBindMediumMediaViewHolder(AlbumMediumViewHolder albumMediumViewHolder, final int position) {
        List<Object> list = this.folderDataList;
        if (list != null && list.size() != 0) {
            final FolderData folderData = (FolderData) this.folderDataList.get(position);
            if (folderData.getBucketName() != null) {
                albumMediumViewHolder.binding.albumName.setText(folderData.getBucketName());
            }
            if (folderData.getImagesData() != null) {
                albumMediumViewHolder.binding.imageCount.setText("" + folderData.getImagesData().size());
            }
            if (folderData.getImagesData() != null && folderData.getImagesData().size() != 0) {
                if (((MediaFileListModel) folderData.getImagesData().get(0)).getType() == 1) {
                    albumMediumViewHolder.binding.albumType.setText("images");
                    albumMediumViewHolder.binding.videoIcon.setVisibility(View.GONE);
                } else {
                    albumMediumViewHolder.binding.albumType.setText("videos");
                    albumMediumViewHolder.binding.videoIcon.setVisibility(View.VISIBLE);
                }
            }
            if (this.viewListType != 5) {
                albumMediumViewHolder.binding.albumSize.setText(Utils.formateSize((long) folderData.getLength()));
                albumMediumViewHolder.binding.albumLastModifiy.setText(Utils.getDate(folderData.getLastModified()));
            } else {
                albumMediumViewHolder.binding.albumSize.setText("");
                albumMediumViewHolder.binding.albumLastModifiy.setText("");
            }
            if (!(this.manager == null || folderData.getImagesData() == null || folderData.getImagesData().size() == 0)) {
                this.manager.load(((MediaFileListModel) folderData.getImagesData().get(0)).getFilePath()).apply(this.imageOptions).into(albumMediumViewHolder.binding.albumImage);
            }
            albumMediumViewHolder.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (ImageAlbumAdapter.this.albumClickListener != null) {
                        ImageAlbumAdapter.this.albumClickListener.onImageAndVideoClick(folderData);
                    }
                }
            });
            albumMediumViewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Same steps again for the small layout, which serves every list type other than 1, 2, 4 and
     * 5. Of those, only type 6 clears size and date; type 3, for example, shows them.
     */
    public void onBindSmallMediaViewHolder(AlbumSmallViewHolder albumSmallViewHolder, final int position) {
        List<Object> list = this.folderDataList;
        if (list != null && list.size() != 0) {
            final FolderData folderData = (FolderData) this.folderDataList.get(position);
            if (folderData.getBucketName() != null) {
                albumSmallViewHolder.binding.albumName.setText(folderData.getBucketName());
            }
            if (folderData.getImagesData() != null) {
                albumSmallViewHolder.binding.imageCount.setText("" + folderData.getImagesData().size());
            }
            if (folderData.getImagesData() != null && folderData.getImagesData().size() != 0) {
                if (((MediaFileListModel) folderData.getImagesData().get(0)).getType() == 1) {
                    albumSmallViewHolder.binding.albumType.setText("images");
                    albumSmallViewHolder.binding.videoIcon.setVisibility(View.GONE);
                } else {
                    albumSmallViewHolder.binding.albumType.setText("videos");
                    albumSmallViewHolder.binding.videoIcon.setVisibility(View.VISIBLE);
                }
            }
            if (this.viewListType != 6) {
                albumSmallViewHolder.binding.albumSize.setText(Utils.formateSize((long) folderData.getLength()));
                albumSmallViewHolder.binding.albumLastModifiy.setText(Utils.getDate(folderData.getLastModified()));
            } else {
                albumSmallViewHolder.binding.albumSize.setText("");
                albumSmallViewHolder.binding.albumLastModifiy.setText("");
            }
            if (!(this.manager == null || folderData.getImagesData() == null || folderData.getImagesData().size() == 0)) {
                this.manager.load(((MediaFileListModel) folderData.getImagesData().get(0)).getFilePath()).apply(this.imageOptions).into(albumSmallViewHolder.binding.albumImage);
            }
            albumSmallViewHolder.itemView.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (ImageAlbumAdapter.this.albumClickListener != null) {
                        ImageAlbumAdapter.this.albumClickListener.onImageAndVideoClick(folderData);
                    }
                }
            });
            albumSmallViewHolder.binding.executePendingBindings();
        }
    }

    /**
     * A null or empty list yields 0, which also means the binders are never asked for a row.
     */
    public int getItemCount() {
        List<Object> list = this.folderDataList;
        if (list == null || list.size() <= 0) {
            return 0;
        }
        return this.folderDataList.size();
    }

    /**
     * A FolderData element sets the cached value to 0. Any other element returns whatever value
     * the field already holds.
     */
    public int getItemViewType(int position) {
        if (this.folderDataList.get(position) instanceof FolderData) {
            this.n = 0;
        }
        return this.n;
    }

    /**
     * Created lazily and then reused, so every search goes through one filter instance.
     */
    public Filter getFilter() {
        if (this.valueFilter == null) {
            this.valueFilter = new ValueFilter();
        }
        return this.valueFilter;
    }

    public class AlbumSmallViewHolder extends ViewHolder {
        ListItemSmallAlbumBinding binding;

        public AlbumSmallViewHolder(ListItemSmallAlbumBinding listItemSmallAlbumBinding) {
            super(listItemSmallAlbumBinding.getRoot());
            this.binding = listItemSmallAlbumBinding;
        }
    }

    public class AlbumMediumViewHolder extends ViewHolder {
        ListItemMediumAlbumBinding binding;

        public AlbumMediumViewHolder(ListItemMediumAlbumBinding listItemMediumAlbumBinding) {
            super(listItemMediumAlbumBinding.getRoot());
            this.binding = listItemMediumAlbumBinding;
        }
    }

    public class AlbumViewHolder extends ViewHolder {
        ListItemAlbumBinding binding;

        public AlbumViewHolder(ListItemAlbumBinding listItemAlbumBinding) {
            super(listItemAlbumBinding.getRoot());
            this.binding = listItemAlbumBinding;
        }
    }

    /**
     * Case-insensitive substring search on album names. Android's Filter runs performFiltering off
     * the main thread and publishResults on it.
     */
    private class ValueFilter extends Filter {
        private ValueFilter() {
        }

        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the full list itself, not a copy, so clearing the
            // search restores every album.
            if (charSequence == null || charSequence.length() <= 0) {
                filterResults.count = ImageAlbumAdapter.this.filterFolderList.size();
                filterResults.values = ImageAlbumAdapter.this.filterFolderList;
            } else {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < ImageAlbumAdapter.this.filterFolderList.size(); i++) {
                    // Null entries and albums without a name are skipped. For example, the query
                    // "cam" keeps "Camera" and "WebCam" but drops "Screenshots".
                    if (ImageAlbumAdapter.this.filterFolderList.get(i) != null && ((FolderData) ImageAlbumAdapter.this.filterFolderList.get(i)).getBucketName() != null && ((FolderData) ImageAlbumAdapter.this.filterFolderList.get(i)).getBucketName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add((FolderData) ImageAlbumAdapter.this.filterFolderList.get(i));
                    }
                }
                filterResults.count = arrayList.size();
                filterResults.values = arrayList;
            }
            return filterResults;
        }

        /**
         * Replaces only the displayed list and leaves filterFolderList intact, then redraws every
         * row.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ImageAlbumAdapter.this.folderDataList = (List) filterResults.values;
            ImageAlbumAdapter.this.notifyDataSetChanged();
        }
    }
}
