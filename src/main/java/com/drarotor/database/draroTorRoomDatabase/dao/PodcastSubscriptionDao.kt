/*
 * Room access to podcast subscriptions keyed by p_category_id, offering both synchronous checks
 * and RxJava streams.
 */
package com.drarotor.database.draroTorRoomDatabase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.podcast.db.PodcastSubscription
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface PodcastSubscriptionDao {

    /**
     * ABORT makes the Completable fail if this category is already subscribed.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertSubscription(podcastSubscription: PodcastSubscription) : Completable

    @Query("DELETE FROM podcast_subscription WHERE p_category_id = :catId")
    fun deleteSubscription(catId: String) : Completable

    /**
     * True if any subscription row exists at all.
     */
    @Query("SELECT EXISTS(SELECT * FROM podcast_subscription)")
    fun hasSubscriptions() : Boolean

    @Query("SELECT EXISTS(SELECT * FROM podcast_subscription WHERE p_category_id = :catId)")
    fun isSubscribed(catId: String) : Boolean

    /**
     * Same query as isSubscribed, but delivered once as a Single instead of being run on the
     * calling thread.
     */
    @Query("SELECT EXISTS(SELECT * FROM podcast_subscription WHERE p_category_id = :catId)")
    fun observeSubscribed(catId: String) : Single<Boolean>

    /**
     * Both Flowables re-emit their full result whenever the subscription table changes.
     */
    @Query("SELECT * FROM podcast_subscription")
    fun getAllSubscriptions() : Flowable<List<PodcastSubscription>>

    @Query("SELECT p_category_id FROM podcast_subscription")
    fun getSubscribedCategoryIds() : Flowable<List<String>>

}
