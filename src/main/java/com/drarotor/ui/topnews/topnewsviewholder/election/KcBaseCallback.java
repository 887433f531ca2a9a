/*
 * Receives a KCBase load's outcome: the loaded data or an error.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.KCBase;

public interface KcBaseCallback {
    void onKcBaseLoaded(KCBase kcBase);
    void onKcBaseError(ApiError message);
}
