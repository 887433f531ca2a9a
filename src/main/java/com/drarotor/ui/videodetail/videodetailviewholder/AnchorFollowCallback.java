/*
 * Reacts to the outcome of a follow toggle for one anchor by setting the holder's follow icon and
 * recording or removing that anchor's follow status under the type "1". It reaches the holder's
 * button and context through the holder's static getters, and it takes the anchor id from the
 * details it was built with.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import com.drarotor.R;
import com.drarotor.util.FollowHelper;
import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

class AnchorFollowCallback implements FollowHelper.FollowListener {
    final AnchorViewHolder anchorViewHolder;
    final AnchorDetails anchorDetails;

    AnchorFollowCallback(AnchorViewHolder anchorViewHolder, AnchorDetails anchorDetails ) {
        this.anchorViewHolder = anchorViewHolder;
        this.anchorDetails = anchorDetails;
    }

    @Override
    public void onFollowChanged(boolean isFollowing) {
        if (isFollowing) {
            AnchorViewHolder.getFollowButton(anchorViewHolder).setImageResource(R.drawable.ic_following);
            UserFollowStatus.insertFollowStatus( AnchorViewHolder.getContext(anchorViewHolder), anchorDetails.getData().getId(), true, "1");
        } else {
            AnchorViewHolder.getFollowButton(anchorViewHolder).setImageResource(R.drawable.ic_follow);
            UserFollowStatus.deleteFollowStatus(AnchorViewHolder.getContext(anchorViewHolder), anchorDetails.getData().getId(), "1");
        }
    }
}
