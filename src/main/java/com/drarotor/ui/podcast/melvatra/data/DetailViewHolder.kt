/*
 * Renders the main episode row of the podcast page: title, thumbnail, formatted publish date and
 * time, HTML description, a play/pause button, a share button and five social links. On each bind
 * it stores the activity. isPlayingPodcast then uses findSelectedEpisodeId, which scans that
 * activity's fragments for a LandaLioFragment, to decide whether this episode is the selected one,
 * and the button icon and its tag are set to match. A click reads the tag, not the icon. It then
 * either posts a PodcastPlayedEvent built by queueEpisodes or posts a PodcastPausedEvent on
 * RxEvents.EventBusHolder. Only a MelvaTraItemViewState is bound; any other state leaves the row
 * as it was.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.podcast.model.PodcastinSectionVS
import app.podcast.viewstate.MelvaTraItemViewState
import app.podcast.viewstate.ViewState
import app.podcast.viewstate.ViewState.ViewType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.common.customize.ExpandableTextViewExtended
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.ShareHelper
import com.drarotor.util.rx.RxEvents
import com.drarotor.vo.share.ShareData
import java.text.SimpleDateFormat

class DetailViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : BasePodcastViewHolder(
        inflater,
        parent,
        ViewType.DETAIL_VIEW.layoutRes
) {
    /**
     * Stored on every bind so findSelectedEpisodeId can look up fragments in this activity.
     */
    lateinit var activityFrag: FragmentActivity

    @SuppressLint("SetTextI18n")
    override fun bind(
            melvaTraVS: ViewState,
            position: Int,
            activityContext: Context,
            activity: FragmentActivity
    ) {
        // This has to run first, because isPlayingPodcast below reads activityFrag through
        // findSelectedEpisodeId.
        activityFrag=activity

        if (melvaTraVS is MelvaTraItemViewState) {
            val tvMelvaTraTitle : CustomFontTextView=
                    itemView.findViewById(R.id.tvMelvaTraTitle)
            val ivMelvaTraImage : ImageView =
                    itemView.findViewById(R.id.ivMelvaTraImage)
            val podcastDate : CustomFontTextView=
                    itemView.findViewById(R.id.podcastDate)
            val podcastTime : CustomFontTextView=
                    itemView.findViewById(R.id.podcastTime)
            val podcastPlayBtn : ImageView=
                    itemView.findViewById(R.id.ivPodcastPlaystatusListing)
            val tvPodcastDesc : ExpandableTextViewExtended=
                    itemView.findViewById(R.id.tvPodcastDesc)
            val share_icon : LinearLayout=
                    itemView.findViewById(R.id.share_icon)
            val followYoutube : ImageView=
                    itemView.findViewById(R.id.followYoutube)
            val followFacebook : ImageView=
                    itemView.findViewById(R.id.followFacebook)
            val followTwitter : ImageView=
                    itemView.findViewById(R.id.followTwitter)
            val followInstagram : ImageView=
                    itemView.findViewById(R.id.followInstagram)
            val followTelegram : ImageView=
                    itemView.findViewById(R.id.followTelegram)
            // The drawable id is also kept in the tag because onPlayClick chooses between play and
            // pause by comparing the tag. A click does not swap the icon, so the icon changes only
            // when bind runs again.
            if (isPlayingPodcast(melvaTraVS)) {
                podcastPlayBtn.setImageResource(R.drawable.it_podcast_pause)
                podcastPlayBtn.tag = R.drawable.it_podcast_pause
            } else {
                podcastPlayBtn.setImageResource(R.drawable.it_podcast_play)
                podcastPlayBtn.tag = R.drawable.it_podcast_play
            }

            // The listener captures the melvaTraVS of this bind. A recycled holder gets a new
            // listener on its next bind, so a tap always acts on the episode bound last.
            podcastPlayBtn.setOnClickListener {
                onPlayClick(
                        podcastPlayBtn,
                        activityContext,
                        this,
                        melvaTraVS
                )
            }
            // LinkMovementMethod sends touches to the link spans in descWithHtml, so links in the
            // description open when tapped.
            tvPodcastDesc.movementMethod= LinkMovementMethod.getInstance()
            tvPodcastDesc.text = melvaTraVS.descWithHtml
            tvPodcastDesc.isClickable=true
            tvMelvaTraTitle.text = melvaTraVS.title
            // Both helpers give empty text when publishedDatetime can't be parsed. The time is
            // shown after a comma as hh:mm aaa.
            podcastDate.text = formatDate(
                    melvaTraVS.publishedDatetime).toString()
            // formatTime returns Any, so the + calls its toString. On a parse failure the row
            // shows only ", ". For example, a time part of 14:05:00 parses with HH and formats as
            // 02:05 PM in an English locale, giving ", 02:05 PM".
            podcastTime.text =  ", "+ formatTime(
                    melvaTraVS.publishedDatetime)

            // The share payload uses the episode id and the fixed item type "podcast".
            val shareData = ShareData()
            shareData.id = melvaTraVS.id
            shareData.itemType = "podcast"
            shareData.itemTitle = melvaTraVS.title
            shareData.vidURL = melvaTraVS.audioUrl
            shareData.contentUrl = melvaTraVS.shareLink
            shareData.imageUrl = melvaTraVS.thumbnailUrl
            shareData.mainCategoryTitle = melvaTraVS.categoryTitle

            // shareData is built once per bind and captured here, so a tap shares the values of
            // the episode bound at that moment.
            share_icon.setOnClickListener {
                onShareClick(this, shareData,
                    it)
            }
            // Each social button opens a fixed profile page. None of them uses anything from
            // melvaTraVS.
            followFacebook.setOnClickListener {
                onFacebookClick(this, it)
            }
            followTwitter.setOnClickListener {
                onTwitterClick(this, it)
            }
            followYoutube.setOnClickListener {
                onYoutubeClick(this, it)
            }
            followInstagram.setOnClickListener {
                onInstagramClick(this, it)
            }
            followTelegram.setOnClickListener {
                onTelegramClick(this, it)
            }
            // Passing the view to Glide ties the request to it, so a later bind on the recycled
            // view replaces a pending load. RoundedCorners(10) rounds the corners by 10 pixels,
            // and the placeholder shows until the thumbnail arrives.
            Glide.with(ivMelvaTraImage)
                    .load(melvaTraVS.thumbnailUrl)
                    .transform(RoundedCorners(10))
                    .apply( RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium) )
                    .into(ivMelvaTraImage)
        }
    }

    /**
     * Returns selectedEpisodeId from the first LandaLioFragment in the activity. Returns
     * null when there is none, or when the lookup throws, for example because activityFrag is not
     * yet set.
     */
    private fun findSelectedEpisodeId(): String? {
        try {
            val activity = this.activityFrag
            val fragments = activity.supportFragmentManager.fragments
            // The loop stops at the first LandaLioFragment, in the order the fragment manager
            // lists them. Child fragments nested inside other fragments are not searched.
            for(fragment in fragments) {
                if (fragment is LandaLioFragment) {
                    return fragment.selectedEpisodeId
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Parses publishedDatetime with the pattern yyyy-MM-dd hh:mm:ss in the default locale. It
     * keeps only the date, formatted as day, full month name and year, and drops the time. The Any
     * return type allows the early "" when parsing fails.
     */
    private fun formatDate(lastUpdatedDatetime:String) :Any {
        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
        val dateF = try { sdf.parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
        val formatter = SimpleDateFormat("dd MMMM yyyy")
        return formatter.format(dateF)
    }

    /**
     * Parses with a 24-hour HH pattern and keeps only the clock time, written in 12-hour form with
     * an am/pm marker. The date part is dropped.
     */
    private fun formatTime(lastUpdatedDatetime:String) :Any {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val dateF = try { sdf.parse(lastUpdatedDatetime) } catch (e: Exception) { return "" }
        val formatter = SimpleDateFormat("hh:mm aaa")
        return formatter.format(dateF)
    }

    /**
     * Builds one PodcastInSectionVS per entry of melvaTraVS.videoList. Only lastUpdatedDatetime
     * and shareUrl come from each entry. Id, title, audio, thumbnail, duration, subscription and
     * category come from the episode itself. Null strings become "", and the remaining fields are
     * set to blanks or fixed values. An empty videoList posts an empty list.
     */
    private fun queueEpisodes(melvaTraVS: MelvaTraItemViewState){
        val podcastinSectionVSList = mutableListOf<PodcastinSectionVS>()

        melvaTraVS.videoList.forEach { relatedPodcast ->
            podcastinSectionVSList.add(
                    PodcastinSectionVS(
                            id = melvaTraVS.id ?:"",
                            title = melvaTraVS.title ?:"",
                            isLive = 1,
                            audioUrl = melvaTraVS.audioUrl ?:"",
                            thumbnailUrl = melvaTraVS.thumbnailUrl ?:"",
                            largeImageUrl = "",
                            lastUpdatedDatetime = relatedPodcast.lastUpdatedDatetime ?:"",
                            duration = melvaTraVS.duration.toString(),
                            shareUrl = relatedPodcast.shareUrl ?:"",
                            shortDesc = "",
                            isSubscribed = melvaTraVS.isSubscribed,
                            iconUrl = "",
                            cTime = "",
                            catId = 0,
                            catImg = "",
                            catName = melvaTraVS.categoryTitle
                    )
            )
        }
        // The whole list is posted in a single PodcastPlayedEvent, with 0 as its second argument.
        RxEvents.EventBusHolder.post(
                RxEvents.PodcastPlayedEvent(
                 podcastinSectionVSList, 0
        ))
    }

    /**
     * It counts as playing only when the ids are equal. An empty or missing selection means not
     * playing.
     */
    private fun isPlayingPodcast(melvaTraVS: MelvaTraItemViewState):Boolean{
        // The lookup runs on every bind, so the icon follows whichever episode is selected at the
        // moment the row is bound.
        val selectedEpisodeId=findSelectedEpisodeId()
        return if (selectedEpisodeId.isNullOrEmpty()){
            false
        }else{
            melvaTraVS.id == selectedEpisodeId
        }
    }

    /**
     * Only the tag decides what a click does. If the tag is it_podcast_play, the episode is queued
     * through queueEpisodes. Any other tag posts a pause event carrying the episode id as a
     * string.
     */
    private fun onPlayClick(
            view: ImageView,
            activityContext: Context,
            holder: DetailViewHolder,
            melvaTraVS: MelvaTraItemViewState
    ) {
        val img = view.drawable.constantState
        val playIcon =ContextCompat.getDrawable(
                activityContext, R.drawable.it_podcast_play)?.constantState
        if (view.tag==R.drawable.it_podcast_play) {
            holder.queueEpisodes(melvaTraVS)
        } else {
            holder.let {
                RxEvents.EventBusHolder.post(
                        RxEvents.PodcastPausedEvent(
                                melvaTraVS.id.toString()))
            }
        }
    }

    /**
     * Shares through ShareHelper. The cast requires the row's context to be an AppCompatActivity
     * and throws ClassCastException if it is not.
     */
    private fun onShareClick(
            holder: DetailViewHolder,
            shareData: ShareData,
            it: View
    ) {
        val context: Context = holder.itemView.context
        ShareHelper.shareFromSource(
                context = context as AppCompatActivity,
                shareData = shareData
        )
    }
    /**
     * Opens a fixed page with an ACTION_VIEW intent marked CATEGORY_BROWSABLE, so a browser or a
     * matching app handles it. startActivity throws ActivityNotFoundException when no app can, and
     * the same holds for the four handlers below.
     */
    private fun onFacebookClick(holder: DetailViewHolder, it: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        shareIntent.data = Uri.parse("https://facebook.example/ExamplePodcasts")
        holder.itemView.context.startActivity(shareIntent)
    }
    private fun onTwitterClick(holder: DetailViewHolder, it: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        shareIntent.data = Uri.parse("https://twitter.example/ExamplePods")
        holder.itemView.context.startActivity(shareIntent)
    }
    private fun onYoutubeClick(holder: DetailViewHolder, it: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        shareIntent.data = Uri.parse("https://youtube.example/@examplepodcasts/featured")
        holder.itemView.context.startActivity(shareIntent)
    }
    private fun onInstagramClick(holder: DetailViewHolder, it: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        shareIntent.data = Uri.parse("https://instagram.example/examplepodcasts")
        holder.itemView.context.startActivity(shareIntent)
    }
    private fun onTelegramClick(holder: DetailViewHolder, it: View) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_VIEW
        shareIntent.addCategory(Intent.CATEGORY_BROWSABLE)
        shareIntent.data = Uri.parse("https://telegram.example/examplepodcasts")
        holder.itemView.context.startActivity(shareIntent)
    }
}
