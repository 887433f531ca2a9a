/*
 * Binds a list of PodcastinSectionVS items to pages that each show a rounded thumbnail and a play
 * or pause icon. Tapping the thumbnail replaces the podcast content frame with a MelvaTraFragment
 * and adds that change to the back stack. Tapping the icon clears isPlaying on any other playing
 * item, toggles the tapped item's flag, and posts a played or paused event on RxEvents. Click
 * handlers change the shared list in place without notifying the adapter, so icons are redrawn
 * only when the page is bound again, for example after updateData or updatePlayIcons.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.podcast.model.PodcastinSectionVS
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.util.rx.RxEvents

class FeaturedPodcastViewpagerAdapter :
        RecyclerView.Adapter<FeaturedPodcastViewpagerAdapter.ViewHolder>() {

    /**
     * updateData stores the caller's list reference, so isPlaying changes made here are visible
     * through that list.
     */
    private var dataSet: MutableList<PodcastinSectionVS> = mutableListOf()
    /**
     * Set to the tapped index on every play or pause tap; public so callers can read it.
     */
    var scrollPosition = 0
    private var previousPosition: Int? = null

    /**
     * Returns the index of the first item with isPlaying set, or the given position if none is
     * set. For example, flags [false, true, false] with position 0 give 1, and all false with
     * position 2 give 2.
     */
    private fun getPreviousPlayingPosition(position: Int): Int {
        for (i in dataSet.indices) {
            if (dataSet[i].isPlaying) {
                return i
            }
        }
        return position
    }

    override fun getItemCount() = dataSet.size

    // Update the data for the RecyclerView.
    fun updateData(dataSet: MutableList<PodcastinSectionVS>, rvFeaturedPod: ViewPager2?, position: Int) {
        this.dataSet = dataSet
        // A position of -1 refreshes every item; any other value rebinds only that item.
        if (position != -1)
            notifyItemChanged(position)
        else
            notifyDataSetChanged()
    }
    /**
     * Rebinds each item one by one so that every page redraws its icon from isPlaying.
     */
    fun updatePlayIcons()
    {
        for (i in dataSet.indices) {
            notifyItemChanged(i)
        }
    }
    override fun onBindViewHolder(
            viewHolder: ViewHolder,
            @SuppressLint("RecyclerView") position: Int
    ) {
        viewHolder.podcastImage.setOnClickListener {

            // Requires the item view's context to be an AppCompatActivity; any other context makes
            // this cast throw.
            val supportFragmentManager =
                    (viewHolder.itemView.context as AppCompatActivity).supportFragmentManager
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)

            val podcastId = dataSet[position].id

            // Stays false here, so every fragment built from this list gets false as its third
            // argument.
            var returningfrommini=false

            MelvaTraFragment.Companion.apply {
                // The companion is a shared object, so this flag is cleared before each detail fragment
                // is built.
                setReturningFromDetail(false)
            }.also {

                // The second argument differs by state: a playing item passes an empty string,
                // while any other item passes its id again.
                if(dataSet[position].isPlaying) {
                    it.newInstance(podcastId, "", returningfrommini).let {
                        fragmentTransaction.replace(
                                R.id.main_content_frame_podcast,
                                it,
                                "PODCAST_DETAIL_FRAGMENT"
                        )
                    }
                }else
                {
                    it.newInstance(podcastId,podcastId,returningfrommini).let {
                        fragmentTransaction.replace(
                                R.id.main_content_frame_podcast,
                                it,
                                "PODCAST_DETAIL_FRAGMENT"
                        )
                    }
                }
            }

            // Lets the back button return from the detail fragment to this listing.
            fragmentTransaction.addToBackStack(null)
            fragmentTransaction.commit()
        }
        // Loads the thumbnail with a 20 pixel corner radius and shows the placeholder drawable
        // until the image arrives.
        Glide.with(viewHolder.podcastImage)
                .load(dataSet[position].thumbnailUrl)
                .transform(RoundedCorners(20))
                .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium))
                .into(viewHolder.podcastImage)


        //Play functionality
        viewHolder.podcastPlayStatus.setOnClickListener {

            // Example: with flags [true, false], tapping item 1 gives 0, so item 0 stops and item
            // 1 starts. Tapping item 0 when it alone plays gives 0, nothing is cleared, and item 0
            // pauses.
            previousPosition = getPreviousPlayingPosition(position)

            if (previousPosition != null && previousPosition != -1) {
                // Leaves the tapped item alone so that the toggle below can pause it.
                if (previousPosition == null || previousPosition != position)
                dataSet[previousPosition!!].isPlaying = false
            }
            if (dataSet[position].isPlaying) {
                dataSet[position].isPlaying = false
                RxEvents.EventBusHolder.post(
                        RxEvents.PodcastPausedEvent(
                                dataSet[position].id.toString()
                        )
                )
                scrollPosition = position
            } else {
                dataSet[position].isPlaying = true
                previousPosition = position
                scrollPosition = position
                // Passes the whole list and the tapped index, not only the id as the pause event
                // does.
                RxEvents.EventBusHolder.post(RxEvents.PodcastPlayedEvent(dataSet, position))
            }
        }

        // The icon shows the isPlaying value as it is at bind time.
        if (dataSet[position].isPlaying) {
            viewHolder.podcastPlayStatus.setImageDrawable(
                    ContextCompat.getDrawable(
                            viewHolder.itemView.context,
                            R.drawable.it_podcast_pause
                    )
            )
        } else {
            viewHolder.podcastPlayStatus.setImageDrawable(
                    ContextCompat.getDrawable(
                            viewHolder.itemView.context,
                            R.drawable.it_podcast_play
                    )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_podcastlisting_featured, parent, false)
        return ViewHolder(view)
    }

    /**
     * Looks up both image views once for each holder, so binding does not search the layout again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val podcastImage: ImageView = view.findViewById(R.id.ivLandaLioCover)
        val podcastPlayStatus: ImageView = view.findViewById(R.id.ivPodcastPlaystatusListing)

    }
}
