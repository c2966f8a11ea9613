/*
 * Adds a drawer icon to the library's expandable group, which keeps the title and the entries the
 * adapter shows when expanded.
 */
package com.manager.filemanager.Model;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/** A drawer group: title, icon and its entries. */
public class NavigationItem extends ExpandableGroup<NavigationSubItem> {
    private final int iconResId;

    public NavigationItem(String title, List<NavigationSubItem> items, int iconResId) {
        super(title, items);
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
