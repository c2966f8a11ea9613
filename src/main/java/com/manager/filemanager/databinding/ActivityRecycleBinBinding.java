/*
 * Exposes the eleven views of the activity_recycle_bin layout as final typed fields: a Toolbar,
 * the select-all row made of selectAllLayout, selectAll and selectTextView, the recycleBinList
 * RecyclerView, noMediaLayout, a bottomlayout RelativeLayout, and four LinearLayouts named
 * deleteLayout, restoreLayout, detailsLayout and moreOptionLayout. The abstract class fixes field
 * names and types, while ActivityRecycleBinBindingImpl locates the actual views and passes them to
 * the constructor. Static inflate and bind methods are the entry points; those without a component
 * argument supply the default component and call through to the deprecated overloads.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

public abstract class ActivityRecycleBinBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomlayout;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayout moreOptionLayout;

  @NonNull
  public final LinearLayout noMediaLayout;

  @NonNull
  public final RecyclerView recycleBinList;

  @NonNull
  public final LinearLayout restoreLayout;

  @NonNull
  public final ImageView selectAll;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final TextView selectTextView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow alphabetical field order rather than layout order;
   * ActivityRecycleBinBindingImpl passes its mapped views in this same order, so adding, renaming
   * or reordering a field means changing both classes together.
   */
  protected ActivityRecycleBinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomlayout, LinearLayout deleteLayout, LinearLayout detailsLayout,
      LinearLayout moreOptionLayout, LinearLayout noMediaLayout, RecyclerView recycleBinList,
      LinearLayout restoreLayout, ImageView selectAll, LinearLayout selectAllLayout,
      TextView selectTextView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomlayout = bottomlayout;
    this.deleteLayout = deleteLayout;
    this.detailsLayout = detailsLayout;
    this.moreOptionLayout = moreOptionLayout;
    this.noMediaLayout = noMediaLayout;
    this.recycleBinList = recycleBinList;
    this.restoreLayout = restoreLayout;
    this.selectAll = selectAll;
    this.selectAllLayout = selectAllLayout;
    this.selectTextView = selectTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the inflated tree to root right away; false uses root only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects activity_recycle_bin, and the generic type argument fixes the return
    // type so no cast is needed here.
    return ViewDataBinding.<ActivityRecycleBinBinding>inflateInternal(inflater, R.layout.activity_recycle_bin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecycleBinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller receives a free-standing root view.
    return ViewDataBinding.<ActivityRecycleBinBinding>inflateInternal(inflater, R.layout.activity_recycle_bin, null, false, component);
  }

  public static ActivityRecycleBinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecycleBinBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type; the view should come from
    // activity_recycle_bin for the fields to match.
    return (ActivityRecycleBinBinding)bind(component, view, R.layout.activity_recycle_bin);
  }
}
