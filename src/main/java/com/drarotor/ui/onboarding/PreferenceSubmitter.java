/*
 * Sends a set-preference request to the server through WebServiceCalls and only reports what comes
 * back. Both the response and any error are printed to standard output. A null success response
 * also logs an empty-data analytics event named "get_preference". Nothing is retried or stored.
 */
package com.drarotor.ui.onboarding;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.masterconfig.PreferenceApiResponse;
import com.drarotor.vo.masterconfig.SetPreferenceRequest;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class PreferenceSubmitter {
    public static void submitPreferences(SetPreferenceRequest requestPreference) {
        WebServiceCalls.setPreference(requestPreference, new ApiCallback<PreferenceApiResponse>() {
            @Override
            public void onSuccess(PreferenceApiResponse preferenceApiResponse) {
                System.out.print(preferenceApiResponse);
                if (preferenceApiResponse == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "get_preference");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                System.out.print(apiError);
            }
        });
    }
}
