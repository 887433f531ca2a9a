/*
 * Shows a vertically paged feed of news cards (stories, video and photo galleries, and native-ad
 * slots), loaded one page at a time through NewsPressoPresenter, which calls back into
 * showNewsList or showError. If applyShareData has set a storyId before loading, the first page
 * starts a detail fetch through NewsPressoInteractor. onResponse then either hands the item to the
 * host activity (status "0") or puts it in front of newsList and builds the cards (status "1").
 * populateCards numbers the content cards, rebuilds the stories-only storyList used on tablet
 * screens, and creates or updates the NewsWrapAdapter. The scroll listener in setupRecycler logs
 * swipes and asks for the next page four cards before the end, while onStart/onStop and
 * onDestroyView pair up EventBus, the connectivity receiver, the video player and the sticky ad.
 */
package com.drarotor.ui.newswrap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.Gson
import com.drarotor.R
import analytics.AnalyticsTracker
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.home.StringWrapper
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.photoview.PhotoViewFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ShareHelper
import com.drarotor.util.TrackerHelper
import com.drarotor.vo.AdsConfig.AdConfig
import com.drarotor.vo.ApiError
import com.drarotor.vo.news.News
import com.drarotor.vo.newswrap.NewsPressoNews
import com.drarotor.vo.newswrap.NewsPressoPhoto
import com.drarotor.vo.newswrap.NewsPressoPhotoList
import com.drarotor.vo.newswrap.NewsPressoResponse
import com.drarotor.vo.newswrap.NewsPressoVideo
import com.drarotor.vo.newswrap.NewswrapHighlight
import com.drarotor.vo.share.ShareData
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import org.greenrobot.eventbus.EventBus

/**
 * Implements NewsPressoView and NewsPressoListener so the presenter and the detail interactor can
 * return pages and detail results here, while user actions on cards arrive through cardListener;
 * the host activity is cast to HomeActivityRevamp in several places, so it must be that type.
 */
class NewsPressoFragment : HomeHorizontalTabBaseFragment(), View.OnClickListener, NewsPressoView,
    HomeHorizontalTabBaseFragment.OnRetryListener, NewsPressoListener {

    /**
     * Full feed including native-ad placeholders. On page 0 it becomes the very list object the
     * presenter passed in, and later pages are appended to it; on phones the adapter is bound to
     * it, so card positions index into it.
     */
    private var newsList: MutableList<NewsPressoNews>? = null
    /**
     * Created once in populateCards; while it is null no page has been shown, which
     * onConnectivityChanged uses to decide whether to fetch page 0 again.
     */
    private var adapter: NewsWrapAdapter? = null
    private var walkthroughLayout: ConstraintLayout? = null

    /**
     * Set only by applyShareData. When non-null, the first page triggers a detail fetch for this
     * id and the connectivity receiver ignores broadcasts.
     */
    private var storyId: String? = null
    /**
     * Stays null unless native ads are enabled in onCreateView; it is copied onto every ad
     * placeholder inserted by showNewsList.
     */
    private var nativeAdId: String? = null

    private var shareType: String? = null
    private var shareImageUrl: String? = null

    /**
     * Items of newsList whose nType is "story", rebuilt on each populateCards pass; on tablet
     * screens the adapter is bound to it, so tablet callback positions index into this list.
     */
    private var storyList: MutableList<NewsPressoNews>? = null
    /**
     * Zero-based page index: 0 replaces newsList and restarts ad counting, higher values append to
     * the existing feed.
     */
    private var pageNo = 0

    /**
     * Total card count from the page response, kept as a string and copied onto every numbered
     * card.
     */
    private var cardCount: String? = null
    /**
     * Content items seen since the last ad slot; it carries over between pages so the ad spacing
     * continues across a page boundary, and is reset only when page 0 arrives.
     */
    private var adCounter = 0
    /**
     * Written as a side effect of buildStoryMap and then read by openCard on phones as the opened
     * story's index among story items.
     */
    private var storyPosition = 0

    /**
     * Handles the detail result for a shared item. Status "0" opens it through the host activity;
     * status "1" copies the non-null fields into a fresh NewsPressoNews, puts it at index 0 of
     * newsList and rebuilds the cards, so the shared item becomes the first card. Any other status
     * does nothing.
     */
    override fun onResponse(newswrapResponse: NewsPressoResponse, type: String) {
        if ("0" == newswrapResponse.statusCode) {
            if (type.equals("story", ignoreCase = true)) {
                shareStory()
            } else if (type.equals("video", ignoreCase = true)) {
                shareVideo()
            }
        } else if ("1" == newswrapResponse.statusCode) {
            when (type) {
                "story" -> {
                    // Only the first returned item is used; if data or its news list is null,
                    // nothing is inserted and no cards are built for this branch.
                    val fetchedStory = newswrapResponse.data?.news?.get(0)
                    if (fetchedStory != null) {
                        val story = NewsPressoNews()
                        if (fetchedStory.sCategoryId != null) story.nPcategoryId = fetchedStory.sCategoryId
                        if (fetchedStory.nSlug != null) story.nSlug = fetchedStory.nSlug
                        if (fetchedStory.sCategoryTitle != null) story.nPcategoryTitle = fetchedStory.sCategoryTitle
                        if (fetchedStory.nId != null) story.nId = fetchedStory.nId
                        if (fetchedStory.nTitle != null) story.nTitle = fetchedStory.nTitle
                        story.nType = "story"
                        if (fetchedStory.nLargeImage != null) story.nLargeImage = fetchedStory.nLargeImage
                        // The pending share link is used once: it is copied onto this card and
                        // then cleared, so later detail results do not pick it up.
                        if (pendingUrl.isNotEmpty()) {
                            story.nShareLink = pendingUrl
                            pendingUrl = ""
                        }
                        if (fetchedStory.nUpdatedDatetime != null) story.nUpdatedDatetime = fetchedStory.nUpdatedDatetime
                        // Highlights are rebuilt with only their title copied; a null source list
                        // leaves an empty highlight list on the card.
                        val list = ArrayList<NewswrapHighlight>()

                        fetchedStory.nHighlight?.forEach { sourceHighlight ->
                            val highlight = NewswrapHighlight()
                            if (sourceHighlight.hTitle != null) highlight.hTitle = sourceHighlight.hTitle
                            list.add(highlight)
                        }
                        story.nHighlight = list
                        // Inserting at index 0 moves every existing card down one place;
                        // populateCards renumbers them all.
                        newsList!!.add(0, story)

                        populateCards()
                    }
                }

                "video" -> {
                    // Unlike the story branch, the video and photo branches assert data and news
                    // with !!, so they expect at least one returned item.
                    val video = newswrapResponse.data!!.news!![0]
                    val nVideo = NewsPressoVideo()
                    val vidObj = NewsPressoNews()

                    if (video.sCategoryId != null) vidObj.nPcategoryId = video.sCategoryId
                    if (video.sCategoryTitle != null) vidObj.nPcategoryTitle = video.sCategoryTitle
                    if (video.nSlug != null) vidObj.nSlug = video.nSlug
                    if (video.nId != null) vidObj.nId = video.nId
                    if (video.nTitle != null) vidObj.nTitle = video.nTitle
                    // "videogallery" is one of the types populateCards numbers and shareCard
                    // passes through unchanged.
                    vidObj.nType = "videogallery"
                    if (video.nDesc != null) vidObj.nDesc = video.nDesc

                    // An empty image falls back to shareImageUrl, which applyShareData fills from the
                    // shared imageUrl, not from a title. The !! means a null nLargeImage throws
                    // before this check.
                    var finalImg: String? = video.nLargeImage
                    if (finalImg!!.isEmpty()) {
                        finalImg = shareImageUrl
                    }

                    vidObj.nLargeImage = finalImg
                    if (pendingUrl.isNotEmpty()) {
                        vidObj.nShareLink = pendingUrl
                        pendingUrl = ""
                    }

                    // The nested video object gets the ratio and download URL only when present;
                    // its thumbnail is set below to the same image as the card.
                    if (video.nVideo.nvRatio != null) nVideo.nvRatio = video.nVideo.nvRatio
                    if (video.nVideo.nvDownloadUrl != null) nVideo.nvDownloadUrl = video.nVideo.nvDownloadUrl
                    if (video.nUpdatedDatetime != null) vidObj.nUpdatedDatetime = video.nUpdatedDatetime
                    vidObj.nVideo = nVideo
                    nVideo.nvLargeImage = finalImg

                    val list = ArrayList<NewswrapHighlight>()

                    video.nHighlight?.forEach { sourceHighlight ->
                        val highlight = NewswrapHighlight()
                        if (sourceHighlight.hTitle != null) highlight.hTitle = sourceHighlight.hTitle
                        list.add(highlight)
                    }
                    vidObj.nHighlight = list
                    newsList!!.add(0, vidObj)

                    populateCards()
                }

                "photo" -> {
                    val photo = newswrapResponse.data!!.news!![0]
                    val photoObj = NewsPressoNews()
                    if (photo.sCategoryId != null) photoObj.nPcategoryId = photo.sCategoryId
                    if (photo.sCategoryTitle != null) photoObj.nPcategoryTitle = photo.sCategoryTitle
                    if (photo.nSlug != null) photoObj.nSlug = photo.nSlug

                    if (photo.nId != null) photoObj.nId = photo.nId
                    if (photo.nTitle != null) photoObj.nTitle = photo.nTitle
                    // openCard opens items of this type in a PhotoViewFragment.
                    photoObj.nType = "photogallery"
                    if (photo.nDesc != null) photoObj.nDesc = photo.nDesc
                    if (photo.nLargeImage != null) photoObj.nLargeImage = photo.nLargeImage
                    if (photo.nUpdatedDatetime != null) photoObj.nUpdatedDatetime = photo.nUpdatedDatetime

                    if (pendingUrl.isNotEmpty()) {
                        photoObj.nShareLink = pendingUrl
                        pendingUrl = ""
                    }

                    val highlightList = ArrayList<NewswrapHighlight>()

                    photo.nHighlight?.forEach { sourceHighlight ->
                        val highlight = NewswrapHighlight()
                        if (sourceHighlight.hTitle != null) highlight.hTitle = sourceHighlight.hTitle
                        highlightList.add(highlight)
                    }
                    photoObj.nHighlight = highlightList

                    // Only each photo's npId is copied. A null nPhoto gives an empty photo list,
                    // but when nPhoto is present its photosList is asserted non-null.
                    val photos = ArrayList<NewsPressoPhoto>()
                    val newsPressoPhotoList = NewsPressoPhotoList()

                    photo.nPhoto?.let { sourcePhotoList ->
                        sourcePhotoList.photosList!!.forEach { sourcePhoto ->
                            val nPhoto = NewsPressoPhoto()
                            if (sourcePhoto.npId != null) nPhoto.npId = sourcePhoto.npId
                            photos.add(nPhoto)
                        }
                    }

                    newsPressoPhotoList.photosList = photos
                    photoObj.nPhoto = newsPressoPhotoList
                    newsList!!.add(0, photoObj)

                    populateCards()
                }
            }
        }
    }

    /**
     * First fully visible position at the last idle scroll; comparing the new position against it
     * tells the swipe direction.
     */
    private var currentPosition: Int = 0
    /**
     * Swipe counters are reset by showNewsList on every page, so they count swipes since the last
     * page arrived.
     */
    private var nextCount: Int = 0
    /**
     * Running card number handed out by populateCards; showNewsList resets it to 1 before each
     * renumbering pass.
     */
    private var cardNumber = 1
    private var swipePreviousCount = 0

    /**
     * Acts only while the fragment is visible and not opened for a shared item. A missing extra
     * reads as false, which counts as disconnected.
     */
    private val connectivityReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isVisible && storyId == null) {
                val isConnected = intent.getBooleanExtra(getString(R.string.network_status), false)
                onConnectivityChanged(isConnected)
            }
        }
    }

    /**
     * -1 means no native ads; showNewsList inserts ads only when this is greater than 1.
     */
    private var adInterval = -1

    override fun showVideoDetail(response: VideoDetailResponse) {

    }


    /**
     * Content URL from applyShareData, consumed by the first successful detail result in
     * onResponse.
     */
    private var pendingUrl: String = ""

    /**
     * Receives one page from the presenter. noOfCards may arrive as Int, String or Double, and any
     * other type leaves cardCount unchanged; a Double such as 12.0 becomes "12" through toUInt.
     */
    override fun showNewsList(newswrapNewsList: List<NewsPressoNews>, noOfCards: Any) {
        if (pageNo == 0) {
            adCounter = 0
        }
        cardNumber = 1
        when (noOfCards) {
            is Int -> {
                cardCount = noOfCards.toString()
            }

            is String -> {
                cardCount = noOfCards
            }

            is Double -> {
                cardCount = noOfCards.toUInt().toString()
            }
        }
        // Counters and cardCount are already updated, but a page that arrives while detached is
        // dropped.
        if (!isAdded) return

        swipePreviousCount = 0
        nextCount = 0
        var itemCount = newswrapNewsList.size
        // Puts an ad placeholder in every adInterval-th slot. Example with adInterval 3, adCounter
        // 0 and items A,B,C,D: A→1, B→2, then at C the counter equals 2, so an ad is inserted
        // before C and the counter is reset; C→1, D→2, giving A,B,Ad,C,D. itemCount grows with
        // each insert so the loop also visits the displaced item.
        if (adInterval > 1) {
            // The incoming list is cast and changed in place, so at runtime it must be a mutable
            // list.
            val mutableNewsList = newswrapNewsList as MutableList<NewsPressoNews>
            var i = 0
            while (i < itemCount) {
                if (adCounter == adInterval - 1) {
                    val news = NewsPressoNews()
                    news.nType = "Native Ad"
                    news.adUnitId = nativeAdId
                    mutableNewsList.add(i, news)
                    itemCount++
                    adCounter = 0
                } else {
                    adCounter++
                }
                i++
            }
        }

        // Page 0 starts a fresh storyList and adopts the incoming list as newsList; later pages
        // append to what is already there.
        if (pageNo == 0) {
            storyList = ArrayList()
            newsList = newswrapNewsList as MutableList<NewsPressoNews>?
        } else {
            newsList?.addAll(newswrapNewsList)
        }

        newsList?.let { handleNewsList(it) }
    }
    /**
     * Receives the same object as this.newsList. The scan stops at the first non-ad item whose id
     * equals storyId, leaving removeNewsIndex at that position.
     */
    private fun handleNewsList(newsList: MutableList<NewsPressoNews>) {
        if (newsList.isNotEmpty()) {
            var isItemPresent = false
            var removeNewsIndex = 0

            for (news in newsList) {
                if (news.nType != "Native Ad" && news.nId != null && news.nId == storyId) {
                    isItemPresent = true
                    break
                }
                removeNewsIndex++
            }

            // On page 0 the shared item is removed from the feed, because onResponse will insert
            // the fetched copy at index 0. Example: storyId "42" found at index 5 is removed here
            // and comes back as card 0.
            if (storyId != null && isItemPresent && pageNo == 0) this.newsList!!.removeAt(removeNewsIndex)

            // Maps shareType to a detail type: "story" or an empty value give "story",
            // "videogallery" or "video" give "video", and "photogallery" gives "photo". Any other
            // non-empty value starts no fetch, and then no cards are built from this page.
            if (storyId != null && pageNo == 0) {
                if (!shareType.isNullOrEmpty()) {
                    when (shareType) {
                        "story" ->loadStoryDetail(storyId!!, "story")

                        "videogallery", "video" ->loadStoryDetail(storyId!!, "video")

                        "photogallery" -> loadStoryDetail(storyId!!, "photo")
                    }
                } else {
                    loadStoryDetail(storyId!!, "story")
                }
            } else {
                // Without a shared item, or on later pages, the cards are rebuilt straight away.
                populateCards()
            }
        }
    }

    /**
     * Offline errors switch to the retry UI with this fragment as the listener; online errors are
     * shown as a toast built from the ApiError.
     */
    override fun showError(apiError: ApiError) {
        if (!isAdded) return

        if (!NetworkUtils.isNetworkAvailable()) {
            setupRetryListeners(this)
        } else {
            DialogUtils.showErrorToast(apiError, requireContext())
        }
    }

    /**
     * Even when the detail fetch fails, stories and videos are still handed to the host activity
     * by id; a failed photo fetch does nothing.
     */
    override fun onError(apiError: ApiError, type: String) {
        if (type.equals("story", ignoreCase = true)) {
            shareStory()
        } else if (type.equals("video", ignoreCase = true)) {
            shareVideo()
        }
    }

    /**
     * Only true shows the ad; false or null hides it. The label turns INVISIBLE and keeps its
     * space, while the ad view turns GONE.
     */
    fun setAdVisible(isShow: Boolean?) {
        if (isShow == true) {
            view?.findViewById<CustomFontTextView?>(R.id.tv_ad)?.visibility = View.VISIBLE
            stickyAdView?.visibility = View.VISIBLE
        } else {
            view?.findViewById<CustomFontTextView?>(R.id.tv_ad)?.visibility =
                View.INVISIBLE
            stickyAdView?.visibility = View.GONE
        }
    }

    fun getFullscreenVideoLayout(): ConstraintLayout? =
        view?.findViewById(R.id.fl_fullscreen_video_layout)

    override fun getRecyclerView(): RecyclerView? = null

    /**
     * Restarts from page 0 only when the fragment is visible, attached and online.
     */
    override fun onRetry() {
        if (isVisible && isAdded && NetworkUtils.isNetworkAvailable(requireContext())) {
            pageNo = 0
            fetchPage()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_newswrap_close -> {
                AnalyticsTracker.logEvent(requireContext(), "NP_CARD_VIEW_BACK", null)
                if (activity != null) {
                    requireActivity().onBackPressed()
                }
            }

            // The walkthrough has two steps: closing it at position 1 marks the second step seen,
            // and at position 0 the first step. At any other position it just hides without
            // marking.
            R.id.iv_close -> {
                if (context == null) return

                if (firstVisiblePosition == 1) {
                    AppPreferences.getInstance(requireContext()).markWalkThroughNewspressoSecSeen()
                } else if (firstVisiblePosition == 0) {
                    AppPreferences.getInstance(requireContext()).markWalkThroughNewspressoSeen()
                }

                walkthroughLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Binds views and starts the sticky ad request. The shimmer stays up until populateCards hides
     * it. Native-ad settings are read before fetchPage, so they are in place when the first page
     * reaches showNewsList.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.news_wrap_layout, container, false)
        bindViews(view)
        setupStickyAd()
        view.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.startShimmer()
        view.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.visibility = View.VISIBLE
        view.findViewById<RecyclerView?>(R.id.rv_newspresso)?.visibility = View.GONE

        // Read the native ad interval for the cards
        val nativeAd = AppPreferences.getInstance(DraroTorApplication.getInstance()).nativeAd

        if (nativeAd != null && nativeAd.newspresso != null) {
            val adConfig = nativeAd.newspresso
            if (adConfig != null && !TextUtils.isEmpty(adConfig.isEnabled) && adConfig.isEnabled == "1") {
                // adPosition becomes adInterval; a value of 1 or less turns insertion off in
                // showNewsList.
                adInterval = adConfig.adPosition
                nativeAdId = AppPreferences.getInstance(DraroTorApplication.getInstance())
                    .nativeAdNpId
            }
        }

        fetchPage()

        AnalyticsTracker.logScreenView(activity, "Briefly")
        return view
    }

    /**
     * Releases the player of the last bound card and destroys the sticky ad before the host is
     * told the feed closed; a "home" string event is then posted on EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseVideoHolder()
        stickyAdView?.destroy()
        stickyAdView = null
        if (activity != null) {
            AppHelper.applyStatusBarColor(requireActivity(), R.color.colorPrimaryDark)
        }

        (requireActivity() as HomeActivityRevamp).onNewsPressoClosed()

        EventBus.getDefault().post(StringWrapper("home"))
    }

    override fun onResume() {
        super.onResume()
        // Sends the stop broadcast and notifies that live TV stopped each time this feed resumes.
        AppHelper.sendStopLiveTvBroadcast(DraroTorApplication.getInstance())
        AppHelper.notifyLiveTvStopped(DraroTorApplication.getInstance())
        // The view tracker is called only when the common API config and its newspresso canonical URL exist.
        if (isAdded && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().newspressoCanonicalUrl != null) {
            TrackerHelper.trackView(
                requireContext(),
                RemoteConfigFetcher.fetchCommonApi().newspressoCanonicalUrl,
                "Newspresso",
                "Newspresso",
                ""
            )
        }

        (requireActivity() as HomeActivityRevamp).onNewsPressoResumed()
    }

    /**
     * Any exception from EventBus registration is printed and ignored, so start goes on and the
     * connectivity receiver is still registered.
     */
    override fun onStart() {
        super.onStart()

        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Registered here and unregistered in onStop, so connectivity changes are only received
        // while started.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(
            connectivityReceiver,
            IntentFilter("com.drarotor.connectivity_changed")
        )
    }

    override fun onStop() {
        super.onStop()
        // Pausing before unregistering stops the video of the last bound card when the fragment
        // leaves the screen.
        pauseVideoHolder()

        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(
            connectivityReceiver
        )
    }

    /**
     * Last view holder the adapter reported as bound; pause and release cast it to
     * NewsWrapVideoViewHolder.
     */
    private var currentHolder: RecyclerView.ViewHolder? = null

    /**
     * Reconnecting fetches page 0 only if no cards exist yet; losing the connection shows the
     * retry UI only when nothing has loaded and the page index is 0.
     */
    fun onConnectivityChanged(isConnected: Boolean) {
        if (isConnected) {
            if (adapter == null) {
                pageNo = 0
                fetchPage()
            }
        } else if (adapter == null && pageNo == 0) {
            setupRetryListeners(this)
        }
    }

    /**
     * Positions passed in are adapter positions, so they index storyList on tablets and newsList
     * on phones, matching the list the adapter was set up with.
     */
    private val cardListener: CardListener = object : CardListener {

        override fun onViewHolderBound(viewholder: RecyclerView.ViewHolder) {
            currentHolder = viewholder
        }

        override fun onDismissRequested() {
            dismissSelf()
        }

        // Opens the card's share link as a premium URL; a card without a link is ignored.
        override fun onCardTap(position: Int) {
            if (context == null) return

            AnalyticsTracker.logEvent(requireContext(), "NP_CARD_TAP", null)
            if (AppHelper.isTabletScreen(requireContext())) {
                if (storyList?.get(position)?.nShareLink.isNullOrEmpty()) return

                storyList?.get(position)?.nShareLink?.let { openPremiumUrl(it) }
            } else {
                if (newsList?.get(position)?.nShareLink.isNullOrEmpty()) return

                newsList?.get(position)?.nShareLink?.let { openPremiumUrl(it) }
            }
        }

        override fun onBackRequested() {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Picks the item from the list that matches the screen type, then shares it under its own
        // nType.
        override fun onCardShare(bindingAdapterPosition: Int) {
            val news = if (context != null && AppHelper.isTabletScreen(requireContext())) {
                storyList?.get(bindingAdapterPosition)
            } else {
                newsList?.get(bindingAdapterPosition)
            }
            shareCard(bindingAdapterPosition, news?.nType)
        }

        // The current video is paused before the video share screen opens over the feed.
        override fun onCardVideoShare(bindingAdapterPosition: Int) {
            if (context != null) {
                AnalyticsTracker.logEvent(requireContext(), "NP_CARD_TAP", null)
            }
            pauseVideoHolder()
            shareVideoCard(bindingAdapterPosition)
        }

        // A null position is ignored; otherwise the host is told "read full" was clicked before
        // the card opens.
        override fun onCardClick(bindingAdapterPosition: Int?) {
            if (bindingAdapterPosition != null) {
                if (activity != null && requireActivity() is HomeActivityRevamp) (requireActivity() as HomeActivityRevamp).onReadFullClicked()
                openCard(bindingAdapterPosition)
            }
        }

        // Leaves this feed first, then moves the host to home and clears the selected menu item.
        override fun onHomeNavigate() {
            if (activity != null) {
                navigateBack()
                (requireActivity() as HomeActivityRevamp).navigateToHome()
                (requireActivity() as HomeActivityRevamp).updateSelectedMenu(null)
            }
        }
    }

    private var stickyAdView: AdManagerAdView? = null

    /**
     * Creates a 320x50 banner with the application context. It is added to the fl_sticky_ad
     * container only after it loads; with an empty unit id, the request is still made without
     * setting an id.
     */
    private fun setupStickyAd() {
        val adRequest = AdManagerAdRequest.Builder().build()
        val adView = AdManagerAdView(DraroTorApplication.getInstance())
        stickyAdView = adView
        adView.setAdSizes(AdSize(320, 50))

        val adUnitId = adUnitId
        if (adUnitId.isNotEmpty()) {
            stickyAdView?.adUnitId = adUnitId
        }

        stickyAdView?.loadAd(adRequest)

        stickyAdView?.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad")
                super.onAdFailedToLoad(adError)
            }

            override fun onAdLoaded() {
                // Clearing the container first keeps a single copy of the banner when onAdLoaded
                // fires again.
                view?.findViewById<LinearLayoutCompat?>(R.id.fl_sticky_ad)?.removeAllViews()
                view?.findViewById<LinearLayoutCompat?>(R.id.fl_sticky_ad)
                    ?.addView(stickyAdView)
                super.onAdLoaded()
            }
        }
    }

    /**
     * Opens the URL and logs two analytics events, one with the URL in its bundle; nothing happens
     * once the fragment is detached.
     */
    private fun openPremiumUrl(url: String) {
        if (activity != null && context != null) {
            AppHelper.openUrl(requireContext(), url)

            val bundle = Bundle()
            bundle.putString("url", url)

            AnalyticsTracker.logEvent(requireActivity(), "newspresso_premium_card_click", bundle)
            AnalyticsTracker.logEvent(requireContext(), "NP_CARD_PREMIUM_TAP", null)
        }
    }

    /**
     * Builds share data from the card at the given position. "video" is normalised to
     * "videogallery", and null or unknown types become "story"; the description is the first
     * highlight's title when highlights exist. The item itself must be non-null because contentUrl
     * reads it through !!.
     */
    private fun shareCard(bindingAdapterPosition: Int, nType: String?) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            var story: NewsPressoNews? =
                if (context != null && AppHelper.isTabletScreen(requireContext())) {
                    storyList?.get(bindingAdapterPosition)
                } else {
                    newsList?.get(bindingAdapterPosition)
                }

            val shareData = ShareData().apply {
                this.itemID = story?.nId
                this.imageUrl = story?.nLargeImage
                this.itemTitle = story?.nTitle
                this.itemType = "briefly"
                this.mainCategoryTitle = story?.nPcategoryTitle
                this.newspressoType =
                    when (nType) {
                        "story" -> "story"
                        "videogallery" -> "videogallery"
                        "photogallery" -> "photogallery"
                        "video" -> "videogallery"
                        else -> "story"
                    }
                story?.nHighlight?.takeIf { it.isNotEmpty() }?.let {
                    this.itemDesc = it[0]?.hTitle
                }
                this.contentUrl = story!!.nShareLink
            }

            if (context != null) {
                AnalyticsTracker.logEvent(requireContext(), "NP_CARD_SHARE_ONE", null)
                AnalyticsTracker.logEvent(requireContext(), "NP_CARD_SHARE", null)
            }
            ShareHelper.shareFromSource(activity, shareData, "briefly")

        } else {
            // Without a network only an error dialog is shown, and no analytics are logged.
            DialogUtils.showMessageDialog(
                context,
                getString(R.string.error),
                getString(R.string.no_internet_connection)
            )
        }
    }

    private fun dismissSelf() {
        navigateBack()
    }

    /**
     * Looks up the retry, loader and overlay views into fields used by the base retry handling and
     * tints the offline icon's drawable white. Among the views bound here, only iv_close gets this
     * fragment as its click listener.
     */
    private fun bindViews(rootView: View) {
        loadingAnimation2 = rootView.findViewById(R.id.loader)
        retryIcon = rootView.findViewById(R.id.img_retry)
        retryLayout = rootView.findViewById(R.id.relative_container)
        savedContentButton = rootView.findViewById(R.id.tv_saved_content)

        overlay = rootView.findViewById(R.id.overlay)

        refreshIcon = rootView.findViewById(R.id.offline_img)
        refreshIcon?.let {
            val wrappedDrawable = DrawableCompat.wrap(it.getDrawable())
            DrawableCompat.setTint(
                wrappedDrawable,
                ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white)
            )
        }

        loadingAnimation2 = rootView.findViewById(R.id.loader)

        walkthroughLayout = rootView.findViewById(R.id.walkthrough_newspresso)
        rootView.findViewById<View>(R.id.iv_close).setOnClickListener(this)
    }

    private fun showShimmer() {
        view?.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.startShimmer()
        view?.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)
            ?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView?>(R.id.rv_newspresso)?.visibility =
            View.GONE
    }

    /**
     * Swaps the loading shimmer for the card list; populateCards calls it first on every pass.
     */
    private fun hideShimmer() {
        view?.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.stopShimmer()
        view?.findViewById<ShimmerFrameLayout?>(R.id.shimmer_layout)?.visibility = View.GONE
        view?.findViewById<RecyclerView?>(R.id.rv_newspresso)?.visibility =
            View.VISIBLE
    }

    /**
     * Creates a new presenter for each page. When offline, only page 0 shows the retry UI; for
     * later pages nothing happens. Any Throwable from the request is swallowed.
     */
    private fun fetchPage() {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                val presenter =
                    NewsPressoPresenter(this, activity)
                presenter.loadNewsPresso(pageNo)
            } else {
                if (pageNo == 0) setupRetryListeners(this)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Numbers content cards in order and rebuilds storyList. Example with cardNumber 1 and
     * cardCount "20" over [story, Native Ad, video, big_image]: the story gets "1" and the video
     * "2", while the ad and big_image are not numbered; only the story goes into storyList.
     * newsList must be non-null here.
     */
    private fun populateCards() {
        hideShimmer()
        storyList?.clear()
        val indices = newsList?.indices
        for (i in indices!!) {
            val news = newsList!![i]
            if (news.nType == "story" || news.nType == "videogallery" || news.nType == "video" || news.nType == "photogallery") {
                newsList!![i].currentCardPosition = (cardNumber++).toString()
                newsList!![i].totalCardCount = cardCount
            }
            if (newsList!![i].nType == "story") {
                storyList!!.add(newsList!![i])
            }
        }

        // The adapter is created once and bound to the list that fits the screen type; later
        // passes only push the updated list.
        if (adapter == null) {
            if (context != null && AppHelper.isTabletScreen(requireContext())) {
                val newAdapter = NewsWrapAdapter()
                adapter = newAdapter
                storyList?.let { newAdapter.setup(it, cardListener, this) }
            } else {
                val newAdapter = NewsWrapAdapter()
                adapter = newAdapter
                newsList?.let { newAdapter.setup(it, cardListener, this) }
            }
            setupRecycler()
        } else if (context != null && AppHelper.isTabletScreen(requireContext())) {
            updateAdapter(storyList)
        } else {
            updateAdapter(newsList)
        }

        // The first walkthrough step appears on page 0 until it has been marked as shown.
        if (pageNo == 0 && !AppPreferences.getInstance(context).isWalkThroughNewspressoShown) {
            walkthroughLayout?.visibility = View.VISIBLE
        }

        if (isAdded && isVisible && context != null) {
            AnalyticsTracker.logEvent(requireContext(), "NP_CARD_VIEW", null)
        }
    }

    /**
     * Sets up a vertical list that snaps one card at a time. The fling listener is cleared first
     * because PagerSnapHelper.attachToRecyclerView throws if the view already has one.
     */
    private fun setupRecycler() {
        val recyclerView = view?.findViewById<RecyclerView?>(R.id.rv_newspresso)
        recyclerView?.adapter = adapter

        recyclerView?.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        val snapHelper: SnapHelper = PagerSnapHelper()
        view?.findViewById<RecyclerView?>(R.id.rv_newspresso)?.onFlingListener = null
        snapHelper.attachToRecyclerView(view?.findViewById<RecyclerView?>(R.id.rv_newspresso))

        view?.findViewById<RecyclerView?>(R.id.rv_newspresso)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Work happens only when a swipe settles. A position lower than the last one
                    // counts as a swipe back; a higher one counts as a swipe forward. Each is
                    // logged with its running count.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (newsList == null || newsList!!.isEmpty() || context == null) return

                        val firstVisiblePosition = firstVisiblePosition

                        if (firstVisiblePosition != currentPosition) {
                            if (firstVisiblePosition < currentPosition) {
                                swipePreviousCount++

                                val dailyCapsuleBundle = Bundle()
                                dailyCapsuleBundle.putInt(
                                    "capsule_swipeprevious_count",
                                    swipePreviousCount
                                )
                                AnalyticsTracker.logDailyCapsuleWidget(dailyCapsuleBundle)

                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    "NP_CARD_SWIPE_DOWN",
                                    null
                                )
                            } else {
                                nextCount++

                                val dailyCapsuleBundle = Bundle()
                                dailyCapsuleBundle.putInt("capsule_swipenext_count", nextCount)
                                AnalyticsTracker.logDailyCapsuleWidget(dailyCapsuleBundle)

                                AnalyticsTracker.logEvent(
                                    requireContext(),
                                    "NP_CARD_SWIPE_UP",
                                    null
                                )
                            }
                        }

                        currentPosition = firstVisiblePosition
                        // Prefetch check against the list the adapter shows. Example: with 10
                        // cards loaded, settling on position 6 bumps pageNo and fetches the next
                        // page. The test is for equality, so it fires only when the list settles
                        // exactly on that card.
                        val loadedCount = if (AppHelper.isTabletScreen(requireContext())) storyList?.size ?: 0 else newsList!!.size
                        if (firstVisiblePosition == loadedCount - 4) {
                            pageNo++
                            fetchPage()
                        }
                        // The second walkthrough step is shown once at position 1, reusing the
                        // overlay with the arrow reset to 0° and the "swipe up for previous story"
                        // text.
                        if (firstVisiblePosition == 1 && !AppPreferences.getInstance(context).isWalkThroughNewspressoSecShown) {
                            view?.findViewById<ImageView?>(R.id.iv_swipe)?.rotation = 0f
                            view?.findViewById<CustomFontTextView?>(R.id.tv_read_next)
                                ?.text =
                                getString(R.string.swipe_up_for_previous_story)
                            walkthroughLayout!!.visibility = View.VISIBLE
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
    }

    /**
     * First completely visible card, or -1 when no card is fully visible; the layout manager is
     * asserted present.
     */
    private val firstVisiblePosition: Int
        get() {
            val recyclerView = view?.findViewById<RecyclerView?>(R.id.rv_newspresso)
            val layoutManager = recyclerView?.layoutManager
            return (layoutManager as LinearLayoutManager?)!!.findFirstCompletelyVisibleItemPosition()
        }

    /**
     * Passes only the shared id to the host to open the story, then leaves this feed.
     */
    private fun shareStory() {
        val shareData = ShareData().apply {
            this.itemID = storyId
            this.itemTitle = ""
            this.itemType = "story"
        }

        if (activity != null) {
            (requireActivity() as HomeActivityRevamp).openSharedStory(shareData)
        }

        navigateBack()
    }

    /**
     * Same hand-off as shareStory but for a video, then leaves this feed.
     */
    private fun shareVideo() {
        val shareData = ShareData().apply {
            this.itemID = storyId
            this.itemType = "videos"
        }

        if (activity != null) {
            (requireActivity() as HomeActivityRevamp).openSharedVideo(shareData)
        }

        navigateBack()
    }

    /**
     * Always indexes newsList, whatever the screen type, and opens the video screen for that
     * card's id.
     */
    private fun shareVideoCard(bindingAdapterPosition: Int) {
        if (newsList?.isNotEmpty() == true) {
            val shareData = ShareData().apply {
                this.itemID = newsList?.get(bindingAdapterPosition)?.nId
                this.itemType = "videos"
            }

            if (requireActivity() is HomeActivityRevamp) {
                (requireActivity() as HomeActivityRevamp).openSharedVideo(shareData)
            }
        }
    }

    /**
     * A null or empty list leaves the adapter unchanged.
     */
    private fun updateAdapter(newsWrapList: MutableList<NewsPressoNews>?) {
        if (newsWrapList.isNullOrEmpty()) return
        adapter?.updateNewsList(newsWrapList)
    }

    /**
     * Opens the tapped card. On tablets it always opens the article pager over the story list. On
     * phones, stories open the article pager, photogalleries open a photo viewer and big_image
     * opens its share link, while other types do nothing. Exceptions are printed, not rethrown.
     */
    private fun openCard(bindingAdapterPosition: Int) {
        AnalyticsTracker.logEvent(requireContext(), "NP_CARD_TAP", null)
        val isTablet = AppHelper.isTabletScreen(activity)
        AnalyticsTracker.logEvent(activity, "dailyhighlights_readfull", null)

        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                if (AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                    val nId = newsList!![bindingAdapterPosition].nId

                    // The map keys are story ids in list order. adapterPosition counts the keys
                    // ahead of the id of the story at this position, which gives its index in the
                    // pager.
                    val storyMap = buildStoryMap(storyList!!, nId)
                    val storyMapJson = Gson().toJson(storyMap)

                    var adapterPosition = 0
                    for (key in storyMap.keys) {
                        if (key == storyList!![bindingAdapterPosition].nId) {
                            break
                        }
                        adapterPosition++
                    }

                    val args = Bundle().apply {
                        this.putString("data", storyMapJson)
                        this.putInt("adapterPosition", adapterPosition)
                        this.putString("list", buildStoryJson())
                        this.putString("title", "Newspresso")
                        this.putString("menuId", storyList!![bindingAdapterPosition].nId)
                        this.putBoolean("is_magazine", false)
                    }
                    val fragment = ArticleDetailHostFragment.newInstance(args)

                    (requireActivity() as HomeActivityRevamp).addFragment(fragment, "ArticlePagerFragment")
                } else {
                    if (newsList!![bindingAdapterPosition].nType == "story") {

                        if (context == null) return

                        AnalyticsTracker.logEvent(requireContext(), "NP_CARD_READ_STORY", null)
                        val nId = newsList!![bindingAdapterPosition].nId

                        // buildStoryMap also sets storyPosition, which is passed below as the
                        // pager's start index.
                        val storyMap = buildStoryMap(newsList!!, nId)
                        val storyMapJson = Gson().toJson(storyMap)

                        val args = Bundle().apply {
                            this.putString("data", storyMapJson)
                            this.putInt("adapterPosition", storyPosition)
                            this.putString("list", buildNewsJson())
                            this.putString("title", "Newspresso")
                            this.putString("menuId", nId)
                            this.putBoolean("is_magazine", false)
                        }
                        val fragment = ArticleDetailHostFragment.newInstance(args)

                        (requireActivity() as HomeActivityRevamp).addFragment(fragment, "ArticlePagerFragment")
                    } else if (newsList!![bindingAdapterPosition].nType == "photogallery") {

                        val photoFragment = PhotoViewFragment()
                        photoFragment.setPhotoArgs(
                            newsList!![bindingAdapterPosition].nId,
                            newsList!![bindingAdapterPosition].nLargeImage,
                            0,
                            isTablet,
                            false,
                            false,
                            false,
                            false,
                            true
                        )
                        (requireActivity() as HomeActivityRevamp).showFragment(photoFragment, "activity_fragment_photo_view")
                    } else if (newsList!![bindingAdapterPosition].nType == "big_image") {
                        AppHelper.openUrl(requireContext(), newsList!![bindingAdapterPosition].nShareLink)
                    }
                }

            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Serialises every "photostory" and "story" item of newsList into NewsData entries that carry
     * only id, large image and title.
     */
    private fun buildNewsJson(): String {
        val newsList: MutableList<NewsData> = java.util.ArrayList()
        for (newsWrapNews in this.newsList!!) {
            if (newsWrapNews.nType == "photostory" || newsWrapNews.nType == "story") {
                val newsData = NewsData()
                val primaryItem = News()
                primaryItem.newsId = newsWrapNews.nId
                primaryItem.newsLargeImage = newsWrapNews.nLargeImage
                primaryItem.newsTitle = newsWrapNews.nTitle
                newsData.primaryNews = primaryItem
                newsList.add(newsData)
            }
        }
        return Gson().toJson(newsList)
    }

    /**
     * Same serialisation as buildNewsJson, but over storyList.
     */
    private fun buildStoryJson(): String {
        val newsList: MutableList<NewsData> = java.util.ArrayList()
        for (newsWrapNews in this.storyList!!) {
            if (newsWrapNews.nType == "photostory" || newsWrapNews.nType == "story") {
                val newsData = NewsData()
                val primaryItem = News()
                primaryItem.newsId = newsWrapNews.nId
                primaryItem.newsLargeImage = newsWrapNews.nLargeImage
                primaryItem.newsTitle = newsWrapNews.nTitle
                newsData.primaryNews = primaryItem
                newsList.add(newsData)
            }
        }
        return Gson().toJson(newsList)
    }

    /**
     * Maps each story id to "story" in list order and stores the target's index among stories in
     * storyPosition. Example: [story a, video, story b] with nId "b" gives {a, b} and
     * storyPosition 1. If nId is missing, storyPosition keeps its earlier value.
     */
    private fun buildStoryMap(
        newsList: MutableList<NewsPressoNews>,
        nId: String?
    ): LinkedHashMap<String, String> {
        val stories = LinkedHashMap<String, String>()
        val storyIds = java.util.ArrayList<String>()
        var index = 0

        for (story in newsList) {
            if (story.nType == "story") {
                storyIds.add(story.nId)
                stories[story.nId] = story.nType

                if (nId == story.nId) {
                    storyPosition = index
                }
                index++
            }
        }

        return stories
    }

    /**
     * Reads the sticky ad unit id from remote config on each access; an empty string means no id
     * is set.
     */
    private val adUnitId: String
        get() {
            val adConfig: AdConfig? = RemoteConfigFetcher.fetchAdConfig()
            return if (!adConfig?.data?.newspressoStickyAdUnitId.isNullOrEmpty()) {
                adConfig?.data?.newspressoStickyAdUnitId!!
            } else {
                ""
            }
        }

    /**
     * Only the holder last reported bound is released; the cast requires it to be a video holder.
     */
    private fun releaseVideoHolder() {
        val holder = currentHolder ?: return
        (holder as NewsWrapVideoViewHolder).releasePlayer()
    }

    private fun pauseVideoHolder() {
        val holder = currentHolder
        if (holder != null) {
            (holder as NewsWrapVideoViewHolder).pauseVideo()
        }
    }

    /**
     * Each field is overwritten only when its source value is non-empty. Ids and types set here
     * decide in handleNewsList whether the first page starts a detail fetch.
     */
    fun applyShareData(shareData: ShareData) {

        if (!shareData.itemID.isNullOrEmpty()) {
            storyId = shareData.itemID
        }
        if (!shareData.itemType.isNullOrEmpty()) {
            shareType = shareData.newspressoType
        }
        if (!shareData.imageUrl.isNullOrEmpty()) {
            shareImageUrl = shareData.imageUrl
        }
        if (!shareData.contentUrl.isNullOrEmpty()) {
            pendingUrl = shareData.contentUrl!!
        }
    }

    /**
     * Fetches one item's detail; the result comes back to onResponse or onError with the same type
     * string.
     */
    private fun loadStoryDetail(id: String, type: String) {
        try {
            if (NetworkUtils.isNetworkAvailable(context)) {
                val interactor = NewsPressoInteractor()
                interactor.fetchNewsPressoDetail(id, type, this)
            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(context, R.string.no_internet_connection)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Callbacks the card adapter uses to report binding, taps, shares and navigation; each
     * position argument is an adapter position in the list that adapter was given.
     */
    interface CardListener {
        fun onViewHolderBound(viewholder: RecyclerView.ViewHolder)

        fun onDismissRequested()

        fun onCardTap(position: Int)

        fun onBackRequested()

        fun onCardShare(bindingAdapterPosition: Int)

        fun onCardVideoShare(bindingAdapterPosition: Int)

        fun onCardClick(bindingAdapterPosition: Int? = null)

        fun onHomeNavigate()
    }
}
