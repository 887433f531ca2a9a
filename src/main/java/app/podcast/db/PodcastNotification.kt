/*
 * Room entity logging a received notification by its receive date and content identifier, both
 * stored as nullable text.
 */
package app.podcast.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "podcast_notification")
data class PodcastNotification(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int,

    @ColumnInfo(name = "s_received_date")
    var receivedDate: String?,

    @ColumnInfo(name = "s_content_id")
    var contentId: String?
)
