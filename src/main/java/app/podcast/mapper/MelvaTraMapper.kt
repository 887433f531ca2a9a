/*
 * Turns a podcast detail response into the screen's ordered view states and a playback queue of
 * podcast entries. Both lists are filled only when statusCode equals "1"; otherwise they stay
 * empty, but a Success result still carries the status code and message. In that branch the opened
 * podcast becomes the detail item and the queue head, and an ad slot follows. Related podcasts add
 * a header, a carousel and one queue entry each, and a spacer closes the list.
 */
package app.podcast.mapper

import android.util.Log
import app.podcast.api.MelvaTra
import app.podcast.model.PodcastinSectionVS
import app.podcast.viewstate.AdsViewState
import app.podcast.viewstate.HeaderViewState
import app.podcast.viewstate.MelvaTraItemViewState
import app.podcast.viewstate.MelvaTraMainViewState
import app.podcast.viewstate.PodcastSpaceItemViewState
import app.podcast.viewstate.RelatedPodcastItemViewState
import app.podcast.viewstate.ViewState
import com.google.gson.Gson
import com.drarotor.common.ApiResult
import com.drarotor.common.nullToFalse
import com.drarotor.common.unboxIntOrZero
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.util.rx.ResultFunction

/**
 * The database is used only to look up whether the opened podcast's category is subscribed.
 */
class MelvaTraMapper(private val draroTorDatabase: DraroTorRoomDatabase) : ResultFunction<MelvaTra, ApiResult<MelvaTraMainViewState>>{
    /**
     * With two related podcasts, viewStates ends as detail, ad, header, carousel, spacer (five
     * entries) and the queue holds three; with none it is detail, ad, spacer and the queue holds
     * one.
     */
    override fun apply(apiData: MelvaTra): ApiResult<MelvaTraMainViewState> {

        // The order of additions below is the on-screen order.
        val viewStates = mutableListOf<ViewState>()
        val podcastVSList = mutableListOf<PodcastinSectionVS>()
        //jo pehle main data each index me hai wo newsvs ko usse milega
        Log.v("--APIDATA", Gson().toJson(apiData))
        // Any other code, including null, skips all building.
        if (apiData.statusCode == "1") {

            // May be null; most reads below fall back to an empty string, zero or an empty list.
            val podcast = apiData.melvaTra

            // This is added to podcastVSList first, so index 0 of the queue is always the opened podcast.
            // Related podcasts follow in their response order.
            val currentPodcastVS = PodcastinSectionVS(
                podcast?.id ?: "",
                podcast?.title ?: "",
                1,
                podcast?.audioUrl ?: "",
                podcast?.thumbnailUrl ?: "",
                "",
                podcast?.updatedDatetime ?: "",
                podcast?.duration.toString(),
                podcast?.shareLink ?: "",
                podcast?.title ?: "",
                draroTorDatabase.getPodcastSubscriptionDao().isSubscribed(podcast?.categoryId ?: ""),
                "",
                "",
                0,
                "",
                podcast?.categoryTitle ?: ""
            )

            // The related list goes both into this item and into the carousel below, and the
            // subscription query repeats the one used for the queue entry.
            val detailVS = MelvaTraItemViewState(
                podcast?.categoryId ?: "",
            podcast?.sectionId ?: "",
            podcast?.id ?: "",
            podcast?.categoryTitle ?: "",
            podcast?.title ?: "",
            podcast?.thumbnailUrl ?: "",
            "",
            podcast?.audioUrl ?: "",
            podcast?.duration.unboxIntOrZero(),
            podcast?.updatedDatetime ?: "",
            podcast?.publishedDatetime ?: "",
            podcast?.shareLink ?: "",
            podcast?.descWithhtml ?: "",
            podcast?.quaberia ?: emptyList(),
            draroTorDatabase.getPodcastSubscriptionDao().isSubscribed(podcast?.categoryId ?: ""),
            podcast?.relatedPodcast ?: emptyList()
            )

            podcastVSList.add(currentPodcastVS)

            viewStates += detailVS

            val adConfig = RemoteConfigFetcher.fetchAdConfig()
            // The ad unit id is null whenever the config has no data or no podcast banner entry,
            // and it is passed on as null.
            viewStates.add(AdsViewState(adConfig.data?.podcastBannerAd?.melvaTraAdUnitId))

            val relatedPodcasts = podcast?.relatedPodcast

            // A missing or empty related list skips the header and carousel.
            if (relatedPodcasts.isNullOrEmpty()) {
            } else {
                // The header takes the category title, falling back to an empty string, and a
                // fixed colour string.
                viewStates += HeaderViewState(podcast?.categoryTitle ?: "", "#d6201c")

                //add carousel news
                viewStates += RelatedPodcastItemViewState(podcast?.relatedPodcast ?: emptyList(), podcast?.categoryTitle ?: "")

                // relatedPodcasts came from podcast?.relatedPodcast and is non-empty here, so
                // podcast is non-null and !! cannot throw. Related entries put largeImageUrl where
                // the opened podcast has thumbnailUrl, and thumbnailUrl where it has an empty
                // string. Their subscription flag is always false, and they carry the opened
                // podcast's category title.
                podcast!!.relatedPodcast.forEach { relatedpodcast ->
                    val relatedPodcastVS = PodcastinSectionVS(
                        relatedpodcast.id ?: "",
                        relatedpodcast.title ?: "",
                        1,
                        relatedpodcast.audioUrl ?: "",
                        relatedpodcast.largeImageUrl ?: "",
                        relatedpodcast.thumbnailUrl ?: "",
                        relatedpodcast.lastUpdatedDatetime ?: "",
                        relatedpodcast.duration ?: "",
                        relatedpodcast.shareUrl ?: "",
                        relatedpodcast.title ?: "",
                        false,
                        "",
                        "",
                        0,
                        "",
                        podcast.categoryTitle ?: ""
                    )
                    podcastVSList.add(relatedPodcastVS)
                }
            }
            // The spacer is added on every "1" status, with or without related podcasts.
            viewStates.add(PodcastSpaceItemViewState(true))
        }

        // A null status code or message becomes an empty string.
        return ApiResult.Success(
            MelvaTraMainViewState(
            apiData.statusCode ?: "",
            apiData.statusMessage ?: "",
            viewStates,
            podcastVSList
            )
        )
    }
}
