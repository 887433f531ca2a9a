package com.drarotor.ui.newswrap;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoResponse;

/**
 * Detail results; the second argument is the type given to fetchNewsPressoDetail.
 */
public interface NewsPressoListener {
    void onResponse(NewsPressoResponse response, String type);
    void onError(ApiError error, String type);
}
