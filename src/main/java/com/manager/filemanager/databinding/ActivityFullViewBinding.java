/*
 * Holds the views of the activity_full_view layout as public final fields and offers the static
 * inflate and bind entry points that produce them. All the inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.activity_full_view. The two without a component
 * fill it in with DataBindingUtil.getDefaultComponent(), and the one-argument form inflates with
 * no parent and without attaching. A subclass passes the mapped views into the protected
 * constructor, which stores each one once.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.manager.filemanager.R;

public abstract class ActivityFullViewBinding extends ViewDataBinding {
  public final LinearLayout bottomLayout;

  public final LinearLayout deleteLayout;

  public final ViewPager fullImageviewViewpager;

  public final androidx.appcompat.widget.Toolbar fullViewToolbar;

  public final RelativeLayout mainLayout;

  public final LinearLayout shareLayout;

  public final ImageView topShadow;

  /**
   * Stores the views in the order given; the subclass call alone decides which mapped view ends up
   * in which field.
   */
  protected ActivityFullViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, LinearLayout deleteLayout, ViewPager fullImageviewViewpager,
      androidx.appcompat.widget.Toolbar fullViewToolbar, RelativeLayout mainLayout,
      LinearLayout shareLayout, ImageView topShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.deleteLayout = deleteLayout;
    this.fullImageviewViewpager = fullImageviewViewpager;
    this.fullViewToolbar = fullViewToolbar;
    this.mainLayout = mainLayout;
    this.shareLayout = shareLayout;
    this.topShadow = topShadow;
  }

  @NonNull
  public static ActivityFullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the result of inflateInternal to this class; if the layout id were bound to a
    // different class, this cast would throw.
    return (ActivityFullViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_full_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityFullViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityFullViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_full_view, null, false, component);
  }

  public static ActivityFullViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding over views that are already inflated rather than creating new ones.
    return (ActivityFullViewBinding)bind(component, view, R.layout.activity_full_view);
  }
}
