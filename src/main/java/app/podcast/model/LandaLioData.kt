/*
 * Moshi model of one landing section. The JSON key "news" fills podcastSections, and
 * LandaLioMapper reads that list without null checks.
 */
package app.podcast.model

import com.squareup.moshi.Json

data class LandaLioData(
    @Json(name = "id") val id: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "underline_colour") val underlineColor: String?,
    @Json(name = "more_url") val moreUrl: String,
    @Json(name = "news") val podcastSections: List<PodcastinSection>
) {
    override fun toString(): String {
        return "LandaLioData(id=$id, title=$title, type=$type, underlineColor=$underlineColor, moreUrl=$moreUrl, podcastSections=$podcastSections)"
    }
}
