package com.drarotor.vo.visualstory;

import com.drarotor.vo.ApiError;

/**
 * Receives the parsed detail response for one story, or the ApiError from its fetch.
 */
public interface VisualStoryDetailInterface {

    void onVisualStoryDetailLoaded(VisualStoryDetail response);

    void onVisualStoryDetailError(ApiError apiError);

}
