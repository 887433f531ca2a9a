/*
 * Sends follow or unfollow and followed-topic-list requests through WebServiceCalls and hands the
 * results to a TopicsCallback. followTopic shows a followed or unfollowed toast on the main thread
 * before the request goes out. It reports the reply to the callback, then refreshes the logged-in
 * user's follow status. fetchFollowingTopics passes the list reply straight to the callback. Both
 * methods log an empty-data analytics event when the reply carries no data.
 */
package com.drarotor.ui.profile;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topic.FollowTopicsRequest;
import com.drarotor.vo.topic.TopicsResponse;
import com.drarotor.vo.topic.UserFollowingTopicsRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

import analytics.AnalyticsTracker;

public class TopicFollowHelper {

    public static void followTopic(FollowTopicsRequest request, TopicsCallback callback) {
        // Only the value "1", ignoring case, counts as a follow. Any other value, such as the "0"
        // sent by FollowedTopicsAdapter, takes the unfollowed branch.
        boolean isFollow = request.getIsfollow().equalsIgnoreCase("1");
        try {
            if (isFollow) {
                // The toast is posted to the main looper, so followTopic can be called from any
                // thread. It appears before the server has answered.
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        DraroTorApplication.getInstance(),
                                       DraroTorApplication.getInstance().getString(R.string.followed),
                                        Toast.LENGTH_LONG
                                ).show();
                            }
                        }
                );
            } else {
                new Handler(Looper.getMainLooper()).post(
                        new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        DraroTorApplication.getInstance(),
                                       DraroTorApplication.getInstance().getString(R.string.unfollowed),
                                        Toast.LENGTH_LONG
                                ).show();

                            }
                        }
                );
            }
        } catch (Exception e) {
        }

        WebServiceCalls.followTopic(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                // The caller is notified first, and only then is the follow status fetched again.
                // A null result is still passed to the callback before it is logged as empty.
                callback.onFollowResult(result);
                UserFollowStatus.fetchFollowStatus(DraroTorApplication.getInstance(),AppHelper.getLoggedInUser());
                if(result == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "follow_topic");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }
        }, request);
    }

    /**
     * The callback receives the full response. A null getData() is logged, but it is still passed
     * on, so callers must handle it.
     */
    public static void fetchFollowingTopics(UserFollowingTopicsRequest request, TopicsCallback callback) {
        WebServiceCalls.getFollowingTopicsList(new ApiCallback<TopicsResponse>() {
            @Override
            public void onSuccess(TopicsResponse response) {
                callback.onTopicsLoaded(response);
                if(response.getData() == null){
                    AnalyticsTracker.logEmptyDataEvent(DraroTorApplication.getInstance(), "user_follow_topic_list");
                }
            }

            @Override
            public void onError(ApiError apiError) {
                callback.onError(apiError);
            }
        }, request);
    }
}
