/*
 * Shows a list of matches split into live, upcoming and recent tabs, loading them on demand
 * through ScorecardLoader. The selected tab is held in selectedType, which starts from the
 * intent's "key" extra and changes when a tab is tapped or the list is pulled to refresh. Each
 * load passes the activity itself as the callback, and onScorecardLoaded or onScorecardError then
 * stops the refresh spinner and either fills the shared adapter or clears it. Tab highlighting in
 * updateTabStyles is kept separate from loading, so each click handler calls both.
 */
package com.drarotor.ui.scorecard

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.drarotor.R
import com.drarotor.common.BaseActivity2
import com.drarotor.ui.home.SessionStore
import com.drarotor.ui.scorecard.api.ScorecardCallback
import com.drarotor.ui.scorecard.api.ScorecardLoader
import com.drarotor.vo.ApiError
import com.drarotor.ui.scorecard.adapter.ScorecardAdapter2
import kotlinx.android.synthetic.main.activity_score_card.*
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class ScoreCardActivity : BaseActivity2(),
        ScorecardCallback {

    // region variables
    lateinit var adapter: ScorecardAdapter2
    /**
     * Tab code: 1 is live, 2 is upcoming, 3 is recent. The same value is sent to the API and picks
     * the response section in onScorecardLoaded.
     */
    private var selectedType = 1

    // endregion
    private fun selectTab(type: Int) {
        // Stored before fetching because the response handler reads selectedType to decide which
        // section of the response to display.
        selectedType = type
        fetchMatches()
    }

    /**
     * Does nothing when the session has no content type, so the list keeps what it showed and the
     * refresh indicator is not switched on here.
     */
    private fun fetchMatches() {
        val contentType = SessionStore.getInstance().getContentType()
        if (!TextUtils.isEmpty(contentType)) {
            // Switched off again in both onScorecardLoaded and onScorecardError.
            matches_refresh.isRefreshing = true
            ScorecardLoader.loadScorecard(this, selectedType, contentType)
        }
    }

    /**
     * Needs adapter to be created first, and ends by loading the currently selected tab, which is
     * the activity's first fetch.
     */
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        rvScoreCardList.layoutManager = layoutManager
        rvScoreCardList.adapter = adapter
        selectTab(selectedType)
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Gives exactly one tab the pink background and bold type and resets the other two; any value
     * other than 1, 2 or 3 leaves all three unchanged.
     */
    private fun updateTabStyles(type: Int) {
        when (type) {
            1 -> {
                tv_live.background = ContextCompat.getDrawable(this, R.drawable.scorecard_tab_pink_color)
                tv_live.typeface = Typeface.DEFAULT_BOLD
                tv_upcoming.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_upcoming.typeface = Typeface.DEFAULT
                tv_recent.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_recent.typeface = Typeface.DEFAULT
            }
            2 -> {
                tv_live.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_live.typeface = Typeface.DEFAULT
                tv_upcoming.background = ContextCompat.getDrawable(this, R.drawable.scorecard_tab_pink_color)
                tv_upcoming.typeface = Typeface.DEFAULT_BOLD
                tv_recent.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_recent.typeface = Typeface.DEFAULT
            }
            3 -> {
                tv_live.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_live.typeface = Typeface.DEFAULT
                tv_upcoming.background = ContextCompat.getDrawable(this, R.drawable.scorecard_white_stroke_selector)
                tv_upcoming.typeface = Typeface.DEFAULT
                tv_recent.background = ContextCompat.getDrawable(this, R.drawable.scorecard_tab_pink_color)
                tv_recent.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * Picks the response section by selectedType: 3 reads recent, 1 reads live, and every other
     * value, including 2, reads upcoming. A missing section, missing data or an empty match list
     * clears the adapter and shows the no-match text; otherwise the matches replace the list and
     * the text is hidden. For example, with selectedType 1 and liveMatches.data holding two
     * matches, the adapter receives those two and tv_no_match becomes GONE.
     */
    override fun onScorecardLoaded(scoreCardResponse: ScorecardListModel?) {
        matches_refresh.isRefreshing = false
        tv_no_match.text = "No Match Available"
        if (selectedType == 3) {
            if (scoreCardResponse!!.recentMatches != null) {
                if ((scoreCardResponse.recentMatches.data != null)
                        && !scoreCardResponse.recentMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(scoreCardResponse.recentMatches.data.matches)
                    tv_no_match.visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    tv_no_match.visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                tv_no_match.visibility = View.VISIBLE
            }
        } else if (selectedType == 1) {
            if (scoreCardResponse!!.liveMatches != null) {
                if ((scoreCardResponse.liveMatches.data != null)
                        && !scoreCardResponse.liveMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(scoreCardResponse.liveMatches.data.matches)
                    tv_no_match.visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    tv_no_match.visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                tv_no_match.visibility = View.VISIBLE
            }
        } else {
            if (scoreCardResponse!!.upcomingMatches != null) {
                if ((scoreCardResponse.upcomingMatches.data != null)
                        && !scoreCardResponse.upcomingMatches.data.matches.isEmpty()) {
                    adapter.updateMatches(scoreCardResponse.upcomingMatches.data.matches)
                    tv_no_match.visibility = View.GONE
                } else {
                    adapter.updateMatches(arrayListOf())
                    tv_no_match.visibility = View.VISIBLE
                }
            } else {
                adapter.updateMatches(arrayListOf())
                tv_no_match.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The list is always cleared, but the message is shown only when it is non-empty; with an
     * empty message, tv_no_match keeps the visibility it had after the previous load.
     */
    override fun onScorecardError(error: ApiError?) {
        matches_refresh.isRefreshing = false
        adapter.updateMatches(arrayListOf())
        if (!error!!.getErrorMessage().isNullOrEmpty()) {
            // setError attaches the message as the TextView's error indicator and does not replace
            // its text.
            tv_no_match.setError(error.getErrorMessage())
            tv_no_match.visibility = View.VISIBLE
        }
    }

    companion object {
        private val TAG = "ScoreCardActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_card)
        adapter = ScorecardAdapter2()
        // Defaults to 1 (live) when the extra is absent; a value outside 1 to 3 leaves every tab
        // unhighlighted but is still used to pick the response section.
        val type = intent.getIntExtra("key", 1)
        selectedType = type
        when (type) {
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
        // Each tab restyles before fetching, so the highlight changes at once, before any response
        // arrives.
        tv_live.setOnClickListener {
            updateTabStyles(1)
            selectTab(1)
        }
        tv_upcoming.setOnClickListener {
            updateTabStyles(2)
            selectTab(2)
        }
        tv_recent.setOnClickListener {
            updateTabStyles(3)
            selectTab(3)
        }
        iv_back.setOnClickListener { finish() }
        // Must follow the adapter assignment, because it attaches adapter to the RecyclerView and
        // starts the first load.
        setupRecyclerView()
        // Reloads the current tab without touching its styling.
        matches_refresh.setOnRefreshListener {
            selectTab(selectedType)
        }
    }

}
