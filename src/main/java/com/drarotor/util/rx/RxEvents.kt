package com.drarotor.util.rx

import app.podcast.model.PodcastinSectionVS
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's Rx event bus and the podcast events sent over it. Events reach only the subscribers
 * present when they are posted.
 */
object RxEvents {

    object EventBusHolder {
        private val bus = PublishSubject.create<Any>().toSerialized()

        fun post(event: Any) {
            bus.onNext(event)
        }

        fun <T> subscribeToEvent(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
    }

    data class PodcastPlayedEvent(val playlist: List<PodcastinSectionVS>, val position: Int)

    data class PodcastPausedEvent(val episodeId: String)

    data class ItemSelectedEvent(val position: Int, val podcastId: String)

    data class TrackingEventData(val id: String, val title: String, val imageUrl: String)

    data class UserActionEvent(val data: TrackingEventData, val subscribed: Boolean)

    /** Posted when the podcast player stops for good, so the mini player is released. */
    data class StatusEvent(val status: String)
}
