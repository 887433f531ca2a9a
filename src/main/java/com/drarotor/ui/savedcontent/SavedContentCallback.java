package com.drarotor.ui.savedcontent;

/**
 * Lets the host screen show an empty state for a content list.
 */
public interface SavedContentCallback {

    /**
     * Called when the list of the given content type is empty.
     */
    void showEmptyMessage(String type);
}
