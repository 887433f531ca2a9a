package com.drarotor.ui.anchors.adapter;

import android.widget.Toast;

import com.drarotor.R;
import com.drarotor.util.FollowHelper;

/**
 * Receives the follow result for one row. completed sets the final icon over the one set early in
 * onFollowClicked, and every call shows a short error_message toast.
 */
class FollowResultHandler implements FollowHelper.FollowListener {
    final AnchorListAdapter adapter;
    final AnchorAuthorViewHolder holder;

    FollowResultHandler(AnchorListAdapter anchorListAdapter, AnchorAuthorViewHolder holder) {
        adapter = anchorListAdapter;
        this.holder = holder;
    }

    @Override
    public void onFollowChanged(boolean completed) {
        holder.followButton.setImageResource(
            completed ? R.drawable.ic_following : R.drawable.ic_follow
        );
        Toast.makeText(
            AnchorListAdapter.getActivity(adapter),
            AnchorListAdapter.getActivity(adapter).getString(R.string.error_message),
            Toast.LENGTH_SHORT
        ).show();
    }
}
