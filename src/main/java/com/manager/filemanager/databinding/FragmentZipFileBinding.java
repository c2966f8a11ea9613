/*
 * Wraps the fragment_zip_file layout, exposing its single RecyclerView as the zipList field. The
 * inflate overloads build the view tree and binding together, bind wraps a tree already inflated
 * from this layout, and overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() before delegating.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

public abstract class FragmentZipFileBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView zipList;

  /**
   * A subclass passes the RecyclerView it found in the layout; the field is final, so it stays
   * tied to that view.
   */
  protected FragmentZipFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView zipList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zipList = zipList;
  }

  @NonNull
  public static FragmentZipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the returned view is not added to root, which only provides layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentZipFileBinding>inflateInternal(inflater, R.layout.fragment_zip_file, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentZipFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentZipFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller gets a detached root view.
    return ViewDataBinding.<FragmentZipFileBinding>inflateInternal(inflater, R.layout.fragment_zip_file, null, false, component);
  }

  public static FragmentZipFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZipFileBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_zip_file id is passed so the view is matched to this layout before the result
    // is cast to this type.
    return (FragmentZipFileBinding)bind(component, view, R.layout.fragment_zip_file);
  }
}
