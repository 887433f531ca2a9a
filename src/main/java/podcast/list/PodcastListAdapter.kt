/*
 * Shows a category's podcasts in a RecyclerView and drives their play state. updatePodcastList
 * replaces the rows, and onBindViewHolder fills each row and wires its clicks. togglePlayback
 * flips the isPlaying flag on the shared CategoryPodcast objects and posts a played or paused
 * event on the RxEvents bus, with a list built from every row. The adapter keeps selectedPosition
 * and selectedId across calls, so a new play un-marks the previous row and the detail screen
 * receives the last toggled id. The first bind while the category detail fragment is not active
 * starts playback of row 0.
 */
package podcast.list

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment
import com.drarotor.ui.podcast.melvatra.MelvaTraFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.ShareHelper
import com.drarotor.util.rx.RxEvents
import com.drarotor.vo.share.ShareData
import api.model.CategoryPodcast
import app.podcast.model.PodcastinSectionVS
import java.text.SimpleDateFormat
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class PodcastListAdapter : RecyclerView.Adapter<PodcastListAdapter.PodcastItemViewHolder>() {
    /**
     * Holds the caller's CategoryPodcast objects themselves, so isPlaying changes made here are
     * visible to anything else holding them.
     */
    private val podcasts = ArrayList<CategoryPodcast>()
    /**
     * Set on the first bind that auto-starts row 0; while it is true, binds start nothing on their
     * own.
     */
    var autoPlayed = false
    /**
     * Index of the row last set playing, or -1 when none; pausing leaves it unchanged, so the
     * paused row stays recorded.
     */
    private var selectedPosition: Int? = -1
    /**
     * Id of the row last passed to togglePlayback, whether it was played or paused; it is handed
     * to MelvaTraFragment.newInstance, with empty text when null.
     */
    private var selectedId: String? = null
    /**
     * Copied into every PodcastinSectionVS as its last argument.
     */
    private var categoryName: String = ""
    private var placeholder: String = ""

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PodcastItemViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.item_podcast_list, viewGroup, false)
        return PodcastItemViewHolder(view)
    }

    /**
     * Replaces all rows and forgets the selected index, so the next toggle un-marks nothing;
     * selectedId, autoPlayed and the isPlaying flags of the new items are kept as they are.
     */
    fun updatePodcastList(podcastList: List<CategoryPodcast>, cName: String) {
        podcasts.clear()
        podcasts.addAll(podcastList)
        selectedPosition = -1
        notifyDataSetChanged()
        categoryName = cName

    }


    override fun getItemCount(): Int {
        return podcasts.size
    }

    override fun onBindViewHolder(viewHolder: PodcastItemViewHolder, position: Int) {
        viewHolder.titleView.text = podcasts[position].title
        Glide.with(viewHolder.podcastImage).load(podcasts[position].largeImageUrl)
            .apply(RequestOptions().override(500, 500)).centerCrop()
            .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_magazine))
            .transform(RoundedCorners(10))
            .into(viewHolder.podcastImage)
        // Null or empty duration gives blank text. Otherwise the colon count picks the unit: "45"
        // shows "45 sec", "12:30" shows "12:30 mins", "1:02:03" shows "1:02:03 hrs", and three or
        // more colons show the raw value.
        if (podcasts[position].duration?.isNotEmpty() == true) {
            // the number of ':' separators decides the duration unit
            val durationText = when (podcasts[position].duration?.let { countOccurrences(it, ':') }) {
                0 -> "${podcasts[position].duration} sec"
                1 -> "${podcasts[position].duration} mins"
                2 -> "${podcasts[position].duration} hrs"
                else -> "${podcasts[position].duration}"
            }
            viewHolder.durationView.text = durationText
        } else {
            viewHolder.durationView.text = ""
        }
        // Both labels read the same timestamp but parse it with different hour patterns; see
        // formatTime and formatDate.
        viewHolder.publishTimeView.text = formatTime(podcasts[position].lastUpdatedDatetime).toString()
        viewHolder.dateView.text = formatDate(podcasts[position].lastUpdatedDatetime).toString()
        // Runs in whichever bind happens first, not only for position 0, and always toggles row 0;
        // if row 0 is already flagged playing, this pauses it instead.
        if (!autoPlayed) {
            if (!PodcastCategoryDetailFragment.isActive()) {
                autoPlayed = true
                togglePlayback(podcasts, 0)
                Log.d("PodcastCheck19", "onBindViewHolder: " + podcasts[0].id)
            }
        }

        // position is captured at bind time. The full refresh redraws every row's icon, since a
        // toggle may also un-mark another row.
        viewHolder.playStatusIcon.setOnClickListener {
            togglePlayback(podcasts, position)
            notifyDataSetChanged()
        }
        viewHolder.relatedItemLayout.setOnClickListener {
            // The row's context must be an AppCompatActivity, or this cast throws.
            val context = it.context as AppCompatActivity
            val transaction = context.supportFragmentManager.beginTransaction().apply {
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            }
            // Throws if the item has no id.
            val podcastId = podcasts[position].id!!
            val isPlayingState = podcasts[position].isPlaying
            Log.d("--Ab", "callMelvaTraAPI1: pid $podcastId")
            MelvaTraFragment.Companion.setReturningFromDetail(false)
            // The third newInstance argument is false for a row flagged playing and true
            // otherwise; both cases open under the same tag.
            if (isPlayingState) {
                transaction.replace(R.id.main_content_frame_podcast,
                    MelvaTraFragment.Companion.newInstance(podcastId, selectedId ?: "", false),
                    "PODCAST_DETAIL_FRAGMENT")
            } else {
                transaction.replace(R.id.main_content_frame_podcast,
                    MelvaTraFragment.Companion.newInstance(podcastId, selectedId ?: "", true),
                    "PODCAST_DETAIL_FRAGMENT")
            }
            // The back-stack entry lets Back pop the detail fragment and return to this list.
            transaction.addToBackStack(null)
            transaction.commit()
        }
        // The icon follows isPlaying on every bind, so a toggle only shows once
        // notifyDataSetChanged rebinds the row.
        if (podcasts[position].isPlaying) {
            viewHolder.playStatusIcon.setImageDrawable(ContextCompat.getDrawable(
                viewHolder.itemView.context,
                R.drawable.it_podcast_pause))
        } else{
            viewHolder.playStatusIcon.setImageDrawable(ContextCompat.getDrawable(
                viewHolder.itemView.context,
                R.drawable.it_podcast_play))
        }

        // Shares the row's id, title and audio, share and thumbnail URLs; the host context must be
        // an AppCompatActivity.
        viewHolder.menuIcon.setOnClickListener {
            val data = ShareData()
            data.id = podcasts[position].id
            data.itemType = "podcast"
            data.itemTitle = podcasts[position].title
            data.vidURL = podcasts[position].audioUrl
            data.contentUrl = podcasts[position].shareUrl
            data.imageUrl = podcasts[position].thumbnailUrl


            ShareHelper.shareFromSource(viewHolder.itemView.context as AppCompatActivity, data);
        }
    }

    /**
     * Counts matching characters; "1:02:03" with ':' gives 2.
     */
    fun countOccurrences(s: String, ch: Char): Int = s.count { c -> c == ch }

    /**
     * Precondition: position is a valid index into dataSet.
     */
    private fun togglePlayback(dataSet: List<CategoryPodcast>, position: Int) {
        selectedId = dataSet[position].id
        // Built for every row in dataSet order, so position indexes the same podcast in both
        // lists; null fields become empty text.
        val podcastVSList = ArrayList<PodcastinSectionVS>().apply {
            dataSet.forEach {
                this@apply.add(PodcastinSectionVS(
                    it.id ?: "",
                    it.title ?: "",
                    1,
                    it.audioUrl ?: "",
                    it.thumbnailUrl ?: "",
                    "",
                    it.lastUpdatedDatetime ?: "",
                    it.duration ?: "",
                    it.shareUrl ?: "",
                    it.shortDesc ?: "",
                    false,
                    "",
                    "",
                    0,
                    "",
                    categoryName

                ))

            }
        }
        // un-mark the previously playing item when another one is chosen
        if (selectedPosition != null && selectedPosition != -1 && selectedPosition != position) {
            dataSet[selectedPosition!!].isPlaying = false
        }

        // A pause posts only the id. A play records the index and posts the whole list with the
        // start index.
        if (dataSet[position].isPlaying) {
            dataSet[position].isPlaying = false
            RxEvents.EventBusHolder.post(RxEvents.PodcastPausedEvent("${podcastVSList[position].id}"))
        } else {
            dataSet[position].isPlaying = true
            selectedPosition = position
            RxEvents.EventBusHolder.post(RxEvents.PodcastPlayedEvent(podcastVSList, position))


        }

    }

    /**
     * Looks up each child view once per holder, so later binds reuse them.
     */
    class PodcastItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: CustomFontTextView = view.findViewById(R.id.tvPodcastTitleListItem)
        val podcastImage: ImageView = view.findViewById(R.id.ivPodcastImage)
        val playStatusIcon: ImageView = view.findViewById(R.id.ivPodcastPlaystatusListing)
        val durationView: CustomFontTextView = view.findViewById(R.id.tvPodcastDuration)
        val menuIcon: ImageView = view.findViewById(R.id.ivPodcastThreeDot)
        val relatedItemLayout = view.findViewById<LinearLayout>(R.id.relatedItem)
        var dateView = view.findViewById<CustomFontTextView>(R.id.tvPodcastDateListItem)
        var publishTimeView = view.findViewById<CustomFontTextView>(R.id.tvPodcastPublishTime)
    }

    /**
     * Input that doesn't parse as "yyyy-MM-dd hh:mm:ss" gives empty text. Month names follow the
     * default locale.
     */
    private fun formatDate(lastUpdatedDatetime: String?): Any {
        // Parses with a 12-hour hour field and prints the day, full month name and year.
        val date = try { SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
        return SimpleDateFormat("dd MMMM, yyyy").format(date)
    }
    private fun formatTime(lastUpdatedDatetime: String?): Any {
        // Parses with a 24-hour hour field and prints 12-hour time with an AM/PM marker, so an
        // hour of 14:05 shows as 02:05 PM.
        val date = try { SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
        return SimpleDateFormat("hh:mm aaa").format(date)
    }
}
