/*
 * Declares a per-position store of article details plus the pager's current position.
 */
package com.drarotor.articledetail.story;

import com.drarotor.core.IEntityArticleDetail;

public interface StoryDataCallback {
    public IEntityArticleDetail getData(int pos);
    public void setData(IEntityArticleDetail articleDetails, int pos);
    public int getCurrentPosition();
}
