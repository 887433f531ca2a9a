/*
 * Common type for all list rows: each row reports a ViewType, and that type carries the layout
 * resource used to draw it.
 */
package app.socialmedia

import com.drarotor.R

interface ViewState {

    fun type(): ViewType

    /**
     * Each constant pairs a row kind with its layout resource id.
     */
    enum class ViewType constructor(val layoutId: Int) {
        HEADER_VIEW(R.layout.layout_header_view),
        DETAIL_VIEW(R.layout.layout_quaberia_detail),
        RELATED_PODCAST(R.layout.layout_related_podcast),
        SEEMORE_VIEW(R.layout.layout_seemore_view),
        SOCIAL_MEDIA_HANDLE(R.layout.layout_podcast_social_media),
        AD_VIEW(R.layout.item_ads);

        companion object {

            /**
             * Reverses ordinal(), for example 2 gives RELATED_PODCAST, so reordering the constants
             * changes the mapping; a value outside 0..5 throws ArrayIndexOutOfBoundsException.
             */
            fun fromOrdinal(value: Int): ViewType {
                return ViewType.values()[value]
            }
        }
    }
}
