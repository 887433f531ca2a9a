/*
 * Receives either the model price response or the ApiError of a failed request.
 */
package com.drarotor.ui.adsconfiuration;

import com.drarotor.vo.AdsConfig.ModelPriceResponse;
import com.drarotor.vo.ApiError;

public interface ModelPriceCallback {
    void onSuccess(ModelPriceResponse response);
    void onFailure(ApiError error);
}
