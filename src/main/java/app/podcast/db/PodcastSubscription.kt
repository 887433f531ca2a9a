/*
 * Room table row for one subscribed podcast category, with its title and optional image.
 */
package app.podcast.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * autoGenerate lets Room assign the id on insert.
 */
@Entity(tableName = "podcast_subscription")
data class PodcastSubscription (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int,
    @ColumnInfo(name = "p_category_id")
    var sPcategoryId: String,
    @ColumnInfo(name = "s_title")
    var sTitle: String,
    @ColumnInfo(name = "p_category_img")
    var sPcategoryImg: String?)
