/*
 * Receives a channel-details load result through one success method and one error method.
 */
package com.drarotor.ui.livetv;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.livetv.ChannelDetailsResponse;

public interface ChannelDetailsCallback {

    void onChannelDetailsLoaded(ChannelDetailsResponse channelDetailsResponse);

    void onChannelDetailsError(ApiError apiError);
}
