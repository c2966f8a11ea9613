/*
 * Fills FragmentApkBinding with real views: a static id-to-slot table plus mapBindings produce a
 * 9-slot array, and the private constructor casts each slot into the parent's fields. Slot 0 is
 * the root RelativeLayout and slot 1 is loutBottom, which the id table never lists, so mapBindings
 * must find it by something other than its id. With no variables or observed fields, the binding
 * cycle reduces to a dirty flag set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings, all under this object's lock.
 */
package com.manager.filemanager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public class FragmentApkBindingImpl extends FragmentApkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 2 to 8; for example R.id.hidden_uninstall maps to 6, so bindings[6]
        // becomes hiddenUninstall.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bannerAdLayout, 2);
        sViewsWithIds.put(R.id.recycler_view_images_list, 3);
        sViewsWithIds.put(R.id.noMediaLayout, 4);
        sViewsWithIds.put(R.id.hidden_layout, 5);
        sViewsWithIds.put(R.id.hidden_uninstall, 6);
        sViewsWithIds.put(R.id.hidden_info, 7);
        sViewsWithIds.put(R.id.hidden_share, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentApkBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, loutBottom, and the seven ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentApkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields are tracked, matching onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (com.manager.filemanager.customViews.FastScrollRecyclerView) bindings[3]
            );
        // loutBottom's tag is cleared as well as the root's, since slot 1 is not found through the
        // id table.
        this.loutBottom.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 alone marks a pending rebind; hasPendingBindings stays true until
                // executeBindings zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is written to any view, so executing bindings only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
