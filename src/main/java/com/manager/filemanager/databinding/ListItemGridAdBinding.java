/*
 * Wraps the list_item_grid_ad layout and exposes its single FrameLayout container as a typed
 * field, which the protected constructor sets once. The static factories either inflate
 * R.layout.list_item_grid_ad through ViewDataBinding.inflateInternal or bind an existing view
 * through ViewDataBinding.bind. The overloads without a component argument fill in
 * DataBindingUtil's default component first.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

/**
 * Abstract, so callers obtain an instance through inflate, bind or DataBindingUtil.
 */
public abstract class ListItemGridAdBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutAds;

  protected ListItemGridAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutAds) {
    // Passes root and the field count to ViewDataBinding, which keeps them for its own binding
    // bookkeeping.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAds = layoutAds;
  }

  @NonNull
  public static ListItemGridAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_grid_ad, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemGridAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. The view becomes root's child only when attachToRoot is true.
    return ViewDataBinding.<ListItemGridAdBinding>inflateInternal(inflater, R.layout.list_item_grid_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemGridAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_grid_ad, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemGridAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the inflated root view gets no layout parameters from a container.
    return ViewDataBinding.<ListItemGridAdBinding>inflateInternal(inflater, R.layout.list_item_grid_ad, null, false, component);
  }

  public static ListItemGridAdBinding bind(@NonNull View view) {
    // Forwards with the default component to the deprecated overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemGridAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view belongs to list_item_grid_ad, because the layout id selects which
    // binding is created.
    return (ListItemGridAdBinding)bind(component, view, R.layout.list_item_grid_ad);
  }
}
