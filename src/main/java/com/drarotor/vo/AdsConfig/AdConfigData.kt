/*
 * Maps the ad settings JSON, by its snake_case keys, to a sticky ad unit id and a nested podcast
 * banner object, both nullable.
 */
package com.drarotor.vo.AdsConfig

import com.google.gson.annotations.SerializedName

data class AdConfigData(
    @field:SerializedName("newspresso_sticky_ad")
    var newspressoStickyAdUnitId: String? = null,
    @field:SerializedName("podcast_banner_ad")
    var podcastBannerAd: PodcastAd? = null
)
