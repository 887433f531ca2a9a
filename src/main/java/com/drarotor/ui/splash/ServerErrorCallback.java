/*
 * Callback pair: a server ErrorList on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.servererror.ErrorList;

public interface ServerErrorCallback {
    void onErrorList(ErrorList errorList);
    void onError(ApiError apiError);
}
