package com.drarotor.vo.visualstory;

import com.drarotor.vo.ApiError;

/**
 * Receives the parsed VisualStory from the category list fetch, or its ApiError.
 */
public interface VisualStoryCategoryListInterface {

    void onVisualStoryCategoryListLoaded(VisualStory response);

    void onVisualStoryCategoryListError(ApiError apiError);

}
