package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.R
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.CustomWebview
import com.drarotor.util.ObservableWebView
import app.article.callback.ActionListener
import app.article.callback.ArticleCallback
import de.hdodenhof.circleimageview.CircleImageView

/**
 * View fields stay null until bindViews assigns them from the inflated layout. Each callback and
 * listener interface this fragment implements is bound to this single instance.
 */
class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback, View.OnClickListener,
    ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2,
    TopNewsView {

    private var authorRoleText: TextView? = null
    private var dateView: TextView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var adContainer3: RelativeLayout? = null

    private var headerLayout: RelativeLayout? = null
    private var authorLocationView2: CustomFontTextView? = null
    private var locationView: CustomFontTextView? = null
    private var authorView: CustomFontTextView? = null
    private var categoryView: CustomFontTextView? = null

    private var adVideoContent: ConstraintLayout? = null
    private var savedContentText: TextView? = null
    private var webView: CustomWebview? = null
    private var scrollView: NestedScrollView? = null
    private var ratingContainer: ConstraintLayout? = null
    private var bottomBarLayout: LinearLayout? = null
    private var playButton: ImageButton? = null
    private var pauseButton: ImageButton? = null
    private var adFragmentContainer: FrameLayout? = null

    private var parentLayout: RelativeLayout? = null
    private var playerView: StyledPlayerView? = null
    private var loadingBar: ProgressBar? = null
    private var player: ExoPlayer? = null
    private var appContext: Context? = null
    private var errorLayout: RelativeLayout? = null
    private var recyclerView: RecyclerView? = null
    private var articleBase: ArticleDetailModel? = null

    private var titleView: TextView? = null
    private var captionView: TextView? = null
    private var articleWebView: ObservableWebView? = null
    private var imageView: AppCompatImageView? = null
    private var shareButton: ImageView? = null
    private var closeButton: ImageView? = null
    private var authorAvatar: CircleImageView? = null
    private var authorNameText: TextView? = null
    private var authorLocationView: TextView? = null
    private var authorDetailView: View? = null
    private var playIcon: ImageView? = null
    private var playIcon2: ImageView? = null
    private var parentView: View? = null
    private var dividerView: View? = null
    private var emptyView: View? = null
    private var widgetTypeText: TextView? = null
    private var footerLayout: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var adLayout: ConstraintLayout? = null
    private var bottomBarView: LinearLayout? = null
    private var preferences: SharedPreferences? = null
    private var fontSize: Int = 0
    private var ratingText: CustomFontTextView? = null
    private var adCompleted: Boolean = false
    private var adsLoader: ImaAdsLoader? = null

    /**
     * The argument keys "news", "position", "title" and "image" must match the keys the fragment
     * reads its arguments with.
     */
    companion object Factory2 {
        @JvmStatic
        fun newInstance(news: String?, position: Int, title: String?, imageUrl: String?): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val args = Bundle()
            args.putString("news", news)
            args.putInt("position", position)
            args.putString("title", title)
            args.putString("image", imageUrl)
            fragment.arguments = args
            return fragment
        }

        /**
         * Only "news" and "singleArticle" are set here. Reads of "position", "title" or "image"
         * get the Bundle defaults of 0 or null.
         */
        fun newSingleArticleInstance(news: String?, singleArticle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val args = Bundle()
            args.putString("news", news)
            args.putBoolean("singleArticle", singleArticle)
            fragment.arguments = args
            return fragment
        }
    }

    // Hands the first author to the callback when that author has an id.
    private fun onShareClicked(shareCallback: ArticleCallback?, view: View) {
        if (!TextUtils.isEmpty(articleBase!!.dataProperty!!.author[0].idValue)) {
            shareCallback!!.onArticleSelected(articleBase!!.dataProperty!!.author[0])
        }
    }

    /**
     * Requires articleBase and its dataProperty to be set, because both are dereferenced with !!.
     * All four text views must already be bound.
     */
    private fun applyTextSizes() {
        // Falls back to mode 2 when preferences are missing or hold no value. Mode 1 uses the _1
        // dimensions and 3 uses _5. Every other value, including 2, uses _3.
        val mode = preferences?.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2) ?: 2
        articleBase!!.dataProperty!!.authorsAlt.size
        when (mode) {
            1 -> {
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_1)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_1)) }
                appContext?.resources?.let { authorLocationView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_1)) }
                // The caption takes the author-name dimension, not the location one.
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_1)) }
            }
            3 ->{
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_5)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_5)) }
                appContext?.resources?.let { authorLocationView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_5)) }
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_5)) }
            }
            else -> {
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_3)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_3)) }
                appContext?.resources?.let { authorLocationView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_3)) }
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_3)) }
            }
        }
    }

    /**
     * Does nothing without a dialog. The minimize view must exist in the dialog's layout, or the
     * !! throws.
     */
    private fun setupFullScreenControls(dialog: Dialog?) {
        val fsDialog = dialog ?: return
        val customPause = fsDialog.findViewById<ImageButton>(R.id.exoPlayPauseButton)
        val customPlay = fsDialog.findViewById<ImageButton>(R.id.exoPlayButton)
        val customMinimize = fsDialog.findViewById<ImageView>(R.id.exo_minimize_video)
        // Maximize is hidden because the dialog is already fullscreen. The media route button is
        // removed from the layout entirely.
        fsDialog.findViewById<ImageButton>(R.id.exo_maximize_video)?.visibility = View.INVISIBLE
        fsDialog.findViewById<MediaRouteButton>(R.id.mrb)?.visibility = View.GONE
        customMinimize!!.visibility = View.VISIBLE

        // The initial button reflects whether the player is playing at this moment. Only one of
        // play or pause is shown.
        if (player?.isPlaying == true) {
            customPause?.visibility = View.VISIBLE
            customPlay?.visibility = View.GONE
        } else {
            customPause?.visibility = View.GONE
            customPlay?.visibility = View.VISIBLE
        }

        // Each click flips playWhenReady and swaps the two buttons, so exactly one stays visible.
        customPlay?.setOnClickListener {
            player?.playWhenReady = true
            customPause?.visibility = View.VISIBLE
            customPlay?.visibility = View.GONE
        }
        customPause?.setOnClickListener {
            player?.playWhenReady = false
            customPause?.visibility = View.GONE
            customPlay?.visibility = View.VISIBLE
        }
        customMinimize.setOnClickListener {
            exitFullscreen()
        }
    }

    /**
     * Picks one star from the score: 1.0 or more is full, above 0 but under 1 is half, and 0,
     * negatives and NaN are empty. For example, 0.5 gives half and 1.0 gives full.
     */
    private fun getRatingStarRes(score: Double): Int =
        if (score >= 1.0) R.drawable.ic_article_rating_star_full
        else if (score > 0.0) R.drawable.ic_article_rating_star_half
        else R.drawable.ic_article_rating_star_empty

    /**
     * Falls back to the fixed default link when dataProperty is null or its shareLink is empty.
     * articleBase itself must be non-null.
     */
    private fun getArticleUrl2(): String {
        if (articleBase!!.dataProperty != null) {
            if (!TextUtils.isEmpty(articleBase!!.dataProperty!!.shareLink)) {
                return articleBase!!.dataProperty!!.shareLink
            }
        }
        return "https://www.newsportal.example"
    }

    private fun loadImage(imageUrl: String?) {
        try {
            // requireContext would throw once the fragment is detached, so loading stops here.
            if (!isAdded) return
            // The close button's visibility always follows the image's: both are shown for a
            // non-empty URL and hidden otherwise.
            if (!TextUtils.isEmpty(imageUrl)) {
                imageView!!.visibility = View.VISIBLE
                closeButton!!.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .into(imageView!!)
            } else {
                imageView!!.visibility = View.GONE
                closeButton!!.visibility = View.GONE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Percentage of the target's area that is visible on screen.
    private fun getVisibleAreaPercent(parent: ViewGroup?, target: View): Float {
        val parentRect = Rect()
        parent!!.getHitRect(parentRect)
        target.getGlobalVisibleRect(Rect())
        val visibleViewRect = Rect()
        val isVisiable = target.getGlobalVisibleRect(visibleViewRect)
        if (!isVisiable) return 0f

        val visibleViewHeight = visibleViewRect.height()

        val visibleViewWidth = visibleViewRect.width()

        val visibleViewArea = visibleViewHeight * visibleViewWidth
        val originalView = target.height * target.width

        if (originalView > 0)
            // The area is converted to Float before dividing, so the integer division doesn't
            // truncate partial visibility to 0.
            return visibleViewArea.toFloat() / originalView * 100
        return 0F
    }

    /**
     * Must run before any method that dereferences these views with !!. An id absent from the
     * inflated layout leaves its field null.
     */
    private fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.article_detail_container)
        stickyAdLinearLayout = view.findViewById(R.id.stickyAdLinearLayout)
        titleView = view.findViewById(R.id.title)
        imageView = view.findViewById(R.id.title_image)
        closeButton = view.findViewById(R.id.zoom_icon_new)
        authorAvatar = view.findViewById(R.id.img_author_picture)
        authorNameText = view.findViewById(R.id.author_name)
        playIcon2 = view.findViewById(R.id.image_listener)
        authorDetailView = view.findViewById(2131362821)
        authorLocationView = view.findViewById(2131363821)
        captionView = view.findViewById(R.id.txt_image_caption)
        dividerView = view.findViewById(R.id.v_credit_divider)
        contentLayout = view.findViewById(R.id.content_lyt)
        playButton = view.findViewById(R.id.exoPlayButton)
        pauseButton = view.findViewById(R.id.exoPlayPauseButton)
        playIcon = view.findViewById(R.id.iv_video_audio_play_image)
        parentLayout = view.findViewById(R.id.parent_layout)
        playerView = view.findViewById(R.id.article_player_view)
        loadingBar = view.findViewById(R.id.article_video_progress)
        adVideoContent = view.findViewById(R.id.video_parent_layout)
        adFragmentContainer = view.findViewById(R.id.video_layout)
        errorLayout = view.findViewById(R.id.rl_no_net_container)
        savedContentText = view.findViewById(R.id.tv_saved_content)
        headerLayout = view.findViewById(R.id.rl_header)
        dateView = view.findViewById(R.id.tv_offline_text)
        adContainer3 = view.findViewById(R.id.authorShimmerLayout)
        shimmerLayout = view.findViewById(R.id.shimmerLayoutCredit)
        scrollView = view.findViewById(R.id.scrollView)
        footerLayout = view.findViewById(R.id.noContLayout)
        adLayout = view.findViewById(R.id.baseView12)
        bottomBarView = view.findViewById(R.id.llSeperator1)
        authorRoleText = view.findViewById(R.id.tv_widget_type)
        authorLocationView2 = view.findViewById(R.id.txeErrorText2)
        locationView = view.findViewById(R.id.location)
        authorView = view.findViewById(R.id.author)
        categoryView = view.findViewById(R.id.category)
        articleWebView = view.findViewById(R.id.article_webView1)
        widgetTypeText = view.findViewById(R.id.tv_widget_type1)
        emptyView = view.findViewById(R.id.horizontalLine1)
        shareButton = view.findViewById(R.id.iv_widget_share)
        parentView = view.findViewById(R.id.ll_parent)
        webView = view.findViewById(R.id.content)
        ratingContainer = view.findViewById(R.id.cl_rating)
        bottomBarLayout = view.findViewById(R.id.ll_rating)
        ratingText = view.findViewById(R.id.tv_rating)
    }
}
