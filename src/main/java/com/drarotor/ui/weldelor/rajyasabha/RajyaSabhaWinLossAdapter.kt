/*
 * Binds PartyDetail entries to the rt_party_win_loss_row layout, the same one the Lok Sabha table
 * uses, showing won, leading and total counts for each party over striped row backgrounds. The
 * showBullet flag passed at construction decides whether the party name also gets a dot drawable
 * tinted in the party colour. Without the flag, only the name text takes the colour.
 * onCreateViewHolder inflates a row and keeps its four text views in the holder, and
 * onBindViewHolder fills them for each position.
 */
package com.drarotor.ui.weldelor.rajyasabha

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
 * showBullet is private and only the constructor sets it here, so one adapter either shows dots on
 * all of its rows or on none.
 */
class RajyaSabhaWinLossAdapter(var arrayList: List<PartyDetail>, private var showBullet:Boolean) : RecyclerView.Adapter<RajyaSabhaWinLossAdapter.RajyaSabhaWinLossViewHolder>() {
    override fun getItemCount(): Int = arrayList.size
    override fun onBindViewHolder(viewHolder: RajyaSabhaWinLossViewHolder, position: Int) {


        if (!TextUtils.isEmpty(arrayList[position].current_won)) {
            viewHolder.winCount.setText(arrayList[position].current_won)
        } else {
            viewHolder.winCount.setText("")
        }

        if (!TextUtils.isEmpty(arrayList[position].party_name)) {
            viewHolder.partyName.setText(arrayList[position].party_name)
            // With showBullet set, the dot goes in the start slot, which the colour block below
            // reads back at index 0.
            if(showBullet)viewHolder.partyName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_party_dot, 0, 0, 0);
        }

        if (!TextUtils.isEmpty(arrayList[position].party_color)) {
            val color = Color.parseColor(arrayList[position].party_color)
            // The party colour is applied to the name text whether or not bullets are on.
            viewHolder.partyName.setTextColor(color)
            // The dot is tinted only when bullets are on and a start drawable exists; mutate()
            // stops the tint from spreading to the dots in other rows loaded from the same
            // resource.
            if(showBullet && viewHolder.partyName.getCompoundDrawables()[0] != null) {
                viewHolder.partyName.getCompoundDrawables()[0].mutate().setTint(color)
            }
        }

        if (!TextUtils.isEmpty(arrayList[position].current_leading))
            viewHolder.leadCount.setText(arrayList[position].current_leading)
        else
            viewHolder.leadCount.setText("")

        if (!TextUtils.isEmpty(arrayList[position].current_total))
            viewHolder.totalCount.setText(arrayList[position].current_total)
        else
            viewHolder.totalCount.setText("")


        // Stripes rows by index parity: even positions get #FBFBFB and odd ones #EEF3F7, so
        // position 3 gets the darker shade.
        if (position%2==0){
            viewHolder.itemView.findViewById<View>(R.id.view_header).setBackgroundColor(Color.parseColor("#FBFBFB"))
        }else{
            viewHolder.itemView.findViewById<View>(R.id.view_header).setBackgroundColor(Color.parseColor("#EEF3F7"))
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RajyaSabhaWinLossViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.rt_party_win_loss_row, viewGroup, false)
        return RajyaSabhaWinLossViewHolder(itemView)
    }

    class RajyaSabhaWinLossViewHolder : RecyclerView.ViewHolder {
        var winCount: TextView
        var leadCount: TextView
        var partyName: TextView
        var totalCount: TextView

        constructor(itemView: View) : super(itemView) {
            winCount = itemView.findViewById(R.id.tv_win_count)
            leadCount = itemView.findViewById(R.id.tv_lead_count)
            partyName = itemView.findViewById(R.id.tv_party_name)
            totalCount = itemView.findViewById(R.id.tv_total_count)
        }
    }

    lateinit var context: Context

}
