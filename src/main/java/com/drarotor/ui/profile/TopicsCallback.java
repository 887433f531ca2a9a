/*
 * Receives TopicFollowHelper results: followed-topic lists, follow or unfollow replies, and API
 * errors.
 */
package com.drarotor.ui.profile;

import com.google.gson.JsonElement;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topic.TopicsResponse;

public interface TopicsCallback {
    void onTopicsLoaded(TopicsResponse topics);
    void onFollowResult(JsonElement result);
    void onError(ApiError error);
}
