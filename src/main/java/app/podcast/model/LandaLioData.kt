package app.podcast.model

import com.squareup.moshi.Json

/**
 * One landing section. The JSON key "news" holds its podcast items, and the mapper reads the first
 * item's catName as the section label.
 */
data class LandaLioData(
    @field:Json(name = "id") val id: String?,
    @field:Json(name = "title") val title: String?,
    @field:Json(name = "type") val type: String?,
    @field:Json(name = "underline_colour") val underlineColor: String?,
    @field:Json(name = "more_url") val moreUrl: String,
    @field:Json(name = "news") val podcastSections: List<PodcastinSection>
) {
    override fun toString(): String {
        return "LandaLioData(id=$id, title=$title, type=$type, underlineColor=$underlineColor, moreUrl=$moreUrl, podcastSections=$podcastSections)"
    }
}
