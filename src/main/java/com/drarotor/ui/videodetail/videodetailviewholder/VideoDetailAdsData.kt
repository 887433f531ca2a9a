/*
 * Holds three ad unit ids that Gson fills from the JSON keys ad_unit_id_top, ad_unit_id_mid and
 * ad_unit_id_bottom. The fields are private, so callers use the getters and setters. An id stays
 * null when its key is absent.
 */
package com.drarotor.ui.videodetail.videodetailviewholder

import com.google.gson.annotations.SerializedName

data class VideoDetailAdsData(
    @SerializedName("ad_unit_id_top")
    private var adUnitIdTop: String? = null,
    @SerializedName("ad_unit_id_mid")
    private var adUnitIdMid: String? = null,
    @SerializedName("ad_unit_id_bottom")
    private var adUnitIdBottom: String? = null
) {
    fun getBottomId(): String? {
        return adUnitIdBottom
    }

    fun getMidId(): String? {
        return adUnitIdMid
    }

    fun getTopId(): String? {
        return adUnitIdTop
    }

    fun setAdUnitIdBottom(adUnitIdBottom: String?) {
        this.adUnitIdBottom = adUnitIdBottom
    }

    fun setAdUnitIdMid(adUnitIdMid: String?) {
        this.adUnitIdMid = adUnitIdMid
    }

    fun setAdUnitIdTop(adUnitIdTop: String?) {
        this.adUnitIdTop = adUnitIdTop
    }

}
