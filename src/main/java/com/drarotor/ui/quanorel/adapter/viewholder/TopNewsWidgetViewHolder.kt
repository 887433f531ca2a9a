/*
 * Binds an election live result row. The widget title is split across two text views, and a
 * ViewPager2 with swiping turned off receives a one-page FragmentStateAdapter. That adapter builds
 * an AssemblyLiveResultWidgetFragment from fields of the bound News and its first tab, stores it
 * in the holder's fragment field and returns it as the page. Any exception while the pager is set
 * up is printed and not rethrown.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.quanorel.state.ElectionLiveResultViewState
import app.quanorel.state.ViewState
import com.drarotor.R
import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.widget.CustomFontTextView

class TopNewsWidgetViewHolder(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup
) : TopNewsViewHolder(
    inflater,
    parent,
    ViewState.ViewStateType.ELECTIONLIVERESULTWIDGET.layoutRes
) {

    lateinit var shareUrl: String
    var selectedTab = 0

    var fragment: AssemblyLiveResultWidgetFragment? = null

    /**
     * Position from the latest bind call. It is set before the type check, so it updates for any
     * view state.
     */
    private var _position = -1

    override fun bind(topNewsVS: ViewState, position: Int) {
        _position = position
        if (topNewsVS is ElectionLiveResultViewState) {
            itemView.visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.VISIBLE
            // First word goes to the title view, the rest to the trailing view
            topNewsVS.news.widgetTitle!!.split(Regex("\\s+")).let {
                // The title is split on runs of whitespace and the rest is joined back with single
                // spaces. Example: "Assembly  Live Results" gives "Assembly" and "Live Results".
                // widgetTitle must be non-null here.
                if (it.size > 1) {
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility =
                        View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility =
                        View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text = it[0]
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).text =
                        it.subList(1, it.size).joinToString(" ")
                } else {
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text =
                        it[0]
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility =
                        View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility =
                        View.GONE
                }
            }

            try {
                val pager = itemView.findViewById<ViewPager2>(R.id.viewPager)
                // The context must be a FragmentActivity. Otherwise the cast followed by !!
                // throws, and the catch below prints it.
                pager.adapter = WidgetTabsAdapter(topNewsVS, this, (itemView.context as? FragmentActivity)!!)

                // Swiping is turned off, so the page shown is changed only from code.
                pager.isUserInputEnabled = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Pager adapter with exactly one page. It holds the view state and the holder so it can
     * publish the fragment it builds.
     */
    private class WidgetTabsAdapter(
        private val vs: ViewState,
        private val holder: TopNewsWidgetViewHolder,
        activity: FragmentActivity
    ) : FragmentStateAdapter(activity) {

        override fun createFragment(position: Int): Fragment {
            // Uses the first tab, or TabsData.EMPTY when tabs is null or empty.
            val tabsData = (vs as ElectionLiveResultViewState).news.tabs?.let {
                if (it.isNotEmpty()) {
                    it[0]
                } else {
                    TabsData.EMPTY
                }
            } ?: TabsData.EMPTY
            // A new fragment is built on every createFragment call and replaces holder.fragment,
            // so the field always points to the most recent one. A null widgetNewsListPosition
            // becomes 0.
            holder.fragment = AssemblyLiveResultWidgetFragment.newInstance(
                (vs as ElectionLiveResultViewState).news.widgetShortUrl.toString(),
                (vs as ElectionLiveResultViewState).news.widgetNewsListPosition?.toInt()?:0,
                (vs as ElectionLiveResultViewState).news.widgetRefreshTime,
                (vs as ElectionLiveResultViewState).news.isDropDown,
                tabsData,
                (vs as ElectionLiveResultViewState).news.isPieChart,
                (vs as ElectionLiveResultViewState).news.showBullet
            )
            // getItemCount is 1, so position 0 is normally the only one requested. Any other
            // position gets a blank Fragment.
            return if (position == 0) {
                holder.fragment!!
            } else {
                Fragment()
            }
        }


        override fun getItemCount(): Int {
            return 1
        }
    }

}
