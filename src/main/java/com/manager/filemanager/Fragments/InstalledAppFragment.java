/*
 * Shows the device's installed apps in a list filled by LoadFiles, with an optional native ad
 * inserted, and lets the user act on them. A tap opens a property dialog to open, uninstall,
 * install or back up an app. A long press starts a multi-select mode whose bottom bar can
 * uninstall, show system info for, or share the selection. apkList is the one list that the
 * adapter, the loader callback and every handler index into, and the adapter's mMultiSelectData
 * holds the selected file paths. Lifecycle order matters: onCreate creates apkList, onCreateView
 * builds the binding, and onActivityCreated wires the adapter and listeners onto the static
 * MainActivity toolbar views.
 */
package com.manager.filemanager.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAd;
import com.manager.filemanager.Constants;
import com.manager.filemanager.FileOperation.FileManager;
import com.manager.filemanager.Fragments.GalleryFragment.Adapter.ImagesListAdapter;
import com.manager.filemanager.Fragments.GalleryFragment.LoadFiles;
import com.manager.filemanager.Interfaces.FragmentChange;
import com.manager.filemanager.MainActivity;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.FileUtil;
import com.manager.filemanager.Utils.RecyclerTouchListener;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.ads.AdvertiseHandler;
import com.manager.filemanager.customViews.NpaLinearLayoutManager;
import com.manager.filemanager.databinding.FragmentApkBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class InstalledAppFragment extends Fragment implements MainActivity.ButtonBackPressListener {

    /**
     * Toggle state of the activity's select-all control; flipped on each tap and reset to false
     * when a long press ends multi-select.
     */
    private boolean isSelectAll = false;
    /**
     * Package name saved when the bottom-bar uninstall is launched, so onActivityResult can check
     * whether that package still exists.
     */
    String temp_pname;
    /**
     * List index of the app being uninstalled, saved alongside temp_pname; -1 means nothing to
     * remove from apkList when the result returns.
     */
    int temp_pos = -1;
    /**
     * Last tapped or acted-on position; -1 when none has been resolved.
     */
    int selectedPos = -1;
    private SearchView mSearchView;
    private FragmentApkBinding binding;
    private ImagesListAdapter imagesListAdapter;
    /**
     * Set to true once the first load callback has filled apkList.
     */
    private boolean loadCompleted;

    /**
     * Mixed list of MediaFileListModel rows and NativeAd entries, so every reader checks the
     * element type before casting.
     */
    private ArrayList<Object> apkList;
    private boolean isLoadAds = true;
    /**
     * Stays null when the host activity does not implement FragmentChange.
     */
    private FragmentChange fragmentChangeListener;

    public InstalledAppFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // apkList is created once here and then filled in place by the load callback, so the
        // adapter built in initView can be handed the same list object.
        apkList = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept for the fragment's lifetime; the bottom bar, recycler and
        // empty-state layouts are all reached through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apk, container,false);
        // Taken from the host activity only when it implements FragmentChange; the back handler
        // uses it to return to the home screen.
        if(getActivity() instanceof FragmentChange) {
            fragmentChangeListener = (FragmentChange) getActivity();
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it calls requireActivity and
        // touches the activity's static toolbar views, which need an attached activity.
        initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible page receives back presses: it registers itself with Constants, and a
        // hidden page unregisters and drops any open selection so the shared toolbar is not left
        // in select mode.
        if (isVisibleToUser) {
            Constants.setButtonBackPressed(this);
        } else {
            Constants.setButtonBackPressed(null);
            if (imagesListAdapter != null && imagesListAdapter.multi_select_flag){
               closeSelection();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void initView() {
        // Loading starts before the adapter is created; the completion callback refills apkList
        // and notifies imagesListAdapter.
        loadApk(requireActivity());

        RelativeLayout mainContainer = binding.getRoot().findViewById(R.id.bannerAdLayout);

        // NpaLinearLayoutManager is used in place of the stock LinearLayoutManager.
        binding.recyclerViewImagesList.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        imagesListAdapter = new ImagesListAdapter(apkList, "Apk", requireActivity());
        binding.recyclerViewImagesList.setAdapter(imagesListAdapter);
        binding.recyclerViewImagesList.setNestedScrollingEnabled(false);

        // The adapter is given the bottom action bar and the activity's select-all layout and
        // toolbar so it can update them as the selection changes.
        imagesListAdapter.setHidden_layout(binding.hiddenLayout);
        imagesListAdapter.setUpdateApkFileOperationViews(MainActivity.selectAllLayout, MainActivity.toolbar);
        binding.recyclerViewImagesList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), binding.recyclerViewImagesList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A plain tap records the position, then RecyclerClick either toggles the row in
                // the selection or opens its dialog, and setClickVisible refreshes the bottom-bar
                // buttons.
                selectedPos = position;
                RecyclerClick(view, position);
                setClickVisible();
            }

            @Override
            public void onLongClick(View view, int position) {
                // Ad rows cannot be selected, so a long press on one does nothing.
                if (apkList.get(position) instanceof NativeAd)
                    return;
                selectedPos = position;
                MainActivity.selectAllLayout.setVisibility(View.VISIBLE);
                MainActivity.selectTextView.setVisibility(View.GONE);
                // A long press toggles multi-select. If the mode is already on, the adapter clears
                // it and the select-all icon goes back to unchecked. Otherwise the mode is
                // switched on and the bottom bar is shown. In both cases the pressed row is then
                // passed through the normal click path.
                if (imagesListAdapter.multi_select_flag) {
                    imagesListAdapter.killMultiSelect(true);
                    isSelectAll=false;
                    MainActivity.selectAll.setImageResource(R.drawable.ic_uncheck);
                }else {
                    imagesListAdapter.multi_select_flag=true;
                    binding.hiddenLayout.setVisibility(View.VISIBLE);
                }
                RecyclerClick(view, position);
                setClickVisible();

            }
        }));
        // Select-all stays hidden until a long press starts multi-select.
        MainActivity.selectAllLayout.setVisibility(View.GONE);
        setClickListener();
    }

    /**
     * Enables the bottom-bar buttons according to the selection size. With one selected app,
     * uninstall, info and share are enabled. With several, for example 3, only share stays
     * enabled, since uninstall and info act on a single package. With none, all three are
     * disabled. Disabled buttons are dimmed to alpha 0.3.
     */
    private void setClickVisible() {
        if (imagesListAdapter.mMultiSelectData.size()>0){
            if (imagesListAdapter.mMultiSelectData.size()==1) {
                binding.hiddenUninstall.setEnabled(true);
                binding.hiddenUninstall.setAlpha(1f);
                binding.hiddenInfo.setEnabled(true);
                binding.hiddenInfo.setAlpha(1f);
            }else {
                binding.hiddenUninstall.setEnabled(false);
                binding.hiddenUninstall.setAlpha(0.3f);
                binding.hiddenInfo.setEnabled(false);
                binding.hiddenInfo.setAlpha(0.3f);
            }
            binding.hiddenShare.setEnabled(true);
            binding.hiddenShare.setAlpha(1f);
        }else {
            binding.hiddenUninstall.setEnabled(false);
            binding.hiddenUninstall.setAlpha(0.3f);
            binding.hiddenShare.setEnabled(false);
            binding.hiddenShare.setAlpha(0.3f);
            binding.hiddenInfo.setEnabled(false);
            binding.hiddenInfo.setAlpha(0.3f);
        }
    }

    private void setClickListener() {
        // With isSelectAll true, a tap removes every app path from the selection and shows "0
        // selected". Otherwise it starts a fresh selection list and adds each app path, skipping
        // NativeAd entries. For example, 5 apps plus one ad gives "5 selected".
        MainActivity.selectAllLayout.setOnClickListener(view -> {
            if (isSelectAll){
                MainActivity.selectAll.setImageResource(R.drawable.ic_uncheck);
                for (Object it : apkList) {
                    if (it instanceof MediaFileListModel)
                        imagesListAdapter.remove_multiSelect_file(((MediaFileListModel) it).getFilePath());
                }
                MainActivity.toolbar.setTitle("0 selected");
                isSelectAll = false;
            }else {
                isSelectAll = true;
                MainActivity.selectAll.setImageResource(R.drawable.ic_checked);
                // The selection is replaced with a new empty list before adding, so paths chosen
                // earlier by hand are not added twice.
                imagesListAdapter.mMultiSelectData = new ArrayList<>();
                for (Object it : apkList){
                    if (it instanceof MediaFileListModel)
                        imagesListAdapter.add_multiSelect_file(((MediaFileListModel)it).getFilePath());
                }
                MainActivity.toolbar.setTitle(imagesListAdapter.mMultiSelectData.size() + " selected");
            }
            imagesListAdapter.notifyDataSetChanged();
            setClickVisible();
        });

        binding.hiddenUninstall.setOnClickListener(view -> {
            // The first selected path is resolved to its index in apkList; -1 means it could not
            // be found and nothing is launched.
            int currentPos = getCurrentPos();
            selectedPos = currentPos;
            if (currentPos== -1)
                return;
            String packageName = ((MediaFileListModel)apkList.get(currentPos)).getAppPackageName();
            Intent intent = new Intent(Intent.ACTION_DELETE);
            // Package and position are saved before launching because onActivityResult only
            // receives the request code 1002, not which app was targeted.
            temp_pname = packageName;
            temp_pos = selectedPos;
            intent.setData(Uri.parse("package:" + packageName));
            // Request code 1002 is the value onActivityResult checks to run the removal logic.
            startActivityForResult(intent, 1002);
            // The selection closes right after launch; the list row is removed later, only if the
            // package is really gone.
            closeSelection();
        });

        binding.hiddenInfo.setOnClickListener(view -> {
            // Uses the same first-selected-path lookup as uninstall; the button is only enabled
            // with exactly one app selected.
            selectedPos = getCurrentPos();
            if (selectedPos == -1)
                return;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + ((MediaFileListModel)apkList.get(selectedPos)).getAppPackageName()));
            startActivity(intent);
            closeSelection();
        });

        binding.hiddenShare.setOnClickListener(view -> {
            // Each selected path becomes a stream URI. From Android N onward a FileProvider
            // content URI with the app's provider authority is used; older versions get a plain
            // file URI.
            if (imagesListAdapter.mMultiSelectData != null) {
                ArrayList<Uri> files = new ArrayList<Uri>();
                for (String path : imagesListAdapter.mMultiSelectData /* List of file paths */) {
                    File file = new File(path);
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(
                                getActivity(),
                                "com.manager.filemanager.provider", file);
                    } else {
                        uri = Uri.fromFile(file);
                    }
                    files.add(uri);
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                getActivity().startActivity(Intent.createChooser(intent, "Share files"));
                // The selection is cleared one second after the chooser is started, using a
                // Handler on the current thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        closeSelection();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Maps the first selected path back to its index in apkList by a case-insensitive path match,
     * skipping ad entries. For example, with [app A, ad, app B] and B's path selected first, the
     * result is 2. It returns -1 when the adapter, its selection, the list or the path is missing,
     * or when no row matches.
     */
    private int getCurrentPos() {
        if (imagesListAdapter == null || imagesListAdapter.mMultiSelectData == null)
            return -1;
        final String path = imagesListAdapter.mMultiSelectData.get(0);
        if (apkList == null || apkList.size() <= 0 || path == null)
            return -1;

        for (int i =0; i< apkList.size(); i++){
            if (!(apkList.get(i) instanceof MediaFileListModel))
                continue;
            if (((MediaFileListModel)apkList.get(i)).getFilePath().equalsIgnoreCase(path))
                return i;
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bottom-bar uninstall uses request code 1002; the dialog's uninstall button
        // calls startActivity, so it never reaches this code.
        if (requestCode == 1002) {
            // The package is gone only if the uninstall actually went through
            boolean isUninstall = false;
            try {
                // Asking the package manager for the saved package is how removal is detected:
                // NameNotFoundException means the package no longer exists.
                getActivity().getPackageManager().getApplicationInfo(temp_pname, 0);
            } catch (PackageManager.NameNotFoundException e) {
                isUninstall = true;
            }
            if (!isUninstall)
                return;
            if (temp_pos != -1){
                // The saved position is removed from apkList and the adapter is told which single
                // row went away.
                apkList.remove(temp_pos);
                imagesListAdapter.notifyItemRemoved(temp_pos);
            }
        }
    }

    private void RecyclerClick(View view, int position) {
        // A -1 position comes from touches that hit no row and is ignored.
        if (position == -1)
            return;
        try {
            if (apkList.size() > 0) {

                if (apkList.get(position) instanceof NativeAd) {
                    return;
                }
                // In multi-select mode the tapped app's path and position go to the adapter, and
                // the toolbar shows the new selection count.
                if (imagesListAdapter.isMultiSelected()) {
                    final String pathName = ((MediaFileListModel) apkList.get(position)).getFilePath();
                    imagesListAdapter.addMultiPosition(position, pathName);
                    MainActivity.toolbar.setTitle(imagesListAdapter.mMultiSelectData.size() + " selected");
                }
                else {
                    // Outside multi-select the toolbar title is restored, and the
                    // FileUtil.FileOperation flag chooses between the full property dialog and the
                    // reduced one with a backup button.
                    MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
                    if (apkList != null && apkList.size() > 0) {
                        Object mPath = apkList.get(position);
                        if (FileUtil.FileOperation){
                            propertyDialog(mPath);
                        }else {
                            propertyDialogC(mPath);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while handling the tap, such as a cast on an unexpected row type, is
            // printed and the tap is dropped.
            e.printStackTrace();
        }
    }

    private void loadApk(Activity activity) {
        // LoadFiles is set to list APK entries of the "InstalledApps" type and report them through
        // the completion listener.
        LoadFiles loadFiles = new LoadFiles(activity);
        loadFiles.setImageParams("",
                binding.recyclerViewImagesList, binding.noMediaLayout, imagesListAdapter);
        loadFiles.setApkListType("InstalledApps");
        loadFiles.getFileList("Apk");
        loadFiles.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                // The list is refilled in place, keeping the same object the adapter was built
                // with.
                apkList.clear();
                apkList.addAll(imageListModels);

                if (apkList.size() != 0) {
                    // The ad goes into the loader's list, which has already been copied into
                    // apkList, so apkList itself gets no ad here. Loaded lists with no entries
                    // skip the ad.
                    loadListNativeAds(activity, imageListModels, "");
                }
                imagesListAdapter.notifyDataSetChanged();
                if (apkList != null)
                    imagesListAdapter.updateFilterData(imageListModels);
                loadCompleted = true;
                // isLoadAds is cleared after the first completed load.
                if (isLoadAds) {
                    isLoadAds = false;
                }
            }
        });
    }

    /**
     * Inserts the cached native ad, if the handler has one, at index 1 of arr, so it shows as the
     * second row. In a one-item list it comes after the only app. The "filter" flag, compared
     * case-insensitively, replaces the adapter's shown models; any other flag updates its filter
     * source. It returns without changes when there is no handler or no ad.
     */
    public void loadListNativeAds(Activity activity, ArrayList<Object> arr, String flag) {
        AdvertiseHandler advertiseHandler = AdvertiseHandler.getInstance(activity);
        if (advertiseHandler == null)
            return;
        NativeAd nativeAd = advertiseHandler.getNativeAds();
        if (nativeAd == null)
            return;

        // Insertion at index 1 needs at least one element, hence the size check.
        if (arr.size() > 0)
            arr.add(1, nativeAd);

        if (flag.equalsIgnoreCase("filter"))
            imagesListAdapter.setMediaFileListModels(arr);
        else
            imagesListAdapter.updateFilterData(arr);
        imagesListAdapter.notifyDataSetChanged();
    }

    public void propertyDialog(final Object apkFiles) {
        // The dialog is shown before its views are looked up; setContentView has already attached
        // the layout, so findViewById succeeds.
        Dialog properties_dialog = new Dialog(getContext());
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();

        LinearLayout files_property_layout = properties_dialog.findViewById(R.id.app_property_layout);
        files_property_layout.setVisibility(View.VISIBLE);
        LinearLayout layout = properties_dialog.findViewById(R.id.apps_bottom_btns);
        layout.setVisibility(View.VISIBLE);

        LinearLayout notinstalled_layout = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);

        // The apk type, compared case-insensitively with "InstalledApps", chooses which button row
        // is shown: open/uninstall for installed apps, install for the rest.
        if (((MediaFileListModel) apkFiles).getApkType().equalsIgnoreCase("InstalledApps")) {
            notinstalled_layout.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        } else {
            notinstalled_layout.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }

        ImageView file_icon = properties_dialog.findViewById(R.id.file_icon);
        TextView file_name = properties_dialog.findViewById(R.id.file_name);
        TextView version_code = properties_dialog.findViewById(R.id.versionCode);
        TextView files_size = properties_dialog.findViewById(R.id.filesize);
        TextView package_name = properties_dialog.findViewById(R.id.packagename);

        // Icon, name, version name, size and package name all come straight from the list model.
        file_icon.setImageBitmap(((MediaFileListModel) apkFiles).getMediaBitmap());
        file_name.setText(((MediaFileListModel) apkFiles).getFileName());
        version_code.setText(((MediaFileListModel) apkFiles).getAppVersionName());
        files_size.setText(((MediaFileListModel) apkFiles).getFileSize());
        package_name.setText(((MediaFileListModel) apkFiles).getAppPackageName());

        Button dialog_app_cancel = properties_dialog.findViewById(R.id.dialog_cancel);
        dialog_app_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button dialog_open = properties_dialog.findViewById(R.id.dialog_open);
        dialog_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening leaves the dialog up.
                openApp(((MediaFileListModel) apkFiles).getAppPackageName());
            }
        });

        Button dialog_uninstall = properties_dialog.findViewById(R.id.dialog_uninstall);
        dialog_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uninstall starts the system uninstall screen for the package without a result
                // code, so the list is not updated when it finishes.
                Uri packageUri = Uri.parse("package:" + ((MediaFileListModel) apkFiles).getAppPackageName());
                Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivity(uninstallIntent);

            }
        });

        Button dialog_app_cancle = properties_dialog.findViewById(R.id.dialog_app_cancel);
        dialog_app_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button dialog_install = properties_dialog.findViewById(R.id.dialog_install);
        dialog_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Install offers the APK through a content URI under "<app package>.provider". The
                // read-URI grant lets the installer read a file it does not own, and the MIME type
                // comes from the file path.
                Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                String mimeType = FileManager.getMimeType(((MediaFileListModel) apkFiles).getFilePath());
                final Uri contentUri =
                        FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(((MediaFileListModel) apkFiles).getFilePath()));
                promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                promptInstall.setDataAndType(contentUri, mimeType);
                startActivity(promptInstall);
            }
        });
    }

    /**
     * A variant of propertyDialog with a simpler layout and a backup button instead of uninstall.
     * It returns immediately for a null item.
     */
    public void propertyDialogC(final Object apkFiles) {
        if (apkFiles == null)
            return;
        Dialog properties_dialog = new Dialog(getContext());
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog_c);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();

        LinearLayout layout = properties_dialog.findViewById(R.id.apps_bottom_btns);
        layout.setVisibility(View.VISIBLE);

        LinearLayout notinstalled_layout = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);
        // When the apk type is null, neither row is hidden here; the installed-app row stays
        // visible from the step above.
        if (((MediaFileListModel) apkFiles).getApkType() != null) {
            if (((MediaFileListModel) apkFiles).getApkType().equalsIgnoreCase("InstalledApps")) {
                notinstalled_layout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
            } else {
                notinstalled_layout.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
            }
        }

        ImageView file_icon = properties_dialog.findViewById(R.id.file_icon);
        TextView file_name = properties_dialog.findViewById(R.id.file_name);
        // The icon is parsed from the APK file at the item's path rather than taken from a cached
        // bitmap.
        file_icon.setImageDrawable(Utils.parsePackageIcon(getActivity(), ((MediaFileListModel) apkFiles).getFilePath()));
        file_name.setText(((MediaFileListModel) apkFiles).getFileName());

        Button dialog_open = properties_dialog.findViewById(R.id.dialog_open);
        dialog_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(((MediaFileListModel) apkFiles).getAppPackageName());
            }
        });

        Button dialog_backup = properties_dialog.findViewById(R.id.dialog_backup);
        dialog_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup runs on the calling thread before the dialog closes, so a large APK
                // delays the dismiss.
                backupApkFile(apkFiles);
                properties_dialog.dismiss();
            }
        });

        Button dialog_app_cancle = properties_dialog.findViewById(R.id.dialog_app_cancel);
        dialog_app_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button dialog_install = properties_dialog.findViewById(R.id.dialog_install);
        dialog_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent promptInstall = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    String mimeType = FileManager.getMimeType(((MediaFileListModel) apkFiles).getFilePath());
                    final Uri contentUri;
                    // Before Android N a plain file URI is used; from N onward the file is exposed
                    // through the FileProvider authority.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        contentUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) apkFiles).getFilePath()));
                    } else {
                        contentUri = Uri.fromFile(new File(((MediaFileListModel) apkFiles).getFilePath()));
                    }
                    promptInstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    promptInstall.setDataAndType(contentUri, mimeType);
                    // Any failure to build the URI or start the installer is silently ignored.
                    startActivity(promptInstall);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Copies the app's APK into a FileExplorer folder at the root of external storage, named after
     * the list item. For example, an item named "Maps" becomes FileExplorer/Maps.apk. A success
     * toast shows the full path, and any exception shows the generic failure toast.
     */
    private void backupApkFile(Object apkFiles) {

        try {
            InputStream in = null;
            OutputStream out = null;
            File sourceFile = new File(((MediaFileListModel) apkFiles).getFilePath());
            File filePath = new File(Environment.getExternalStorageDirectory().toString() + "/FileExplorer");
            // mkdirs does nothing if the folder already exists.
            filePath.mkdirs();
            String apkPath = filePath.getPath() + "/" + ((MediaFileListModel) apkFiles).getFileName() + ".apk";

            File appBackup = new File(apkPath);
            // createNewFile returns false for an existing file; FileOutputStream then truncates
            // it, so an earlier backup with the same name is overwritten.
            appBackup.createNewFile();

            try {
                in = new FileInputStream(sourceFile);
                out = new FileOutputStream(appBackup);

                byte[] buffer = new byte[1024];
                int read;
                // Copies in chunks of up to 1024 bytes; read returns -1 at end of file, which ends
                // the loop.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The nested finally closes the output stream even if closing the input stream
                // throws.
                try {
                    if (in != null)
                        in.close();
                } finally {
                    if (out != null)
                        out.close();
                }
            }

            AppUtils.showInfoToast(getContext(), "Backup :- " + appBackup.getAbsolutePath());
        } catch (Exception e) {
            AppUtils.showErrorToast(getContext(), R.string.operationunsuccesful);
        }
    }

    public void openApp(String packageName) {
        // Uses the package's launch intent; apps without a launcher entry return null and get the
        // "Can't open app" toast instead of starting.
        PackageManager manager = getContext().getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(packageName);
            if (i == null) {
                AppUtils.showErrorToast(getContext(), "Can't open app");
                return;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            getContext().startActivity(i);
        } catch (Exception e) {
            // Failures when starting the launch intent, such as a missing activity, show the same
            // toast.
            AppUtils.showErrorToast(getContext(), "Can't open app");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating so entries from another fragment's menu are not
        // kept.
        menu.clear();
        inflater.inflate(R.menu.storage_menu, menu);

        // The new-file and new-folder entries of the shared storage menu do not apply to installed
        // apps.
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        // The menu gives the search item no icon (the toolbar shows its title).
        Drawable drawable = DrawableCompat.wrap(menu.findItem(R.id.search).getIcon());
        if (drawable != null)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(getActivity(), R.color.black));

        MenuItem menu_item = menu.findItem(R.id.menu_addblock);
        if (menu_item != null)
            menu_item.setVisible(false);
        MenuItem menuItemSearch = menu.findItem(R.id.search);
        // The search item is hidden, though its SearchView listener below is still attached.
        menuItemSearch.setVisible(false);

        mSearchView = (SearchView) menuItemSearch.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the query first resets the filter source to the full apkList; every
                // change, including an empty one, then re-filters with the current text.
                if (s.length() == 0) {
                    imagesListAdapter.updateFilterData(apkList);
                }
                imagesListAdapter.filter(InstalledAppFragment.this, s);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks submit as handled, since filtering already happens as the
                // text changes.
                return true;
            }
        });
    }

    @Override
    public void onButtonBackPressed(int keyCode, KeyEvent event) {
        // Back first leaves multi-select if it is active; otherwise it asks the host activity to
        // switch to the home fragment at index 0.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imagesListAdapter.isMultiSelected()) {
                closeSelection();
            }else
                fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        }
    }

    /**
     * Ends multi-select: the adapter clears its selection and redraws, the bottom bar and the
     * activity's select-all controls are hidden, and the toolbar gets its normal title back.
     */
    private void closeSelection(){
        imagesListAdapter.killMultiSelect(true);
        imagesListAdapter.notifyDataSetChanged();
        binding.hiddenLayout.setVisibility(View.GONE);
        MainActivity.selectAllLayout.setVisibility(View.GONE);
        MainActivity.selectTextView.setVisibility(View.GONE);
        MainActivity.toolbar.setTitle(MainActivity.toolbarTitle);
    }
}
