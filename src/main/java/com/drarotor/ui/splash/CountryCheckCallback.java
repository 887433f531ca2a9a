/*
 * Callback pair: a CountryCheck on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.livetv.CountryCheck;

public interface CountryCheckCallback {
    void onCountryCheck(CountryCheck countryCheck);
    void onCountryCheckError(ApiError apiError);
}
