/*
 * Shows a live assembly-election seat tally for one or more states, either as a party list or as a
 * 270-degree pie gauge, and from time to time swaps it with a sponsor image using a 3D card flip.
 * On resume it loads the state list from apiUrl, then filters and orders it. It offers the states
 * through a spinner or a horizontal list and requests the chosen state's tally, which
 * applyTallyResult binds to the views. A RepeatingTimer re-fetches the current state every
 * refreshTime seconds until the fragment pauses, stops or is torn down. The sponsor cycle runs
 * through tryFlip, the flip animations and the flipSponsorIfReady handshake, and stops at a
 * display count kept in AppPreferences.
 */
package com.drarotor.ui.quanorel

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.ApiResult
import com.drarotor.common.BaseFragment
import com.drarotor.customLibrary.charting.animation.Easing
import com.drarotor.customLibrary.charting.charts.PieChart
import com.drarotor.customLibrary.charting.components.Legend
import com.drarotor.customLibrary.charting.data.Entry
import com.drarotor.customLibrary.charting.data.PieData
import com.drarotor.customLibrary.charting.data.PieDataSet
import com.drarotor.customLibrary.charting.data.PieEntry
import com.drarotor.customLibrary.charting.formatter.IValueFormatter
import com.drarotor.customLibrary.charting.legend.adapter.LegendAdapter
import com.drarotor.customLibrary.charting.legend.model.LegendModel
import com.drarotor.customLibrary.charting.utils.ViewPortHandler
import com.drarotor.customize.RepeatingTimer
import com.drarotor.ui.election.viewmodel.ResultTallyViewModel
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.weldelor.api.model.PartyLabels
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.election.PartyDetail
import com.drarotor.vo.election.ResultTallyData
import com.drarotor.vo.election.StateList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import analytics.AnalyticsTracker
import com.drarotor.ui.weldelor.rajyasabha.StateSpinnerAdapter
import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaWinLossAdapter
import com.drarotor.R
import unnamed.LiveResultTallyAdapter
import java.util.ArrayList
import kotlin.math.roundToInt

/**
 * Acts as its own spinner listener, so a spinner position maps straight onto an index in
 * stateApiUrls.
 */
class AssemblyLiveResultWidgetFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    /**
     * When true and more than one state is visible, states are offered in a spinner instead of the
     * horizontal list.
     */
    private var dropDown: Boolean = false
    private var apiUrl: String? = null
    private var refreshTime: Long = 0
    private lateinit var prefs: AppPreferences
    /**
     * Id-to-view cache filled lazily by findCachedView; it holds views of the current view
     * hierarchy only and is cleared in onDestroyView.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * API URL of the state whose tally is shown; the refresh timer re-fetches this URL, so
     * changing the selection also changes what gets refreshed.
     */
    private var currentStateApi: String? = null
    /**
     * Parallel to the sorted state list: index i holds the URL of the state at spinner position i,
     * or an empty string when that state has none.
     */
    private var stateApiUrls: ArrayList<String> = ArrayList()

    /**
     * Created on first use with the fragment as owner, so the same ResultTallyViewModel is kept
     * across configuration changes of this fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ResultTallyViewModel::class.java)
    }
    /**
     * Non-null only while periodic tally refresh is running; each lifecycle teardown cancels it
     * and resets it to null so startRefreshTimerDelayed can create a fresh one.
     */
    private var timer: RepeatingTimer? = null
    /**
     * The last tally LiveData observed, kept so its observers can be removed before another
     * state's tally is requested.
     */
    private var tallyLiveData: LiveData<*>? = null
    private var isPieChart: Boolean = false
    private var showBullet: Boolean = false
    /**
     * True while the sponsor image face is turned toward the user; startFlip uses it to choose
     * which face rotates away.
     */
    private var isGifShowing = false

    private lateinit var tabData: TabsData
    /**
     * Placeholder with zero seats and no seat distribution, used only to draw an empty chart
     * before the first response.
     */
    private var tallyData: ResultTallyData =
        ResultTallyData("0", "0", "", "", "0", "", "", "", emptyList(), "", "")

    companion object {
        private const val ARG_API_URL = "api_url"
        private const val ARG_POSITION = "position"
        private const val ARG_REFRESH_TIME = "refresh_time"
        private const val ARG_IS_DROP_DOWN = "isDropDown"
        private const val ARG_TAB_DATA = "tabData"
        private const val ARG_SHOW_BULLET = "showBullet"
        private const val ARG_IS_PIE_CHART = "isPieChart"
        // Packs all options into the arguments Bundle so they survive fragment recreation;
        // TabsData is stored as a Gson JSON string and parsed back in onCreate, and refreshTime
        // stays a string that onCreate turns into seconds.
        fun newInstance(
            apiUrl: String,
            position: Int,
            refreshTime: String?,
            isDropDown: Boolean,
            parentTabData: TabsData? = TabsData.EMPTY,
            isPieChart: Boolean? = false,
            showBullet: Boolean? = false
        ): AssemblyLiveResultWidgetFragment {
            val fragment = AssemblyLiveResultWidgetFragment()
            val gson = Gson()
            val args = bundleOf(
                ARG_API_URL to apiUrl,
                ARG_POSITION to position,
                ARG_REFRESH_TIME to refreshTime,
                ARG_IS_DROP_DOWN to isDropDown,
                ARG_TAB_DATA to gson.toJson(parentTabData),
                ARG_IS_PIE_CHART to isPieChart,
                ARG_SHOW_BULLET to showBullet
            )
            fragment.arguments = args
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_live_result_widget, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without apiUrl, onResume makes no request at all.
        arguments?.let {
            apiUrl = it.getString(ARG_API_URL)
        }
        val refreshTimeText = arguments?.getString(ARG_REFRESH_TIME)
        // refreshTime is in seconds. A missing or non-numeric value gives 0, which disables the
        // refresh timer.
        this@AssemblyLiveResultWidgetFragment.refreshTime = refreshTimeText?.toLongOrNull() ?: 0L
        // The elvis fallbacks only apply when the fragment has no arguments bundle; a missing key
        // already reads as false.
        dropDown = arguments?.getBoolean(ARG_IS_DROP_DOWN) ?: false
        isPieChart = arguments?.getBoolean(ARG_IS_PIE_CHART) ?: false
        this@AssemblyLiveResultWidgetFragment.showBullet = arguments?.getBoolean(ARG_SHOW_BULLET) ?: false
        // parse JSON back to TabsData, fallback EMPTY if fails
        val gson = Gson()
        // Gson returns null for a null input string, which also falls back to EMPTY; only
        // malformed JSON reaches the catch.
        tabData = try {
            gson.fromJson(arguments?.getString(ARG_TAB_DATA), TabsData::class.java) ?: TabsData.EMPTY
        } catch (e: JsonSyntaxException) {
            Log.e("AssemblyLiveResultWidgetFragment", "Error parsing TabsData", e)
            TabsData.EMPTY
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // prefs must be set here before any sponsor-flip method runs, because those methods read
        // and write the flip count through it.
        prefs = AppPreferences.getInstance(view.context)
        logSponsorView()
        // Configures the chart with the zero placeholder so the pie area is styled before data
        // arrives.
        setPieChart(tallyData)
        // Density converts the camera distance to pixels; 8000 times density keeps the perspective
        // mild while either face rotates around the Y axis.
        val scale = findCachedView(R.id.rv_parties)!!.context.resources.displayMetrics.density
        val viewContainer = findCachedView(R.id.view_container)!!
        viewContainer.cameraDistance = 8000 * scale
        findCachedView(R.id.iv_gif)!!.cameraDistance = 8000 * scale
        // Tapping the sponsor face opens the sponsor URL in a custom tab, logs a click event and
        // fires the tapped tracker; with no URL the tap does nothing.
        findCachedView(R.id.iv_gif)!!.setOnClickListener {
            tabData.sponser_url?.let { sponserUrl ->
                AppHelper.openCustomTab(requireContext(), sponserUrl, true)
                logAnalyticsEvent("Assembly_Election_Sponsor_Click")
                trackSponsorEvent(2)
            }
        }
    }


    /**
     * Logs the sponsor view event once per view creation; the context check keeps requireContext
     * from throwing when the fragment is detached.
     */
    private fun logSponsorView() {
        if (context != null){
            AnalyticsTracker.logEvent(
                requireContext(),
                "Assembly_Election_Sponsor_View",
                null
            )
        }

    }

    /**
     * Each resume shows the loading shimmer and reloads the state list, which requests the tally
     * again and restarts the refresh timer that onPause cancelled.
     */
    override fun onResume() {
        super.onResume()
        showShimmer()
        apiUrl?.let { fetchStateList(it) }
    }

    /**
     * Required by the listener interface; an empty selection keeps the last shown state and tally.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }


    /**
     * Takes its context from tv_target, so it must only run while the view exists; the event
     * carries an empty Bundle.
     */
    private fun logAnalyticsEvent(fBaseEventName: String) {
        AnalyticsTracker.logEvent(
            findCachedView(R.id.tv_target)!!.context,
            fBaseEventName,
            Bundle()
        )
    }

    /**
     * Clearing the cache drops references to the destroyed views; without it, findCachedView would
     * hand back views from the old hierarchy after the view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()  // Clear cached views
    }

    /**
     * Cancelling here as well as in onPause means no tally fetch fires while the fragment is
     * stopped.
     */
    override fun onStop() {
        timer?.cancelTimer()
        timer = null
        super.onStop()
    }


    // Applies the given font scale to the configuration and the display metrics
    private fun adjustConfiguration(configuration: Configuration, scale: Float) {
        configuration.fontScale = scale
        val metrics = resources.displayMetrics
        val wm = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        wm!!.defaultDisplay.getMetrics(metrics)
        // Example: a scale of 1.0 on a display of density 3.0 gives a scaledDensity of 3.0, so sp
        // and dp sizes match.
        metrics.scaledDensity = configuration.fontScale * metrics.density
        context?.resources?.updateConfiguration(configuration, metrics)
    }

    /**
     * Requests one state's tally and binds each Success to the views. The guard drops calls made
     * while not resumed, which also covers timer ticks that arrive after onPause.
     */
    private fun fetchStateTally(apiUrl: String) {
        Log.v("--ABSD", "Api called")
        if (isRemoving || !isResumed) return

        // Detaches the previous state's LiveData first; otherwise a late response for an earlier
        // selection could overwrite the current state's tally.
        tallyLiveData?.removeObservers(viewLifecycleOwner)
        val tally = viewModel.fetchResultTally(apiUrl)
        tallyLiveData = tally
        tally.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    Log.v("--ABSD", "loading")
                }

                is ApiResult.Success -> {
                    Log.v("--ABSD", "success")
                    it.getPayload().resultTallyData.let { tallyData ->
                        applyTallyResult(
                            tallyData
                        )
                        // Asks for the refresh timer; startRefreshTimerDelayed ignores the call
                        // while a timer exists, so repeated successes still create only one timer.
                        scheduleRefresh()
                    }
                }

                is ApiResult.Error -> {
                    Log.v("--ABSD", "error")
                }
            }
        }
    }

    /**
     * Loads the summary holding the state list and party labels, and from it picks the initial
     * state, builds the state selector and starts the first tally request.
     */
    private fun fetchStateList(apiUrl: String) {
        Log.v("--ABSD", "callTallyStateAPI")
        if (isRemoving || !isResumed) return

        viewModel.fetchResultSummary(apiUrl).observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Loading -> {
                    Log.v("--ABSD", "loadingTallyStateAPI")
                }

                is ApiResult.Success -> {
                    Log.v("--ABSD", "Success")
                    val data = it.getPayload()
                    val filteredList = ArrayList<StateList>()
                    // sortedList starts as the same list object as filteredList, so the filterTo
                    // below shows through it even if the sort fails.
                    var sortedList: List<StateList> = filteredList
                    stateApiUrls = ArrayList<String>()
                    if (data.state_list.isNotEmpty()) {
                        // States whose showState is "0" are hidden; any other value, including
                        // null, keeps the state.
                        data.state_list.filterTo(filteredList) { state -> state.showState != "0" }
                        try {
                            // Orders states by the numeric ordering field. Null and non-numeric
                            // values become null and sort first, and sortedWith is stable, so ties
                            // keep server order. Example: orderings "2", null, "1" come out as
                            // null, "1", "2".
                            sortedList = sortedList.sortedWith(
                                compareBy(nullsFirst(naturalOrder<Int>())) { state: StateList -> state.ordering?.toIntOrNull() }
                            )
                        } catch (e: Exception) {
                            // keep the unsorted order
                        }
                        // Built in the same order as the sorted list, so spinner positions index
                        // it directly in onItemSelected.
                        sortedList.mapTo(stateApiUrls) { state -> state.apiUrl ?: "" }
                        currentStateApi = sortedList.firstOrNull()?.apiUrl
                        // Only the first state is flagged selected, matching currentStateApi; the
                        // other states' flags are left as received.
                        sortedList.firstOrNull()?.selected = true

                        if (dropDown && sortedList.isNotEmpty()) {
                            // A single state needs no selector, so its tally is fetched directly
                            // and the spinner is hidden.
                            if (sortedList.size == 1) {
                                currentStateApi?.let { state -> fetchStateTally(state) }
                                findCachedView(R.id.spinner_states)!!.visibility = View.GONE
                            } else {
                                // No fetch is made here; with several states, the tally request
                                // comes from onItemSelected when the spinner reports a selection.
                                setupStateSpinner(sortedList)

                            }
                        } else {
                            // Also reached when dropDown is set but the filtered list is empty;
                            // then the list shows nothing, currentStateApi is null and no tally is
                            // requested.
                            showStatesInRecycler(sortedList)
                            currentStateApi?.let { state -> fetchStateTally(state) }

                        }
                        // Runs only inside the non-empty branch, so an empty state list never
                        // starts the refresh timer.
                        scheduleRefresh()
                    }
                    // Party labels are bound even when no state is shown.
                    data.party_labels?.let { partyLabels -> bindPartyLabels(partyLabels) }

                    // The shimmer is hidden once the summary arrives, whether or not a tally
                    // request follows.
                    hideShimmer()
                }

                is ApiResult.Error -> {
                    Log.v("--ABSD", "errorTallyStateAPI")
                }
            }
        }
    }

    /**
     * Two-step handshake read by flipSponsorIfReady. isFlipReady is set when the sponsor face has
     * come in, and isFlipRequested when the results face is back. Only when both are set does a
     * new cycle get checked for scheduling.
     */
    private var isFlipRequested = false
    private var isFlipReady = false
    /**
     * When false, loaded sponsor images are shown without flipping, and scheduleFlip does nothing.
     */
    private var autoFlip = true

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when there is no view or no such id, so a later call retries
     * the lookup.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }


    fun setAutoFlip(autoFlip: Boolean) {
        this.autoFlip = autoFlip
    }

    fun isAutoFlip(): Boolean {
        return autoFlip
    }

    fun setGifShowing(showing: Boolean) {
        isGifShowing = showing
    }
    fun isGifShowing(): Boolean {
        return isGifShowing
    }

    /**
     * Rotates the face now showing to 90 degrees, edge-on, over 500 ms; its end action then turns
     * the other face in from -90. Returns silently before the fragment is added or when either
     * face is missing.
     */
    fun startFlip() {
        try {
            if (!isAdded || findCachedView(R.id.iv_gif) == null || findCachedView(R.id.view_container) == null) return

            if (isGifShowing) {
                findCachedView(R.id.iv_gif)!!.animate()
                    .rotationY(90f)
                    .setDuration(500)
                    .withEndAction {
                        flipToContainer()
                    }
                    .start()
            } else {
                findCachedView(R.id.view_container)!!.animate()
                    .rotationY(90f)
                    .setDuration(500)
                    .withEndAction {
                        flipToGif()
                    }
                    .start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second half of the flip from sponsor to results; the sponsor face is made invisible only
     * once it is edge-on, so the swap cannot be seen.
     */
    private fun flipToContainer(){
        if (findCachedView(R.id.iv_gif) == null || findCachedView(R.id.view_container) == null) return

        findCachedView(R.id.iv_gif)!!.visibility = View.INVISIBLE
        findCachedView(R.id.view_container)!!.apply {
            visibility = View.VISIBLE
            rotationY = -90f
            animate()
                .rotationY(0f)
                .setDuration(500)
                .withEndAction {
                    onContainerFlipped()
                }
                .start()
        }
    }
    /**
     * Records that the results face is back, then gives the handshake a chance to schedule the
     * next sponsor cycle.
     */
    private fun onContainerFlipped() {
        if (!isAdded) return
        isGifShowing = false
        isFlipRequested = true
        flipSponsorIfReady()
    }

    /**
     * Runs after the flip delay: skips the cycle when offline or when the app is backgrounded.
     * Errors are logged, and the cycle ends there.
     */
    private fun refreshIfConnected() {
        try {
            if (!NetworkUtils.isNetworkAvailable(requireContext())) return
            if (DraroTorApplication.isBackgrounded) return

            refreshIfVisible()

        } catch (e: Exception) {
            Log.e("Nolan", "Error in runOnAnimationTimer: ${e.message}", e)
        }
    }
    /**
     * Skips the sponsor cycle while the fragment is hidden or detached; a skipped call schedules
     * no retry.
     */
    private fun refreshIfVisible(){
        if (!isAdded || !isVisible) return
        tryFlip()
    }

    /**
     * Used by the GIF path; checks autoFlip before flipping to the freshly loaded sponsor.
     */
    private fun tickFlip() {
        try {
            if (!autoFlip) return
            startFlip()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on each RepeatingTimer tick. When online and in the foreground, it re-fetches the
     * current state's tally on the UI thread, because fetchStateTally observes LiveData, which
     * must happen on the main thread.
     */
    private fun startTimer() {
        try{
            if (!NetworkUtils.isNetworkAvailable(requireContext()) || DraroTorApplication.isBackgrounded) return

            Log.d("Nolan", "runOnTimerAL: $currentStateApi")
            try {
                requireActivity().runOnUiThread {
                    // The timer may have been cancelled between scheduling and running; a null
                    // timer means the fragment has paused, so the fetch is skipped.
                    if (timer == null) return@runOnUiThread
                    currentStateApi?.let { state -> fetchStateTally(state) }
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            Log.e("Nolan", "" + e)
        }

    }

    /**
     * Starts one sponsor display: picks the dark or light sponsor image by night mode and loads it
     * as a GIF or still image; the load callbacks trigger the flip.
     */
    private fun tryFlip() {

        // Stops once the stored count reaches assembly_flip_count; with a cap of 3, no flip starts
        // after the third counted display.
        val count = prefs.getAssemblyResultCount()

        // 🔹 End condition FIRST
        if (count >= tabData.assembly_flip_count) return
        // Only an explicit night-mode flag selects the dark image; an undefined mode uses the
        // light one.
        val nightModeFlags: Int = requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

        val loaderUrl: String?
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            loaderUrl = tabData.sponser_loader_dark
        } else {
            loaderUrl = tabData.sponser_loader
        }
        // With no image for the current mode, no flip happens this cycle.
        if (loaderUrl.isNullOrEmpty()) {
            return
        }


        // Only an imageType equal to gif, in any letter case, uses the GIF loader; anything else,
        // including null, loads a plain drawable.
        if(!tabData.assembly_flip_imageType.isNullOrEmpty()) {
            if (tabData.assembly_flip_imageType.equals("gif", ignoreCase = true)) {
                loadGifSponsor(loaderUrl)
                return
            }
        }
       loadImageSponsor(loaderUrl)
    }

    /**
     * Waits assembly_flip_duration seconds on the results face before the next sponsor display;
     * for example, 10 becomes a 10000 ms delay. A zero duration, a backgrounded app or disabled
     * autoFlip skips scheduling.
     */
    private fun scheduleFlip() {

        val delay = tabData.assembly_flip_duration.toLong() * 1000

        if (delay == 0L) return
        if (DraroTorApplication.isBackgrounded) return
        if (!autoFlip) return

        startRefreshTimer(delay)
    }
    /**
     * When both handshake flags are set, clears them and checks whether a new cycle may start.
     * Otherwise, as after onFlipFinished when only isFlipReady is set, keeps the sponsor up for
     * assembly_sponser_display_time seconds and then flips back to the results.
     */
    fun flipSponsorIfReady() {
        if (isAdded && isFlipReady && isFlipRequested) {
            // Clearing both flags first means each pair of completed flips can schedule at most
            // one new cycle.
            isFlipReady = false
            isFlipRequested = false
            this.startSponsorFlip()
        } else {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(tabData.assembly_sponser_display_time.toLong() * 1000 )
                withContext(Dispatchers.Main) {
                    startFlip()
                }
            }
        }
    }
    /**
     * Second half of the flip from results to sponsor, mirroring flipToContainer with the faces
     * swapped.
     */
    private fun flipToGif() {
        if (findCachedView(R.id.iv_gif) == null || findCachedView(R.id.view_container) == null) return

        findCachedView(R.id.view_container)!!.visibility = View.INVISIBLE
        findCachedView(R.id.iv_gif)!!.apply {
            visibility = View.VISIBLE
            rotationY = -90f
            animate()
                .rotationY(0f)
                .setDuration(500)
                .withEndAction {
                    onFlipFinished()
                }
                .start()
        }
    }
    /**
     * Counts one sponsor display, capped at assembly_flip_count: with a cap of 3, a stored 2
     * becomes 3 and a stored 3 stays 3.
     */
    private fun onFlipFinished() {
        if (!isAdded) return
        isGifShowing = true
        isFlipReady = true
        val curr = prefs.getAssemblyResultCount()
        val newCount = if (curr < tabData.assembly_flip_count) curr + 1 else curr
        prefs.setAssemblyResultCount(newCount)
        flipSponsorIfReady()
    }

    /**
     * Builds slices from the first seat distribution only. Every named party gets a legend row,
     * even with zero seats. Only parties with a positive total get a slice and a colour.
     */
    private fun buildPieData(resultTallyData: ResultTallyData?): PieData {

        val entries = ArrayList<PieEntry>()
        val dataMap = mutableMapOf<String, Int>()
        val colors = ArrayList<Int>()
        val legendItems = ArrayList<LegendModel>()

        if (!resultTallyData?.overallSeatDistribution.isNullOrEmpty()) {
            var sum = 0

            val data = resultTallyData?.overallSeatDistribution?.first()
            data?.partyDetail?.forEach {

                val total = it.current_total?.toIntOrNull() ?: 0
                val name = it.party_name
                val color = it.party_color
                if (!name.isNullOrEmpty()) {

                    // Color.parseColor throws on a malformed colour; buildPieData runs only inside
                    // setPieChart's try, so a throw here abandons the whole chart update.
                    val colorInt = Color.parseColor(color)

                    legendItems.add(
                        LegendModel(
                            name,
                            total,
                            colorInt
                        )
                    )
                }
                if (!name.isNullOrEmpty() && total > 0) {
                    sum += total

                    // mutableMapOf keeps insertion order, so slices are created in the same order
                    // their colours are added.
                    dataMap[name] = total
                    it.party_color?.let { partyColor -> colors.add(Color.parseColor(partyColor)) }
                }
            }
            // Unfilled seats become a transparent slice (colour 0), so the arc shows progress
            // against the total. Example: totalSeat 243 with 200 seats counted adds a 43-seat
            // slice. A sum above the total clamps that slice to 0.
            if (sum != resultTallyData?.totalSeat?.toInt()) {
                dataMap["EMPTY_PIE"] = (resultTallyData?.totalSeat?.toInt()?.minus(sum) ?: 0).let {
                    if (it < 0) 0 else it
                }
                colors.add(0)
            }
        }

        // Convert map to PieEntry
        dataMap.forEach { (name, value) ->
            entries.add(PieEntry(value.toFloat(), name))
        }

        // Null label: the chart's own legend is disabled, and the legend is drawn by rv_legend
        // further down.
        val dataSet = PieDataSet(entries, null)
        dataSet.colors = colors

        dataSet.valueLinePart1Length = 0.25f
        dataSet.valueLinePart2Length = 0f
        // Value lines start at the slice's outer edge and have no second segment, so each count
        // sits just outside its slice.
        dataSet.valueLinePart1OffsetPercentage = 100f
        dataSet.valueLineColor = ContextCompat.getColor(requireContext(), R.color.pie_value_line_color)


        dataSet.valueTextColor = ContextCompat.getColor(requireContext(), R.color.pie_value_line_color)
        dataSet.valueTextSize = 18f
        dataSet.valueTypeface = Typeface.DEFAULT_BOLD

        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE

        dataSet.isHighlightEnabled = false

        dataSet.sliceSpace = 1.5f
        dataSet.formLineWidth = 1.5f
        dataSet.valueLineWidth = 1f
        dataSet.selectionShift = 10f

        dataSet.valueFormatter = PieValueFormatter()

        val pieData = PieData(dataSet)
        pieData.setDrawValues(true)

        // ---------- CUSTOM LEGEND ----------
        (findCachedView(R.id.rv_legend) as RecyclerView).apply {
            // Legend rows are laid out horizontally and rebuilt with a new adapter on every chart
            // update.
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            adapter = LegendAdapter(legendItems)
        }

        return pieData
    }

    /**
     * Formats each slice value as a rounded whole number: 42.6 shows as 43 and 42.4 as 42.
     */
    class PieValueFormatter : IValueFormatter {

        override fun getFormattedValue(
            value: Float,
            entry: Entry?,
            dataSetIndex: Int,
            viewPortHandler: ViewPortHandler?
        ): String {
            return "${value.roundToInt()}"
        }
    }

    /**
     * Loads the sponsor GIF while bypassing the memory and disk caches, so each cycle fetches it
     * from loaderUrl again. The listener returns false, leaving Glide to set the GIF into iv_gif
     * too. A failed load is only logged, and no flip follows.
     */
    private fun loadGifSponsor(loaderUrl: String) {
        Glide.with(findCachedView(R.id.iv_gif)!!.context)
            .asGif()
            .load(loaderUrl)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(
                    resource: GifDrawable,
                    model: Any?,
                    target: Target<GifDrawable>,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Results that arrive after the fragment is hidden or its view is gone are
                    // dropped without flipping.
                    if (!isAdded || !isVisible || findCachedView(R.id.iv_gif) == null) return false
                    (findCachedView(R.id.iv_gif) as ImageView).setImageDrawable(resource)
                    tickFlip()
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    e?.message?.let { Log.d("onLoadFailed", it) }
                    return false
                }
            })
            .into(findCachedView(R.id.iv_gif) as ImageView)
    }

    /**
     * Still-image variant. On success the listener returns true, telling Glide the resource was
     * handled; it then sets the drawable itself and flips if autoFlip is on. A failed load starts
     * no flip.
     */
    private fun loadImageSponsor(loaderUrl: String){
        Glide.with(findCachedView(R.id.iv_gif)!!.context)
            .load(loaderUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    resource?.let {
                        (findCachedView(R.id.iv_gif) as ImageView).setImageDrawable(it)

                        if (isAutoFlip()) startFlip()
                    }
                    return true
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .into(findCachedView(R.id.iv_gif) as ImageView)
    }

    /**
     * Converts refreshTime seconds to milliseconds before passing it on; for example, 30 becomes
     * 30000 ms, and 0 leaves refresh off.
     */
    private fun scheduleRefresh() {

        val delay = refreshTime * 1000

        if (delay == 0L) return
        startRefreshTimerDelayed(delay)
    }


    /**
     * Fires a tracker URL off the main thread: event 1 uses the loader tracker and any other value
     * uses the tapped tracker; an empty URL sends nothing.
     */
    private fun trackSponsorEvent(event :Int) {

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            if (event == 1) {
                if (!TextUtils.isEmpty(tabData.gif_Image_Loader_tracker)) {
                    sendTrackerRequest(tabData.gif_Image_Loader_tracker)
                }
            }else{
                if (!TextUtils.isEmpty(tabData.gif_Image_Tapped_tracker)) {
                    sendTrackerRequest(tabData.gif_Image_Tapped_tracker)
                }

            }
        }
    }
    /**
     * Makes a blocking GET on the calling thread, which is the IO dispatcher here. Any failure,
     * such as a malformed URL or a network error, is caught and logged, and use closes the
     * response.
     */
    private fun sendTrackerRequest(url: String) {
        runCatching {
            OkHttpClient.Builder().build()
                .newCall(
                    Request.Builder()
                        .url(url)
                        .method("GET", null)
                        .build()
                )
                .execute()
                .use { response ->
                    if (response.isSuccessful) {
                        Log.d("trackerRequest", "Success:" + response.body?.string())
                    } else {
                        Log.d("trackerRequest", "Error: " + response.code)
                    }

                }
        }.onFailure { e ->
            Log.d("--ignored--", e.message.toString())
        }
    }

    /**
     * position indexes stateApiUrls, which was built in spinner order; an empty URL becomes null,
     * and the method returns without a request.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.v("--ABSD", "onItemSelected")
        currentStateApi = stateApiUrls[position].takeIf { it.isNotEmpty() }
        fetchStateTally(currentStateApi ?: return)
    }


    /**
     * Binds one tally response: fills rv_parties, then shows either the pie section or the list
     * section, depending on isPieChart.
     */
    private fun applyTallyResult(resultTallyWidget: ResultTallyData) {
        if (resultTallyWidget.overallSeatDistribution?.firstOrNull()?.partyDetail != null) {
            // A non-empty rv_parties is one of the conditions startSponsorFlip checks before
            // scheduling a sponsor cycle.
            showPartyList(resultTallyWidget.overallSeatDistribution!![0].partyDetail)
        }


        // Setting the layout params again asks the container to run layout again.
        val params = findCachedView(R.id.view_container)!!
            .layoutParams as ConstraintLayout.LayoutParams
        findCachedView(R.id.view_container)!!.layoutParams = params
        if (isPieChart) {
            findCachedView(R.id.pie_parent)!!.visibility = View.VISIBLE
            findCachedView(R.id.tallyRv)!!.visibility = View.GONE
            findCachedView(R.id.middle_layout)!!.visibility = View.GONE
            if (!TextUtils.isEmpty(resultTallyWidget.disclaimer)) {
                (findCachedView(R.id.tv_data) as CustomFontTextView).text = resultTallyWidget.disclaimer
                findCachedView(R.id.tv_data)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.tv_data)!!.visibility = View.GONE
            }

            // Blank target or lead texts leave the previous values on screen rather than clearing
            // them.
            if (!resultTallyWidget.targetName.isNullOrEmpty()) {
                (findCachedView(R.id.tv_target) as CustomFontTextView).text = resultTallyWidget.targetName
            }
            if (!resultTallyWidget.leadsWin.isNullOrEmpty()) {
                (findCachedView(R.id.lead_wins) as CustomFontTextView).text = resultTallyWidget.leadsWin
            }

            setPieChart(resultTallyWidget)
        } else {
            findCachedView(R.id.pie_parent)!!.visibility = View.GONE
            findCachedView(R.id.tv_data)!!.visibility = View.GONE
            findCachedView(R.id.tallyRv)!!.visibility = View.VISIBLE
            findCachedView(R.id.middle_layout)!!.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(resultTallyWidget.disclaimer)) {
                (findCachedView(R.id.tv_data) as CustomFontTextView).text = resultTallyWidget.disclaimer
                findCachedView(R.id.tv_data)!!.visibility = View.VISIBLE
            } else {
                findCachedView(R.id.tv_data)!!.visibility = View.GONE
            }
            val data = ArrayList<PartyDetail>()

            resultTallyWidget.overallSeatDistribution?.firstOrNull()?.partyDetail?.let { party ->
                party.forEach { partyDetail -> data.add(partyDetail) }
            }
            var total = 0

            // The adapter gets 0 as its total unless both totalSeat and declaredSeat are present.
            if ((resultTallyWidget.totalSeat != null) && (resultTallyWidget.declaredSeat != null)) {
                total = resultTallyWidget.totalSeat?.toInt() ?: 0
            }
            // A null halfWayMarkText leaves the visibility and text of to_win_tv unchanged.
            if (resultTallyWidget.halfWayMarkText != null) {
                findCachedView(R.id.to_win_tv)?.visibility = View.VISIBLE
                (findCachedView(R.id.to_win_tv) as CustomFontTextView?)?.text =
                    resultTallyWidget.halfWayMarkText.toString()
            }
            // Installs a new adapter on every refresh; with no parties, the old list stays and the
            // shimmer is not hidden here.
            if (data.isNotEmpty()) {
                (findCachedView(R.id.tallyRv) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
                (findCachedView(R.id.tallyRv) as RecyclerView).adapter = LiveResultTallyAdapter(
                    data,
                    total,
                    resultTallyWidget.halfWayMark,
                    resultTallyWidget.declaredSeat
                )
                val animator = (findCachedView(R.id.tallyRv) as RecyclerView).itemAnimator
                // Turning off change animations stops rows from cross-fading on each periodic
                // refresh.
                if (animator is SimpleItemAnimator) {
                    animator.supportsChangeAnimations = false
                }
                (findCachedView(R.id.tallyRv) as RecyclerView).adapter?.notifyItemRangeChanged(0, data.size)

                // Posted so the shimmer disappears only after the list has had a chance to lay
                // out.
                findCachedView(R.id.tallyRv)?.post { hideShimmer() }
            }
        }
    }

    /**
     * A null partyLabels clears all four header texts.
     */
    private fun bindPartyLabels(partyLabels: PartyLabels?) {
        (findCachedView(R.id.tv_party) as CustomFontTextView).text = partyLabels?.part_name
        (findCachedView(R.id.tv_lead) as CustomFontTextView).text = partyLabels?.lead_name
        (findCachedView(R.id.tv_win) as CustomFontTextView).text = partyLabels?.win_name
        (findCachedView(R.id.tv_total) as CustomFontTextView).text = partyLabels?.total_name
    }

    /**
     * A null or empty party list keeps the previous adapter.
     */
    private fun showPartyList(partyList: List<PartyDetail>?) {
        if (partyList.isNullOrEmpty()) return
        (findCachedView(R.id.rv_parties) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            adapter = RajyaSabhaWinLossAdapter(
                partyList,
                showBullet
            )
        }
    }

    /**
     * Registers this fragment as listener, so selections reach onItemSelected; the horizontal list
     * and its container are hidden.
     */
    private fun setupStateSpinner(sortedList: List<StateList>) {
        (findCachedView(R.id.spinner_states) as Spinner).let {
            val adapter = StateSpinnerAdapter(it.context, sortedList)
            it.adapter = adapter
            it.onItemSelectedListener = this
        }
        findCachedView(R.id.rv_states)!!.visibility = View.GONE
        findCachedView(R.id.ll_stateList)!!.visibility = View.GONE
    }


    /**
     * Horizontal list used instead of the spinner. A tap makes the tapped state current and
     * fetches its tally, so later timer ticks refresh that state.
     */
    private fun showStatesInRecycler(sortedList: List<StateList>) {
        (findCachedView(R.id.rv_states) as RecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val adapter = StateListAdapter()
        (findCachedView(R.id.rv_states) as RecyclerView).adapter = adapter
        adapter.setDataSet(sortedList, object : StateListClickListener {
            override fun onStateSelected(stateListData: StateList, position: Int) {
                currentStateApi = stateListData.apiUrl
                currentStateApi?.let { state -> fetchStateTally(state) }
            }
        })
        findCachedView(R.id.rv_states)!!.visibility = View.VISIBLE
        findCachedView(R.id.ll_stateList)!!.visibility = View.VISIBLE
        findCachedView(R.id.spinner_states)!!.visibility = View.GONE
    }

    /**
     * Styles the chart as an open gauge: a 270-degree arc starting at 135 degrees, with a hole of
     * 75 percent of the radius. It also sets the three seat texts, which show 0 when missing, and
     * replaces the chart data. Any exception, including a bad colour or a non-numeric totalSeat
     * inside buildPieData, is printed, and the rest of the update is skipped.
     */
    private fun setPieChart(resultTallyData: ResultTallyData?) {
        try {
            (findCachedView(R.id.pieChart) as PieChart).legend.isEnabled = false
            (findCachedView(R.id.pieChart) as PieChart).legend.yOffset = 6f
            (findCachedView(R.id.pieChart) as PieChart).legend.setTextColor(
                ContextCompat.getColor(requireContext(),R.color.pie_value_line_color)
            )
            (findCachedView(R.id.pieChart) as PieChart).legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            (findCachedView(R.id.pieChart) as PieChart).legend.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM

            // ---------- Typeface Bold ----------
            (findCachedView(R.id.pieChart) as PieChart).legend.typeface = Typeface.DEFAULT_BOLD
            (findCachedView(R.id.pieChart) as PieChart).legend.textSize = 12f
            (findCachedView(R.id.pieChart) as PieChart).description.isEnabled = false
            (findCachedView(R.id.pieChart) as PieChart).setDrawEntryLabels(false)
            (findCachedView(R.id.pieChart) as PieChart).setUsePercentValues(false)
            (findCachedView(R.id.pieChart) as PieChart).holeRadius = 75f
            (findCachedView(R.id.pieChart) as PieChart).transparentCircleRadius = 75f
            (findCachedView(R.id.pieChart) as PieChart).setHoleColor(Color.parseColor("#FFFFFF"))
            (findCachedView(R.id.pieChart) as PieChart).setDrawHoleEnabled(true)
            (findCachedView(R.id.pieChart) as PieChart).isRotationEnabled = false
            (findCachedView(R.id.pieChart) as PieChart).isHighlightPerTapEnabled = false
            (findCachedView(R.id.pieChart) as PieChart).animateY(2000, Easing.EaseInOutQuad)
            (findCachedView(R.id.pieChart) as PieChart).rotationAngle = 135f

            (findCachedView(R.id.pieChart) as PieChart).maxAngle = 270f
            (findCachedView(R.id.pieChart) as PieChart).extraLeftOffset = 18f
            (findCachedView(R.id.pieChart) as PieChart).extraRightOffset = 18f
            (findCachedView(R.id.pieChart) as PieChart).extraTopOffset = 18f
            (findCachedView(R.id.pieChart) as PieChart).extraBottomOffset = 18f
            (findCachedView(R.id.tv_target_half_way) as CustomFontTextView).text = resultTallyData?.halfWayMarkText ?: "0"
            (findCachedView(R.id.tv_declared_seat) as CustomFontTextView).text = resultTallyData?.declaredSeat ?: "0"
            (findCachedView(R.id.tv_total_seat) as CustomFontTextView).text = resultTallyData?.totalSeatText ?: "0"
            (findCachedView(R.id.pieChart) as PieChart).data = buildPieData(resultTallyData)
            (findCachedView(R.id.pieChart) as PieChart).invalidate()


        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    // Counteracts the system font scale on this text view
    private fun TextView.reduceFontScale() {
        val fontScale = resources.configuration.fontScale
        if (fontScale != 1.0f) {
            // Example: with a font scale of 1.25 and a current size reading of 40, the new size is
            // 40 / 1.25 / 1.25 = 25.6.
            textSize = textSize / fontScale / fontScale
        }
    }

    /**
     * The nullable cast makes this do nothing when there is no view to find the shimmer in.
     */
    private fun showShimmer() {
        (findCachedView(R.id.shimmerLayout) as ShimmerFrameLayout?)?.apply {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    /**
     * One-shot delay tied to the view lifecycle, so the pending step is cancelled with the view;
     * when it fires, the sponsor cycle continues through refreshIfConnected.
     */
    private fun startRefreshTimer(delayMillis: Long) {
        if (DraroTorApplication.isBackgrounded) return
        viewLifecycleOwner.lifecycleScope.launch {
            delay(delayMillis)
            withContext(Dispatchers.Main) {
                refreshIfConnected()
            }
        }
    }

    private fun hideShimmer() {
        (findCachedView(R.id.shimmerLayout) as ShimmerFrameLayout?)?.apply {
            visibility = View.GONE
            stopShimmer()
        }
    }

    /**
     * Checks whether a new sponsor cycle may start. It needs a party list with items, both light
     * and dark sponsor images, a non-zero flip count and a positive duration, and a stored count
     * still below the cap. Within this class, its only caller is flipSponsorIfReady.
     */
    fun startSponsorFlip(){
        val count = prefs.getAssemblyResultCount()
        if (findCachedView(R.id.rv_parties) != null && (findCachedView(R.id.rv_parties) as RecyclerView).adapter != null) {
            val adapter = (findCachedView(R.id.rv_parties) as RecyclerView).adapter!!
            if (adapter.itemCount > 0
                && !tabData.sponser_loader.isNullOrEmpty()
                && !tabData.sponser_loader_dark.isNullOrEmpty()
                && tabData.assembly_flip_count != 0
                && tabData.assembly_flip_duration > 0
                && count < tabData.assembly_flip_count
            ) {
                scheduleFlip()
            }
        }

    }

    /**
     * After 2 seconds, flips straight back to the results if the sponsor is still showing, turning
     * only the results face in. It counts a display and sets isFlipRequested but does not call
     * flipSponsorIfReady, so no new cycle is scheduled from here.
     */
    fun flipToResultsAfterDelay() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(2000)
                if (isAdded && isVisible && isGifShowing()) {
                    if (findCachedView(R.id.iv_gif) != null && findCachedView(R.id.view_container) != null) {
                        findCachedView(R.id.iv_gif)!!.visibility = View.INVISIBLE
                        findCachedView(R.id.view_container)!!.visibility = View.VISIBLE
                        findCachedView(R.id.view_container)!!.rotationY = -90f
                        findCachedView(R.id.view_container)!!.animate()
                            .rotationY(0f)
                            .setDuration(500)
                            .withEndAction {
                                setGifShowing(false)
                                isFlipRequested = true
                                val curr = prefs.getAssemblyResultCount()
                                val newCount = if (curr < tabData.assembly_flip_count) curr + 1 else curr
                                prefs.setAssemblyResultCount(newCount)
                            }
                            .start()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates at most one RepeatingTimer: calls made while one exists are ignored, and nothing
     * starts while the app is backgrounded.
     */
    private fun startRefreshTimerDelayed(delay: Long) {
        if (DraroTorApplication.isBackgrounded) return
        if (timer != null) return
        timer = RepeatingTimer(delay) {
            startTimer()
        }
        timer?.scheduleTimer()
    }

    /**
     * Cancelling and nulling the timer on pause lets scheduleRefresh create a new one after the
     * next resume.
     */
    override fun onPause() {
        timer?.cancelTimer()
        timer = null
        super.onPause()
    }

    /**
     * Repeats the cancel for teardown paths; with the safe call, a timer that is already null is
     * simply skipped.
     */
    override fun onDestroy() {
        timer?.cancelTimer()
        timer = null
        super.onDestroy()
    }

    override fun onDetach() {
        timer?.cancelTimer()
        timer = null
        super.onDetach()
    }
}
