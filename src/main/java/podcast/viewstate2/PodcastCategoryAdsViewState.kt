/*
 * Holds the state for an ad slot, mapped to the AD_VIEW layout. The unit and size may be null, and
 * unlike its sibling states it offers no shared empty instance.
 */
package podcast.viewstate2

data class PodcastCategoryAdsViewState(
    val adUnit: String?,
    val adSize: String?,
    val customCate: List<String>

) : ViewState {

    fun getSize() = adSize
    fun getUnit() = adUnit
    fun getCustomCategories() = customCate

    override fun type(): ViewState.ViewType = ViewState.ViewType.AD_VIEW

    override fun toString(): String {
        return "PodcastCategoryAdsViewState(adUnit=$adUnit, adSize=$adSize, customCate=$customCate)"
    }
}
