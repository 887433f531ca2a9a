/*
 * Fills one author or anchor row with a name, a follower count with a singular or plural label, a
 * profile picture and a follow icon. bind sends the object to bindAnchor or bindAuthor by its
 * runtime type and records the choice in isAuthor. The two paths differ in the follow-status
 * lookups, which pass false for anchors and true for authors, and the anchor path also logs the
 * status. The adapter attaches all click handlers through the public itemView, followButton and
 * twitterButton fields.
 */
package com.drarotor.ui.anchors.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdSize;
import com.drarotor.R;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

import java.util.List;

public class AnchorAuthorViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds the same view as the inherited itemView; the adapter sets the row click listener
     * through it.
     */
    public View itemView;
    private ImageView authorImage;
    private final Activity activity;
    private TextView anchorNameView;
    private TextView followerCountView;
    private boolean isAuthor;
    public ImageView followButton;
    public ImageView twitterButton;

    public AnchorAuthorViewHolder(@NonNull View itemView, Activity activity, List<AdSize> adSizes, int viewType) {
        super(itemView);
        this.itemView = itemView;
        this.activity = activity;
        bindViews(itemView);
    }

    /**
     * Views are looked up once per holder and reused each time the row is rebound.
     */
    private void bindViews(View itemView) {
        authorImage = itemView.findViewById(R.id.author_big_image);
        anchorNameView = itemView.findViewById(R.id.anchor_name);
        followerCountView = itemView.findViewById(R.id.follower_count);
        followButton = itemView.findViewById(R.id.follow_button);
        twitterButton = itemView.findViewById(R.id.twitter_button);

    }

    private void bindAnchor(Anchor anchor){
        anchorNameView.setText(anchor.getATitle());
        // The label is appended to the count text: "1" gives the singular label, while "0" and
        // "12" give the plural one. A count that is not an integer makes parseInt throw
        // NumberFormatException out of bind.
        followerCountView.setText( anchor.getAFollowerCount());
        if (Integer.parseInt(anchor.getAFollowerCount())<=1 && Integer.parseInt(anchor.getAFollowerCount())!=0) {
            followerCountView.append(activity.getString(R.string.follower));
        } else {
            followerCountView.append(activity.getString(R.string.followers));
        }

        // The placeholder is set first so a recycled row never shows the previous person's picture
        // while Glide loads or when no load happens.
        authorImage.setImageResource(R.drawable.ic_india_today_ph_medium);
        // Glide loads the remote picture only when AppHelper allows autoplay and an image is
        // present.
        if (AppHelper.isAutoplayAllowed(activity) && anchor.getAProfileImage() != null) {
            Glide.with(activity).load(anchor.getAProfileImage()).apply(new RequestOptions()
                    .placeholder
                    (R.drawable.ic_india_today_ph_medium)).into(authorImage);
        } else {
            authorImage.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        // The stored follow state for an anchor (flag false) is passed to getCachedFollowStatus,
        // whose result picks the following or follow icon.
        boolean isFollowing = UserFollowStatus.hasCompletedFollow(activity, anchor.getAId(), false);

        followButton.setImageResource(UserFollowStatus.getCachedFollowStatus(false, anchor.getAId(), isFollowing) ? R.drawable.ic_following : R.drawable.ic_follow);
        Log.d("isFollowing",isFollowing + " = " + anchor.getAId());
    }

    private void bindAuthor(Author author){
        anchorNameView.setText(author.getATitle());
        followerCountView.setText(author.getAFollowerCount());
        if (Integer.parseInt(author.getAFollowerCount())<=1 && Integer.parseInt(author.getAFollowerCount())!=0) {
            followerCountView.append(activity.getString(R.string.follower));
        } else {
            followerCountView.append(activity.getString(R.string.followers));
        }

        authorImage.setImageResource(R.drawable.ic_india_today_ph_medium);
        if (AppHelper.isAutoplayAllowed(activity) && author.getAProfileImage() != null) {
            Glide.with(activity).load(author.getAProfileImage()).apply(new RequestOptions().placeholder
                    (R.drawable.ic_india_today_ph_medium)).into(authorImage);
        } else {
            authorImage.setImageResource(R.drawable.ic_india_today_ph_medium);
        }

        // The same lookup as for anchors, with the flag true for authors.
        boolean isFollowing = UserFollowStatus.hasCompletedFollow(activity, author.getAId(), true);
        followButton.setImageResource(UserFollowStatus.getCachedFollowStatus(true, author.getAId(), isFollowing) ? R.drawable.ic_following : R.drawable.ic_follow);
    }

    /**
     * Anything that is not an Anchor is cast to Author, so any other type throws
     * ClassCastException.
     */
    private void bindData(Object anchorAuthor){
        if (anchorAuthor instanceof Anchor){
            isAuthor = false;
            bindAnchor((Anchor) anchorAuthor);
        } else {
            isAuthor = true;
            bindAuthor((Author) anchorAuthor);
        }
    }

    /**
     * A null argument takes the else branch, reaches bindAuthor as null and throws
     * NullPointerException there.
     */
    public void bind(Object anchorAuthor){
        if (anchorAuthor instanceof Author)
            bindData( (Author) anchorAuthor);
        else
            bindData((Anchor) anchorAuthor);
    }


}
