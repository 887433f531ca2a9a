/*
 * Turns a LandaLio API response into a landing-page view state wrapped in ApiResult.Success. Items
 * are added only when statusCode is "1". They come in this order: an optional featured carousel
 * from the first section, then an ad slot, an "ALL PODCASTS" header, one section item per
 * remaining section, and a trailing space item. With any other status, the list stays empty but
 * the status code and message still pass through.
 */
package app.podcast.mapper2

import app.podcast.model.LandaLio
import app.podcast.model.PodcastinSectionVS
import com.drarotor.common.ApiResult
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.util.rx.ResultFunction
import podcast.viewstate.LandingAdsViewState as AdViewState
import podcast.viewstate.FeaturedPodcastItemViewState as FeaturedPodcastViewState
import podcast.viewstate.HeaderViewState
import podcast.viewstate.LandaLioMainViewState as LandaLioViewState
import podcast.viewstate.PodcastListItem
import podcast.viewstate.PodcastSectionItemViewState as PodcastSectionViewState
import podcast.viewstate.PodcastSpaceItemViewState as PodcastSpaceViewState

class LandaLioMapper constructor(
    private val draroTorDatabase: DraroTorRoomDatabase
) : ResultFunction<LandaLio, ApiResult<out LandaLioViewState>> {
    /**
     * Example: three sections with the first one "featured" give six items: featured, ad, header,
     * two sections and the space.
     */
    override fun apply(apiData: LandaLio): ApiResult<out LandaLioViewState> {
        var listItems = arrayListOf<PodcastListItem>()
      // A null or non-"1" status skips every item below and returns an empty list.
      if (apiData.statusCode == "1") {
            // The first section is shown as the featured carousel when it is of type "featured"
            if (apiData.landaLio?.firstOrNull()?.type == "featured") {
                var featuredPodcastItems = arrayListOf<PodcastinSectionVS>()
                apiData.landaLio?.get(0)?.podcastSections!!.forEach{
                    // Each null field becomes "" or 0, so the view state never holds nulls.
                    featuredPodcastItems.add(
                        PodcastinSectionVS(
                            it.id ?: "",
                            it.title ?: "",
                            it.isLive ?: 0,
                            it.audioUrl ?: "",
                            it.thumbnailUrl ?: "",
                            it.largeImageUrl ?: "",
                            it.lastUpdatedDatetime ?: "",
                            it.duration ?: "",
                            it.shareUrl ?: "",
                            it.shortDesc ?: "",
                            // Subscription lookup uses the part of the id before the first "-"
                            draroTorDatabase.getPodcastSubscriptionDao().isSubscribed((it.id ?: "").split("-")[0]),
                            it.iconUrl ?: "",
                            it.cTime ?: "",
                            it.catId ?: 0,
                            it.catIcon ?: "",
                            it.catName ?: ""
                        )
                    )
                }
                listItems.add(FeaturedPodcastViewState(featuredPodcastItems))
                draroTorDatabase.getPodcastSubscriptionDao().getAllSubscriptions()

            }
            // The ad unit id is null when the remote config has no data, and it is passed on as
            // null.
            val podcastAdId = RemoteConfigFetcher.fetchAdConfig().data?.podcastBannerAd?.landaLioAdUnitId
                listItems.add(AdViewState(podcastAdId))
            listItems.add(HeaderViewState("ALL PODCASTS"))
                // Each section after the first is titled by its first podcast's category name, or
                // by "" when it has no podcasts.
                apiData.landaLio?.drop(1)?.forEach {
                    listItems.add(
                        PodcastSectionViewState(it.podcastSections, it.podcastSections.firstOrNull()?.catName ?: "")
                    )

                }
            listItems.add(PodcastSpaceViewState(true))
     }

        // The result is Success even when the status is not "1"; callers must check the status
        // code.
        return ApiResult.Success(
            LandaLioViewState(
                apiData.statusCode ?: "",
                apiData.statusMessage ?: "",
                listItems
            )
        )
    }

}
