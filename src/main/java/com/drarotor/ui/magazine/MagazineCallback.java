/*
 * Receives a fetched Magazine on success, or an ApiError on failure.
 */
package com.drarotor.ui.magazine;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazine.Magazine;

public interface MagazineCallback {
    void onMagazineLoaded(Magazine magazine);

    void onError(ApiError error);

}
