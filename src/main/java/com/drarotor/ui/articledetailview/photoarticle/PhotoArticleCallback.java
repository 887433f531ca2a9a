/*
 * Receives a loaded PhotoArticleBase through onPhotoArticleLoaded, or an ApiError through onError.
 */
package com.drarotor.ui.articledetailview.photoarticle;

import com.drarotor.vo.ApiError;
import com.drarotor.vo.article.photoarticle.PhotoArticleBase;

public interface PhotoArticleCallback {
    void onPhotoArticleLoaded(PhotoArticleBase photoArticle);

    void onError(ApiError error);
}
