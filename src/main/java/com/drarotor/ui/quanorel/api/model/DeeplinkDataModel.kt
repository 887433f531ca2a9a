/*
 * Deeplink response model holding status strings, an optional Data and Cache TTLs, with property
 * names matching the snake_case keys directly.
 */
package com.drarotor.ui.quanorel.api.model

data class DeeplinkDataModel(
    val status_code: String,
    val status_message: String,
    val data: Data? = null,
    val cache: Cache,
    val data_source: String
) {
    data class Cache(
        val redis_ttl: String,
        val akamai_ttl: String
    )

    /**
     * Inside DeeplinkDataModel, Data means this nested class, not the package-level Data model.
     */
    data class Data(
        val id: String? = null,
        val type: String? = null,
        val behaviour: String? = null,
        val title: String? = null
    )

}
