/*
 * A ViewPager whose touch handling can be switched off by a flag, and which swallows
 * IllegalArgumentException from its own touch code.
 */
package com.manager.filemanager.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, and which ignores the pointer-index errors that
 * pinch-zoom pages can trigger in ViewPager.
 */
public class CustomViewPager extends ViewPager {
    /**
     * While false, both touch methods return false without reaching ViewPager, so swipes neither
     * move pages nor are taken from child views.
     */
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With paging off, the short-circuit skips the superclass entirely. An
        // IllegalArgumentException from ViewPager is swallowed and the event reported as
        // unhandled.
        try {
            return pagingEnabled && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
