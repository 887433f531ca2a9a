/*
 * Displays the topics a user follows as rows and unfollows a topic when its row's unfollow control
 * is tapped. Each row is bound through TopicViewHolder. A tap sends a request through
 * TopicFollowHelper using the logged-in user read at construction. The shared topics list is
 * edited only after the server answers. The list passed in is held by reference and mutated in
 * place, so the caller's list shrinks too.
 */
package com.drarotor.ui.profile;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.topic.FollowTopicsRequest;
import com.drarotor.vo.topic.Topic;
import com.drarotor.vo.topic.TopicsResponse;

import java.util.List;

public class FollowedTopicsAdapter extends RecyclerView.Adapter<TopicViewHolder> {

    private final List<Topic> topics;
    private final Context context;
    private final SocialLoginUser user;




    /**
     * The user is captured once here, so later unfollow requests carry this user's id and token
     * even if the login changes.
     */
    public FollowedTopicsAdapter(Context context, List<Topic> data) {
        Log.e("","anchor count :" +data.size());

        this.context = context;
        this.topics = data;
        user = AppHelper.getLoggedInUser();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
        return new TopicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {

        // The listener captures this bind's position. It stays correct only because removals
        // rebind the rows after the removed one.
        holder.bind(context, topics.get(position),position);

        holder.itemView.findViewById(R.id.unfollowTopic).setOnClickListener(v -> {
          unfollowTopicAt(position);
        });
    }

    @Override
    public int getItemCount() {
        Log.e("","anchor count :" +topics.size());
        return topics.size();
    }

    /**
     * The row is removed once the server reports the follow result; on error the row stays.
     */
    public void unfollowTopicAt(int position){
        // The Topic object is kept so the success handler can find it again by identity, because
        // its index may change before the reply arrives.
        final Topic topic = topics.get(position);
        FollowTopicsRequest followTopicsRequest = new FollowTopicsRequest();
        // "0" marks an unfollow. TopicFollowHelper therefore shows its unfollowed toast rather
        // than the followed one.
        followTopicsRequest.setIsfollow("0");
        followTopicsRequest.setTopicId(topics.get(position).getId());
        followTopicsRequest.setUserId(user.userId);
        followTopicsRequest.setAuthtokenId(user.authToken);

        TopicFollowHelper.followTopic(followTopicsRequest, new TopicsCallback() {
            @Override
            public void onTopicsLoaded(TopicsResponse topics) {

            }

            @Override
            public void onFollowResult(JsonElement result) {
                // The index is looked up again instead of using position, since earlier removals
                // may have shifted rows. A topic already removed, for example by a second tap
                // whose reply also succeeded, gives -1 and is ignored.
                int index = topics.indexOf(topic);
                if (index < 0) {
                    return;
                }
                topics.remove(index);
                notifyItemRemoved(index);
                // Rows from the removed index onward are rebound, so their click listeners capture
                // their new positions. For example, after removing index 1 of 5, the old index 2
                // row rebinds as 1.
                notifyItemRangeChanged(index, topics.size());
                Toast.makeText(context,R.string.tpoic_removed,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }

}
