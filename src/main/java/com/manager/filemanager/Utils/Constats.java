package com.manager.filemanager.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class Constats {

    /** The colour a theme attribute (e.g. android.R.attr.textColorPrimary) gives in this context. */
    public static int resolveThemeColor(Context context, int attr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, Color.BLACK);
        } finally {
            a.recycle();
        }
    }
}
