package com.drarotor.ui.savedcontent;

/**
 * Each callback carries the list index of the item inserted or removed.
 */
public interface SavedContentListener {
    void onItemInserted(int position);
    void onItemRemoved(int position);
}
