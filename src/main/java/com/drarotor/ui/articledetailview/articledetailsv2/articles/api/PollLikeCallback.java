package com.drarotor.ui.articledetailview.articledetailsv2.articles.api;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.newsarticle.PollLike;

/**
 * likePoll reports success through onPollLiked and failure through onPollLikeError.
 */
public interface PollLikeCallback {
    void onPollLiked(PollLike pollLike);

    void onPollLikeError(ApiError error);
}
