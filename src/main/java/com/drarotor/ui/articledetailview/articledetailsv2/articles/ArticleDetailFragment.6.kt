package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.article.callback.ActionListener
import com.drarotor.application.ApplicationErrorLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.AlsoRead
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.MustReadData
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.vo.SocialLoginUser
import kotlin.jvm.JvmStatic

class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback,
    PollLikeCallback, ArticleCallback2,
    View.OnClickListener, ArticleAdapter.ArticleAdapterListener,
    ArticleAdapter.ArticleEventListener, ActionListener, TopNewsView {
    private var currentDetail: ArticleDetailModel? = null
    private var loginUser: SocialLoginUser? = null
    private var articleBase: ArticleDetailModel? = null
    private var articleIndex: Int = 0
    private var articleIndex2: Int = 0
    private var articleItems: ArrayList<Article>? = null
    private var newsId: String? = null
    private var position: Int = 0
    /**
     * -1 means no pending position; buildArticleList sets it to the index of the inserted
     * interaction item.
     */
    private var pendingPosition: Int = -1
    private var adapter: ArticleAdapter? = null
    private var pagerParent: ArticleDetailHostFragment? = null
    private var articleViewHolder: VideoViewHolder? = null
    private var handler = Handler(Looper.getMainLooper())
    private var ratingText: CustomFontTextView? = null
    private var appContext: Context? = null
    private var headerLayout: RelativeLayout? = null
    private var actionsLayout: LinearLayout? = null
    private var anchorView: View? = null
    private var imageView: AppCompatImageView? = null
    private var titleView: TextView? = null
    private var articleText: TextView? = null
    private var dividerView: View? = null
    private var listener: ArticleDetailHostFragment.ArticlePagerCallback? = null

    companion object Factory2 {
        @JvmStatic
        fun newInstance(id: String?, pos: Int, title: String?, image: String?): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val b = Bundle()
            b.putString("news", id)
            b.putInt("position", pos)
            b.putString("title", title)
            b.putString("image", image)
            fragment.arguments = b
            return fragment
        }

        /**
         * Sets no "position" argument, so reading it back yields the Bundle default.
         */
        fun newSingleArticleInstance(id: String?, isSingleArticle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val b = Bundle()
            b.putString("news", id)
            b.putBoolean("singleArticle", isSingleArticle)
            fragment.arguments = b
            return fragment
        }
    }

    private fun buildArticleList() {
        val detail = articleBase?.data ?: return
        if (detail.article.isEmpty()) return
        // Only builds when the loaded detail belongs to this page's newsId.
        if (!TextUtils.equals(detail.id, newsId)) {
            return
        }
        val articles = detail.article
        // Replace section marker items with items carrying the section data
        for (i in articles.indices) {
            val item = articles[i]
            if (item.typeProperty == "visualstory") {
                val a = Article()
                a.type = "visualstory"
                a.value = detail.visualStories
                detail.article.removeAt(i)
                detail.article.add(i, a)
            }
            if (item.typeProperty == "listcle") {
                val a = Article()
                a.type = "listcle"
                a.value = detail.listicles
                detail.article.removeAt(i)
                detail.article.add(i, a)
            }
            if (item.typeProperty == "tech-photo-gallery") {
                val a = Article()
                a.type = "tech-photo-gallery"
                a.value = detail.techPhotoGallery
                detail.article.removeAt(i)
                detail.article.add(i, a)
            }
            if (item.typeProperty == "tech-photos") {
                val a = Article()
                a.type = "tech-photos"
                a.value = detail.techPhotos
                detail.article.removeAt(i)
                detail.article.add(i, a)
            }
            // The mustread marker carries both the must-read list and the trending topics in one
            // MustReadData value.
            if (item.typeProperty != "mustread") continue
            val a = Article()
            a.type = "mustread"
            val m = MustReadData()
            m.mustRead = detail.mustRead
            m.trendingTopic = detail.trendingTopicAlt
            a.value = m
            detail.article.removeAt(i)
            detail.article.add(i, a)
        }
        if (detail.inThisStoryAlt.isNotEmpty()) {
            val ars = Article()
            ars.type = "inthisstory"
            ars.value = detail.inThisStoryAlt
            detail.article.add(ars)
        }
        // Only the first also-read entry is shown, and only when its title is non-empty.
        if (detail.alsoReadAlt.isNotEmpty() &&
            (detail.alsoReadAlt[0] as AlsoRead).titleProperty.isNotEmpty()) {
            val aReads = Article()
            aReads.type = "alsoread"
            aReads.value = detail.alsoReadAlt[0]
            detail.article.add(aReads)
        }
        val bm = Article()
        bm.type = "bm"
        // Packs two values into one string with "$" as separator, e.g. count "12" and id "1234"
        // give "12$1234".
        bm.value = detail.commentCount + "$" + detail.id
        detail.article.add(bm)

        val tb = Article()
        tb.type = "tb"
        tb.value = getArticleUrl2()
        detail.article.add(tb)
        // Inserted at the front after the trailing items, so "tb" stays last and every other index
        // shifts by one.
        if (detail.highlightsAlt.isNotEmpty()) {
            val hl = Article()
            hl.type = "hl"
            hl.value = detail.highlightsAlt
            detail.article.add(0,hl)
        }
        val listArticles = detail.article
        // False when there is no host fragment, so the interaction item is then never added.
        val walkthroughDismissed = pagerParent != null &&
                pagerParent!!.isWalkthroughDismissed
        if (walkthroughDismissed) {
            // Insert the interaction item just before the trailing "tb" item
            val interaction = createInteractionItem()
            val last = listArticles[listArticles.size - 1]
            val tbNewIndex = listArticles.size - 1
            // The last item is "tb" because it was appended last and highlights go to index 0.
            if (last.typeProperty.equals("tb",true)) {
                if (tbNewIndex >= 0) {
                    listArticles.add(tbNewIndex, interaction)
                    // After the insert the interaction item sits at size - 2; e.g. "tb" at 9 in a
                    // 10-item list becomes 10, and pendingPosition is 9.
                    pendingPosition = listArticles.size - 2
                }
            }
        }
        articleItems = listArticles
        // The adapter must exist before the list is submitted and the image click listener is set.
        setupRecyclerView()
        adapter?.getDiffer()?.submitList(listArticles)
        titleView!!.text = detail.titleAlt
        loadImage(detail.largeImage)
        updateAuthorViews()
        listener?.onThemeChanged(true)
        adapter!!.setImageClickListener { s -> openPhotoGallery(s) }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun restoreWindowState() {
        try {
            // Returns when the fragment is not attached, so requireActivity below does not throw.
            if (activity == null) {
                return
            }
            val window: Window? = requireActivity().window
            val attributes = window?.attributes
            if (attributes != null) {
                // Clears only the fullscreen bit and keeps every other window flag.
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
            if (attributes != null) {
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            }
            // The changed attributes are assigned back to the window so they take effect.
            requireActivity().window.attributes = attributes
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            // Portrait is forced only on phones; tablets keep their current orientation.
            if (!AppHelper.isTabletScreen(requireActivity())) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the window may be left partly restored.
            ApplicationErrorLogger.getInstance().logException(e)
        }
    }

}
