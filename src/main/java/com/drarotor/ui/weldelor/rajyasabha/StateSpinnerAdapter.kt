/*
 * Supplies state names to a spinner from a list of StateList entries, one entry per position.
 * getView inflates country_spinner_row and writes that state's name into its text view. The
 * dropdown delegates to BaseAdapter, which by default builds its rows through getView as well.
 */
package com.drarotor.ui.weldelor.rajyasabha

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.election.StateList

class StateSpinnerAdapter(context: Context, private val statesList: List<StateList>) : BaseAdapter() {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun getCount(): Int {
        return statesList.size
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent)
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("StateNewsViewHolder", "InflateParams")
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
        // Each call inflates a new row, and because no parent is passed, the layout_* parameters
        // on the row's root are not applied.
        val listItemView = inflater.inflate(R.layout.country_spinner_row, null)
        val countryTv: CustomFontTextView = listItemView.findViewById(R.id.tv_country)
        // An entry with an empty name leaves the text as the layout defines it.
        if (!TextUtils.isEmpty(statesList[position].stateName))
            countryTv.setText(statesList[position].stateName)
        return listItemView
    }
}
