// Stand-in for appthemeengine's ATEActivityThemeCustomizer: the activity names the theme ATEActivity applies.
package com.afollestad.appthemeengine.customizers;

public interface ATEActivityThemeCustomizer {
    int getActivityTheme();
}
