/*
 * Receives a fetched visual story list, or the ApiError returned in its place.
 */
package com.drarotor.vo.visualstory;

import com.drarotor.vo.ApiError;

public interface VisualStoryAllListInterface {

    void onVisualStoryAllLoaded(VisualStory response);

    void onVisualStoryAllError(ApiError apiError);

}
