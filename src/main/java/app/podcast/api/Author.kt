/*
 * Moshi model binding the a_id, a_image and a_title keys, each nullable.
 */
package app.podcast.api

import com.squareup.moshi.Json

data class Author(
    @Json(name = "a_id")
    val aId: String?,
    @Json(name = "a_image")
    val aImage: String?,
    @Json(name = "a_title")
    val aTitle: String?
)
