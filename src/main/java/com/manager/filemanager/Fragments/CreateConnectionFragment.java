package com.manager.filemanager.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.DialogDirectory.SelectExtractPathDialog;
import com.manager.filemanager.FileOperation.FilesLoaderThread;
import com.manager.filemanager.Fragments.NetworkFragment.LanComputers;
import com.manager.filemanager.Fragments.NetworkFragment.NetworkListAdapter;
import com.manager.filemanager.Fragments.StorageFragment.StorageFragmentMain;
import com.manager.filemanager.Model.CopyUpdate;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Services.CopyService;
import com.manager.filemanager.Services.DeleteService;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.RxBus;

import java.io.IOException;
import java.util.ArrayList;

import jcifs.smb.SmbAuthException;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One SMB computer: host, user and password (empty user: guest), then its shares and folders
 * (smb:// paths, listed by FileManager, rows read by FilesLoaderThread). Checked entries are
 * copied to a device folder picked in SelectExtractPathDialog (copyFileMultiSelect) or deleted;
 * the storage browser's selection is pasted into the folder shown.
 */
public class CreateConnectionFragment extends Fragment {
    EditText host, user, password;
    TextView path, empty;
    NetworkListAdapter adapter;
    FileManager mFileMang;
    FilesLoaderThread mFileLoaderThread;
    String root;
    /**
     * The folder whose names are in the list; set only when a load's result is applied, so row
     * keys always match the names shown.
     */
    String shownDir;
    /**
     * Bare entry names of shownDir; both lists are changed only on the main thread.
     */
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<String> selected = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Incremented by each load and by onDestroyView; a posted result or loader callback is applied
     * only while its id still equals this.
     */
    int loadId;
    OnBackPressedCallback upCallback;
    final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only when the broadcast says the delete completed.
            if (intent.getBooleanExtra("completed", false)) refresh();
        }
    };

    public static CreateConnectionFragment newInstance(String host) {
        CreateConnectionFragment fragment = new CreateConnectionFragment();
        Bundle args = new Bundle();
        args.putString("host", host);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LanComputers.setUpJcifs();
        View v = inflater.inflate(R.layout.fragment_create_connection, container, false);
        host = v.findViewById(R.id.connHost);
        user = v.findViewById(R.id.connUser);
        password = v.findViewById(R.id.connPassword);
        path = v.findViewById(R.id.connPath);
        empty = v.findViewById(R.id.connEmpty);
        host.setText(getArguments() == null ? "" : getArguments().getString("host", ""));
        RecyclerView list = v.findViewById(R.id.connList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new NetworkListAdapter(new NetworkListAdapter.Rows() {
            public int count() { return names.size(); }
            public void bind(int position, NetworkListAdapter.Holder h) { bindRow(names.get(position), h); }
            public void click(int position) { if (position >= 0) open(names.get(position)); }
        });
        list.setAdapter(adapter);
        v.findViewById(R.id.connConnect).setOnClickListener(x -> connect());
        v.findViewById(R.id.connCopy).setOnClickListener(x -> {
            // With nothing checked no picker opens; the picker gets this fragment as its handler.
            if (selected.isEmpty()) return;
            SelectExtractPathDialog dialog = new SelectExtractPathDialog();
            dialog.setHandler(this);
            dialog.show(getChildFragmentManager(), "SelectExtractPathDialog");
        });
        v.findViewById(R.id.connDelete).setOnClickListener(x -> deleteSelected());
        v.findViewById(R.id.connUpload).setOnClickListener(x -> pasteHere());
        // Starts disabled, so at the root Back leaves the screen; load enables it whenever the
        // shown folder is below root, and each press lists the parent through getPreviousDir.
        upCallback = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() { load(() -> mFileMang.getPreviousDir(root)); }
        };
        // Bound to the view's lifecycle, so the callback goes away with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), upCallback);
        RxBus.getInstance().addSubscription(this, RxBus.getInstance().toObservable(CopyUpdate.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(e -> refresh()));
        // From API 33 the flag form is used; RECEIVER_NOT_EXPORTED keeps other apps' broadcasts
        // out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireContext().registerReceiver(deleteReceiver, new IntentFilter("DeleteCompleted"), Context.RECEIVER_NOT_EXPORTED);
        else requireContext().registerReceiver(deleteReceiver, new IntentFilter("DeleteCompleted"));
        // A new loader for each view, because onDestroyView interrupts the previous one and a
        // Thread can be started only once.
        mFileLoaderThread = new FilesLoaderThread();
        mFileLoaderThread.start();
        // With a host passed through newInstance, the shares are listed right away; otherwise
        // Connect must be pressed.
        if (!host.getText().toString().isEmpty()) connect();
        return v;
    }

    void connect() {
        String u = user.getText().toString(), credentials = "";
        // An empty user leaves the URL without credentials; both parts are URI-encoded, e.g. user
        // "a b" and password "pw" give "a%20b:pw@".
        if (!u.isEmpty()) credentials = Uri.encode(u) + ":" + Uri.encode(password.getText().toString()) + "@";
        root = "smb://" + credentials + host.getText().toString().trim() + "/";
        mFileMang = new FileManager(requireContext(), root);
        load(() -> mFileMang.populateList());
    }

    interface Lister {
        ArrayList<String> list();
    }

    /** Lists in the background, then shows the names and has FilesLoaderThread read their rows. */
    void load(Lister lister) {
        // Captured here so the worker's result can later be checked against newer loads.
        final int id = ++loadId;
        // Checks belong to the folder being left, so they are dropped as soon as the next listing
        // starts.
        selected.clear();
        new Thread(() -> {
            final ArrayList<String> found = new ArrayList<>();
            // The listing runs on this worker because it goes over the network; names ending in
            // '$' are left out.
            for (String name : lister.list()) if (!name.endsWith("$")) found.add(name);
            // The folder and error are read from mFileMang right after the listing call, on the
            // same worker.
            final String dir = mFileMang.getCurrentDir();
            final IOException error = mFileMang.getSmbError();
            handler.post(() -> {
                // Dropped when a newer load has started or the view is gone, which onDestroyView
                // marks by nulling path.
                if (id != loadId || path == null) return;
                shownDir = dir;
                names.clear();
                names.addAll(found);
                adapter.notifyDataSetChanged();
                String shown = dir.replaceFirst("//[^/@]*@", "//");
                path.setText(shown);
                // Order of messages: login refused, any other error, empty folder, otherwise no
                // text.
                empty.setText(error instanceof SmbAuthException ? getString(R.string.lan_login_error, shown)
                        : error != null ? getString(R.string.lan_error, shown) : found.isEmpty() ? getString(R.string.lan_empty) : "");
                upCallback.setEnabled(!dir.equals(root));
                // The loader's done message redraws rows only if this load is still current;
                // bindRow then finds the rows in the cache.
                mFileLoaderThread.createNewFile(found, dir, new Handler(Looper.getMainLooper(), m -> {
                    if (id == loadId) adapter.notifyDataSetChanged();
                    return true;
                }));
            });
        }).start();
    }

    void refresh() {
        if (mFileMang != null) load(() -> mFileMang.populateList());
    }

    MediaFileListModel row(String name) {
        // Null until FilesLoaderThread has read the entry, or when reading it failed.
        return mFileLoaderThread.isFileCached(shownDir + name);
    }

    void bindRow(String name, NetworkListAdapter.Holder h) {
        MediaFileListModel m = row(name);
        // An unread row is drawn as a folder with no detail text, and open also treats it as a
        // folder.
        boolean folder = m == null || m.isDirectory();
        h.icon.setImageResource(folder ? R.drawable.ic_smb_folder : R.drawable.ic_smb_file);
        h.name.setText(name);
        h.detail.setText(m == null ? "" : folder ? String.valueOf(m.isFileListCount()) : m.getFileSize());
        // The listener is removed before setChecked, so a recycled holder cannot write the
        // previous row's state into selected.
        h.check.setOnCheckedChangeListener(null);
        // No checkbox in the shares list at the root, or before the row is read.
        h.check.setVisibility(m == null || root.equals(shownDir) ? View.INVISIBLE : View.VISIBLE);
        h.check.setChecked(selected.contains(name));
        h.check.setOnCheckedChangeListener((b, checked) -> {
            if (checked && !selected.contains(name)) selected.add(name);
            if (!checked) selected.remove(name);
        });
    }

    /** A folder (or share) opens; a file is checked or unchecked. */
    void open(String name) {
        MediaFileListModel m = row(name);
        if (m == null || m.isDirectory()) {
            String next = shownDir + name + (name.endsWith("/") ? "" : "/");
            load(() -> mFileMang.getNextDir(next, true));
        } else {
            // remove returns false when the name was not checked, so each tap toggles it.
            if (!selected.remove(name)) selected.add(name);
            adapter.notifyDataSetChanged();
        }
    }

    ArrayList<String> selectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : selected) {
            MediaFileListModel m = row(name);
            paths.add(shownDir + name + (m != null && m.isDirectory() ? "/" : ""));
        }
        return paths;
    }

    /** Copies the checked entries into the device folder dir through CopyService. */
    public void copyFileMultiSelect(String dir) {
        if (mFileMang == null || selected.isEmpty()) return;
        Intent intent = new Intent(requireContext(), CopyService.class);
        intent.putExtra("FILE_PATHS", selectedPaths());
        intent.putExtra("COPY_DIRECTORY", dir);
        intent.putExtra("MODE", 1);
        intent.putExtra("move", false);
        AppUtils.startService(requireContext(), intent);
        // Checks are cleared once the service has the paths; the list reloads on the next
        // CopyUpdate from RxBus.
        selected.clear();
        adapter.notifyDataSetChanged();
    }

    void deleteSelected() {
        if (mFileMang == null || selected.isEmpty()) return;
        Intent intent = new Intent(requireContext(), DeleteService.class);
        intent.putExtra("FILE_PATHS", selectedPaths());
        intent.putExtra("MODE", 1);
        intent.putExtra("ServiceType", "show");
        // The selection stays until a completed "DeleteCompleted" broadcast reloads the folder,
        // which clears it.
        AppUtils.startService(requireContext(), intent);
    }

    /** Copies what is selected in the storage browser into the folder shown. */
    void pasteHere() {
        // Pasting needs a folder inside a share rather than the shares list, and a non-empty
        // selection in the storage browser.
        if (mFileMang == null || shownDir == null || shownDir.equals(root)
                || StorageFragmentMain.mMultiSelectData == null || StorageFragmentMain.mMultiSelectData.isEmpty()) return;
        Intent intent = new Intent(requireContext(), CopyService.class);
        // A copy of the storage browser's static selection goes into the intent.
        intent.putExtra("FILE_PATHS", new ArrayList<>(StorageFragmentMain.mMultiSelectData));
        intent.putExtra("COPY_DIRECTORY", shownDir);
        intent.putExtra("MODE", 0);
        intent.putExtra("move", false);
        AppUtils.startService(requireContext(), intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bumping loadId turns pending posts and loader callbacks of this view into no-ops.
        loadId++;
        path = null;
        RxBus.getInstance().unSubscribe(this);
        requireContext().unregisterReceiver(deleteReceiver);
        // The interrupt ends the loader when it next waits for a job.
        mFileLoaderThread.interrupt();
    }
}
