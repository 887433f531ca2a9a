/*
 * Callback contract MagazineService uses to report a loaded detail page or an error.
 */
package com.drarotor.ui.magazine.magazinedetail;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazinedetail.MagazineDetail;

public interface MagazineDetailView {
    void onError(ApiError error);
    void onDetailLoaded(MagazineDetail magDetail);
}
