/*
 * Callback side of a story page: the presenter delivers loaded details through
 * onArticleDetailSuccess and failures through the inherited onError.
 */
package com.drarotor.articledetail.story;

import com.drarotor.IndiaTodaysBaseView;
import com.drarotor.core.IEntityArticleDetail;
import com.drarotor.network.ErrorCodes;

public interface StoryPagerItemView extends IndiaTodaysBaseView {
    void onArticleDetailSuccess(IEntityArticleDetail entityArticleDetail);

    void onArticleDetailError(ErrorCodes error, String message);
}
