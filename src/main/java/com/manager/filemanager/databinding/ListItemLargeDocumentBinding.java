/*
 * Provides typed access to the eight views of list_item_large_document: a divider, text views for
 * creation time, duration, name and size, an icon, and a multiselect container with its image. The
 * protected constructor fixes each field once. The factory overloads without a component insert
 * DataBindingUtil's default component and forward to deprecated overloads. Those inflate
 * R.layout.list_item_large_document or bind an existing view. The fields and their order match
 * ListItemDocumentBinding, but neither class extends the other, so code that handles both must
 * treat them as separate types.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

/**
 * Abstract, so instances exist only through the static factories or DataBindingUtil.
 */
public abstract class ListItemLargeDocumentBinding extends ViewDataBinding {
  /**
   * A plain View, so only View methods such as visibility changes can be used on it without a
   * cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView fileCreated;

  @NonNull
  public final TextView fileDuration;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout multiselectCheck;

  @NonNull
  public final ImageView multiselectCheckImg;

  /**
   * A subclass must pass the views in this declared order. Swapping two TextView arguments would
   * still compile but would bind the wrong views.
   */
  protected ListItemLargeDocumentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, TextView fileCreated, TextView fileDuration,
      TextView fileName, TextView fileSize, ImageView icon, RelativeLayout multiselectCheck,
      ImageView multiselectCheckImg) {
    // The base constructor takes root, the component and the count of observable fields before any
    // view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.fileCreated = fileCreated;
    this.fileDuration = fileDuration;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.multiselectCheck = multiselectCheck;
    this.multiselectCheckImg = multiselectCheckImg;
  }

  @NonNull
  public static ListItemLargeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same behaviour as the four-argument overload, with DataBindingUtil's default component
    // filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_large_document, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemLargeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_large_document into root, adds it only when attachToRoot is
    // true, and returns this layout's binding.
    return ViewDataBinding.<ListItemLargeDocumentBinding>inflateInternal(inflater, R.layout.list_item_large_document, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemLargeDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_large_document, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemLargeDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No root is given, so the new tree is detached and its root view has no parent layout
    // parameters.
    return ViewDataBinding.<ListItemLargeDocumentBinding>inflateInternal(inflater, R.layout.list_item_large_document, null, false, component);
  }

  public static ListItemLargeDocumentBinding bind(@NonNull View view) {
    // Uses the default component, so view must have been inflated from list_item_large_document.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemLargeDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the layout id making the library create this binding type.
    return (ListItemLargeDocumentBinding)bind(component, view, R.layout.list_item_large_document);
  }
}
