/*
 * Holds one followed-topic row and fills its title and follower-count text from a Topic.
 */
package com.drarotor.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.vo.topic.Topic;

public class TopicViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleText, followersText;
    private final ImageView unfollowIcon;

    public TopicViewHolder(View itemView) {
        super(itemView);
        unfollowIcon = itemView.findViewById(R.id.unfollowTopic);
        titleText = itemView.findViewById(R.id.topicTitle);
        followersText = itemView.findViewById(R.id.followersCount);

    }

    public void bind(Context context, Topic topic, int position) {
        titleText.setText(topic.getTitle());
        // The count is joined directly to the followers string resource, for example 12 followed
        // by that text, with no space added here.
        followersText.setText(
                topic.getFollowersCount() + context.getString(R.string.followers)
        );
    }
}
