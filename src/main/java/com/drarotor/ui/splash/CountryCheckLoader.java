/*
 * Requests the country check through WebServiceCalls for the given request ID and relays the
 * answer to a CountryCheckCallback. Success goes to onCountryCheck and failure to
 * onCountryCheckError. The class holds no state, so each call stands alone.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.livetv.CountryCheck;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class CountryCheckLoader {

    public static void loadCountryCheck(CountryCheckCallback callback, String requestId) {
        WebServiceCalls.getCountryCheck(requestId, new ApiCallback<CountryCheck>() {
            @Override
            public void onError(ApiError error) {
                callback.onCountryCheckError(error);
            }

            @Override
            public void onSuccess(CountryCheck response) {
                callback.onCountryCheck(response);
            }
        });
    }
}
