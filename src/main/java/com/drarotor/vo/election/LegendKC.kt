/*
 * Describes an election legend with four states (lead, trail, won and lost), each with a name, an
 * _h name variant and an icon, read from snake_case JSON keys.
 */
package com.drarotor.vo.election

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin generates a no-argument constructor, and any key
 * missing from the JSON leaves its property null. The annotations, not the property names, fix the
 * JSON keys: renaming a property keeps parsing intact, but editing a key string stops that value
 * from loading.
 */
data class LegendKC(
        @SerializedName("lead_name_h")
        var leadNameH: String?=null,
        @SerializedName("lead_name")
        var leadName: String?=null,
        @SerializedName("lead_icon")
        var leadIcon: String?=null,
        @SerializedName("trail_name_h")
        var trailNameH: String?=null,
        @SerializedName("trail_name")
        var trailName: String?=null,
        @SerializedName("trail_icon")
        var trailIcon: String?=null,
        @SerializedName("won_name_h")
        var wonNameH: String?=null,
        @SerializedName("won_name")
        var wonName: String?=null,
        @SerializedName("won_icon")
        var wonIcon: String?=null,
        @SerializedName("lost_name_h")
        var lostNameH: String?=null,
        @SerializedName("lost_name")
        var lostName: String?=null,
        @SerializedName("lost_icon")
        var lostIcon: String?=null) {
}
