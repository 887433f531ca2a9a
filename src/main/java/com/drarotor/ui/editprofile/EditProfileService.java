/*
 * Sends a profile update through WebServiceCalls.editProfile and passes the outcome to an
 * EditProfileCallback. Both outcomes are logged at debug level first. On success, the callback
 * runs before the check for empty data, so the analytics event for a null data payload is logged
 * after the caller has already handled the response.
 */
package com.drarotor.ui.editprofile;

import analytics.AnalyticsTracker;

import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.editprofile.EditProfile;
import com.drarotor.vo.editprofile.EditProfileResponse;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class EditProfileService {
    public static void updateProfile(final EditProfileCallback callback,
                                     final EditProfile editProfile) {
        WebServiceCalls.editProfile(editProfile, new ApiCallback<EditProfileResponse>() {
            @Override
            public void onSuccess(EditProfileResponse response) {
                AppLogger.logDebugTagged("EditProfile:::", "" + response);
                callback.onSuccess(response);
                if (response.getData() == null) {
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "edit_profile");
                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("EditProfile Error:::", "" + error.getMessage());
                callback.onError(error);
            }
        });
    }
}
