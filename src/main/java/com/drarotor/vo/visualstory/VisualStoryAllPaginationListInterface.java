package com.drarotor.vo.visualstory;

import com.drarotor.vo.ApiError;

/**
 * Receives either the parsed paginated visual story response or the ApiError from its fetch.
 */
public interface VisualStoryAllPaginationListInterface {

    void onVisualStoryAllPaginationLoaded(VisualStoryAllPagination response);

    void onVisualStoryAllPaginationError(ApiError apiError);

}
