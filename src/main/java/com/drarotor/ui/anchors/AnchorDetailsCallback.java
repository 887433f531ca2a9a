/*
 * Receives an anchor details fetch result: the details, or the API error.
 */
package com.drarotor.ui.anchors;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.anchor.AnchorDetails;

public interface AnchorDetailsCallback {
    void onAnchorDetails(AnchorDetails anchorDetails);
    void onAnchorError(ApiError apiError);
}
