/*
 * Holds one top-news response decoded with Moshi, where each @Json name maps a snake_case JSON key
 * onto a Kotlin property.
 */
package com.drarotor.ui.quanorel.api.model

import com.squareup.moshi.Json

/**
 * Every property is nullable; data starts as an empty list, and cubeWidget and cache start as
 * freshly built default objects rather than null.
 */
data class TopNewsDataModel (

 @Json(name = "status_code")
 var statusCode: String? = null,

 @Json(name = "status_message")
 var statusMessage: String? = null,

 @Json(name = "data")
 var data: List<Data>? = listOf(),

 @Json(name = "news_pagination_cap")
 var paginationCap: Int? = null,

 @Json(name = "cube_widget")
 var cubeWidget: CubeWidget? = CubeWidget(),

 @Json(name = "cache")
 var cache: Cache? = Cache(),

 @Json(name = "data_source")
 var dataSource: String? = null,

 @Json(name = "tag_name")
 var tagName: String? = null
)
