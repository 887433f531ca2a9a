/*
 * Lists the podcasts of one section, each row with a title, a description stripped of HTML and a
 * rounded thumbnail loaded through Glide. Tapping a thumbnail replaces the contents of the podcast
 * content frame with the detail fragment for that entry's category and adds the change to the back
 * stack. The list is fixed at construction, and the adapter offers no way to change it.
 */
package com.drarotor.ui.podcast.landalio.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment
import com.drarotor.ui.widget.CustomFontTextView
import kotlinx.coroutines.ExperimentalCoroutinesApi
import app.podcast.model.PodcastinSection

@ExperimentalCoroutinesApi
class PodcastSubsAdapter(private val items : List<PodcastinSection>) : RecyclerView.Adapter<PodcastSubsAdapter.PodcastSubsViewHolder>() {

    class PodcastSubsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val title: CustomFontTextView = view.findViewById(R.id.tvPodcastsubTitle)
        val description: CustomFontTextView= view.findViewById(R.id.tvPodcastsubDesc)
        val podcastImage: ImageView= view.findViewById(R.id.ivPodcastsubCover)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastSubsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PodcastSubsViewHolder(inflater.inflate(R.layout.item_podcastsubs, parent, false))
    }

    /**
     * Needs the clicked view's context to be an AppCompatActivity. Any other context, or any
     * exception while building or committing the transaction, is caught and printed, so the tap
     * then does nothing.
     */
    private fun openCategoryDetail(
        podcastSubsAdapter: PodcastSubsAdapter,
        position: Int,
        v: View,
    ) {
        try {
            val activity = v
                .context
            val fragmentManager =
                (activity as AppCompatActivity).supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // The item's category id is the key the detail fragment is created with.
            val fragment = PodcastCategoryDetailFragment.newInstance(podcastSubsAdapter.items[position].catId?.toString())
            ft.replace(
                R.id.main_content_frame_podcast,
                fragment,
                "PODCAST_CATEGORIES_DETAIL_FRAGMENT"
            )
            // With the replace on the back stack, Back undoes it and restores what the frame held
            // before.
            ft.addToBackStack(null)
            ft.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: PodcastSubsViewHolder, position: Int) {

        // A null description shows as empty text. Otherwise the HTML is parsed and only its plain
        // text is kept, e.g. "<b>News</b> &amp; views" becomes "News & views".
        val desc =  items[position].shortDesc
        var processedString =""
        if(desc != null)
        {
             processedString = HtmlCompat.fromHtml(
                desc,
                FROM_HTML_MODE_COMPACT
            ).toString()
        }
        holder.title.text = items[position].title
        holder.description.text = processedString

        // Shows the placeholder while loading and crops the image with 15 px rounded corners.
        Glide.with(holder.podcastImage)
            .load(items[position].thumbnailUrl)
            .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_magazine)).transform(
                RoundedCorners(15)
            ).into(holder.podcastImage)

        // Captures the bind-time position; the list never changes, so that position still names
        // the same item when the thumbnail is tapped.
        holder.podcastImage.setOnClickListener { v ->
            openCategoryDetail(
                this,
                position,
                v
            )
        }

    }


    override fun getItemCount(): Int {
        return items.size
    }
}
