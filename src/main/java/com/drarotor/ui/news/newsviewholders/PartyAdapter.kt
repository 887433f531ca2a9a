/*
 * Binds one row per party: the name, the seat count, a logo loaded through Glide, and a progress
 * bar filled from averageSeat and tinted in the party's colour. updatePartyData swaps the whole
 * list and redraws every row. ElectionAgencyAdapter creates one of these adapters for each agency
 * card and sizes the nested list around the rows it produces.
 */
package com.drarotor.ui.news.newsviewholders

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.talrazo.data.TalraZoAgencyPartyData
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import de.hdodenhof.circleimageview.CircleImageView

class PartyAdapter : RecyclerView.Adapter<PartyAdapter.PartyViewHolder>() {
    var totalSeat: String? = null
    var partyDetails: List<TalraZoAgencyPartyData> = emptyList()

    class PartyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return partyDetails.size
    }

    override fun onBindViewHolder(holder: PartyViewHolder, position: Int) {
        // NO_POSITION is -1, which would index outside the list.
        if (position == RecyclerView.NO_POSITION) return
        // The colour is parsed before any view is touched, so a malformed colour string throws
        // before the row's text is set.
        val color = Color.parseColor(partyDetails[position].color)

        // A null name or seat count clears the text.
        holder.itemView.findViewById<CustomFontTextView>(R.id.partyName_1).text =
            partyDetails[position].name ?: ""
        holder.itemView.findViewById<CustomFontTextView>(R.id.leading_count_1).text =
            partyDetails[position].seatsCount ?: ""
        Glide.with(holder.itemView.context)
            .load(partyDetails[position].logo)
            .into(holder.itemView.findViewById<CircleImageView>(R.id.party_logo_1))

        // With max fixed at 100, averageSeatValue acts as a percentage: 37 fills 37% of the bar. A
        // null value empties it.
        holder.itemView.findViewById<ProgressBar>(R.id.progressBar).max = 100
        holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress =
            partyDetails[position].averageSeat?.toInt() ?: 0
        // Only layer 1 of the bar's layer list is tinted; other layers keep their own colours, and
        // SRC_IN keeps that layer's shape while replacing its colour with the party colour.
        val layerDrawable =
            holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progressDrawable as LayerDrawable?
        if (layerDrawable is LayerDrawable && layerDrawable.getDrawable(1) != null) {
            val progressDrawable = layerDrawable.getDrawable(1)
            progressDrawable?.colorFilter = PorterDuffColorFilter(
                color, PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ep_agency_party, parent, false)
        return PartyViewHolder(view)
    }

    fun updatePartyData(partyDetails: List<TalraZoAgencyPartyData>, totalSeat: String?) {
        this.partyDetails = partyDetails
        this.totalSeat = totalSeat
        notifyDataSetChanged()
    }
}
