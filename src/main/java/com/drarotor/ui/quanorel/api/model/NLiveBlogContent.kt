/*
 * Holds one live-blog entry read by Moshi, where each n_-prefixed JSON key maps to an unprefixed
 * nullable String property, so flags such as n_is_most_recent and timestamps stay raw text.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Every property is a var defaulting to null, so an instance can be built empty and filled field
 * by field.
 */
data class NLiveBlogContent(
    @Json(name="n_id")
    var id: String? = null,
    @Json(name="n_title")
    var title: String? = null,
    @Json(name="n_is_most_recent")
    var isMostRecent: String? = null,
    @Json(name="n_designation")
    var designation: String? = null,
    @Json(name="n_amp_description")
    var ampDescription: String? = null,
    @Json(name="n_description")
    var description: String? = null,
    @Json(name="n_posted_byline_name")
    var postedBylineName: String? = null,
    @Json(name="n_datetime_updated")
    var datetimeUpdated: String? = null,
    @Json(name="n_posted_by")
    var postedBy: String? = null,
    @Json(name="n_profile_url")
    var profileUrl: String? = null,
    @Json(name="n_posted_by_name")
    var postedByName: String? = null,
    @Json(name="n_label")
    var label: String? = null,
    @Json(name="n_image_profile")
    var imageProfile: String? = null
)
