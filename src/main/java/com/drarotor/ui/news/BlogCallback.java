/*
 * Receives the result of a blog highlight load: the BlogBase data or an ApiError.
 */
package com.drarotor.ui.news;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;

public interface BlogCallback {
    void onSuccess(BlogBase base);
    void onError(ApiError error);
}
