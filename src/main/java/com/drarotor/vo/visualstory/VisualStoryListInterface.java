/*
 * Receives either a loaded visual story list or the request's ApiError.
 */
package com.drarotor.vo.visualstory;

import com.drarotor.vo.ApiError;

public interface VisualStoryListInterface {
    void onListLoaded(VisualStoryList list);
    void onListError(ApiError error);
}
