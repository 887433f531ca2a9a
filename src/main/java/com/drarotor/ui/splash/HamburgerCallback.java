/*
 * Callback pair: a Hamburger on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.hambuger.Hamburger;

public interface HamburgerCallback {
    void onHamburger(Hamburger hamburger);
    void onError(ApiError apiError);
}
