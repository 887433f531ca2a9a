/*
 * Static entry points that send anchor and author list and follow requests through WebServiceCalls
 * and route each result to an AnchorActionCallback. The four list loaders hand a successful
 * response to the callback whatever it holds, then log an analytics empty-page event when its data
 * is null, each under its own screen key. The two follow methods post a follow or unfollow toast
 * to the main thread before the request is sent. On success they record or delete the local follow
 * status in UserFollowStatus; on error they drop the id from its progress map. No state is kept
 * here; shared state lives in UserFollowStatus and the application instance.
 */
package com.drarotor.ui.anchors.interactor;

import android.os.Looper;
import android.widget.Toast;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.anchors.AnchorActionCallback;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.AuthorAnchorRequest;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.author.AuthorResponse;
import com.drarotor.vo.author.FollowAuthorRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;
import com.drarotor.webservice.ApiCallback;
import com.drarotor.webservice.WebServiceCalls;

public class AnchorInteractor {
    /**
     * The callback receives the response even when its data is null, and only after that is the
     * "anchor_list" empty event logged.
     */
    public static void loadAnchorList(AnchorActionCallback callback, AuthorAnchorRequest request) {
        WebServiceCalls.getAnchorList(new ApiCallback<AnchorResponse>() {
            @Override
            public void onSuccess(AnchorResponse response) {
                callback.onAnchorResponse(response);
                // Only a null data field counts as an empty page here; a present but empty list
                // logs nothing.
                if (response.getData() == null) {
                    AnalyticsTracker.PpageLoadEmptyDataEvent(DraroTorApplication.getInstance(),"anchor_list");
                }
            }

            @Override
            public void onError(ApiError error) {
                // Concatenating with "" turns a null error message into the text "null" instead of
                // throwing.
                AppLogger.logDebugTagged("Anchor Error:::", "" + error.getErrorMessage());
                callback.onActionError(error);
            }
        }, request);
    }

    /**
     * Same flow as loadAnchorList but for authors, with the response logged twice at debug level
     * before the callback runs.
     */
    public static void loadAuthorList(AnchorActionCallback callback, AuthorAnchorRequest request) {
        WebServiceCalls.getAuthorList(new ApiCallback<AuthorResponse>() {
            @Override
            public void onSuccess(AuthorResponse response) {
                AppLogger.logDebugTagged("anchor:::", "" + response);
                AppLogger.logDebugTagged("anchor list", "" + response.toString());
                callback.onAuthorResponse(response);

                if (response.getData() == null) {
                    AnalyticsTracker.PpageLoadEmptyDataEvent(DraroTorApplication.getInstance(),"author_list");
                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Anchor Error:::", "" + error.getErrorMessage());
                callback.onActionError(error);
            }
        }, request);
    }

    /**
     * Unlike the two loaders above, an error here goes straight to the callback without a debug
     * log.
     */
    public static void loadFollowedAnchors(AnchorActionCallback callback, AuthorAnchorRequest request) {
        WebServiceCalls.getFollowingAnchorsList(new ApiCallback<AnchorResponse>() {
            @Override
            public void onSuccess(AnchorResponse response) {
                callback.onAnchorResponse(response);
                if (response.getData() == null) {
                    AnalyticsTracker.PpageLoadEmptyDataEvent(DraroTorApplication.getInstance(),"anchor_follow_list");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onActionError(error);
            }
        }, request);
    }

    /**
     * Author counterpart of loadFollowedAnchors, logging "author_follow_list" on null data.
     */
    public static void loadFollowedAuthors(AnchorActionCallback callback, AuthorAnchorRequest request) {
        WebServiceCalls.getFollowingAuthorsList(new ApiCallback<AuthorResponse>() {
            @Override
            public void onSuccess(AuthorResponse response) {
                callback.onAuthorResponse(response);
                if (response.getData() == null) {
                    AnalyticsTracker.PpageLoadEmptyDataEvent(DraroTorApplication.getInstance(),"author_follow_list");
                }
            }

            @Override
            public void onError(ApiError error) {
                callback.onActionError(error);
            }
        }, request);
    }

    /**
     * The toast is posted through a main-looper Handler, so this can be called from any thread,
     * and it appears before the server answers, even if the request later fails. getIsfollow()
     * must be non-null because it is read outside the try.
     */
    public static void followAnchor(final AnchorActionCallback callback, final FollowAnchorRequest request) {
        // An isfollow of "1", in any letter case, takes the follow branch; every other value takes
        // the unfollow branch.
        boolean checkfollow= request.getIsfollow().equalsIgnoreCase("1");

        // Any exception while posting the toast is swallowed so the network request below is still
        // sent.
        try {
            if(checkfollow) {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(DraroTorApplication.getInstance(),  DraroTorApplication.getInstance().getString(R.string.followed), Toast.LENGTH_LONG).show();

                    }
                });
            }
            else {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(DraroTorApplication.getInstance(),  DraroTorApplication.getInstance().getString(R.string.unfollowed), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
        }

        WebServiceCalls.followAnchor(new ApiCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse response) {
                callback.onFollowResponse(response);
                // The flag is read again from the captured request. A follow inserts the anchor id
                // into the local follow-status store tagged "1", anything else deletes it, and
                // both happen after the callback has already been told.
                if (request.getIsfollow().equalsIgnoreCase("1")) {
                    UserFollowStatus.insertFollowStatus(DraroTorApplication.getInstance(), request.getAnchorId(), true,"1");
                } else {
                    UserFollowStatus.deleteFollowStatus(DraroTorApplication.getInstance(), request.getAnchorId(),"1");
                }
            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Anchor Error:::", "" + error.getErrorMessage());
                callback.onActionError(error);

                // The anchor path clears getProgressMap(false) while the author path uses true.
                // Any exception is ignored, since the error has already reached the callback.
                try {
                    UserFollowStatus.getProgressMap(false).remove(request.getAnchorId());
                } catch (Exception e) {
                }
            }
        }, request);
    }

    /**
     * Mirrors followAnchor for authors, with its own followed toast string and the "2" tag in the
     * local store.
     */
    public static void followAuthor(final AnchorActionCallback callback, final FollowAuthorRequest followAuthorRequest) {
        boolean checkfollow= followAuthorRequest.getIsfollow().equalsIgnoreCase("1");

        try {
            if(checkfollow) {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(DraroTorApplication.getInstance(),  DraroTorApplication.getInstance().getString(R.string.author_followed), Toast.LENGTH_LONG).show();
                    }
                });
            }
            else {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Toast.makeText(DraroTorApplication.getInstance(),  DraroTorApplication.getInstance().getString(R.string.unfollowed), Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
        }
        WebServiceCalls.followAuthor(new ApiCallback<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse response) {
                // Here the local store is updated before the callback runs, so a callback that
                // reads UserFollowStatus already sees the new state.
                if (followAuthorRequest.getIsfollow().equalsIgnoreCase("1")) {
                    UserFollowStatus.insertFollowStatus(DraroTorApplication.getInstance(), followAuthorRequest.getAuthorId(), true,"2");
                } else {
                    UserFollowStatus.deleteFollowStatus(DraroTorApplication.getInstance(), followAuthorRequest.getAuthorId(),"2");
                }
                callback.onFollowResponse(response);

            }

            @Override
            public void onError(ApiError error) {
                AppLogger.logDebugTagged("Anchor Error:::", "" + error.getErrorMessage());
                // The progress entry is cleared before onActionError, the reverse of the order in
                // followAnchor.
                try {
                    UserFollowStatus.getProgressMap(true).remove(followAuthorRequest.getAuthorId());
                } catch (Exception e) {
                }
                callback.onActionError(error);
            }
        }, followAuthorRequest);
    }
}
