package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.callback.ActionListener
import com.google.android.exoplayer2.ExoPlayer
import com.drarotor.common.BaseAdFragment
import com.drarotor.common.RatingPrompt
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.ArticlePagerParentFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.ExternalStoryDetailFragment
import com.drarotor.ui.topnews.TopNewsView

class ArticleDetailFragment : BaseAdFragment(), ArticleAdapter.ArticleAdapterListener,
    ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView,
    StoryDetailCallback, PollLikeCallback, View.OnClickListener {
    private var scrollView: NestedScrollView? = null
    private var backIcon: AppCompatImageView? = null
    private var headerLayout: RelativeLayout? = null
    private var player: ExoPlayer? = null
    private var adContainer: FrameLayout? = null
    private var dateView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var articleBase: ArticleDetailModel? = null
    private var newsId: String? = null
    private var articleIndex2: Int = 0
    private var adapter: ArticleAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance(newsId: String?, articleIndex: Int, title: String?, imageUrl: String?): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bnd = Bundle()
            bnd.putString("news", newsId)
            bnd.putInt("position", articleIndex)
            bnd.putString("title",title)
            bnd.putString("image",imageUrl)
            fragment.arguments = bnd
            return fragment
        }
        /**
         * This stores no "position" argument, so readers of that key get the Bundle default.
         */
        fun newSingleArticleInstance(newsId: String?, isSingleArticle: Boolean): ArticleDetailFragment {
            return ArticleDetailFragment().apply {
                arguments = (Bundle().apply {
                    putString("news", newsId)
                    putBoolean("singleArticle", isSingleArticle)
                })
            }
        }
    }

    private var articleViewHolder: VideoViewHolder? = null

    // Pauses the video once the anchor view is at most 25% visible in the scroll view.
    private fun checkAnchorVisibility(fragment: ArticleDetailFragment) {
        // The check runs only when both an anchor view and a video holder are set. Any exception
        // is printed and swallowed, so a scroll callback never crashes the fragment.
        try {
            if (fragment.scrollRequest != null && fragment.articleViewHolder != null) {
                if (fragment.getVisibleAreaPercent(fragment.scrollView, fragment.scrollRequest!!) <= 25.0f) {
                    fragment.articleViewHolder!!.pauseVideo()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private var handler: Handler = Handler(Looper.getMainLooper())
    private val refreshTask: Runnable = Runnable { checkAnchorVisibility(this) }
    private var scrollRequest: View? = null
    private var pagerParent: ArticlePagerParentFragment? = null
    /**
     * Each scroll change cancels any pending visibility check before queueing a new one, so a
     * burst of scroll events does not pile up duplicate checks on the main handler.
     */
    private fun scheduleScrollSettle(fragment: ArticleDetailFragment) {
        // Reset timer on each scroll
        fragment.handler.removeCallbacks(fragment.refreshTask)
        // If fragment not attached, don't reschedule or run
        if (!fragment.isAdded || fragment.isDetached) return
        // Posting through the scroll view delays the check until after the current layout pass. If
        // the scroll view is null, nothing is scheduled.
        fragment.scrollView?.post {
            runScrollSettle(fragment)
        }
    }

    private fun runScrollSettle(fragment: ArticleDetailFragment) {
        fragment.handler.post(fragment.refreshTask)
    }

    private fun setupRecyclerView() {
        if (activity != null) {
            // This requires newsId, articleBase and its dataProperty to be non-null, and the
            // parent fragment to be an ArticlePagerParentFragment. Otherwise it throws.
            adapter = ArticleAdapter(requireActivity(),this, this, newsId!!,
                buildTrackingKeys(),this,this,articleBase!!.dataProperty!!.bodyEnderTextAlt,
                parentFragment as ArticlePagerParentFragment)
            layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            scrollView?.viewTreeObserver?.addOnScrollChangedListener {
                scheduleScrollSettle(this)
            }
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each time scrolling settles, the stored article index goes up by one. Once
                    // it reaches 2 or more, every later settle asks the rating prompt whether to
                    // show.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        setArticlePosition(this@ArticleDetailFragment,getArticleIndex(this@ArticleDetailFragment)+1)
                        if(getArticleIndex(this@ArticleDetailFragment)>=2){
                            if (RatingPrompt.getInstance().shouldShowRating()) {
                                refreshContent(this@ArticleDetailFragment)
                            }
                        }
                    }

                }
            })
        }

    }

    private fun openExternalStory(url: String) {
        val fragment: androidx.fragment.app.Fragment =  ExternalStoryDetailFragment()

        val bundle = Bundle()
        bundle.putString("ext_url", url)
        bundle.putString("ext_title", "" /* title */)
        fragment.arguments = bundle

        // If the pager parent is null, the external story is silently not shown.
        pagerParent?.addCommentFragment(fragment, "external_story_detail_fragment")
    }

    private fun buildTrackingKeys(): List<String?> {
        var categoryTitle = if(articleBase!!.dataProperty!=null && articleBase!!.dataProperty!!.categoryTitle!=null)
            articleBase!!.dataProperty!!.categoryTitle!! else ""
        // This throws IllegalStateException when the fragment is not attached, so tracking keys
        // are only built while attached.
        requireActivity()
        var articleCategoryTitle = categoryTitle
        if (parentFragment != null && parentFragment is ArticlePagerParentFragment &&
            !(parentFragment as ArticlePagerParentFragment).categoryNames.isNullOrEmpty()) {
            // If there is no category name at this index, the story's own category title is used
            // instead.
            articleCategoryTitle = if (pagerParent?.categoryNames?.get(articleIndex2) != null)
                pagerParent?.categoryNames!![articleIndex2] else categoryTitle
        }
        // For example, category "India" with article category "Politics" gives ["India",
        // "India_Politics", newsId, "StoryPage"]. With an empty category it gives ["Politics",
        // "Politics_Politics", newsId, "StoryPage"].
        val keys =
            if (!TextUtils.isEmpty(categoryTitle)) {
                listOf(
                    categoryTitle,
                    "${categoryTitle}_$articleCategoryTitle",
                    this.newsId, "StoryPage"
                )
            } else {
                listOf(
                    articleCategoryTitle,
                    "${articleCategoryTitle}_$articleCategoryTitle",
                    this.newsId, "StoryPage"
                )
            }

        return keys

    }

}
