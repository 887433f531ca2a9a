/*
 * Holds one magazine entry parsed with Moshi. It pairs the issue's id, date and cover image with
 * the fields of one story in that issue, each mapped from a snake_case JSON key by its @Json name.
 * Every field is a nullable String defaulting to null, so missing keys stay null, and counts, lock
 * flags and dates arrive as unparsed text.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * The key "_magazine_story_issue" starts with an underscore and maps to MagazineStoryIssue, the
 * one capitalized property.
 */
data class NMagazine(

    //magazine
    @Json(name = "issue_id")
    var issueId: String? = null,
    @Json(name = "issue_date")
    var issueDate: String? = null,
    @Json(name = "issue_cover_image")
    var issueCoverImage: String? = null,

    //story inside Magazine
    @Json(name = "s_type")
    var sType: String? = null,
    @Json(name = "s_id")
    var sId: String? = null,
    @Json(name = "s_title")
    var sTitle: String? = null,
    @Json(name = "s_share_link")
    var sShareLink: String? = null,
    @Json(name = "s_short_desc")
    var sShortDesc: String? = null,
    @Json(name = "s_comment_count")
    var sCommentCount: String? = null,
    @Json(name = "s_small_image")
    var sSmallImage: String? = null,
    @Json(name = "s_one_to_one_image")
    var sOneToOneImage: String? = null,
    @Json(name = "s_large_image")
    var sLargeImage: String? = null,
    @Json(name = "s_is_locked")
    var sIsLocked: String? = null,
    @Json(name = "s_author_id")
    var sAuthorId: String? = null,
    @Json(name = "s_author_title")
    var sAuthorTitle: String? = null,
    @Json(name = "_magazine_story_issue")
    var MagazineStoryIssue: String? = null,
    @Json(name = "s_updated_datetime")
    var sUpdatedDatetime: String? = null,
    @Json(name = "s_pcategory_id")
    var sPcategoryId: String? = null,
    @Json(name = "s_pcategory_title")
    var sPcategoryTitle: String? = null,

)
