/*
 * Declares online and offline loading of one video page's detail.
 */
package com.drarotor.articledetail.video;

import com.drarotor.DraroTorBasePresenter;

public interface VideoPagerItemPresenter extends DraroTorBasePresenter {
    void requestVideoDetail(String url);

    void requestOfflineVideoDetail(String url);
}
