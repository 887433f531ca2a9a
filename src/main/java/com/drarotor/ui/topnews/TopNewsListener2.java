package com.drarotor.ui.topnews;

/**
 * Boolean results are boxed, so an implementer may return null, and unboxing that would throw.
 */
public interface TopNewsListener2 {

    void onLoadStart();

    void onLoadError();

    void onRetry();

    void showLoader();

    void hideLoader();

    void onRefresh3();

    void showPhotos();

    void showEmptyState();

    void clearList();

    void onComplete();

    Boolean isBookmarked();

    Boolean isOffline();

    void openDetail();

    void scrollToTop();

    void onDestroyView2();

    void onSelectionChanged();

    void onNewsSelected();

    void onSessionEnd();

    Boolean isShareEnabled();

    Boolean isCommentsEnabled();
}
