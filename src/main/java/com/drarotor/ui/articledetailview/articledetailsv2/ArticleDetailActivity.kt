/*
 * Hosts a swipeable pager of article and blog pages built from JSON intent extras, and appends
 * more stories as the reader nears the end. Around the current page it drives the toolbar menu,
 * text-to-speech, sticky ads, a floating podcast player, an information widget, update banners and
 * one-tap sign-in. A page change goes through pageChangeListener, which records the new id, stops
 * speech, hands a preloaded ad to the page and requests ads for its neighbours. Fetched stories
 * return through onNewsListLoaded or onArticleDetailLoaded, are filtered against those already
 * held and are pushed into the pager adapter. newsTypeMap, subCategoryList and shareLinkMap are
 * read by pager position, and overlay fragments are unwound by onBackNavigate. onCreate reads the
 * intent before initViews builds the pager, and onDestroy releases all of it.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.media.AudioManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.aghajari.zoomhelper.ZoomHelper
import com.bumptech.glide.Glide
import com.chartbeat.androidsdk.Tracker
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseActivity
import com.drarotor.common.BooleanFlag
import com.drarotor.common.DepthPageTransformer
import com.drarotor.constants.AppConstants
import com.drarotor.dotview.FadedInstaDotView
import com.drarotor.ui.anchors.AnchorDetailActivity
import com.drarotor.ui.articledetailview.SavedArticleDetail
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleApiListener
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.home.CommentsFragment
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.home.StatusEvent
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.news.NewsListCallback
import com.drarotor.ui.news.NewsRepository
import com.drarotor.ui.photolist.AdsZone
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.settings.SettingSelectionListener
import com.drarotor.ui.signup.SignUpCallback
import com.drarotor.ui.signup.SignUpHelper
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragment
import com.drarotor.ui.widget.CustomFontButton
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ObservableWebView
import com.drarotor.util.ShareHelper
import com.drarotor.util.StringUtils
import com.drarotor.vo.AdsConfig.AdsConfiguration
import com.drarotor.vo.AdsConfig.Zones
import com.drarotor.vo.ApiError
import com.drarotor.vo.SocialLoginUser
import com.drarotor.vo.author.Author
import app.article.callback.ArticleCallback
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.horizontalmenu.HorizontalMenuList
import com.drarotor.vo.news.News
import com.drarotor.vo.news.NewsList
import com.drarotor.vo.remoteconfig.ArticleMenuData
import com.drarotor.vo.savedcontent.SavedContent
import com.drarotor.vo.share.ShareData
import com.drarotor.vo.signup.SignUp
import com.drarotor.vo.signup.SignUpResponse
import analytics.AnalyticsTracker
import java.io.ByteArrayOutputStream
import java.net.URL
import java.util.Locale
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Acts as the listener for several sources at once: news-list and top-story fetches, sign-up
 * results, the text-to-speech engine's start-up through onInit, and finish or update notices from
 * option helpers. Each callback changes the shared pager, menu or speech state held in the fields
 * below.
 */
class ArticleDetailActivity : BaseActivity(), NewsListCallback, ArticleCallback,
    SettingSelectionListener, ArticleOptionsHelper.FinishCallback, ArticleUpdateListener, SignUpCallback,
    TextToSpeech.OnInitListener, ArticleApiListener {

    private var podcastControlsGroup: Group? = null
    private var podcastPlayerLayout: ConstraintLayout? = null
    private var otherScreensAdZone: AdsZone? = null
    private var homeAdZone: AdsZone? = null
    private var dotIndicator: FadedInstaDotView? = null
    /**
     * Created empty in onCreate and set to null in releaseResources.
     */
    var stickyAdViews: LinkedHashMap<String, AdManagerAdView>? = null
    /**
     * Incremented before each topiclist or newslist request, so the first request asks for page
     * "1", the next for "2", and so on.
     */
    private var pageRequestCount = 0
    /**
     * Read by onBackNavigate: while true, back only exits the current article's fullscreen. This
     * class reads the flag but never sets it.
     */
    @JvmField
    var isInArticlePager = false
    private var isShareIntent = false
    /**
     * Set to true at the start of initViews; nothing in this class reads it.
     */
    @JvmField
    var isLayoutInitialized = false
    /**
     * Makes the top-stories fetch in loadMoreNews run at most once for each activity instance.
     */
    private var topStoriesLoaded = false
    /**
     * Created by setupExoPlayer and released and cleared in releaseResources.
     */
    @JvmField
    var exoPlayer: ExoPlayer? = null
    private var widgetLayout: LinearLayout? = null
    @JvmField
    var articlePager: ViewPager? = null
    /**
     * The fragment most recently added through addHyperlinkFragment, cleared when back removes it.
     * Menu actions act on it instead of the pager page while it is added and visible.
     */
    private var activeFragment: Fragment? = null
    /**
     * Maps article id to news type. Its keys, taken in insertion order, give the article id for
     * each pager position in pageChangeListener and pageChangeLoad.
     */
    @JvmField
    var newsTypeMap: LinkedHashMap<String, String>? = null
    private var webView: ObservableWebView? = null
    /**
     * Category names by pager position; buildStoryTags reads the entry for a position to build ad
     * targeting.
     */
    @JvmField
    var subCategoryList: MutableList<String?>? = null
    private var widgetToggleButton: AppCompatImageButton? = null
    var sectionType: String? = null
    private var mediumTextLayout: ConstraintLayout? = null
    var sectionId: String? = null
    private var mediumTextIcon: AppCompatImageView? = null
    /**
     * The list handed to the pager adapter. addNewsToList appends to it as more stories arrive.
     */
    var newsList: ArrayList<NewsData>? = null
    private var largeTextLayout: ConstraintLayout? = null
    /**
     * Set to the same ArrayList instance as newsList in readIntentExtras, so items appended to
     * newsList also appear here and filterNewNews checks against everything loaded so far.
     */
    var backupNewsList: ArrayList<NewsData>? = null
    private var largeTextIcon: AppCompatImageView? = null
    private var smallTextLayout: ConstraintLayout? = null
    private var smallTextIcon: AppCompatImageView? = null
    @JvmField
    var imaAdsLoaderBuilder: ImaAdsLoader.Builder? = null
    /**
     * Set to true just before a fetch starts and back to false in every success and error
     * callback. While it is true, page changes do not call loadMoreNews.
     */
    var isFetchingNews = false
    /**
     * Set when a TopNewsFragment is added so the next back press pops it.
     */
    private var isTopNewsShown = false
    var optionsMenu: Menu? = null
    private var ttsBarLayout: ConstraintLayout? = null
    private var updateBanner: RelativeLayout? = null
    /**
     * Set from remote config in checkAppUpdate. onResume then rechecks the installed version and
     * hides the banner once it is newer.
     */
    private var isForceUpdate = false
    private var articlePagerAdapter: ArticleDetailPagerAdapter? = null
    private var toolbar: Toolbar? = null
    /**
     * Index of the selected pager page. It starts from the "adapterPosition" extra and is updated
     * in onPageSelected before any of the page work runs.
     */
    private var currentPosition = 0
    private var intentTitle: String? = null
    /**
     * Set when comments are opened. The next back press pops the comment fragment and clears it.
     */
    private var isCommentPending = false
    private var tts: TextToSpeech? = null
    private var progressBar: ProgressBar? = null
    private var fromScreen: String? = null
    /**
     * Text prepared by startTts and spoken once the engine reports ready in onInit.
     */
    private var ttsText: String? = null
    /**
     * Ad requested for the page after the current one. onPageSelected hands it to the new page
     * after a forward swipe.
     */
    private var nextAdView: AdManagerAdView? = null
    /**
     * Ad requested for the page before the current one. onPageSelected hands it to the new page
     * after a backward swipe.
     */
    private var bottomStickyAdView: AdManagerAdView? = null
    private var audioManager: AudioManager? = null
    private var sharedPrefs: SharedPreferences? = null
    private var signInClient: SignInClient? = null
    private var socialLoginUser: SocialLoginUser? = null
    var dragWebContainer: ViewGroup? = null
        private set
    private var podcastForwardButton: ImageView? = null
    private var podcastStopButton: ImageView? = null
    private var podcastPlayButton: ImageView? = null
    private var podcastRewindButton: ImageView? = null
    private var podcastExpandArrow: ImageView? = null
    private var podcastCollapseArrow: ImageView? = null
    /**
     * Request code for the one-tap sign-in intent. onActivityResult tells it apart from codes 11
     * and 14.
     */
    private val oneTapRequestCode = 2
    /**
     * Name of the preferences file that stores the chosen font size under
     * CustomFontTextView.KEY_NEW_FONT_SIZE.
     */
    private val loginPrefsName = "com.drarotor.login_ui"
    /**
     * Stays "0" when the intent carries no list and no id map.
     */
    @JvmField
    var currentNewsId: String? = "0"
    var pageTitle: String = "News Article"
    /**
     * Installed on the web view by loadWebUrl.
     */
    var webViewClient: WebViewClient = object : WebViewClient() {
        // Any load error, whatever its code, shows the no-internet message.
        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            NetworkUtils.showNoInternetError()
        }

        @Suppress("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link the page tries to follow is opened through AppHelper.openUrl. Returning
            // true stops the web view from loading that link itself.
            AppHelper.openUrl(applicationContext, url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        }
    }
    /**
     * Maps pager position to the article's share link, which is used as the ad content URL.
     * readIntentExtras replaces this initial empty map with the parsed extra.
     */
    private var shareLinkMap: LinkedHashMap<Int, String>? = LinkedHashMap()
    /**
     * Pages report a mode through this callback, and it is passed straight to
     * updateMenuVisibility.
     */
    private val articleFragmentListener: ArticleDetailHostFragment.ArticlePagerCallback =
        ArticleDetailHostFragment.ArticlePagerCallback { mode -> updateMenuVisibility(mode) }
    /**
     * Registered on the shared podcast controller by showPodcastPlayer and unregistered in
     * releaseResources. It keeps the widget's play button icon in step with playback; other states
     * leave the icon unchanged.
     */
    private val mediaCallback: MediaControllerCompat.Callback? = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat) {
            super.onPlaybackStateChanged(state)
            if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                updatePlayIcon(true)
            } else if (state.state == PlaybackStateCompat.STATE_PAUSED) {
                updatePlayIcon(false)
            }
        }
    }
    /**
     * Font size in effect when the text size sheet opened; Cancel and close restore it. The
     * default of 2 is the large option, matching the stored default.
     */
    private var textSizeSetting = 2
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageSelected(position: Int) {
            // Takes a snapshot of the article ids in insertion order, so keyList[position] is the
            // id of the page just selected.
            val keyList = ArrayList(newsTypeMap!!.keys)
            val previousPos = currentPosition
            currentPosition = position
            // previousPos is the page being left: a blog there has its live updates paused.
            notifyBlogPageVisible(previousPos)
            // If the new page is a blog, its live updates start after the next layout pass.
            scheduleBlogRefresh(position)
            // A position beyond the id map skips everything below, including ads, menu updates,
            // loading more and the view count.
            if (keyList.size > position) {
                AppPreferences.getInstance(this@ArticleDetailActivity).setCurrentArticleId(keyList[position])
                stopTts()
                if (dotIndicator != null) {
                    dotIndicator!!.setCurrentPage(position)
                }
                val adapter = articlePagerAdapter
                if (articlePager != null && adapter != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()
                    && adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) is ArticleDetailFragment
                ) {
                    val fragment =
                        adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
                    // The swipe direction picks the preloaded ad. Going from 3 to 4 uses
                    // nextAdView, which was requested for page 4 while page 3 was showing; going
                    // from 4 to 3 uses bottomStickyAdView.
                    if (previousPos < currentPosition) {
                        val adView = nextAdView
                        if (adView != null) {
                            fragment.showAdView(adView)
                        }
                    } else {
                        val adView = bottomStickyAdView
                        if (adView != null) {
                            fragment.showAdView(adView)
                        }
                    }
                }
                // Requests fresh next and previous ads around the new position, replacing the two
                // fields just read above.
                pageChangeLoad(currentPosition)
                // This runs only while the pager still holds this activity's adapter.
                if (articlePager!!.adapter === articlePagerAdapter) {
                    val pagerAdapter = articlePagerAdapter
                    if (pagerAdapter != null && articlePager != null && pagerAdapter.newsList != null
                        && !pagerAdapter.newsList!!.isEmpty() && pagerAdapter.getItem(position) is ArticleDetailFragment
                    ) {
                        // For an article page, this syncs the bookmark and offline menu items with
                        // the article's id before the page is refreshed and its view is tracked.
                        updateCurrentBookmarkFromPager()
                        setMenuItemsVisible(true)
                        val fragment = pagerAdapter.instantiateItem(articlePager!!, articlePager!!.currentItem)
                                as ArticleDetailFragment
                        fragment.refreshCurrentArticle()
                        fragment.trackArticleView()
                    } else {
                        // Any other page, such as a blog, hides every item except share.
                        setMenuItemsVisible(false)
                    }
                }
                // loadMoreNews returns early unless the reader is near the end of the list, so
                // calling it on each swipe is cheap.
                if (!isFetchingNews) {
                    loadMoreNews()
                }
                // Shared counter that is also incremented once in onCreate.
                HomeActivityRevamp.articleViewCount++
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }
    }
    /**
     * Ducking is only logged. A short or permanent loss of focus stops speech, because the engine
     * keeps talking otherwise.
     */
    private val audioFocusListener: AudioManager.OnAudioFocusChangeListener? =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            when (focusChange) {
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> AppLogger.logErrorTagged(
                    "getAudioManager",
                    "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> stopTts()
                AudioManager.AUDIOFOCUS_LOSS -> {
                    AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_LOSS")
                    stopTts()
                }
            }
        }

    private fun setMenuIconTint(menuItem: MenuItem) {
        val icon = menuItem.icon
        if (icon != null) {
            // Mutating first gives this item its own drawable state, so the tint does not spread
            // to other users of the same icon resource.
            icon.mutate()
            icon.setColorFilter(resources.getColor(R.color.detail_option_menu_icn_tint), PorterDuff.Mode.SRC_ATOP)
        }
    }

    private fun requestAudioFocus() {
        // Keeps the manager so that abandonAudioFocus can release focus for the same listener
        // later.
        val manager = DraroTorApplication.getInstance().getSystemService(AUDIO_SERVICE) as AudioManager
        audioManager = manager
        // The result only decides whether a log line is written; speech has already been set up by
        // the caller either way.
        if (manager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        ) {
            AppLogger.logErrorTagged("getAudioManager", "AUDIOFOCUS_REQUEST_GRANTED")
        }
    }

    /**
     * Builds the menu entirely from the remote config's article menu. Its fixed ids are 0
     * WhatsApp, 1 bookmark, 2 share, 3 speech, 4 font size, 5 comment and 6 offline;
     * onOptionsItemSelected, showBookmarkState, setMenuItemsVisible and onPrepareOptionsMenu all
     * depend on these ids.
     */
    private fun buildArticleMenu() {
        val menu = optionsMenu!!
        // A menu that already has items is left as it is, so calling this twice adds nothing.
        // onCreateOptionsMenu clears the menu first so that the build does run.
        if (menu.size() != 0) return

        var items = ArrayList<ArticleMenuData>()
        // With no config or no articleMenu, items stays empty and the menu stays empty, so later
        // checks on menu.size() skip their work.
        if (RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().articleMenu != null) {
            items = RemoteConfigFetcher.fetchCommonApi().articleMenu
        }

        // Counts only the items actually added, so disabled or unknown types take no slot. For
        // example, share enabled, speech disabled, bookmark enabled gives share order 0 and
        // bookmark order 1.
        var order = 0

        for (item in items) {
            val title = item.title
            val label = item.type
            val enabled = item.isEnabled
            val visible = item.isVisible

            if (!enabled) continue
            // A visible entry stays in the toolbar; any other enabled entry goes to the overflow.
            val showAction = if (visible) MenuItem.SHOW_AS_ACTION_ALWAYS else MenuItem.SHOW_AS_ACTION_NEVER

            when (label) {
                "font_size" -> {
                    menu.add(Menu.NONE, 4, order, title)
                        .setIcon(R.drawable.ic_text_size_article_menu)
                        .setShowAsAction(showAction)
                    order++
                }

                "tts" -> {
                    menu.add(Menu.NONE, 3, order, title)
                        .setIcon(R.drawable.ic_tts_article_menu)
                        .setShowAsAction(showAction)
                    order++
                }

                "share" -> {
                    menu.add(Menu.NONE, 2, order, title)
                        .setIcon(R.drawable.ic_share)
                        .setShowAsAction(showAction)
                    order++
                }

                "save_offline" -> {
                    menu.add(Menu.NONE, 6, order, title)
                        .setIcon(R.drawable.ic_menu_offline)
                        .setShowAsAction(showAction)
                    order++
                }

                "comment" -> {
                    menu.add(Menu.NONE, 5, order, title)
                        .setIcon(R.drawable.ic_comment_article_menu)
                        .setShowAsAction(showAction)
                    order++
                }

                "whatsapp_share" -> {
                    menu.add(Menu.NONE, 0, order, title)
                        .setIcon(R.drawable.ic_whatsapp_article_menu)
                        .setShowAsAction(showAction)
                    order++
                }

                "bookmark" -> {
                    menu.add(Menu.NONE, 1, order, title)
                        .setIcon(R.drawable.ic_bookmark)
                        .setShowAsAction(showAction)
                    order++
                }
            }
        }
    }

    /**
     * Zero means no size is stored and nothing happens. Any other value is saved and the current
     * page is redrawn through onFinished.
     */
    private fun applyTextSize(size: Int) {
        if (size != 0) {
            saveTextSize(size)
            onFinished()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun enableOptionalIcons() {
        // The appcompat MenuBuilder can draw icons beside overflow entries; a plain Menu is left
        // alone.
        val menu = optionsMenu
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
    }

    /**
     * A visible overlay fragment takes precedence over the pager page. Blog pages, marked by
     * newsIsBlog "1" or shown as a BlogFragment, hide every item except share.
     */
    private fun updateMenuVisibility(mode: Boolean) {
        val menu = optionsMenu
        if (menu != null && menu.size() != 0) {
            val fragment = activeFragment
            if (fragment == null) {
                if (newsList != null && !newsList!!.isEmpty()) {
                    if (newsList!![currentPosition].primaryNews.newsIsBlog != null) {
                        if (newsList!![currentPosition].primaryNews.newsIsBlog.equals("1", ignoreCase = true)) {
                            setMenuItemsVisible(false)
                        } else {
                            setMenuItemsVisible(true)
                        }
                    } else {
                        setMenuItemsVisible(true)
                    }
                } else {
                    setMenuItemsVisible(true)
                }
            } else if (fragment is BlogFragment) {
                setMenuItemsVisible(false)
            } else {
                setMenuItemsVisible(true)
            }
        }

        if (fromScreen != null && fromScreen.equals(AppConstants.SOURCE_NO_WALKTHROUGH, ignoreCase = true)
            && ttsBarLayout != null
        ) {
            ttsBarLayout!!.visibility = View.GONE
            return
        }

        if (mode && ttsBarLayout != null) {
            if (AppPreferences.getInstance(this).isWalkThroughArticleShown) {
                ttsBarLayout!!.visibility = View.GONE
            } else {
                ttsBarLayout!!.visibility = View.VISIBLE
                AppHelper.applyStatusBarColor(this, R.color.colorBlack_85)
            }
        }
    }

    /**
     * Keeps only "photostory" and "story" items. Each kept item extends newsTypeMap,
     * subCategoryList, shareLinkMap and newsList together, so these collections keep the same
     * position order.
     */
    private fun addNewsToList(newsItems: ArrayList<News>) {
        val size = newsItems.size
        for (i in 0 until size) {
            if ((newsItems[i].newsType == "photostory") || (newsItems[i].newsType == "story")) {
                newsTypeMap!!.put(newsItems[i].newsId, newsItems[i].newsType)
                subCategoryList!!.add(newsItems[i].newsPCategoryName)
                shareLinkMap!![shareLinkMap!!.size + i] = newsItems[i].newsShareLink
                // The pager receives a reduced News that carries only the id, large image, title,
                // category id and blog flag.
                val newsData = NewsData()
                val primaryNews = News()
                primaryNews.newsId = newsItems[i].newsId
                primaryNews.newsLargeImage = newsItems[i].newsLargeImage
                primaryNews.newsTitle = newsItems[i].newsTitle
                primaryNews.newsPCategoryId = newsItems[i].newsPCategoryId
                primaryNews.setNewsIsBlog(newsItems[i].newsIsBlog)
                newsData.setPrimaryNews(primaryNews)
                newsList!!.add(newsData)
            }
        }
    }

    /**
     * Returns the targeting list for the category at position. With category "sports" and id "42"
     * it is [sports, sports_sports, 42, StoryPage]. Returns null when no categories are known, and
     * a position past the list's end throws.
     */
    private fun buildStoryTags(id: String?, position: Int): List<String?>? {
        if (subCategoryList != null && subCategoryList!!.size > 0) {
            val category = subCategoryList!![position]
            return listOf(category, "${category}_$category", id, "StoryPage")
        }
        return null
    }

    private fun loadNextAd(contentUrlNext: Array<String?>, newsId: String?, position: Int) {
        // Targets the page after position: it uses the category at position + 1 and the link found
        // for that page.
        nextAdView = requestStickyAd(this, true, contentUrlNext[0], buildStoryTags(newsId, position + 1))
    }

    private fun requestNextAd(contentUrlNext: Array<String?>, newsId: String?, position: Int) {
        // Forwards its arguments unchanged to loadNextAd.
        loadNextAd(contentUrlNext, newsId, position)
    }

    private fun saveForOffline(fragment: ArticleDetailFragment) {
        // Saves only when this article is not yet stored as a story. An already saved article
        // leaves the menu item unchanged, but the broadcast below is sent either way.
        if (!SavedContent.hasSavedContent(this, fragment.getArticleNewsId(), getString(R.string.stories))) {
            val from = getString(R.string.saved_content)
            saveBookmarkOrContent(from, fragment)
            optionsMenu!!.findItem(6).title = getString(R.string.offlined)
            optionsMenu!!.findItem(6).setIcon(R.drawable.ic_offline_active)
        }
        AppHelper.sendItemsModifiedBroadcast(this)
    }

    /**
     * When the controls group is showing, this collapses it and leaves both arrows and stop
     * visible, with the arrow pointing left. Otherwise it shows the controls, hides the left arrow
     * and points the arrow right.
     */
    private fun togglePodcastPanel() {
        if (podcastControlsGroup!!.visibility == View.VISIBLE) {
            podcastCollapseArrow!!.visibility = View.VISIBLE
            podcastExpandArrow!!.visibility = View.VISIBLE
            podcastStopButton!!.visibility = View.VISIBLE
            podcastControlsGroup!!.visibility = View.GONE
            podcastExpandArrow!!.setImageResource(R.drawable.ic_arrow_left)
        } else {
            podcastControlsGroup!!.visibility = View.VISIBLE
            podcastCollapseArrow!!.visibility = View.GONE
            podcastExpandArrow!!.visibility = View.VISIBLE
            podcastStopButton!!.visibility = View.VISIBLE
            podcastForwardButton!!.visibility = View.VISIBLE
            podcastExpandArrow!!.setImageResource(R.drawable.ic_arrow_right)
        }
    }

    /**
     * Hides the widget's toggle button and the widget itself. setupWidget calls it when no widget
     * applies to detail pages.
     */
    private fun hidePodcastWidget() {
        widgetToggleButton!!.visibility = View.GONE
        getWidgetView()!!.visibility = View.GONE
    }

    private fun loadPreviousAd(contentUrlPrev: Array<String?>, newsId: String?, position: Int) {
        bottomStickyAdView = requestStickyAd(this, true, contentUrlPrev[0], buildStoryTags(newsId, position - 1))
    }

    private fun requestPreviousAd(contentUrlPrev: Array<String?>, newsId: String?, position: Int) {
        loadPreviousAd(contentUrlPrev, newsId, position)
    }

    /**
     * Reads the page at the current index through instantiateItem and syncs the bookmark icons
     * only when that page is an article.
     */
    private fun updateCurrentBookmark() {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null) {
            if ((articlePager!!.currentItem >= 0) && !adapter.newsList!!.isEmpty()) {
                val cachedFragment = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem)
                if (cachedFragment is ArticleDetailFragment) {
                    updateBookmarkIcon(cachedFragment.getArticleNewsId())
                }
            }
        }
    }

    /**
     * Share, id 2, stays visible in every case; every other item follows isShow. Before the menu
     * exists this does nothing.
     */
    private fun setMenuItemsVisible(isShow: Boolean) {
        val menu = optionsMenu ?: return
        val itemCount = menu.size()

        for (i in 0 until itemCount) {
            if (menu.getItem(i).itemId == 2) {
                menu.getItem(i).isVisible = true
            } else {
                menu.getItem(i).isVisible = isShow
            }
        }
    }

    /**
     * Needs readIntentExtras to have run first, because setupPager reads newsList, currentPosition
     * and fromScreen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        isLayoutInitialized = true

        progressBar = findViewById(R.id.progress_bar)
        ttsBarLayout = findViewById(R.id.artcile_detail_walkthrough_layout)
        // The walkthrough bar starts hidden; updateMenuVisibility later decides whether to show
        // it.
        ttsBarLayout?.visibility = View.GONE

        toolbar = findViewById(R.id.toolbar)
        dragWebContainer = findViewById(R.id.drag_web_container)

        podcastForwardButton = findViewById(R.id.widget_forward_icon)
        podcastStopButton = findViewById(R.id.widget_podcast_stop)
        podcastPlayButton = findViewById(R.id.widget_podcast_play)
        podcastRewindButton = findViewById(R.id.widget_rewind_icon)
        podcastExpandArrow = findViewById(R.id.widget_rt_arrow)
        podcastCollapseArrow = findViewById(R.id.widget_lt_arrow)

        podcastControlsGroup = findViewById(R.id.widget_podcast_group)
        dotIndicator = findViewById(R.id.dot_indicator)
        podcastPlayerLayout = findViewById(R.id.podcast_player)

        articlePager = findViewById(R.id.article_detail_pager)

        toolbar?.title = ""
        toolbar?.setNavigationIcon(R.drawable.ic_article_back)
        toolbar?.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_more_option_article)

        setSupportActionBar(toolbar)
        Objects.requireNonNull(supportActionBar)!!.setDisplayShowHomeEnabled(true)
        Objects.requireNonNull(toolbar?.overflowIcon)!!
            .setColorFilter(resources.getColor(R.color.overflow_icon), PorterDuff.Mode.SRC_ATOP)
        // onBackPressed is routed through the callback from registerBackHandler into
        // onBackNavigate, and then speech and media on the current page are stopped.
        toolbar?.setNavigationOnClickListener {
            onBackPressed()
            stopTts()
            pauseArticleMedia()
        }

        // The adapter and first item are set before the page listener is attached, so the first
        // page does not trigger onPageSelected. scheduleBlogRefresh below stands in for it for
        // that page.
        setupPager()

        articlePager?.setPageTransformer(true, DepthPageTransformer())
        articlePager?.addOnPageChangeListener(pageChangeListener)
        scheduleBlogRefresh(currentPosition)

        findViewById<CustomFontButton>(R.id.got_it_btn)
            .setOnClickListener {
                // Records that the walkthrough was seen, so updateMenuVisibility keeps the bar
                // hidden from then on.
                AppPreferences.getInstance(this).markWalkThroughArticleSeen()
                ttsBarLayout?.visibility = View.GONE
                AppHelper.applyStatusBarColor(this, R.color.colorPrimaryDark)
            }
    }

    /**
     * The from string picks the store by comparing it with resource strings; any other value does
     * nothing. Both stores copy the same fields, and the large image URL is used for the small
     * image too.
     */
    private fun saveBookmarkOrContent(from: String, fragment: ArticleDetailFragment) {
        if (from.equals(getString(R.string.bookmark_content), ignoreCase = true)) {
            val bookmark = Bookmark()
            bookmark.setId(fragment.getArticleNewsId())
            bookmark.setType(getString(R.string.stories))
            bookmark.setShareLink(fragment.articleUrl)
            bookmark.setTitle(fragment.articleTitle)
            bookmark.setShortDesc(fragment.getDescriptionText())
            bookmark.setCommentCount(null)
            bookmark.setSmallImage(fragment.getLargeImageUrl())
            bookmark.setLargeImage(fragment.getLargeImageUrl())
            bookmark.setUpdatedDatetime(fragment.getUpdatedDateTime())
            bookmark.setPcategoryTitle(fragment.getCategoryTitle())
            Bookmark.addBookmark(this, bookmark, "fromArticleDetail")
            fragment.refreshBookmarkItems()
        } else if (from.equals(getString(R.string.saved_content), ignoreCase = true)) {
            val savedContent = SavedContent()
            savedContent.setId(fragment.getArticleNewsId())
            savedContent.setType(getString(R.string.stories))
            savedContent.setShareLink(fragment.articleUrl)
            savedContent.setTitle(fragment.articleTitle)
            savedContent.setShortDesc(fragment.getDescriptionText())
            savedContent.setCommentCount(null)
            savedContent.setSmallImage(fragment.getLargeImageUrl())
            savedContent.setLargeImage(fragment.getLargeImageUrl())
            savedContent.setUpdatedDatetime(fragment.getUpdatedDateTime())
            savedContent.setPcategoryTitle(fragment.getCategoryTitle())
            SavedContent.saveContent(this, savedContent, "fromArticleDetail")
            // Unlike a bookmark, offline content also starts a download of the article body.
            SavedArticleDetail.downloadArticle(savedContent)
            fragment.refreshBookmarkItems()
        }
    }

    /**
     * Position 1 marks medium, 3 marks small, and any other value, including 2 and 0, marks large.
     * If the chosen tick is already showing, nothing changes.
     */
    private fun highlightTextSize(pos: Int) {
        when (pos) {
            1 -> if (mediumTextIcon!!.visibility != View.VISIBLE) {
                mediumTextIcon!!.visibility = View.VISIBLE
                largeTextIcon!!.visibility = View.INVISIBLE
                smallTextIcon!!.visibility = View.INVISIBLE
                mediumTextLayout!!.setBackgroundColor(getColor(R.color.article_bottom_border))
                largeTextLayout!!.setBackgroundColor(getColor(R.color.white))
                smallTextLayout!!.setBackgroundColor(getColor(R.color.white))
            }

            3 -> if (smallTextIcon!!.visibility != View.VISIBLE) {
                mediumTextIcon!!.visibility = View.INVISIBLE
                largeTextIcon!!.visibility = View.INVISIBLE
                smallTextIcon!!.visibility = View.VISIBLE
                mediumTextLayout!!.setBackgroundColor(getColor(R.color.white))
                largeTextLayout!!.setBackgroundColor(getColor(R.color.white))
                smallTextLayout!!.setBackgroundColor(getColor(R.color.article_bottom_border))
            }

            else -> if (largeTextIcon!!.visibility != View.VISIBLE) {
                mediumTextIcon!!.visibility = View.INVISIBLE
                largeTextIcon!!.visibility = View.VISIBLE
                smallTextIcon!!.visibility = View.INVISIBLE
                mediumTextLayout!!.setBackgroundColor(getColor(R.color.white))
                largeTextLayout!!.setBackgroundColor(getColor(R.color.article_bottom_border))
                smallTextLayout!!.setBackgroundColor(getColor(R.color.white))
            }
        }
    }

    /**
     * Converts top-story items into News objects, drops ids already loaded, and appends the rest
     * to the pager.
     */
    private fun parseNewsList(news: List<TopStoryItem>) {
        val newsList = ArrayList<News>()
        for (item in news) {
            val parsedNews = News()
            parsedNews.setNewsId(item.id)
            parsedNews.setNewsShareLink(item.shareLink)
            parsedNews.setNewsType(item.type)
            parsedNews.setNewsPCategoryId(item.categoryId)
            parsedNews.setNewsPCategoryName(item.categoryName)
            parsedNews.setNewsLargeImage(item.largeImage)
            newsList.add(parsedNews)
        }

        loadNewsIntoPager(filterNewNews(newsList))
    }

    private fun loadShortUrl(shortUrl: String) {
        // With no network, no web view or an empty URL, nothing loads and nothing is reported.
        if (NetworkUtils.isNetworkAvailable(this) && webView != null && !TextUtils.isEmpty(shortUrl)) {
            webView!!.loadUrl(shortUrl)
        }
    }

    /**
     * Back is handled in this order: the article's own back handling while isInArticlePager is
     * set, then the comment overlay, then top news or another overlay (the photo gallery), then a
     * visible hyperlink fragment, and only then the activity finishes. Each pop clears the flag
     * that caused it.
     */
    private fun onBackNavigate() {
        stopTts()
        Log.v("--articleDetial", "back")
        if (isInArticlePager) {
            val adapter = articlePagerAdapter
            if (adapter != null && articlePager != null && adapter.newsList != null
                && !adapter.newsList!!.isEmpty()
                && adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) is ArticleDetailFragment
            ) {
                val fragment =
                    adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
                fragment.exitFullscreen()
            }
        } else if (isCommentPending) {
            supportFragmentManager.popBackStackImmediate()
            isCommentPending = false
        } else if (isTopNewsShown || supportFragmentManager.findFragmentById(R.id.comment_container) != null) {
            supportFragmentManager.popBackStackImmediate()
            isTopNewsShown = false
        } else {
            val currentFragment = activeFragment
            if (currentFragment != null && currentFragment.isAdded && currentFragment.isVisible) {
                dotIndicator!!.visibility = View.VISIBLE
                activeFragment = null
                pauseArticleMedia()
                val adapter = articlePagerAdapter
                if (adapter != null && adapter.newsList != null && articlePager!!.currentItem >= 0
                    && !adapter.newsList!!.isEmpty()
                ) {
                    val page = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem)
                    if (page is ArticleDetailFragment) {
                        updateBookmarkIcon(page.getArticleNewsId())
                    }
                }
                supportFragmentManager.popBackStackImmediate()
                return
            }

            pauseArticleMedia()
            AnalyticsTracker.logEvent(this, "back", null)
            finish()
        }
    }

    /**
     * The stored size, defaulting to 2, is highlighted and kept in textSizeSetting. Click handlers
     * are attached only if every view is found in the sheet.
     */
    private fun setupTextSizeDialog(sheetDialog: BottomSheetDialog) {
        val textSize = getSharedPreferences(loginPrefsName, MODE_PRIVATE).getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)

        mediumTextLayout = sheetDialog.findViewById(R.id.medium_text_layout)
        mediumTextIcon = sheetDialog.findViewById(R.id.medium_tick_mark)

        largeTextLayout = sheetDialog.findViewById(R.id.large_text_layout)
        largeTextIcon = sheetDialog.findViewById(R.id.large_tick_mark)

        smallTextLayout = sheetDialog.findViewById(R.id.small_text_layout)
        smallTextIcon = sheetDialog.findViewById(R.id.small_tick_mark)

        val doneButton = sheetDialog.findViewById<CustomFontTextView>(R.id.text_size_done)
        val cancelButton = sheetDialog.findViewById<CustomFontTextView>(R.id.text_size_cancel)
        val closeButton = sheetDialog.findViewById<AppCompatImageView>(R.id.dismiss_button)

        if (mediumTextLayout != null && largeTextLayout != null && smallTextLayout != null && mediumTextIcon != null
            && largeTextIcon != null && smallTextIcon != null && doneButton != null && cancelButton != null
            && closeButton != null
        ) {
            textSizeSetting = textSize
            highlightTextSize(textSize)

            // Each choice is saved and applied at once as a live preview. With 2 stored, tapping
            // small saves 3 and redraws, and Cancel then saves 2 again and redraws.
            mediumTextLayout!!.setOnClickListener {
                highlightTextSize(1)
                applyTextSize(1)
            }

            largeTextLayout!!.setOnClickListener {
                highlightTextSize(2)
                applyTextSize(2)
            }

            smallTextLayout!!.setOnClickListener {
                highlightTextSize(3)
                applyTextSize(3)
            }

            // Done keeps whatever choice was last applied.
            doneButton.setOnClickListener {
                sheetDialog.dismiss()
            }

            cancelButton.setOnClickListener {
                applyTextSize(textSizeSetting)
                sheetDialog.dismiss()
            }

            closeButton.setOnClickListener {
                applyTextSize(textSizeSetting)
                sheetDialog.dismiss()
            }
        }
    }

    /**
     * Calls releaseAdapterHolder on the current page when it is an article; other pages are left
     * alone.
     */
    private fun pauseTtsOnPageChange() {
        val adapter = articlePagerAdapter
        if (articlePager != null && adapter != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()
            && adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) is ArticleDetailFragment
        ) {
            val fragment =
                adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
            fragment.releaseAdapterHolder()
        }
    }

    /**
     * The caller passes the page being left, so a blog stops its live updates when it scrolls
     * away.
     */
    private fun notifyBlogPageVisible(pageIndex: Int) {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && pageIndex >= 0 && !adapter.newsList!!.isEmpty()) {
            val item = adapter.instantiateItem(articlePager!!, pageIndex)
            if (item is BlogFragment) {
                item.pauseLiveUpdates()
            }
        }
    }

    private fun scheduleBlogRefresh(pageIndex: Int) {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()) {
            val item = adapter.instantiateItem(articlePager!!, pageIndex)
            if (item is BlogFragment) {
                // The start is posted so it runs after the pager has laid out the page. The
                // fragment is fetched again when the post runs, and any failure at that point,
                // such as a pager that was already released, is only printed.
                articlePager!!.post {
                    try {
                        val fragment = articlePagerAdapter!!.instantiateItem(articlePager!!, pageIndex)
                        (fragment as BlogFragment).startLiveUpdates()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun showTextSizeDialog(): BottomSheetDialog {
        val textSizeDialog =
            layoutInflater.inflate(R.layout.layout_text_size_selection_article_dialog, null)
        val sheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)

        // Not cancelable, so back and outside taps do not close it; only the sheet's own buttons
        // dismiss it.
        sheetDialog.setCancelable(false)
        sheetDialog.setContentView(textSizeDialog)
        sheetDialog.show()

        return sheetDialog
    }

    private fun loadNewsIntoPager(newsItems: ArrayList<News>) {
        // The items are appended to the lists even when the adapter is null; only the adapter and
        // dot indicator update need it.
        addNewsToList(newsItems)
        val adapter = articlePagerAdapter
        if (adapter != null) {
            adapter.setNewsList(newsList)
            dotIndicator!!.setPagerState(newsList!!.size, true, currentPosition)
        }
    }

    private fun loadWebUrl(shortUrl: String) {
        webView!!.visibility = View.VISIBLE

        val webSettings: WebSettings = webView!!.settings
        // JavaScript is turned on for the widget page before the client is set and the URL is
        // loaded.
        webSettings.javaScriptEnabled = true

        webView!!.webViewClient = webViewClient
        loadShortUrl(shortUrl)
    }

    @SuppressLint("SuspiciousIndentation")
    private fun readIntentExtras(): Boolean {
        if (intent == null) return false

        val newsTypeJson = intent.getStringExtra("data")
        val shareLinksJson = intent.getStringExtra("contenturl")
        isShareIntent = intent.getBooleanExtra("isShare", false)
        val gson = Gson()
        // A missing "data" extra makes Gson return null, which leaves newsTypeMap null.
        newsTypeMap = gson.fromJson(newsTypeJson, object : TypeToken<LinkedHashMap<String, String>>() {}.type)
        val list: ArrayList<NewsData> = if (!TextUtils.isEmpty(intent.getStringExtra("list"))) {
            gson.fromJson(intent.getStringExtra("list"), object : TypeToken<ArrayList<NewsData>>() {}.type)
        } else {
            ArrayList()
        }
        newsList = list
        // Both fields point to the same list instance.
        backupNewsList = list

        // Malformed category JSON leaves subCategoryList null instead of ending the launch.
        try {
            subCategoryList =
                gson.fromJson(intent.getStringExtra("subcat_data"), object : TypeToken<List<String>>() {}.type)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        }

        shareLinkMap = gson.fromJson(shareLinksJson, object : TypeToken<LinkedHashMap<Int, String>>() {}.type)
        sectionId = intent.getStringExtra("sectionId")
        sectionType = intent.getStringExtra("sectionType")

        // Launches from a shared link lack these extras. They get one category equal to
        // sectionType and one empty link at position 0.
        if (isShareIntent) {
            if (subCategoryList == null) {
                subCategoryList = ArrayList()
                subCategoryList!!.add(sectionType)
            }
            if (shareLinkMap == null) {
                shareLinkMap = LinkedHashMap()
                shareLinkMap!![0] = ""
            }
        }

        AppLogger.logDebugTagged("newsListDatas", "newsListDatas size:${newsTypeMap?.size}")
        currentPosition = intent.getIntExtra("adapterPosition", 0)
        intentTitle = intent.getStringExtra("title")

        if (intent.getBooleanExtra("updatemessage", false)) {
            checkAppUpdate()
        }

        fromScreen = intent.getStringExtra("from")
        // With an empty list, currentNewsId keeps its value unless the id map below sets it.
        if (newsList!!.size > 0) {
            currentNewsId = newsList!![currentPosition].getPrimaryNews().newsId
            if (newsList!![currentPosition].getPrimaryNews().newsIsBlog != null) {
                if (newsList!![currentPosition].getPrimaryNews().newsIsBlog.equals("1", ignoreCase = true)) {
                    setMenuItemsVisible(false)
                } else {
                    setMenuItemsVisible(true)
                }
            } else {
                setMenuItemsVisible(true)
            }
        }

        if (newsTypeMap != null && !newsTypeMap!!.isEmpty()) {
            try {
                // A position equal to the id count, one past the end, falls back to the last id:
                // with 5 ids and position 5 it uses index 4. Any other out-of-range index is
                // caught below.
                if (currentPosition == newsTypeMap!!.size) {
                    if (ArrayList(newsTypeMap!!.keys).size > 0
                        && ArrayList(newsTypeMap!!.keys)[currentPosition - 1] != null
                    ) {
                        currentNewsId = ArrayList(newsTypeMap!!.keys)[currentPosition - 1]
                    }
                } else {
                    if (ArrayList(newsTypeMap!!.keys)[currentPosition] != null) {
                        currentNewsId = ArrayList(newsTypeMap!!.keys)[currentPosition]
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Can start a fetch straight away when the start position is already near the end or the
        // launch came from a share.
        loadMoreNews()
        return true
    }

    /**
     * Every transport button acts on the controller shared through LandaLioFragment, and only
     * while a player is active.
     */
    private fun bindPodcastButtons() {
        podcastForwardButton!!.setOnClickListener {
            if (LandaLioFragment.isPlayerActive()) {
                LandaLioFragment.playerController!!.transportControls.fastForward()
            }
        }
        podcastPlayButton!!.setOnClickListener {
            if (LandaLioFragment.isPlayerActive()) {
                if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                    LandaLioFragment.playerController!!.transportControls.pause()
                    updatePlayIcon(true)
                    // A BooleanFlag is posted on EventBus for each toggle: false after pausing and
                    // true after resuming.
                    EventBus.getDefault().post(BooleanFlag(false))
                } else if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PAUSED) {
                    LandaLioFragment.playerController!!.transportControls.play()
                    updatePlayIcon(false)
                    EventBus.getDefault().post(BooleanFlag(true))
                }
            }
        }
        podcastRewindButton!!.setOnClickListener {
            if (LandaLioFragment.isPlayerActive()) {
                LandaLioFragment.playerController!!.transportControls.rewind()
            }
        }
        podcastStopButton!!.setOnClickListener {
            if (LandaLioFragment.isPlayerActive()) {
                LandaLioFragment.playerController!!.transportControls.stop()
                // Stopping also drops the shared controller reference, then the player layout is
                // hidden.
                LandaLioFragment.playerController = null
            }
            podcastPlayerLayout!!.visibility = View.GONE
        }
        // With no active player the layout starts hidden.
        if (!LandaLioFragment.isPlayerActive()) {
            podcastPlayerLayout!!.visibility = View.GONE
        }
        podcastExpandArrow!!.setOnClickListener {
            togglePodcastPanel()
        }
        podcastCollapseArrow!!.setOnClickListener {
            podcastControlsGroup!!.visibility = View.VISIBLE
            podcastCollapseArrow!!.visibility = View.GONE
            podcastExpandArrow!!.setImageResource(R.drawable.ic_arrow_right)
        }
    }

    /**
     * Decides whether to fetch another page of stories and from which source, based on
     * sectionType. Null or unknown section types fetch nothing.
     */
    private fun loadMoreNews() {
        if (!isShareIntent) {
            // Outside share launches, a fetch happens only within the last three positions. With
            // 10 items, position 6 returns here and position 7 continues.
            if (currentPosition <= newsList!!.size - 4) {
                return
            }
            // Outside share launches, no more stories are fetched once the list holds 26 or more.
            if (newsList!!.size >= 26) {
                return
            }
        }
        if (sectionType != null) {
            if (sectionType.equals("topiclist", ignoreCase = true)) {
                val page = ++pageRequestCount
                isFetchingNews = true
                NewsRepository.loadTopicList(sectionId, this, page.toString(), "2")
            } else if (sectionType.equals("newslist", ignoreCase = true)) {
                val page = ++pageRequestCount
                isFetchingNews = true
                NewsRepository.loadNewsList(sectionId, this, page.toString(), "2")
            } else if (sectionType.equals("topstories", ignoreCase = true) && !topStoriesLoaded) {
                topStoriesLoaded = true
                isFetchingNews = true
                // Top stories are fetched using the id of the first horizontal menu entry saved in
                // preferences.
                val list = AppPreferences.getInstance(this).getHorizontalMenu().horizontalMenuList
                ArticleRequests.fetchStory(this, (list as ArrayList<HorizontalMenuList>)[0].id)
            }
        }
    }

    /**
     * Works as a toggle: with an engine already present, or with no network, it stops speech
     * instead of starting it.
     */
    private fun startTts(articleDetailPageFragment: ArticleDetailFragment?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (tts == null) {
                if (articleDetailPageFragment != null) {
                    var text = articleDetailPageFragment.getDescriptionText()
                    val title = articleDetailPageFragment.articleTitle
                    articleDetailPageFragment.pauseVideo()
                    articleDetailPageFragment.pauseVisibleEmbeds()

                    if (!TextUtils.isEmpty(text) && text != " ") {
                        // Descriptions over 3999 characters are cut to their first 3500. The title
                        // and text together are then cut to the engine's input limit, so a
                        // 5000-character description is spoken as the title plus 3500 characters.
                        if (text!!.length > 3999) text = text.substring(0, 3500)
                        ttsText = "$title. \n$text".take(TextToSpeech.getMaxSpeechInputLength())
                        // The engine starts asynchronously; speaking happens in onInit once it
                        // reports success.
                        tts = TextToSpeech(this, this)
                        pauseArticleMedia()
                        requestAudioFocus()
                    }
                }
            } else {
                stopTts()
            }
        } else {
            stopTts()
        }
    }

    /**
     * Asks for Google ID tokens only, from any account on the device. startOneTapLogin falls back
     * to this request when its own fails, and it uses the client that startOneTapLogin created.
     */
    private fun startOneTapSignIn() {
        val signInRequest =
            BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.web_client_id))
                    .setFilterByAuthorizedAccounts(false).build()
            ).build()
        signInClient!!.beginSignIn(signInRequest).addOnSuccessListener(this) { result ->
            try {
                // The chosen credential comes back through onActivityResult under
                // oneTapRequestCode.
                startIntentSenderForResult(result.pendingIntent.intentSender, oneTapRequestCode, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                Timber.tag("TAG").e("Couldn't start One Tap UI: %s", e.localizedMessage)
            }
        }.addOnFailureListener(this) { e ->
            Timber.tag("TAG").d(e.localizedMessage)
        }
    }

    private fun openUpdateUrl(url: String?) {
        // A null URL or a device with no app to open it only prints the error.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onDestroy: it drops the pager and data, releases the player and speech engine,
     * destroys both preloaded ads and unregisters the podcast callback.
     */
    private fun releaseResources() {
        stickyAdViews = null
        ttsBarLayout = null

        if (exoPlayer != null) {
            exoPlayer!!.release()
            exoPlayer = null
        }

        // The adapter is detached before the pager reference is dropped, so the pager no longer
        // holds the fragments.
        articlePager!!.adapter = null
        articlePager = null
        newsTypeMap = null
        subCategoryList = null
        newsList = null
        backupNewsList = null
        imaAdsLoaderBuilder = null
        updateBanner = null
        shareLinkMap = null
        articlePagerAdapter = null
        toolbar = null

        if (tts != null) {
            tts!!.stop()
            tts = null
        }

        if (nextAdView != null) {
            nextAdView!!.removeAllViews()
            nextAdView!!.destroy()
            nextAdView = null
        }

        if (bottomStickyAdView != null) {
            bottomStickyAdView!!.removeAllViews()
            bottomStickyAdView!!.destroy()
            bottomStickyAdView = null
        }

        audioManager = null
        sharedPrefs = null
        signInClient = null
        socialLoginUser = null
        if (dragWebContainer != null) {
            dragWebContainer!!.removeAllViews()
            dragWebContainer = null
        }
        stopTts()

        try {
            // The controller is shared, so the callback has to come off it explicitly; a failure
            // here is only printed.
            if (mediaCallback != null) {
                val controller = LandaLioFragment.playerController
                if (controller != null) {
                    controller.unregisterCallback(mediaCallback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        articlePagerAdapter = null
        articlePager = null
    }

    /**
     * true shows the pause drawable and false shows the play drawable.
     */
    private fun updatePlayIcon(play: Boolean) {
        if (play) {
            podcastPlayButton!!.setImageResource(R.drawable.ic_vertical_podcast_pause)
        } else {
            podcastPlayButton!!.setImageResource(R.drawable.ic_vertical_podcast_play)
        }
    }

    private fun updateWidgetVisibility() {
        // The minimized flag lives in BaseActivity. A minimized widget shows only its toggle
        // button; otherwise the widget shows and the button hides.
        if (BaseActivity.isWidgetMinimized()) {
            widgetToggleButton!!.visibility = View.VISIBLE
            getWidgetView()!!.visibility = View.GONE
        } else {
            widgetToggleButton!!.visibility = View.GONE
            getWidgetView()!!.visibility = View.VISIBLE
        }
    }

    private fun abandonAudioFocus() {
        // Does nothing until requestAudioFocus has stored a manager.
        if (audioManager != null && audioFocusListener != null) {
            AppLogger.logErrorTagged("audioManagerFotTTS", "abandonAudioFocus")
            audioManager!!.abandonAudioFocus(audioFocusListener)
        }
    }

    private fun saveLoginUser() {
        // Saves the user built in onActivityResult and completed in onSignUpResponse.
        AppPreferences.getInstance(DraroTorApplication.getInstance()).socialLoginUser = socialLoginUser
    }

    /**
     * A playing or paused player shows the widget. Any other state falls through to
     * hidePodcastPlayerIfPlaying.
     */
    private fun refreshPodcast() {
        if (LandaLioFragment.isPlayerActive()) {
            if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                showPodcastPlayer()
                return
            }
            if (LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PAUSED) {
                showPodcastPlayer()
                return
            }
        }
        hidePodcastPlayerIfPlaying()
    }

    private fun toggleBookmark(fragment: ArticleDetailFragment) {
        // Removing a bookmark shows a toast. Adding one goes through saveBookmarkOrContent, which
        // also refreshes the page's bookmark items. Both paths send the modified-items broadcast.
        if (Bookmark.isBookmarked(this, fragment.getArticleNewsId())) {
            Bookmark.removeBookmark(this, fragment.getArticleNewsId(), "fromArticleDetail")
            fragment.refreshBookmarkItems()
            optionsMenu!!.findItem(1).title = getString(R.string.bookmark_)
            optionsMenu!!.findItem(1).setIcon(R.drawable.ic_bookmarks)
            Toast.makeText(this, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
        } else {
            optionsMenu!!.findItem(1).title = getString(R.string.bookmarked)
            optionsMenu!!.findItem(1).setIcon(R.drawable.ic_bookmarks_active)
            val from = getString(R.string.bookmark_content)
            saveBookmarkOrContent(from, fragment)
        }
        AppHelper.sendItemsModifiedBroadcast(this)
    }

    private fun showTextSizeSheet() {
        // Opens the sheet first, then wires its views, because the views exist only once the
        // dialog has its content.
        setupTextSizeDialog(showTextSizeDialog())
    }

    private fun showComments(fragment: ArticleDetailFragment) {
        openComments(fragment.getArticleNewsId(), fragment.articleUrl, fragment.articleTitle, "story")
    }

    /**
     * Creates the adapter from newsList and moves to currentPosition without animation. The dot
     * indicator gets its count and start page; any exception is only printed.
     */
    private fun setupPager() {
        try {
            articlePagerAdapter =
                ArticleDetailPagerAdapter(supportFragmentManager, articleFragmentListener, newsList, fromScreen, this)
            articlePager!!.adapter = articlePagerAdapter
            // Two pages on each side stay alive, so neighbouring pages are already built when they
            // are swiped in.
            articlePager!!.offscreenPageLimit = 2
            articlePager!!.setCurrentItem(currentPosition, false)
            dotIndicator!!.setPagerState(newsList!!.size, false, currentPosition)
            if (currentPosition < 2) {
                dotIndicator!!.setCurrentPage(currentPosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Articles can be flagged as shared through WhatsApp; blogs cannot. A blog with no data, or a
     * fragment of any other type, shares nothing.
     */
    private fun shareArticle(fragment: Fragment?, isFromWhatsapp: Boolean) {
        if (fragment is ArticleDetailFragment) {
            val data = ShareData()
            data.setContentUrl(fragment.articleUrl)
            data.setItemDesc(fragment.getDescriptionText())
            data.setItemID(fragment.getArticleNewsId())
            data.setImageUrl(fragment.getLargeImageUrl())
            data.setItemTitle(fragment.articleTitle)
            data.setItemType("story")
            data.setMainCategoryTitle(fragment.getCategoryTitle())
            if (isFromWhatsapp) {
                data.setIsSharedThroughWhatsapp(1)
            }
            ShareHelper.shareFromSource(this, data)
        } else if (fragment is BlogFragment) {
            val data = ShareData()
            if (fragment.blogData != null) {
                data.setContentUrl(Objects.requireNonNull(fragment.blogData)!!.shareLink)
                data.setItemDesc(fragment.blogData!!.shortDesc)
                data.setItemID(fragment.blogData!!.id)
                data.setImageUrl(fragment.blogData!!.largeImage)
                data.setItemTitle(fragment.blogData!!.title)
                data.setItemType("blog")
                data.setMainCategoryTitle(fragment.blogData!!.categoryTitle)
                ShareHelper.shareFromSource(this, data)
            }
        }
    }

    private fun registerBackHandler() {
        // An enabled callback takes over back handling, so the activity finishes only when
        // onBackNavigate reaches finish().
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackNavigate()
            }
        })
    }

    /**
     * Keeps items whose ids, compared without regard to case, are not in backupNewsList. When
     * backupNewsList is null or empty, the result is empty and nothing is appended.
     */
    private fun filterNewNews(newsData: ArrayList<News>?): ArrayList<News> {
        val result = ArrayList<News>()
        if (newsData != null) {
            for (news in newsData) {
                if (backupNewsList != null && !backupNewsList!!.isEmpty()) {
                    var isExist = false
                    for (oldNews in backupNewsList!!) {
                        if (news.newsId.equals(oldNews.primaryNews.newsId, ignoreCase = true)) {
                            isExist = true
                            break
                        }
                    }
                    if (!isExist) {
                        result.add(news)
                    }
                }
            }
        }
        return result
    }

    /**
     * Finds the first section whose type is "topstories", ignoring case. index becomes -1 when
     * there is none, and a null response or null sections does nothing.
     */
    private fun parseSection(response: TopStoryFirstPageDataModel?) {
        if (response?.sections != null) {
            val size = response.sections.size
            var index = 0
            while (true) {
                if (index >= size) {
                    index = -1
                    break
                }
                if (response.sections[index].type.equals("topstories", ignoreCase = true)) {
                    break
                }
                index++
            }
            if (index != -1) {
                parseNewsList(response.sections[index].items)
            }
        }
    }

    /**
     * Parses "WxH" entries separated by commas after removing spaces: "320x50, 300x250" gives two
     * sizes. A single "320x50" gives one size, and null or empty input gives an empty list.
     */
    fun parseAdSizes(adSizesFromPref: String?): List<AdSize> {
        val adSizes: MutableList<AdSize> = ArrayList()
        if (adSizesFromPref != null && adSizesFromPref.contains(",")) {
            val sizes = adSizesFromPref.replace(Regex(" "), "").split(Regex(","))
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            for (size in sizes) {
                val dimens = size.split(Regex("x")).dropLastWhile { it.isEmpty() }.toTypedArray()
                // An empty width, as in "x50", becomes 0. Each entry must contain an "x", because
                // a second part is always read.
                val width = if (!dimens[0].isNullOrEmpty()) dimens[0].toInt() else 0
                val height = if (!dimens[1].isNullOrEmpty()) dimens[1].toInt() else 0
                adSizes.add(AdSize(width, height))
            }
        } else if (adSizesFromPref != null && adSizesFromPref.isNotEmpty()) {
            val dimens = adSizesFromPref.split(Regex("x")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val width = if (!dimens[0].isNullOrEmpty()) dimens[0].toInt() else 0
            val height = if (!dimens[1].isNullOrEmpty()) dimens[1].toInt() else 0
            adSizes.add(AdSize(width, height))
        }
        return adSizes
    }

    override fun onNewsListLoaded(newsList: NewsList) {
        // Cleared before the checks, so an empty result still allows the next page change to fetch
        // again.
        isFetchingNews = false
        if (newsList.newsListData != null && newsList.newsListData.news != null
            && !newsList.newsListData.news.isEmpty()
        ) {
            loadNewsIntoPager(filterNewNews(newsList.newsListData.news))
        }
    }

    /**
     * Redraws the current article, for example after a font change, and also any fragment tagged
     * "activity_fragment_article_detail".
     */
    override fun onFinished() {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()
            && adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) is ArticleDetailFragment
        ) {
            val fragment = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
            fragment.refreshArticleView()
            val cachedFragment =
                supportFragmentManager.findFragmentByTag("activity_fragment_article_detail") as ArticleDetailFragment?
            cachedFragment?.refreshArticleView()
        }
    }

    /**
     * Requires updateBanner to be set, which showUpdateBannerIfNeeded does first. A forced update
     * hides Later and keeps the banner after Update is tapped.
     */
    fun showUpdateBanner(forceUpdate: Boolean, url: String?, message: String?) {
        updateBanner!!.visibility = View.VISIBLE
        val cancelButton = findViewById<CustomFontButton?>(R.id.update_cancel)
        val updateButton = findViewById<CustomFontButton?>(R.id.update_app)
        val updateText = findViewById<CustomFontTextView?>(R.id.update_text)

        if (cancelButton != null) {
            cancelButton.setOnClickListener {
                updateBanner!!.visibility = View.GONE
                AnalyticsTracker.logEvent(this, "update_later_home", null)
            }
            if (forceUpdate) {
                cancelButton.visibility = View.GONE
            }
        }
        if (updateText != null) {
            updateText.text = message
        }
        if (updateButton != null) {
            updateButton.setOnClickListener {
                openUpdateUrl(url)
                AnalyticsTracker.logEvent(this, "update_app_home", null)
                if (!forceUpdate) {
                    updateBanner!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Uses the first ad configuration of type "sticky". Detail screens take the second zone for
     * that configuration and home takes the first. With no sticky configuration, both zones keep
     * their current values.
     */
    fun loadAdZones(otherScreens: Boolean) {
        var adsConfig: AdsConfiguration? = null

        for (ads in AdsConfiguration.getAll(DraroTorApplication.getInstance())) {
            if (ads.getTypeName() == "sticky") {
                adsConfig = ads
                break
            }
        }

        if (adsConfig != null) {
            if (otherScreens) {
                otherScreensAdZone = Zones.getSecondByAdConfigId(DraroTorApplication.getInstance(), adsConfig.getId())
            } else {
                homeAdZone = Zones.getFirstByAdConfigId(DraroTorApplication.getInstance(), adsConfig.getId())
            }
        }
    }

    /**
     * Hides the player only while it is playing.
     */
    fun hidePodcastPlayerIfPlaying() {
        if (LandaLioFragment.isPlayerActive()
            && LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING
        ) {
            podcastPlayerLayout!!.visibility = View.GONE
        }
    }

    override fun onArticleDetailLoaded(articleDetailBaseModel: TopStoryFirstPageDataModel?) {
        // Clearing isShareIntent puts later loadMoreNews calls back under the near-end and size
        // limits.
        isShareIntent = false
        isFetchingNews = false
        parseSection(articleDetailBaseModel)
    }

    /**
     * Syncs bookmark item 1 and offline item 6 with the stored state of articleID. A null id or an
     * empty menu does nothing; otherwise the broadcast is sent on each call.
     */
    fun showBookmarkState(articleID: String?) {
        if (articleID != null) {
            val menu = optionsMenu
            if (menu != null && menu.size() != 0) {
                if (menu.findItem(1) != null) {
                    if (Bookmark.isBookmarked(this, articleID)) {
                        menu.findItem(1).title = getString(R.string.bookmarked)
                        menu.findItem(1).setIcon(R.drawable.ic_bookmarks_active)
                    } else {
                        menu.findItem(1).title = getString(R.string.bookmark_)
                        menu.findItem(1).setIcon(R.drawable.ic_bookmarks)
                    }
                }
                if (menu.findItem(6) != null) {
                    if (SavedContent.existsWithId(this, articleID)) {
                        menu.findItem(6).title = getString(R.string.offlined)
                        menu.findItem(6).setIcon(R.drawable.ic_offline_active)
                    } else {
                        menu.findItem(6).title = getString(R.string.offline_story)
                        menu.findItem(6).setIcon(R.drawable.ic_menu_offline)
                    }
                }
                AppHelper.sendItemsModifiedBroadcast(this)
            }
        }
    }

    fun isAdEnabled(adZone: AdsZone?): Boolean {
        // An ad zone is enabled only when its networkId is exactly "1".
        return adZone != null && !TextUtils.isEmpty(adZone.networkId) && adZone.networkId == "1"
    }

    /**
     * Shows the information widget only when one exists and the first detail's section has details
     * set to true; every other case hides it. The minimized state is kept in BaseActivity, so a
     * choice made on another screen carries over.
     */
    fun setupWidget() {
        setWebContainer(findViewById<FrameLayout>(R.id.drag_web_container))
        setHomeWebView(findViewById<WebView>(R.id.home_web))
        widgetLayout = findViewById(R.id.widget_layout)
        widgetToggleButton = findViewById(R.id.widget_button)
        if (BaseActivity.hasCubeWidget()) {
            val widgetDetail = Objects.requireNonNull(BaseActivity.getCubeWidget())!!.widgetDetail
            val widgetSection = if (widgetDetail != null && widgetDetail[0] != null) {
                widgetDetail[0].widgetSection
            } else {
                null
            }
            if (Objects.requireNonNull(widgetSection)!!.details == true) {
                if (!BaseActivity.isWidgetMinimized()) {
                    showWidget()
                    widgetToggleButton?.visibility = View.GONE
                    BaseActivity.setWidgetMinimized(false)
                } else if (getWidgetView() != null) {
                    getWidgetView()!!.visibility = View.GONE
                    widgetToggleButton?.visibility = View.VISIBLE
                    BaseActivity.setWidgetMinimized(true)
                }
                // Tapping the widget minimizes it and shows the toggle button; the toggle button
                // reverses this and logs the event.
                widgetLayout?.setOnClickListener {
                    if (getWidgetView() != null) {
                        getWidgetView()!!.visibility = View.GONE
                        BaseActivity.setWidgetMinimized(true)
                        widgetToggleButton?.visibility = View.VISIBLE
                    }
                }
                widgetToggleButton?.setOnClickListener {
                    AnalyticsTracker.logEvent(this, "Information_Widget_Enabled", null)
                    widgetToggleButton?.visibility = View.GONE
                    showWidget()
                    BaseActivity.setWidgetMinimized(false)
                }
                return
            }
        }
        hidePodcastWidget()
    }

    /**
     * openListing, openLiveTv and openPodcast all return result code 10000 and tell the caller
     * apart through the "type" extra before finishing.
     */
    fun openListing(id: String?, type: String?, title: String) {
        val intent = Intent()
        intent.putExtra("type", "listing")
        intent.putExtra("itemId", id)
        intent.putExtra("itemType", type)
        intent.putExtra("itemTitle", title)
        setResult(10000, intent)
        finish()
    }

    fun openLiveTv() {
        val intent = Intent()
        intent.putExtra("type", "livetv")
        setResult(10000, intent)
        finish()
    }

    /**
     * If the current player is playing, it is stopped and released and no new one is built.
     * Otherwise a new player is built whose media sources use an ads loader bound to
     * exoPlayerView.
     */
    fun setupExoPlayer(exoPlayerView: StyledPlayerView) {
        val player = exoPlayer
        if (player != null && player.isPlaying) {
            exoPlayer!!.stop()
            exoPlayer!!.release()
            exoPlayer = null
        } else {
            imaAdsLoaderBuilder = ImaAdsLoader.Builder(this)
            val adsLoader = imaAdsLoaderBuilder!!.build()

            val dataSourceFactory = DefaultDataSource.Factory(this)
            val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
                .setAdsLoaderProvider { adsLoader }
                .setAdViewProvider(exoPlayerView)
            exoPlayer = ExoPlayer.Builder(DraroTorApplication.getInstance().applicationContext)
                .setMediaSourceFactory(mediaSourceFactory).build()
            adsLoader.setPlayer(exoPlayer)
            exoPlayerView.player = exoPlayer
        }

        // usage: media, content type: movie
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(1)
            .setContentType(3)
            .build()
        // Passing true lets the player manage audio focus for these attributes; nothing is applied
        // when no player exists.
        exoPlayer?.setAudioAttributes(audioAttributes, true)
    }

    fun openPodcast(id: String?) {
        val intent = Intent()
        intent.putExtra("type", "podcast")
        intent.putExtra("itemId", id)
        setResult(10000, intent)
        finish()
    }

    override fun toggleWidgetView() {
        // Flips the toggle button's visibility before the base class toggles the widget itself.
        if (widgetToggleButton!!.visibility == View.VISIBLE) {
            widgetToggleButton!!.visibility = View.GONE
        } else {
            widgetToggleButton!!.visibility = View.VISIBLE
        }
        super.toggleWidgetView()
    }

    /**
     * Copies Author2 into a parcelable Author and opens its detail screen under request 14, which
     * onActivityResult handles. Nothing happens when AppHelper.isHindiEdition() is true.
     */
    override fun onArticleSelected(author: Author2) {
        if (!AppHelper.isHindiEdition()) {
            val mAuthor = Author()
            mAuthor.setAId(author.id)
            mAuthor.setAProfileImage(author.image)
            mAuthor.setATitle(author.title)
            mAuthor.setATwitterHandler(author.twitterHandler)

            val anchorDetailIntent = Intent(this, AnchorDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("title", getString(R.string.authors))
            bundle.putString("authorId", author.id)
            bundle.putParcelable("mAuthor", mAuthor)
            anchorDetailIntent.putExtras(bundle)
            startActivityForResult(anchorDetailIntent, 14)
        }
    }

    fun showUpdateBannerIfNeeded(url: String?, message: String?, forceUpdate: Boolean) {
        // The banner shows only when the update-on-home preference is set and the layout exists. A
        // non-forced update also posts StatusEvent(true).
        updateBanner = findViewById(R.id.update_live_article_layout)
        if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isUpdateScreenOnHome
            && updateBanner != null
        ) {
            showUpdateBanner(forceUpdate, url, message)
            if (!forceUpdate) {
                EventBus.getDefault().post(StatusEvent(true))
            }
        }
    }

    /**
     * Pauses video and embeds on the current page when it is an article.
     */
    fun pauseArticleMedia() {
        val adapter = articlePagerAdapter
        if (adapter != null && articlePager != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()
            && adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) is ArticleDetailFragment
        ) {
            val fragment = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
            fragment.pauseVideo()
            fragment.pauseVisibleEmbeds()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ZoomHelper sees each touch first. When it returns true the event stops there, and the
        // pager and its pages do not receive it.
        return ZoomHelper.getInstance().dispatchTouchEvent(ev, this) || super.dispatchTouchEvent(ev)
    }

    /**
     * Speech, the page's adapter holder and media are stopped first. The fragment must not be
     * null, and it is stacked in comment_container under its tag so back can pop it.
     */
    fun addCommentFragment(fragment: Fragment?, tag: String) {
        stopTts()
        pauseTtsOnPageChange()
        pauseArticleMedia()
        val transaction = supportFragmentManager.beginTransaction()
        if (tag != "visual_story_landing_fragment") {
            transaction.setCustomAnimations(R.anim.sliding_up_fragment, R.anim.sliding_down_fragment,
                R.anim.sliding_up_fragment, R.anim.sliding_down_fragment)
        }
        if (fragment is TopNewsFragment) {
            // Marks the top news overlay so the next back press pops it.
            isTopNewsShown = true
        }
        if (fragment is BlogFragment) {
            fragment.startLiveUpdates()
        }
        // commitAllowingStateLoss lets this run even after the activity state has been saved.
        transaction.add(R.id.comment_container, fragment!!, tag).addToBackStack(tag).commitAllowingStateLoss()
    }

    override fun onSignUpError(apiError: ApiError) {
        DialogUtils.showErrorDialog(apiError, this)
    }

    /**
     * Keeps at most one hyperlink fragment: one already present is popped, inclusive of its
     * back-stack entry, before the new one is added. Any failure, including commit() after the
     * state was saved, is only logged.
     */
    fun addHyperlinkFragment(fragment: Fragment?, tag: String?) {
        try {
            pauseTtsOnPageChange()
            pauseArticleMedia()
            stopTts()
            val transaction = supportFragmentManager.beginTransaction()
            // Set before adding, so menu actions and back handling treat this fragment as the
            // active overlay.
            activeFragment = fragment
            if (fragment is BlogFragment) {
                setMenuItemsVisible(false)
            }
            dotIndicator!!.visibility = View.GONE
            if (supportFragmentManager.findFragmentById(R.id.hyperlink_container) != null) {
                supportFragmentManager.popBackStack(supportFragmentManager.findFragmentById(R.id.hyperlink_container)!!.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            transaction.setCustomAnimations(R.anim.sliding_up_fragment, R.anim.sliding_down_fragment,
                R.anim.sliding_up_fragment, R.anim.sliding_down_fragment)
            transaction.add(R.id.hyperlink_container, fragment!!, tag).addToBackStack(tag).commit()
        } catch (e: Exception) {
            AppLogger.logError(e.message)
        }
    }

    fun onCommentsOpened(play: Boolean) {
    }

    override fun onSettingSelected(versionNameIndex: Int, title: String) {
        print(title)
    }

    /**
     * Requests ads for the pages on either side of position. With 6 ids at position 3, the next ad
     * uses id 4 and shareLinkMap[4], and the previous ad uses id 2 and shareLinkMap[2]. Position 0
     * gets no previous ad and the last position gets no next ad.
     */
    fun pageChangeLoad(position: Int) {
        try {
            val contentUrlNext = arrayOf<String?>("")
            val contentUrlPrev = arrayOf<String?>("")
            // throws for an out-of-range position, which skips the ad requests
            ArrayList(newsTypeMap!!.keys)[position]
            if (shareLinkMap != null) {
                if (shareLinkMap!![position + 1] != null) {
                    contentUrlNext[0] = shareLinkMap!![position + 1]
                }
                if (shareLinkMap!![position - 1] != null) {
                    contentUrlPrev[0] = shareLinkMap!![position - 1]
                }
            }
            if (newsTypeMap!!.size > position + 1) {
                requestNextAd(contentUrlNext, ArrayList(newsTypeMap!!.keys)[position + 1], position)
            }
            if (position != 0) {
                requestPreviousAd(contentUrlPrev, ArrayList(newsTypeMap!!.keys)[position - 1], position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Besides the bookmark and offline state, this resets the speech item to its idle icon.
     */
    fun updateBookmarkIcon(id: String?) {
        showBookmarkState(id)
        val menu = optionsMenu
        if (menu != null) {
            val item = menu.findItem(3)
            item?.setIcon(R.drawable.ic_tts_article_menu)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 11 with OK redraws the page. 14 with OK and type "comment" opens comments, and any other
        // result from 14 also redraws.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            onFinished()
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            val type = checkNotNull(data!!.getStringExtra("type"))
            if (type.equals("comment", ignoreCase = true)) {
                openComments(data.getStringExtra("articleID"), data.getStringExtra("contentURL"),
                    data.getStringExtra("contentURL"), "story")
            }
        } else if (requestCode == 14) {
            onFinished()
        } else if (requestCode == oneTapRequestCode && resultCode == RESULT_OK) {
            try {
                // Throws ApiException when the intent carries no credential; that case is logged
                // as a failed one-tap.
                val credential = (signInClient ?: Identity.getSignInClient(this)).getSignInCredentialFromIntent(data)
                if (credential?.googleIdToken != null) {
                    val bundle = Bundle()
                    bundle.putString("one_tap_success", "one_tap_login_success")
                    AnalyticsTracker.logEvent(this, "one_tap", bundle)
                    val id = credential.id
                    val givenName = credential.givenName
                    val familyName = credential.familyName
                    val profilePictureUri = credential.profilePictureUri
                    socialLoginUser = SocialLoginUser()
                    socialLoginUser!!.name = givenName
                    socialLoginUser!!.lastName = familyName
                    socialLoginUser!!.imageUrl = profilePictureUri.toString()
                    // The credential id is used as the email, the user id and the sign-up email.
                    socialLoginUser!!.email = id
                    val signUp = SignUp()
                    signUp.setFirstName(givenName)
                    signUp.setLastName(familyName)
                    signUp.setEmailId(id)
                    signUp.setPassword("")
                    signUp.setUserId(id)
                    signUp.setProfileImage(profilePictureUri.toString())
                    signUp.setLoginType(4)
                    signUp.setDeviceId(AppHelper.getAndroidId(DraroTorApplication.getInstance()))
                    signUp.setDeviceType(getString(R.string.android))
                    // Downloads and encodes the profile picture off the main thread, then starts
                    // the sign-up in onPostExecute.
                    SignUpImageTask(signUp).execute()
                }
            } catch (e: ApiException) {
                Timber.tag("exception").d(e)
                val bundle = Bundle()
                bundle.putString("one_tap_failed", "one_tap_login_failed")
                AnalyticsTracker.logEvent(this, "one_tap", bundle)
            }
        } else if (requestCode == oneTapRequestCode && resultCode == RESULT_CANCELED) {
            val bundle = Bundle()
            bundle.putString("one_tap_cancelled", "one_tap_login_cancelled")
            AnalyticsTracker.logEvent(this, "one_tap", bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_details_new)
        // Registered first, so back goes through onBackNavigate from the start.
        registerBackHandler()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupWidget()
        stickyAdViews = LinkedHashMap()
        // finish() does not end onCreate; the lines after it still run.
        if (readIntentExtras()) {
            initViews()
        } else {
            finish()
        }
        AnalyticsTracker.logScreenView(this, "Article_Detail")
        HomeActivityRevamp.articleViewCount++
        bindPodcastButtons()
        showPodcastPlayer()
    }

    /**
     * The inflated XML items are cleared at once, so the menu comes only from remote config. The
     * bookmark state and item visibility are then applied to it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.new_article_detail_menu, menu)
        optionsMenu = menu
        menu.clear()
        buildArticleMenu()
        updateCurrentBookmark()
        updateMenuVisibility(false)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    /**
     * Speaks ttsText in the en-IN locale at 0.9 speed, replacing anything already queued. A failed
     * start does nothing, and so does a stopTts that came first and cleared tts.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            if (tts != null) {
                tts!!.language = Locale("en", "IN")
                tts!!.setSpeechRate(0.9f)
                HashMap<String, String>()["utteranceId"] = "12345"
                val params = Bundle()
                params.putString("utteranceId", "")
                tts!!.speak(ttsText, TextToSpeech.QUEUE_FLUSH, params, "12345")
                // Progress callbacks can arrive off the main thread, so menu changes are sent to
                // the UI thread.
                tts!!.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onDone(utteranceId: String) {
                        // When speech ends, the engine reference is dropped and focus released, so
                        // the next speech tap creates a new engine.
                        tts = null
                        abandonAudioFocus()
                        object : Thread() {
                            override fun run() {
                                runOnUiThread {
                                    isTtsSpeaking = false
                                    optionsMenu?.let { onPrepareOptionsMenu(it) }
                                }
                            }
                        }.start()
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String) {
                        stopTts()
                    }

                    // Sets the shared speaking flag and redraws the menu so the speech item shows
                    // its active icon.
                    override fun onStart(utteranceId: String) {
                        requestAudioFocus()
                        isTtsSpeaking = true
                        object : Thread() {
                            override fun run() {
                                runOnUiThread {
                                    optionsMenu?.let { onPrepareOptionsMenu(it) }
                                }
                            }
                        }.start()
                    }
                })
            }
        }
    }

    /**
     * Each action prefers the hyperlink overlay when it is added and visible, and uses the pager
     * page otherwise. Once the adapter has pages, every tap logs "three_dots_menu" with a type and
     * item label. Tapping speech on a story, for example, logs "3dot_story" and
     * "text_to_speech_3dot".
     */
    @SuppressLint("NonConstantResourceId")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && articlePager!!.currentItem >= 0
            && !adapter.newsList!!.isEmpty()
        ) {
            val page = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem)
            var menuItemLabel: String? = "share_3dot"
            val menuType: String?
            if (page is ArticleDetailFragment) {
                menuType = "3dot_story"
                when (item.itemId) {
                    0 -> {
                        val cachedFragment = activeFragment
                        if (cachedFragment != null && cachedFragment.isAdded && cachedFragment.isVisible) {
                            if (cachedFragment is ArticleDetailFragment) {
                                shareArticle(cachedFragment, true)
                            }
                        } else {
                            shareArticle(page, true)
                        }
                    }

                    1 -> {
                        val cachedFragment = activeFragment
                        if (cachedFragment != null && cachedFragment.isAdded) {
                            if (cachedFragment.isVisible) {
                                if (cachedFragment is ArticleDetailFragment) {
                                    toggleBookmark(cachedFragment)
                                }
                            } else {
                                toggleBookmark(page)
                            }
                        } else {
                            toggleBookmark(page)
                        }
                        // This class only sets isActionPending; it never reads or clears it.
                        isActionPending = true
                        menuItemLabel = "bookmar_3dot"
                    }

                    2 -> {
                        val cachedFragment = activeFragment
                        if (cachedFragment != null && cachedFragment.isAdded && cachedFragment.isVisible) {
                            if (cachedFragment is ArticleDetailFragment) {
                                shareArticle(cachedFragment, false)
                            }
                            if (cachedFragment is BlogFragment) {
                                shareArticle(cachedFragment, false)
                            }
                        } else {
                            shareArticle(page, false)
                        }
                    }

                    3 -> {
                        val cachedFragment = activeFragment
                        if (cachedFragment != null && cachedFragment.isAdded) {
                            if (cachedFragment.isVisible) {
                                if (cachedFragment is ArticleDetailFragment) {
                                    startTts(cachedFragment)
                                }
                            } else {
                                startTts(page)
                            }
                        } else {
                            startTts(page)
                        }
                        menuItemLabel = "text_to_speech_3dot"
                    }

                    4 -> {
                        showTextSizeSheet()
                        menuItemLabel = "text_size_3dot"
                    }

                    5 -> {
                        val cachedFragment = activeFragment
                        if (cachedFragment != null && cachedFragment.isAdded) {
                            if (cachedFragment.isVisible) {
                                if (cachedFragment is ArticleDetailFragment) {
                                    showComments(cachedFragment)
                                }
                            } else {
                                showComments(page)
                            }
                        } else {
                            showComments(page)
                        }
                        // Opening comments also stops speech that is playing.
                        if (tts != null && isTtsSpeaking) {
                            stopTts()
                        }
                        menuItemLabel = "comments_3dot"
                    }

                    6 -> {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            val cachedFragment = activeFragment
                            if (cachedFragment != null && cachedFragment.isAdded) {
                                if (cachedFragment.isVisible) {
                                    if (cachedFragment is ArticleDetailFragment) {
                                        saveForOffline(cachedFragment)
                                    }
                                } else {
                                    saveForOffline(page)
                                }
                            } else {
                                saveForOffline(page)
                            }
                            isActionPending = true
                        } else if (!NetworkUtils.isNetworkAvailable()) {
                            DialogUtils.showIntToastSafe(this, R.string.no_internet_connection)
                            stopTts()
                        }
                        menuItemLabel = "offline_story_3dot"
                    }

                    else -> menuItemLabel = ""
                }
            } else {
                menuType = null
                // Blog pages handle only share; for any other item the label is logged as null.
                if (page is BlogFragment && item.itemId == 2) {
                    val cachedFragment = activeFragment
                    if (cachedFragment != null && cachedFragment.isAdded && cachedFragment.isVisible) {
                        shareArticle(cachedFragment, false)
                    } else {
                        shareArticle(page, false)
                    }
                } else {
                    menuItemLabel = null
                }
            }
            val bundle = Bundle()
            bundle.putString("three_dots_menu_type", menuType)
            bundle.putString("three_dots_menu_item", menuItemLabel)
            AnalyticsTracker.logEvent(baseContext, "three_dots_menu", bundle)
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Speech and page media stop whenever the activity leaves the foreground.
        stopTts()
        pauseArticleMedia()
        super.onPause()
    }

    /**
     * Called by the framework and also directly from stopTts and the speech listener to refresh
     * the speech icon. It always returns true, so the menu is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        super.onPrepareOptionsMenu(menu)
        if (menu.size() != 0) {
            enableOptionalIcons()
            // Reflection reaches setOptionalIconsVisible on builders that the direct call above
            // does not match; a failure is only logged.
            if (menu.javaClass.simpleName == "MenuBuilder") {
                try {
                    val declaredMethod = menu.javaClass.getDeclaredMethod(
                        "setOptionalIconsVisible", Boolean::class.javaPrimitiveType)
                    declaredMethod.isAccessible = true
                    declaredMethod.invoke(menu, true)
                } catch (e: Exception) {
                    Timber.tag(ArticleDetailActivity::class.java.simpleName)
                        .e(e, "onMenuOpened...unable to set icons for overflow menu")
                }
            }
            val ttsItem = menu.findItem(3)
            if (ttsItem != null) {
                if (isTtsSpeaking) {
                    ttsItem.setIcon(R.drawable.ic_active_speaker)
                } else {
                    ttsItem.setIcon(R.drawable.ic_tts_article_menu)
                }
            }
        }
        return true
    }

    override fun onResume() {
        AppHelper.notifyLiveTvStopped(DraroTorApplication.getInstance())
        super.onResume()
        refreshPodcast()

        // For a forced update, the banner hides once the installed version compares newer than the
        // remote version code.
        if (isForceUpdate) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            val versionCode = remoteConfig.getString("app_version_code")
            if (AppHelper.compareVersions(AppHelper.getVersionName(this), versionCode) > 0) {
                updateBanner?.visibility = View.GONE
            }
        }

        val sharedPreferences = getSharedPreferences(loginPrefsName, MODE_PRIVATE)
        sharedPrefs = sharedPreferences
        if (sharedPreferences != null) {
            // Reapplies the stored font size on each resume, which also redraws the current page.
            applyTextSize(sharedPreferences.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2))
        }
        HomeActivityRevamp.isAppInForeground = false
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // Speech also stops when the activity is no longer visible.
        stopTts()
        super.onStop()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Frees Glide's in-memory image cache whenever the system reports memory pressure.
        Glide.get(this).clearMemory()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Reports each touch or key interaction to the Tracker.
        Tracker.userInteracted()
    }

    override fun onNewsListError(apiError: ApiError) {
        // Only clears the flag, so the next page change near the end can try again.
        isFetchingNews = false
    }

    override fun onArticleDetailError(apiError: ApiError) {
        isShareIntent = false
        isFetchingNews = false
    }

    /**
     * Does nothing unless remote config sets is_update_required. It shows the banner only when the
     * installed version compares lower than app_version_code.
     */
    fun checkAppUpdate() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        if (remoteConfig.getBoolean("is_update_required")) {
            val latestVersion = remoteConfig.getString("app_version_code")
            val currentVersion = AppHelper.getVersionName(this)
            val updateMessage = remoteConfig.getString("update_message")
            val updateUrl = remoteConfig.getString("app_url")
            remoteConfig.getString("update_title")
            isForceUpdate = remoteConfig.getBoolean("is_force_update")
            if (AppHelper.compareVersions(currentVersion, latestVersion) < 0) {
                showUpdateBannerIfNeeded(updateUrl, updateMessage, isForceUpdate)
            }
        }
    }

    /**
     * Returns a view that has started loading an ad. It returns null when offline, when no zone,
     * unit id or enabled network applies, or when building the request throws.
     */
    fun requestStickyAd(
        activity: Activity,
        otherScreens: Boolean,
        contentUrl: String?,
        customTarget: List<String?>?,
    ): AdManagerAdView? {
        var customTargeting = customTarget
        var adView: AdManagerAdView? = null
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            val stickyAd: AdsZone?
            if (otherScreens) {
                if (otherScreensAdZone == null) {
                    loadAdZones(true)
                }
                stickyAd = otherScreensAdZone
            } else {
                if (homeAdZone == null) {
                    loadAdZones(false)
                }
                stickyAd = homeAdZone
                // The home variant ignores the caller's targeting and uses the top news
                // categories.
                customTargeting = AdsHelper.getTopNewsCategories()
            }
            try {
                if (stickyAd?.adUnitId != null && stickyAd.adUnitId.isNotEmpty() && isAdEnabled(stickyAd)) {
                    // The zone's size is set to BANNER here, so the non-adaptive path below always
                    // asks for a standard banner.
                    stickyAd.setAdSize(AdSize.BANNER)
                    val builder = AdManagerAdRequest.Builder()
                    if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", contentUrl)
                        builder.setContentUrl(contentUrl)
                    }
                    // The category, price and version keys are added only when targeting exists.
                    if (customTargeting != null) {
                        builder.addCustomTargeting("category", customTargeting)
                        builder.addCustomTargeting("Itgddevprice",
                            AppPreferences.getInstance(DraroTorApplication.getInstance()).priceCategory)
                        builder.addCustomTargeting("App_version", "5.4.5")
                    }
                    builder.setPublisherProvidedId(
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).ppidValue)
                    val request = builder.build()
                    if (request.customTargeting != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + request.customTargeting)
                    }
                    val stickyAdView = AdManagerAdView(DraroTorApplication.getInstance())
                    adView = stickyAdView
                    val adSize = getAdSize(activity)
                    // An adaptive size fitted to the screen width is used when the preference
                    // allows it.
                    if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isAdaptiveBannerAds) {
                        stickyAdView.setAdSizes(adSize)
                    } else {
                        stickyAdView.setAdSizes(stickyAd.adSize)
                    }
                    stickyAdView.adUnitId = stickyAd.adUnitId
                    stickyAdView.loadAd(request)
                    stickyAdView.adListener = object : AdListener() {}
                    return adView
                }
                if (otherScreens) {
                    AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens")
                } else {
                    AppLogger.logDebugTagged("StickyAd", "disabled for home screen")
                }
            } catch (e: Exception) {
                AppLogger.logErrorTagged("requestStickyAd", e.message)
                AppLogger.logError(e.message)
            } catch (e: OutOfMemoryError) {
                AppLogger.logErrorTagged("requestStickyAd", e.message)
            }
        }
        return adView
    }

    /**
     * Creates the client and asks for saved passwords or Google ID tokens. If that request fails,
     * it retries with the ID-token-only request in startOneTapSignIn.
     */
    fun startOneTapLogin() {
        signInClient = Identity.getSignInClient(this)
        val signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder().setSupported(true).build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.web_client_id))
                    .setFilterByAuthorizedAccounts(false).build()
            ).build()
        signInClient!!.beginSignIn(signInRequest).addOnSuccessListener(this) { result ->
            try {
                startIntentSenderForResult(result.pendingIntent.intentSender, oneTapRequestCode, null, 0, 0, 0)
            } catch (e: IntentSender.SendIntentException) {
                Timber.tag("TAG").e("Couldn't start One Tap UI: %s", e.localizedMessage)
            }
        }.addOnFailureListener(this) { e ->
            Timber.tag("TAG").d(e.localizedMessage)
            startOneTapSignIn()
        }
    }

    /**
     * Undoes the busy state set in SignUpImageTask.onPreExecute: it hides the progress bar,
     * restores the pager and makes the window touchable again. This happens before the status is
     * checked.
     */
    override fun onSignUpResponse(signUpResponse: SignUpResponse) {
        if (progressBar != null && articlePager != null) {
            progressBar!!.visibility = View.GONE
            articlePager!!.alpha = 1.0f
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        // Success needs status 1 and an auth token. The token, user id and session cookies are
        // then stored with the user created in onActivityResult.
        if (signUpResponse.statusCode == 1) {
            try {
                if (signUpResponse.data != null && signUpResponse.data.authToken != null) {
                    socialLoginUser!!.setAuthToken(signUpResponse.data.authToken)
                    socialLoginUser!!.setUserId(signUpResponse.data.userId)
                    AppHelper.saveSessionCookies(signUpResponse.data.cookieName, signUpResponse.data.cookieValue)
                    DialogUtils.showTextToast(DraroTorApplication.getInstance(), getString(R.string.login_successful))
                    saveLoginUser()
                } else {
                    DialogUtils.showMessageDialog(this, getString(R.string.error), getString(R.string.error_message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.error), getString(R.string.error_message))
        }
    }

    /**
     * Returns the cached zone, loading it on first use; without a network it returns null and
     * loads nothing.
     */
    fun getStickyZone(otherScreens: Boolean): AdsZone? {
        return if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if (otherScreens) {
                if (otherScreensAdZone == null) {
                    loadAdZones(true)
                }
                otherScreensAdZone
            } else {
                if (homeAdZone == null) {
                    loadAdZones(false)
                }
                homeAdZone
            }
        } else {
            null
        }
    }

    override fun onUpdated() {
    }

    fun saveTextSize(textSize: Int) {
        val editor = getSharedPreferences(loginPrefsName, MODE_PRIVATE).edit()
        editor.putInt(CustomFontTextView.KEY_NEW_FONT_SIZE, textSize)
        // apply() writes in the background, and later reads in this process already see the new
        // value.
        editor.apply()
    }

    /**
     * Needs pages in the adapter and casts the current page to ArticleDetailFragment.
     * isCommentPending is set before the network check, and offline shows an error dialog instead
     * of adding the fragment.
     */
    fun openComments(articleID: String?, contentURL: String?, title: String?, type: String?) {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && articlePager!!.currentItem >= 0
            && !adapter.newsList!!.isEmpty()
        ) {
            val fragment = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem) as ArticleDetailFragment
            val bundle = Bundle()
            bundle.putString("category_title", StringUtils.categoryTitle(fragment.getCategoryTitle(), title))
            AnalyticsTracker.logEvent(this, "comment_articledetail", bundle)
            if (tts != null && isTtsSpeaking) {
                stopTts()
            }
            isCommentPending = true
            onCommentsOpened(true)
            if (NetworkUtils.isNetworkAvailable(this)) {
                addCommentFragment(CommentsFragment.newInstance(articleID, title, contentURL, type),
                    "fragment_vuukle_text_dialog")
            } else {
                DialogUtils.showMessageDialog(this, getString(R.string.error),
                    getString(R.string.network_connection_error_message))
                stopTts()
            }
        }
    }

    /**
     * Works like openComments without reading the pager, so it can be used when the current page
     * is not an article.
     */
    fun openPhotoComments(articleID: String?, contentURL: String?, title: String?, type: String?) {
        AnalyticsTracker.logEvent(this, "comment_photodetail", null)
        if (tts != null && isTtsSpeaking) {
            stopTts()
        }
        isCommentPending = true
        onCommentsOpened(true)
        if (NetworkUtils.isNetworkAvailable(this)) {
            addCommentFragment(CommentsFragment.newInstance(articleID, title, contentURL, type),
                "fragment_vuukle_text_dialog")
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.error),
                getString(R.string.network_connection_error_message))
            stopTts()
        }
    }

    fun showPodcastPlayer() {
        // The widget stays hidden while the podcast settings fragment is present.
        val fragment = supportFragmentManager.findFragmentByTag("PODCAST_SETTINGS_FRAGMENT")
        if (LandaLioFragment.isPlayerActive() && fragment == null) {
            // The player opens collapsed, with controls hidden and both arrows showing. Its icon
            // is taken from the current state, and mediaCallback is registered to follow later
            // changes.
            podcastPlayerLayout!!.visibility = View.VISIBLE
            podcastExpandArrow!!.visibility = View.VISIBLE
            podcastStopButton!!.visibility = View.VISIBLE
            podcastCollapseArrow!!.visibility = View.VISIBLE
            podcastControlsGroup!!.visibility = View.GONE
            val controller = checkNotNull(LandaLioFragment.playerController)
            updatePlayIcon(controller.playbackState == PlaybackStateCompat.STATE_PLAYING)
            LandaLioFragment.playerController!!.registerCallback(mediaCallback!!)
        }
    }

    /**
     * Does nothing when no engine exists. Otherwise it stops and shuts down the engine, clears the
     * speaking flag, redraws the menu and releases audio focus. optionsMenu must exist at that
     * point.
     */
    fun stopTts() {
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
            tts = null
            isTtsSpeaking = false
            onPrepareOptionsMenu(optionsMenu!!)
            abandonAudioFocus()
        }
    }

    fun setDisallowIntercept(stop: Boolean) {
        // Only true is passed on, so the pager stops intercepting the current gesture; false does
        // nothing.
        if (stop) {
            articlePager!!.requestDisallowInterceptTouchEvent(true)
        }
    }

    fun getAdSize(activity: Activity): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // The width is converted to dp for an inline adaptive banner no taller than 50. A
        // 1080-pixel screen at density 2.75 gives 392.
        return AdSize.getInlineAdaptiveBannerAdSize((outMetrics.widthPixels / outMetrics.density).toInt(), 50)
    }

    /**
     * Redraws the current article and syncs its menu state. A non-article page passes null, which
     * makes showBookmarkState do nothing.
     */
    fun updateCurrentBookmarkFromPager() {
        val adapter = articlePagerAdapter
        if (adapter != null && adapter.newsList != null && !adapter.newsList!!.isEmpty()) {
            val page = adapter.instantiateItem(articlePager!!, articlePager!!.currentItem)
            val fragmentId: String?
            if (page is ArticleDetailFragment) {
                page.refreshArticleView()
                fragmentId = page.getArticleNewsId()
            } else {
                fragmentId = null
            }
            showBookmarkState(fragmentId)
        }
    }

    // Converts the profile picture URL to Base64 before sending the sign-up request.
    private inner class SignUpImageTask(private val signUp: SignUp) : AsyncTask<String, String, String>() {
        /**
         * Reads the picture in 1024-byte chunks until read returns -1, then encodes it as Base64
         * without line breaks. Any failure returns null.
         */
        override fun doInBackground(vararg params: String): String? {
            return try {
                val input = URL(signUp.getProfileImage()).openConnection().getInputStream()
                val buffer = ByteArrayOutputStream()
                val data = ByteArray(1024)
                while (true) {
                    val bytesRead = input.read(data, 0, 1024)
                    if (bytesRead == -1) {
                        break
                    }
                    buffer.write(data, 0, bytesRead)
                }
                buffer.flush()

                val encoded: String = Base64.encodeToString(buffer.toByteArray(), Base64.NO_WRAP)
                signUp.setProfileImage(encoded)
                encoded
            } catch (e: Exception) {
                AppLogger.logDebugTagged("conversion_error", e.message)
                null
            }
        }

        override fun onPostExecute(imageStr: String?) {
            // The result, even null after a failed download, replaces the image URL before the
            // sign-up request is sent.
            signUp.setProfileImage(imageStr)
            SignUpHelper.signUp(this@ArticleDetailActivity, signUp)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            // The pager is dimmed to 0.4 and the whole window ignores touches until
            // onSignUpResponse clears the flag.
            if (progressBar != null && articlePager != null) {
                progressBar!!.visibility = View.VISIBLE
                articlePager!!.alpha = 0.4f
            }
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
        }
    }

    /**
     * Flags in the companion object are shared by every instance of this activity.
     */
    companion object {
        /**
         * Set by the speech listener and cleared by stopTts and the end of an utterance.
         * onPrepareOptionsMenu reads it to pick the speech icon, and the comment paths read it to
         * decide whether to stop speech.
         */
        @JvmField
        var isTtsSpeaking: Boolean = false

        @JvmField
        var isActionPending: Boolean = false
    }
}
