/*
 * Binds a list of PartyDetail records to rows of rt_part_loksabha_row, one row per list entry,
 * showing the party name, its current seat total and two bars in the party colour. RecyclerView
 * calls onCreateViewHolder to inflate a row and keep its two text views in the holder. It then
 * calls onBindViewHolder for each position to fill those views from arrayList.
 */
package com.drarotor.ui.weldelor.loksabha

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarotor.R
import com.drarotor.vo.election.PartyDetail

/**
 * arrayList is a public var, and assigning a new list does not tell RecyclerView, so a caller has
 * to call a notify method afterwards for the rows to change.
 */
class LokSabhaPartyAdapter(var arrayList: List<PartyDetail>) : RecyclerView.Adapter<LokSabhaPartyAdapter.LokSabhaPartyViewHolder>() {
    override fun getItemCount(): Int = arrayList.size
    override fun onBindViewHolder(viewHolder: LokSabhaPartyViewHolder, position: Int) {

        // Each field is written when non-empty; otherwise the view is cleared so a recycled row
        // shows nothing left over from another party.
        if (!TextUtils.isEmpty(arrayList[position].current_total))
            viewHolder.seatCount.setText(arrayList[position].current_total)
        else
            viewHolder.seatCount.setText("")

        if (!TextUtils.isEmpty(arrayList[position].party_name))
            viewHolder.partyName.setText(arrayList[position].party_name)
        else
            viewHolder.partyName.setText("")

        // A non-empty party_color must be a string Color.parseColor accepts, such as "#FF9933" or
        // a colour name, or parseColor throws and the bind fails; both bars get the same colour.
        if (!TextUtils.isEmpty(arrayList[position].party_color)) {
            val color = Color.parseColor(arrayList[position].party_color)
            viewHolder.itemView.findViewById<View>(R.id.view_other).setBackgroundColor(color)
            viewHolder.itemView.findViewById<View>(R.id.view_party).setBackgroundColor(color)
        } else {
            viewHolder.itemView.findViewById<View>(R.id.view_other).setBackgroundColor(Color.TRANSPARENT)
            viewHolder.itemView.findViewById<View>(R.id.view_party).setBackgroundColor(Color.TRANSPARENT)
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LokSabhaPartyViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.rt_part_loksabha_row, viewGroup, false)
        return LokSabhaPartyViewHolder(itemView)
    }

    class LokSabhaPartyViewHolder : RecyclerView.ViewHolder {
        var partyName: TextView
        var seatCount: TextView

        /**
         * The text views are looked up once per inflated row, so each later bind reuses them
         * instead of searching the view tree again.
         */
        constructor(itemView: View) : super(itemView) {
            partyName = itemView.findViewById(R.id.tv_party_name)
            seatCount = itemView.findViewById(R.id.tv_seat_count)
        }
    }

    /**
     * No method here reads this; reading it before something assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

}
