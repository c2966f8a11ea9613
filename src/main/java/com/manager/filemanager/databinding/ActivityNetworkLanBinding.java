/*
 * Wraps the activity_network_lan layout in a typed object whose fields hold its FrameLayout
 * container and Toolbar, so callers reach those views without looking them up by id. The inflate
 * overloads create the view tree and the binding together, while bind attaches a binding to a tree
 * that already exists. Each overload without a component argument calls the matching one that has
 * it, passing DataBindingUtil.getDefaultComponent().
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class ActivityNetworkLanBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutLAN;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Subclasses pass in views already found in the inflated tree; the fields are final, so a
   * binding stays tied to the views of one tree for its whole life.
   */
  protected ActivityNetworkLanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutLAN, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutLAN = frameLayoutLAN;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityNetworkLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new tree is added to root; with false, root only supplies layout
    // parameters and the caller must add the returned root view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNetworkLanBinding>inflateInternal(inflater, R.layout.activity_network_lan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNetworkLanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the returned tree has no parent and no
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityNetworkLanBinding>inflateInternal(inflater, R.layout.activity_network_lan, null, false, component);
  }

  public static ActivityNetworkLanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetworkLanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the shared bind logic which layout the view is expected to come from;
    // the result is cast to this type.
    return (ActivityNetworkLanBinding)bind(component, view, R.layout.activity_network_lan);
  }
}
