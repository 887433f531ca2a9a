/*
 * Receives the outcome of AsyncGetOfflineStory: the stored story detail, or an error code and
 * message.
 */
package com.drarotor.offline.asynctask;

import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.network.ErrorCodes;

public interface OfflineStoryCallback {

    public void onSucess(IEntityArticleDetail storyDetail);
    public void onError(ErrorCodes errorCode, String msg);

}
