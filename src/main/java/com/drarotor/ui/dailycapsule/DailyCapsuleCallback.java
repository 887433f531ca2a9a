/*
 * Receives the daily capsule result: the response on success, or the ApiError on failure.
 */
package com.drarotor.ui.dailycapsule;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.dailycapsule.DailyCapsuleResponse;

public interface DailyCapsuleCallback {
    void onResponse(DailyCapsuleResponse response);
    void onError(ApiError apiError);
}
