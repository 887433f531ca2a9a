/*
 * Receives the result of a BFData request: either the parsed data or an ApiError.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.BFData;

public interface BFDataCallback {
    void onSuccess(BFData bfData);

    void onError(ApiError error);
}
