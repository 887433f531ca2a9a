/*
 * Reads the JSON "stage1" key as a GroupList; EMPTY reuses GroupList.EMPTY.
 */
package standings.model

import com.google.gson.annotations.SerializedName

data class StageOne(
        @SerializedName(value = "stage1") val groups: GroupList
) {

    companion object {

        val EMPTY = StageOne(GroupList.EMPTY)
    }
}
