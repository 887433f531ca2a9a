/*
 * Shows election result tallies by state. onResume loads a state list from the URL passed in the
 * arguments, fills a state spinner and starts a repeating refresh. A spinner selection or a timer
 * tick then loads the selected state's tally into a party grid, a party list and the bottom
 * buttons. selectedStateUrl, stateApiUrls and stateNames are shared between the list load and the
 * spinner callback. The two lists follow the same sorted order as the spinner's adapter, so one
 * position indexes both. The timer is created only while refreshTimer is null, and every teardown
 * callback from onPause on cancels and clears it.
 */
package com.drarotor.ui.weldelor.rajyasabha

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.ApiResult
import com.drarotor.common.BaseFragment
import com.drarotor.customize.RepeatingTimer
import com.drarotor.ui.quanorel.api.model.BottomButtonsData
import com.drarotor.ui.weldelor.ResultTallyViewModel
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.election.PartyDetail
import com.drarotor.vo.election.ResultTallyData
import com.drarotor.vo.election.StateList
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsFirst
import kotlinx.android.synthetic.main.result_tally_states.*
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class RajyaSabhaResultsFragment : BaseFragment(), AdapterView.OnItemSelectedListener {

    private var apiUrl: String? = null
    /**
     * Refresh period in seconds; scheduleRefresh multiplies it by 1000, and 0 means no timer.
     */
    private var refreshInterval: Long = 0
    private var bottomButtonsJson: String? = null
    /**
     * URL of the state whose tally is shown; the timer callback reads it, so changing it redirects
     * later refreshes as well.
     */
    private var selectedStateUrl: String? = null
    /**
     * Rebuilt on each state-list success in spinner order, with a missing URL stored as an empty
     * string to keep positions aligned with stateNames.
     */
    private var stateApiUrls = ArrayList<String>()
    private var stateNames = ArrayList<String>()
    private var refreshTimer: RepeatingTimer? = null
    /**
     * Keeps the last tally LiveData so its observers can be removed before a new load attaches
     * another.
     */
    private var tallyLiveData: LiveData<*>? = null

    /**
     * Built on first use rather than at construction.
     */
    private val viewModel: ResultTallyViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ResultTallyViewModel::class.java)
    }

    companion object {
        private const val ARG_API_URL = "api_url"
        private const val ARG_POSITION = "position"
        private const val ARG_REFRESH_TIME = "refresh_time"
        private const val ARG_BOTTOM_BUTTON = "bottom_button"

        /**
         * Packs the values into arguments so they survive fragment recreation; refreshTime travels
         * as a string and is parsed in onCreate.
         */
        fun newInstance(
            apiUrl: String,
            position: Int,
            refreshTime: String?,
            bottomButtonsJson: String?
        ): RajyaSabhaResultsFragment {
            return RajyaSabhaResultsFragment().apply {
                arguments = bundleOf(
                    ARG_API_URL to apiUrl,
                    ARG_POSITION to position,
                    ARG_REFRESH_TIME to refreshTime,
                    ARG_BOTTOM_BUTTON to bottomButtonsJson
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            apiUrl = it.getString(ARG_API_URL)
            // A missing or non-numeric refresh_time leaves 0, which turns auto-refresh off.
            refreshInterval = it.getString(ARG_REFRESH_TIME)?.toLongOrNull() ?: 0
            bottomButtonsJson = it.getString(ARG_BOTTOM_BUTTON)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result_tally_states, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Spinner>(R.id.spinner_states).onItemSelectedListener = this

        // The tag holds the URL set by applyBottomButtons; while the tag is empty or unset, a tap
        // does nothing.
        view.findViewById<CustomFontTextView>(R.id.tv_dashboard).setOnClickListener {
            if (!TextUtils.isEmpty(tv_dashboard.tag as CharSequence?)) {
                AppHelper.openCustomTab(
                    tv_dashboard.context,
                    tv_dashboard.tag.toString(),
                    true
                )
            }
        }

        view.findViewById<CustomFontTextView>(R.id.tv_gamify).setOnClickListener {
            if (!TextUtils.isEmpty(tv_gamify.tag as CharSequence?)) {
                AppHelper.openCustomTab(
                    tv_gamify.context,
                    tv_gamify.tag.toString(),
                    true
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each resume shows the shimmer and reloads the state list, which rebuilds the spinner and
     * schedules the refresh that onPause cancelled.
     */
    override fun onResume() {
        super.onResume()
        showShimmer()
        apiUrl?.let {
            observeStateList(it)
        }
    }

    override fun onPause() {
        // Clearing the field as well as cancelling lets scheduleRefresh build a fresh timer after
        // the next resume, since it skips creation while a timer is set.
        refreshTimer?.cancelTimer()
        refreshTimer = null
        super.onPause()
    }

    override fun onStop() {
        refreshTimer?.cancelTimer()
        refreshTimer = null
        super.onStop()
    }

    override fun onDestroy() {
        refreshTimer?.cancelTimer()
        refreshTimer = null
        super.onDestroy()
    }

    override fun onDetach() {
        refreshTimer?.cancelTimer()
        refreshTimer = null
        super.onDetach()
    }

    private fun setupPartyGrid(partyList: List<PartyDetail>?) {
        // Lays party cells out in centred rows that wrap; a null or empty list leaves the earlier
        // adapter in place.
        if (partyList != null && partyList.isNotEmpty()) {
            val layoutManager = FlexboxLayoutManager(context)
            layoutManager.justifyContent = JustifyContent.CENTER
            layoutManager.alignItems = AlignItems.CENTER
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            requireView().findViewById<RecyclerView>(R.id.rv_states_grid).layoutManager = layoutManager
            requireView().findViewById<RecyclerView>(R.id.rv_states_grid).adapter =
                RajyaSabhaPartyGridAdapter(partyList)
        }
    }

    private fun setupPartyList(partyList: List<PartyDetail>?) {
        // Vertical list over the same party data as the grid; a null or empty list keeps the
        // earlier adapter.
        if (partyList != null && partyList.isNotEmpty()) {
            val lm = LinearLayoutManager(requireView().findViewById<RecyclerView>(R.id.rv_parties).context, RecyclerView.VERTICAL, false)
            requireView().findViewById<RecyclerView>(R.id.rv_parties).layoutManager = lm
            requireView().findViewById<RecyclerView>(R.id.rv_parties).adapter =
                RajyaSabhaWinLossAdapter(partyList, true)
        }
    }

    private fun showShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility =
            View.VISIBLE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.startShimmer()
    }

    private fun hideShimmer() {
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.visibility =
            View.GONE
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)?.stopShimmer()
    }

    private fun setupStateSpinner(sortedList: List<StateList>) {
        val stateAdapter = StateSpinnerAdapter(requireView().findViewById<Spinner>(R.id.spinner_states).context, sortedList)
        requireView().findViewById<Spinner>(R.id.spinner_states).adapter = stateAdapter
        requireView().findViewById<Spinner>(R.id.spinner_states).visibility = View.VISIBLE
    }

    private fun scheduleRefresh() {
        // Example: a refreshInterval of 30 gives 30000 ms; 0 gives 0, and no timer starts.
        val millis = refreshInterval * 1000
        if (millis != 0L) {
            startRefreshTimer(millis)
        }
    }

    private fun startRefreshTimer(millis: Long) {
        // Does nothing while the app is backgrounded or a timer already exists, so the call after
        // every tally success does not stack timers.
        if (!DraroTorApplication.isBackgrounded) {
            if (refreshTimer == null) {
                refreshTimer = RepeatingTimer(millis) { postUpdateIfConnected() }
                refreshTimer?.scheduleTimer()
            }
        }
    }

    private fun postUpdateIfConnected() {
        // Runs on each timer tick. It skips the tick when offline or backgrounded and posts the
        // load to the UI thread, since observeTally attaches LiveData observers. requireContext
        // and requireActivity throw once the fragment is detached, and the catches absorb that.
        try {
            if (NetworkUtils.isNetworkAvailable(requireContext())
                && !DraroTorApplication.isBackgrounded
            ) {
                try {
                    requireActivity().runOnUiThread {
                        // The refreshTimer check drops a posted tick that runs after a teardown
                        // callback has cleared the timer.
                        selectedStateUrl?.let { stateApiUrl ->
                            if (refreshTimer != null) {
                                observeTally(stateApiUrl)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            Log.e("Rohan", "" + e)
        }
    }

    private fun observeStateList(apiUrl: String) {
        // Loads only while the fragment is added, resumed, visible and not being removed, because
        // the observer is bound to viewLifecycleOwner.
        if (!isRemoving && isResumed && isAdded && isVisible) {
            viewModel.loadResultTallyStates(apiUrl).observe(viewLifecycleOwner) { apiResult ->
                when (apiResult) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        hideShimmer()
                        val data = apiResult.getPayload()
                        val filteredList = ArrayList<StateList>()
                        var sortedList: List<StateList> = filteredList
                        stateApiUrls = ArrayList<String>()
                        stateNames = ArrayList<String>()
                        // An empty state list leaves the spinner as it was and schedules no
                        // refresh.
                        if (data.state_list.isNotEmpty()) {
                            data.state_list.forEach {
                                // Only a showState equal to "0" hides a state; any other value
                                // keeps it.
                                if (!it.showState.equals("0")) {
                                    filteredList.add(it)
                                }
                            }

                            // States without a numeric ordering come first
                            try {
                                // ordering is turned into text and then parsed, so a missing or
                                // non-numeric value maps to null. Example: orderings "2", null and
                                // "1" sort as null, 1, 2. If sorting throws, the filtered order is
                                // kept.
                                sortedList = sortedList.sortedWith(
                                    compareBy(
                                        nullsFirst<Int>(naturalOrder<Int>()))
                                    { it?.ordering.toString().toIntOrNull() })
                            } catch (ignored: Exception) {
                            }

                            sortedList.forEach {
                                stateApiUrls.add(it.apiUrl ?: "")
                                stateNames.add(it.stateName ?: "")
                            }
                            // The first sorted state becomes the default, so a timer tick before
                            // any spinner selection still has a URL to load.
                            selectedStateUrl = sortedList.firstOrNull()?.apiUrl
                            setupStateSpinner(sortedList)
                            scheduleRefresh()
                        }
                    }

                    is ApiResult.Error -> {
                        hideShimmer()
                    }
                }
            }
        }
    }

    private fun observeTally(apiUrl: String) {
        if (!isRemoving && isResumed && isAdded && isVisible) {
            Log.d("Rohan", "runOnTimerTS: " + selectedStateUrl);
            // Detaching the previous tally's observers keeps a slower response for an earlier
            // state or tick from overwriting the current one, and stops observers from piling up
            // on each refresh.
            tallyLiveData?.removeObservers(viewLifecycleOwner)
            val tally = viewModel.loadResultTally(apiUrl)
            tallyLiveData = tally
            tally.observe(viewLifecycleOwner) { apiResult ->
                when (apiResult) {
                    is ApiResult.Loading -> {}
                    is ApiResult.Success -> {
                        hideShimmer()
                        val data = apiResult.getPayload()
                        applyResultTally(data.resultTallyData)
                        // Does nothing while the timer exists, and starts a new one if it had been
                        // cleared.
                        scheduleRefresh()
                    }

                    is ApiResult.Error -> {}
                }
            }
        }
    }

    private fun applyResultTally(resultTallyData: ResultTallyData) {
        // Example: declaredSeat "12" and totalSeat "20" give "*Result (Leads + Wins) for 12 out of
        // total 20 seats"; an empty declaredSeat keeps the earlier text.
        if (!TextUtils.isEmpty(resultTallyData.declaredSeat)) {
            val declaredSeatsText =
                "*Result (Leads + Wins) for ${resultTallyData.declaredSeat} out of total ${resultTallyData.totalSeat} seats"
            tv_data.text = declaredSeatsText
        }

        if (!TextUtils.isEmpty(resultTallyData.disclaimer)) {
            tv_disclaimer.text = resultTallyData.disclaimer
            tv_disclaimer.visibility = View.VISIBLE
        } else {
            tv_disclaimer.visibility = View.GONE
        }

        // Only the first distribution entry is shown, and the same party list feeds both the grid
        // and the list.
        if (resultTallyData.overallSeatDistribution != null) {
            val stateWiseTallyValue: List<PartyDetail>? =
                resultTallyData.overallSeatDistribution?.firstOrNull()?.partyDetail

            if (stateWiseTallyValue != null) {
                setupPartyGrid(stateWiseTallyValue)
                setupPartyList(stateWiseTallyValue)
            }
        }

        // The bottom buttons are parsed again from the same argument string on every tally
        // success.
        applyBottomButtons()
    }

    private fun applyBottomButtons() {
        if (!TextUtils.isEmpty(bottomButtonsJson)) {
            // The TypeToken keeps the generic element type, so Gson builds BottomButtonsData
            // objects rather than plain maps.
            val bottomButtonsType = object : TypeToken<ArrayList<BottomButtonsData?>?>() {}.type
            val bottomButtons = Gson().fromJson<ArrayList<BottomButtonsData>>(
                bottomButtonsJson,
                bottomButtonsType
            )

            if (!bottomButtons.isEmpty()) {
                // With two or more entries, the first two fill the dashboard and gamify buttons
                // and any others are ignored. With one entry, only the dashboard button is filled
                // and gamify is hidden. A button whose title is empty keeps its earlier text, tag
                // and visibility.
                if (bottomButtons.size > 1) {
                    if (!TextUtils.isEmpty(bottomButtons[0].buttonTitle)) {
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).text =
                            bottomButtons[0].buttonTitle
                        // The URL goes into the tag, where the click listener set in onViewCreated
                        // reads it.
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).tag =
                            bottomButtons[0].buttonUrl
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).visibility =
                            View.VISIBLE
                    }

                    if (!TextUtils.isEmpty(bottomButtons[1].buttonTitle)) {
                        requireView().findViewById<CustomFontTextView>(R.id.tv_gamify).text =
                            bottomButtons[1].buttonTitle
                        requireView().findViewById<CustomFontTextView>(R.id.tv_gamify).tag =
                            bottomButtons[1].buttonUrl
                        requireView().findViewById<CustomFontTextView>(R.id.tv_gamify).visibility =
                            View.VISIBLE
                    }
                } else {
                    if (!TextUtils.isEmpty(bottomButtons[0].buttonTitle)) {
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).text =
                            bottomButtons[0].buttonTitle
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).tag =
                            bottomButtons[0].buttonUrl
                        requireView().findViewById<CustomFontTextView>(R.id.tv_dashboard).visibility =
                            View.VISIBLE
                    }
                    requireView().findViewById<CustomFontTextView>(R.id.tv_gamify).visibility =
                        View.GONE
                }
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        if (v != null) {
            (v as RelativeLayout).findViewById<TextView>(R.id.tv_country)?.let {
                it.text = "Select State"
            }
        }

        // An empty stored URL becomes null, so choosing a state without a URL loads nothing, and
        // later timer ticks load nothing as well.
        selectedStateUrl = stateApiUrls[position].takeIf { it.isNotEmpty() }
        requireView().findViewById<CustomFontTextView>(R.id.tv_state_name).text = stateNames[position]
        selectedStateUrl?.let {
            observeTally(it)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
