/*
 * Declares the two ways a story page asks for its article detail: online and offline.
 */
package com.drarotor.articledetail.story;

import com.drarotor.DraroTorBasePresenter;

public interface StoryPagerItemPresenter extends DraroTorBasePresenter {
    void requestArticleDetail(String url);

    void requestOfflineArticleDetail(String url);
}
