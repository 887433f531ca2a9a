/*
 * Sends one follow or unfollow request for an anchor or author and reports the resulting state to
 * a listener. The direction is the opposite of what UserFollowStatus holds for the id. isAuthor
 * picks the request type and the interactor call. One callback shared by both branches turns
 * success or error into the listener's boolean.
 */
package com.drarotor.util;

import android.content.Context;
import android.widget.ImageView;

import com.drarotor.ui.anchors.AnchorActionCallback;
import com.drarotor.ui.anchors.interactor.AnchorInteractor;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.author.AuthorResponse;
import com.drarotor.vo.author.FollowAuthorRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;

/**
 * Follow button of an anchor or author: flips the stored follow state through the follow API.
 */
public class FollowHelper {

    public interface FollowListener {
        /** isFollowing is the state after the request: the new one on success, the old on error. */
        void onFollowChanged(boolean isFollowing);
    }

    public static void followFromImage(Context context, String id, boolean isAuthor, ImageView followButton,
                                       final FollowListener listener, SocialLoginUser user) {
        // Not yet followed gives follow = true, sent as "1"; already followed gives false, sent as
        // "0".
        final boolean follow = !UserFollowStatus.hasCompletedFollow(context, id, isAuthor);
        AnchorActionCallback callback = new AnchorActionCallback() {
            // Only onFollowResponse and onActionError reach the listener; the anchor and author
            // response callbacks do nothing here.
            @Override
            public void onAnchorResponse(AnchorResponse anchorResponse) {
            }

            @Override
            public void onActionError(ApiError apiError) {
                // On error the listener gets the state from before the request, the negation of
                // what was asked.
                listener.onFollowChanged(!follow);
            }

            @Override
            public void onFollowResponse(FollowResponse followResponse) {
                listener.onFollowChanged(follow);
            }

            @Override
            public void onAuthorResponse(AuthorResponse authorResponse) {
            }
        };
        // user and listener must be non-null: user's id and auth token go into either request, and
        // both result callbacks call listener.
        if (isAuthor) {
            FollowAuthorRequest request = new FollowAuthorRequest();
            request.setAuthorId(id);
            request.setUserId(user.userId);
            request.setAuthtokenId(user.authToken);
            request.setIsfollow(follow ? "1" : "0");
            AnchorInteractor.followAuthor(callback, request);
        } else {
            FollowAnchorRequest request = new FollowAnchorRequest();
            request.setAnchorId(id);
            request.setUserId(user.userId);
            request.setAuthtokenId(user.authToken);
            request.setIsfollow(follow ? "1" : "0");
            AnchorInteractor.followAnchor(callback, request);
        }
    }
}
