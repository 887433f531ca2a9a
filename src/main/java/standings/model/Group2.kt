/*
 * Gson model for one team row in a standings group, with JSON keys mapped through SerializedName.
 * Every statistic is kept as a nullable string, and only groupType is numeric.
 */
package standings.model

import com.google.gson.annotations.SerializedName

data class Group2(
        @SerializedName(value = "short_name") val shortName: String?,
        @SerializedName(value = "flag") var flag: String?,
        @SerializedName(value = "p") val p: String?,
        @SerializedName(value = "w") val w: String?,
        @SerializedName(value = "l") val l: String?,
        @SerializedName(value = "t") val t: String?,
        @SerializedName(value = "pts") val pts: String?,
        @SerializedName(value = "nrr") val nrr: String?,
        @SerializedName(value = "groupType") var groupType: Int
) {

    /**
     * The output labels the row "Group", not Group2.
     */
    override fun toString(): String {
        return "Group(shortName=$shortName, flag=$flag, p=$p, w=$w, l=$l, t=$t, pts=$pts, nrr=$nrr, groupType=$groupType)"
    }

    companion object {

        /**
         * Placeholder row with empty strings and groupType 1.
         */
        val EMPTY = Group2("", "", "", "", "", "", "", "",1)
    }
}
