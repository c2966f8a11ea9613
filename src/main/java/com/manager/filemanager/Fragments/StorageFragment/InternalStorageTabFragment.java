/*
 * Browses one storage volume inside a tab. onCreateView wires a FileManager that holds the current
 * folder and sort order, an EventHandler that runs the file actions and bottom buttons, and a
 * RecyclerViewTableRow adapter that shows the entries. Every navigation goes through
 * showDirectory, which hands the folder's names to the handler and rebuilds the breadcrumb from
 * fileManager's current folder. Selection lives in StorageFragmentMain's static fields, so taps,
 * the context menu, select-all and the paste bar all work on one shared list of full paths. The
 * resumed, visible tab registers itself as the static back, paste and context-menu listener, and
 * onDestroyView clears each of these that still points to it. Sort and view choices persist in
 * preferences.
 */
package com.manager.filemanager.Fragments.StorageFragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Adapters.PathAdapter;
import com.manager.filemanager.Adapters.RecyclerViewTableRow;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.EventHandler;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Interfaces.RecyclerViewContextmenuClick;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.CopyUpdate;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.PreferencesUtils;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.Utils.RxBus;
import com.manager.filemanager.Utils.Utils1;
import com.manager.filemanager.activity.SearchActivity;
import com.manager.filemanager.customViews.NpaGridLayoutManager;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * One storage tab: a breadcrumb, the entries of the current folder and the buttons for the
 * selected ones. Arguments: "Path" ("Search" when SearchActivity shows a folder it found),
 * "FullPath" (the folder to open, else the storage root) and "flag" (row colours, "main").
 * Tap opens, long press gives the entry's context menu, back goes up a folder and, at the top,
 * home (or back to the search results).
 */
public class InternalStorageTabFragment extends Fragment implements MainActivity.ButtonBackPressListener,
        SearchActivity.ButtonBackPressListenerSearch, StorageFragmentMain.PasteLayoutListener, RecyclerViewContextmenuClick {
    /**
     * Preference keys shared by every instance, subclasses included, so the sort and view choices
     * carry over between tabs.
     */
    private static final String PREF_SORT_TYPE = "storage_sort_type";
    private static final String PREF_VIEW_TYPE = "storage_view_type";
    /**
     * Index i stands for sort code i+1, so the order must follow FileManager's codes: R.id.ascSize
     * at index 2 sets code 3.
     */
    private static final int[] SORT_IDS = {R.id.ascName, R.id.desName, R.id.ascSize, R.id.desSize,
            R.id.ascType, R.id.desType, R.id.ascDate, R.id.desDate};
    /**
     * Index i stands for view type i+1: types 1-3 are grids and 4-6 are lists.
     */
    private static final int[] VIEW_IDS = {R.id.largeLayout, R.id.mediumLayout, R.id.smallLayout,
            R.id.largeListLayout, R.id.mediumListLayout, R.id.smallListLayout};

    public EventHandler handler;
    public FileManager fileManager;
    public RecyclerViewTableRow adapter;
    public RecyclerView fileList;
    /**
     * rootPath bounds the breadcrumb and going up; startPath is where the tab opened. Back leaves
     * the browser from either one.
     */
    protected String rootPath, startPath;
    private boolean isSearch;
    private PathAdapter pathAdapter;
    private int viewType;

    /**
     * Registered in onCreateView and unregistered in onDestroyView; reloads the folder when a
     * DeleteCompleted broadcast carries completed=true.
     */
    private final BroadcastReceiver deleteCompleted = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("completed", false) && handler != null) handler.refresh();
        }
    };

    /** The storage root the tab browses (the one holding fullPath, when given). */
    protected String getRootPath(String fullPath) {
        String sdCard = new Utils1(getActivity()).StoragePath("ExternalStorage");
        // The empty check matters, because startsWith("") is true for every path when no SD card
        // path is found. Anything else, including a null fullPath, falls back to primary external
        // storage.
        if (fullPath != null && !sdCard.isEmpty() && fullPath.startsWith(sdCard)) return sdCard;
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storage_tab, container, false);
        // Missing arguments become an empty bundle, so each lookup returns null and the defaults
        // below apply.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        isSearch = "Search".equals(args.getString("Path"));
        String flag = args.getString("flag") == null ? "main" : args.getString("flag");
        rootPath = getRootPath(args.getString("FullPath"));
        // Without FullPath the tab opens at its root.
        startPath = args.getString("FullPath") == null ? rootPath : args.getString("FullPath");

        fileManager = new FileManager(getActivity(), startPath);
        fileManager.setSortType((Integer) PreferencesUtils.getValueFromPreference(getActivity(), Integer.class, PREF_SORT_TYPE, Constants.SORT_BY_NAME_ASC));
        handler = new EventHandler(getActivity(), fileManager);
        adapter = new RecyclerViewTableRow(getActivity(), flag, handler);
        handler.setListAdapter(adapter);
        Fragment parent = getParentFragment();
        // The paste bar belongs to the parent's view. It is null when there is no parent or its
        // view is not built yet, and then copy and move are hidden in the context menu.
        handler.setButtons(view, parent == null || parent.getView() == null ? null : parent.getView().findViewById(R.id.hidden_paste_layout));
        // Whole-set notifications keep the bottom buttons and the select-all bar in step with
        // multi-select; item-range notifications do not reach this.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateSelectionBars();
            }
        });

        RecyclerView pathList = view.findViewById(R.id.pathList);
        pathList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new PathAdapter(getActivity(), flag);
        pathList.setAdapter(pathAdapter);
        pathList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), pathList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                onPathClick(position);
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));

        fileList = view.findViewById(R.id.fileList);
        fileList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), fileList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                onItemClick(position);
            }

            @Override
            public void onLongClick(View v, int position) {
                // A long press acts as a tap only during multi-select; otherwise the entry's menu
                // comes through ContextmenuClick.
                if (StorageFragmentMain.multi_select_flag) onItemClick(position);
            }
        }));
        // Default type 5 is the medium list. setView needs fileList and adapter, so it runs after
        // both are set.
        setView((Integer) PreferencesUtils.getValueFromPreference(getActivity(), Integer.class, PREF_VIEW_TYPE, 5));
        // showDirectory uses pathAdapter, so the breadcrumb list must be set up before this call.
        showDirectory(fileManager.getNextDir(startPath, true));

        // Any CopyUpdate event reloads the folder on the main thread; the subscription is keyed to
        // this tab and dropped in onDestroyView.
        RxBus.getInstance().addSubscription(this, RxBus.getInstance().toObservable(CopyUpdate.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> handler.refresh()));
        // From API 33 the export flag is passed; RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(deleteCompleted, new IntentFilter("DeleteCompleted"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(deleteCompleted, new IntentFilter("DeleteCompleted"));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unSubscribe(this);
        getActivity().unregisterReceiver(deleteCompleted);
        // Each static is cleared only if it still points here, so a tab that registered later
        // keeps its listener.
        if (MainActivity.buttonBackPressListener == this) MainActivity.buttonBackPressListener = null;
        if (SearchActivity.buttonBackPressListener == this) SearchActivity.buttonBackPressListener = null;
        if (StorageFragmentMain.pasteLayoutListener == this) StorageFragmentMain.pasteLayoutListener = null;
        if (MainActivity.recyclerViewContextmenuClickListener == this) MainActivity.recyclerViewContextmenuClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ViewPager can resume tabs that are off-screen, so listeners are taken only when the
        // tab is both resumed and visible, checked from both callbacks.
        if (getUserVisibleHint()) registerListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a tab that becomes visible after it was already resumed.
        if (isVisibleToUser && isResumed()) registerListeners();
    }

    /** The shown tab gets the back key, the paste bar and the rows' context menu. */
    private void registerListeners() {
        // The back listener is set only inside MainActivity; SearchActivity's is set only when
        // this tab shows a search folder.
        if (getActivity() instanceof MainActivity) Constants.setButtonBackPressed(this);
        if (isSearch) Constants.setButtonBackPressedSearch(this);
        Constants.setPasteLayoutPressed(this);
        Constants.setRecyclerviewContextmenuClick(this);
    }

    /** Shows the folder's names and a breadcrumb: home, the storage root, then each folder down to it. */
    private void showDirectory(ArrayList<String> names) {
        handler.updateDirectory(names);
        List<String> crumbs = new ArrayList<>();
        crumbs.add(getString(R.string.storage_home));
        crumbs.add(rootPath);
        String current = fileManager.getCurrentDir();
        // Example: rootPath /storage/emulated/0 and current /storage/emulated/0/Download/a give
        // [home, /storage/emulated/0, Download, a]. The trailing slash keeps a sibling such as
        // /storage/emulated/01 from matching, and at the root nothing is added.
        if (current.startsWith(rootPath + "/")) {
            for (String part : current.substring(rootPath.length() + 1).split("/")) crumbs.add(part);
        }
        pathAdapter.setPathList(crumbs, "main");
    }

    private void onPathClick(int position) {
        // Crumb 0 is home, so tapping it leaves the browser.
        if (position == 0) {
            exit();
            return;
        }
        String path = rootPath;
        List<String> crumbs = pathAdapter.getPathList();
        // Rebuilds the path from crumb 2 up to the tapped one: in the example above, position 3
        // gives rootPath/Download/a and position 1 gives rootPath itself.
        for (int i = 2; i <= position; i++) path = path + "/" + crumbs.get(i);
        showDirectory(fileManager.getNextDir(path, true));
    }

    private void onItemClick(int position) {
        // mDataSource holds names; the handler turns each name into a full path.
        String path = handler.getPath(adapter.mDataSource.get(position));
        if (StorageFragmentMain.multi_select_flag) {
            adapter.addMultiPosition(position, path);
            // If the tap leaves the selection empty, multi-select ends.
            if (!handler.hasMultiSelectData()) adapter.killMultiSelect(true);
            return;
        }
        open(path);
    }

    private void open(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            showDirectory(fileManager.getNextDir(path, true));
        } else if (file.getName().toLowerCase().endsWith(".zip")) {
            handler.showExtractDialog(path);
        } else {
            new OpenFiles(getActivity()).open(path);
        }
    }

    /** Starts multi-select with the entry at position selected; a pending paste is dropped. */
    private void startSelection(int position, String path) {
        // Clears any earlier selection, including one waiting for paste, before selecting this
        // entry.
        if (StorageFragmentMain.mMultiSelectData != null) StorageFragmentMain.mMultiSelectData.clear();
        adapter.killMultiSelect(true);
        StorageFragmentMain.multi_select_flag = true;
        adapter.addMultiPosition(position, path);
    }

    /** Bottom buttons and MainActivity's select-all bar follow the multi-select mode. */
    private void updateSelectionBars() {
        // hidden_buttons must exist, so setButtons has to run before the first notification.
        handler.hidden_buttons.setVisibility(StorageFragmentMain.multi_select_flag ? View.VISIBLE : View.GONE);
        // The select-all bar exists only in MainActivity and is driven only by the visible tab.
        if (!(getActivity() instanceof MainActivity) || MainActivity.selectAllLayout == null || !getUserVisibleHint()) return;
        MainActivity.selectAllLayout.setVisibility(StorageFragmentMain.multi_select_flag ? View.VISIBLE : View.GONE);
        // all is computed now and captured by the listener, so a tap acts on the state seen at the
        // last update: with 5 of 5 entries selected the box shows checked and a tap clears the
        // selection.
        final boolean all = handler.hasMultiSelectData() && StorageFragmentMain.mMultiSelectData.size() >= adapter.getItemCount();
        MainActivity.selectAll.setImageResource(all ? R.drawable.ic_checked : R.drawable.ic_uncheck);
        MainActivity.selectAllLayout.setOnClickListener(v -> {
            if (all) {
                adapter.killMultiSelect(true);
                return;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                String path = handler.getPath(adapter.mDataSource.get(i));
                // Paths already selected are skipped, so each path is added once.
                if (!StorageFragmentMain.mMultiSelectData.contains(path)) adapter.addMultiPosition(i, path);
            }
        });
    }

    @Override
    public void ContextmenuClick(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Only rows of fileList qualify, and nothing is offered during multi-select.
        if (StorageFragmentMain.multi_select_flag || fileList == null || view.getParent() != fileList) return;
        final int position = fileList.getChildAdapterPosition(view);
        // The position is NO_POSITION (-1) when the row is no longer bound to an item.
        if (position < 0) return;
        String name = adapter.mDataSource.get(position);
        final String path = handler.getPath(name);
        boolean isDirectory = new File(path).isDirectory();
        new MenuInflater(getActivity()).inflate(R.menu.storage_context_menu, menu);
        menu.setHeaderTitle(name);
        // Extract shows only for .zip files, share only for files, and copy and move only when
        // there is a paste bar.
        menu.findItem(R.id.context_extract).setVisible(!isDirectory && name.toLowerCase().endsWith(".zip"));
        menu.findItem(R.id.context_share).setVisible(!isDirectory);
        menu.findItem(R.id.context_copy).setVisible(handler.hidden_paste_layout != null);
        menu.findItem(R.id.context_move).setVisible(handler.hidden_paste_layout != null);
        for (int i = 0; i < menu.size(); i++) {
            // Each item gets the same listener, with the row's position and path captured.
            menu.getItem(i).setOnMenuItemClickListener(item -> onContextItem(item.getItemId(), position, path));
        }
    }

    private boolean onContextItem(int id, int position, String path) {
        if (id == R.id.context_open) {
            open(path);
        } else if (id == R.id.context_select) {
            startSelection(position, path);
        } else if (id == R.id.context_extract) {
            handler.showExtractDialog(path);
        } else {
            // Every other action works on a one-path selection built from this entry.
            if (StorageFragmentMain.mMultiSelectData == null) StorageFragmentMain.mMultiSelectData = new ArrayList<>();
            StorageFragmentMain.mMultiSelectData.clear();
            StorageFragmentMain.mMultiSelectData.add(path);
            if (id == R.id.context_copy || id == R.id.context_move) {
                // Copy and move only fill the selection and set delete_after_copy, which is true
                // only for move. The paste bar later calls onPasteLayoutPressed to paste into the
                // shown tab's current folder.
                EventHandler.delete_after_copy = id == R.id.context_move;
                adapter.killMultiSelect(false);
                return true;
            }
            // The remaining actions reuse the bottom bar's button handling; any id not listed
            // here, such as add to favourites, falls to hidden_add_favourite.
            handler.onClick(id == R.id.context_rename ? handler.hidden_rename : id == R.id.context_delete ? handler.hidden_delete
                    : id == R.id.context_zip ? handler.hidden_zip : id == R.id.context_share ? handler.hidden_share
                    : id == R.id.context_details ? handler.hidden_detail : handler.hidden_add_favourite);
        }
        return true;
    }

    @Override
    public void onPasteLayoutPressed() {
        // Pastes the shared selection into this tab's folder, so entries picked in the other tab
        // can land here.
        handler.copyFileMultiSelect(fileManager.getCurrentDir());
    }

    @Override
    public void onPasteCancelPressed() {
        adapter.killMultiSelect(true);
    }

    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) goBack();
    }

    @Override
    public void onButtonBackPressedSearch(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) goBack();
    }

    /** Ends multi-select, else goes up a folder, else leaves the browser. */
    private void goBack() {
        if (StorageFragmentMain.multi_select_flag) {
            adapter.killMultiSelect(true);
            return;
        }
        String current = fileManager.getCurrentDir();
        // Back never climbs above where the tab opened or above its root; from either one it
        // leaves the browser.
        if (current.equals(startPath) || current.equals(rootPath)) {
            exit();
        } else {
            showDirectory(fileManager.getPreviousDir(rootPath));
        }
    }

    private void exit() {
        // In search mode the stack pop returns to the results, and the switch to home still runs
        // after it.
        if (isSearch) getParentFragmentManager().popBackStack();
        ((FragmentChange) getActivity()).OnFragmentChange(0, "fragment_home");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_filter).setVisible(false);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit does nothing more, because each change has already filtered the list.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters the shown entries on every keystroke.
                adapter.filter(newText);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_new_file) {
            handler.createNewFile();
        } else if (id == R.id.menu_new_folder) {
            handler.createNewFolder();
        } else if (id == R.id.menu_sort_by) {
            showSortDialog();
        } else if (id == R.id.menu_view) {
            showViewDialog();
        } else if (id == R.id.change_layout) {
            // Toggles between the medium grid (2) and the medium list (5): types 1-3 go to 5 and
            // types 4-6 go to 2.
            setView(viewType <= 3 ? 5 : 2);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A title-less dialog with a transparent window background, so only the layout's own shapes
     * show.
     */
    private Dialog dialog(int layout) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /** Name, size, type or date, each ascending or descending (FileManager's sort codes 1-8); the current one is full colour. */
    private void showSortDialog() {
        final Dialog dialog = dialog(R.layout.dialog_sort_by);
        dialog.findViewById(R.id.actionClose).setOnClickListener(v -> dialog.dismiss());
        for (int i = 0; i < SORT_IDS.length; i++) {
            final int sortType = i + 1;
            View button = dialog.findViewById(SORT_IDS[i]);
            // The current choice is drawn at full strength, and the others at 40%.
            button.setAlpha(sortType == fileManager.getSortType() ? 1f : 0.4f);
            button.setOnClickListener(v -> {
                fileManager.setSortType(sortType);
                PreferencesUtils.saveToPreference(getActivity(), PREF_SORT_TYPE, sortType);
                // Reloads the folder so the new order shows at once; the saved choice also applies
                // to tabs opened later.
                handler.refresh();
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    /** Large, medium or small grid (1-3) or list (4-6). */
    private void showViewDialog() {
        final Dialog dialog = dialog(R.layout.dialog_view_list);
        dialog.findViewById(R.id.sortLayout).setVisibility(View.GONE);
        for (int i = 0; i < VIEW_IDS.length; i++) {
            final int type = i + 1;
            View button = dialog.findViewById(VIEW_IDS[i]);
            button.setAlpha(type == viewType ? 1f : 0.4f);
            button.setOnClickListener(v -> {
                setView(type);
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    private void setView(int type) {
        viewType = type;
        PreferencesUtils.saveToPreference(getActivity(), PREF_VIEW_TYPE, type);
        adapter.chanageLayout(type > 3);
        adapter.setViewListType(type);
        // Grids get type+1 columns, so type 1 gives 2 and type 3 gives 4. Setting the adapter
        // again makes the list rebuild its rows for the new item layout.
        fileList.setLayoutManager(type > 3 ? new NpaLinearLayoutManager(getActivity()) : new NpaGridLayoutManager(getActivity(), type + 1));
        fileList.setAdapter(adapter);
    }
}
