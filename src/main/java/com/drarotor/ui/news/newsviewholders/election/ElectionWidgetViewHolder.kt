/*
 * Shows an election widget as a title header above a one-page ViewPager2 that hosts a single
 * AssemblyLiveResultWidgetFragment. bindData makes the item and header visible and binds the first
 * election widget. bindWidget fills in the title and then installs a fresh
 * ElectionWidgetPagerAdapter with swiping turned off. The adapter builds the fragment from the
 * widget's fields and its first tab, and it stores that fragment in widgetFragment so the holder
 * can reach it.
 */
package com.drarotor.ui.news.newsviewholders.election

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.drarotor.R
import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.topnews.widget.NWidget

class ElectionWidgetViewHolder(itemView: View?) : BaseNewsViewHolder(itemView) {

    /**
     * Set by the adapter when the page's fragment is created; it stays null until then.
     */
    var widgetFragment: AssemblyLiveResultWidgetFragment? = null

    lateinit var shareUrl: String

    var selectedTab = 0
    /**
     * Adapter position of the last bindData call; -1 before any bind.
     */
    private var boundPosition: Int = -1

    override fun bindData(configData: NewsData?, position: Int) {
        boundPosition = position
        configData?.let {
            // The item and header are made visible first, and bindWidget hides the header again
            // when the title is empty.
            itemView.visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.VISIBLE
            val nWidget = configData.primaryNews.n_election_widgets[0]
            nWidget?.let {
                bindWidget(nWidget)
            }
        }
    }

    private fun bindWidget(configData: NWidget) {
        if (!TextUtils.isEmpty(configData.tilte)) {
            itemView.findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.VISIBLE
            if (configData.tilte!!.split("\\s+".toRegex()).size > 1) {
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text = configData.tilte!!.split("\\s+".toRegex())[0]
                // Every word after the first goes to the end view, rejoined with single spaces, so
                // "State Assembly Results" shows State and Assembly Results.
                val list = configData.tilte!!.split("\\s+".toRegex()).subList(1, configData.tilte!!.split("\\s+".toRegex()).size)
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).text = list.joinToString(" ")
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text = configData.tilte!!.split("\\s+".toRegex())[0]
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.GONE
            }
        } else
        {
            itemView.findViewById<ConstraintLayout>(R.id.top_layout).visibility = View.GONE
        }
        try {
            val viewPager2 = itemView.findViewById<ViewPager2>(R.id.viewPager)
            // A new adapter is made for each bind. For a context that is not a FragmentActivity,
            // the cast yields null, the adapter's constructor throws, and the catch below prints
            // the error.
            viewPager2.adapter = ElectionWidgetPagerAdapter(configData, this, itemView.context as? FragmentActivity)
            // Swiping is turned off, so the pager stays on its only page.
            viewPager2.isUserInputEnabled = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Single-page adapter hosted by the activity, so its fragment goes into the activity's
     * fragment manager.
     */
    private class ElectionWidgetPagerAdapter(
        private val widget: NWidget,
        private val holder: ElectionWidgetViewHolder,
        activity: FragmentActivity?
    ) : FragmentStateAdapter(activity!!) {

        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            // Uses the widget's first tab, or TabsData.EMPTY when the tab list is null or empty.
            val tab = widget.tabs?.getOrNull(0) ?: TabsData.EMPTY

            // The fragment is built and stored on the holder before the position check; a missing
            // position falls back to 0 and a missing drop-down flag to false.
            holder.widgetFragment = AssemblyLiveResultWidgetFragment.newInstance(
                widget.shortUrl.toString(),
                widget.newslitPosition?.toInt() ?: 0,
                widget.refreshTime,
                widget.isDropDownEnable ?: false,
                tab,
                widget.isPieChart,
                widget.showBullet
            )

            return if (position == 0) {
                holder.widgetFragment!!
            } else {
                Fragment() // placeholder for other positions
            }
        }
    }
}
