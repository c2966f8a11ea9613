/*
 * Holds typed references to the views of the clean-cache screen and offers static factories that
 * either inflate R.layout.activity_clean_cache or bind to an existing view tree, all through
 * ViewDataBinding. The constructor receives every view positionally and stores each one in the
 * field of the same name. This class only keeps references and sets no view state itself. The
 * fields form prefixed groups that tend to repeat one shape: an ImageView, a container, a
 * RecyclerView and a size TextView. Several groups lack parts or name them differently, as noted
 * at each group.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

public abstract class ActivityCleanCacheBinding extends ViewDataBinding {
    /**
     * The appCache group has only its ImageView and LinearLayout under this prefix. Its
     * RecyclerView and size TextView are declared further down as cacheAppList and cacheSize, so
     * searching by the appCache prefix misses them.
     */
    @NonNull
    public final ImageView appCacheEmptyView;

    @NonNull
    public final LinearLayout appCacheLayout;

    /**
     * appSize and appsSize are separate TextViews whose names differ by one letter. Using one
     * where the other is meant compiles without any error.
     */
    @NonNull
    public final TextView appSize;

    @NonNull
    public final ImageView appsEmptyView;

    @NonNull
    public final LinearLayout appsLayout;

    @NonNull
    public final RecyclerView appsList;

    @NonNull
    public final TextView appsSize;

    /**
     * The archive group has a count TextView and a size TextView but no RecyclerView. The
     * document, logFile and tempFile groups have the same shape.
     */
    @NonNull
    public final TextView archiveCount;

    @NonNull
    public final ImageView archiveEmptyView;

    @NonNull
    public final LinearLayout archiveLayout;

    @NonNull
    public final TextView archiveSize;

    /**
     * The audio, bluetooth and largeFile groups each have the full set under one prefix: an
     * ImageView, a LinearLayout, a RecyclerView and a size TextView.
     */
    @NonNull
    public final ImageView audioEmptyView;

    @NonNull
    public final LinearLayout audioLayout;

    @NonNull
    public final RecyclerView audioList;

    @NonNull
    public final TextView audioSize;

    @NonNull
    public final ImageView bluetoothEmptyView;

    @NonNull
    public final LinearLayout bluetoothLayout;

    @NonNull
    public final RecyclerView bluetoothList;

    @NonNull
    public final TextView bluetoothSize;

    /**
     * The blurry photos group's container is declared as bluryPhotosLayout, with a different
     * prefix from its ImageView, list and size fields.
     */
    @NonNull
    public final ImageView blurryPhotosEmptyView;

    @NonNull
    public final RecyclerView blurryPhotosList;

    @NonNull
    public final TextView blurryPhotosSize;

    @NonNull
    public final LinearLayout bluryPhotosLayout;

    /**
     * There is no ImageView or container with the cache prefix; those views are appCacheEmptyView
     * and appCacheLayout.
     */
    @NonNull
    public final RecyclerView cacheAppList;

    @NonNull
    public final TextView cacheSize;

    /**
     * The clipboard group is only a container and a size TextView, with no RecyclerView, ImageView
     * or count.
     */
    @NonNull
    public final LinearLayout clipboardLayout;

    @NonNull
    public final TextView clipboardSize;

    @NonNull
    public final TextView documentCount;

    @NonNull
    public final ImageView documentEmptyView;

    @NonNull
    public final LinearLayout documentLayout;

    @NonNull
    public final TextView documentSize;

    /**
     * There are two sets of download views. One set has App in its names and sits beside
     * downloadOfAppLayout; the other has no suffix and sits beside downloadOfSystemLayout. Each
     * set has its own list and size field.
     */
    @NonNull
    public final ImageView downloadAppEmptyView;

    @NonNull
    public final RecyclerView downloadAppList;

    @NonNull
    public final TextView downloadAppSize;

    @NonNull
    public final ImageView downloadEmptyView;

    @NonNull
    public final RecyclerView downloadList;

    @NonNull
    public final LinearLayout downloadOfAppLayout;

    @NonNull
    public final LinearLayout downloadOfSystemLayout;

    @NonNull
    public final TextView downloadSize;

    /**
     * The container's prefix, duplicatePhotospLayout, does not match the duplicatedPhotos prefix
     * of its ImageView, list and size fields.
     */
    @NonNull
    public final LinearLayout duplicatePhotospLayout;

    @NonNull
    public final ImageView duplicatedPhotosEmptyView;

    @NonNull
    public final RecyclerView duplicatedPhotosList;

    @NonNull
    public final TextView duplicatedPhotosSize;

    @NonNull
    public final LinearLayout emptyFolderLayout;

    /**
     * Has no group prefix. It is a separate ImageView from every prefixed field that ends in
     * EmptyView.
     */
    @NonNull
    public final ImageView emptyView;

    /**
     * The folder group's container is declared under another prefix, as emptyFolderLayout.
     */
    @NonNull
    public final TextView folderCount;

    @NonNull
    public final ImageView folderEmptyView;

    @NonNull
    public final TextView folderSize;

    @NonNull
    public final ImageView largeFileEmptyView;

    @NonNull
    public final LinearLayout largeFileLayout;

    @NonNull
    public final RecyclerView largeFileList;

    @NonNull
    public final TextView largeFileSize;

    @NonNull
    public final TextView logFileCount;

    @NonNull
    public final ImageView logFileEmptyView;

    @NonNull
    public final LinearLayout logFileLayout;

    @NonNull
    public final TextView logFileSize;

    /**
     * The size TextView for this group is named notInstalledSize, not notInstallAppSize.
     */
    @NonNull
    public final ImageView notInstallAppEmptyView;

    @NonNull
    public final LinearLayout notInstallAppLayout;

    @NonNull
    public final RecyclerView notInstallAppList;

    @NonNull
    public final TextView notInstalledSize;

    /**
     * The obsolete group has no size TextView. Its container, obsoleteLayout, is a CardView and
     * the only container here not typed as LinearLayout, so code that treats every container as a
     * LinearLayout must exclude it.
     */
    @NonNull
    public final ImageView obsoleteAppEmptyView;

    @NonNull
    public final RecyclerView obsoleteAppList;

    @NonNull
    public final CardView obsoleteLayout;

    /**
     * The container and ImageView use the screenShots casing, while the list and size fields use
     * screenshots. The names are case-sensitive.
     */
    @NonNull
    public final ImageView screenShotsEmptyView;

    @NonNull
    public final LinearLayout screenShotsLayout;

    @NonNull
    public final RecyclerView screenshotsList;

    @NonNull
    public final TextView screenshotsSize;

    @NonNull
    public final TextView tempFileCount;

    @NonNull
    public final ImageView tempFileEmptyView;

    @NonNull
    public final LinearLayout tempFileLayout;

    @NonNull
    public final TextView tempFileSize;

    /**
     * The thumbnail group mixes the singular prefix (count, ImageView) with the plural prefix
     * (thumbnailsLayout, thumbnailsSize).
     */
    @NonNull
    public final TextView thumbnailCount;

    @NonNull
    public final ImageView thumbnailEmptyView;

    @NonNull
    public final LinearLayout thumbnailsLayout;

    @NonNull
    public final TextView thumbnailsSize;

    /**
     * This is the androidx.appcompat Toolbar, which is the type
     * AppCompatActivity.setSupportActionBar accepts.
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * The video views also come in two sets. The App-named ones sit beside videoOfAppsLayout, and
     * the unsuffixed ones sit beside videoOfCameraLayout.
     */
    @NonNull
    public final ImageView videoAppEmptyView;

    @NonNull
    public final RecyclerView videoAppList;

    @NonNull
    public final TextView videoAppSize;

    @NonNull
    public final ImageView videoEmptyView;

    @NonNull
    public final RecyclerView videoList;

    @NonNull
    public final LinearLayout videoOfAppsLayout;

    @NonNull
    public final LinearLayout videoOfCameraLayout;

    @NonNull
    public final TextView videoSize;

    /**
     * The parameters are ordered by field name in character-code order, so uppercase sorts before
     * lowercase; for example, appSize comes before appsEmptyView, and screenShotsLayout comes
     * before screenshotsList. Many neighbours share a type, so a subclass that swaps two
     * ImageViews or TextViews still compiles but wires the wrong view.
     */
    protected ActivityCleanCacheBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView appCacheEmptyView, LinearLayout appCacheLayout, TextView appSize,
            ImageView appsEmptyView, LinearLayout appsLayout, RecyclerView appsList,
            TextView appsSize, TextView archiveCount, ImageView archiveEmptyView,
            LinearLayout archiveLayout, TextView archiveSize, ImageView audioEmptyView,
            LinearLayout audioLayout, RecyclerView audioList, TextView audioSize,
            ImageView bluetoothEmptyView, LinearLayout bluetoothLayout, RecyclerView bluetoothList,
            TextView bluetoothSize, ImageView blurryPhotosEmptyView, RecyclerView blurryPhotosList,
            TextView blurryPhotosSize, LinearLayout bluryPhotosLayout,
            RecyclerView cacheAppList, TextView cacheSize, LinearLayout clipboardLayout,
            TextView clipboardSize, TextView documentCount, ImageView documentEmptyView,
            LinearLayout documentLayout, TextView documentSize,
            ImageView downloadAppEmptyView, RecyclerView downloadAppList,
            TextView downloadAppSize, ImageView downloadEmptyView, RecyclerView downloadList,
            LinearLayout downloadOfAppLayout, LinearLayout downloadOfSystemLayout,
            TextView downloadSize, LinearLayout duplicatePhotospLayout,
            ImageView duplicatedPhotosEmptyView, RecyclerView duplicatedPhotosList,
            TextView duplicatedPhotosSize, LinearLayout emptyFolderLayout, ImageView emptyView,
            TextView folderCount, ImageView folderEmptyView, TextView folderSize,
            ImageView largeFileEmptyView, LinearLayout largeFileLayout,
            RecyclerView largeFileList, TextView largeFileSize, TextView logFileCount,
            ImageView logFileEmptyView, LinearLayout logFileLayout, TextView logFileSize,
            ImageView notInstallAppEmptyView, LinearLayout notInstallAppLayout,
            RecyclerView notInstallAppList, TextView notInstalledSize,
            ImageView obsoleteAppEmptyView, RecyclerView obsoleteAppList, CardView obsoleteLayout,
            ImageView screenShotsEmptyView, LinearLayout screenShotsLayout,
            RecyclerView screenshotsList, TextView screenshotsSize, TextView tempFileCount,
            ImageView tempFileEmptyView, LinearLayout tempFileLayout, TextView tempFileSize,
            TextView thumbnailCount, ImageView thumbnailEmptyView,
            LinearLayout thumbnailsLayout, TextView thumbnailsSize, Toolbar toolbar,
            ImageView videoAppEmptyView, RecyclerView videoAppList, TextView videoAppSize,
            ImageView videoEmptyView, RecyclerView videoList, LinearLayout videoOfAppsLayout,
            LinearLayout videoOfCameraLayout, TextView videoSize) {
        // Each final field below is assigned exactly once, as Java requires before the constructor
        // returns. A field added to the class needs both a parameter and an assignment here.
        super(_bindingComponent, _root, _localFieldCount);
        this.appCacheEmptyView = appCacheEmptyView;
        this.appCacheLayout = appCacheLayout;
        this.appSize = appSize;
        this.appsEmptyView = appsEmptyView;
        this.appsLayout = appsLayout;
        this.appsList = appsList;
        this.appsSize = appsSize;
        this.archiveCount = archiveCount;
        this.archiveEmptyView = archiveEmptyView;
        this.archiveLayout = archiveLayout;
        this.archiveSize = archiveSize;
        this.audioEmptyView = audioEmptyView;
        this.audioLayout = audioLayout;
        this.audioList = audioList;
        this.audioSize = audioSize;
        this.bluetoothEmptyView = bluetoothEmptyView;
        this.bluetoothLayout = bluetoothLayout;
        this.bluetoothList = bluetoothList;
        this.bluetoothSize = bluetoothSize;
        this.blurryPhotosEmptyView = blurryPhotosEmptyView;
        this.blurryPhotosList = blurryPhotosList;
        this.blurryPhotosSize = blurryPhotosSize;
        this.bluryPhotosLayout = bluryPhotosLayout;
        this.cacheAppList = cacheAppList;
        this.cacheSize = cacheSize;
        this.clipboardLayout = clipboardLayout;
        this.clipboardSize = clipboardSize;
        this.documentCount = documentCount;
        this.documentEmptyView = documentEmptyView;
        this.documentLayout = documentLayout;
        this.documentSize = documentSize;
        this.downloadAppEmptyView = downloadAppEmptyView;
        this.downloadAppList = downloadAppList;
        this.downloadAppSize = downloadAppSize;
        this.downloadEmptyView = downloadEmptyView;
        this.downloadList = downloadList;
        this.downloadOfAppLayout = downloadOfAppLayout;
        this.downloadOfSystemLayout = downloadOfSystemLayout;
        this.downloadSize = downloadSize;
        this.duplicatePhotospLayout = duplicatePhotospLayout;
        this.duplicatedPhotosEmptyView = duplicatedPhotosEmptyView;
        this.duplicatedPhotosList = duplicatedPhotosList;
        this.duplicatedPhotosSize = duplicatedPhotosSize;
        this.emptyFolderLayout = emptyFolderLayout;
        this.emptyView = emptyView;
        this.folderCount = folderCount;
        this.folderEmptyView = folderEmptyView;
        this.folderSize = folderSize;
        this.largeFileEmptyView = largeFileEmptyView;
        this.largeFileLayout = largeFileLayout;
        this.largeFileList = largeFileList;
        this.largeFileSize = largeFileSize;
        this.logFileCount = logFileCount;
        this.logFileEmptyView = logFileEmptyView;
        this.logFileLayout = logFileLayout;
        this.logFileSize = logFileSize;
        this.notInstallAppEmptyView = notInstallAppEmptyView;
        this.notInstallAppLayout = notInstallAppLayout;
        this.notInstallAppList = notInstallAppList;
        this.notInstalledSize = notInstalledSize;
        this.obsoleteAppEmptyView = obsoleteAppEmptyView;
        this.obsoleteAppList = obsoleteAppList;
        this.obsoleteLayout = obsoleteLayout;
        this.screenShotsEmptyView = screenShotsEmptyView;
        this.screenShotsLayout = screenShotsLayout;
        this.screenshotsList = screenshotsList;
        this.screenshotsSize = screenshotsSize;
        this.tempFileCount = tempFileCount;
        this.tempFileEmptyView = tempFileEmptyView;
        this.tempFileLayout = tempFileLayout;
        this.tempFileSize = tempFileSize;
        this.thumbnailCount = thumbnailCount;
        this.thumbnailEmptyView = thumbnailEmptyView;
        this.thumbnailsLayout = thumbnailsLayout;
        this.thumbnailsSize = thumbnailsSize;
        this.toolbar = toolbar;
        this.videoAppEmptyView = videoAppEmptyView;
        this.videoAppList = videoAppList;
        this.videoAppSize = videoAppSize;
        this.videoEmptyView = videoEmptyView;
        this.videoList = videoList;
        this.videoOfAppsLayout = videoOfAppsLayout;
        this.videoOfCameraLayout = videoOfCameraLayout;
        this.videoSize = videoSize;
    }

    /**
     * Delegates with the default component. When attachToRoot is true and root is non-null, the
     * inflated tree becomes a child of root.
     */
    @NonNull
    public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // The component is passed through to inflateInternal as given; the non-deprecated
        // overloads fill it with DataBindingUtil.getDefaultComponent().
        return ViewDataBinding.<ActivityCleanCacheBinding>inflateInternal(inflater, R.layout.activity_clean_cache, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root view stays detached until the
        // caller adds it somewhere.
        return ViewDataBinding.<ActivityCleanCacheBinding>inflateInternal(inflater, R.layout.activity_clean_cache, null, false, component);
    }

    /**
     * Binds a view tree that was already inflated from activity_clean_cache, using the default
     * component.
     */
    public static ActivityCleanCacheBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCleanCacheBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the library returning the binding type registered for
        // R.layout.activity_clean_cache.
        return (ActivityCleanCacheBinding)bind(component, view, R.layout.activity_clean_cache);
    }
}
