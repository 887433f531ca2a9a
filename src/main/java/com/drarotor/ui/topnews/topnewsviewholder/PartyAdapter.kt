/*
 * Draws one party row: its name, its seat count, its logo loaded by Glide, and a progress bar
 * tinted with the party's color. The bar is filled to averageSeat out of 100. setPartyData
 * replaces the list and totalSeat, then redraws every row.
 */
package com.drarotor.ui.topnews.topnewsviewholder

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
    /**
     * Starts empty, so getItemCount is 0 until setPartyData runs.
     */
    var partyDetails: List<TalraZoAgencyPartyData> = emptyList()
    var totalSeat : String ? = null

    override fun getItemCount() = partyDetails.size

    override fun onBindViewHolder(holder: PartyViewHolder, position: Int) {

        if(position!=RecyclerView.NO_POSITION) {

            // A malformed color string makes parseColor throw IllegalArgumentException, which
            // fails the bind for that row.
            val color = Color.parseColor(partyDetails[position].color)
            // A null name or seat count clears the text.
            holder.itemView.findViewById<CustomFontTextView>(R.id.partyName_1).text =
                partyDetails[position].name ?: ""

            holder.itemView.findViewById<CustomFontTextView>(R.id.leading_count_1).text =
                partyDetails[position].seatsCount ?: ""

            val url = partyDetails[position].logo
            val circleImageView: CircleImageView = holder.itemView.findViewById(R.id.party_logo_1)
            Glide.with(holder.itemView.context)
                .load(url)
                .into(circleImageView)

            // With max 100, averageSeat acts as a percentage: "45" fills 45 of 100, and null gives
            // 0. parseInt throws NumberFormatException on text such as "45.5".
            holder.itemView.findViewById<ProgressBar>(R.id.progressBar).max = 100
            holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progress =
                partyDetails[position].averageSeat?.let { Integer.parseInt(it) } ?: 0
            // Only the drawable at layer index 1 is tinted; SRC_IN keeps its shape and replaces
            // its color with the party color, while the other layers keep their own colors.
            val progressBarDrawable =
                holder.itemView.findViewById<ProgressBar>(R.id.progressBar).progressDrawable as LayerDrawable?
            if (progressBarDrawable?.getDrawable(1) != null) {
                progressBarDrawable.getDrawable(1)?.colorFilter =
                    PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_ep_agency_party, parent, false)
        return PartyViewHolder(view)
    }
    /**
     * Called from each AgencyAdapter bind with a newly created adapter, so this list is the only
     * data the rows ever show.
     */
    fun setPartyData(partyDetails: List<TalraZoAgencyPartyData>, totalSeat: String? ) {
        this.partyDetails = partyDetails
        this.totalSeat = totalSeat
        this.notifyDataSetChanged()
    }

    class PartyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
