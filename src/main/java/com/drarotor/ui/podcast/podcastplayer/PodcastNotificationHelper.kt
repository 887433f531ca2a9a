package com.drarotor.ui.podcast.podcastplayer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import java.util.Random
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Helper class for managing metadata dependent media notifications in the podcast player
 */
@ExperimentalCoroutinesApi
class PodcastNotificationHelper(
    private val context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {
    // LOGGING TAG
    private val TAG = "NotificationHelper"

    // Metadata controller to get current podcast details
    private val mediaController: MediaControllerCompat = MediaControllerCompat(context, sessionToken)

    // Notification manager for the playback notification
    private val playerNotificationManager: PlayerNotificationManager

    /**
     * The builder creates the playback channel from these resource strings and always posts under
     * NOTIFICATION_ID, so every update replaces the same notification.
     */
    init {
        val notificationBuilder = PlayerNotificationManager.Builder(
            context,
            PodcastConstants.NOTIFICATION_ID,
            PodcastConstants.PLAYBACK_CHANNEL_ID
        )
        notificationBuilder.setChannelNameResourceId(R.string.notification_now_playing_channel_name)
        notificationBuilder.setChannelDescriptionResourceId(R.string.notification_now_playing_channel_description)
        notificationBuilder.setMediaDescriptionAdapter(NotificationDescriptionAdapter(mediaController))
        notificationBuilder.setNotificationListener(notificationListener)
        playerNotificationManager = notificationBuilder.build()
        // The session token links the notification to the media session, so system media controls
        // act on the same session.
        playerNotificationManager.setMediaSessionToken(sessionToken)
        playerNotificationManager.setSmallIcon(R.drawable.ic_podcast_white)
        playerNotificationManager.setUsePlayPauseActions(true)
        playerNotificationManager.setUseStopAction(true)
        // Previous is hidden in both views, and Next appears only in the expanded view.
        playerNotificationManager.setUsePreviousAction(false)
        playerNotificationManager.setUsePreviousActionInCompactView(false)
        playerNotificationManager.setUseNextAction(true)
        playerNotificationManager.setUseNextActionInCompactView(false)
        playerNotificationManager.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
        playerNotificationManager.setUseChronometer(false)
        // Colorized notifications use the color from R.color.white_black as the background tint.
        playerNotificationManager.setColorized(true)
        playerNotificationManager.setColor(ContextCompat.getColor(context, R.color.white_black))
    }


    // Notification description adapter inner class
    @ExperimentalCoroutinesApi
    inner class NotificationDescriptionAdapter(
        private val mediaController: MediaControllerCompat
    ) : PlayerNotificationManager.MediaDescriptionAdapter {


        /**
         *
         * @param player The [Player] for which to create the intent.
         * @return A [PendingIntent] to send when the notification is clicked, or `null`.
         * if there should be no content intent.
         */
        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val context = DraroTorApplication.getInstance().applicationContext
            val intent = Intent(context, HomeActivityRevamp::class.java)
            if (LandaLioFragment.playlist.size > player.currentMediaItemIndex)
                intent.putExtra("podcast_id", LandaLioFragment.playlist[player.currentMediaItemIndex].id)
            intent.putExtra("podcast_intent", true)
            // If HomeActivityRevamp is already in the task, the activities above it are finished
            // and it receives this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return PendingIntent.getActivity(
                context,
                Random().nextInt(),
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }

        /**
         *
         * @param player The [Player] for which to create the text.
         * @return The text that will be displayed in the notification's expanded form, or
         * `null` for no content text.
         */
        override fun getCurrentContentText(player: Player): String {
            // Always returns an empty string, so the notification shows no second line of text.
            return ""
        }

        /**
         *
         * @param player The [Player] for which to create the text.
         * @return The text that will be displayed in the notification's first line, or
         * `null` for no title.
         */
        override fun getCurrentContentTitle(player: Player): CharSequence {
            // An out-of-range index yields an empty title instead of throwing; for example, a
            // playlist of size 2 with index 2 gives "".
            val currentTitle = if (LandaLioFragment.playlist.size > player.currentWindowIndex)
                LandaLioFragment.playlist[player.currentWindowIndex].title.toString()
            else ""
            return currentTitle
        }

        /**
         *
         * @param player         The [Player] for which to create the bitmap.
         * @param callback       The [PlayerNotificationManager.BitmapCallback] to inform
         * about the bitmap load operation if it's not available immediately. The bitmap will
         * be ignored if `null` is returned.
         * @return The large icon for the current content, or `null` for no large icon.
         */
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap {
            val drawable = AppCompatResources.getDrawable(context, R.drawable.ic_podcast_no_bg)
            // !! throws if the bundled drawable cannot be resolved.
            var icon = drawable!!.toBitmap()


            val target = object: CustomTarget<Bitmap>(){
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    icon = resource
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            }

            // The thumbnail is only requested when currentWindowIndex is a valid playlist index,
            // so an empty or shorter playlist never throws here.
            if (LandaLioFragment.playlist.isNotEmpty() && LandaLioFragment.playlist.size > player.currentWindowIndex) {
                Glide.with(context)
                    .asBitmap()
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium)
                    )
                    .load(LandaLioFragment.playlist[player.currentWindowIndex].thumbnailUrl)
                    .into(target)
            }

            return icon

        }
    }

    /**
     * Resets the player to null
     */
    fun clearPlayer() {
        // Detaching the player makes the manager cancel the playback notification.
        playerNotificationManager.setPlayer(null)
    }

    /**
     * Sets the exo player to dismiss, start, pause and talk back playback state
     * @param player ExoPlayer
     */
    fun setPlayer(player: Player) {
        playerNotificationManager.setPlayer(player)
    }

}
