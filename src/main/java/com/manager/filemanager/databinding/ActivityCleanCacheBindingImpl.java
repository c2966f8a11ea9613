/*
 * Binds the clean-cache screen's view tree. The constructor runs mapBindings over the inflated
 * root to fill an 85-slot array: the root layout goes in slot 0, and each listed view id goes in
 * the slot that sViewsWithIds gives it. Those slots, cast to their widget types, are then handed
 * to the superclass constructor, which stores them as fields. No variables or observable fields
 * take part, so the binding cycle only tracks one dirty bit in mDirtyFlags. invalidateAll sets
 * that bit and calls requestRebind, executeBindings later clears it without touching any view, and
 * hasPendingBindings reports whether it is still set.
 */
package com.manager.filemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public class ActivityCleanCacheBindingImpl extends ActivityCleanCacheBinding {

    /**
     * Null, so mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings returns; it is filled once in the
     * static block and only read after that.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers run from 1 to 84 with no gaps, and slot 0 is left for the root layout,
        // which is why the constructor asks for 85 slots. Adding a view means a new id here, a
        // larger count in the constructor and a new cast argument in the superclass call.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.appCacheLayout, 2);
        sViewsWithIds.put(R.id.cacheSize, 3);
        sViewsWithIds.put(R.id.appCacheEmptyView, 4);
        sViewsWithIds.put(R.id.cacheAppList, 5);
        sViewsWithIds.put(R.id.tempFileLayout, 6);
        sViewsWithIds.put(R.id.tempFileEmptyView, 7);
        sViewsWithIds.put(R.id.tempFileSize, 8);
        sViewsWithIds.put(R.id.tempFileCount, 9);
        sViewsWithIds.put(R.id.logFileLayout, 10);
        sViewsWithIds.put(R.id.logFileEmptyView, 11);
        sViewsWithIds.put(R.id.logFileSize, 12);
        sViewsWithIds.put(R.id.logFileCount, 13);
        sViewsWithIds.put(R.id.emptyFolderLayout, 14);
        sViewsWithIds.put(R.id.folderEmptyView, 15);
        sViewsWithIds.put(R.id.folderSize, 16);
        sViewsWithIds.put(R.id.folderCount, 17);
        sViewsWithIds.put(R.id.thumbnailsLayout, 18);
        sViewsWithIds.put(R.id.thumbnailEmptyView, 19);
        sViewsWithIds.put(R.id.thumbnailsSize, 20);
        sViewsWithIds.put(R.id.thumbnailCount, 21);
        sViewsWithIds.put(R.id.clipboardLayout, 22);
        sViewsWithIds.put(R.id.emptyView, 23);
        sViewsWithIds.put(R.id.clipboardSize, 24);
        sViewsWithIds.put(R.id.obsoleteLayout, 25);
        sViewsWithIds.put(R.id.appSize, 26);
        sViewsWithIds.put(R.id.obsoleteAppEmptyView, 27);
        sViewsWithIds.put(R.id.obsoleteAppList, 28);
        sViewsWithIds.put(R.id.notInstallAppLayout, 29);
        sViewsWithIds.put(R.id.notInstalledSize, 30);
        sViewsWithIds.put(R.id.notInstallAppEmptyView, 31);
        sViewsWithIds.put(R.id.notInstallAppList, 32);
        sViewsWithIds.put(R.id.duplicatePhotospLayout, 33);
        sViewsWithIds.put(R.id.duplicatedPhotosSize, 34);
        sViewsWithIds.put(R.id.duplicatedPhotosEmptyView, 35);
        sViewsWithIds.put(R.id.duplicatedPhotosList, 36);
        sViewsWithIds.put(R.id.bluryPhotosLayout, 37);
        sViewsWithIds.put(R.id.blurryPhotosSize, 38);
        sViewsWithIds.put(R.id.blurryPhotosEmptyView, 39);
        sViewsWithIds.put(R.id.blurryPhotosList, 40);
        sViewsWithIds.put(R.id.screenShotsLayout, 41);
        sViewsWithIds.put(R.id.screenshotsSize, 42);
        sViewsWithIds.put(R.id.screenShotsEmptyView, 43);
        sViewsWithIds.put(R.id.screenshotsList, 44);
        sViewsWithIds.put(R.id.downloadOfSystemLayout, 45);
        sViewsWithIds.put(R.id.downloadSize, 46);
        sViewsWithIds.put(R.id.downloadEmptyView, 47);
        sViewsWithIds.put(R.id.downloadList, 48);
        sViewsWithIds.put(R.id.downloadOfAppLayout, 49);
        sViewsWithIds.put(R.id.downloadAppSize, 50);
        sViewsWithIds.put(R.id.downloadAppEmptyView, 51);
        sViewsWithIds.put(R.id.downloadAppList, 52);
        sViewsWithIds.put(R.id.archiveLayout, 53);
        sViewsWithIds.put(R.id.archiveEmptyView, 54);
        sViewsWithIds.put(R.id.archiveSize, 55);
        sViewsWithIds.put(R.id.archiveCount, 56);
        sViewsWithIds.put(R.id.documentLayout, 57);
        sViewsWithIds.put(R.id.documentEmptyView, 58);
        sViewsWithIds.put(R.id.documentSize, 59);
        sViewsWithIds.put(R.id.documentCount, 60);
        sViewsWithIds.put(R.id.bluetoothLayout, 61);
        sViewsWithIds.put(R.id.bluetoothSize, 62);
        sViewsWithIds.put(R.id.bluetoothEmptyView, 63);
        sViewsWithIds.put(R.id.bluetoothList, 64);
        sViewsWithIds.put(R.id.audioLayout, 65);
        sViewsWithIds.put(R.id.audioSize, 66);
        sViewsWithIds.put(R.id.audioEmptyView, 67);
        sViewsWithIds.put(R.id.audioList, 68);
        sViewsWithIds.put(R.id.videoOfCameraLayout, 69);
        sViewsWithIds.put(R.id.videoSize, 70);
        sViewsWithIds.put(R.id.videoEmptyView, 71);
        sViewsWithIds.put(R.id.videoList, 72);
        sViewsWithIds.put(R.id.videoOfAppsLayout, 73);
        sViewsWithIds.put(R.id.videoAppSize, 74);
        sViewsWithIds.put(R.id.videoAppEmptyView, 75);
        sViewsWithIds.put(R.id.videoAppList, 76);
        sViewsWithIds.put(R.id.largeFileLayout, 77);
        sViewsWithIds.put(R.id.largeFileSize, 78);
        sViewsWithIds.put(R.id.largeFileEmptyView, 79);
        sViewsWithIds.put(R.id.largeFileList, 80);
        sViewsWithIds.put(R.id.appsLayout, 81);
        sViewsWithIds.put(R.id.appsSize, 82);
        sViewsWithIds.put(R.id.appsEmptyView, 83);
        sViewsWithIds.put(R.id.appsList, 84);
    }

    /**
     * Starts with every bit set, so a binding that is still being built already counts as pending;
     * invalidateAll in the constructor narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns an Object array of 85 slots, where a
     * view whose id is in sViewsWithIds lands in that id's slot. A slot whose id is not found in
     * the tree stays null, and so does the field that receives it.
     */
    public ActivityCleanCacheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds));
    }
    /**
     * The arguments to super follow the superclass parameter order, not the slot numbers. For
     * example, the first view argument is slot 4 (appCacheEmptyView, cast to ImageView) and the
     * second is slot 2 (appCacheLayout, a LinearLayout). Each cast must match the widget type in
     * the layout, or construction fails with a ClassCastException; slot 25 (obsoleteLayout), for
     * instance, must be a CardView.
     */
    private ActivityCleanCacheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.LinearLayout) bindings[81]
            , (androidx.recyclerview.widget.RecyclerView) bindings[84]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[54]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.ImageView) bindings[67]
            , (android.widget.LinearLayout) bindings[65]
            , (androidx.recyclerview.widget.RecyclerView) bindings[68]
            , (android.widget.TextView) bindings[66]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.LinearLayout) bindings[61]
            , (androidx.recyclerview.widget.RecyclerView) bindings[64]
            , (android.widget.TextView) bindings[62]
            , (android.widget.ImageView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[40]
            , (android.widget.TextView) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[60]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.LinearLayout) bindings[57]
            , (android.widget.TextView) bindings[59]
            , (android.widget.ImageView) bindings[51]
            , (androidx.recyclerview.widget.RecyclerView) bindings[52]
            , (android.widget.TextView) bindings[50]
            , (android.widget.ImageView) bindings[47]
            , (androidx.recyclerview.widget.RecyclerView) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.LinearLayout) bindings[77]
            , (androidx.recyclerview.widget.RecyclerView) bindings[80]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.ImageView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.LinearLayout) bindings[41]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.ImageView) bindings[75]
            , (androidx.recyclerview.widget.RecyclerView) bindings[76]
            , (android.widget.TextView) bindings[74]
            , (android.widget.ImageView) bindings[71]
            , (androidx.recyclerview.widget.RecyclerView) bindings[72]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[69]
            , (android.widget.TextView) bindings[70]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is the root ConstraintLayout; its tag is cleared after mapBindings has used it to
        // find the view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view, for
        // example through DataBindingUtil.getBinding.
        setRootTag(root);
        // Comes after every field and the root tag are in place; it marks the binding dirty and
        // asks for a first bind pass.
        invalidateAll();
    }

    /**
     * Replaces whatever flags were set with the one bit 0x1, then requestRebind schedules
     * executeBindings. The lock is released before that call, so the scheduling does not run while
     * holding this object's monitor.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True right after construction, and after each invalidateAll until executeBindings has run;
     * false once that pass has cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps no variables: the value is not stored, and true is returned for every id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Returns false for every change notice, so no observed field ever marks the binding dirty;
     * the superclass was told there are 0 local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to evaluate or write to the views. The pass only resets the flags to 0,
     * which keeps hasPendingBindings false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
