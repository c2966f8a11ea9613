/*
 * Exposes the seven views of list_item_medium_album as typed final fields: the album image, a
 * video icon, and text views for name, size, type, last-modified time and count. The protected
 * constructor sets each field once. The static factories inflate R.layout.list_item_medium_album
 * through ViewDataBinding.inflateInternal, or attach to an inflated view through
 * ViewDataBinding.bind. The overloads without a component use DataBindingUtil's default. The
 * fields match ListItemAlbumBinding exactly, but the two types share only ViewDataBinding, so
 * neither can be cast to the other.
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

/**
 * Abstract, so instances come only from the factories or DataBindingUtil.
 */
public abstract class ListItemMediumAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  /**
   * The name albumLastModifiy is referenced elsewhere, so renaming it requires updating every
   * caller.
   */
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
   * The constructor takes the views in a fixed order, so a subclass must follow the parameter
   * sequence exactly.
   */
  protected ListItemMediumAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @NonNull
  public static ListItemMediumAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_medium_album, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemMediumAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<ListItemMediumAlbumBinding>inflateInternal(inflater, R.layout.list_item_medium_album, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMediumAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_medium_album, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemMediumAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent and no parent
    // layout parameters.
    return ViewDataBinding.<ListItemMediumAlbumBinding>inflateInternal(inflater, R.layout.list_item_medium_album, null, false, component);
  }

  public static ListItemMediumAlbumBinding bind(@NonNull View view) {
    // Uses the default component, so view must belong to list_item_medium_album.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemMediumAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding to create, and the cast relies on that binding being this
    // type.
    return (ListItemMediumAlbumBinding)bind(component, view, R.layout.list_item_medium_album);
  }
}
