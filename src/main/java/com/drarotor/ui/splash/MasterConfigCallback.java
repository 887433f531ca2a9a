/*
 * Callback pair: a MasterConfig on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.masterconfig.MasterConfig;

public interface MasterConfigCallback {
    void onMasterConfig(MasterConfig masterConfig);

    void onError(ApiError apiError);
}
