/*
 * Receives the outcome of a signed URL request: the signed URL or an error.
 */
package com.drarotor.ui.livetv;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.livetv.ChannelDetailsSignedURL;

public interface SignedUrlListener {
    void onSignedUrlLoaded(ChannelDetailsSignedURL signedUrl);

    void onSignedUrlError(ApiError apiError);
}
