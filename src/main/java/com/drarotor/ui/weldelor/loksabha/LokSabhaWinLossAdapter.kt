/*
 * Fills win/lead/total table rows in rt_party_win_loss_row from a list of PartyDetail entries, one
 * row per entry. onCreateViewHolder inflates a row, and the holder keeps its four text views plus
 * the name's original text colours. onBindViewHolder then writes the won, leading and total
 * counts, the party name with a dot drawable tinted in the party colour, and a striped row
 * background. The saved colours let a recycled row go back to the layout's own name colour when an
 * entry has no party colour.
 */
package com.drarotor.ui.weldelor.loksabha

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drarotor.R
import com.drarotor.vo.election.PartyDetail

class LokSabhaWinLossAdapter(var arrayList: List<PartyDetail>) : RecyclerView.Adapter<LokSabhaWinLossAdapter.LokSabhaWinLossViewHolder>() {
    override fun getItemCount(): Int = arrayList.size
    override fun onBindViewHolder(viewHolder: LokSabhaWinLossViewHolder, position: Int) {

        if (!TextUtils.isEmpty(arrayList[position].current_won)) {
            viewHolder.winCount.setText(arrayList[position].current_won)
        } else {
            viewHolder.winCount.setText("")
        }

        if (!TextUtils.isEmpty(arrayList[position].party_name)) {
            viewHolder.partyName.setText(arrayList[position].party_name)
            // The dot goes in the start slot, which the colour block below reads back through
            // getCompoundDrawables()[0].
            viewHolder.partyName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_party_dot, 0, 0, 0);
        } else {
            viewHolder.partyName.setText("")
            // Removing the dot for a nameless entry means the tint step below finds no drawable
            // and skips it.
            viewHolder.partyName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        if (!TextUtils.isEmpty(arrayList[position].party_color)) {
            // mutate() gives this row's drawable its own state, so tinting it does not recolour
            // the dots in other rows loaded from the same resource.
            if (viewHolder.partyName.getCompoundDrawables()[0] != null) {
                viewHolder.partyName.getCompoundDrawables()[0].mutate().setTint(Color.parseColor(arrayList[position].party_color))
                viewHolder.partyName.setTextColor(Color.parseColor(arrayList[position].party_color))
            }
        } else {
            // Restores the colours saved in the holder, so a row reused from a coloured party does
            // not keep that colour.
            viewHolder.partyName.setTextColor(viewHolder.defaultNameColors)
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
        // positions 0 and 2 are lighter and position 1 is darker.
        if (position%2==0){
            viewHolder.itemView.findViewById<View>(R.id.view_header).setBackgroundColor(Color.parseColor("#FBFBFB"))
        }else{
            viewHolder.itemView.findViewById<View>(R.id.view_header).setBackgroundColor(Color.parseColor("#EEF3F7"))
        }


    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LokSabhaWinLossViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context).inflate(R.layout.rt_party_win_loss_row, viewGroup, false)
        return LokSabhaWinLossViewHolder(itemView)
    }

    class LokSabhaWinLossViewHolder : RecyclerView.ViewHolder {
        var winCount: TextView
        var leadCount: TextView
        var partyName: TextView
        var totalCount: TextView
        var defaultNameColors: ColorStateList

        constructor(itemView: View) : super(itemView) {
            winCount = itemView.findViewById(R.id.tv_win_count)
            leadCount = itemView.findViewById(R.id.tv_lead_count)
            partyName = itemView.findViewById(R.id.tv_party_name)
            totalCount = itemView.findViewById(R.id.tv_total_count)
            // Captured right after inflation, before any bind changes the text colour, so it holds
            // the layout's own colours for later restores.
            defaultNameColors = partyName.textColors
        }
    }

    lateinit var context: Context

}
