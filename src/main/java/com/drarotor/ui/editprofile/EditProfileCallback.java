/*
 * Interface for receiving the result of a profile update: the response or an API error.
 */
package com.drarotor.ui.editprofile;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.editprofile.EditProfileResponse;

public interface EditProfileCallback {

    void onSuccess(EditProfileResponse message);

    void onError(ApiError error);
}
