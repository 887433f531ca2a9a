/*
 * Contract for the splash presenter: update status and splash content requests.
 */
package com.drarotor.spalsh;

import com.drarotor.DraroTorBasePresenter;

public interface SplashPresenter extends DraroTorBasePresenter {

    void getUpdateStatus();

    void getSplashContent();
}
