/*
 * Exposes the two views of the activity_network_ftp layout, frameLayoutLAN and toolbar, along with
 * the static ways to get a binding for that layout. The inflate overloads end in
 * ViewDataBinding.inflateInternal with R.layout.activity_network_ftp, using
 * DataBindingUtil.getDefaultComponent() when no component is given. The bind overloads wrap views
 * that already exist.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class ActivityNetworkFtpBinding extends ViewDataBinding {
  public final FrameLayout frameLayoutLAN;

  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Both views come from a subclass that has already mapped them; they are stored once and never
   * reassigned.
   */
  protected ActivityNetworkFtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutLAN, androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutLAN = frameLayoutLAN;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityNetworkFtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNetworkFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNetworkFtpBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_network_ftp, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNetworkFtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is not added to any ViewGroup.
    return (ActivityNetworkFtpBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_network_ftp, null, false, component);
  }

  public static ActivityNetworkFtpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetworkFtpBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing tree whose root is expected to come from activity_network_ftp.
    return (ActivityNetworkFtpBinding)bind(component, view, R.layout.activity_network_ftp);
  }
}
