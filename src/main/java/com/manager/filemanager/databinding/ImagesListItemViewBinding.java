/*
 * Holds typed references to the views of the images_list_item_view layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component argument fill in DataBindingUtil's default component and forward
 * to the deprecated overloads. Those overloads call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.images_list_item_view. A subclass passes the found views to
 * the protected constructor, so each final field is assigned exactly once.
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
 * Abstract, so callers get instances only through the inflate and bind factories or
 * DataBindingUtil, never with new.
 */
public abstract class ImagesListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView fileCreated;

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
   * Typed as a plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View selectedView;

  /**
   * The implementation in this package passes 0 for _localFieldCount, so no observable fields are
   * tracked for this layout.
   */
  protected ImagesListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fileCreated, TextView fileName, TextView fileSize, ImageView icon,
      RelativeLayout multiselectCheck, ImageView multiselectCheckImg, View selectedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileCreated = fileCreated;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.icon = icon;
    this.multiselectCheck = multiselectCheck;
    this.multiselectCheckImg = multiselectCheckImg;
    this.selectedView = selectedView;
  }

  /**
   * Uses the default binding component, so code that does not install a custom
   * DataBindingComponent can call this overload directly.
   */
  @NonNull
  public static ImagesListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.images_list_item_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ImagesListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, adds it as a child only when attachToRoot is
    // true, and returns the binding built for the new view tree.
    return ViewDataBinding.<ImagesListItemViewBinding>inflateInternal(inflater, R.layout.images_list_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ImagesListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.images_list_item_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ImagesListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent, and LayoutInflater
    // ignores the layout parameters declared on the layout's root element.
    return ViewDataBinding.<ImagesListItemViewBinding>inflateInternal(inflater, R.layout.images_list_item_view, null, false, component);
  }

  public static ImagesListItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ImagesListItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to create for view, and the cast depends on
    // that binding being this type.
    return (ImagesListItemViewBinding)bind(component, view, R.layout.images_list_item_view);
  }
}
