/*
 * Receives the result of a photo detail request: the loaded status or the API error.
 */
package com.drarotor.ui.photoview;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.photodetails.PhotoDetailStatus;

public interface PhotoDetailCallback {
    void onPhotoDetailLoaded(PhotoDetailStatus photoDetailStatus);
    void onPhotoDetailError(ApiError error);
}
