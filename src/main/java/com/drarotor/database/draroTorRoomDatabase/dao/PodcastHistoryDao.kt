/*
 * Room access to podcast history, looked up and deleted by s_category_id.
 */
package com.drarotor.database.draroTorRoomDatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.podcast.db.PodcastHistory
import io.reactivex.Completable
import io.reactivex.Flowable

@Dao
interface PodcastHistoryDao {

    /**
     * REPLACE overwrites any row with a conflicting key, and the Completable runs the insert only
     * when it is subscribed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertHistory(podcastHistory: PodcastHistory) : Completable

    /**
     * Newest rows come first by _id, and the Flowable emits again whenever the table changes.
     */
    @Query("SELECT * FROM podcast_history ORDER BY _id DESC")
    fun getAllHistory() : Flowable<List<PodcastHistory>>

    @Query("SELECT EXISTS(SELECT * FROM podcast_history WHERE s_category_id = :catId)")
    fun existsInHistory(catId: String) : Boolean

    @Query("DELETE FROM podcast_history WHERE s_category_id = :catId")
    fun deleteHistory(catId: String) : Completable

}
