/*
 * Shows a list of RelatedPodcast items in a RecyclerView and turns row taps into playback events,
 * navigation and sharing. setVideos copies the items in and rebinds, and onBindViewHolder fills
 * each row from the item at its position and wires three click listeners that capture that
 * position. The play button toggles the isPlaying flag stored on the items and posts played or
 * paused events on RxEvents.EventBusHolder, with selectedPosition tracking the item last started.
 * Tapping the row body replaces the podcast content frame with a MelvaTraFragment detail screen,
 * and the three-dot icon hands a ShareData to ShareHelper.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.util.ShareHelper
import com.drarotor.util.rx.RxEvents
import com.drarotor.vo.share.ShareData
import app.podcast.api.RelatedPodcast
import app.podcast.model.PodcastinSectionVS
import java.text.SimpleDateFormat

class PodcastVideoAdapter() :
  RecyclerView.Adapter<PodcastVideoAdapter.PodcastItemViewHolder>() {
  /**
   * Holds the same RelatedPodcast objects the caller passed, not copies, so isPlaying changes made
   * through another reference to those objects show here on the next bind.
   */
  private val videoList: MutableList<RelatedPodcast> = mutableListOf()
  private var shareUrl: String? = null
  /**
   * Index of the item last started from this adapter, or -1 for none; onPlayClicked uses it to
   * clear that item's flag when a different row is played.
   */
  private var selectedPosition: Int? = -1
  /**
   * Category title copied into every PodcastinSectionVS built for the played event.
   */
  private var categoryName = ""


  /**
   * Replaces the whole list rather than merging, and forgets the selection because old indexes no
   * longer point at the same items.
   */
  fun setVideos(videoList: List<RelatedPodcast>, categoryName: String) {
    this.videoList.clear()
    this.videoList.addAll(videoList)
    this.categoryName = categoryName
    selectedPosition = -1
    notifyDataSetChanged()
  }

  override fun getItemCount() = videoList.size

  // Counts how often target occurs in s.
  fun countChar(s: String, target: Char): Int {
    val filteredList: String = s.filter { it == target }
    return filteredList.length
  }

  override fun onBindViewHolder(viewHolder: PodcastItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
    viewHolder.titleView.text = videoList[position].title
    val imageUrl = videoList[position].largeImageUrl
    Glide.with(viewHolder.itemView.context)
      .load(imageUrl)
      .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_magazine))
      .transform(RoundedCorners(10))
      .into(viewHolder.podcastImage)

    val duration = videoList[position].duration
    // When the duration is null or empty, this holder's duration text is cleared.
    if (duration.isNullOrEmpty().not()) {
      // The number of ':' separators decides the unit shown.
      val separatorCount = countChar(duration!!, ':')
      // For example "45" has no separator and shows "45 sec", "12:30" has one and shows "12:30
      // mins", "1:02:03" has two and shows "1:02:03 hrs"; three or more separators show the raw
      // value.
      viewHolder.durationView.text = when (separatorCount) {
        0 -> {
          videoList[position].duration.plus(" sec")
        }
        1 -> {
          videoList[position].duration.plus(" mins")
        }
        2 -> {
          videoList[position].duration.plus(" hrs")
        }
        else -> {
          videoList[position].duration
        }
      }
    } else {
      viewHolder.durationView.text = ""
    }

    // Both the date and the time come from the same lastUpdatedDatetime value. A value that
    // can't be parsed shows as empty text.
    viewHolder.dateView.text = formatDate(videoList[position].lastUpdatedDatetime).toString()
    viewHolder.publishTimeView.text = formatTime(videoList[position].lastUpdatedDatetime).toString()
    // The listeners keep the position from this bind; setVideos and updatePlayingState rebind
    // every row, which gives them fresh positions.
    viewHolder.podcastPlayStatus.setOnClickListener {
      onPlayClicked(position, it)
    }
    // The icon follows only the item's isPlaying flag, which onPlayClicked and updatePlayingState
    // set.
    if (videoList[position].isPlaying) {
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

    viewHolder.container.setOnClickListener {
      openDetail(position, it)
    }

    //On three dot clicked.
    viewHolder.threeDotView.setOnClickListener {
      shareItem(position, viewHolder, it)
    }
  }


  override fun onCreateViewHolder(
    viewGroup: ViewGroup,
    viewType: Int
  ): PodcastItemViewHolder {
    return PodcastItemViewHolder(
      LayoutInflater.from(viewGroup.context).inflate(
        R.layout.item_podcast_list,
        viewGroup, false
      )
    )
  }

  /**
   * Only the day, full month name and year of the parsed value are printed; any exception during
   * parsing returns an empty string, and the caller turns the Any result into text.
   */
  private fun formatDate(lastUpdatedDatetime: String?): Any {
    val parser = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
    val newDate = try { parser.parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
    val formatter = SimpleDateFormat("dd MMMM, yyyy")
    return formatter.format(newDate)
  }

  private fun formatTime(lastUpdatedDatetime: String?): Any {
    val parser = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val newTime = try { parser.parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
    // Prints a 12-hour clock with an AM/PM marker, so a parsed time of 14:05 shows as 02:05
    // followed by the locale's PM marker.
    val formatter = SimpleDateFormat("hh:mm aaa")
    return formatter.format(newTime)
  }

  private fun onPlayClicked(position: Int, view: View) {
    // Every item is converted, not just the clicked one, and null fields become empty strings, so
    // podcastList indexes line up with videoList and the played event can carry the whole list
    // plus the clicked position.
    val podcastList: MutableList<PodcastinSectionVS> = mutableListOf()
    for (podcast in videoList) {
      podcastList.add(
        PodcastinSectionVS(
          podcast.id ?: "",
          podcast.title ?: "",
          1,
          podcast.audioUrl ?: "",
          podcast.thumbnailUrl ?: "",
          "",
          podcast.lastUpdatedDatetime ?: "",
          podcast.duration ?: "",
          podcast.shareUrl ?: "",
          "",
          false,
          "",
          "",
          0,
          "",
          categoryName
        )
      )
    }

    // Deselect the previously selected item when another one is clicked.
    if (selectedPosition != null){
      // Example: row 0 is playing and selectedPosition is 0; clicking row 2 clears row 0's flag,
      // then row 2 is started and becomes the selection, while clicking row 0 again skips this
      // block and pauses it.
      if (selectedPosition != -1 && selectedPosition!= position){
        videoList[selectedPosition!!].isPlaying = false
      }
    }
    // Only the model flags change here and the adapter does not notify itself, so the icons update
    // on the next rebind.
    if (videoList[position].isPlaying) {
      // Pausing posts only the id and leaves selectedPosition on this row.
      RxEvents.EventBusHolder.post(RxEvents.PodcastPausedEvent(podcastList[position].id.toString()))
      videoList[position].isPlaying = false
    } else {
      RxEvents.EventBusHolder.post(RxEvents.PodcastPlayedEvent(podcastList, position))
      videoList[position].isPlaying = true
      selectedPosition = position
    }
  }

  private fun openDetail(position: Int, view: View) {
    // Needs the row's context to be an AppCompatActivity and the item to have a non-null id;
    // otherwise the cast or the !! throws.
    val act = view.context as AppCompatActivity
    val transaction: FragmentTransaction = act.supportFragmentManager.beginTransaction()
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
    val podcastId = videoList[position].id!!
    // The returning-from-detail flag is cleared before the new detail fragment is created.
    MelvaTraFragment.Companion.setReturningFromDetail(false)
    transaction.replace(R.id.main_content_frame_podcast, MelvaTraFragment.Companion.newInstance(podcastId, videoList[position].id!!, true), "PODCAST_DETAIL_FRAGMENT")
    // Adding to the back stack lets Back return to this list instead of leaving the screen.
    transaction.addToBackStack(null)
    transaction.commit()
  }

  private fun shareItem(position: Int, holder: PodcastItemViewHolder, it: android.view.View?) {
    // The item's shareUrl must be non-null; the !! throws before anything is shared otherwise.
    shareUrl = videoList[position].shareUrl!!
    val shareData = ShareData()
    shareData.id = videoList[position].id
    shareData.itemType = "podcast"
    shareData.itemTitle = videoList[position].title
    shareData.vidURL = videoList[position].audioUrl
    shareData.contentUrl = videoList[position].shareUrl
    shareData.imageUrl = videoList[position].thumbnailUrl
    ShareHelper.shareFromSource(holder.itemView.context as AppCompatActivity, shareData)
  }

  /**
   * Looks up each row view once when the holder is created, so binding only sets values.
   */
  class PodcastItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.tvPodcastTitleListItem)
    val podcastImage: ImageView = view.findViewById(R.id.ivPodcastImage)
    val durationView: TextView = view.findViewById(R.id.tvPodcastDuration)
    val dateView: TextView = view.findViewById(R.id.tvPodcastDateListItem)
    val publishTimeView: TextView = view.findViewById(R.id.tvPodcastPublishTime)
    val threeDotView: ImageView = view.findViewById(R.id.ivPodcastThreeDot)
    val podcastPlayStatus: ImageView = view.findViewById(R.id.ivPodcastPlaystatusListing)
    val container: LinearLayout = view.findViewById(R.id.cl_podcast_detail)
  }
}
