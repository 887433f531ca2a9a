package podcast.viewstate2

import com.drarotor.R

interface ViewState {
    fun type(): ViewType

    // This is an enum class that holds the type of the viewType
    // anything that is needed to be rendered should go here with a layoutRes against it
    enum class ViewType(val layoutRes: Int) {
        //Title View Type
        HEADER_VIEW(R.layout.layout_header_view),
        DETAIL_VIEW(R.layout.podcast_category_detail_item),
        RELATED_PODCAST(R.layout.layout_related_podcast),

        AD_VIEW(R.layout.item_ads),
        SPACE_VIEW(R.layout.layout_podcast_social_media);

        companion object {
            fun fromValue(value: Int): ViewType {
                // value is used as an ordinal. A value outside 0..4 throws
                // ArrayIndexOutOfBoundsException, and reordering the constants changes which type
                // each number maps to.
                return values()[value]
            }
        }
    }
}
