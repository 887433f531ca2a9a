/*
 * Top-level Gson model: the JSON "standings" object is read into a StageOne.
 */
package standings.model

import com.google.gson.annotations.SerializedName

data class PointTable(
        @SerializedName(value = "standings") val stageOne: StageOne
) {

    override fun toString(): String {
        return "PointTableApiModelBase(stageOne=$stageOne)"
    }

}
