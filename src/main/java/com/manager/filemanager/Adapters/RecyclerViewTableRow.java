/*
 * Binds a list of entry names from the current directory to RecyclerView rows, and keeps the
 * file-operation buttons of the shared EventHandler in step with the selection. Each name is
 * joined to the handler's current directory. Local entries are read straight from java.io.File for
 * icon, size or item count and date. Network (smb) entries go through a cached FilesLoaderThread,
 * which refreshes the whole list once it has fetched them. Multi-select state lives in static
 * fields of StorageFragmentMain (the selected paths and the on/off flag) plus the local positions
 * list. addMultiPosition, killMultiSelect and every bind read or change that state, so they must
 * run on the UI thread. The string "Ad" marks an ad slot and null marks a loading slot;
 * getItemViewType maps them to row types.
 */
package com.manager.filemanager.Adapters;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.FileOperation.EventHandler;
import com.manager.filemanager.FileOperation.FilesLoaderThread;
import com.manager.filemanager.FileOperation.ThumbnailCreator;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.Constats;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.HFile;
import com.manager.filemanager.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class RecyclerViewTableRow extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes returned by getItemViewType and tested in onCreateViewHolder; no case handles
     * VIEW_TYPE_LOADING, so it gets the ordinary row layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_AD = 2;
    /**
     * Byte units for size labels; GB is 1073741824, which still fits in an int.
     */
    private final int KB = 1024;
    private final int MG = KB * KB;
    private final int GB = MG * KB;
    private AsyncTask<Void, Void, Long> asyncTask;
    /**
     * Last size label formatted in onBindViewHolder; it is overwritten on every bind of a file
     * row.
     */
    private String display_size;
    /**
     * Adapter positions currently ticked; onBindViewHolder picks the checked or unchecked image by
     * whether the bound position is in this list.
     */
    private ArrayList<Integer> positions;
    /**
     * True selects the list layouts (and ad rows) in onCreateViewHolder, false selects the grid
     * row for every view type.
     */
    private boolean changeLayout = true;
    /**
     * Entry names relative to the current directory, with "Ad" for ad slots and null for loading
     * slots. setData and filter clear and refill it in place, so it must be non-null before either
     * is called.
     */
    public ArrayList<String> mDataSource;
    //Activity
    private Activity activity;
    //inflat layout between home screen item and external app item
    private String flag;
    //to call filemanager method
    public EventHandler mHandler;

    /**
     * Stays null when the activity is not valid for Glide; setFileIcon then sets no icon at all,
     * and onBindViewHolder skips clearing pending loads.
     */
    private RequestManager manager;
    /**
     * Ad container of the most recently inflated ad row, reassigned each time one is created.
     */
    public FrameLayout layout_ads;

    int sortType = 8;
    /**
     * Layout choice read in onCreateViewHolder: 1 or 4 give the large row, 3 or 6 the small row,
     * any other value the default row.
     */
    int viewListType = 5;

    /**
     * Per-media Glide options: full disk caching, and the same drawable as placeholder and error
     * image, so a failed load looks like a pending one.
     */
    final RequestOptions imageOptions;
    final RequestOptions videoOptions;
    final RequestOptions musicOptions;

    public RecyclerViewTableRow(Activity activity, String flag, EventHandler from) {
        this.activity = activity;
        this.flag = flag;
        this.mHandler = from;
        if (Utils.isValidContextForGlide(activity)) {
            manager = Glide.with(activity);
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
     * Replaces the contents but keeps the same list object, then redraws every row.
     */
    public void setData(ArrayList<String> dataSource) {
        this.mDataSource.clear();
        this.mDataSource.addAll(dataSource);
        notifyDataSetChanged();
    }


    /**
     * Toggles one entry in the multi-select state. If no selection list exists yet, the entry is
     * always added. Otherwise an entry already selected is removed from both lists, and an
     * unselected one is added to both. Example: tapping "a.txt" at position 3 twice first adds 3
     * and "a.txt", then removes both.
     */
    public void addMultiPosition(int position, String item) {
        //add multi select possition
        if (positions == null) {
            positions = new ArrayList<Integer>();
        }
        if (StorageFragmentMain.mMultiSelectData == null) {
            positions.add(position);
            add_multiSelect_file(item);   // add selected item to arraylist
        } else {
            if (StorageFragmentMain.mMultiSelectData.contains(item)) {
                //found this file in selected list then remove  it
                if (positions.contains(position)) {
                    // Boxing the position makes this remove(Object), which deletes the value 3
                    // rather than the element at index 3.
                    positions.remove(new Integer(position));
                }
                //remove the file from selected
                StorageFragmentMain.mMultiSelectData.remove(item);
            } else {
                positions.add(position);
                add_multiSelect_file(item);   // add selected item to arraylist
            }
        }
        // A full refresh is used so every visible row redraws its check image and the button
        // state.
        notifyDataSetChanged();
    }


    /**
     * @param src: add file into selectedData
     */
    private void add_multiSelect_file(String src) {
        if (StorageFragmentMain.mMultiSelectData == null) {
            StorageFragmentMain.mMultiSelectData = new ArrayList<String>();
        }
        //Add source path  into selected data array
        StorageFragmentMain.mMultiSelectData.add(src);
    }


    /**
     * Leaves multi-select mode and hides the action bar. With b true the selected paths are
     * cleared; with b false they are kept. Any exception is printed and swallowed, so the refresh
     * at the end is skipped in that case.
     */
    public void killMultiSelect(boolean b) {
        try {

            if (mHandler.hidden_buttons != null)
                mHandler.hidden_buttons.setVisibility(View.GONE);

            StorageFragmentMain.multi_select_flag = false;
            if (positions != null && !positions.isEmpty()) {
                positions.clear();
            }
            //If b is true remove the selected items from mMultiSelectData
            if (b && StorageFragmentMain.mMultiSelectData != null && !StorageFragmentMain.mMultiSelectData.isEmpty()) {
                StorageFragmentMain.mMultiSelectData.clear();
            }
            // After the optional clear, the paste layout follows what remains: shown while paths
            // are still selected (b false with a selection), hidden when the list is empty.
            if (StorageFragmentMain.mMultiSelectData != null) {
                if (StorageFragmentMain.mMultiSelectData.size() > 0) {
                    //size bigger then 0 then show paste button
                    if (mHandler.hidden_paste_layout != null)
                        mHandler.hidden_paste_layout.setVisibility(View.VISIBLE);
                    //Disable multi file selected
                    StorageFragmentMain.multi_select_flag = false;

                } else {
                    //No file selected then hiding the paster button
                    if (mHandler.hidden_paste_layout != null)
                        mHandler.hidden_paste_layout.setVisibility(View.GONE);
                    //Disable multi select file
                    StorageFragmentMain.multi_select_flag = false;
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file permission string, e.g. "-drw":
     * "-" followed by "d" for a directory, "r" if readable and "w" if writable.
     **/
    public String getFilePermissions(HFile file) {
        String perm = "-";
        if (file.isDirectory()) {
            perm += "" + "d";
        }

        if (file.canRead()) {
            perm += "r";
        }
        if (file.canWrite()) {
            perm += "w";
        }

        return perm;
    }

    /**
     * Only holders inflated after this call use the new layout, because RecyclerView reuses
     * holders already created for the same view type.
     */
    public void chanageLayout(boolean b) {
        this.changeLayout = b;
    }

    public void setViewListType(int viewListType) { this.viewListType = viewListType; }

    /**
     * About coming method
     * Normally Android framework calls onCreateViewHolder(ViewGroup, int) to
     * create a ViewHolder and the
     * initial bind is performed inside onBindViewHolder(ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent , int viewType) {

        // In list mode ad rows get their own layout; in grid mode even an "Ad" entry is inflated
        // as a grid DataViewHolder and bound like a file.
        if(changeLayout){
            if(viewType == VIEW_TYPE_AD){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ad, parent, false);
                layout_ads = (FrameLayout) view.findViewById(R.id.layout_ads);
                return new AdViewHolder(view);

            }else {
                View itemLayoutView;
                switch (viewListType) {
                    case 1:
                    case 4:
                        //Large
                        itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_table_row_large, parent, false);
                        break;
                    case 3:
                    case 6:
                        //Small
                        itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_table_row_small, parent, false);

                        break;
                    default:
                        // Used for viewListType 2, 5 and any value not listed above.
                        itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tablerow, parent, false);
                        break;
                }
                return new DataViewHolder(itemLayoutView);
            }


        }else {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tablerow_grid, parent, false);
            return new DataViewHolder(itemLayoutView);
        }

    }

    /**
     * Disable fileOperations
     **/
    public void disableFileOperationButton() {
        if (!FileUtil.FileOperation) {
            if (StorageFragmentMain.mMultiSelectData != null && StorageFragmentMain.mMultiSelectData.size() == 1) {
                mHandler.hidden_detail.setEnabled(true);
                mHandler.hidden_detail.setAlpha(1.0f);
                mHandler.hidden_add_favourite.setEnabled(true);
                mHandler.hidden_add_favourite.setAlpha(1.0f);
                mHandler.hidden_rename.setEnabled(true);
                mHandler.hidden_rename.setAlpha(1.0f);
            } else {
                mHandler.hidden_detail.setEnabled(false);
                mHandler.hidden_detail.setAlpha(0.3f);
                mHandler.hidden_add_favourite.setEnabled(false);
                mHandler.hidden_add_favourite.setAlpha(0.3f);
                mHandler.hidden_rename.setEnabled(false);
                mHandler.hidden_rename.setAlpha(0.3f);
            }
        }
        if (StorageFragmentMain.mMultiSelectData != null && StorageFragmentMain.mMultiSelectData.size() > 0) {
            mHandler.hidden_move.setEnabled(true);
            mHandler.hidden_move.setAlpha(1.0f);
            mHandler.hidden_copy.setEnabled(true);
            mHandler.hidden_copy.setAlpha(1.0f);
            mHandler.hidden_delete.setEnabled(true);
            mHandler.hidden_delete.setAlpha(1.0f);
            mHandler.hidden_zip.setEnabled(true);
            mHandler.hidden_zip.setAlpha(1.0f);
        } else {
            mHandler.hidden_move.setEnabled(false);
            mHandler.hidden_move.setAlpha(0.3f);
            mHandler.hidden_copy.setEnabled(false);
            mHandler.hidden_copy.setAlpha(0.3f);
            mHandler.hidden_delete.setEnabled(false);
            mHandler.hidden_delete.setAlpha(0.3f);
            mHandler.hidden_zip.setEnabled(false);
            mHandler.hidden_zip.setAlpha(0.3f);
        }
        //Hiding shared button if folder is selected
        if (StorageFragmentMain.mMultiSelectData != null && StorageFragmentMain.mMultiSelectData.size() > 0) {
            boolean isfolder = false;
            //Checking if selected multiselectdata is folder or file
            for (String src : StorageFragmentMain.mMultiSelectData) {
                // Checked against the local file system with java.io.File; the loop keeps going
                // after the first directory but the result stays true.
                if (new File(src).isDirectory()) {
                    isfolder = true;
                }
            }
            //If the selected file is folder then disable shared button
            if (!isfolder) {
                mHandler.hidden_share.setEnabled(true);
                mHandler.hidden_share.setAlpha(1.0f);
            } else {
                mHandler.hidden_share.setEnabled(false);
                mHandler.hidden_share.setAlpha(0.3f);
            }
        } else {
            mHandler.hidden_share.setEnabled(false);
            mHandler.hidden_share.setAlpha(0.3f);
        }


    }


    /**
     * @param txt charText
     *            Filter list
     */
    public void filter(String txt) {

        String charText = txt.toLowerCase(Locale.getDefault());
        mDataSource.clear();
        if (charText.length() == 0) {
            mDataSource.addAll(mHandler.filteredUserList);
            mHandler.updateDirectory(mHandler.filteredUserList);

        } else {
            for (int i = 0; i < mHandler.filteredUserList.size(); i++) {
                if (mHandler.filteredUserList.get(i).equalsIgnoreCase("Ad")) {
                    mHandler.filteredUserList.remove(i);
                    // Stepping back keeps the index on the element that shifted into the removed
                    // slot, so consecutive "Ad" entries are all removed.
                    i--;
                }
            }
            for (String wp : mHandler.filteredUserList) {
                if (wp.toLowerCase().contains(charText.toLowerCase())) {
                    mDataSource.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }


    /**
     * Sets the icon matching the file extension
     *
     * @param file_name   Name of file for comparison
     * @param path        file path for creating image
     * @param mViewHolder to showing icon
     */
    private void setFileIcon(String file_name, String path, DataViewHolder mViewHolder) {
        if (manager != null) {
            String rx = file_name.substring(file_name.lastIndexOf(".") + 1);
            if (rx.equalsIgnoreCase("pdf")) {
                mViewHolder.icon.setImageResource(R.drawable.pdf);
            } else if (rx.equalsIgnoreCase("mp3") || rx.equalsIgnoreCase("wma") || rx.equalsIgnoreCase("ogg") || rx.equalsIgnoreCase("m4a") ||
                    rx.equalsIgnoreCase("m4p")) {
                File mm = new File(path);
                manager.load(mm).apply(musicOptions).into(mViewHolder.icon);
            } else if (rx.equalsIgnoreCase("png") || rx.equalsIgnoreCase("jpg") || rx.equalsIgnoreCase("jpeg") || rx.equalsIgnoreCase("gif") || rx.equalsIgnoreCase("tiff")) {
                // Image thumbnails load only when the handler's thumbnail flag is on and a path is
                // given; otherwise the placeholder is shown.
                if (mHandler.thumbnail_flag && path.length() != 0) {
                    File mm = new File(path);
                    manager.load(mm).apply(imageOptions).into(mViewHolder.icon);
                } else {
                    mViewHolder.icon.setImageResource(R.drawable.ic_image_placeholder);
                }

            } else if (rx.equalsIgnoreCase("zip") || rx.equalsIgnoreCase("gzip") || rx.equalsIgnoreCase("gz")) {
                mViewHolder.icon.setImageResource(R.drawable.zipfolder);
            } else if (rx.equalsIgnoreCase("m4v") || rx.equalsIgnoreCase("wmv") || rx.equalsIgnoreCase("3gp") ||
                    rx.equalsIgnoreCase("mp4") || rx.equalsIgnoreCase("mkv")) {
                File mm = new File(path);
                manager.load(mm).apply(videoOptions).into(mViewHolder.icon);
            } else if (rx.equalsIgnoreCase("doc") || rx.equalsIgnoreCase("docx")) {
                mViewHolder.icon.setImageResource(R.drawable.word);
            } else if (rx.equalsIgnoreCase("xls") || rx.equalsIgnoreCase("xlsx")) {
                mViewHolder.icon.setImageResource(R.drawable.excel);
            } else if (rx.equalsIgnoreCase("ppt") || rx.equalsIgnoreCase("pptx")) {
                mViewHolder.icon.setImageResource(R.drawable.ppt);
            } else if (rx.equalsIgnoreCase("html")) {
                mViewHolder.icon.setImageResource(R.drawable.html32);
            } else if (rx.equalsIgnoreCase("xml")) {
                mViewHolder.icon.setImageResource(R.drawable.xml32);
            } else if (rx.equalsIgnoreCase("conf")) {
                mViewHolder.icon.setImageResource(R.drawable.config32);
            } else if (rx.equalsIgnoreCase("apk")) {
                // An apk on an smb share always gets the generic icon; a local apk has its package
                // icon parsed, falling back to the generic icon if that throws.
                if (path.startsWith("smb://")) {
                    mViewHolder.icon.setImageResource(R.drawable.appicon);
                } else {
                    try {
                        mViewHolder.icon.setImageDrawable(Utils.parsePackageIcon(activity, path));
                    } catch (Exception e) {
                        mViewHolder.icon.setImageResource(R.drawable.appicon);
                    }
                }
            } else if (rx.equalsIgnoreCase("jar")) {
                mViewHolder.icon.setImageResource(R.drawable.jar32);
            } else {
                mViewHolder.icon.setImageResource(R.drawable.ic_text);
            }
        }

    }

    /**
     * Binds only DataViewHolder rows; ad rows keep the hidden container set up when they were
     * created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DataViewHolder) {
            DataViewHolder mViewHolder =(DataViewHolder) holder;
            // A recycled row's pending thumbnail load is cancelled before its new icon is set.
            if (manager != null) manager.clear(mViewHolder.icon);
            // Button state is recomputed on every bind, so it tracks the selection as rows scroll
            // in.
            disableFileOperationButton();
            //Show radio button if multiselect is enable
            if (StorageFragmentMain.multi_select_flag) {
                mViewHolder.multiselect_check.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.multiselect_check.setVisibility(View.GONE);
            }

            // Check if an item is present in positions the set checked image else set unchecked image
            if (positions != null && positions.contains(position)) {
                if (changeLayout) {
                    mViewHolder.multiselect_check.setImageResource(R.drawable.ic_checked_round);
                } else {
                    mViewHolder.multiselect_check.setImageResource(R.drawable.ic_checked_round);
                }
            } else {
                if (changeLayout) {
                    mViewHolder.multiselect_check.setImageResource(R.drawable.ic_uncheck_round);
                } else {
                    mViewHolder.multiselect_check.setImageResource(R.drawable.ic_uncheck_round);
                }
            }

            String current_dir = mHandler.mFileMang.getCurrentDir();

            //if it is not smb file operation done
            if (!mHandler.mFileMang.isSmb()) {
                //Ggetting the current position file or folder
                File file = new File(current_dir + "/" + mDataSource.get(position));
                //If the file is LAN file then the thumbnail is not needed
                if (mHandler.mFileMang.isSmb()) {
                    mHandler.thumbnail_flag = false;
                }

                // The thumbnail creator is made once and then kept on the handler for later binds.
                if (mHandler.mThumbnail == null) {
                    mHandler.mThumbnail = new ThumbnailCreator(52, 52);
                }
                //To check if this file is a files
                if (file.isFile()) {
                    setFileIcon(mDataSource.get(position), file.getPath(), mViewHolder);
                } else if (file.isDirectory()) {
                    mViewHolder.icon.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_folder));
                }
                String perm = file.isDirectory() ? "-d" : "-";

                if (file.canRead()) {
                    perm += "r";
                }
                if (file.canWrite()) ;

                if (file.isFile()) {
                    // Size label example: 1536 bytes is at least KB and below MG, so it shows
                    // "1.50 KB "; 5000000 bytes shows "4.77 MB ".
                    double mSizeinInt = file.length();
                    if (mSizeinInt >= GB) {
                        display_size = String.format("%.2f GB ", (double) mSizeinInt / GB);
                    } else if (mSizeinInt < GB && mSizeinInt >= MG) {
                        display_size = String.format("%.2f MB ", (double) mSizeinInt / MG);
                    } else if (mSizeinInt < MG && mSizeinInt >= KB) {
                        display_size = String.format("%.2f KB ", (double) mSizeinInt / KB);
                    } else {
                        display_size = String.format("%.2f bytes ", (double) mSizeinInt);
                    }
                    // Hidden entries are drawn with a half-transparent icon; the alpha is set in
                    // both branches because recycled rows may carry the other value.
                    if (file.isHidden()) {
                        mViewHolder.bottomView.setText(display_size);
                        mViewHolder.icon.setAlpha(0.5f);
                    } else {
                        mViewHolder.bottomView.setText(display_size);
                        mViewHolder.icon.setAlpha(1.0f);
                    }
                } else {
                    int mSizeinInt;
                    // File.list returns null for an unreadable or non-directory path, which is
                    // shown as "0 items".
                    String[] tmparr = file.list();
                    if (tmparr != null) {
                        mSizeinInt = tmparr.length;
                    } else {
                        mSizeinInt = 0;
                    }
                    if (file.isHidden()) {
                        mViewHolder.bottomView.setText(mSizeinInt + " items");
                        mViewHolder.icon.setAlpha(0.5f);
                    } else {
                        mViewHolder.bottomView.setText(mSizeinInt + " items");
                        mViewHolder.icon.setAlpha(1.0f);
                    }
                }
                // File.lastModified returns 0 when the time is unknown; the date text is then left
                // unchanged, so it may still show a recycled row's value.
                if (file.lastModified() != 0) {
                    Date lastModDate = null;
                    try {
                        lastModDate = new Date(file.lastModified());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (lastModDate.toString() != null && !lastModDate.toString().equals("")) {
                        mViewHolder.creation_datetime.setText(Utils.getDateWithTime(lastModDate.getTime()));
                    }
                }
                mViewHolder.topView.setText(mDataSource.get(position));
            } else {
                // smb entries take the cached network path instead of java.io.File.
                loadNetworkFiles(position, mViewHolder);
            }
        }
    }

    /**
     * Load files from network storage
     *
     * @param position  file position
     * @param mViewHolder   viewholder
     */
    public void loadNetworkFiles(final int position, DataViewHolder mViewHolder) {
        String mFolderPath = mHandler.mFileMang.getCurrentDir() + mDataSource.get(position);

        if (mDataSource.get(position).equalsIgnoreCase("Empty")) {
            mViewHolder.topView.setText("Empty");
            mViewHolder.creation_datetime.setText("Empty");
        } else {
            if (mHandler.mFileLoaderThread == null) {
                mHandler.mFileLoaderThread = new FilesLoaderThread();
            }
            if (mHandler.mFileLoaderThread != null) {
                MediaFileListModel mFileModel = mHandler.mFileLoaderThread.isFileCached(mFolderPath);
                if (mFileModel == null) {
                    //Refresh the list once the loader thread has fetched the files
                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            notifyDataSetChanged();
                            return true;
                        }
                    });
                    try {
                        mHandler.mFileLoaderThread.createNewFile(mDataSource, mHandler.mFileMang.getCurrentDir(), handler);
                        // The loader thread is started only when it is not already running; any
                        // exception from queuing or starting is swallowed.
                        if (!mHandler.mFileLoaderThread.isAlive()) {
                            mHandler.mFileLoaderThread.start();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    if (mHandler.mThumbnail == null) {
                        mHandler.mThumbnail = new ThumbnailCreator(52, 52);
                    }
                    if (mFileModel != null && mFileModel.isDirectory()) {
                        mViewHolder.icon.setImageResource(R.drawable.ic_folder);
                    } else {
                        setFileIcon(mDataSource.get(position), mFolderPath, mViewHolder);
                    }
                    String perm = mFileModel.getFilePermission();

                    if (mFileModel.isDirectory()) {
                        if (mFileModel.isHidden()) {
                            // Example text for a hidden folder with three entries: "(hidden) | 3
                            // items | " followed by the cached permission string. Hidden network
                            // entries use alpha 0.3, unlike 0.5 for local ones.
                            mViewHolder.bottomView.setText("(hidden) | " + mFileModel.isFileListCount() + " items | " + perm);
                            mViewHolder.icon.setAlpha(0.3f);
                        } else {
                            mViewHolder.bottomView.setText(mFileModel.isFileListCount() + " items | " + perm);
                            mViewHolder.icon.setAlpha(1.0f);
                        }
                    } else {
                        if (mFileModel.isHidden()) {
                            mViewHolder.bottomView.setText("(hidden) | " + mFileModel.getFileSize() + " | " + perm);
                            mViewHolder.icon.setAlpha(0.3f);
                        } else {
                            mViewHolder.bottomView.setText(mFileModel.getFileSize() + " | " + perm);
                            mViewHolder.icon.setAlpha(1.0f);
                        }
                    }

                    if (mFileModel.getFileCreatedTimeDatel().toString() != null && !mFileModel.getFileCreatedTimeDatel().toString().equals("")) {
                        mViewHolder.creation_datetime.setText(Utils.getDateWithTime(mFileModel.getFileCreatedTimeDatel().getTime()));
                    }
                    mViewHolder.topView.setText(mFileModel.getFileName());

                }
            } else {
                mViewHolder.icon.setImageResource(R.drawable.ic_image_placeholder);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the RecyclerView stays empty until data is set.
        return mDataSource == null ? 0 : mDataSource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The "Ad" test here is case-sensitive, while filter removes ads ignoring case.
        return mDataSource.get(position) == null ? VIEW_TYPE_LOADING : mDataSource.get(position).equals("Ad") ? VIEW_TYPE_AD : VIEW_TYPE_ITEM;
    }

    /**
     * Holds an ad row; the container is hidden as soon as the holder is created.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout_ads;

        public AdViewHolder(View view) {
            super(view);

            layout_ads = (FrameLayout) view.findViewById(R.id.layout_ads);
            try {
                layout_ads.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Holds the views of one file row, colours them by caller and theme, and forwards long-press
     * context menus.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder implements View.OnCreateContextMenuListener{

        private final TextView topView;

        private final TextView bottomView;

        private final TextView creation_datetime;

        private final ImageView icon;

        private final ImageView multiselect_check;

        private final ImageView mSelect;

        private final View divider;

        public DataViewHolder(final View view) {
            super(view);
            topView = view.findViewById(R.id.top_view);
            bottomView = view.findViewById(R.id.bottom_view);
            creation_datetime = view.findViewById(R.id.creation_datetime);
            icon = view.findViewById(R.id.row_image);
            multiselect_check = view.findViewById(R.id.multiselect_check);
            mSelect = view.findViewById(R.id.multiselect_icon);
            divider = view.findViewById(R.id.divider);
            // With the "main" flag, text colours come from the theme and the divider colour
            // depends on whether the ATE key is "dark_theme". Any other flag uses a black divider
            // and black name text.
            if (flag.equalsIgnoreCase("main")) {
               if(ATEUtil.getATEKey(activity).equals("dark_theme")){
                   divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_divider_white));
                   topView.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorPrimary));
                   bottomView.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorSecondary));
                   creation_datetime.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorSecondary));
               }else{
                   divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_divider_black));
                   topView.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorPrimary));
                   bottomView.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorSecondary));
                   creation_datetime.setTextColor(Constats.resolveThemeColor(activity, android.R.attr.textColorSecondary));
               }

            } else {
                divider.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_divider_black));
                topView.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            }
            // The holder registers itself so a long press builds a context menu;
            // onCreateContextMenu passes it to MainActivity's static listener only when one is
            // set.
            view.setOnCreateContextMenuListener(this);
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            if (MainActivity.recyclerViewContextmenuClickListener!=null)
                MainActivity.recyclerViewContextmenuClickListener.ContextmenuClick(menu,v,menuInfo);
        }
    }


}
