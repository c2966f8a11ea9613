/*
 * Exposes the views of the list_item_small_album layout as typed final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument passes DataBindingUtil's default component to its
 * deprecated counterpart. That counterpart does the work through ViewDataBinding's inflateInternal
 * or bind, keyed on R.layout.list_item_small_album. The class is abstract, so the object returned
 * is the concrete subclass that the data binding library creates for this layout.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class ListItemSmallAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final TextView albumLastModifiy;

  @NonNull
  public final TextView albumName;

  @NonNull
  public final TextView albumSize;

  @NonNull
  public final TextView albumType;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Receives views that have already been located in the inflated layout and keeps them for
   * callers. The component, root and local field count go to ViewDataBinding unchanged.
   */
  protected ListItemSmallAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView albumImage, TextView albumLastModifiy, TextView albumName, TextView albumSize,
      TextView albumType, TextView imageCount, ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImage = albumImage;
    this.albumLastModifiy = albumLastModifiy;
    this.albumName = albumName;
    this.albumSize = albumSize;
    this.albumType = albumType;
    this.imageCount = imageCount;
    this.videoIcon = videoIcon;
  }

  /**
   * Uses DataBindingUtil's default component. When attachToRoot is true, the inflated layout is
   * added to root as a child; otherwise root only lends its layout parameters.
   */
  @NonNull
  public static ListItemSmallAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_small_album, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemSmallAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSmallAlbumBinding>inflateInternal(inflater, R.layout.list_item_small_album, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, the same as passing null and false, so the returned root view is
   * attached nowhere.
   */
  @NonNull
  public static ListItemSmallAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater,
   *   com.manager.filemanager.R.layout.list_item_small_album, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemSmallAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSmallAlbumBinding>inflateInternal(inflater, R.layout.list_item_small_album, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from list_item_small_album. The default
   * component is filled in the same way as in the inflate overloads.
   */
  public static ListItemSmallAlbumBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemSmallAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemSmallAlbumBinding)bind(component, view, R.layout.list_item_small_album);
  }
}
