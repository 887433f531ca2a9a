package com.drarotor.ui.home;

/**
 * Implemented by the home activity: a drawer item that the home tabs do not cover, given by its
 * id, type and title.
 */
public interface DrawerItemListener {
    void onDrawerItemClicked(String id, String type, String itemTitle);
}
