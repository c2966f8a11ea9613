/*
 * Declares typed handles on the views of the list_item_table_row_small layout, three of them
 * CustomTextView instances, plus static factories that inflate the layout or bind an existing view
 * of it. Public overloads without a component supply DataBindingUtil's default component and then
 * defer to deprecated overloads. These call ViewDataBinding's inflateInternal or bind with
 * R.layout.list_item_table_row_small. The concrete work of finding the views and passing them in
 * falls to ListItemTableRowSmallBindingImpl, whose constructor fills these fields.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;
import com.manager.filemanager.customViews.CustomTextView;

public abstract class ListItemTableRowSmallBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView bottomView;

  @NonNull
  public final RelativeLayout containLayout;

  @NonNull
  public final CustomTextView creationDatetime;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView multiselectCheck;

  @NonNull
  public final ImageView multiselectIcon;

  @NonNull
  public final ImageView rowImage;

  @NonNull
  public final CustomTextView topView;

  /**
   * The parameter order must match the order in which the subclass casts its mapped views.
   * Swapping two views of the same type would compile but leave the fields pointing at the wrong
   * views.
   */
  protected ListItemTableRowSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView bottomView, RelativeLayout containLayout, CustomTextView creationDatetime,
      View divider, ImageView multiselectCheck, ImageView multiselectIcon, ImageView rowImage,
      CustomTextView topView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.containLayout = containLayout;
    this.creationDatetime = creationDatetime;
    this.divider = divider;
    this.multiselectCheck = multiselectCheck;
    this.multiselectIcon = multiselectIcon;
    this.rowImage = rowImage;
    this.topView = topView;
  }

  /**
   * Fills in the default component and leaves the decision on attaching to root to attachToRoot.
   */
  @NonNull
  public static ListItemTableRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_table_row_small, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemTableRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands inflation to ViewDataBinding, keyed on this row layout's resource id, with the
    // component passed as an untyped Object.
    return ViewDataBinding.<ListItemTableRowSmallBinding>inflateInternal(inflater, R.layout.list_item_table_row_small, root, attachToRoot, component);
  }

  /**
   * Inflates a detached row with no parent, matching the overload below with null and false.
   */
  @NonNull
  public static ListItemTableRowSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_table_row_small, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemTableRowSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemTableRowSmallBinding>inflateInternal(inflater, R.layout.list_item_table_row_small, null, false, component);
  }

  /**
   * Attaches a binding to a row view that has already been inflated, using the default component.
   */
  public static ListItemTableRowSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemTableRowSmallBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemTableRowSmallBinding)bind(component, view, R.layout.list_item_table_row_small);
  }
}
