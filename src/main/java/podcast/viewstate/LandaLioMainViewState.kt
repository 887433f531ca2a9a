/*
 * Whole-screen state: a status code and message plus the ordered PodcastListItem rows; EMPTY has
 * none.
 */
package podcast.viewstate

data class LandaLioMainViewState(val statusCode: String, val statusMessage: String,
                                       val videoList: List<PodcastListItem>) {
    companion object {
        val EMPTY = LandaLioMainViewState("", "", ArrayList())
    }
}
