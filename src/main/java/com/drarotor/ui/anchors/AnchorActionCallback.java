/*
 * Callbacks for anchor screen actions: one method each for anchor, follow and author responses,
 * plus a single error method.
 */
package com.drarotor.ui.anchors;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.author.AuthorResponse;

public interface AnchorActionCallback {

    void onAnchorResponse(AnchorResponse anchorResponse);
    void onActionError(ApiError apiError);

    void onFollowResponse(FollowResponse followResponse);

    void onAuthorResponse(AuthorResponse authorResponse);
}
