package com.drarotor.ui.topnews;

/**
 * Callback for a refresh request; onFeedStateChanged takes no arguments.
 */
public interface RefreshListener {

    void onFeedStateChanged();
}
