/*
 * Exposes the list_item_ad layout's clickable LinearLayout and its FrameLayout container as typed
 * fields, which the protected constructor sets once. The inflate overloads without a component use
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads inflate
 * R.layout.list_item_ad through ViewDataBinding.inflateInternal. The bind pair follows the same
 * path for a view that is already inflated, and casts the result to this type.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

/**
 * Abstract, so the only way to get an instance is through the inflate and bind factories.
 */
public abstract class ListItemAdBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout eventClick;

  @NonNull
  public final FrameLayout layoutAds;

  protected ListItemAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout eventClick, FrameLayout layoutAds) {
    // The base class keeps root and the component, and the subclass's count sets how many
    // observable fields it can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.eventClick = eventClick;
    this.layoutAds = layoutAds;
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Most useful in adapters: pass the parent as root with attachToRoot false, so the parent
    // supplies layout parameters without the view being added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_ad, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null. When attachToRoot is false, root only supplies layout parameters for the
    // inflated view.
    return ViewDataBinding.<ListItemAdBinding>inflateInternal(inflater, R.layout.list_item_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_ad, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root view has no layout parameters from a parent.
    return ViewDataBinding.<ListItemAdBinding>inflateInternal(inflater, R.layout.list_item_ad, null, false, component);
  }

  public static ListItemAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view was inflated from list_item_ad.
    return (ListItemAdBinding)bind(component, view, R.layout.list_item_ad);
  }
}
