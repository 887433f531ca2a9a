/*
 * Callback pair: a parsed ConfigUpdate on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.configupdate.ConfigUpdate;

public interface ConfigUpdateCallback {
    void onConfigUpdate(ConfigUpdate configUpdate);
    void onError(ApiError apiError);
}
