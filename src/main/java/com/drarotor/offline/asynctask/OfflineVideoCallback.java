/*
 * Receives the outcome of AsyncGetOfflineVideo: the stored video detail, or an error code and
 * message.
 */
package com.drarotor.offline.asynctask;

import com.drarotor.core.IEntityVideoDetail;
import com.drarotor.network.ErrorCodes;

public interface OfflineVideoCallback {

    public void onSucess(IEntityVideoDetail videoDetail);
    public void onError(ErrorCodes errorCode, String msg);

}
