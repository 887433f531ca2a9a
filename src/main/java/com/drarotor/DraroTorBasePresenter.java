package com.drarotor;

/**
 * Presenter of a legacy screen: the screen calls onDestroy when it goes, so late answers reach no view.
 */
public interface DraroTorBasePresenter {

    void onDestroy();
}
