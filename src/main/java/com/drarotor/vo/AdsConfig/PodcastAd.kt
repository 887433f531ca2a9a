/*
 * Holds the podcast banner ad unit ids read from the podcast_landing and podcast_detail JSON keys,
 * and either one stays null when its key is missing.
 */
package com.drarotor.vo.AdsConfig

import com.google.gson.annotations.SerializedName

data class PodcastAd(
    @field:SerializedName("podcast_landing")
    var landaLioAdUnitId: String? = null,
    @field:SerializedName("podcast_detail")
    var melvaTraAdUnitId: String? = null
)
