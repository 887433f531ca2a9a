/*
 * Callbacks from news list rows to the hosting screen; NewsListAdapter hands this listener to
 * every holder it creates through NewsViewHolderFactory. They cover taps and shares, link and
 * share events, widget and carousel actions, master config, visibility, refresh dragging and
 * player release.
 */
package com.drarotor.ui.news;

import com.drarotor.vo.news.News;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

public interface NewsListener {
    void onNewsClicked(News news, String sectionTitle);

    void onNewsShared(News news);

    void onLinkEvent(String url, String sectionId);

    void onShareEvent(String url, String sectionType, String sectionId);

    void onVisibilityChanged(Boolean isVisible);

    void onRefreshDraggingChanged(Boolean dragEnabled);

    void onWidgetEvent(String action, String data);

    void onCarouselItem(CarousalItem item);

    void onMasterConfig(NWidgetMasterCOnfig masterCOnfig);

    void onMasterConfigSection(NWidgetMasterCOnfig masterCOnfig, String data);

    void onCarouselAction(CarousalItem item, String url, String sectionId);

    void onPlayerReleased();

    void onWidgetView(NWidget nWidget);
}
