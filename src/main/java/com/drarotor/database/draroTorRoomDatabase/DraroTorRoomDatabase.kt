/*
 * Room database over four podcast tables at schema version 1, with the schema exported. Room
 * generates the DAO getters. The companion object builds exactly one instance per process using
 * double-checked locking.
 */
package com.drarotor.database.draroTorRoomDatabase

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.podcast.db.PodcastCategory
import app.podcast.db.PodcastHistory
import app.podcast.db.PodcastNotification
import app.podcast.db.PodcastSubscription
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastCategoryDao
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastHistoryDao
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastNotificationDao
import com.drarotor.database.draroTorRoomDatabase.dao.PodcastSubscriptionDao

@Database(
    entities = [
        PodcastCategory::class,
        PodcastHistory::class,
        PodcastNotification::class,
        PodcastSubscription::class],
    version = 1,
    exportSchema = true)

abstract class DraroTorRoomDatabase : RoomDatabase() {

    abstract fun getPodcastCategoryDao() : PodcastCategoryDao

    abstract fun getPodcastHistoryDao() : PodcastHistoryDao

    abstract fun getPodcastNotificationDao() : PodcastNotificationDao

    abstract fun getPodcastSubscriptionDao() : PodcastSubscriptionDao

    companion object {
        /**
         * Volatile, so an instance assigned inside the lock is visible to threads that read it
         * without taking the lock.
         */
        @Volatile
        private var INSTANCE: DraroTorRoomDatabase? = null

        fun getDatabase(context: Context): DraroTorRoomDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Checks again under the lock, because another thread may have built the database
                // while this one waited.
                INSTANCE?.let { return it }
                // Keep context as application context
                val roomDB = Room.databaseBuilder<DraroTorRoomDatabase>(
                        context.applicationContext,
                        DraroTorRoomDatabase::class.java,
                        "india_today.room"
                    )
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = roomDB
                return roomDB
            }
        }
    }

}
