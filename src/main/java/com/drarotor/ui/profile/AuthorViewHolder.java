/*
 * Holds one author row's views, which the constructor looks up once per holder. bind fills them
 * with the author's title, its follower count followed directly by the followers string, and its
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
import com.drarotor.vo.author.Author;

public class AuthorViewHolder extends RecyclerView.ViewHolder {

    private final ImageView authorIcon;
    /**
     * Left package-visible so that AuthorAdapter can attach the unfollow click handler on each
     * bind.
     */
    ImageView unfollowIcon;
    private final TextView nameText;
    private final TextView followersText;

    public AuthorViewHolder(@NonNull View itemView) {
        super(itemView);
        authorIcon = itemView.findViewById(R.id.authorIcon);
        unfollowIcon = itemView.findViewById(R.id.author_unfollow);
        nameText = itemView.findViewById(R.id.author_name);
        followersText = itemView.findViewById(R.id.author_followers_count);
    }

    public void bind(Context context, Author author, int pos) {
        nameText.setText(author.getATitle());
        followersText.setText(author.getAFollowerCount()+ context.getString(R.string.followers));

        // Glide shows the placeholder until the image arrives. Loading into the same ImageView
        // replaces any pending load from an earlier item when the holder is recycled.
        Glide.with(context)
                .load(author.getAProfileImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_india_today_ph_medium))
                .into(authorIcon);
    }
}
