/*
 * Receives the result of TopStoriesLoader.loadTopStories: either the loaded response or the API
 * error.
 */
package com.drarotor.ui.topnews.topstories;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.topnews.topstories.TopStoriesResponse;

public interface TopStoriesView {

    void onTopStoriesLoaded(TopStoriesResponse response);

    void onError(ApiError error);
}
