/*
 * Receives the result of a news or topic list load: the NewsList or an ApiError.
 */
package com.drarotor.ui.news;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.news.NewsList;

public interface NewsListCallback {
    void onNewsListLoaded(NewsList newsList);

    void onNewsListError(ApiError error);
}
