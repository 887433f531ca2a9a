/*
 * Shows podcast history rows in a list and, when a row is tapped, replaces the podcast content
 * frame with a detail fragment for that row's category. onCreateViewHolder inflates the shared
 * playlist_item row. onBindViewHolder fills in the title and a rounded thumbnail, then attaches
 * the click listener. openMelvaTra builds and commits the fragment transaction. The list is held
 * as given, so showing a different list needs a new adapter, which is what the history screen does
 * on each update.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.ui.widget.CustomFontTextView
import app.podcast.db.PodcastHistory
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class HistoryAdapter(
    private val dataSet: List<PodcastHistory>,
    private val homeActivity: HomeActivityRevamp,
) : RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder>() {
    /**
     * Passing the parent with attachToRoot false gives the row the parent's layout params while
     * leaving RecyclerView to attach it.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HistoryViewHolder =
        HistoryViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.playlist_item, viewGroup, false)
        )

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(viewHolder: HistoryViewHolder, position: Int) {
        viewHolder.titleView.text = dataSet[position].title

        // Loading into the same ImageView replaces any earlier request on it, so a recycled row
        // does not keep the previous item's image. The placeholder shows until the load ends, and
        // corners are cut with a 20-pixel radius.
        Glide.with(viewHolder.iconView).load(dataSet[position].thumbnailUrl)
            .apply(
                RequestOptions.placeholderOf(
                    R.drawable.ic_india_today_ph_medium
                )
            )
            .transform(RoundedCorners(20)).into(viewHolder.iconView)
        // The listener captures the position at bind time, which stays valid because this
        // adapter's list never changes.
        viewHolder.playItemLayout.setOnClickListener {
            openMelvaTra(
                position,
                viewHolder,
                it
            )
        }
    }


    /**
     * Every row view is looked up once, when the holder is created, so binding does no
     * findViewById. This adapter writes only the title, icon and play layout.
     */
    class HistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: CustomFontTextView =
            view.findViewById(R.id.tvPodcastSettingItem)
        val iconView: ImageView =
            view.findViewById(R.id.ivPodcastSettingItem)
        val progressLayout: ConstraintLayout =
            view.findViewById(R.id.clProgress)
        val progressBar: ProgressBar =
            view.findViewById(R.id.pbPodcastHistory)
        val playedDurationView: CustomFontTextView =
            view.findViewById(R.id.tvPlayedDuration)
        val totalDurationView: CustomFontTextView =
            view.findViewById(R.id.tvTotalDuration)
        val continueListenView: CustomFontTextView =
            view.findViewById(R.id.tvContinueListen)
        val playItemLayout: ConstraintLayout =
            view.findViewById(R.id.clPlayItem)
    }

    /**
     * The row's context must be an AppCompatActivity, or the cast throws before any transaction is
     * started.
     */
    private fun openMelvaTra(position: Int, holder: HistoryViewHolder, view: View) {
        val categoryId = dataSet[position].categoryId
        val fragmentManager =
            ((holder.itemView.context) as AppCompatActivity).supportFragmentManager
        var fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        MelvaTraFragment.setReturningFromDetail(false)
        // categoryId must be non-null, or the click throws. The same id is passed as both
        // category arguments.
        fragmentTransaction.replace(
            R.id.main_content_frame_podcast,
            MelvaTraFragment.newInstance(
                categoryId!!,
                categoryId, true
            ),
            "PODCAST_DETAIL_FRAGMENT"
        )
        // Adding the transaction to the back stack lets Back undo the replace and restore the
        // previous fragment in main_content_frame_podcast. commit() runs asynchronously and throws
        // if the activity has already saved its state.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }
}
