/*
 * Gives typed access to the seven views of the list_item_album layout: two images and five text
 * views. The protected constructor sets each field once. The static factories either inflate
 * R.layout.list_item_album or bind an existing view. The overloads without a component supply
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. ListItemMediumAlbumBinding declares the
 * same fields, but each class stays tied to its own layout id.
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
 * Abstract, so instances come only from the static factories or DataBindingUtil.
 */
public abstract class ListItemAlbumBinding extends ViewDataBinding {
  @NonNull
  public final ImageView albumImage;

  /**
   * The name albumLastModifiy must match its use elsewhere, so renaming it means updating every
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
   * Constructor parameters arrive in a fixed order, so a subclass must pass the views in exactly
   * this sequence.
   */
  protected ListItemAlbumBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, so it behaves like the four-argument overload called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_album, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.list_item_album under root, attaches it only when attachToRoot is true,
    // and returns the matching binding.
    return ViewDataBinding.<ListItemAlbumBinding>inflateInternal(inflater, R.layout.list_item_album, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_album, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false creates a detached view tree whose root has no parent layout
    // parameters.
    return ViewDataBinding.<ListItemAlbumBinding>inflateInternal(inflater, R.layout.list_item_album, null, false, component);
  }

  public static ListItemAlbumBinding bind(@NonNull View view) {
    // Delegates with the default component, so a view from another layout fails in the cast one
    // call down.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ListItemAlbumBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library creating the binding that matches R.layout.list_item_album.
    return (ListItemAlbumBinding)bind(component, view, R.layout.list_item_album);
  }
}
