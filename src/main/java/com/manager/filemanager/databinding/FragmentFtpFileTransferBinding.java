/*
 * Wraps the fragment_ftp_file_transfer layout and exposes its ten views as final fields: an action
 * Button, an icon, a LinearLayout named line2, and seven TextViews named title, status, warning,
 * address, username, password and path. Holding these references lets the caller update texts and
 * the button after one inflate or bind call instead of repeated id lookups. The inflate methods
 * create the layout and binding together, bind wraps an existing tree, and the overloads without a
 * component argument call the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class FragmentFtpFileTransferBinding extends ViewDataBinding {
  @NonNull
  public final Button action;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView path;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView warning;

  /**
   * The ten views are taken in alphabetical field order; a subclass passing them in any other
   * order would leave fields pointing at the wrong views.
   */
  protected FragmentFtpFileTransferBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button action, TextView address, ImageView icon, LinearLayout line2,
      TextView password, TextView path, TextView status, TextView title, TextView username,
      TextView warning) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.address = address;
    this.icon = icon;
    this.line2 = line2;
    this.password = password;
    this.path = path;
    this.status = status;
    this.title = title;
    this.username = username;
    this.warning = warning;
  }

  @NonNull
  public static FragmentFtpFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree to root; false only borrows root's layout
    // parameters for the returned view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtpFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects fragment_ftp_file_transfer, and the type argument sets the return type
    // without a cast.
    return ViewDataBinding.<FragmentFtpFileTransferBinding>inflateInternal(inflater, R.layout.fragment_ftp_file_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFtpFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtpFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the returned root view is unattached and lacks parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentFtpFileTransferBinding>inflateInternal(inflater, R.layout.fragment_ftp_file_transfer, null, false, component);
  }

  public static FragmentFtpFileTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFtpFileTransferBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the fragment_ftp_file_transfer id so the view's binding is matched to this layout
    // before the cast.
    return (FragmentFtpFileTransferBinding)bind(component, view, R.layout.fragment_ftp_file_transfer);
  }
}
