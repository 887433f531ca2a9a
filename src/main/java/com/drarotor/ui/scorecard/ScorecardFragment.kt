/*
 * Shows one of three match lists (live, upcoming or recent) in a RecyclerView, chosen by tab. A
 * tab click restyles the tabs, stores the tab code in tabType and asks ScorecardLoader for data
 * from a URL taken from remote config. The loader answers through onScorecardLoaded or
 * onScorecardError. Both callbacks stop the swipe spinner, and the success callback reads tabType
 * when the answer arrives to pick which part of the response fills the shared adapter.
 * onViewCreated must create the adapter before setupRecyclerView, because that method attaches the
 * adapter and starts the first load.
 */
package com.drarotor.ui.scorecard

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.drarotor.R
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.scorecard.adapter.ScorecardAdapter2
import com.drarotor.ui.scorecard.api.ScorecardCallback
import com.drarotor.ui.scorecard.api.ScorecardLoader
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.ApiError

class ScorecardFragment : Fragment(), ScorecardCallback {

    /**
     * Tab code shared by the click handlers, the loader call and both callbacks; the default of 1
     * means the live tab opens first unless setTabType is called before the view is created.
     */
    private var tabType: Int = 1 // 1 -> live, 2 -> upcoming, 3 -> recent
    /**
     * Assigned in onViewCreated, so a new adapter is made each time the view is recreated; using
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ScorecardAdapter2

    /**
     * The tab code is stored before the request so that the callback, which reads tabType,
     * interprets the response for this tab.
     */
    private fun selectTab(tab: Int) {
        tabType = tab
        loadMatches()
    }

    /**
     * The URL is read from remote config on every call; if it is empty, no request is sent, the
     * spinner is not started and the list keeps its current content.
     */
    private fun loadMatches() {
        val commonApi = RemoteConfigFetcher.fetchCommonApi()
        val apiUrl = commonApi.scorecardList

        if (!TextUtils.isEmpty(apiUrl)) {
            // The spinner is turned on before the request; onScorecardLoaded or onScorecardError
            // turns it off again.
            requireView().findViewById<SwipeRefreshLayout>(R.id.matches_refresh).isRefreshing = true
            ScorecardLoader.loadScorecard(this, tabType, apiUrl)
        }
    }

    /**
     * Each tab handler restyles first and then reloads, so clicking the tab that is already
     * selected still sends a new request.
     */
    private fun onLiveClick(view: View) {
        updateTabStyles(1)
        selectTab(1)
    }

    private fun onUpcomingClick(view: View) {
        updateTabStyles(2)
        selectTab(2)
    }

    private fun onRecentClick(view: View) {
        updateTabStyles(3)
        selectTab(3)

    }

    /**
     * Back is handed to the activity's dispatcher, so any registered back callbacks run before the
     * default behavior.
     */
    private fun onBackClick(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Reloads whichever tab is current, using the same path as a tab click but without restyling.
     */
    private fun onRefresh() {
        selectTab(tabType)
    }

    /**
     * Requires the adapter to be assigned already; the final selectTab call makes the first
     * request for the current tab.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvScoreCardList).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvScoreCardList).adapter = adapter
        selectTab(tabType)
    }

    /**
     * Exactly one tab gets the pink background and bold type while the other two get the stroke
     * background and normal type; a code outside 1 to 3 leaves all styles unchanged. The parameter
     * hides the field of the same name.
     */
    private fun updateTabStyles(tabType: Int) {
        when (tabType) {
            1 -> {
                requireView().findViewById<CustomFontTextView>(R.id.tv_live)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_tab_pink_color)
                requireView().findViewById<CustomFontTextView>(R.id.tv_live).typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming).typeface = Typeface.DEFAULT
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent).typeface = Typeface.DEFAULT
            }

            2 -> {
                requireView().findViewById<CustomFontTextView>(R.id.tv_live)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_live).typeface = Typeface.DEFAULT
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_tab_pink_color)
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming).typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent).typeface = Typeface.DEFAULT
            }

            3 -> {
                requireView().findViewById<CustomFontTextView>(R.id.tv_live)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_live).typeface = Typeface.DEFAULT
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_white_stroke_selector)
                requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming).typeface = Typeface.DEFAULT
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent)
                    .background = ContextCompat.getDrawable(requireContext(), R.drawable.scorecard_tab_pink_color)
                requireView().findViewById<CustomFontTextView>(R.id.tv_recent).typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * calls when data fetches successfully
     */
    override fun onScorecardLoaded(model: ScorecardListModel?) {
        // The response can arrive after the view is destroyed, and requireView would then throw
        // IllegalStateException, so the callback returns early.
        if (view == null) return
        requireView().findViewById<SwipeRefreshLayout>(R.id.matches_refresh).isRefreshing = false
        // Resets the placeholder to its default wording on every successful load.
        requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).text = "No Match Available"

        // The branch depends on tabType when the response arrives, not when it was requested. For
        // example, if the user requests live and taps recent before the answer comes, the recent
        // part of that answer is shown.
        if (tabType == 3) {
            // A null model throws NullPointerException at the !! in whichever branch runs.
            if (model!!.recentMatches != null) {
                // A missing data object and an empty match list take the same path: the adapter is
                // cleared and the placeholder is shown.
                if (model.recentMatches.data != null && !model.recentMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(model.recentMatches.data.matches)
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
            }
        } else if (tabType == 1) {
            if (model!!.liveMatches != null) {
                if (model.liveMatches.data != null && !model.liveMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(model.liveMatches.data.matches)
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
            }
        } else {
            // Reached for any tabType other than 1 or 3, so code 2 and any out-of-range code both
            // read the upcoming matches.
            if (model!!.upcomingMatches != null) {
                if (model.upcomingMatches.data != null && !model.upcomingMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(model.upcomingMatches.data.matches)
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
            }
        }
    }


    /**
     * calls when the request fails with an error
     */
    override fun onScorecardError(apiError: ApiError?) {
        // Same early return as the success callback, for a response that arrives after the view is
        // gone.
        if (view == null) return
        requireView().findViewById<SwipeRefreshLayout>(R.id.matches_refresh).isRefreshing = false
        // The list is cleared even when no message is shown.
        adapter.updateMatches(arrayListOf())
        // A null apiError throws here. An empty message leaves the placeholder's visibility as it
        // was, for example GONE after an earlier successful load, so only an empty list appears.
        if (!apiError!!.message.isNullOrEmpty()) {
            requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).setError(apiError.message)
            requireView().findViewById<CustomFontTextView>(R.id.tv_no_match).visibility = View.VISIBLE
        }
    }

    /**
     * When called before onViewCreated, this sets the opening tab and its styling. When called
     * later, it only changes what refresh reloads and how the next response is read, and the tabs
     * are not restyled.
     */
    fun setTabType(tabType: Int) {
        this.tabType = tabType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_score_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initialize adapter
        adapter = ScorecardAdapter2()
        // The tabs are styled to match tabType before any click, so the opening highlight agrees
        // with the first load started by setupRecyclerView.
        when(tabType) {
            1 -> {
                updateTabStyles(1)
            }
            2 -> {
                updateTabStyles(2)
            }
            3 -> {
                updateTabStyles(3)
            }
        }

        // Adding click listeners
        requireView().findViewById<CustomFontTextView>(R.id.tv_live).setOnClickListener { onLiveClick(it) }
        requireView().findViewById<CustomFontTextView>(R.id.tv_upcoming).setOnClickListener { onUpcomingClick(it) }
        requireView().findViewById<CustomFontTextView>(R.id.tv_recent).setOnClickListener { onRecentClick(it) }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }

        // call recycler view setup method
        setupRecyclerView()


        // add on refresh listener on swipe layout
        requireView().findViewById<SwipeRefreshLayout>(R.id.matches_refresh).setOnRefreshListener {
            // A swipe reloads the tab that is currently selected.
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
