/*
 * Profile data for one person as a single detail row: identity, image, role, contact and social
 * handles, location, description and their podcasts. Every text field is a plain non-null string,
 * so a missing value has to be given as a string.
 */
package app.socialmedia

import app.quaberia.model.PodcastersPodcast
import app.socialmedia.ViewState.ViewType

data class QuaberiaDetailItemViewState(
    val quaberiaId: String,
    val quaberiaTitle: String,
    val quaberiaImage: String,
    val quaberiaDesignation: String,
    val quaberiaEmailId: String,
    val quaberiaFbHandler: String,
    val quaberiaInstaHandler: String,
    val quaberiaTwitterHandler: String,
    val quaberiaLocation: String,
    val quaberiaDesc: String,
    val podcastersPodcasts: List<PodcastersPodcast>
) : ViewState {
    /**
     * Selects the detail layout through ViewType, so one adapter can mix this row with the others.
     */
    override fun type(): ViewType = ViewType.DETAIL_VIEW

    companion object {
        /**
         * Placeholder with ten empty strings and no podcasts, in constructor order.
         */
        val EMPTY: QuaberiaDetailItemViewState =
            QuaberiaDetailItemViewState("", "", "", "", "", "", "", "", "", "", emptyList())
    }
}
