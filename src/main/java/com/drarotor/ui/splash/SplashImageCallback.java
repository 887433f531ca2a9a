/*
 * Callback pair: a SplashImageResponse on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.SplashScreen.SplashImageResponse;

public interface SplashImageCallback {

    void onSplashImage(SplashImageResponse splashImageResponse);
    void onError(ApiError apiError);

}
