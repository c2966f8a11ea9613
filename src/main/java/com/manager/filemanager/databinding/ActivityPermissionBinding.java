/*
 * Wraps the activity_permission layout so callers can reach its two text actions, actionAllow and
 * actionNotNow, and the LinearLayout named buttonLayout through final fields instead of id
 * lookups. A binding is created either by inflating the layout, which builds views and binding at
 * once, or by bind on a view tree already inflated from that layout. The overloads that take no
 * component argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * ones that accept it.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class ActivityPermissionBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionAllow;

  @NonNull
  public final TextView actionNotNow;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * The three view arguments arrive in alphabetical field order, and a subclass must pass them in
   * exactly this order or the fields point at the wrong views.
   */
  protected ActivityPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionAllow, TextView actionNotNow, LinearLayout buttonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionAllow = actionAllow;
    this.actionNotNow = actionNotNow;
    this.buttonLayout = buttonLayout;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the views layout parameters from that parent
    // without adding them to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, R.layout.activity_permission, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and without parent-derived layout
    // parameters.
    return ViewDataBinding.<ActivityPermissionBinding>inflateInternal(inflater, R.layout.activity_permission, null, false, component);
  }

  public static ActivityPermissionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionBinding bind(@NonNull View view, @Nullable Object component) {
    // The activity_permission id is passed so the view is matched to this layout before the result
    // is cast to ActivityPermissionBinding.
    return (ActivityPermissionBinding)bind(component, view, R.layout.activity_permission);
  }
}
