/*
 * Concrete binding for images_list_item_view. The public constructor walks the inflated tree once
 * with mapBindings and fills an array of views. The private constructor hands those array entries
 * to the base-class fields. A static table ties each view id to its slot in the array, and slot 0
 * holds the SquareRelativeLayout root. Dirty flags control rebinding, but the class binds no
 * variables or expressions, so executeBindings only clears the flags.
 */
package com.manager.filemanager.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public class ImagesListItemViewBindingImpl extends ImagesListItemViewBinding {

  /**
   * Null, because the layout has no included layouts to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each slot number must match the index the private constructor reads. For example,
    // R.id.file_name maps to slot 6, which is cast to TextView and passed as fileName.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.file_size, 2);
    sViewsWithIds.put(R.id.multiselect_check, 3);
    sViewsWithIds.put(R.id.selectedView, 4);
    sViewsWithIds.put(R.id.multiselect_check_img, 5);
    sViewsWithIds.put(R.id.file_name, 6);
    sViewsWithIds.put(R.id.file_created, 7);
  }
  @NonNull
  private final com.manager.filemanager.customViews.SquareRelativeLayout mboundView0;

  public ImagesListItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the array length: the root in slot 0 plus the seven ids in slots 1 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ImagesListItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.view.View) bindings[4]
        );
    // Slot 0 is always the root view, so the cast requires the layout's root element to be a
    // SquareRelativeLayout.
    this.mboundView0 = (com.manager.filemanager.customViews.SquareRelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on root, so the library can later find the binding from the
    // view.
    setRootTag(root);
    // Marks the binding dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough because nothing in this layout is bound to a variable.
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
      // Returns true for any id and does not store the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no field changes are ever registered to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole pass, and it makes hasPendingBindings return false
      // afterwards.
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with every bit set, so hasPendingBindings reports true until executeBindings first
   * runs.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
