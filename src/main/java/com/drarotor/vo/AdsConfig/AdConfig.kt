/*
 * Wraps the ad settings payload in one nullable data field, which stays null when the payload is
 * absent.
 */
package com.drarotor.vo.AdsConfig

data class AdConfig(
    var data: AdConfigData? = null
)
