/*
 * Shows a row of state tabs. The item whose selected field is 1 is drawn in the selected color and
 * size with its red underline visible. Every other tab uses the unselected style with the
 * underline invisible. A tap sets selected to 1 on that item and to 0 on all others, reports the
 * position to the listener, and then redraws all tabs. setStateList replaces the list and redraws,
 * while assignStateList only replaces it.
 */
package com.drarotor.ui.topnews.topnewsviewholder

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

class StateTabAdapter(
    private val listener: OnStateClickListener
) : RecyclerView.Adapter<StateTabAdapter.StateTabViewHolder>() {
/**
 * Null until a list is assigned, which makes getItemCount 0. Selection is stored on the items
 * themselves, so getStateList returns the same objects that taps change.
 */
private var stateList:List<TalraZoStateData> ?= null

    override fun getItemCount() = stateList?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StateTabViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.layout_exit_poll_custom_tab,
                parent,
                false
            )
        return StateTabViewHolder(view)
    }

    fun setStateList(stateList: List<TalraZoStateData>) {
        this.stateList = stateList
        notifyDataSetChanged()
    }

    /**
     * No notify call here, so the tabs keep showing the old rows until something else triggers a
     * redraw.
     */
    fun assignStateList(stateList: List<TalraZoStateData>?) {
        this.stateList = stateList
    }
    fun getStateList() = stateList

    override fun onBindViewHolder(holder: StateTabViewHolder, position: Int) {

        // Only an exact 1 selects a tab; 0, any other number or a null item gets the unselected
        // style.
        if (stateList?.get(position)?.selected == 1) {
            holder.stateNameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.exit_poll_state_tab_s
                )
            )

            holder.redLineView.visibility = View.VISIBLE
            holder.stateNameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.redLineView.context.resources.getDimension(R.dimen.exit_poll_tab_s)
            )
        } else {
            holder.stateNameView.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.exit_poll_state_tab_us
                )
            )

            // INVISIBLE still keeps the underline's space, so a tab's height stays the same in
            // both states.
            holder.redLineView.visibility = View.INVISIBLE
            holder.stateNameView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                holder.redLineView.context.resources.getDimension(R.dimen.exit_poll_tab_us)
            )
        }
        // For example, stateName "Goa" with seatCount 40 gives "Goa (40)"; a null or empty
        // seatCount shows the name alone.
        val seatCountValue = "(" + stateList?.get(position)?.seatCount + ")"
        val state = stateList?.get(position)?.stateName
        if (!TextUtils.isEmpty(stateList?.get(position)?.seatCount?.toString())) {
            holder.stateNameView.text = state + " " + seatCountValue
        } else
            holder.stateNameView.text = state
        // The lambda captures the position as it was at bind time.
        holder.itemView.setOnClickListener { onStateClicked(this, position, it) }

    }

    /**
     * Selection is updated before the listener is called, so the listener can read the new state
     * through getStateList; the list is then redrawn so every tab restyles. The !! throws if
     * stateList is null.
     */
    private fun onStateClicked(stateAdapter : StateTabAdapter,position: Int, view: View) {
        for (item in stateAdapter.stateList?.indices!!) {
            if (item == position)
                stateAdapter.stateList?.get(item)?.selected = 1


            else
                stateAdapter.stateList?.get(item)?.selected = 0

        }
        stateAdapter.listener.onStateSelected(position)
        stateAdapter.notifyDataSetChanged()
    }

    class StateTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val stateNameView: TextView = itemView.findViewById(R.id.tab_state_name_ep)
        val redLineView: View = itemView.findViewById(R.id.red_line)
    }

    /**
     * Receives the position of the tapped tab after its selected flag has already been set.
     */
    interface OnStateClickListener {
        fun onStateSelected(position: Int)
    }
}
