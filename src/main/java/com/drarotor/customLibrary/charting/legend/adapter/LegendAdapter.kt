/*
 * Feeds a list of legend entries into a RecyclerView, inflating one row per entry and binding its
 * name and color.
 */
package com.drarotor.customLibrary.charting.legend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.customLibrary.charting.legend.model.LegendModel

/**
 * The list is kept as given and the item count reads its size, so changes to the backing list
 * appear only after the adapter is notified.
 */
class LegendAdapter(private val legendList : List<LegendModel>)  : RecyclerView.Adapter<LegendAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return legendList.size
    }

    override fun onBindViewHolder(holder: LegendAdapter.ViewHolder, position: Int) {
        var p = legendList.get(position)
        holder.tv_name.text = p.name
        // setCardBackgroundColor takes a color int, so p.color must be a resolved color and not a
        // resource id.
        holder.card_color.setCardBackgroundColor(p.color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendAdapter.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.legend_item_layout, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(item : View) : RecyclerView.ViewHolder(item) {
        val tv_name: TextView = item.findViewById(R.id.tv_name)
        val card_color: CardView = item.findViewById(R.id.card_color)
    }

}
