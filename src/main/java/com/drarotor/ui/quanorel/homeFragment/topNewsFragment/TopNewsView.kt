/*
 * Contract for a top-news screen: it shows lists, widgets and top news, opens pages and links, and
 * controls scrolling, video autoplay and native video attachment. It also receives refresh
 * requests. All members are abstract, so an implementer must provide each one.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import android.view.View
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.vo.topnews.TopNews

interface TopNewsView {
    /**
     * newsList may be null, so implementers must handle a missing list as well as an empty one.
     */
    fun showNewsList(topNews: News, newsList: List<News>?)

    fun setScrollStopped(stop: Boolean)

    fun onNewsSelected(news: News)

    fun onNewsItemClick(news: News)

    fun shareNews(news: News)

    fun playVideoItem(nVideo: NVideo)

    fun showWidget(widget: News?)

    /**
     * Implementers must hand back the concrete TopNewsFragmentRevamp, not just any Fragment.
     */
    fun getFragment(): TopNewsFragmentRevamp

    fun openCategoryPage(categoryId: String, type: String, heading: String)

    fun setNativeVideo(nativeVideoHolder: Any?)

    fun onNewsBookmarked(news: News)

    fun showTopNews(topNews: TopNews?)

    fun updateTopNews(topNews: TopNews?)

    fun onWidgetClick(nWidget: News)

    fun loadWidget(apiURL:String?,title:String?,widgetType:String?)

    fun openWebUrl(url: String)

    fun openRedirect(widget: News, redirectionUrl: String?)

    fun onRefreshRequested()

    /**
     * The holder is typed Any? so any object, or null, can be passed along with the View it
     * attaches to.
     */
    fun attachNativeVideo(nativeVideoHolder: Any?, view: View)

    fun setAutoPlayPaused(stop: Boolean)

    fun setAutoPlayStarted(start: Boolean)

    fun openLink(url: String?, openInExternalBrowser:String?)

    fun loadSection(apiURL: String?, title: String?)

    fun openExternalUrl(url: String)
}
