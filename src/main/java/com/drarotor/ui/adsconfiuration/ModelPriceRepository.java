/*
 * Fetches the model price for a device through WebServiceCalls and relays the result to a
 * ModelPriceCallback, keeping no state between calls.
 */
package com.drarotor.ui.adsconfiuration;

import com.drarotor.vo.AdsConfig.ModelPriceResponse;
import com.drarotor.vo.ApiError;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class ModelPriceRepository {

    /**
     * Passes source, buildModel, brand and deviceOs to WebServiceCalls.getModelPrice unchanged, and
     * relays either outcome to the callback.
     */
    public void fetchModelPrice(ModelPriceCallback callback, String source, String buildModel,
                                String brand, String deviceOs) {
        // getModelPrice takes the callback first and then the four strings, in the same order they
        // arrive here.
        WebServiceCalls.getModelPrice(new ApiCallback<ModelPriceResponse>() {
            @Override
            public void onSuccess(ModelPriceResponse response) {
                callback.onSuccess(response);
                response.getOutput();
            }
            @Override
            public void onError(ApiError error) {
                callback.onFailure(error);
            }
        },source,buildModel,brand,deviceOs);
    }
}
