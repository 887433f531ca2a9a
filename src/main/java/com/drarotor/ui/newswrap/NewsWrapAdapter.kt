/*
 * Feeds a RecyclerView of news cards, choosing a layout and holder type from each item's nType
 * string. setup stores the list, the card listener and the fragment. Each holder captures
 * newsClickListener when it is created, so holders built before setup keep a null listener.
 * updateNewsList swaps the list and redraws every row. The attach, detach and recycle hooks log
 * analytics, tell the fragment whether its ad should show, and pause or release video and ad
 * holders.
 */
package com.drarotor.ui.newswrap

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.vo.newswrap.NewsPressoNews

class NewsWrapAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This stays null until setup or updateNewsList is called; while it is null, getItemCount
     * reports 0 rows.
     */
    private var newsList: List<NewsPressoNews>? = null
    private var newsClickListener: NewsPressoFragment.CardListener? = null
    private var newswrapActivity: NewsPressoFragment? = null

    fun setup(newswrapList: List<NewsPressoNews>,
              newsClickListener: NewsPressoFragment.CardListener,
              newswrapActivity: NewsPressoFragment
    ) {
        this.newsList = newswrapList
        this.newsClickListener = newsClickListener
        this.newswrapActivity = newswrapActivity
    }

    fun updateNewsList(newsWrapList: List<NewsPressoNews>) {
        this.newsList = newsWrapList
        // The list is kept by reference, and notifyDataSetChanged rebinds every visible row
        // without diffing or animation.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return newsList?.size ?: 0
    }

    // View types: 1 story, 2 video, 3 photo gallery, 4 last card, 5 big image, 6 native ad, 7 default
    override fun getItemViewType(position: Int): Int {
        // Matching is exact and case-sensitive, so "Video" or a null item falls to 7. Only
        // "videogallery" and "video" share type 2.
        return when (newsList?.get(position)?.nType) {
            "story" -> 1
            "videogallery", "video" -> 2
            "photogallery" -> 3
            "end_screen" -> 4
            "big_image" -> 5
            "Native Ad" -> 6
            else -> 7
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The casts depend on onCreateViewHolder building the matching holder for each view
            // type; a mismatch would throw ClassCastException. Type 7 uses StoryViewHolder because
            // the else branch below builds the story layout.
            1, 7 -> (holder as StoryViewHolder).bind(newsList?.get(position))
            2 -> (holder as NewsWrapVideoViewHolder).bindNews(newsList?.get(position))
            4 -> (holder as LastCardViewHolder).bind(newsList?.get(position))
            3 -> (holder as NewsStoryViewHolder).bindStory(newsList?.get(position))
            5 -> (holder as BigImageViewHolder).bind(newsList?.get(position))
            6 -> (holder as NativeAdViewHolder).bindNews(newsList?.get(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Every value that getItemViewType returns, 1 to 7, has a branch here; 7 is handled by
        // else.
        return when (viewType) {
            1 -> {
                val view: View = inflater.inflate(R.layout.news_wrap_card_layout, parent, false)
                StoryViewHolder(
                    view, newsClickListener
                )
            }
            2 -> {
                val view: View =
                    inflater.inflate(R.layout.news_wrap_video_card_layout, parent, false)
                NewsWrapVideoViewHolder(view, newsClickListener)
            }
            3 -> {
                val view: View =
                    inflater.inflate(R.layout.news_wrap_photo_card_layout, parent, false)
                NewsStoryViewHolder(
                    view, newsClickListener
                )
            }
            4 -> {
                val view: View =
                    inflater.inflate(R.layout.layout_newspresso_last_card, parent, false)
                LastCardViewHolder(view, newsClickListener)
            }
            5 -> {
                val view: View =
                    inflater.inflate(R.layout.news_wrap_big_image_layout, parent, false)
                BigImageViewHolder(view, newsClickListener)
            }
            6 -> {
                val view: View =
                    inflater.inflate(R.layout.news_wrap_ad_card_layout, parent, false)
                NativeAdViewHolder(view, newsClickListener)
            }
            else -> {
                val view: View = inflater.inflate(R.layout.news_wrap_card_layout, parent, false)
                StoryViewHolder(
                    view, newsClickListener
                )
            }
        }
    }

    /**
     * Attach fires each time a card scrolls back on screen, so the last-card and premium events
     * can be logged repeatedly for the same item.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is LastCardViewHolder) {
            // Trigger the tracking event when the card is displayed
            holder.trackLastCardView()
        }
        if (holder is BigImageViewHolder) {
            holder.trackPremiumView()
        }
        if (holder is NativeAdViewHolder) {
            // The fragment's ad is hidden while the native-ad card is on screen, and it is shown
            // again when that card detaches.
            newswrapActivity?.setAdVisible(false)
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The type check is done once and reused both to pause the ad and to restore the
        // fragment's ad visibility.
        val isNativeAd = holder is NativeAdViewHolder
        if (isNativeAd) {
            (holder as NativeAdViewHolder).pauseVideo()
        }

        // Video cards are paused when they leave the screen, so playback does not continue off
        // screen.
        if (holder is NewsWrapVideoViewHolder) {
            holder.pauseVideo()
        }

        if (isNativeAd) {
            newswrapActivity?.setAdVisible(true)

        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A detached view can be reattached without being rebound, so detach only pauses. The ad is
     * released and the player reset only here, when the holder is handed back for reuse.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is NativeAdViewHolder) {
            holder.releaseAd()
        }
        if (holder is NewsWrapVideoViewHolder) {
            holder.resetPlayerAndDialog()
        }
        super.onViewRecycled(holder)
    }
}
