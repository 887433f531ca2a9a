/*
 * Receives video detail for one page, with offline results on a separate callback; errors arrive
 * through the inherited onError.
 */
package com.drarotor.articledetail.video;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.IEntityVideoDetail;

public interface VideoPagerItemView extends IndiaTodaysBaseView {
    void onVideoDetailSuccess(IEntityVideoDetail entityVideoDetail);

    void onOfflineVideoDetailSuccess(IEntityVideoDetail entityVideoDetail);
}
