package com.drarotor.ui.home;

/**
 * What the hosted home fragment asks of the previous home (HomeActivity).
 */
public interface HomeFragmentListener {
    void onDrawerHomeClick(boolean isDrawerHomeClick);

    void hideHomeContainer(boolean isHideContainer);
}
