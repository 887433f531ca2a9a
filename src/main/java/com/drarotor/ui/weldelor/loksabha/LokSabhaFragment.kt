/*
 * Shows an election result tally: a seat map painted party by party, two party lists, up to two
 * link buttons, an optional web banner and a sponsor gif that plays once. Settings arrive in the
 * argument Bundle built by newInstance and are copied into fields in onCreate. Each onResume shows
 * a shimmer and asks ResultTallyViewModel for the tally. A Success result hides the shimmer, binds
 * the views, animates the seats and starts a RepeatingTimer that reloads the tally while the app
 * is in the foreground. The seat animation ends by posting loadLoaderGif, and the gif's end and
 * taps fire tracker requests on an IO coroutine.
 */
package com.drarotor.ui.weldelor.loksabha

import app.analytics.FirebaseHelper
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.ApiResult
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseFragment
import com.drarotor.customize.RepeatingTimer
import com.drarotor.ui.quanorel.api.model.BottomButtonsData
import com.drarotor.ui.weldelor.ResultTallyViewModel
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.election.PartyDetail
import com.drarotor.vo.election.ResultTallyData
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.android.synthetic.main.result_tally_loksabha.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Fields are filled in onCreate, prefs in onViewCreated, and the tally is fetched from onResume,
 * so views and prefs exist before any binding or timer work runs.
 */
@ExperimentalCoroutinesApi
class LokSabhaFragment : BaseFragment() {


    private var apiUrl: String? = null
    private var bottomButtons: String? = null
    private var bannerUrl: String? = null
    /**
     * Read from LOADER_ARG and used as the gif address when the device is not in night mode.
     */
    private var loaderGifUrl: String? = null
    /**
     * Gif address used when the night-mode bit of the current configuration is set.
     */
    private var loaderGifDarkUrl: String? = null
    /**
     * Read from LOADER_URL_ARG; opened in a custom tab when the gif is tapped, and the tap handler
     * is only set when this is non-empty.
     */
    private var sponsorUrl: String? = null
    private lateinit var prefs: AppPreferences
    /**
     * Request address hit once the gif finishes its single play.
     */
    private var loaderTracker: String? = null
    /**
     * Request address hit when the gif is tapped.
     */
    private var tappedTracker: String? = null
    /**
     * Built on first access, which is the first loadTally call, with the factory supplied by
     * BaseFragment.
     */
    private val viewModel: ResultTallyViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ResultTallyViewModel::class.java)
    }

    /**
     * Non-null while a timer is scheduled; startRefreshTimer only creates one when this is null,
     * and pause, stop and destroy cancel it and set it back to null.
     */
    private var refreshTimer: RepeatingTimer? = null
    /**
     * Refresh interval in seconds; 0 means no automatic reload.
     */
    private var refreshTimeSeconds: Long = 0L
    /**
     * The LiveData observed by the last loadTally call, kept so its observers can be removed
     * before the next request.
     */
    private var tallyLiveData: LiveData<*>? = null

    private var uiHandler: Handler? = null
    private var delayHandler: Handler? = null

    companion object {

        /**
         * Keys shared by newInstance and onCreate; a key changed on one side only leaves the
         * matching field null.
         */
        private const val API_URL_ARG = "api_url"
        private const val BOTTOM_BUTTON_ARG = "bottom_button"
        private const val LOADER_URL_ARG = "loader_url"
        private const val LOADER_ARG = "loader"
        private const val LOADER_DARK_ARG = "loader_dark"
        private const val LOADER_TRACKER_ARG = "loader_tracker"
        private const val TAPPED_TRACKER_ARG = "tapped_tracker"
        private const val POSITION_ARG = "position"
        private const val BANNER_URL_ARG = "banner_url"
        private const val REFRESH_TIME_ARG = "refresh_time"

        /**
         * Packs every setting into the fragment arguments; refreshTime stays a string and is only
         * parsed to a number in onCreate.
         */
        fun newInstance(
            apiUrl: String,
            position: Int,
            refreshTime: String?,
            bottomButtonsData: String?,
            bannerUrl: String?,
            loader: String?,
            loaderUrl: String?,
            loaderDark: String?,
            loaderTracker: String?,
            tappedTracker: String?
        ): LokSabhaFragment {
            val result = LokSabhaFragment()
            result.arguments = bundleOf(
                API_URL_ARG to apiUrl,
                POSITION_ARG to position,
                REFRESH_TIME_ARG to refreshTime,
                BOTTOM_BUTTON_ARG to bottomButtonsData,
                BANNER_URL_ARG to bannerUrl,
                LOADER_ARG to loader,
                LOADER_URL_ARG to loaderUrl,
                LOADER_DARK_ARG to loaderDark,
                LOADER_TRACKER_ARG to loaderTracker,
                TAPPED_TRACKER_ARG to tappedTracker
            )
            return result
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apiUrl = arguments?.getString(API_URL_ARG)
        bottomButtons = arguments?.getString(BOTTOM_BUTTON_ARG)
        // LOADER_ARG fills the light-mode gif address, while LOADER_URL_ARG below fills the
        // sponsor link.
        loaderGifUrl = arguments?.getString(LOADER_ARG)
        bannerUrl = arguments?.getString(BANNER_URL_ARG)
        // A missing or non-numeric refresh time falls back to 0.
        refreshTimeSeconds = arguments?.getString(REFRESH_TIME_ARG)?.toLongOrNull() ?: 0
        sponsorUrl = arguments?.getString(LOADER_URL_ARG)
        loaderGifDarkUrl = arguments?.getString(LOADER_DARK_ARG)
        loaderTracker = arguments?.getString(LOADER_TRACKER_ARG)
        tappedTracker = arguments?.getString(TAPPED_TRACKER_ARG)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result_tally_loksabha, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Repeats the onStop cleanup; each step checks for null, so running it after onStop does
     * nothing more.
     */
    override fun onDestroy() {
        super.onDestroy()
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        refreshTimer?.cancelTimer()
        refreshTimer = null
    }

    /**
     * Stops the refresh timer and puts the target views back in place of the gif, in case the gif
     * was cut off mid-play.
     */
    override fun onPause() {
        refreshTimer?.cancelTimer()
        refreshTimer = null

        tv_target_value.visibility = View.VISIBLE
        tv_target.visibility = View.VISIBLE
        iv_gif.visibility = View.GONE
        // Writing 1 makes loadLoaderGif skip the gif, since it plays only while the stored count
        // is -1.
        prefs.setLoksabhaAdCount(1)

        super.onPause()
    }

    /**
     * Every resume shows the shimmer and fetches again; a Success result restarts the timer that
     * onPause cancelled.
     */
    override fun onResume() {
        super.onResume()
        showShimmer()
        apiUrl?.let { loadTally(it) }
    }

    /**
     * Cancels queued handler work and the refresh timer so no reload is attempted while the
     * fragment is not visible.
     */
    override fun onStop() {
        super.onStop()
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
        refreshTimer?.cancelTimer()
        refreshTimer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefs is lateinit and is first needed in onPause and loadLoaderGif, both of which run
        // after this.
        prefs = AppPreferences.getInstance(view.context)
        // The tag holds the button's link, set by bindBottomButtons; while it is empty the tap
        // does nothing.
        tv_dashboard.setOnClickListener {
            if (!TextUtils.isEmpty(tv_dashboard.tag as CharSequence?))
                AppHelper.openCustomTab(tv_dashboard.context, tv_dashboard.tag.toString(),true)
        }
        tv_gamify.setOnClickListener {
            if (!TextUtils.isEmpty(tv_gamify.tag as CharSequence?))
                AppHelper.openCustomTab(tv_gamify.context, tv_gamify.tag.toString(),true)
        }
        // The banner view is only configured and loaded when a banner address was passed in.
        if (!TextUtils.isEmpty(bannerUrl)) {
            bannerWebView.visibility = View.VISIBLE
            setupBannerWebView()
        } else {
            bannerWebView.visibility = View.GONE
        }

    }

    /**
     * A named TypeToken subclass lets Gson see the element type of the list at runtime.
     */
    private class BottomButtonsListType : TypeToken<ArrayList<BottomButtonsData>>()

    /**
     * Binds only from the first entry of overallSeatDistribution; when that entry or its
     * partyDetail is missing, no view is touched.
     */
    private fun bindResultTally(resultTallyWidget: ResultTallyData) {
        val partyDetailsList = resultTallyWidget.overallSeatDistribution?.firstOrNull()?.partyDetail
        if (partyDetailsList != null) {

            // An empty halfWayMark leaves the previous target text and visibility unchanged.
            if (!TextUtils.isEmpty(resultTallyWidget.halfWayMark)) {
                tv_target_value.text = resultTallyWidget.halfWayMark
                tv_target_value.visibility = View.VISIBLE
            }

            // For declaredSeat 300 and totalSeat 543 the text reads "*Result (Leads + Wins) for
            // 300 out of total 543 seats".
            if (!TextUtils.isEmpty(resultTallyWidget.declaredSeat)) {
                val disclaimerText =
                    "*Result (Leads + Wins) for ${resultTallyWidget.declaredSeat} out of total ${resultTallyWidget.totalSeat} seats"
                tv_data.text = disclaimerText
            }
            if (!TextUtils.isEmpty(resultTallyWidget.disclaimer)) {
                tv_disclaimer.text = resultTallyWidget.disclaimer
                tv_disclaimer.visibility = View.VISIBLE
            } else {
                tv_disclaimer.visibility = View.GONE
            }

            // All four binders get the same party list; the seat animation runs in its own
            // coroutine and later triggers the sponsor gif.
            animateSeats(partyDetailsList)
            bindStatesGrid(partyDetailsList)
            bindPartiesGrid(partyDetailsList)
            bindBottomButtons()
        }
    }

    /**
     * Parses the JSON argument again on every bind: entry 0 fills tv_dashboard and entry 1 fills
     * tv_gamify, and any further entries are ignored. A Gson parse error is not caught here.
     */
    private fun bindBottomButtons() {
        if (!TextUtils.isEmpty(bottomButtons)) {
            val gson = Gson()
            val listType = BottomButtonsListType().type
            val bottomButtonsData: ArrayList<BottomButtonsData> =
                gson.fromJson(bottomButtons, listType)
            if (bottomButtonsData.isNotEmpty()) {
                // With two or more entries both buttons can show, but a button with an empty title
                // keeps its earlier text, tag and visibility.
                if (bottomButtonsData.size > 1) {
                    if (!TextUtils.isEmpty(bottomButtonsData[0].buttonTitle)) {
                        tv_dashboard.text = bottomButtonsData[0].buttonTitle
                        tv_dashboard.tag = bottomButtonsData[0].buttonUrl
                        tv_dashboard.visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty(bottomButtonsData[1].buttonTitle)) {
                        tv_gamify.text = bottomButtonsData[1].buttonTitle
                        tv_gamify.tag = bottomButtonsData[1].buttonUrl
                        tv_gamify.visibility = View.VISIBLE
                    }
                } else {
                    if (!TextUtils.isEmpty(bottomButtonsData[0].buttonTitle)) {
                        tv_dashboard.text = bottomButtonsData[0].buttonTitle
                        tv_dashboard.tag = bottomButtonsData[0].buttonUrl
                        tv_dashboard.visibility = View.VISIBLE
                    }
                    tv_gamify.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Builds a new horizontal adapter on each bind, so a refresh replaces the list contents
     * instead of updating them.
     */
    private fun bindStatesGrid(partyList: List<PartyDetail>?) {
        if (!partyList.isNullOrEmpty()) {
            val adapter = LokSabhaPartyAdapter(partyList)
            val layoutManager = LinearLayoutManager(
                rv_states_grid.context, LinearLayoutManager.HORIZONTAL, false)
            rv_states_grid.layoutManager = layoutManager
            rv_states_grid.adapter = adapter
        }
    }

    /**
     * Same party list as the states grid, shown vertically through a different adapter.
     */
    private fun bindPartiesGrid(partyList: List<PartyDetail>?) {
        if (!partyList.isNullOrEmpty()) {
            val adapter = LokSabhaWinLossAdapter(partyList)
            val layoutManager = LinearLayoutManager(
                rv_parties.context, LinearLayoutManager.VERTICAL, false)
            rv_parties.layoutManager = layoutManager
            rv_parties.adapter = adapter
        }
    }

    /**
     * Requests only while the app is in the foreground and the fragment is added, resumed, visible
     * and not being removed; otherwise the call does nothing and no timer is started.
     */
    private fun loadTally(stateApi: String) {
        if (!DraroTorApplication.isBackgrounded && !isRemoving && isResumed && isAdded && isVisible) {
        // Removes the observer of the previous request so refreshes do not pile up observers that
        // would each bind the views.
        tallyLiveData?.removeObservers(viewLifecycleOwner)
        val tally = viewModel.loadResultTally(stateApi)
        tallyLiveData = tally
        // Observers are tied to the view lifecycle, so they are dropped when the view is
        // destroyed. Loading and Error leave the shimmer showing and start no timer.
        tally.observe(this@LokSabhaFragment.viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResult.Loading -> {}
                is ApiResult.Success -> {
                    hideShimmer()
                    bindResultTally(result.getPayload().resultTallyData)
                    // Safe to reach on every refresh, because startRefreshTimer creates a timer
                    // only when none exists.
                    startRefreshCountdown()
                }
                is ApiResult.Error -> {}
            }

        })
        }
    }

    /**
     * Plays the sponsor gif only while the stored ad count is -1; any other value just hides the
     * gif view.
     */
    private fun loadLoaderGif() {
        if (prefs.getLoksabhaAdCount() == -1) {
            // Masks uiMode with UI_MODE_NIGHT_MASK so that only the night bit picks the dark gif.
            val loaderUrl = if ((requireContext().resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                loaderGifDarkUrl
            } else {
                loaderGifUrl
            }
            Glide.with(iv_gif.context)
                .asGif()
                .load(loaderUrl)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide; the target views stay
                        // as they are and the ad count is not changed.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any?,
                        target: Target<GifDrawable>,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The gif takes the place of the target label and value while it plays;
                        // the safe calls cover a view that is already gone.
                        tv_target_value?.visibility = View.INVISIBLE
                        tv_target?.visibility = View.INVISIBLE
                        iv_gif?.visibility = View.VISIBLE
                        // One loop, so onAnimationEnd fires after a single play.
                        resource.setLoopCount(1)
                        resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                            override fun onAnimationStart(drawable: Drawable?) {
                                super.onAnimationStart(drawable)

                            }

                            // Hides the gif, drops this callback so it cannot fire again, then
                            // records the sponsor as shown.
                            override fun onAnimationEnd(drawable: Drawable?) {
                                iv_gif?.visibility = View.GONE
                                resource.clearAnimationCallbacks()
                                onSponsorLoaded()
                            }
                        })
                        // Returning false lets Glide set the drawable into iv_gif.
                        return false
                    }

                })
                .into(iv_gif)
            // The tap handler opens the sponsor link, logs an analytics event and hits the tap
            // tracker.
            if (!TextUtils.isEmpty(sponsorUrl)) {
                iv_gif?.setOnClickListener {
                    AppHelper.openCustomTab(requireContext(), sponsorUrl,true)
                    logFirebaseEvent("sponsor_clicked")
                    trackSponsorEvent(2)
                }
            }
        } else {
            iv_gif?.visibility = View.GONE
        }
    }

    /**
     * Runs at the end of the gif: restores the target views, sets the ad count to 1 so the gif is
     * not replayed, and reports the view.
     */
    private fun onSponsorLoaded() {
        tv_target_value.visibility = View.VISIBLE
        tv_target.visibility = View.VISIBLE
        prefs.setLoksabhaAdCount(1)
        logFirebaseEvent("sponsor_loaded")
        trackSponsorEvent(1)
    }

    /**
     * Event 1 hits the loader tracker and any other value hits the tap tracker. The request runs
     * on Dispatchers.IO in the view lifecycle scope, so it is cancelled when the view is
     * destroyed.
     */
    private fun trackSponsorEvent(event: Int) {
        viewLifecycleOwner.lifecycle.coroutineScope.launch(Dispatchers.IO) {
            if (event == 1) {
                loaderTracker?.let { hitTracker(it) }
            } else {
                tappedTracker?.let { hitTracker(it) }
            }
        }
    }

    private fun toUrl(url: String) = URL(url)

    /**
     * Sends a plain GET to the tracker address and ignores the body; any failure, including a
     * malformed address, is only printed.
     */
    private fun hitTracker(url: String) {
        try {
            val connection = toUrl(url).openConnection() as HttpURLConnection
            try {
                // Reading responseCode is what makes the connection send the request and wait for
                // the reply.
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread in the fragment's lifecycleScope. It whitens every seat, waits 100
     * ms, builds a seat-to-color map and then paints it in batches. The first party in the list is
     * treated as the leading party.
     */
    private fun animateSeats(list: List<PartyDetail>?) {
        lifecycleScope.launch(Dispatchers.Main) {
            resetSeatColors()
            delay(100)
            // Seats of the other parties are numbered downwards from the last seat
            var seatNumber = 543
            // The list must be non-null and non-empty and every current_total must be present, or
            // the !! calls throw inside the coroutine.
            val leadingPartySeats = list?.get(0)?.current_total!!.toInt()
            // Sorted by ascending seat count, so the smallest party takes the highest numbers. For
            // parties with 3 and 5 seats, the first gets 543 to 541 and the second gets 540 to
            // 536.
            val parties = list.subList(1, list.size).sortedBy { it.current_total?.toInt() ?: 0 }
            val leadingSeats = ArrayList<Pair<Int, String>>()
            val seats = ArrayList<Pair<Int, String>>()
            val seatsKeys = LinkedHashMap<Int, String>()

            // A count of 0 gives an empty range, so the party adds no seats.
            for (i in 1..leadingPartySeats) {
                leadingSeats.add(Pair(i, list[0].party_color ?: ""))
            }
            parties.forEach {
                val partySeats = it.current_total?.toInt()!!
                for (i in 1..partySeats) {
                    seats.add(Pair(seatNumber, it.party_color ?: ""))
                    seatNumber--
                }
            }

            // Alternate blocks of the leading party's seats and the other parties' seats
            var takeLeading = true
            var leadingIndex = 0
            var index = 0
            while (leadingIndex < leadingSeats.size || index < seats.size) {
                if (leadingIndex < leadingSeats.size && takeLeading) {
                    seatsKeys[leadingSeats[leadingIndex].first] = leadingSeats[leadingIndex].second
                    if (leadingIndex != 0 && leadingIndex % 13 == 0) {
                        leadingIndex++
                        takeLeading = false
                        continue
                    }
                    leadingIndex++
                } else if (index < seats.size && !takeLeading) {
                    seatsKeys[seats[index].first] = seats[index].second
                    if (index != 0 && index % 13 == 0) {
                        index++
                        takeLeading = true
                        continue
                    }
                    index++
                }
                // When one side runs out, these two checks hand every later turn to the side that
                // still has seats, so the loop ends once both lists are used up.
                if (index >= seats.size) takeLeading = true
                if (leadingIndex >= leadingSeats.size) takeLeading = false
            }

            // LinkedHashMap keeps the interleaved order. The view is refreshed after every 13
            // seats with a 30 ms pause, which makes the map fill in visibly.
            var counter = 0
            seatsKeys.forEach { (key, value) ->
                try {
                    // A missing path or an unparseable color is caught for each seat, so one bad
                    // entry leaves only that seat white.
                    iv_seats.findPath("_$key").setFillColor(Color.parseColor(value))
                    counter += 1
                    if (counter == 13) {
                        iv_seats.refresh()
                        counter = 0
                        delay(30)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The gif is posted after the final refresh, so it starts only once all seats are
            // painted.
            if (iv_seats != null) {
                iv_seats.refresh()
                iv_seats.post {
                    loadLoaderGif()
                }
            }
        }
    }

    /**
     * Paints paths "_0" through "_543" white so a refresh starts from a blank map, catching
     * failures for each seat.
     */
    private fun resetSeatColors() {
        val originalColor = Color.parseColor("#FFFFFF")
        for (i in 0..543) {
            try {
                iv_seats?.findPath("_$i")?.setFillColor(originalColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        iv_seats?.refresh()
    }

    /**
     * Enables JavaScript, DOM storage and automatic window opening for the banner page, and
     * matches forced dark mode to the app's night setting where the WebView supports it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupBannerWebView() {
        try {
            bannerWebView.settings.defaultTextEncodingName = "utf-8"
            bannerWebView.settings.javaScriptEnabled = true
            bannerWebView.settings.domStorageEnabled = true
            bannerWebView.settings.allowContentAccess = true
            bannerWebView.settings.javaScriptCanOpenWindowsAutomatically = true
            bannerWebView.settings.loadsImagesAutomatically = true
            bannerWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // Only night "no", "undefined" and "yes" are handled; any other value keeps the
            // WebView default.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                when (bannerWebView.context.resources.configuration.uiMode
                    and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                        WebSettingsCompat.setForceDark(bannerWebView.settings, WebSettingsCompat.FORCE_DARK_OFF)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        WebSettingsCompat.setForceDark(bannerWebView.settings, WebSettingsCompat.FORCE_DARK_ON)
                    }
                }
            }


            bannerWebView.settings.cacheMode = WebSettings.LOAD_DEFAULT
            // The tag stores the banner address next to the loaded page.
            bannerUrl?.let { bannerWebView.loadUrl(it) }
            bannerWebView.tag = bannerUrl
            bannerWebView.webViewClient = bannerClient
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Built when the fragment is constructed and attached to the banner in setupBannerWebView.
     */
    private val bannerClient = object : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (bannerWebView != null && !TextUtils.isEmpty(url))
                AppHelper.openCustomTab(requireContext(), url,true)
            return true
        }

        // Load errors are ignored, so a failed banner keeps whatever it last showed.
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
        }
    }

    /**
     * Null-safe so it can run before the view exists or after it is gone.
     */
    private fun showShimmer() {
        shimmerLayout?.visibility = View.VISIBLE
        shimmerLayout?.startShimmer()
    }

    private fun hideShimmer() {
        shimmerLayout?.visibility = View.GONE
        shimmerLayout?.stopShimmer()
    }

    /**
     * Logs the named event with an empty parameter Bundle through FirebaseHelper.
     */
    private fun logFirebaseEvent(eventName: String) {
        val firebaseAnalytics =
            FirebaseAnalytics.getInstance(tv_target.context)
        FirebaseHelper(firebaseAnalytics).logEvent(eventName, Bundle())

    }

    /**
     * Timer callback: reloads only when the network is available and the app is in the foreground.
     * Other errors are logged rather than thrown, so a failure does not escape into the timer.
     */
    private fun scheduleRefresh() {
        try {
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                if (!DraroTorApplication.isBackgrounded) {
                    try {
                        // loadTally works with views and LiveData, so it is posted to the UI
                        // thread. requireActivity throws IllegalStateException once the fragment
                        // is detached, and that is caught here.
                        requireActivity().runOnUiThread {
                            apiUrl?.let {
                                loadTally(it)
                            }
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }

            }
        } catch (ex: Exception) {
            AppLogger.logError(ex.message)
        }
    }

    /**
     * Does nothing while the app is in the background or a timer already exists, which keeps one
     * timer per resume. The timer runs scheduleRefresh with the given delay in milliseconds.
     */
    private fun startRefreshTimer(delay: Long) {
        if (!DraroTorApplication.isBackgrounded) {
            if (refreshTimer == null) {
                refreshTimer = RepeatingTimer(delay) {
                    scheduleRefresh()
                }
                refreshTimer!!.scheduleTimer()
            }
        }
    }

    /**
     * Converts seconds to milliseconds, so a refresh time of "30" becomes 30000; 0 or an
     * unparseable value starts no timer.
     */
    private fun startRefreshCountdown() {
        val refreshTime = refreshTimeSeconds * 1000
        if (refreshTime != 0L) {
            startRefreshTimer(refreshTime)
        }
    }
}
