/*
 * Receives either the parsed list of ad configurations or the ApiError of a failed request.
 */
package com.drarotor.ui.adsconfiuration;

import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.ApiError;

import java.util.List;

public interface AdsConfigCallback {
    void onSuccess(List<AdsConfiguration> adsConfigurations);

    void onFailure(ApiError error);

}
