/*
 * Holds one anchor row's views, which the constructor looks up once per holder. bind fills them
 * with the anchor's title, its follower count followed directly by the followers string, and its
 * profile image.
 */
package com.drarotor.ui.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drarotor.R;
import com.drarotor.vo.anchor.Anchor;

public class AnchorViewHolder extends RecyclerView.ViewHolder {

    private final ImageView anchorIcon;
    /**
     * Left package-visible so that AnchorAdapter can attach the unfollow click handler on each
     * bind.
     */
    ImageView unfollowIcon;
    private final TextView nameText;
    private final TextView followersText;

    public AnchorViewHolder(@NonNull View itemView) {
        super(itemView);
        anchorIcon = itemView.findViewById(R.id.anchorIcon);
        unfollowIcon = itemView.findViewById(R.id.unFollowIcon);
        nameText = itemView.findViewById(R.id.txt_name);
        followersText = itemView.findViewById(R.id.txt_followers_count);
    }

    public void bind(Context context, Anchor anchor, int pos) {
        nameText.setText(anchor.getATitle());
        followersText.setText(anchor.getAFollowerCount()+ context.getString(R.string.followers));

        // Glide shows the placeholder until the image arrives. Loading into the same ImageView
        // replaces any pending load from an earlier item when the holder is recycled.
        Glide.with(context)
                .load(anchor.getAProfileImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                .into(anchorIcon);
    }
}
