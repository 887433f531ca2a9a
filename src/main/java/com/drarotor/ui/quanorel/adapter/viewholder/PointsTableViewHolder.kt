/*
 * Shows a points table inside a news list row. bind looks up the row's views, keeps the bound News
 * in widget and hands it to bindHeading, which sets the title and, when the News has a URL, asks
 * PointsTableApi for the table. The answer arrives in onPointsTableLoaded or onPointsTableError,
 * and both stop and hide the shimmer placeholder. A loaded table is kept in response, and the
 * RecyclerView adapter is created on first use, so showFirstGroup and showSecondGroup can filter
 * the same response again when a group label is tapped. With several groups the two labels and the
 * pipe between them are shown; a single group is listed whole.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.PointsTableViewState
import app.quanorel.state.ViewState
import app.pointtable.PointTableAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.scorecard.pointstable.api.PointsTableApi
import com.drarotor.ui.scorecard.pointstable.api.PointsTableCallback
import com.drarotor.vo.ApiError
import standings.model.Group2
import standings.model.PointTable
import timber.log.Timber

/**
 * Row holder whose layout comes from the POINTS_TABLE view type. It implements PointsTableCallback
 * so the fetch wrapper in bindHeading can forward results to it.
 */
class PointsTableViewHolder(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup
) : TopNewsViewHolder(
    inflater,
    parent,
    ViewState.ViewStateType.POINTS_TABLE.layoutRes
),
    PointsTableCallback {

    /**
     * These view references are null until bind has run. Every later use goes through !!, so all
     * other methods rely on bind having been called first.
     */
    private var headingView: TextView? = null
    private var groupTwoView: TextView? = null
    private var pipeView: View? = null
    private var groupOneView: TextView? = null
    private var pointsRecyclerView: RecyclerView? = null

    /**
     * The News from the latest bind. Fetch callbacks compare against it to drop results that
     * belong to an earlier bind of this recycled holder.
     */
    private var widget: News? = null
    /**
     * The last table received, kept so the group labels can filter again without a new fetch. It
     * is null before the first load and takes whatever arrives, null included.
     */
    private var response: PointTable? = null

    /**
     * Created once in onPointsTableLoaded, when the RecyclerView has no adapter yet. The group
     * methods use it only after response has been set in that same method.
     */
    private var adapter: PointTableAdapter? = null

    /**
     * Keeps teams with groupType 1 from every group, then colours groupTwoView red and
     * groupOneView black. Before any response arrives, response is null, so only the colours
     * change and the adapter is not touched.
     */
    private fun showFirstGroup() {
        response?.let {
            val teams = mutableListOf<Group2>()
            // groups.groups is a list of lists, and teams from every inner list are merged.
            // Example: [[A(1), B(2)], [C(1)]] gives [A, C].
            it.stageOne.groups.groups.forEach { a ->
                a.forEach {
                    if (it.groupType == 1)
                        teams.add(it)
                }
            }
            adapter!!.setTeams(teams)
        }

        groupTwoView!!.setTextColor(ContextCompat.getColor(groupTwoView!!.context, R.color.red_breaking_news))
        groupOneView!!.setTextColor(ContextCompat.getColor(groupOneView!!.context, R.color.black))
    }

    /**
     * Same as showFirstGroup, but for groupType 2 and with the colours swapped.
     */
    private fun showSecondGroup() {
        response?.let {
            val teams = mutableListOf<Group2>()
            it.stageOne.groups.groups.forEach { a ->
                a.forEach {
                    if (it.groupType == 2)
                        teams.add(it)
                }
            }
            adapter!!.setTeams(teams)
        }
        groupTwoView!!.setTextColor(ContextCompat.getColor(groupTwoView!!.context, R.color.black))
        groupOneView!!.setTextColor(ContextCompat.getColor(groupOneView!!.context, R.color.red_breaking_news))
    }

    /**
     * An empty title makes the heading and icon INVISIBLE rather than GONE, so they still take up
     * their layout space.
     */
    private fun bindHeading(pointsTableWidget: News) {

        if (!TextUtils.isEmpty(pointsTableWidget.widgetTitle)) {
            headingView!!.visibility = View.VISIBLE
            headingView!!.text = pointsTableWidget.widgetTitle
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.VISIBLE
        } else {
            headingView!!.visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.INVISIBLE
        }

        // Every bind with a URL starts a new fetch. The result arrives in onPointsTableLoaded
        // only while the holder is still bound to the same widget.
        if (!TextUtils.isEmpty(pointsTableWidget.widgetUrl)) {
            Timber.tag("--PointsTable").v("Reached")

            PointsTableApi.fetchPointsTable(object : PointsTableCallback {
                override fun onPointsTableLoaded(response: PointTable?) {
                    // The check uses identity (===), so a different News object with equal content
                    // still counts as stale.
                    if (widget === pointsTableWidget) this@PointsTableViewHolder.onPointsTableLoaded(response)
                }

                override fun onPointsTableError(apiError: ApiError?) {
                    if (widget === pointsTableWidget) this@PointsTableViewHolder.onPointsTableError(apiError)
                }
            }, pointsTableWidget.widgetUrl)
        }
    }

    /**
     * response is stored before any show call because showFirstGroup reads the field and not the
     * parameter. The adapter is created before any setTeams call.
     */
    override fun onPointsTableLoaded(response: PointTable?) {
        this.response = response
        Timber.tag("--PointsTable").v(response.toString())
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_points_table).stopShimmer()

        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_points_table).visibility = View.GONE
        if (pointsRecyclerView!!.adapter == null) {
            adapter = PointTableAdapter()
            pointsRecyclerView!!.adapter = adapter
            pointsRecyclerView!!.layoutManager = LinearLayoutManager(pointsRecyclerView!!.context)
        }

        // When any link of this chain is null, only the shimmer is hidden and the list and labels
        // keep their previous state.
        if (response != null &&
            response.stageOne != null &&
            response.stageOne.groups != null &&
            response.stageOne.groups.groups != null
        ) {

            // Several groups get a group switcher, a single one is shown as a whole
            if (response.stageOne.groups.groups.size > 1) {
                // The first view shows the groupType 1 teams, with groupTwoView coloured red.
                showFirstGroup()
                groupTwoView!!.visibility = View.VISIBLE
                groupOneView!!.visibility = View.VISIBLE
                pipeView!!.visibility = View.VISIBLE
            } else {
                // A single group is listed with every team, whatever its groupType.
                val teams = mutableListOf<Group2>()
                response.stageOne.groups.groups.forEach {
                    teams.addAll(it)
                }
                adapter!!.setTeams(teams)
                groupTwoView!!.visibility = View.GONE
                groupOneView!!.visibility = View.GONE
                pipeView!!.visibility = View.GONE
            }

        }

    }

    /**
     * On error the shimmer is stopped and hidden.
     */
    override fun onPointsTableError(apiError: ApiError?) {
        Timber.tag("--PointsTable").v(apiError.toString())
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_points_table).stopShimmer()
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_points_table).visibility = View.GONE
    }

    /**
     * Other view states are ignored. Views are looked up again and the click listeners replaced on
     * every bind.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is PointsTableViewState) {

            headingView = itemView.findViewById(R.id.tv_heading)
            groupTwoView = itemView.findViewById(R.id.tv_group_two)
            pipeView = itemView.findViewById(R.id.view_pipe)
            groupOneView = itemView.findViewById(R.id.tv_group_one)
            pointsRecyclerView = itemView.findViewById(R.id.rv_point_table)


            // widget is set before bindHeading runs so that the fetch callback's identity check
            // matches this bind.
            widget = topNewsVS.news
            widget?.let {
                bindHeading(it)
            }

            // Tapping groupTwoView shows the groupType 1 teams, and tapping groupOneView
            // shows the groupType 2 teams.
            groupTwoView!!.setOnClickListener {
                showFirstGroup()
            }

            groupOneView!!.setOnClickListener {
                showSecondGroup()
            }
        }
    }
}
