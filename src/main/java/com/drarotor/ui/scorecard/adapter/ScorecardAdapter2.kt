/*
 * Binds a list of Match records to scorecard cards in a RecyclerView, with the layout chosen by
 * matchType: 1 and 3 show scores, overs and a status line, and any other value shows time and
 * venue instead. updateMatches swaps in the list and asks for a full rebind. onBindViewHolder then
 * reads one Match and sets texts, visibility, colours and Glide-loaded flags. It calls
 * buildScoreText, which styles a score string through applySpan and, as a side effect, recolours
 * the overs view of the same holder. Tapping a card opens ScorecardWebFragment through the hosting
 * HomeActivityRevamp when the match has a link.
 */
package com.drarotor.ui.scorecard.adapter

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.scorecard.Match
import com.drarotor.ui.scorecard.ScorecardWebFragment

class ScorecardAdapter2 :
    RecyclerView.Adapter<ScorecardAdapter2.ScoreViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. updateMatches replaces it with the caller's own
     * list object, not a copy, so later changes the caller makes to that list show up here after
     * the next notify.
     */
    private var matches = mutableListOf<Match>()
    private var requestOptions = RequestOptions()

    companion object {
        // Both sizes are in dp, because applySpan builds AbsoluteSizeSpan with dip set to true.
        // The score size (15) marks the innings being emphasised, and the overs size (13) marks
        // the secondary innings and the separator.
        private const val MAX_SCORE_TEXT_SIZE = 15
        private const val MAX_OVERS_TEXT_SIZE = 13
    }

    /**
     * Returns the styled score for one team and also sets that team's overs text colour on holder
     * for match types 1 and 3, so it must run after holder is bound to the current row. isTeam1
     * selects both the overs view and which innings of a two-innings score is drawn large.
     */
    private fun buildScoreText(
        matchType: Int?,
        score: String?,
        isBatting: Boolean,
        whiteColor: Int,
        scoreColor: Int,
        isTeam1: Boolean = false,
        holder: ScoreViewHolder,
        overColor: Int
    ): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        // A score with no "&" counts as a single innings; a null score becomes empty text but
        // still gets the overs colouring below.
        if (score.isNullOrEmpty() || !score.contains("&")) {
            builder.append(score ?: "")

            // Only a batting team in match type 1 gets whiteColor. For example, matchType 1 with
            // isBatting true gives whiteColor, and matchType 3 gives scoreColor in every case.
            val color = if (matchType == 1 && isBatting) whiteColor else scoreColor
            applySpan(builder, 0, builder.length, color, MAX_SCORE_TEXT_SIZE)

            /* Change overs text view color only for match type 1 */
            if (matchType == 1) {
                // The batting side's overs take overColor and the other side takes scoreColor.
                // Both callers pass the same resource for these two, so the colour stays the same
                // while the call still runs.
                val oversColor = if (isBatting) overColor else scoreColor
                if (isTeam1) holder.oversTeamOne.setTextColor(oversColor)
                else holder.oversTeamTwo.setTextColor(oversColor)
            }
            return builder
        }

        // Trimming lets "120/3&45/2" and "120/3 & 45/2" both render with the uniform " & "
        // separator appended below.
        val parts = score.split("&").map { it.trim() }
        // Scores with more than one "&", such as "a & b & c" with 3 parts, are shown whole at
        // score size without per-innings styling, and the overs colour is not touched.
        if (parts.size != 2) {
            builder.append(score)
            val color = if (matchType == 1) whiteColor else scoreColor
            applySpan(builder, 0, builder.length, color, MAX_SCORE_TEXT_SIZE)
            return builder
        }

        val firstInnings = parts[0]
        val secondInnings = parts[1]

        // The offsets are recorded while appending so the spans can target each piece. For "120/3
        // & 45/2" the first innings is 0..5, the separator 5..8 and the second innings 8..13.
        val firstInningsStart = builder.length
        builder.append(firstInnings)
        val firstInningsEnd = builder.length

        val separatorStart = builder.length
        builder.append(" & ")
        val separatorEnd = builder.length

        val secondInningsStart = builder.length
        builder.append(secondInnings)
        val secondInningsEnd = builder.length

        // Team one draws its second innings large and team two draws its first innings large. In
        // match type 1 the batting side's large part also switches to whiteColor.
        when (matchType) {
            1 -> {
                if (isBatting) {
                    if (isTeam1) {
                        // The separator shares the small span with the first innings here, so only
                        // "45/2" in the example above is large.
                        applySpan(builder, firstInningsStart, separatorEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                        applySpan(builder, secondInningsStart, secondInningsEnd, whiteColor, MAX_SCORE_TEXT_SIZE)
                    } else {
                        // The separator is grouped with the trailing innings, so only the leading
                        // innings stays large.
                        applySpan(builder, firstInningsStart, firstInningsEnd, whiteColor, MAX_SCORE_TEXT_SIZE)
                        applySpan(builder, separatorStart, secondInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    }
                } else {
                    if (isTeam1) {
                        // This covers the same ranges as the batting case, but every span uses
                        // scoreColor and the separator gets its own span.
                        applySpan(builder, secondInningsStart, secondInningsEnd, scoreColor, MAX_SCORE_TEXT_SIZE)
                        applySpan(builder, firstInningsStart, firstInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                        applySpan(builder, separatorStart, separatorEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    } else {
                        applySpan(builder, firstInningsStart, firstInningsEnd, scoreColor, MAX_SCORE_TEXT_SIZE)
                        applySpan(builder, separatorStart, separatorEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                        applySpan(builder, secondInningsStart, secondInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    }
                }
                /* Change overs text view color for match type 1 */
                val oversColor = if (isBatting) overColor else scoreColor
                if (isTeam1) holder.oversTeamOne.setTextColor(oversColor)
                else holder.oversTeamTwo.setTextColor(oversColor)
            }
            // Match type 3 uses the same large and small layout as type 1 but always uses
            // scoreColor, and it sets the overs view to scoreColor whatever the batting state.
            3 -> {
                if (isTeam1) {
                    applySpan(builder, firstInningsStart, firstInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    applySpan(builder, separatorStart, separatorEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    applySpan(builder, secondInningsStart, secondInningsEnd, scoreColor, MAX_SCORE_TEXT_SIZE)
                } else {
                    applySpan(builder, firstInningsStart, firstInningsEnd, scoreColor, MAX_SCORE_TEXT_SIZE)
                    applySpan(builder, separatorStart, separatorEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                    applySpan(builder, secondInningsStart, secondInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
                }
                /* Change overs text view color for match type 3 */
                if (isTeam1) holder.oversTeamOne.setTextColor(scoreColor)
                else holder.oversTeamTwo.setTextColor(scoreColor)
            }
            else -> {
                // For any other match type, the first innings together with the separator is large
                // and the second innings is small, with no overs recolouring.
                applySpan(builder, firstInningsStart, separatorEnd, scoreColor, MAX_SCORE_TEXT_SIZE)
                applySpan(builder, secondInningsStart, secondInningsEnd, scoreColor, MAX_OVERS_TEXT_SIZE)
            }
        }

        return builder
    }

    private fun applySpan(
        builder: SpannableStringBuilder,
        start: Int,
        end: Int,
        color: Int,
        textSize: Int
    ) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
        // Every caller applies spans only after the full text has been appended.
        builder.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Does nothing when matchLink is null or empty. Otherwise it passes the link, a title
     * (teamsabbr, or "" when null) and a flag to show the toolbar through the fragment's
     * setBundle.
     */
    private fun openMatchWebView(match: Match, holder: ScoreViewHolder, view: View) {
        /* Cricket score card link url could be null or empty sometime */
        if (!match.matchLink.isNullOrEmpty()) {
            val scorecardWebFragment = ScorecardWebFragment()
            val args = Bundle().apply {
                putString("webUrl", match.matchLink)
                putString("title", match.teamsabbr ?: "")
                putBoolean("isShowToolbar", true)
            }
            scorecardWebFragment.setBundle(args)

            /* Open scorecardWebFragment container with all details */
            val activity = holder.parentView.context as? HomeActivityRevamp
            activity?.openFragment(scorecardWebFragment, "webview_fragment_tag")
        }
    }

    override fun getItemCount(): Int {
        // This is the size of whatever list updateMatches last stored.
        return matches.size
    }

    override fun onBindViewHolder(holder: ScoreViewHolder, position: Int) {

        // Rows are recycled, so every branch below sets the visibility of each score, overs and
        // info view again. This keeps state from a previous match type from leaking into this row.
        val data = matches[position]

        /* Initially hide score and overs text views of team one */
        holder.scoreTeamOne.visibility = View.GONE
        holder.oversTeamOne.visibility = View.GONE

        when (data.matchType) {
            3 -> {
                holder.heading.text = data.series
                holder.teamOneName.text = data.team1sabbr
                holder.teamTwoName.text = data.team2sabbr

                // In type 3 all three colours come from the same resource, so batting changes only
                // the span sizes, never the colours.
                val scoreColor = ContextCompat.getColor(holder.itemView.context, R.color.scorecard_score)
                val overColor = ContextCompat.getColor(holder.itemView.context, R.color.scorecard_score)
                val whiteColor = ContextCompat.getColor(holder.itemView.context, R.color.scorecard_score)

                // If batting_team_id matches neither team id, both flags are false and both teams
                // are styled as not batting.
                val isTeamOneBatting = data.batting_team_id == data.team1Id
                val isTeamTwoBatting = data.batting_team_id == data.team2Id

                holder.scoreTeamOne.text =
                    buildScoreText(data.matchType, data.scoreTeam1, isTeamOneBatting, whiteColor, scoreColor, true, holder, overColor)
                holder.scoreTeamTwo.text =
                    buildScoreText(data.matchType, data.scoreTeam2, isTeamTwoBatting, whiteColor, scoreColor, false, holder, overColor)


                holder.oversTeamOne.text = data.oversTeam1
                holder.oversTeamTwo.text = data.oversTeam2

                holder.scoreTeamOne.visibility = View.VISIBLE
                holder.scoreTeamTwo.visibility = View.VISIBLE
                holder.oversTeamOne.visibility = View.VISIBLE
                holder.oversTeamTwo.visibility = View.VISIBLE
                holder.currentRating.visibility = View.VISIBLE
                holder.time.visibility = View.GONE
                holder.location.visibility = View.GONE


                /* Show the result, prefixed by the run rate when there is one; if the result is NA show the run rate only */
                if (!data.results.equals("NA")) {
                    if (!data.crr.isNullOrEmpty()) {
                        val html = "<font color=" + ContextCompat.getColor(holder.itemView.context, R.color.scorecard_crr) + ">" + data.crr +
                                "</font> <font color=" + ContextCompat.getColor(holder.itemView.context, R.color.black_white) + "> | " + data.results + "</font>"
                        // Html.FROM_HTML_MODE_COMPACT exists only from API 24, so the text is
                        // assigned only on those versions. On older ones this branch leaves the
                        // view's text unchanged.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            holder.currentRating.text = Html.fromHtml(
                                html,
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    } else {
                        val html = "<font color=" + ContextCompat.getColor(holder.itemView.context, R.color.black_white) + ">" + data.results +
                                "</font>"
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            holder.currentRating.text = Html.fromHtml(
                                html,
                                Html.FROM_HTML_MODE_COMPACT
                            )
                        }
                    }
                } else {
                    // This runs when results equals "NA", and the run rate is shown as plain
                    // unstyled text.
                    holder.currentRating.text = data.crr
                }


                // Type 3 cards never show the batting icons or the live label.
                holder.batBallTeamOne.visibility = View.GONE
                holder.batBallTeamTwo.visibility = View.GONE
                holder.live.visibility = View.GONE



                // Glide loads each logo into its flag view, showing the placeholder drawable until
                // the load finishes.
                Glide.with(holder.flagTeamOne).load(data.teamlogo1).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamOne)

                Glide.with(holder.flagTeamTwo).load(data.teamlogo2).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamTwo)
            }

            1 -> {
                holder.heading.text = data.series
                holder.teamOneName.text = data.team1sabbr
                holder.teamTwoName.text = data.team2sabbr

                holder.oversTeamOne.text = data.oversTeam1
                holder.oversTeamTwo.text = data.oversTeam2

                holder.scoreTeamOne.visibility = View.VISIBLE
                holder.scoreTeamTwo.visibility = View.VISIBLE
                holder.oversTeamOne.visibility = View.VISIBLE
                holder.oversTeamTwo.visibility = View.VISIBLE
                holder.currentRating.visibility = View.VISIBLE
                holder.time.visibility = View.GONE
                holder.location.visibility = View.GONE

                val scoreColor = ContextCompat.getColor(holder.itemView.context, R.color.scorecard_score)
                val overColor = ContextCompat.getColor(holder.itemView.context, R.color.scorecard_score)
                // Unlike type 3, whiteColor here is black_white, so the batting team's emphasised
                // innings looks different from the rest.
                val whiteColor = ContextCompat.getColor(holder.itemView.context, R.color.black_white)

                val isTeamOneBatting = data.batting_team_id == data.team1Id
                val isTeamTwoBatting = data.batting_team_id == data.team2Id

                // Each call also recolours its team's overs view, which was already made visible
                // above.
                holder.scoreTeamOne.text =
                    buildScoreText(data.matchType, data.scoreTeam1, isTeamOneBatting, whiteColor, scoreColor, true, holder, overColor)
                holder.scoreTeamTwo.text =
                    buildScoreText(data.matchType, data.scoreTeam2, isTeamTwoBatting, whiteColor, scoreColor, false, holder, overColor)


                /* If current rating is not given sometime mentioned as NA then showing desc instead of it*/
                if (data.results.equals("NA")) {
                    // Tries desc first, with crr in front when present. If desc is empty, it falls
                    // back to crr as plain text.
                    if (!data.desc.isNullOrEmpty()) {
                        if (!data.crr.isNullOrEmpty()) {
                            val html = "<font color=" + ContextCompat.getColor(holder.itemView.context, R.color.scorecard_crr) + ">" + data.crr +
                                    "</font> <font color=" + ContextCompat.getColor(holder.itemView.context, R.color.black_white) + "> | " + data.desc + "</font>"
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                holder.currentRating.text = Html.fromHtml(
                                    html,
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            }
                        } else {
                            val html = "<font color=" + ContextCompat.getColor(holder.itemView.context, R.color.black_white) + ">" + data.desc + "</font>"
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                holder.currentRating.text = Html.fromHtml(
                                    html,
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                            }
                        }
                    } else {
                        holder.currentRating.text = data.crr
                    }
                } else {
                    // A real result is shown as plain text, without the run rate.
                    holder.currentRating.text = data.results
                }



                // Only one batting icon is shown. If team one is not batting, team two's icon
                // shows even when batting_team_id matches neither team.
                if (isTeamOneBatting) {
                    holder.batBallTeamOne.visibility = View.VISIBLE
                    holder.batBallTeamTwo.visibility = View.GONE
                } else {
                    holder.batBallTeamOne.visibility = View.GONE
                    holder.batBallTeamTwo.visibility = View.VISIBLE
                }

                Glide.with(holder.flagTeamOne).load(data.teamlogo1).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamOne)

                Glide.with(holder.flagTeamTwo).load(data.teamlogo2).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamTwo)
            }

            /* Any other match type shows time and location instead of scores */
            else -> {
                holder.heading.text = data.series
                holder.teamOneName.text = data.team1sabbr
                holder.teamTwoName.text = data.team2sabbr
                holder.location.text = data.venue
                // The text is built as "<time> (<match_time_format>)". A null value is rendered by
                // the string template as the text "null".
                holder.time.text = "${data.time} (${data.match_time_format})"

                // This uses the same coloured two-part markup as the score branches, with desc in
                // scorecard_crr and statusText after " | ".
                val html = "<font color=" + ContextCompat.getColor(holder.itemView.context, R.color.scorecard_crr) + ">" + data.desc +
                        "</font> <font color=" + ContextCompat.getColor(holder.itemView.context, R.color.black_white) + "> | " + data.statusText + "</font>"
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    holder.currentRating.text = Html.fromHtml(
                        html,
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }

                // Scores, overs, batting icons and the live label are all hidden, and the time and
                // venue views replace them.
                holder.scoreTeamOne.visibility = View.GONE
                holder.scoreTeamTwo.visibility = View.GONE
                holder.oversTeamOne.visibility = View.GONE
                holder.oversTeamTwo.visibility = View.GONE
                holder.currentRating.visibility = View.VISIBLE
                holder.live.visibility = View.GONE
                holder.time.visibility = View.VISIBLE
                holder.location.visibility = View.VISIBLE
                holder.batBallTeamOne.visibility = View.GONE
                holder.batBallTeamTwo.visibility = View.GONE

                Glide.with(holder.flagTeamOne).load(data.teamlogo1).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamOne)

                Glide.with(holder.flagTeamTwo).load(data.teamlogo2).apply(
                    RequestOptions().placeholder(R.drawable.ic_india_today_ph_small)
                ).into(holder.flagTeamTwo)


            }
        }

        /* Cricket match card click listener */
        holder.parentView.setOnClickListener {
            // The listener is set again on every bind, so a recycled card always opens the match
            // currently bound to it and not an earlier one.
            openMatchWebView(data, holder, it)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_row_scorecard, parent, false)
        return ScoreViewHolder(v)
    }

    class ScoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once, when the holder is created, and reused on every later bind
         * of this row.
         */
        val heading: TextView = view.findViewById(R.id.tv_heading)
        val teamOneName: TextView = view.findViewById(R.id.tv_team_one)
        val teamTwoName: TextView = view.findViewById(R.id.tv_team_two)
        val scoreTeamOne: TextView = view.findViewById(R.id.tv_score_team_one)
        val scoreTeamTwo: TextView = view.findViewById(R.id.tv_score_team_two)
        val oversTeamOne: TextView = view.findViewById(R.id.tv_overs_team_one)
        val oversTeamTwo: TextView = view.findViewById(R.id.tv_overs_team_two)
        val location: TextView = view.findViewById(R.id.tv_location)
        val time: TextView = view.findViewById(R.id.tv_time)
        val currentRating: TextView = view.findViewById(R.id.tv_current_rating)
        val live: TextView = view.findViewById(R.id.tv_live)
        val flagTeamOne: ImageView = view.findViewById(R.id.iv_flag_team_one)
        val flagTeamTwo: ImageView = view.findViewById(R.id.iv_flag_team_two)
        val batBallTeamOne: ImageView = view.findViewById(R.id.iv_bat_ball_team_one)
        val batBallTeamTwo: ImageView = view.findViewById(R.id.iv_bat_ball_team_two)
        val parentView: CardView = view.findViewById(R.id.parent_view)


    }


    fun updateMatches(matchesList: MutableList<Match>) {
        // Stores the given list itself. notifyDataSetChanged then rebinds every visible row,
        // because no per-item change information is passed.
        matches = matchesList
        notifyDataSetChanged()
    }


}
