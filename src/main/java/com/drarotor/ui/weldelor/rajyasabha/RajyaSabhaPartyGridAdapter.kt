/*
 * Shows a grid of party cards built from a list of PartyDetail entries, each card holding the
 * party logo, name, seat total and two bars in the party colour. onCreateViewHolder inflates
 * rt_party_grid_item, and the holder keeps the logo image and the two text views. onBindViewHolder
 * fills those views for a position and passes party_logo to Glide, which loads it asynchronously
 * into the image view.
 */
package com.drarotor.ui.weldelor.rajyasabha

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.vo.election.PartyDetail

class RajyaSabhaPartyGridAdapter(var arrayList: List<PartyDetail>) : RecyclerView.Adapter<RajyaSabhaPartyGridAdapter.RajyaSabhaPartyGridViewHolder>() {
    override fun getItemCount(): Int = arrayList.size
    override fun onBindViewHolder(viewHolder: RajyaSabhaPartyGridViewHolder, position: Int) {
        if (!TextUtils.isEmpty(arrayList[position].current_total))
            viewHolder.seatCount.setText(arrayList[position].current_total)
        else
            viewHolder.seatCount.setText("")

        if (!TextUtils.isEmpty(arrayList[position].party_name))
            viewHolder.partyName.setText(arrayList[position].party_name)
        else
            viewHolder.partyName.setText("")

        // An empty colour clears both bars to transparent so a recycled card loses the previous
        // party's colour; a non-empty value must be something Color.parseColor accepts.
        if (!TextUtils.isEmpty(arrayList[position].party_color)){
            val color=Color.parseColor(arrayList[position].party_color)
            viewHolder.itemView.findViewById<View>(R.id.view_other).setBackgroundColor(color)
            viewHolder.itemView.findViewById<View>(R.id.view_party).setBackgroundColor(color)
        } else {
            viewHolder.itemView.findViewById<View>(R.id.view_other).setBackgroundColor(Color.TRANSPARENT)
            viewHolder.itemView.findViewById<View>(R.id.view_party).setBackgroundColor(Color.TRANSPARENT)
        }

        // Glide.with(view) ties the request to the lifecycle of the view's host, and into() on a
        // recycled view cancels that view's earlier load, so an old logo does not land on a new
        // card. The placeholder shows until the load finishes.
        Glide.with(viewHolder.flag)
            .load(arrayList[position].party_logo)
            .apply(RequestOptions().placeholder(R.drawable.ic_india_today_ph_small))
            .into(viewHolder.flag)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RajyaSabhaPartyGridViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.rt_party_grid_item, viewGroup, false)
        return RajyaSabhaPartyGridViewHolder(itemView)
    }

    /**
     * flag is the image target that onBindViewHolder hands to Glide for the party logo.
     */
    class RajyaSabhaPartyGridViewHolder : RecyclerView.ViewHolder {
        var partyName: TextView
        var flag: ImageView
        var seatCount: TextView

        constructor(itemView: View) : super(itemView) {
            partyName = itemView.findViewById(R.id.tv_party_name)
            flag = itemView.findViewById(R.id.iv_flag)
            seatCount = itemView.findViewById(R.id.tv_seat_count)
        }
    }

    lateinit var context: Context

}
