/*
 * Each row state reports a ViewType, whose layoutRes names the layout for that row.
 */
package app.podcast.viewstate

import com.drarotor.R

interface ViewState {
    enum class ViewType(val layoutRes: Int) {
        HEADER_VIEW(R.layout.layout_header_view),
        DETAIL_VIEW(R.layout.podcast_detail_top_item),
        RELATED_PODCAST(R.layout.layout_related_podcast),
        AD_VIEW(R.layout.item_ads),
        SPACE_HANDLE(R.layout.layout_podcast_social_media);

        companion object {
            /**
             * Reverses ordinal(), so reordering the constants changes the mapping; an index
             * outside 0 to 4 throws ArrayIndexOutOfBoundsException.
             */
            fun fromOrdinal(value: Int): ViewType {
                return values()[value]
            }
        }
    }

    fun type(): ViewType
}
