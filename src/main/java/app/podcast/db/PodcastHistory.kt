/*
 * Room entity recording one played podcast episode: its URLs, titles, category, track length,
 * saved position, playback status and listen date; listenDate is the only non-null text column.
 */
package app.podcast.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the key when id is 0; largeImgUrl and lastUpdatedDatetime are val, so changing them
 * needs copy().
 */
@Entity(tableName = "podcast_history")
data class PodcastHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int,

    @ColumnInfo(name = "s_audio_url")
    var audioUrl: String?,

    @ColumnInfo(name = "s_title")
    var title: String?,

    @ColumnInfo(name = "s_thumbnail_url")
    var thumbnailUrl: String?,

    @ColumnInfo(name = "s_duration")
    var durationOfTrack: Long,

    @ColumnInfo(name = "s_playback_status")
    var playbackStatus: Int,

    @ColumnInfo(name = "s_current_pos")
    var currentPosition: Long,

    @ColumnInfo(name = "s_category_id")
    var categoryId: String?,

    @ColumnInfo(name = "s_listen_date")
    var listenDate: String,

    @ColumnInfo(name = "s_largeimg_url")
    val largeImgUrl: String?,

    @ColumnInfo(name = "s_category_title")
    var categoryTitle: String?,

    @ColumnInfo(name = "s_last_updated_time")
    val lastUpdatedDatetime: String?
)
