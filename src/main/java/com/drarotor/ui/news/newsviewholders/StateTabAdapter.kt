/*
 * Draws one tab per state and styles each tab from its item's selected flag. A selected tab gets
 * the highlight colour, larger text and a visible underline. Other tabs get the plain colour and a
 * hidden underline that still keeps its space. A tap marks only that item as selected, reports its
 * position to the listener, and redraws every tab. The adapter writes the flags into the same
 * objects passed to updateStateList, so the caller's list reflects the selection too.
 */
package com.drarotor.ui.news.newsviewholders

import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.talrazo.data.TalraZoStateData
import com.drarotor.R

class StateTabAdapter(private val itemClickListener: OnItemClickListener) : RecyclerView.Adapter<StateTabAdapter.StateViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * Stays null until updateStateList runs; until then getItemCount reports 0.
     */
    var stateList: List<TalraZoStateData>? = null


    class StateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stateNameView: TextView = itemView.findViewById(R.id.tab_state_name_ep)
        val redLine: View = itemView.findViewById(R.id.red_line)
    }

    private fun onStateClicked(position: Int, view: View) {
        // Single-select: the tapped index gets 1 and every other index gets 0, so tapping 2 in a
        // list of four gives 0, 0, 1, 0.
        for (i in stateList!!.indices) {
            if (i == position) {
                stateList?.get(i)?.selected = 1
            } else {
                stateList?.get(i)?.selected = 0
            }
        }
        // The listener is called before the redraw but after the flags change, so it already sees
        // the new selection.
        itemClickListener.onItemClick(position)
        notifyDataSetChanged()
    }

    fun updateStateList(stateList: List<TalraZoStateData>) {
        this.stateList = stateList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return stateList?.size ?: 0
    }

    override fun onBindViewHolder(holder: StateViewHolder, position: Int) {
        val isSelected = stateList?.get(position)?.selected == 1
        if (isSelected) {
            holder.stateNameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.exit_poll_state_tab_s
                )
            )
            holder.redLine.visibility = View.VISIBLE
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
            holder.stateNameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.redLine.context.resources.getDimension(R.dimen.exit_poll_tab_s)
            )
        } else {
            holder.stateNameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context, R.color.exit_poll_state_tab_us
                )
            )
            // INVISIBLE rather than GONE keeps the underline's space, so a tab's height does not
            // change when it is selected or deselected.
            holder.redLine.visibility = View.INVISIBLE
            holder.stateNameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.redLine.context.resources.getDimension(R.dimen.exit_poll_tab_us)
            )
        }
        // Update TextView with the state name and total seats
        val seatCount =
            "(" + stateList?.get(position)?.seatCount + ")"

        val state = stateList?.get(position)?.stateName
        if (!TextUtils.isEmpty(stateList?.get(position)?.seatCount)) {
            holder.stateNameView.text = "$state $seatCount"
        } else {
            holder.stateNameView.text = state
        }
        // The position is captured at bind time, and the listener is replaced on each bind, so a
        // recycled view reports the row it currently shows.
        holder.itemView.setOnClickListener { view -> onStateClicked(position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_exit_poll_custom_tab, parent, false)
        return StateViewHolder(view)
    }
}
