package app.quaberia.mapper

import app.quaberia.model.QuaberiaPage
import app.socialmedia.HeaderViewState
import app.socialmedia.QuaberiaDetailItemViewState
import app.socialmedia.QuaberiaMainViewState
import app.socialmedia.RelatedPodcastItemViewState
import app.socialmedia.SocialMediaViewState
import app.socialmedia.ViewState
import com.drarotor.common.unboxIntOrZero
import com.drarotor.util.rx.ResultFunction

/**
 * Turns a quaberia API response into the view states for the quaberia screen.
 */
class QuaberiaPageMapper : ResultFunction<QuaberiaPage, QuaberiaMainViewState> {
    override fun apply(apiData: QuaberiaPage): QuaberiaMainViewState {
        val items = mutableListOf<ViewState>()
        // A null or any status other than 1 leaves the list empty. The status, message and
        // pagination cap are still returned.
        if (apiData.statusCode == 1) {
            // Missing detail fields become empty strings and a missing podcast list becomes empty,
            // so the view state never holds nulls.
            val item = QuaberiaDetailItemViewState(
                apiData.quaberiaDetail?.quaberiaId ?: "",
                apiData.quaberiaDetail?.quaberiaTitle ?: "",
                apiData.quaberiaDetail?.quaberiaImage ?: "",
                apiData.quaberiaDetail?.quaberiaDesignation ?: "",
                apiData.quaberiaDetail?.quaberiaEmailId ?: "",
                apiData.quaberiaDetail?.quaberiaFbHandler ?: "",
                apiData.quaberiaDetail?.quaberiaInstaHandler ?: "",
                apiData.quaberiaDetail?.quaberiaTwitterHandler ?: "",
                apiData.quaberiaDetail?.quaberiaLocation ?: "",
                apiData.quaberiaDetail?.quaberiaDesc ?: "",
                apiData.quaberiaDetail?.podcastersPodcasts ?: emptyList()
            )
            items.add(item)
            // The header repeats the quaberia title, or shows an empty string when the detail is
            // absent.
            items.add(HeaderViewState("${apiData.quaberiaDetail?.quaberiaTitle ?: ""}", "#d6201c"))
            // Order matters: detail, header, this page's podcasts, then social media (index 3,
            // which the paging source keeps on the last page only).
            items.add(RelatedPodcastItemViewState(item.podcastersPodcasts, item.quaberiaTitle))
            items.add(SocialMediaViewState(true))
        }

        // With no detail, the pagination cap is an empty string.
        return QuaberiaMainViewState(
            apiData.statusCode.unboxIntOrZero(),
            apiData.statusMessage ?: "",
            apiData.quaberiaDetail?.paginationCap ?: "",
            items

        )

    }
}
