/*
 * Declares callbacks for loading, swipe-refresh, player and widget pause or resume, scrolling and
 * detail opening, plus Boolean queries for bookmark, offline, share and comment state.
 */
package com.drarotor.ui.topnews;

public interface TopNewsListener2 {

    void onLoadStart();

    void onLoadError();

    void resumeWidget();

    void pauseHolderPlayers();

    void disableSwipeRefresh();

    void enableSwipeRefresh();

    void showPhotos();

    void stopScroll();

    void resumeVisibleWidgets();

    void onComplete();

    Boolean isBookmarked();

    Boolean isOffline();

    void openDetail();

    void onScrollToTop();

    void releaseWidgetPlayer();

    void pauseVideoHolders();

    void onPlaybackStarted();

    void onSessionEnd();

    Boolean isShareEnabled();

    Boolean isCommentsEnabled();
}
