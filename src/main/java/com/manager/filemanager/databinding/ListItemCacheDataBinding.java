/*
 * Binds the list_item_cache_data layout's two images and one text view to typed fields, which the
 * protected constructor sets once. Callers get an instance through the static factories. The
 * overloads without a component add DataBindingUtil's default component and forward to the
 * deprecated ones. Those inflate R.layout.list_item_cache_data with
 * ViewDataBinding.inflateInternal, or wrap an existing view with ViewDataBinding.bind and cast the
 * result.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

/**
 * Abstract, so instances come only from inflate, bind or DataBindingUtil.
 */
public abstract class ListItemCacheDataBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fileBackground;

  @NonNull
  public final TextView fileCount;

  @NonNull
  public final ImageView icon;

  protected ListItemCacheDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fileBackground, TextView fileCount, ImageView icon) {
    // The base class stores root and the component, and _localFieldCount sizes its table of
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fileBackground = fileBackground;
    this.fileCount = fileCount;
    this.icon = icon;
  }

  @NonNull
  public static ListItemCacheDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A shortcut for the four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_cache_data, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemCacheDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the view is added to root. With false, root only supplies layout
    // parameters. A null root disables both.
    return ViewDataBinding.<ListItemCacheDataBinding>inflateInternal(inflater, R.layout.list_item_cache_data, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemCacheDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_cache_data, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemCacheDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Builds a detached view tree: there is no parent, so no parent layout parameters apply to the
    // root view.
    return ViewDataBinding.<ListItemCacheDataBinding>inflateInternal(inflater, R.layout.list_item_cache_data, null, false, component);
  }

  public static ListItemCacheDataBinding bind(@NonNull View view) {
    // Forwards with the default component to the deprecated bind overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemCacheDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to have come from list_item_cache_data.
    return (ListItemCacheDataBinding)bind(component, view, R.layout.list_item_cache_data);
  }
}
