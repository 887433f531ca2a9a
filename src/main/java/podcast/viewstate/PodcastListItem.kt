/*
 * Shared contract for podcast list rows: each row reports an ItemType, which carries that row's
 * layout.
 */
package podcast.viewstate

import com.drarotor.R

interface PodcastListItem {

    enum class ItemType(val layoutRes: Int) {
        HEADER_VIEW(R.layout.layout_podcast_header_view),
        FEATURED_HEADER_VIEW(R.layout.layout_featured_podcast_header_view),
        PODCAST_SECTION(R.layout.layout_related_podcast),
        FEATURED_PODCAST(R.layout.layout_featured_podcast_view),
        AD_VIEW(R.layout.item_ads),
        SPACE_HANDLE(R.layout.layout_podcast_social_media);

        companion object {
            /**
             * Looks up by ordinal: 0 gives HEADER_VIEW and 5 gives SPACE_HANDLE. Values outside
             * 0..5 throw, and reordering the entries shifts the results.
             */
            fun fromValue(value: Int): ItemType {
                return ItemType.values()[value]
            }
        }
    }

    fun type(): ItemType
}
