/*
 * Callback that receives the Android context-menu arguments: the menu, the view, and its menu
 * info.
 */
package com.manager.filemanager.Interfaces;

import android.view.ContextMenu;
import android.view.View;

public interface RecyclerViewContextmenuClick {
    void ContextmenuClick(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo);
}
