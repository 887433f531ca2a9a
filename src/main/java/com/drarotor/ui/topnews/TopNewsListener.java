/*
 * Callbacks through which top-news UI reports user actions to a host. These cover actions on a
 * TopNews story, on an NWidget with its items, sections and carousel, and on news, magazines,
 * tags, links, sharing and retry. CarouselAdapter calls onCarouselLinkClick with the tapped item,
 * the link URL and its source name.
 */
package com.drarotor.ui.topnews;

import com.drarotor.ui.quanorel.api.model.News;
import com.drarotor.vo.topnews.Magazine;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;

public interface TopNewsListener {
    void onTopNewsOpen(TopNews topNews);
    void onTopNewsRead(TopNews topNews);
    void onTopNewsBookmark(TopNews topNews);
    void onTopNewsShare(TopNews topNews);
    void onTopNewsComment(TopNews topNews);

    void onWidgetClick(NWidget widget);
    void onWidgetItemClick(NWidget widget, String flag);
    void onWidgetSectionClick(NWidget widget, String section);
    void onWidgetViewAll(NWidget widget);
    void onWidgetBookmark(NWidget widget);
    void onWidgetShare(NWidget widget);
    void onWidgetDismiss(NWidget widget);
    void onWidgetRefresh(NWidget widget);
    void onCarouselItemClick(CarousalItem item);

    void onNewsClick(News news);
    void onMagazineClick(Magazine magazine);
    void onTagClick(String tag);
    void onLinkClick(String url, String title);
    void onShareUrl(String title, String url, String eventName);
    void onRetryClick();
    void onCarouselLinkClick(CarousalItem item, String url, String sourceName);
}
