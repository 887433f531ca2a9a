/*
 * Callbacks through which top-news content asks its host to act: open news, categories, lists and
 * URLs, play video, or show other fragments. Every member is abstract, so an implementer must
 * supply all of them.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import androidx.fragment.app.Fragment
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.topnews.PhotoViewFragment
import com.drarotor.vo.topnews.TopNews

interface TopNewsActions {
    fun onNewsClick(news: News)

    fun onNewsBookmark(news: News)

    fun onTopNewsPageChanged(topNews: TopNews, tag:String, currentPage:Int)

    /**
     * This takes com.drarotor.vo.news.News, a different class from the News imported above.
     */
    fun openNewsDetail(news: com.drarotor.vo.news.News, title:String)

    fun playVideo(nVideo: NVideo)

    fun onShowMore()

    fun showFragment(fragment: Fragment, tag: String)

    fun openCategory(categoryId: String, type:String,  heading: String)

    fun openNewsList(news: News,type:String,currentPage:Int)

    fun onVideoClick(news: News)

    /**
     * The trailing vararg from takes any number of extra values of any type, including none, and
     * the four leading arguments may be null.
     */
    fun openExternalUrl(articleID: String?,contentURL:String?,title:String?,itemType:String?,vararg from:Any)

    fun openUrl(url:String)

    fun showTopNewsTab(fragment: PhotoViewFragment,tag:String)

}
