package com.drarotor.ui.topnews;

/**
 * Callback for a refresh request; onRefresh2 takes no arguments.
 */
public interface RefreshListener {

    void onRefresh2();
}
