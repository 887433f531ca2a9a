/*
 * Receives the outcome of an author-story request: the fetched list, or an API error.
 */
package com.drarotor.ui.anchors;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.author.AuthorArticleList;

public interface AuthorStoriesCallback {
    void onSuccess(AuthorArticleList result);

    void onError(ApiError error);

}
