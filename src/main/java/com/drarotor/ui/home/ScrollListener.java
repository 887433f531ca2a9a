/*
 * Callback for scroll direction changes and for network availability changes.
 */
package com.drarotor.ui.home;

public interface ScrollListener {
    void onScrollDirectionChanged(boolean isScrollingUp);

    void onNetworkChanged(boolean isNetworkAvailable);
}
