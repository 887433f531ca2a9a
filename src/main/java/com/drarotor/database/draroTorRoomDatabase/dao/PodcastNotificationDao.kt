/*
 * Room access that records podcast notifications by content id and prunes the old ones.
 */
package com.drarotor.database.draroTorRoomDatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.podcast.db.PodcastNotification
import io.reactivex.Completable

@Dao
interface PodcastNotificationDao {

    /**
     * ABORT makes the Completable fail when a row with the same key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertNotification(podcastNotification: PodcastNotification) : Completable

    @Query("SELECT EXISTS(SELECT * FROM podcast_notification WHERE s_content_id = :contentId)")
    fun hasNotification(contentId: String) : Boolean

    /**
     * SQLite's date() moves currentDate back one day, and rows are removed whose stored date is at
     * or before that day in text order. An unparseable currentDate yields NULL, and then no rows
     * match.
     */
    @Query("DELETE FROM podcast_notification WHERE s_received_date <= date(:currentDate,'-1 day') ")
    fun deleteOldNotifications(currentDate: String): Completable
}
