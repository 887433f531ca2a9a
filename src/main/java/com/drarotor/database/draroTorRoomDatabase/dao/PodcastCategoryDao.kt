/*
 * Room access to the podcast category table, keyed by p_category_id.
 */
package com.drarotor.database.draroTorRoomDatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.podcast.db.PodcastCategory

@Dao
interface PodcastCategoryDao {

    /**
     * With IGNORE, a conflicting row is skipped, and Room returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCategory(podcastCategory: PodcastCategory) : Long

    @Query("SELECT * FROM podcast_categories")
    fun getAllCategories() : List<PodcastCategory>

    @Query("SELECT * FROM podcast_categories WHERE p_category_id = :catId")
    fun getCategory(catId: String) : PodcastCategory

    @Query("DELETE FROM podcast_categories WHERE p_category_id = :catId")
    fun deleteCategory(catId: String)

}
