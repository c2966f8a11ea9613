// Stand-in for appthemeengine's TintHelper: tints an ImageView with a colour filter.
package com.afollestad.appthemeengine.util;

import android.graphics.PorterDuff;
import android.widget.ImageView;

public final class TintHelper {
    private TintHelper() {
    }

    public static void setTint(ImageView image, int color) {
        image.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
