/*
 * Gson model for the standings groups: each inner list is one group's Group2 rows.
 */
package standings.model

import com.google.gson.annotations.SerializedName

data class GroupList(
        @SerializedName(value = "groups") val groups: MutableList<MutableList<Group2>>
) {

    override fun toString(): String {
        return "Groups(groups=$groups)"
    }

    companion object {

        /**
         * Holds no groups, and its list is mutable.
         */
        val EMPTY = GroupList(ArrayList())
    }
}
