package com.drarotor.ui.savedcontent;

/**
 * Each callback carries the list index of the item to delete or to open.
 */
public interface SavedContentListener {
    void onItemDeleted(int position);
    void onItemSelected(int position);
}
