/*
 * Gives typed access to the five views of R.layout.activity_search as final fields, set once by
 * the constructor from the views a concrete subclass supplies. The static inflate and bind methods
 * are the entry points: the overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with the layout id and return the binding as this type.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.manager.filemanager.R;

/**
 * Binding for R.layout.activity_search: the toolbar with its search field, the result list, the
 * empty-result view and the container that hosts a folder opened from a result.
 */
public abstract class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final LinearLayout noMediaLayout;

    @NonNull
    public final RecyclerView searchList;

    @NonNull
    public final EditText searchText;

    @NonNull
    public final Toolbar toolbar;

    protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout container, LinearLayout noMediaLayout, RecyclerView searchList,
            EditText searchText, Toolbar toolbar) {
        // The fields are assigned after super in parameter order, so the caller must supply the
        // views in that same order.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.noMediaLayout = noMediaLayout;
        this.searchList = searchList;
        this.searchText = searchText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot behaves as in LayoutInflater: when true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is detached and the caller must
        // add it to a view tree.
        return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
    }

    public static ActivitySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySearchBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The view should be the root of an inflated activity_search layout, which is what makes
        // the cast to ActivitySearchBinding hold.
        return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
    }
}
