package com.manager.filemanager.activity;

/**
 * Implement to get notified for onClick item of list
 */
public interface OnItemClickListner {
    void onItemClick(int position);
}
