package com.drarotor.ui.newswrap;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.newswrap.NewsPressoResponse;

/**
 * Detail results; the second argument is the news id given to fetchNewsPresso Detail.
 */
public interface NewsPressoListener {
    void onResponse(NewsPressoResponse iaNewsPressoResponse, String url);
    void onError(ApiError error, String detailUrl);
}
