/*
 * Callback for reporting that an item was selected or removed.
 */
package com.drarotor.ui.news;

public interface NewsItemCallback {
    public void onSelected(Object anyObject);
    public void onRemoved(Object anyObject);
}
