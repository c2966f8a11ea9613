/*
 * Binds the list_item_path layout's arrow image and its CustomTextView to typed fields, which the
 * protected constructor assigns once. The inflate overloads without a component fetch
 * DataBindingUtil's default component and forward to deprecated overloads, which inflate
 * R.layout.list_item_path through ViewDataBinding.inflateInternal. The bind pair attaches to an
 * existing view the same way and casts the result.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;
import com.manager.filemanager.customViews.CustomTextView;

/**
 * Abstract, so callers obtain instances only from the factories below or from DataBindingUtil.
 */
public abstract class ListItemPathBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  /**
   * Typed as CustomTextView, so callers can use its own methods without a cast.
   */
  @NonNull
  public final CustomTextView pathName;

  protected ListItemPathBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, CustomTextView pathName) {
    // ViewDataBinding keeps root and the component, and _localFieldCount sets how many observable
    // fields it can track.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.pathName = pathName;
  }

  @NonNull
  public static ListItemPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_path, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_path into root and adds it only when attachToRoot is true. A
    // null root gives a detached view.
    return ViewDataBinding.<ListItemPathBinding>inflateInternal(inflater, R.layout.list_item_path, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_path, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached tree with no parent, so the root view gets no layout parameters from a
    // container.
    return ViewDataBinding.<ListItemPathBinding>inflateInternal(inflater, R.layout.list_item_path, null, false, component);
  }

  public static ListItemPathBinding bind(@NonNull View view) {
    // Forwards with the default component to the deprecated bind overload.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemPathBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires view to have been inflated from list_item_path.
    return (ListItemPathBinding)bind(component, view, R.layout.list_item_path);
  }
}
