package com.drarotor.ui.articledetailview.articledetailsv2.articles

import analytics.AnalyticsTracker
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import app.article.callback.ActionListener
import callback.ArticleCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.R
import com.drarotor.application.ApplicationErrorLogger
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.photoview.PhotoViewFragment
import com.drarotor.ui.topnews.ExternalStoryDetailFragment
import com.drarotor.ui.topnews.TopNewsLoader
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.vo.SocialLoginUser
import com.drarotor.vo.photolist.Photos
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback, View.OnClickListener, ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView {
    val categoryId: String?
        get() = articleKey

    val articleUrl: String?
        get() {
            // Null while the article or its data has not been loaded.
            return if (articleBase != null && articleBase!!.dataProperty != null) {
                articleBase!!.dataProperty!!.shareLink
            } else {
                null
            }
        }

    val articleTitle: String?
        get() {
            return if (articleBase != null && articleBase!!.dataProperty != null && !TextUtils.isEmpty(articleBase!!.dataProperty!!.titleAlt)) {
                articleBase!!.dataProperty!!.titleAlt
            } else ""
        }

    protected val headerContainer: RelativeLayout?
        get() = errorLayout

    protected val bottomContainer: RelativeLayout?
        get() = headerLayout

    protected val titleView: TextView?
        get() = dateView

    private var dateView: TextView? = null

    private var articleId: String? = null

    private var newsId: String? = null

    private var pagerParent: ArticleDetailHostFragment? = null

    private var articleBase: ArticleDetailModel? = null

    private var articleKey: String? = null

    private var currentDetail: ArticleDetailModel? = null

    private var errorLayout: RelativeLayout? = null
    private var headerLayout: RelativeLayout? = null


    private var articleIndex2 = 0

    private var captionView: TextView? = null

    private var bottomBarView: View? = null
    private var playButton: ImageButton? = null
    private var adPlaying = false

    private var parentLayout: RelativeLayout? = null

    private var playerView: StyledPlayerView? = null

    var position = 0

    private var errorHeaderText: TextView? = null
    private var errorMessageText: TextView? = null

    private var loginUser: SocialLoginUser? = null

    private var closeButton: ImageView? = null
    private var adContainer3: RelativeLayout? = null

    private var shimmerLayout: ShimmerFrameLayout? = null


    private var player: ExoPlayer? = null

    private var imageView: AppCompatImageView? = null
    private var currentUrl: String? = ""
    /**
     * Runnables posted here run on the main thread, where view changes are allowed.
     */
    var handler = Handler(Looper.getMainLooper())


    override fun showArticleDetail(articleDetailBase: ArticleDetailModel) {
        //Check if activity is still alive
        if (activity == null) return
        // Binding views and starting the player after the fragment has left its activity would
        // touch views that no longer exist.
        if (!isAdded || isDetached) return
        if (activity != null && this.isAdded && !this.isDetached) {
            currentDetail = articleDetailBase
            setContentVisible(false)
            hideLoadingViews()
            bindArticleDetail(articleDetailBase)
            // dataProperty must be non-null here; this line throws otherwise.
            loadWidgets(currentDetail!!.dataProperty!!.categoryIdAlt)
            if (this.activity != null) {
                if (pagerParent != null) {
                    // The menu gets the article id, or null while articleBase or its data is
                    // missing.
                    pagerParent!!.refreshArticleMenu(if (articleBase == null || articleBase!!.dataProperty == null) null else articleBase!!.dataProperty!!.id)
                }
            }
            var signInOneTap = AppPreferences.getInstance(DraroTorApplication.instance).isOneTapSignIn
            val existingDate = AppPreferences.getInstance(DraroTorApplication.instance).currentDate
            val date = Date()
            var aDate: Date? = null
            var bDate: Date? = null
            var diffresult = false
            var differenceInHours = 0L
            // This pattern matches Date.toString(), so the stored date and the current time go
            // through the same parser and the current time is cut to whole seconds.
            val dateFormat: DateFormat = SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", AppHelper.getAppLocale())
            // When no date has been stored yet, no comparison is made and diffresult stays false.
            if (existingDate != "") {
                try {
                    aDate = dateFormat.parse(existingDate)
                    bDate = dateFormat.parse(date.toString())
                    if (aDate != null && bDate != null) {
                        // Whole hours, rounded down: 23 h 59 min apart gives 23, so the 24-hour
                        // mark is reached only after a full 86,400,000 ms.
                        differenceInHours = (bDate.time - aDate.time) / (60 * 60 * 1000)
                        if (differenceInHours >= 24) {
                            diffresult = true
                        }
                    }
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
            }
            updateRating()
            val isUserLoggedIn = AppHelper.isUserLoggedIn()
            val articleResetFreq = AppPreferences.getInstance(DraroTorApplication.instance).isArticleCountReset
            // Once 24 hours have passed, the counter goes back to 1 and the one-tap flag is
            // cleared a single time. isArticleCountReset stops this from repeating until the next
            // prompt clears it again.
            if (diffresult && !articleResetFreq) {
                HomeActivityRevamp.oneTapCounter = 1
                signInOneTap = false
                AppPreferences.getInstance(DraroTorApplication.instance).isArticleCountReset = true
            }
            // The prompt is only for logged-out users whose counter is above the threshold, and
            // only when it has not been shown yet or the 24-hour window has run out.
            if (!isUserLoggedIn && HomeActivityRevamp.oneTapCounter > HomeActivityRevamp.oneTapThreshold) {
                if (!signInOneTap || diffresult) {

                    if (diffresult) {
                        val params = Bundle()
                        params.putString("one_tap_after_24hrs", "one_tap_login_after_24hrs")
                        AnalyticsTracker.logEvent2(
                            context, "one_tap", params
                        )
                    }
                    if (pagerParent != null) {
                        pagerParent!!.startSignIn()
                    }
                    // Marking the prompt as shown, clearing the reset flag and storing now as the
                    // new date starts a fresh 24-hour window.
                    AppPreferences.getInstance(DraroTorApplication.instance).isOneTapSignIn = true
                    AppPreferences.getInstance(DraroTorApplication.instance).isArticleCountReset = false
                    val today = Date()
                    AppPreferences.getInstance(DraroTorApplication.instance).setCurrentDate(today)
                }
            }
            if ("1" == articleDetailBase.statusCodeProperty) {
                // The video and the neighbouring ads are only resumed for the page the pager has
                // selected. Pages loaded off-screen skip this step but are still tracked below.
                if ("0" != pagerParent?.currentArticleId) {
                    if (articleDetailBase.dataProperty != null) {
                        newsId = articleDetailBase.dataProperty!!.id
                        if (pagerParent?.currentArticleId == newsId) {
                            AppLogger.logDebugTagged("ArticleDetailBannerAd", "Setting Ad for selected page")
                            resumeVideo()
                            pagerParent?.loadAdjacentAds(articleIndex2)
                        }
                    }
                }
                trackArticleView()
            }
        }

        // The cover video is set up only when isCoverVideoAlt is exactly "1". The still image and
        // its close button are then hidden.
        if (articleDetailBase.dataProperty != null && !TextUtils.isEmpty(articleDetailBase.dataProperty!!.isCoverVideoAlt) && TextUtils.equals(articleDetailBase.dataProperty!!.isCoverVideoAlt, "1")) {
            parentLayout?.visibility = View.VISIBLE
            if (imageView != null) {
                imageView!!.visibility = View.GONE
                // closeButton is assumed to be non-null whenever imageView is.
                closeButton!!.visibility = View.GONE
            }
            if (articleDetailBase.dataProperty != null) {
                articleId = articleDetailBase.dataProperty!!.coverVideoUrlAlt

                // The caption and bottom bar are shown together or hidden together, depending on
                // whether the caption text is non-empty.
                if (articleBase?.dataProperty?.videoCaption != null
                    && articleBase!!.dataProperty!!.videoCaption!!.isNotEmpty()
                ) {
                    if (captionView != null) captionView!!.text =
                        articleBase!!.dataProperty!!.videoCaption
                    captionView?.visibility = View.VISIBLE
                    if (bottomBarView != null) bottomBarView!!.visibility = View.VISIBLE
                } else {
                    captionView?.visibility = View.GONE
                    bottomBarView?.visibility = View.GONE
                }
            }

            // The ads loader is set up before the player is built and shown.
            initAdsLoader()
            setupPlayer()
            showPlayer()
            playerView?.visibility = View.VISIBLE
            // playWhenReady, adPlaying and the button icon are set together, so the icon always
            // matches the autoplay preference.
            if (AppPreferences.getInstance(DraroTorApplication.instance).isArticleVideoAutoPlay) {
                player?.playWhenReady = true
                adPlaying = true
                playButton?.setImageResource(R.drawable.ic_pause)
            } else {
                player?.playWhenReady = false
                adPlaying = false
                playButton?.setImageResource(R.drawable.ic_play)
            }
        }
    }

    override fun onArticleLoaded(article: HyperLinkArticleModel?) {
        // Nothing happens unless readStatusCode is "1". readData is then assumed to be non-null.
        if (article != null && "1" == article.readStatusCode) {
            val behaviour = article.readData!!.readBehaviour
            val type = article.readData!!.readType
            val readId = article.readData!!.readId
            if ("native".equals(behaviour, ignoreCase = true)) {
                // Native links open inside the app by type. Unknown types, and links that are not
                // native, fall back to the external story view.
                when (type) {
                    "story" -> {
                        if (readId != null) {
                            pagerParent?.showHyperlinkFragment(newSingleArticleInstance(readId, true), "activity_fragment_article_detail")
                        }
                    }

                    "photo", "photo_gallery" -> {
                        // The viewer gets a single Photos object with only pId set. It is passed
                        // no list and index 0.
                        val photoViewFragment = PhotoViewFragment()
                        val isTabletScreen = AppHelper.isTabletScreen(DraroTorApplication.instance)
                        val photo = Photos()
                        photo.pId = readId
                        photoViewFragment.setCurrentPhoto(photo)
                        photoViewFragment.requestFullscreen()
                        photoViewFragment.setPhotoList(null, 0, isTabletScreen, false, hideBottomContainer = false, hideClickableBackground = true, isTopNews = false)
                        pagerParent?.addCommentFragment(photoViewFragment, "activity_fragment_photo_view")
                    }

                    "video", "videogallery" ->
                        TopNewsLoader.loadVideoDetail(readId, this)

                    "comments" -> pagerParent?.openCommentsDialog(newsId, articleUrl, articleTitle, "story")
                    "podcast" -> pagerParent?.openNewsById(article.readData!!.readId)
                    "liveblog" -> if (pagerParent != null) pagerParent!!.showHyperlinkFragment(
                        BlogFragment.FACTORY.create(
                            readId,
                            getString(R.string.live_blog)
                        ), "manual_fragment"
                    )

                    "livetv" -> pagerParent?.closeToHome()
                    else -> {
                        val externalStoryDetailFragment: Fragment = ExternalStoryDetailFragment()
                        val extra = Bundle()
                        // The external view opens currentUrl with an empty title; readId is not
                        // used here.
                        extra.putString("ext_url", currentUrl)
                        extra.putString("ext_title", "")
                        externalStoryDetailFragment.arguments = extra
                        pagerParent?.addCommentFragment(externalStoryDetailFragment, "external_story_detail_fragment")
                    }
                }
            } else {
                val externalStoryDetailFragment: Fragment = ExternalStoryDetailFragment()
                val extra = Bundle()
                extra.putString("ext_url", currentUrl)
                extra.putString("ext_title", "")
                externalStoryDetailFragment.arguments = extra
                pagerParent?.addCommentFragment(externalStoryDetailFragment, "external_story_detail_fragment")
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(articleName: String?, position: Int, title: String?, image: String?): ArticleDetailFragment {
            val mInstance = ArticleDetailFragment()
            // Arguments are stored under these keys. Renaming a key means values saved under the
            // old name are no longer found.
            val _bundle = Bundle()
            _bundle.putString("news", articleName)
            _bundle.putInt("position", position)
            _bundle.putString("title", title)
            _bundle.putString("image", image)
            mInstance.arguments = _bundle
            return mInstance
        }

        fun newSingleArticleInstance(articleName: String?, singleArticle: Boolean): ArticleDetailFragment {
            val mInstance = ArticleDetailFragment()
            val _bundle = Bundle()
            _bundle.putString("news", articleName)
            // This builds a single-article page without position, title or image arguments.
            _bundle.putBoolean("singleArticle", singleArticle)
            mInstance.arguments = _bundle
            return mInstance
        }

        private fun onFirstItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            // articleBase, dataProperty and authors must all be non-null, and authors must be
            // non-empty. Only the first author is forwarded, and only when its id is non-empty.
            if (!TextUtils.isEmpty(articleDetailFragment.articleBase!!.dataProperty!!.authors!![0].idValue)) {
                articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.dataProperty!!.authors!![0])
            }
        }

        private fun onSecondItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            if (articleDetailFragment.articleBase != null && articleDetailFragment.articleBase!!.dataProperty != null) {
                // Only the first entry of authorsAlt is forwarded, and only when its id is
                // non-empty.
                if (articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt != null && !TextUtils.isEmpty(articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt!![0].idValue)) {
                    articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt!![0])
                }
            }
        }

        private fun onThirdItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            if (articleDetailFragment.articleBase != null && articleDetailFragment.articleBase!!.dataProperty != null) {
                // Same behaviour as onSecondItemClick: the first entry of authorsAlt, only when
                // its id is non-empty.
                if (articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt != null && !TextUtils.isEmpty(articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt!![0].idValue)) {
                    articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.dataProperty!!.authorsAlt!![0])
                }
            }
        }
    }
}
