/*
 * Gathers the database file name, four table names and the column names as const strings, which
 * Kotlin accepts in annotations and anywhere else a compile-time constant is required.
 */
package com.drarotor.common

object DatabaseContract {
    const val DATABASE_NAME = "news_app.room"
    const val SUBSCRIPTION_TABLE = "podcast_subscription"
    const val HISTORY_TABLE = "podcast_history"
    const val NOTIFICATION_TABLE = "podcast_notification"
    const val CATEGORIES_TABLE = "podcast_categories"

    const val TYPE_COLUMN           = "type"
    const val URL_COLUMN            = "url"
    const val SIZE_COLUMN           = "size"
    /**
     * These two column names carry a p_ prefix, unlike the bare type, url and size names above.
     */
    const val PODCAST_CATEGORY_ID_COLUMN  = "p_category_id"
    const val PODCAST_CATEGORY_IMG_COLUMN  = "p_category_img"


    /**
     * Its value is _id, without the s_ prefix that every other name in this group uses.
     */
    const val ID_COLUMN                 = "_id"
    const val CATEGORY_TITLE_COLUMN     = "s_category_title"
    const val TITLE_COLUMN              = "s_title"
    const val CURRENT_POSITION_COLUMN   = "s_current_pos"
    const val LISTEN_DATE_COLUMN        = "s_listen_date"
    const val AUDIO_URL_COLUMN          = "s_audio_url"
    const val THUMBNAIL_URL_COLUMN      = "s_thumbnail_url"
    const val LAST_UPDATED_TIME_COLUMN  = "s_last_updated_time"
    const val DURATION_COLUMN           = "s_duration"
    const val LARGE_IMAGE_URL_COLUMN    = "s_largeimg_url"
    const val PLAYBACK_STATUS_COLUMN    = "s_playback_status"
    const val CATEGORY_ID_COLUMN        = "s_category_id"


    const val NEWS_COMMENT_COUNT_COLUMN  = "news_comment_count"
    const val STATUS_COLUMN              = "status"
    /**
     * These two use the s_ prefix, unlike the two names just above.
     */
    const val CONTENT_ID_COLUMN   = "s_content_id"
    const val RECEIVED_DATE_COLUMN = "s_received_date"


}
