/*
 * Room entity holding one podcast category's title and category identifier.
 */
package app.podcast.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "podcast_categories")
data class PodcastCategory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int,

    @ColumnInfo(name = "s_title")
    var sTitle: String?,

    @ColumnInfo(name = "p_category_id")
    var sPcategoryId: String?
)
