/*
 * Single callback that passes an int position together with an action string.
 */
package com.manager.filemanager.Interfaces;

public interface FragmentChange {
    void OnFragmentChange(int pos, String action);
}
