/*
 * Gives typed access to the views of the list_item_small_document layout and creates instances by
 * inflating that layout or by binding a view already inflated from it. The constructor stores the
 * located views, including the multi-select container and its image, in final fields. Every public
 * factory without a component delegates to a deprecated overload with DataBindingUtil's default
 * component. Those overloads call ViewDataBinding's inflateInternal or bind with
 * R.layout.list_item_small_document, and the generated concrete subclass builds the object.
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

public abstract class ListItemSmallDocumentBinding extends ViewDataBinding {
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
   * Only copies the views it is handed into fields. Locating the views and choosing their order is
   * left to the subclass that calls this constructor.
   */
  protected ListItemSmallDocumentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView fileCreated, TextView fileDuration, TextView fileName,
      TextView fileSize, ImageView icon, RelativeLayout multiselectCheck,
      ImageView multiselectCheckImg) {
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

  /**
   * Sends root and attachToRoot straight through to inflateInternal. If attachToRoot is false, the
   * layout is inflated against root but not added to it.
   */
  @NonNull
  public static ListItemSmallDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_small_document, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemSmallDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component stays typed as Object and is passed unchanged, so null reaches the library as
    // is.
    return ViewDataBinding.<ListItemSmallDocumentBinding>inflateInternal(inflater, R.layout.list_item_small_document, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument overload called with null and false, so no parent is involved.
   */
  @NonNull
  public static ListItemSmallDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_small_document, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemSmallDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSmallDocumentBinding>inflateInternal(inflater, R.layout.list_item_small_document, null, false, component);
  }

  /**
   * Expects the root view of an inflated list_item_small_document layout, since the deprecated
   * overload casts the binding it gets back to this type.
   */
  public static ListItemSmallDocumentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemSmallDocumentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSmallDocumentBinding)bind(component, view, R.layout.list_item_small_document);
  }
}
