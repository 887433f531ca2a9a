package com.drarotor.vo.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of user_follow_topic_list. data is null when the key is absent.
 */
public class TopicsResponse {

    @SerializedName("data")
    @Expose
    private TopicsData data;

    public TopicsData getData() {
        return data;
    }

    public static class TopicsData {

        @SerializedName("topic")
        @Expose
        private List<Topic> topics;

        public List<Topic> getTopics() {
            return topics;
        }
    }
}
