package com.drarotor.ui.articledetailview.articledetailsv2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.news.NewsData

/**
 * Pages of ArticleDetailActivity, one per item of newsList: a live blog for items marked as blogs
 * (newsIsBlog "1"), a story otherwise.
 */
class ArticleDetailPagerAdapter(
    fragmentManager: FragmentManager,
    private val pageListener: ArticleDetailHostFragment.ArticlePagerCallback,
    newsList: ArrayList<NewsData>?,
    private val fromScreen: String?,
    private val updateListener: ArticleUpdateListener
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var pages: ArrayList<NewsData>? = newsList

    val newsList: ArrayList<NewsData>?
        get() = pages

    /**
     * Shows the given list, e.g. after more stories were added to it.
     */
    fun setNewsList(newsList: ArrayList<NewsData>?) {
        pages = newsList
        notifyDataSetChanged()
    }

    override fun getCount(): Int = newsList?.size ?: 0

    override fun getItem(position: Int): Fragment {
        val news = newsList!![position].primaryNews
        if ("1" == news?.newsIsBlog) {
            return BlogFragment.create(news.newsId, news.newsTitle)
        }
        val page = ArticleDetailFragment.newInstance(news?.newsId, position, news?.newsTitle, news?.newsLargeImage)
        page.setControllerListener(pageListener)
        return page
    }
}
