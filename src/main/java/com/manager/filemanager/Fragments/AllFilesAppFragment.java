/*
 * Shows a scrolling list of app packages and lets the user inspect, open, uninstall, install or
 * back up an entry from a pop-up dialog. The view is inflated first, then initView wires a shared
 * list to an ImagesListAdapter and starts a LoadFiles scan whose callbacks fill that list and
 * refresh the adapter. Once loading completes, one native ad may be slotted into the list at index
 * 1. A row tap picks one of two dialog layouts depending on FileUtil.FileOperation. While the
 * fragment is visible it takes back-key events from the activity and sends the user to the home
 * fragment.
 */
package com.manager.filemanager.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

public class AllFilesAppFragment extends Fragment implements MainActivity.ButtonBackPressListener {
    /**
     * Set in onCreateView, so every method that touches the views (initView, loadApk) needs
     * onCreateView to have run first.
     */
    private FragmentApkBinding binding;
    /**
     * Held from onCreateOptionsMenu; its query listener drives adapter filtering even though the
     * search item itself is hidden.
     */
    private SearchView mSearchView;
    /**
     * Backing list shared by reference with the adapter and the loader callbacks; it can hold
     * MediaFileListModel rows and NativeAd rows.
     */
    private ArrayList<Object> apkList;
    /**
     * Stays null when the hosting activity does not implement FragmentChange.
     */
    private FragmentChange fragmentChangeListener;
    private ImagesListAdapter imagesListAdapter;

    public AllFilesAppFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, before any view exists, so the adapter and loader
        // always receive the same list object.
        apkList = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_apk, container, false);
        // The activity cast is guarded, so an activity without this interface leaves the listener
        // unset instead of throwing ClassCastException.
        if (getActivity() instanceof FragmentChange) {
            fragmentChangeListener = (FragmentChange) getActivity();
        }
        return binding.getRoot();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible page receives back presses: it registers itself in Constants when shown
        // and clears the registration when hidden.
        if (isVisibleToUser) {
            Constants.setButtonBackPressed(this);
        } else {
            Constants.setButtonBackPressed(null);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding is already inflated when initView looks up views
        // through it.
        initView();
    }

    public void initView() {
        RelativeLayout bannerAdLayout = binding.getRoot().findViewById(R.id.bannerAdLayout);
        binding.recyclerViewImagesList.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        // The adapter gets the same apkList instance, so later add and clear calls on apkList are
        // what the adapter shows after a notify.
        imagesListAdapter = new ImagesListAdapter(apkList, "Apk" , requireActivity());
        binding.recyclerViewImagesList.setAdapter(imagesListAdapter);
        // Loading starts before the touch listener is attached; taps that arrive early still index
        // into apkList, whose size may still be growing.
        loadApk(requireActivity());
        binding.recyclerViewImagesList.setNestedScrollingEnabled(false);
        binding.recyclerViewImagesList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), binding.recyclerViewImagesList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Ad rows are not clickable
                if(apkList.get(position) instanceof NativeAd){
                    return;
                }
                try {
                    // The position reported by the touch listener is used directly as an index
                    // into apkList; any failure here, such as an out-of-range index or a failed
                    // cast in the dialogs, is swallowed and the tap does nothing.
                    Object  p = apkList.get(position);
                    // The global FileUtil.FileOperation flag picks the dialog: the full property
                    // layout when true, the compact layout with a backup button when false.
                    if (FileUtil.FileOperation) {
                        propertyDialog(p);
                    } else {
                        propertyDialogC(p);
                    }
                } catch (Exception e){

                }
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Wires a LoadFiles scan to this fragment's list. Partial results arrive through the observer,
     * and the final list through the completion listener, which replaces everything gathered so
     * far.
     */
    private void loadApk(final Activity activity){
        LoadFiles loadFilesAsync = new LoadFiles(activity);
        loadFilesAsync.setImageParams("",binding.recyclerViewImagesList,binding.noMediaLayout,imagesListAdapter);
        loadFilesAsync.setObserver(new LoadFiles.ScanObserver() {
            @Override
            public void fileFound(Object mediaFileListModel) {
                // Rows are appended as they are found, but they only appear on screen after
                // searchFinished notifies the adapter.
                apkList.add(mediaFileListModel);
            }
            @Override
            public void searchFinished() {
                imagesListAdapter.notifyDataSetChanged();
            }
        });
        loadFilesAsync.setApkListType("AllApps");
        loadFilesAsync.getFileList("Apk");
        loadFilesAsync.setLoadCompletedListener(new LoadFiles.LoadCompletedListener() {
            @Override
            public void onLoadCompleted(ArrayList<Object> imageListModels) {
                // Clearing first means rows that fileFound already added are replaced, not
                // duplicated; e.g. 3 streamed rows plus a final list of 3 leaves 3 rows, not 6.
                apkList.clear();
                apkList.addAll(imageListModels);
                // Ads are only inserted into a non-empty result, so an empty scan shows no ad row.
                if(apkList.size() != 0 ){
                    loadListNativeAds(activity,imageListModels , "");
                }
                imagesListAdapter.notifyDataSetChanged();
                if (apkList != null) {
                    // The list passed to the adapter here is the loader's list, which
                    // loadListNativeAds may have just changed by inserting an ad.
                    ArrayList<Object> updateMedia = imageListModels;
                    imagesListAdapter.updateFilterData(updateMedia);
                }
            }
        });
    }


    /**
     * Inserts at most one native ad as the second row of the given list, then hands that list to
     * the adapter. It returns early, leaving the list untouched, when there is no ad handler or no
     * ad is ready.
     */
    public void loadListNativeAds(Activity context, ArrayList<Object> mediaListModels, String type) {
        AdvertiseHandler advertiseHandler = AdvertiseHandler.getInstance(context);
        if (advertiseHandler == null) return;

        NativeAd natveAds = advertiseHandler.getNativeAds();
        if (natveAds == null) return;
        // add(1, ...) on an empty list would throw IndexOutOfBoundsException, hence the size
        // check; e.g. [A, B, C] becomes [A, ad, B, C], and a one-item list [A] becomes [A, ad].
        if(mediaListModels.size() > 0) {
            mediaListModels.add(1, natveAds);
        }
        // With "filter" the list becomes the adapter's main list; any other type, including the
        // empty string loadApk passes, only replaces the adapter's filter data.
        if(type.equalsIgnoreCase("filter")){
            imagesListAdapter.setMediaFileListModels(mediaListModels);
        }else{
            imagesListAdapter.updateFilterData(mediaListModels);
        }

        imagesListAdapter.notifyDataSetChanged();
    }


    /**
     * Full property dialog: it shows icon, name, version name, size and package name, and switches
     * between the installed-app buttons (open, uninstall) and the not-installed buttons (install).
     * The object must be a MediaFileListModel with a non-null apk type, because both are used
     * without checks.
     */
    public void propertyDialog(Object applistModel) {
        final Dialog properties_dialog = new Dialog(getContext());
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();

        LinearLayout appPpropertyLayout = properties_dialog.findViewById(R.id.app_property_layout);
        appPpropertyLayout.setVisibility(View.VISIBLE);

        LinearLayout appBtnLayout = properties_dialog.findViewById(R.id.apps_bottom_btns);
        appBtnLayout.setVisibility(View.VISIBLE);

        LinearLayout appNotInstalledLayout = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);
        MediaFileListModel appList = (MediaFileListModel) applistModel;
        // The type test is case-insensitive, and any type other than "InstalledApps" counts as not
        // installed and gets the install button.
        if(appList.getApkType().equalsIgnoreCase("InstalledApps")) {
            appNotInstalledLayout.setVisibility(View.GONE);
            appBtnLayout.setVisibility(View.VISIBLE);
        }else{
            appNotInstalledLayout.setVisibility(View.VISIBLE);
            appBtnLayout.setVisibility(View.GONE);
        }

        ImageView file_icon = properties_dialog.findViewById(R.id.file_icon);
        TextView file_name = properties_dialog.findViewById(R.id.file_name);
        TextView versionCode = properties_dialog.findViewById(R.id.versionCode);
        TextView filesize = properties_dialog.findViewById(R.id.filesize);
        TextView packagename = properties_dialog.findViewById(R.id.packagename);

        file_icon.setImageBitmap(appList.getMediaBitmap());
        file_name.setText(appList.getFileName());
        versionCode.setText(appList.getAppVersionName());
        filesize.setText(appList.getFileSize());
        packagename.setText(appList.getAppPackageName());

        Button cancel = properties_dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button open = properties_dialog.findViewById(R.id.dialog_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(((MediaFileListModel) applistModel).getAppPackageName());
            }
        });

        Button uninstall = properties_dialog.findViewById(R.id.dialog_uninstall);
        uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uninstall intent needs a package-scheme URI, e.g. "package:com.example.app",
                // built from the entry's package name.
                Uri packageUri = Uri.parse("package:" + ((MediaFileListModel) applistModel).getAppPackageName());
                Intent uninstallIntent =
                        new Intent(Intent.ACTION_UNINSTALL_PACKAGE, packageUri);
                startActivity(uninstallIntent);
            }
        });

        Button appCancel = properties_dialog.findViewById(R.id.dialog_app_cancel);
        appCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button install = properties_dialog.findViewById(R.id.dialog_install);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent apkIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                String mimetype = FileManager.getMimeType(((MediaFileListModel) applistModel).getFilePath());
                // The authority is the app's own package name plus ".provider", which must match
                // the FileProvider declared for this app or getUriForFile throws.
                Uri apkURI = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", new File(((MediaFileListModel) applistModel).getFilePath()));
                // Grants the receiving installer read access to the content URI. Without it, the
                // installer could not open the APK behind a FileProvider URI.
                apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                apkIntent.setDataAndType(apkURI, mimetype);
                startActivity(apkIntent);
            }
        });
    }

    /**
     * Compact property dialog with open, backup and install buttons. Unlike propertyDialog it
     * accepts null (and does nothing) and tolerates a null apk type, in which case only the
     * installed-app button row is forced visible.
     */
    public void propertyDialogC(Object applistModel) {
        if(applistModel == null){
            return;
        }
        final Dialog properties_dialog = new Dialog(getContext());
        properties_dialog.setCancelable(true);
        properties_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        properties_dialog.setContentView(R.layout.property_dialog_c);
        properties_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        properties_dialog.getWindow().getAttributes().windowAnimations = R.style.confirmDeleteAnimation;
        properties_dialog.show();

        LinearLayout appBtnLayout = properties_dialog.findViewById(R.id.apps_bottom_btns);
        appBtnLayout.setVisibility(View.VISIBLE);

        LinearLayout appNotInstalledLayout = properties_dialog.findViewById(R.id.apps_notinstalled_bottom_btns);
        MediaFileListModel appList = (MediaFileListModel) applistModel;
        if(appList.getApkType()!=null) {
            if (appList.getApkType().equalsIgnoreCase("InstalledApps")) {
                appNotInstalledLayout.setVisibility(View.GONE);
                appBtnLayout.setVisibility(View.VISIBLE);
            } else {
                appNotInstalledLayout.setVisibility(View.VISIBLE);
                appBtnLayout.setVisibility(View.GONE);
            }
        }

        ImageView file_icon = properties_dialog.findViewById(R.id.file_icon);
        TextView file_name = properties_dialog.findViewById(R.id.file_name);

        // The icon is decoded from the APK file at the entry's path, not taken from a bitmap
        // stored on the model.
        file_icon.setImageDrawable(Utils.parsePackageIcon(getActivity(),appList.getFilePath()));
        file_name.setText(appList.getFileName());

        Button open = properties_dialog.findViewById(R.id.dialog_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(((MediaFileListModel) applistModel).getAppPackageName());
            }
        });

        Button backup = properties_dialog.findViewById(R.id.dialog_backup);
        backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backupApkFile(applistModel);
                // The dialog closes right after the copy attempt; the outcome is shown only by the
                // toast from backupApkFile.
                properties_dialog.dismiss();
            }
        });

        Button appCancel = properties_dialog.findViewById(R.id.dialog_app_cancel);
        appCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                properties_dialog.dismiss();
            }
        });

        Button install = properties_dialog.findViewById(R.id.dialog_install);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent apkIntent;
                    // From Android M on the dedicated install action is used; older releases fall
                    // back to ACTION_VIEW with the APK MIME type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        apkIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    } else{
                        apkIntent = new Intent(Intent.ACTION_VIEW);
                    }

                    String mimetype = FileManager.getMimeType(((MediaFileListModel) applistModel).getFilePath());
                    Uri apkURI;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        apkURI = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", new File(((MediaFileListModel) applistModel).getFilePath()));
                    } else{
                        apkURI = Uri.fromFile(new File(((MediaFileListModel) applistModel).getFilePath()));
                    }
                    apkIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    apkIntent.setDataAndType(apkURI, mimetype);
                    startActivity(apkIntent);
                    // Dismissed only after startActivity returns normally; if anything above
                    // throws, the stack trace is printed and the dialog stays open.
                    properties_dialog.dismiss();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Copies the APK into a FileExplorer folder at the external storage root, named after the
     * entry's file name plus ".apk". Any exception ends the copy with an error toast instead.
     */
    private void backupApkFile(Object applistModel){
        try {
            InputStream in = null;
            OutputStream out = null;
            File inp_file = new File(((MediaFileListModel) applistModel).getFilePath());
            File outFile = new File(Environment.getExternalStorageDirectory().toString()+"/FileExplorer");
            // The mkdirs result is ignored, so an already existing FileExplorer folder is simply
            // reused.
            outFile.mkdirs();

            // Example: an entry named "Notes" is written to <external
            // root>/FileExplorer/Notes.apk; an existing file with that name is truncated and
            // overwritten by the FileOutputStream.
            File orignal_outFile = new File(outFile.getPath()+"/"+((MediaFileListModel) applistModel).getFileName()+".apk");
            orignal_outFile.createNewFile();
            in = new FileInputStream(inp_file);
            try {
                out = new FileOutputStream(orignal_outFile);

                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which stops the loop; a 2500-byte APK is
                // copied as 1024, 1024 and 452 bytes.
                while ((len = in.read(buffer)) > 0){
                    out.write(buffer, 0, len);
                }
            } finally {
                // The input stream is always open once this try is reached, so it is closed
                // unconditionally; the output stream is closed only if it was opened.
                in.close();
                if (out != null) {
                    out.close();
                }
            }
            // The success toast is shown only after both streams are closed, and it reports the
            // absolute path of the copy.
            AppUtils.showInfoToast(getContext(), "Backup :- " + orignal_outFile.getAbsolutePath());
        }catch (Exception e){
            AppUtils.showErrorToast(getContext(), R.string.operationunsuccesful);
        }
    }

    public void openApp(String apppackage) {
        PackageManager manager = getContext().getPackageManager();
        try {
            // A null launch intent means the package has no launcher activity or is not installed,
            // and that case gets the same error toast as a thrown exception.
            Intent i = manager.getLaunchIntentForPackage(apppackage);
            if (i == null) {
                AppUtils.showErrorToast(getContext(), "Can't open app");
                return;
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            getContext().startActivity(i);
        } catch (Exception e) {
            AppUtils.showErrorToast(getContext(), "Can't open app");
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes items other fragments may have added before storage_menu is
        // inflated into the same menu.
        menu.clear();
        inflater.inflate(R.menu.storage_menu, menu);
        menu.findItem(R.id.menu_new_file).setVisible(false);
        menu.findItem(R.id.menu_new_folder).setVisible(false);
        // The menu gives the search item no icon (the toolbar shows its title).
        if (menu.findItem(R.id.search).getIcon() != null)
            DrawableCompat.setTint(DrawableCompat.wrap(menu.findItem(R.id.search).getIcon()), ContextCompat.getColor(getActivity(), R.color.black));
        // menu_addblock is looked up with a null check, while search and the new-file and
        // new-folder items are assumed to exist.
        MenuItem navigateItem = menu.findItem(R.id.menu_addblock);
        if (navigateItem != null) {
            navigateItem.setVisible(false);
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        // The search item is hidden, but the listener is still attached to its action view, so
        // filtering works only if the item is shown elsewhere.
        searchItem.setVisible(false);
        mSearchView = (SearchView) searchItem.getActionView();
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query first resets the adapter's filter data to the full apkList, so
                // clearing the search brings back every row.
                if(newText.length()  == 0){
                    imagesListAdapter.updateFilterData(apkList);
                }
                imagesListAdapter.filter(AllFilesAppFragment.this, newText);
                // Returning false leaves any default handling of the text change in place; submit
                // returns true and consumes the event without filtering.
                return false;
            }
        });
    }

    @Override
    public void onButtonBackPressed(int i, KeyEvent event) {
        // Only the back key reacts: it asks the activity to switch to the home fragment at index
        // 0, and all other key codes are ignored.
        if(i == KeyEvent.KEYCODE_BACK){
            fragmentChangeListener.OnFragmentChange(0, "fragment_home");
        }
    }
}
