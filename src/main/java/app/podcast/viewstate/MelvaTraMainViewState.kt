/*
 * Screen-level state pairing a status code and message with the row list and the section
 * playlists.
 */
package app.podcast.viewstate

import app.podcast.model.PodcastinSectionVS

data class MelvaTraMainViewState(val statusCode: String,
                                      val statusMessage: String,
                                      val videoList:List<ViewState>,
                                      val playList:List<PodcastinSectionVS>) {

    companion object{
        /**
         * Starts with empty strings and empty lists.
         */
        val EMPTY= MelvaTraMainViewState("", "",
            arrayListOf(), arrayListOf())
    }
}
