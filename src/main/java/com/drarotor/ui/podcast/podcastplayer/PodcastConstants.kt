package com.drarotor.ui.podcast.podcastplayer

import java.util.Date

/**
 * Values are matched by exact text, so changing one changes which fragment, stored setting or
 * screen it refers to.
 */
object PodcastConstants {
    /**
     * Fragment tags must stay unique among themselves so that a lookup by tag finds the intended
     * fragment.
     */
    const val PODCAST_HISTORY_FRAGMENT = "PODCAST_HISTORY"
    const val LANDING_FRAGMENT = "PODCAST_LANDING_FRAGMENT"
    const val SETTINGS_FRAGMENT = "PODCAST_SETTINGS_FRAGMENT"
    const val QUABERIA_FRAGMENT = "QUABERIA_FRAGMENT"

    /**
     * Keys for subscription, custom-notification and sleep-mode settings; existing values are
     * looked up under these exact names.
     */
    const val CATEGORY_SUBSCRIPTIONS = "podcast_categoryid_subscriptions"
    const val CUSTOM_NOTIFICATION_CATEGORY = "custom_notification_category"
    const val SLEEP_MODE_TOGGLE = "sleep_mode_enable_disable"
    const val SLEEP_MODE_BREAKING_NEWS = "sleep_mode_breakingnews"


    const val DETAIL = "podcast_detail"


    /**
     * Screen name values are kept exactly as written, case and whitespace included, so callers
     * should use these constants rather than retyped text.
     */
    const val LANDING = "podcast_landing "
    const val SETTINGS = "podcast_settings"
    const val SETTINGS_HISTORY = " podcast_setting_history"
    const val SETTINGS_SUBSCRIPTION = "podcast_setting_subscription"
    const val QUABERIA_LISTING = "podcast_quaberia_listing"
    const val QUABERIA_DETAIL = "podcast_quaberia_detail"
    const val LISTING = "Podcast_listing"


    // Default delay between polls to check the progress of the current playing track
    const val PROGRESS_DELAY_MS = 1000L * 10

    // A delay to wait before attempting again to reconnect the remote controller in milliseconds.
    const val RETRY_DELAY_MS:Long = 1000L * 10

    // Notification ID must not be 0
    const val NOTIFICATION_ID:Int = 42

    // Download notification channel name in system settings
    const val DOWNLOAD_CHANNEL_NAME:String = "Download Notification"

    // Id for notification channel for playback
    const val PLAYBACK_CHANNEL_ID = "notificationChannelIdPlaybackChannel"

    // Callback action for making request to update progress
    const val ACTION_REQUEST_PROGRESS_UPDATE = "REQUEST_PROGRESS_UPDATE"

    // Callback action for making request to episode duration
    const val ACTION_REQUEST_EPISODE_DURATION = "REQUEST_EPISODE_DURATION"

    // Callback action for making request to episode next track
    const val ACTION_REQUEST_NEXT_TRACK = "REQUEST_NEXT_TRACK"

    // Callback action for making request to dismiss notification
    const val ACTION_DISMISS_NOTIFICATION = "DISMISS_NOTIFICATION"

    // Epoch start time
    private val EPOCH_DATE = Date(0L)

    /**
     * The same Date instance is returned on every call, and Date is mutable, so a caller calling
     * setTime would change it for all other callers.
     */
    fun getEpochDate(): Date {
        return EPOCH_DATE
    }

    // Progress update trickle action job mode
    const val ACTION_MODE_SINGLE = 1 // One time action
    /**
     * The two mode values must stay distinct because they tell a one-time progress action apart
     * from a repeating one.
     */
    const val ACTION_MODE_MULTIPLE = 2 // Multiple times action

    // Data flag for clarifying progress update
    const val EXTRA_PLAYBACK_PROGRESS = "DATA_PLAYBACK_PROGRESS"

    // Track duration update
    const val EXTRA_TRACK_DURATION = "DATA_TRACK_DURATION"

    // Next track update
    const val EXTRA_RESULT_NEXT_TRACK = "RESULT_DATA_NEXT_TRACK"

    const val FACEBOOK_URL ="https://www.facebook.com/ExamplePodcasts"
    const val TWITTER_URL ="https://twitter.com/ExamplePods"
    const val YOUTUBE_URL ="https://www.youtube.com/@examplepodcasts/featured"
    const val INSTAGRAM_URL ="https://instagram.com/examplepodcasts"
    const val TELEGRAM_URL ="https://t.me/examplepodcasts"

    /**
     * These tags share a namespace with the fragment tags above and must not collide with them.
     */
    const val CATEGORIES_FRAGMENT = "PODCAST_CATEGORIES_FRAGMENT"
    const val CATEGORIES_DETAIL_FRAGMENT = "PODCAST_CATEGORIES_DETAIL_FRAGMENT"
    const val DETAIL_FRAGMENT = "PODCAST_DETAIL_FRAGMENT"
    const val PLAYLIST_FRAGMENT = "PODCAST_PLAYLIST_FRAGMENT"
    const val PLAYLIST_SUBSCRIPTION = "PODCAST_PLAYLIST_SUBSCRIPTION"


}
