/*
 * Lets the user search file and folder names across device storage. On creation a background
 * GetSearchTask walks the external storage root recursively, adding to searchList every entry
 * whose name does not start with a dot. It then does the same for a second storage path from
 * Utils1, if one is returned. Each keystroke in the search field filters the entries gathered so
 * far by case-insensitive substring and hands the matches to SearchAdapter. Tapping a match opens
 * a file through OpenFiles or replaces the list with an InternalStorageTabFragment for a folder,
 * and OnFragmentChange brings the list back.
 */
package com.manager.filemanager.activity;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.manager.filemanager.Adapters.SearchAdapter;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.StorageFragment.InternalStorageTabFragment;
import com.manager.filemanager.Fragments.StorageFragment.OpenFiles;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.ATEUtil;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.Utils.Utils1;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.manager.filemanager.databinding.ActivitySearchBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity implements FragmentChange {
    /**
     * Static; when set, onKeyDown forwards key events here instead of cancelling the scan and
     * closing the activity.
     */
    public static ButtonBackPressListenerSearch buttonBackPressListener;
    SearchAdapter searchAdapter;
    String rootPath;
    boolean isDarkTheme;
    Utils1 utils1;
    ActivitySearchBinding binding;
    /**
     * The background walk fills this list while the UI thread filters it, so it is a synchronized
     * list and setFilter iterates it inside a synchronized block.
     */
    List<InternalStorageFilesModel> searchList;
    /**
     * Holds a copy of the most recent non-empty set of matches; setFilter clears and refills it.
     */
    ArrayList<InternalStorageFilesModel> recentList;
    FileManager fileManager;
    private OpenFiles openFiles;
    /**
     * Set by OnFragmentChange; onPrepareOptionsMenu hides the folder-browsing menu items only
     * while it is true.
     */
    boolean isHideOptionMenu = false;
    /**
     * Kept as a field so the toolbar navigation, onKeyDown and the recursive walk all cancel or
     * check the same scan.
     */
    GetSearchTask task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(SearchActivity.this, R.layout.activity_search);
        isDarkTheme = ATEUtil.getATEKey(SearchActivity.this).equals("dark_theme");
        utils1 = new Utils1(SearchActivity.this);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        openFiles = new OpenFiles(SearchActivity.this);
        searchAdapter = new SearchAdapter(SearchActivity.this);
        searchAdapter.setViewType(SearchAdapter.SEARCH_TYPE_STRING);
        searchList = Collections.synchronizedList(new ArrayList<InternalStorageFilesModel>());
        recentList = new ArrayList<>();
        fileManager = new FileManager(getApplicationContext());
        rootPath = Environment.getExternalStorageDirectory().toString();

        // mutate() gives this view its own drawable state, so the grey tint does not spread to
        // other views sharing the same background.
        LayerDrawable layerDrawable = (LayerDrawable) binding.searchText.getBackground().mutate();
        // Both themes tint the underline and hint grey; only the typed text colour differs, white
        // on dark and black on light.
        if (isDarkTheme) {
            layerDrawable.setColorFilter(getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_IN);
            binding.searchText.setTextColor(getResources().getColor(R.color.white));
            binding.searchText.setHintTextColor(getResources().getColor(R.color.md_grey_400));
        } else {
            layerDrawable.setColorFilter(getResources().getColor(R.color.md_grey_400), PorterDuff.Mode.SRC_IN);
            binding.searchText.setTextColor(getResources().getColor(R.color.black));
            binding.searchText.setHintTextColor(getResources().getColor(R.color.md_grey_400));
        }

        // The scan runs while the user types, so a keystroke may filter a partial list; results
        // are refreshed only on the next text change, not when the scan finishes.
        task = new GetSearchTask();
        task.execute();
        initView();
        binding.searchText.requestFocus();
    }

    public void initView() {
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling sets the flag that getSearchList polls, so the recursive walk stops
                // at its next entry instead of running on after the activity finishes.
                task.cancel(true);
                finish();
            }
        });
        binding.searchList.setLayoutManager(new NpaLinearLayoutManager(SearchActivity.this));
        binding.searchList.setAdapter(searchAdapter);
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including deleting back to an empty field, re-runs the filter over
                // the whole list.
                setFilter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.searchList.addOnItemTouchListener(new RecyclerTouchListener(this, binding.searchList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A negative position is skipped so get() is never called with it.
                if (position > -1) {
                    InternalStorageFilesModel item = searchAdapter.getSearchList().get(position);
                    openFile(item.getFilePath());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Builds a new list of matches; the query and each name are lowercased, so "DOC" matches
     * "mydocs.txt". An empty query, an empty searchList or no matches all show noMediaLayout and
     * hide the list, leaving the adapter with its previous contents.
     */
    private void setFilter(String name) {
        if (!name.isEmpty()) {
            final ArrayList<InternalStorageFilesModel> filteredModelList = new ArrayList<>();
            if (searchList.size() != 0) {
                // Holding the lock blocks the background add() calls during the loop, so size()
                // and get(i) see the same contents throughout.
                synchronized (searchList) {
                    for (int i = 0; i < searchList.size(); i++) {
                        // Null entries are skipped rather than dereferenced.
                        if (searchList.get(i) != null) {
                            final String text = searchList.get(i).getFileName().toLowerCase();
                            if (text.contains(name.toLowerCase())) {
                                filteredModelList.add(searchList.get(i));
                            }
                        }
                    }
                }
                if (filteredModelList.size() != 0) {
                    recentList.clear();
                    for (int i = 0; i < filteredModelList.size(); i++) {
                        InternalStorageFilesModel model = filteredModelList.get(i);
                        recentList.add(model);
                    }
                    // The adapter gets the fresh list, while recentList holds its own copy of the
                    // same models.
                    searchAdapter.setSearchList(filteredModelList);
                    binding.searchList.setVisibility(View.VISIBLE);
                    binding.noMediaLayout.setVisibility(View.GONE);
                } else {
                    binding.noMediaLayout.setVisibility(View.VISIBLE);
                    binding.searchList.setVisibility(View.GONE);
                }
            } else {
                binding.noMediaLayout.setVisibility(View.VISIBLE);
                binding.searchList.setVisibility(View.GONE);
            }
        } else {
            binding.noMediaLayout.setVisibility(View.VISIBLE);
            binding.searchList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing removes any items, so findItem in onPrepareOptionsMenu finds the search item
        // only if something else has added it.
        menu.clear();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null for an absent item; checking the search item guards the chain of
        // setVisible calls below.
        if (menu.findItem(R.id.search) != null && isHideOptionMenu) {
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.menu_new_file).setVisible(false);
            menu.findItem(R.id.menu_new_folder).setVisible(false);
            menu.findItem(R.id.change_layout).setVisible(false);
            menu.findItem(R.id.menu_sort_by).setVisible(false);
            menu.findItem(R.id.menu_view).setVisible(false);
            menu.findItem(R.id.menu_filter).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, reaches here; with no listener the scan is cancelled and the
        // activity finishes, and super still runs afterwards.
        if (buttonBackPressListener != null) {
            buttonBackPressListener.onButtonBackPressedSearch(keyCode, event);
        } else {
            task.cancel(true);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static so it works for any Activity; openFile calls it before opening a result.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public interface ButtonBackPressListenerSearch {
        void onButtonBackPressedSearch(int keyCode, KeyEvent event);
    }

    /**
     * Depth-first walk that appends a model for each visible entry and then descends into it if it
     * is a folder, so a folder's row precedes its contents. Cancellation is checked once per entry
     * at every depth, and the whole walk unwinds as soon as it is seen.
     */
    private void getSearchList(File dir) {
        dir.list();
        File listFile[] = dir.listFiles();
        // listFiles() returns null for an unreadable directory or a non-directory, which ends that
        // branch quietly.
        if (listFile != null) {
            for (File file : listFile) {
                if (task != null && task.isCancelled()) {
                    return;
                }
                File parentfile = new File(Environment.getExternalStorageDirectory(), "");
                // Skips an entry whose path equals the storage root itself.
                if (!file.getPath().equalsIgnoreCase(parentfile.getPath())) {
                    // Dot-prefixed entries are dropped, and hidden folders are therefore never
                    // descended into.
                    if (!file.getName().startsWith(".")) {
                        String mime_type = FileUtil.getMimeType(file.getPath());
                        InternalStorageFilesModel model = new InternalStorageFilesModel();
                        model.setFileName(file.getName());
                        model.setFilePath(file.getPath());
                        if (file.isDirectory()) {
                            model.setDir(true);
                        } else {
                            model.setDir(false);
                        }

                        model.setCheckboxVisible(false);
                        model.setSelected(false);

                        model.setMineType(mime_type);
                        searchList.add(model);
                        if (file.isDirectory()) {
                            // Recursion depth follows folder depth.
                            getSearchList(file.getAbsoluteFile());

                        }
                    }
                }
            }
        }
    }


    /**
     * Left empty, so the default back behaviour does nothing; onKeyDown and the toolbar handle
     * closing instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void OnFragmentChange(int Index, String Tag) {
        isHideOptionMenu = true;
        invalidateOptionsMenu();
        binding.searchList.setVisibility(View.VISIBLE);
        binding.container.setVisibility(View.GONE);
        binding.searchText.setVisibility(View.VISIBLE);
    }

    /**
     * A path that is a regular file goes to OpenFiles. Anything else, such as a folder, is shown
     * in an InternalStorageTabFragment placed in the container and added to the back stack.
     */
    private void openFile(String file) {
        hideKeyboard(this);
        File f = new File(file);
        if (f.isFile()) {
            openFiles.open(file);
        } else {
            binding.searchList.setVisibility(View.GONE);
            binding.container.setVisibility(View.VISIBLE);
            binding.searchText.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            // The fragment receives the fixed values "Search" and "main" along with the folder's
            // full path under these keys.
            bundle.putString("Path", "Search");
            bundle.putString("FullPath", file);
            bundle.putString("flag", "main");
            InternalStorageTabFragment fragment = new InternalStorageTabFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
        }

    }

    /**
     * Runs the storage walk off the main thread; it takes no parameters and returns nothing, its
     * output being what it appends to searchList.
     */
    class GetSearchTask extends AsyncTask<String, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... strings) {
            getSearchList(new File(rootPath));
            final String sdCard = utils1.StoragePath("ExternalStorage");
            // The second location is scanned only when StoragePath returns a non-empty string.
            if (!TextUtils.isEmpty(sdCard)) {
                getSearchList(new File(sdCard));
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

    }
}
