/*
 * Wraps the audio_video_list_item layout, a row with an icon, four text views named fileName,
 * fileSize, fileCreated and fileDuration, a plain divider View, and a multiselectCheck
 * RelativeLayout with its multiselectCheckImg image. Callers get the row's views as final fields
 * after one inflate or bind call, so filling a row needs no id lookups. Static inflate methods
 * build a new row, bind wraps a row view that already exists, and the overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() on to the deprecated ones.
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

public abstract class AudioVideoListItemBinding extends ViewDataBinding {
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
   * Views are passed in alphabetical field order; any subclass supplying them must follow the same
   * order or fields end up holding the wrong views.
   */
  protected AudioVideoListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @NonNull
  public static AudioVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // For rows placed in a list, passing the list as root with attachToRoot false gives the row
    // layout parameters from that parent without adding it, leaving the list to attach the row
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Selects audio_video_list_item by its layout id; the type argument makes the call return this
    // binding type directly.
    return ViewDataBinding.<AudioVideoListItemBinding>inflateInternal(inflater, R.layout.audio_video_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static AudioVideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioVideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root has no parent-derived layout parameters.
    return ViewDataBinding.<AudioVideoListItemBinding>inflateInternal(inflater, R.layout.audio_video_list_item, null, false, component);
  }

  public static AudioVideoListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioVideoListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is checked against the view so the cast yields a binding whose fields belong
    // to an audio_video_list_item row.
    return (AudioVideoListItemBinding)bind(component, view, R.layout.audio_video_list_item);
  }
}
