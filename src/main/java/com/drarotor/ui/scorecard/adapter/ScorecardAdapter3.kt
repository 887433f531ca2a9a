/*
 * Shows a list of cricket match cards in a RecyclerView, one card per Match held in the adapter's
 * own list. onBindViewHolder reads matchType to pick the live, recent or upcoming layout. That
 * choice sets the status text, the batting icons, whether scores show, and what a click opens. For
 * live and recent cards, bindMatchScores works out the colours and calls buildScoreText once per
 * team. buildScoreText builds a styled score string through applyScoreSpans and, as a side effect,
 * sets the text colour of that team's overs view. Clicks open a web page or the scorecard listing
 * through HomeActivityRevamp.showFragment, so the item's context must be that activity.
 */
package com.drarotor.ui.scorecard.adapter

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.scorecard.Match
import com.drarotor.ui.scorecard.ScorecardFragment
import com.drarotor.ui.scorecard.ScorecardWebFragment

/**
 * Adapter for a single view type: every row inflates item_widget_scorecard, so getItemViewType is
 * not overridden.
 */
class ScorecardAdapter3 : RecyclerView.Adapter<ScorecardAdapter3.ScorecardViewHolder>() {

    /**
     * Backing list for every position-based call. updateMatches replaces its contents in place
     * rather than assigning a new list.
     */
    var matches = mutableListOf<Match>()

    /**
     * Copies newMatches into the existing list, then redraws every row; without
     * notifyDataSetChanged the RecyclerView would keep showing stale rows or indexes.
     */
    fun updateMatches(newMatches: List<Match>) {
        matches.clear()
        matches.addAll(newMatches)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScorecardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_widget_scorecard, parent, false)

        return ScorecardViewHolder(view)
    }

    /**
     * Same value as getMatchCount; both read the size of matches at call time.
     */
    override fun getItemCount() = matches.size

    override fun onBindViewHolder(holder: ScorecardViewHolder, position: Int) {

        // position comes from the RecyclerView and must be below matches.size, which holds as long
        // as updateMatches is the only code that changes the list.
        val match = matches[position]

        holder.titleTeamOne.text = match.team1sabbr
        holder.titleTeamTwo.text = match.team2sabbr

        holder.matchStatus.isSelected = true

        // Holders are recycled, so the message is cleared first; every branch below only sets it
        // when ctaText is non-empty, and would otherwise leave the previous card's text showing.
        holder.message.text = ""

        // Logos
        Glide.with(holder.flagTeamOne)
            .load(match.teamlogo1)
            .apply(RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
            .into(holder.flagTeamOne)

        // Each load shows the placeholder until the logo arrives. Glide tied to a recycled
        // ImageView swaps in the new request for the new match.
        Glide.with(holder.flagTeamTwo)
            .load(match.teamlogo2)
            .apply(RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
            .into(holder.flagTeamTwo)

        // Value 1 takes the live layout, 3 takes the recent layout, and any other value, including
        // null, takes the upcoming layout.
        when (match.matchType) {

            // ==========================================
            // LIVE / INPROGRESS
            // ==========================================
            1 -> {
                // Exactly one bat icon shows when batting_team_id equals one team's id. Neither
                // shows when it matches no team, for example when it is null and both team ids are
                // non-null.
                holder.batTeamOne.visibility =
                    if (match.batting_team_id == match.team1Id) View.VISIBLE else View.GONE

                holder.batTeamTwo.visibility =
                    if (match.batting_team_id == match.team2Id) View.VISIBLE else View.GONE

                // statusText from the data wins; the literal label is used only when it is null,
                // not when it is empty.
                holder.liveStatus.text = match.statusText ?: "Live"

                // A results value of null, empty or the literal "NA" falls back to status, so a
                // card with no result still shows a status line.
                holder.matchStatus.text = if (!match.results.isNullOrEmpty() && match.results != "NA") {
                    match.results
                } else {
                    match.status
                }

                if (!match.ctaText.isNullOrEmpty()) {
                    holder.message.text = match.ctaText
                }

                // Must run in this branch because the upcoming branch hides the score and overs
                // views, and a recycled holder needs them made visible again.
                bindMatchScores(holder,match)
                // The listener is replaced on every bind, so a recycled card never opens the
                // previous match.
                holder.parentView.setOnClickListener { openMatchWebPage(match, holder, it) }
            }

            // ==========================================
            // RECENT
            // ==========================================
            3 -> {
                // Recent cards never show bat icons, whoever was batting.
                holder.batTeamOne.visibility = View.GONE
                holder.batTeamTwo.visibility = View.GONE

                holder.liveStatus.text = match.statusText ?: "Recent"

                holder.matchStatus.text = if (!match.results.isNullOrEmpty() && match.results != "NA") {
                    match.results
                } else {
                    match.status
                }
                if (!match.ctaText.isNullOrEmpty()) {
                    holder.message.text = match.ctaText
                }
                bindMatchScores(holder,match)

                // Follows the same path as the live card: it does nothing when matchLink is null.
                holder.parentView.setOnClickListener { openMatchWebPageFromRecent(match, holder, it) }
            }

            // ==========================================
            // UPCOMING
            // ==========================================
            else -> {
                // INVISIBLE rather than GONE keeps the hidden views' space, so the constraint
                // layout keeps its shape. bindMatchScores undoes this on rebind.
                holder.scoreTeamOne.visibility = View.INVISIBLE
                holder.scoreTeamTwo.visibility = View.INVISIBLE
                holder.oversTeamOne.visibility = View.INVISIBLE
                holder.oversTeamTwo.visibility = View.INVISIBLE
                holder.batTeamOne.visibility = View.INVISIBLE
                holder.batTeamTwo.visibility = View.INVISIBLE

                // Only team two's title is made bold here; the other branches do not set a
                // typeface.
                holder.titleTeamTwo.setTypeface(null, Typeface.BOLD)

                if (!match.ctaText.isNullOrEmpty()) {
                    holder.message.text = match.ctaText
                }
                // Joins series, date, time and time format with fixed spacing. A null field is
                // printed as the text "null" by string templates.
                holder.matchStatus.text =
                    "${match.series}  |  ${match.match_date} ${match.time} ${match.match_time_format}"

                holder.liveStatus.text = match.statusText ?: "Upcoming"

                // Upcoming cards ignore matchLink and always open the listing screen.
                holder.parentView.setOnClickListener { openScorecardListing(holder, it) }
            }
        }

    }

    /**
     * Casts the context without checking its type, so the card must sit inside a
     * HomeActivityRevamp or the cast throws ClassCastException.
     */
    private fun openScorecardListing(holder: ScorecardViewHolder, view: View) {
        val scorecardFragment = ScorecardFragment()
        scorecardFragment.setTabType(2)
        (holder.itemView.context as HomeActivityRevamp).showFragment(scorecardFragment, "scorecard_listing_fragment")
    }

    /**
     * Shows both score views and sets both overs views, then delegates each team's score string to
     * buildScoreText. That call also recolours that team's overs view.
     */
    private fun bindMatchScores(
        holder: ScorecardViewHolder,
        match: Match
    ) {

        holder.scoreTeamOne.visibility = View.VISIBLE
        holder.scoreTeamTwo.visibility = View.VISIBLE

        holder.oversTeamOne.text = match.oversTeam1
        holder.oversTeamTwo.text = match.oversTeam2

        // An empty or null overs string hides its view with GONE, so no gap is left.
        holder.oversTeamOne.visibility =
            if (match.oversTeam1.isNullOrEmpty()) View.GONE else View.VISIBLE

        holder.oversTeamTwo.visibility =
            if (match.oversTeam2.isNullOrEmpty()) View.GONE else View.VISIBLE

        val context = holder.itemView.context

        // Colours are resolved from the item's own context each bind, so they follow the active
        // theme resources.
        val scoreGray = ContextCompat.getColor(context, R.color.score)
        val white = ContextCompat.getColor(context, R.color.white)
        val overColor = ContextCompat.getColor(context, R.color.sw_score_over)

        // Both flags can be false, but never both true unless team1Id equals team2Id.
        val team1Playing = match.batting_team_id == match.team1Id
        val team2Playing = match.batting_team_id == match.team2Id

        holder.scoreTeamOne.text = buildScoreText(
            matchType = match.matchType,
            score = match.scoreTeam1,
            isPlayingTeam = team1Playing,
            scoreGray = scoreGray,
            white = white,
            isFirstTeam = true,
            holder = holder,
            overColor = overColor
        )

        holder.scoreTeamTwo.text = buildScoreText(
            matchType = match.matchType,
            score = match.scoreTeam2,
            isPlayingTeam = team2Playing,
            scoreGray = scoreGray,
            white = white,
            isFirstTeam = false,
            holder = holder,
            overColor = overColor
        )
    }

    /**
     * Returns a span-styled score. The larger SCORE_TEXT_SIZE marks the innings to emphasise, and
     * OVER_TEXT_SIZE marks the rest. For live cards, white highlights the batting side.
     */
    private fun buildScoreText(
        matchType: Int?,
        score: String?,
        isPlayingTeam: Boolean,
        scoreGray: Int,
        white: Int,
        isFirstTeam: Boolean = false,
        holder: ScorecardViewHolder,
        overColor: Int
    ): SpannableStringBuilder {

        val builder = SpannableStringBuilder()

        // On null or empty input the builder stays empty. The span call then covers the range 0 to
        // 0, and only the overs colour has a visible effect.
        if (score.isNullOrEmpty()) {

            builder.append(score ?: "")

            // White appears only for a live match where this team is batting; every other case is
            // grey.
            val color =
                if (matchType == 1 && isPlayingTeam) white else scoreGray

            applyScoreSpans(builder, 0, builder.length, color, SCORE_TEXT_SIZE)

            // ✅ overs color update for matchType 1
            if (matchType == 1) {
                // Live overs use overColor for the batting side and grey otherwise. The other
                // match types leave the overs colour as it was.
                val colorOver = if (isPlayingTeam) overColor else scoreGray
                if (isFirstTeam) {
                    holder.oversTeamOne.setTextColor(colorOver)
                } else {
                    holder.oversTeamTwo.setTextColor(colorOver)
                }
            }

            return builder
        }

        // A score with "&" is treated as two innings, for example "250/8 & 120/3".
        if (score.contains("&")) {

            // Splitting "250/8 & 120/3" and trimming gives ["250/8", "120/3"]. The spaces are put
            // back as " & " below, so odd spacing in the input is normalised.
            val parts = score.split("&").map { it.trim() }

            // Three or more parts, such as "a & b & c", skip the innings styling and fall through
            // to the plain-text path.
            if (parts.size == 2) {

                val firstInnings = parts[0]
                val secondInnings = parts[1]

                // For "250/8 & 120/3" the ranges are first 0..5, amp 5..8 and second 8..13. Ranges
                // that meet only at their ends do not overlap, because every span is exclusive.
                val firstStart = builder.length
                builder.append(firstInnings)
                val firstEnd = builder.length

                val ampStart = builder.length
                builder.append(" & ")
                val ampEnd = builder.length

                val secondStart = builder.length
                builder.append(secondInnings)
                val secondEnd = builder.length

                // On a live card, the team batting now gets its current innings large and white
                // and the other innings small and grey. The non-batting team gets its own latest
                // innings large and grey.
                when (matchType) {
                    1 -> {

                        // With team one batting, the second innings is the current one. With team
                        // two batting, the first innings is taken as current.
                        if (isPlayingTeam) {

                            if (isFirstTeam) {
                                // TEAM 1 BATTING
                                applyScoreSpans(builder, firstStart, ampEnd, scoreGray, OVER_TEXT_SIZE)
                                applyScoreSpans(builder, secondStart, secondEnd, white, SCORE_TEXT_SIZE)
                            } else {
                                // TEAM 2 BATTING
                                applyScoreSpans(builder, firstStart, firstEnd, white, SCORE_TEXT_SIZE)
                                applyScoreSpans(builder, ampStart, secondEnd, scoreGray, OVER_TEXT_SIZE)
                            }

                        } else {
                            // NON BATTING TEAM
                            if (!isFirstTeam) {
                                // The non-batting team two gets its first innings emphasised.
                                applyScoreSpans(builder, firstStart, firstEnd, scoreGray, SCORE_TEXT_SIZE)
                                applyScoreSpans(builder, ampStart, ampEnd, scoreGray, OVER_TEXT_SIZE)
                                applyScoreSpans(builder, secondStart, secondEnd, scoreGray, OVER_TEXT_SIZE)
                            } else {
                                // The non-batting team one gets its second innings emphasised.
                                applyScoreSpans(builder, secondStart, secondEnd, scoreGray, SCORE_TEXT_SIZE)
                                applyScoreSpans(builder, firstStart, firstEnd, scoreGray, OVER_TEXT_SIZE)
                                applyScoreSpans(builder, ampStart, ampEnd, scoreGray, OVER_TEXT_SIZE)
                            }
                        }

                        // ✅ overs color update
                        val colorOver = if (isPlayingTeam) overColor else scoreGray
                        // On live cards this overs colour is set on every call, so a recycled row
                        // picks up the right colour for the current batting state.
                        if (isFirstTeam) {
                            holder.oversTeamOne.setTextColor(colorOver)
                        } else {
                            holder.oversTeamTwo.setTextColor(colorOver)
                        }
                    }
                    // Recent cards use grey throughout, and only the size marks which innings is
                    // emphasised. The same first-or-second rule applies per team as in the live
                    // non-batting case.
                    3 -> {
                        // RECENT MATCH
                        if (isFirstTeam) {
                            applyScoreSpans(builder, firstStart, firstEnd, scoreGray, OVER_TEXT_SIZE)
                            applyScoreSpans(builder, ampStart, ampEnd, scoreGray, OVER_TEXT_SIZE)
                            applyScoreSpans(builder, secondStart, secondEnd, scoreGray, SCORE_TEXT_SIZE)
                        } else {
                            applyScoreSpans(builder, firstStart, firstEnd, scoreGray, SCORE_TEXT_SIZE)
                            applyScoreSpans(builder, ampStart, ampEnd, scoreGray, OVER_TEXT_SIZE)
                            applyScoreSpans(builder, secondStart, secondEnd, scoreGray, OVER_TEXT_SIZE)
                        }

                        // ✅ overs color update
                        if (isFirstTeam) {
                            // Reset to grey so a live card's overColor does not carry over when
                            // the holder is recycled.
                            holder.oversTeamOne.setTextColor(scoreGray)
                        } else {
                            holder.oversTeamTwo.setTextColor(scoreGray)
                        }
                    }
                    else -> {
                        // NORMAL FORMAT
                        applyScoreSpans(builder, firstStart, ampEnd, scoreGray, SCORE_TEXT_SIZE)
                        // Other match types get the first innings plus " & " large and the second
                        // innings small. This path never touches the overs colour.
                        applyScoreSpans(builder, secondStart, secondEnd, scoreGray, OVER_TEXT_SIZE)
                    }
                }

            } else {

                // Falls back to the raw score, since the parts did not come to exactly two.
                builder.append(score)

                // Unlike the single-score path, this colour ignores isPlayingTeam, so both teams
                // on a live card are white here.
                val color =
                    if (matchType == 1) white else scoreGray

                applyScoreSpans(builder, 0, builder.length, color, SCORE_TEXT_SIZE)
            }

        } else {

            // A single innings such as "180/4" is styled as one run.
            builder.append(score)

            val color =
                if (matchType == 1 && isPlayingTeam) white else scoreGray

            applyScoreSpans(builder, 0, builder.length, color, SCORE_TEXT_SIZE)

            // Only live and recent cards change the overs colour here. For recent cards it is
            // always grey.
            if (matchType == 1 || matchType == 3) {
                val colorOver = if (matchType == 1 && isPlayingTeam) overColor else scoreGray
                if (isFirstTeam) {
                    holder.oversTeamOne.setTextColor(colorOver)
                } else {
                    holder.oversTeamTwo.setTextColor(colorOver)
                }
            }
        }

        return builder
    }

    /**
     * Each call adds two spans over start..end, one for colour and one for size. When ranges
     * overlap, Android applies the span set later for the same property.
     */
    private fun applyScoreSpans(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        size: Int
    ) {
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. The builder is
        // not edited after styling, though.
        builder.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The true flag reads size in density-independent pixels, so 15 and 13 scale with screen
        // density.
        builder.setSpan(
            AbsoluteSizeSpan(size, true),
            start,
            end,
            SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    /**
     * Opens the match link in ScorecardWebFragment. The arguments go in through setBundle with the
     * keys webUrl, title and isShowToolbar.
     */
    private fun openMatchWebPage(match: Match, holder: ScorecardViewHolder, view: View?) {
        // With no matchLink the click does nothing, not even the listing fallback used for
        // upcoming cards.
        if (match.matchLink != null) {
            val scorecardWebFragment =
                ScorecardWebFragment()
            val args = Bundle()
            args.putString("webUrl", match.matchLink)
            // A null teamsabbr becomes an empty title rather than being left out.
            args.putString("title", match.teamsabbr ?: "")
            args.putBoolean("isShowToolbar", true)
            scorecardWebFragment.setBundle(args)
            // The type check skips navigation when the context is not a HomeActivityRevamp, unlike
            // the unchecked cast in openScorecardListing.
            if (holder.parentView.context != null && holder.parentView.context is HomeActivityRevamp) {
                (holder.parentView.context as HomeActivityRevamp).showFragment(
                    scorecardWebFragment,
                    "webview_fragment_tag"
                )
            }
        }
    }

    /**
     * Builds the same arguments and takes the same navigation path as openMatchWebPage.
     */
    private fun openMatchWebPageFromRecent(
        match: Match,
        holder: ScorecardViewHolder,
        view: View?
    ) {
        if (match.matchLink != null) {
            val scorecardWebFragment =
                ScorecardWebFragment()
            val args = Bundle()
            args.putString("webUrl", match.matchLink)
            args.putString("title", match.teamsabbr ?: "")
            args.putBoolean("isShowToolbar", true)
            scorecardWebFragment.setBundle(args)
            if (holder.parentView.context != null && holder.parentView.context is HomeActivityRevamp) {
                (holder.parentView.context as HomeActivityRevamp).showFragment(
                    scorecardWebFragment,
                    "webview_fragment_tag"
                )
            }
        }
    }

    /**
     * Returns the current list size, the same value as getItemCount.
     */
    fun getMatchCount(): Int = this.matches.size

    companion object {
        /**
         * Values in dp, as applyScoreSpans passes them with the dip flag.
         */
        private const val SCORE_TEXT_SIZE = 15
        private const val OVER_TEXT_SIZE = 13
    }

    /**
     * Looks up every view once when the holder is created, so binding reads fields instead of
     * calling findViewById per bind.
     */
    class ScorecardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val liveStatus: TextView = itemView.findViewById(R.id.live_status)
        val matchStatus: TextView = itemView.findViewById(R.id.match_status)

        val titleTeamOne: TextView = itemView.findViewById(R.id.tv_title_team_one)
        val titleTeamTwo: TextView = itemView.findViewById(R.id.tv_title_team_two)

        val scoreTeamOne: TextView = itemView.findViewById(R.id.tv_score_team_one)
        val scoreTeamTwo: TextView = itemView.findViewById(R.id.tv_score_team_two)

        val oversTeamOne: TextView = itemView.findViewById(R.id.tv_overs_team_one)
        val oversTeamTwo: TextView = itemView.findViewById(R.id.tv_overs_team_two)

        val message: TextView = itemView.findViewById(R.id.tv_message)

        val flagTeamOne: ImageView = itemView.findViewById(R.id.iv_flag_team_one)
        val flagTeamTwo: ImageView = itemView.findViewById(R.id.iv_flag_team_two)

        val batTeamOne: ImageView = itemView.findViewById(R.id.iv_bat_team_one)
        val batTeamTwo: ImageView = itemView.findViewById(R.id.iv_bat_team_two)

        /**
         * Whole-card click target: every bind branch sets a listener on this view, not on
         * itemView.
         */
        val parentView : ConstraintLayout = itemView.findViewById(R.id.parent_view)
    }
}
