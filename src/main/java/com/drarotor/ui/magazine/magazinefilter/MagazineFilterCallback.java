/*
 * Receives the outcome of a magazine filter request, either an API error or the loaded filter
 * data.
 */
package com.drarotor.ui.magazine.magazinefilter;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazinefilter.MagazineFilter;

public interface MagazineFilterCallback {

    void onError(ApiError error);

    void onFilterLoaded(MagazineFilter filter);
}
