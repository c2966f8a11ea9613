/*
 * Adds nothing to RecyclerView; its only constructor is the one used when inflating from XML.
 */
package com.manager.filemanager.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The long lists' RecyclerView.
 */
public class FastScrollRecyclerView extends RecyclerView {
    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
