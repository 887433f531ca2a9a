/*
 * Ad row carrying a nullable ad unit string, typed as AD_VIEW.
 */
package podcast.viewstate

data class LandingAdsViewState(val adUnit: String?) : PodcastListItem {

    override fun type() = PodcastListItem.ItemType.AD_VIEW
}
