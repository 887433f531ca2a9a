/*
 * Callback through which a photo list load reports either the loaded list or an API error.
 */
package com.drarotor.ui.photolist;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.photolist.PhotoList;

public interface PhotoListCallback {
    void onPhotoListLoaded(PhotoList photoList);

    void onPhotoListError(ApiError apiError);

}
