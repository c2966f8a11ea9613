/*
 * Declares the view fields for the activity_clean_cahe_file layout and the static ways to get
 * them. Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and
 * the bind overloads wrap a view tree that is already inflated. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass supplies the views
 * through the protected constructor, and the fields then hold them for the life of the binding.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

public abstract class ActivityCleanCaheFileBinding extends ViewDataBinding {
  public final ImageView delete;

  public final TextView deleteCount;

  public final FrameLayout deleteLayout;

  public final RecyclerView fileListView;

  public final ImageView selectAll;

  public final LinearLayout selectAllLayout;

  public final TextView selectTextView;

  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Stores each view as given. The subclass decides which mapped slot goes to which parameter, and
   * _localFieldCount is passed on to ViewDataBinding unchanged.
   */
  protected ActivityCleanCaheFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView delete, TextView deleteCount, FrameLayout deleteLayout,
      RecyclerView fileListView, ImageView selectAll, LinearLayout selectAllLayout,
      TextView selectTextView, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.deleteCount = deleteCount;
    this.deleteLayout = deleteLayout;
    this.fileListView = fileListView;
    this.selectAll = selectAll;
    this.selectAllLayout = selectAllLayout;
    this.selectTextView = selectTextView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityCleanCaheFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload below, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCleanCaheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCleanCaheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The result of inflateInternal is cast to this type, which succeeds only when the binding
    // built for this layout id is an instance of this class.
    return (ActivityCleanCaheFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_clean_cahe_file, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCleanCaheFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCleanCaheFileBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_clean_cahe_file, null, false, component);
  }

  public static ActivityCleanCaheFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCleanCaheFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view tree instead of inflating a new one; view is expected to be the root
    // of activity_clean_cahe_file.
    return (ActivityCleanCaheFileBinding)bind(component, view, R.layout.activity_clean_cahe_file);
  }
}
