/*
 * Receives a newspresso list fetch result: an ApiError or the parsed response.
 */
package com.drarotor.ui.newswrap;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoResponse;

public interface NewsPressoCallback {
    void onError(ApiError error);
    void onSuccess(NewsPressoResponse newsPressoResponse);
}
