/*
 * Shows featured podcasts as a swipeable pager with a dot indicator and a title. Each bind
 * reattaches the holder's single adapter and feeds it the item's list, the pager and the position
 * given at construction. It then sets the title from the first entry and sizes the dots. A
 * page-change callback moves the dot on scroll and swaps the title on selection; the previous
 * callback is unregistered first, so only one stays registered across rebinds.
 */
package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.drarotor.R
import com.drarotor.dotview.InstaDotView
import com.drarotor.ui.widget.CustomFontTextView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import podcast.viewstate.FeaturedPodcastItemViewState as FeaturedPodcastViewState
import podcast.viewstate.PodcastListItem
import unnamed.FeaturedPodcastViewpagerAdapter

@ExperimentalCoroutinesApi
class FeaturedPodcastViewHolder constructor(
    inflater: LayoutInflater, parent: ViewGroup, position: Int


) : BaseViewHolder(inflater, parent, PodcastListItem.ItemType.FEATURED_PODCAST.layoutRes) {
    private lateinit var viewPager: ViewPager2
    /**
     * Fixed at creation, not the bind position, and passed to the adapter on every bind.
     */
    private val featuredPosition = position
    private var pageChangeCallback: FeaturedPageChangeCallback? = null
    var adapter: FeaturedPodcastViewpagerAdapter = FeaturedPodcastViewpagerAdapter()
    override fun bind(melvaTraVS: PodcastListItem, position: Int) {
        if (melvaTraVS is FeaturedPodcastViewState) {
            viewPager = itemView.findViewById<ViewPager2>(R.id.viewpager)
            val dotView = itemView.findViewById<InstaDotView>(R.id.dotview)

            viewPager.adapter = adapter
            // Keeps up to three pages on each side of the current one created and laid out.
            viewPager.offscreenPageLimit = 3
            viewPager.setPageTransformer(PodcastPageTransformer())
            val list = melvaTraVS.videoList
            adapter.updateData(list.toMutableList(), viewPager, featuredPosition)
            val podcastName = itemView.findViewById<CustomFontTextView>(R.id.podcastName)
            // Reads the first entry, so the item's list needs at least one element.
            podcastName.text = list[0].title

            dotView.setNoOfPages(list.size)

            pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            val callback = FeaturedPageChangeCallback(
                podcastName,
                melvaTraVS,
                dotView
            )
            pageChangeCallback = callback
            viewPager.registerOnPageChangeCallback(callback)
        }
    }

    // Keeps the dot indicator and the podcast title in step with the pager.
    public class FeaturedPageChangeCallback(
        private val titleView: CustomFontTextView,
        private val melvaTraVS: PodcastListItem,
        private val dotView: InstaDotView
    ) :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            // Position is the leftmost visible page during a drag. For example, swiping from page
            // 2 to page 3 reports 2 until page 3 settles, while swiping back from 2 to 1 reports 1
            // at once.
            dotView.setCurrentPage(position)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // The cast holds because bind only builds this callback after checking that the item
            // is a FeaturedPodcastViewState.
            val list = (melvaTraVS as FeaturedPodcastViewState).videoList
            titleView.text = list[position].title
        }
    }
}
