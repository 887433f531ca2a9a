package com.drarotor.ui.articledetailview.articledetailsv2.articles.api;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.newsarticle.PollLike;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class PollLikeRequests {

    /**
     * isLiked is a boxed Boolean and is passed through as given, including null. Success goes to
     * onPollLiked and failure to onPollLikeError.
     */
    public static void likePoll(final PollLikeCallback listener, String pollId, Boolean isLiked) {
        WebServiceCalls.getPollLike(new ApiCallback<PollLike>() {
            @Override
            public void onSuccess(PollLike pollLike) {
                listener.onPollLiked(pollLike);
            }

            @Override
            public void onError(ApiError error) {
                listener.onPollLikeError(error);
            }
        }, pollId, isLiked);
    }
}
