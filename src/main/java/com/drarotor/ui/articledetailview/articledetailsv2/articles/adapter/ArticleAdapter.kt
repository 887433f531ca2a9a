/*
 * Renders one story page as a RecyclerView whose rows are the Article blocks in differ's current
 * list. getItemViewType turns each block's type string into an int code, onCreateViewHolder turns
 * that code into a view holder wired to the listeners it needs, and onBindViewHolder hands the
 * block at that position to the holder. Text, share and rate-us rows use their own bind calls;
 * every other row uses the generic bind. differ computes list changes off the main thread, so item
 * count, view types and binds all read differ.currentList and keep no list of their own. Creating
 * an adapter also overwrites the shared ad category.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.article.callback.ActionListener
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.AdViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.AlsoReadViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleTextViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.HighlightsViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ImageViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ListicleViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.MustReadViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.PhotoGalleryViewHolder2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.RateUsViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ShareViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.SpacerViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.TechPhotoGalleryViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.TrendingTopicViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.UrlClickListener
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.TaboolaViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VisualStoriesViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.WebViewViewHolder
import com.drarotor.ui.blogs.blogviewholders.BlogViewHolder2

/**
 * The blocks of one story page, one row per Article, chosen by the block type. The fragment
 * submits the list through differ.
 */
class ArticleAdapter(
    private val activity: FragmentActivity,
    val articleDetailFragment: ArticleDetailFragment,
    private val adapterListener: ArticleAdapterListener,
    private val newsId: String,
    trackingKeys: List<String?>,
    private val eventListener: ArticleEventListener,
    private val actionListener: ActionListener,
    private val bodyEnderText: String?,
    private val pagerParentFragment: ArticleDetailHostFragment?
) : RecyclerView.Adapter<ArticleDetailViewHolder>() {

    /**
     * Actions of the share row: 12 save, 13 bookmark, 14 share, any other opens comments.
     */
    interface ArticleAdapterListener {
        fun onActionSelected(actionType: Int)
    }

    /**
     * Passed to the video and rate-us view holders, so their row events reach whoever built the
     * adapter.
     */
    interface ArticleEventListener {
        fun onVideoViewBound(videoPlayerexo: View, videoViewHolder: VideoViewHolder)
        fun removeSelectedItem()
        fun onBlogItemBound(holder: BlogViewHolder2)
        fun pauseMedia()
    }

    /**
     * Holds the rows. A submitted list is compared with the current one through ArticleDiff, and
     * the adapter then gets only the insert, remove, move and change notices that turn one into
     * the other.
     */
    val differ: AsyncListDiffer<Article> = AsyncListDiffer(this, ArticleDiff())

    /**
     * Stays null until setImageClickListener is called. Image rows read this field at click time,
     * not at creation, so a listener set after rows exist still receives their taps.
     */
    private var imageClickListener: ((String) -> Unit)? = null

    /**
     * category lives in the companion, so each new adapter replaces the value left by the one
     * before; an empty tracking list sets it to null.
     */
    init {
        // The first tracking key is the story's section; ad rows target it.
        category = trackingKeys.firstOrNull()
    }

    fun setImageClickListener(listener: (String) -> Unit) {
        imageClickListener = listener
    }

    /**
     * Sends a removal notice without changing differ's list. Afterwards the row count is still
     * whatever differ.currentList holds, so the notice and the count agree only if that list
     * already lacks the row.
     */
    fun onItemRemoved(position: Int) {
        notifyItemRemoved(position)
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Matching is exact and case-sensitive, and every unmatched or null type becomes an empty
     * spacer row instead of failing. For example, "para" and "text" both give TYPE_TEXT, and
     * "Interaction" gives TYPE_RATE_US, but "interaction" gives TYPE_SPACER.
     */
    override fun getItemViewType(position: Int): Int {
        return when (differ.currentList[position].type) {
            "text", "para" -> TYPE_TEXT
            "image" -> TYPE_IMAGE
            "video" -> TYPE_VIDEO
            "embed" -> TYPE_EMBED
            "visualstory" -> TYPE_VISUAL_STORY
            "listcle" -> TYPE_LISTICLE
            "tech-photo-gallery" -> TYPE_TECH_GALLERY
            "tech-photos" -> TYPE_TECH_PHOTOS
            "mustread" -> TYPE_MUST_READ
            "inthisstory" -> TYPE_IN_THIS_STORY
            "alsoread" -> TYPE_ALSO_READ
            "bm" -> TYPE_SHARE
            "hl" -> TYPE_HIGHLIGHTS
            "Interaction" -> TYPE_RATE_US
            "ad" -> TYPE_AD
            "tb" -> TYPE_TABOOLA
            else -> TYPE_SPACER
        }
    }

    /**
     * The local inflate passes attachToRoot false, so RecyclerView attaches each row itself while
     * the parent's layout params still apply. The spacer fallback is a bare View with no layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)
        return when (viewType) {
            TYPE_TEXT -> ArticleTextViewHolder(inflate(R.layout.item_article_text), pagerParentFragment)
            // A tap reaches imageClickListener only when the URL is non-null and a listener has
            // been set; otherwise it is dropped.
            TYPE_IMAGE -> ImageViewHolder(inflate(R.layout.item_article_image), object : UrlClickListener {
                override fun onUrlClicked(url: String?) {
                    if (url != null) imageClickListener?.invoke(url)
                }
            })
            TYPE_VIDEO -> VideoViewHolder(inflate(R.layout.item_article_video), eventListener)
            TYPE_EMBED -> WebViewViewHolder(inflate(R.layout.item_article_webview), pagerParentFragment, actionListener, adapterListener)
            TYPE_VISUAL_STORY -> VisualStoriesViewHolder(inflate(R.layout.item_article_visual_stories), articleDetailFragment)
            TYPE_LISTICLE -> ListicleViewHolder(inflate(R.layout.item_listicle_item), actionListener, articleDetailFragment)
            TYPE_TECH_GALLERY -> TechPhotoGalleryViewHolder(inflate(R.layout.item_article_photo_gallery))
            TYPE_TECH_PHOTOS -> PhotoGalleryViewHolder2(inflate(R.layout.item_article_photo_gallery))
            TYPE_MUST_READ -> MustReadViewHolder(inflate(R.layout.item_article_must_read), activity, actionListener)
            TYPE_IN_THIS_STORY -> TrendingTopicViewHolder(inflate(R.layout.layout_trending_topic_text), actionListener)
            TYPE_ALSO_READ -> AlsoReadViewHolder(inflate(R.layout.item_article_also_read), actionListener)
            TYPE_SHARE -> ShareViewHolder(inflate(R.layout.item_article_share), articleDetailFragment)
            TYPE_HIGHLIGHTS -> HighlightsViewHolder(inflate(R.layout.item_article_highlights))
            TYPE_RATE_US -> RateUsViewHolder(inflate(R.layout.item_article_rate_us), eventListener)
            TYPE_AD -> AdViewHolder(inflate(R.layout.item_article_ad))
            TYPE_TABOOLA -> TaboolaViewHolder(inflate(R.layout.item_article_taboola), articleDetailFragment)
            else -> SpacerViewHolder(View(parent.context))
        }
    }

    /**
     * Text rows also get bodyEnderText, and share rows get the activity and adapterListener.
     * Rate-us rows only wire their click listeners and never read the Article at this position.
     * All other holders get the generic bind with the article and its position.
     */
    override fun onBindViewHolder(holder: ArticleDetailViewHolder, position: Int) {
        val article = differ.currentList[position]
        when (holder) {
            is ArticleTextViewHolder -> holder.bindArticleText(article, position, bodyEnderText)
            is ShareViewHolder -> holder.bindShareActions(article, activity, adapterListener)
            is RateUsViewHolder -> holder.setClickListeners()
            else -> holder.bind(article, position)
        }
    }

    /**
     * super runs first, then the holder releases what its last bind set up before it is reused for
     * another block.
     */
    override fun onViewRecycled(holder: ArticleDetailViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    /**
     * Two blocks count as the same item when both type and value are equal; their contents count
     * as the same when Article's equals agrees. Example: if a "text" block keeps its value but
     * equals reports a difference, it is rebound in place. If its value changes, the old row is
     * removed and a new one is inserted.
     */
    private class ArticleDiff : DiffUtil.ItemCallback<Article>() {
        override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean =
            oldItem.type == newItem.type && oldItem.value == newItem.value

        override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean = oldItem == newItem
    }

    companion object {
        /**
         * These codes pass only between getItemViewType and onCreateViewHolder, so they just need
         * to be distinct. Code 0 is the fallback for any unknown block type.
         */
        private const val TYPE_SPACER = 0
        private const val TYPE_TEXT = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_VIDEO = 3
        private const val TYPE_EMBED = 4
        private const val TYPE_VISUAL_STORY = 5
        private const val TYPE_LISTICLE = 6
        private const val TYPE_TECH_GALLERY = 7
        private const val TYPE_TECH_PHOTOS = 8
        private const val TYPE_MUST_READ = 9
        private const val TYPE_IN_THIS_STORY = 10
        private const val TYPE_ALSO_READ = 11
        private const val TYPE_SHARE = 12
        private const val TYPE_HIGHLIGHTS = 13
        private const val TYPE_RATE_US = 14
        private const val TYPE_AD = 15
        private const val TYPE_TABOOLA = 16

        /**
         * Id given to a video opened from a story link: the story has none for it, so it is empty,
         * as a Video's id is by default.
         */
        const val VIDEO_ID = ""

        /**
         * Section of the story shown last, sent as the ad targeting category.
         */
        @JvmStatic
        var category: String? = null
    }
}
