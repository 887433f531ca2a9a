/*
 * Receives a channel-list load result through separate success and ApiError methods.
 */
package com.drarotor.ui.livetv;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.livetv.ChannelListResponse;

public interface ChannelListCallback {

    void onChannelListLoaded(ChannelListResponse listResponse);

    void onChannelListError(ApiError apiError);
}
