package com.drarotor.ui.anchors.adapter;

import android.widget.Toast;

import com.drarotor.R;
import com.drarotor.util.FollowHelper;

/**
 * Receives the follow result for one row. isFollowing sets the final icon over the one set early in
 * onFollowClicked, and a result other than the requested one (the request failed) shows a short
 * error_message toast.
 */
class FollowResultHandler implements FollowHelper.FollowListener {
    final AnchorListAdapter adapter;
    final AnchorAuthorViewHolder holder;
    final boolean follow;

    FollowResultHandler(AnchorListAdapter anchorListAdapter, AnchorAuthorViewHolder holder, boolean follow) {
        adapter = anchorListAdapter;
        this.holder = holder;
        this.follow = follow;
    }

    @Override
    public void onFollowChanged(boolean isFollowing) {
        holder.followButton.setImageResource(
            isFollowing ? R.drawable.ic_following : R.drawable.ic_follow
        );
        if (isFollowing != follow) {
            Toast.makeText(
                AnchorListAdapter.getActivity(adapter),
                AnchorListAdapter.getActivity(adapter).getString(R.string.error_message),
                Toast.LENGTH_SHORT
            ).show();
        }
    }
}
