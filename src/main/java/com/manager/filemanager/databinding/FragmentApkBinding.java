/*
 * Exposes the views of the fragment_apk layout as final fields: a bannerAdLayout typed only as
 * View, the FastScrollRecyclerView recyclerViewImagesList, noMediaLayout, loutBottom, and
 * hiddenLayout with three LinearLayouts named hiddenUninstall, hiddenInfo and hiddenShare.
 * FragmentApkBindingImpl finds these views and hands them to the constructor, while the static
 * inflate and bind methods are how callers obtain an instance. Overloads without a component
 * argument fill in the default component and delegate to the deprecated ones.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;
import com.manager.filemanager.customViews.FastScrollRecyclerView;

public abstract class FragmentApkBinding extends ViewDataBinding {
  @NonNull
  public final View bannerAdLayout;

  @NonNull
  public final LinearLayout hiddenInfo;

  @NonNull
  public final LinearLayout hiddenLayout;

  @NonNull
  public final LinearLayout hiddenShare;

  @NonNull
  public final LinearLayout hiddenUninstall;

  @NonNull
  public final LinearLayout loutBottom;

  @NonNull
  public final LinearLayout noMediaLayout;

  @NonNull
  public final FastScrollRecyclerView recyclerViewImagesList;

  /**
   * Parameters are in alphabetical field order, which FragmentApkBindingImpl repeats when passing
   * its mapped views; the two must change together.
   */
  protected FragmentApkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bannerAdLayout, LinearLayout hiddenInfo, LinearLayout hiddenLayout,
      LinearLayout hiddenShare, LinearLayout hiddenUninstall, LinearLayout loutBottom,
      LinearLayout noMediaLayout, FastScrollRecyclerView recyclerViewImagesList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerAdLayout = bannerAdLayout;
    this.hiddenInfo = hiddenInfo;
    this.hiddenLayout = hiddenLayout;
    this.hiddenShare = hiddenShare;
    this.hiddenUninstall = hiddenUninstall;
    this.loutBottom = loutBottom;
    this.noMediaLayout = noMediaLayout;
    this.recyclerViewImagesList = recyclerViewImagesList;
  }

  @NonNull
  public static FragmentApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view; with true it is added to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentApkBinding>inflateInternal(inflater, R.layout.fragment_apk, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentApkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentApkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the fragment's root view is returned detached.
    return ViewDataBinding.<FragmentApkBinding>inflateInternal(inflater, R.layout.fragment_apk, null, false, component);
  }

  public static FragmentApkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentApkBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the fragment_apk layout id so the view is matched to this layout before the cast.
    return (FragmentApkBinding)bind(component, view, R.layout.fragment_apk);
  }
}
