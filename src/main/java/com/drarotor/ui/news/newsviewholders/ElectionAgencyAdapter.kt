/*
 * Shows one card per polling agency, each holding a nested list of parties that gets a fresh
 * PartyAdapter on every bind. updateAgencyData replaces the agency list and the shared seat,
 * loader-image and halfway values, then redraws every card. After each bind, and after each scroll
 * of a nested list, syncHeight posts a measurement of that list's laid-out rows. It then sets the
 * list's height to maxHeight, which all cards share and which only grows, so every card settles on
 * the tallest party list measured so far.
 */
package com.drarotor.ui.news.newsviewholders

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

class ElectionAgencyAdapter : RecyclerView.Adapter<ElectionAgencyAdapter.AgencyViewHolder>() {
    /**
     * Largest summed row height seen across all nested party lists. It starts at 0, is raised only
     * by measureAndSetHeight, and nothing in this class lowers it, not even updateAgencyData.
     */
    var maxHeight = 0
    var agencyDetails: List<TalraZoAgencyData>? = null
    /**
     * Replaced on every bind, so it refers only to the party adapter of the card bound most
     * recently.
     */
    lateinit var adapter: PartyAdapter
    var totalSeat: String? = null
    var loaderImg: String? = null
    var halfWayMark: String? = null

    class AgencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val agencyNameView: TextView = itemView.findViewById(R.id.tv_agency_name)
        val toWinView: TextView = itemView.findViewById(R.id.to_win_tv)
        /**
         * Held so that a rebind of a recycled card can remove the listener it added earlier before
         * adding a new one; otherwise listeners would pile up on reused nested lists.
         */
        var scrollListener: RecyclerView.OnScrollListener? = null
    }

    fun updateAgencyData(
        agencyDetailsData: List<TalraZoAgencyData>,
        totalSeat: String?,
        loaderImg: String?,
        halfWayMark: String?
    ) {
        this@ElectionAgencyAdapter.agencyDetails = agencyDetailsData
        this@ElectionAgencyAdapter.totalSeat = totalSeat
        this@ElectionAgencyAdapter.loaderImg = loaderImg
        this@ElectionAgencyAdapter.halfWayMark = halfWayMark
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return agencyDetails?.size ?: 0
    }

    override fun onBindViewHolder(holder: AgencyViewHolder, position: Int) {
        val agencyDetail = agencyDetails?.get(position)
        holder.agencyNameView.text = agencyDetail?.displayName
        // A null halfWayMark appears in the text as the word null.
        holder.toWinView.text = "${halfWayMark} - Halfway Mark"
        // Set background color
        val colorHex = agencyDetails?.get(position)?.colorHex
        colorHex?.let {
            val background = holder.agencyNameView.background
            // SRC_ATOP tints the existing background shape with the agency colour and keeps its
            // alpha; parseColor throws on a malformed hex string.
            background?.colorFilter = PorterDuffColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
            holder.agencyNameView.background = background
        }
        // A new adapter per bind replaces whatever adapter the recycled nested list held before.
        adapter = PartyAdapter()
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties).layoutManager =
            LinearLayoutManager(holder.itemView.context)
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties).adapter =
            adapter
        // A value of "0" hides the data behind a blurred placeholder
        val item = agencyDetails!![position]
        if (item.showDataValue != "0") {
            holder.itemView.findViewById<ImageView>(R.id.blur_iv).visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.loaderImg).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.blur_iv).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.loaderImg).visibility = View.VISIBLE
            Glide.with(DraroTorApplication.instance)
                .load(R.drawable.blur)
                .into(holder.itemView.findViewById<ImageView>(R.id.blur_iv))


            Glide.with(DraroTorApplication.instance)
                .load(loaderImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.loaderImg))
        }
        val partyDetails = agencyDetails?.get(position)?.parties
        adapter.updatePartyData(partyDetails ?: emptyList(), totalSeat)
        // The measurement is posted, so it runs after the nested list has laid out the rows it
        // just received.
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
            .syncHeight(this@ElectionAgencyAdapter)
        holder.scrollListener?.let {
            holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
                .removeOnScrollListener(it)
        }
        holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    holder.itemView.findViewById<WrapContentRecyclerView>(R.id.rv_parties)
                        .syncHeight(this@ElectionAgencyAdapter)
                    super.onScrolled(recyclerView, dx, dy)
                }
            }.also { holder.scrollListener = it })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgencyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ep_election, parent, false)
        return AgencyViewHolder(view)
    }


    companion object {
        /**
         * Does nothing when the list has no adapter; otherwise it defers the measurement until
         * after the pending layout pass.
         */
        private fun RecyclerView.syncHeight(adapter: ElectionAgencyAdapter) {
            val innerAdapter = this.adapter ?: return
            this.post {
                measureAndSetHeight(innerAdapter, this, adapter)
            }
        }

        private fun measureAndSetHeight(
            adapter: RecyclerView.Adapter<*>,
            recyclerView: RecyclerView,
            agencyAdapter: ElectionAgencyAdapter
        ) {
            var totalHeight = 0
            // Only rows that have a laid-out holder count; the others add 0. For example, three
            // rows at 60 px give 180, and if maxHeight is already 200 the list is still set to
            // 200.
            for (i in 0 until adapter.itemCount) {
                val holder = recyclerView.findViewHolderForLayoutPosition(i)
                if (holder != null) {
                    val itemView = holder.itemView
                    // Width is fixed to the list's width and height is left unconstrained, so
                    // measuredHeight is each row's natural height at that width.
                    itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            recyclerView.width,
                            View.MeasureSpec.EXACTLY
                        ),
                        View.MeasureSpec.UNSPECIFIED
                    )
                    totalHeight += itemView.measuredHeight
                }
            }
            if (totalHeight > agencyAdapter.maxHeight) {
                agencyAdapter.maxHeight = totalHeight
            }
            recyclerView.layoutParams = recyclerView.layoutParams.apply {
                height = agencyAdapter.maxHeight
            }
            recyclerView.requestLayout()
        }

    }
}
