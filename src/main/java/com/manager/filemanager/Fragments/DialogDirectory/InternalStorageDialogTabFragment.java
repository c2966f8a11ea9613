/*
 * onCreateView makes a FileManager rooted at the primary shared storage, builds the breadcrumb and
 * folder lists, and shows the root. showFolder lists a path through fileManager.getNextDir, keeps
 * only directories, and rebuilds the crumbs. select publishes this tab's FileManager as mFileMag
 * and passes the tab to Constants.setDialogBackButtonPressed. It runs when the tab is visible at
 * creation and when setUserVisibleHint later reports the tab shown, so the tab selected last wins.
 * getRootPath is protected, so a subclass can root the tab elsewhere.
 */
package com.manager.filemanager.Fragments.DialogDirectory;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.Adapters.PathAdapter;
import com.manager.filemanager.Adapters.SearchAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Model.InternalStorageFilesModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The internal storage tab of the folder pickers: a breadcrumb and the folders of the current
 * folder; a tap goes into a folder, back (CopyPasteDialog) or a crumb goes up. The shown tab puts
 * its FileManager in the static mFileMag, whose current folder the pickers use.
 */
public class InternalStorageDialogTabFragment extends Fragment implements CopyPasteDialog.DialogBackButtonPressListener {
    /**
     * Static and shared by every tab; null until a tab is selected, and CopyPasteDialog reads its
     * current folder as the paste target.
     */
    public static FileManager mFileMag;
    private FileManager fileManager;
    private SearchAdapter folderAdapter;
    private PathAdapter pathAdapter;
    private String rootPath;

    /** The pickers pass whether they run over MainActivity and their mode ("dialog"); the tab looks the same for all. */
    public static Fragment newInstance(boolean isMainActivity, String mode) {
        return new InternalStorageDialogTabFragment();
    }

    protected String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_storage_tab, container, false);
        rootPath = getRootPath();
        fileManager = new FileManager(getActivity(), rootPath);
        // fileManager must exist before select publishes it; a tab already visible here is
        // selected now, since setUserVisibleHint may have run before fileManager existed.
        if (getUserVisibleHint()) select();

        RecyclerView pathList = view.findViewById(R.id.pathList);
        pathList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new PathAdapter(getActivity(), "dialog");
        pathList.setAdapter(pathAdapter);
        pathList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), pathList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Crumb 0 is the title and crumb 1 the root, so folder names start at index 2;
                // tapping crumb 0 or 1 shows the root.
                String path = rootPath;
                for (int i = 2; i <= position; i++) path = path + "/" + pathAdapter.getPathList().get(i);
                showFolder(path);
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));

        RecyclerView folderList = view.findViewById(R.id.fileList);
        folderList.setLayoutManager(new NpaLinearLayoutManager(getActivity()));
        folderAdapter = new SearchAdapter(getActivity());
        folderList.setAdapter(folderAdapter);
        folderList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), folderList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View v, int position) {
                // The row's model already holds the full path built in showFolder.
                showFolder(folderAdapter.getSearchList().get(position).getFilePath());
            }

            @Override
            public void onLongClick(View v, int position) {
            }
        }));
        showFolder(rootPath);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped until onCreateView has made fileManager; the creation step covers that case.
        if (isVisibleToUser && fileManager != null) select();
    }

    private void select() {
        // Overwrites whatever tab published before, so paste uses the tab shown last.
        mFileMag = fileManager;
        Constants.setDialogBackButtonPressed(this);
    }

    /** Lists the folders (not the files) of path; the breadcrumb starts with a title and the storage root. */
    private void showFolder(String path) {
        List<InternalStorageFilesModel> folders = new ArrayList<>();
        // The path goes through getNextDir, and both the back handler and paste later read
        // fileManager.getCurrentDir.
        for (String name : fileManager.getNextDir(path, true)) {
            File file = new File(path, name);
            // Files are skipped, so only folders can be picked.
            if (!file.isDirectory()) continue;
            InternalStorageFilesModel model = new InternalStorageFilesModel();
            model.setFileName(name);
            model.setFilePath(file.getPath());
            model.setDir(true);
            folders.add(model);
        }
        folderAdapter.setSearchList(folders);
        List<String> crumbs = new ArrayList<>();
        crumbs.add(getString(R.string.storage_select_folder));
        crumbs.add(rootPath);
        // Only paths below the root add crumbs, e.g. root "/storage/emulated/0" and path
        // ".../DCIM/Camera" give title, root, "DCIM", "Camera"; the root itself adds none.
        if (path.startsWith(rootPath + "/")) {
            for (String part : path.substring(rootPath.length() + 1).split("/")) crumbs.add(part);
        }
        pathAdapter.setPathList(crumbs, "dialog");
    }

    @Override
    public void onDialogBackButtonPressed(int keyCode, KeyEvent event) {
        // Only BACK acts, and not at the root, so the picker never climbs above the storage root.
        if (keyCode == KeyEvent.KEYCODE_BACK && !fileManager.getCurrentDir().equals(rootPath)) {
            showFolder(new File(fileManager.getCurrentDir()).getParent());
        }
    }
}
