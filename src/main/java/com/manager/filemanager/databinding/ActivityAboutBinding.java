/*
 * Holds typed references to the about screen's views, the toolbar and the version text view, and
 * offers static factories that either inflate the layout or bind to a view tree that is already
 * inflated. Every factory ends in a ViewDataBinding call keyed on R.layout.activity_about. The
 * overloads that take no component argument pass DataBindingUtil.getDefaultComponent() in its
 * place.
 */
package com.manager.filemanager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.R;

public abstract class ActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView versionName;

    /**
     * Subclasses pass in the two views they have already looked up, and the local field count goes
     * to the base class unchanged.
     */
    protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Toolbar toolbar, TextView versionName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.versionName = versionName;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // When attachToRoot is true, the inflated tree is added to root. When root is null, the
        // tree cannot be attached, so the returned root view has no parent.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned binding's root view is never attached to
        // any parent.
        return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
    }

    public static ActivityAboutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAboutBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the library returning the binding class registered for
        // R.layout.activity_about.
        return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
    }
}
