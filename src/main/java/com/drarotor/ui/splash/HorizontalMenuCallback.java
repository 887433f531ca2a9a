/*
 * Callback pair delivering a HorizontalMenu on success, or an ApiError on failure.
 */
package com.drarotor.ui.splash;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenu;

public interface HorizontalMenuCallback {
    void onHorizontalMenu(HorizontalMenu horizontalMenu);
    void onError(ApiError apiError);
}
