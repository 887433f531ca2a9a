/*
 * Shows a list of agency cards, each with a name tinted by the agency's color, a halfway-mark
 * caption and a nested party list driven by its own PartyAdapter. When a record's showDataValue is
 * "0", the card also shows a blur and loader overlay. setData replaces the list and the shared
 * strings and redraws every card, and onBindViewHolder reads them per position. After each bind
 * and each scroll of a card's inner list, a posted pass measures that list's laid-out rows and
 * sets its height to maxHeight. maxHeight is shared by all cards and only ever rises.
 */
package com.drarotor.ui.topnews.topnewsviewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talrazo.data.TalraZoAgencyData
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.quanorel.adapter.viewholder.WrapContentRecyclerView

class AgencyAdapter() :
    RecyclerView.Adapter<AgencyAdapter.AgencyViewHolder>() {

    /**
     * Null until setData runs, so getItemCount reports 0 before then; onBindViewHolder
     * dereferences it with !! and so relies on setData having been called.
     */
    var agencyDetails: List<TalraZoAgencyData>? = null
    /**
     * Handed unchanged to every card's PartyAdapter.
     */
    var totalSeat: String? = null
    var loaderImg: String? = null
    var halfWayMark: String? = null
    /**
     * Reassigned on every bind, so it only refers to the adapter of the most recently bound card.
     */
    lateinit var adapter: PartyAdapter
    /**
     * Height in pixels, starting at 0. It is raised only by measureAndSetHeight and applied to
     * every card's inner list.
     */
    var maxHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgencyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ep_election, parent, false)

        return AgencyViewHolder(view)
    }

    private fun measureAndSetHeight(
        childAdapter: RecyclerView.Adapter<*>,
        rv: RecyclerView,
        adjustHeight: AgencyAdapter
    ) {

        // Sum the heights of the laid-out children; the list only ever grows to the largest total seen.
        var totalHeightOfVisibleItem = 0

        // Positions with no laid-out holder return null and are skipped, so the sum covers only
        // rows that are currently laid out.
        for (i in 0 until childAdapter.itemCount) {
            val holderForView = rv.findViewHolderForLayoutPosition(i)
            if (holderForView != null) {
                val childView = holderForView.itemView


                // The width is fixed to the list's current width and the height is left
                // unconstrained, so each row reports its natural height at that width.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.UNSPECIFIED
                childView.measure(widthSpec, heightSpec)

                totalHeightOfVisibleItem += childView.measuredHeight
            }
        }



        // For example, rows of 120, 120 and 80 px sum to 320; a maxHeight of 300 becomes 320,
        // while a maxHeight of 400 stays 400 and the list is sized to 400.
        if (totalHeightOfVisibleItem > adjustHeight.maxHeight) {
            adjustHeight.maxHeight = totalHeightOfVisibleItem
        }

        val layoutParams = rv.layoutParams
        layoutParams.height = adjustHeight.maxHeight
        rv.layoutParams = layoutParams
        rv.requestLayout()
    }

    /**
     * Returns without measuring when the list has no adapter. Posting defers measurement to after
     * the current layout pass, so the rows have holders to find.
     */
    private fun scheduleHeightAdjust(rv: RecyclerView) {
        val childAdapter = rv.adapter ?: return
        rv.post {
            measureAndSetHeight(childAdapter, rv, this@AgencyAdapter)
        }
    }

    /**
     * maxHeight is not reset here, so heights reached with earlier data still apply.
     */
    fun setData(
        agencyDetailsData: List<TalraZoAgencyData>,
        totalSeat: String?,
        loaderImg: String?,
        halfWayMark: String?
    ) {
        this.agencyDetails = agencyDetailsData
        this.totalSeat = totalSeat
        this.loaderImg = loaderImg
        this.halfWayMark = halfWayMark
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return agencyDetails?.size ?: 0
    }


    override fun onBindViewHolder(holder: AgencyViewHolder, position: Int) {
        holder.agencyNameView.text = agencyDetails?.get(position)?.displayName

        // For example, halfWayMark "272" gives "272 - Halfway Mark".
        val wins = "$halfWayMark - Halfway Mark"
        holder.toWinView.text = wins

        val colorHex = agencyDetails?.get(position)?.colorHex
        colorHex?.let {
            val drawable = holder.agencyNameView.background
            drawable?.let {
                // A malformed color string such as "red1" makes parseColor throw
                // IllegalArgumentException and fails the bind; SRC_ATOP recolors only the painted
                // pixels of the background.
                val color = Color.parseColor(colorHex)
                it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)}
            holder.agencyNameView.background = drawable

        }
        // Each bind creates a new adapter and layout manager, so a recycled card's inner list
        // starts with no previous state.
        adapter = PartyAdapter()


        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties).layoutManager =
            LinearLayoutManager(holder.itemView.context)
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties).adapter = adapter

        // Only the exact string "0" shows the blur and loader images; any other value hides both.
        if (!agencyDetails!![position].showDataValue.equals("0")) {
            holder.itemView.findViewById<ImageView>(R.id.blur_iv).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.loaderImg).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.blur_iv).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.loaderImg).visibility = View.VISIBLE

            Glide.with(DraroTorApplication.getInstance()).load(R.drawable.blur)
                .into(holder.itemView.findViewById<ImageView>(R.id.blur_iv))

            Glide.with(DraroTorApplication.getInstance()).load(loaderImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.loaderImg))

        }
        // A null parties list becomes an empty list, giving an inner list with no rows.
        adapter.setPartyData(
            agencyDetails?.get(position)?.parties ?: emptyList(),
            totalSeat
        )

        val rvListParties = holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)


        scheduleHeightAdjust(rvListParties)


        // Removing the listener from this holder's previous bind keeps a recycled card from
        // stacking listeners; the new listener is stored back in the holder by also.
        holder.scrollListener?.let { rvListParties.removeOnScrollListener(it) }
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Every scroll schedules another measurement, so the height can grow as newly
                // laid-out rows enter the sum.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                    var view = holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
                    scheduleHeightAdjust(view)
                    super.onScrolled(recyclerView, dx, dy)
                }
            }.also { holder.scrollListener = it })

    }


    class AgencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val agencyNameView: TextView = itemView.findViewById(R.id.tv_agency_name)
        val toWinView: TextView = itemView.findViewById(R.id.to_win_tv)
        /**
         * The listener currently attached to this card's inner list, or null before the first
         * bind.
         */
        var scrollListener: RecyclerView.OnScrollListener? = null
    }
}
