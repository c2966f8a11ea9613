package com.manager.filemanager.Fragments;

/**
 * Told what the user did in the extract-path picker.
 */
public interface ExtractPathListener {
    void onSelectExtractPathButtonPressed();

    void onCancelButtonPressed();
}
