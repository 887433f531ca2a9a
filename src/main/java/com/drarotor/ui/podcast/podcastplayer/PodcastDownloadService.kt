/*
 * Runs podcast downloads as an ExoPlayer foreground service. The framework calls
 * getDownloadManager to build a manager that stores media in a non-evicting cache under the app's
 * external files directory. It calls getForegroundNotification to show download progress while the
 * service runs. onCreate registers the notification channel on Android O and later and creates the
 * helper that builds the progress notification, so onCreate must finish before any notification is
 * requested.
 */
package com.drarotor.ui.podcast.podcastplayer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.drarotor.R
import java.io.File
import java.util.concurrent.Executor

/**
 * The constructor passes 2 as the foreground notification id and uses the default interval for
 * refreshing that notification.
 */
class PodcastDownloadService : DownloadService(
    2,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "DraroTor download",
    R.string.app_name,
    R.string.app_describe

) {
    /**
     * This is assigned only when getDownloadManager runs, and reading it before then throws
     * because it is lateinit.
     */
    lateinit var downloadCache: Cache
    private lateinit var notificationHelper: DownloadNotificationHelper
    private lateinit var downloadContentDirectory: File
    val notificationChannelId = "IT download"

    override fun getDownloadManager(): DownloadManager {
        val databaseProvider = ExoDatabaseProvider(this /* context */)
        downloadContentDirectory = File(getExternalFilesDir(null), "downloaded podcast")
        // Nothing is evicted, so downloaded episodes stay in the cache until they are removed
        // explicitly.
        val cacheEvictor = NoOpCacheEvictor()
        downloadCache = SimpleCache(downloadContentDirectory, cacheEvictor, databaseProvider)
        val dataSourceFactory = DefaultHttpDataSource.Factory()
        // Runs download tasks directly on the calling thread
        val executor = Executor { runnable ->
            runnable.run()
        }
        val downloadManager = DownloadManager(
            /* context= */ this,
            databaseProvider,
            downloadCache,
            dataSourceFactory, executor
        )
        // At most three downloads run at once, and further downloads wait their turn.
        downloadManager.maxParallelDownloads = 3
        return downloadManager
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // No content intent is given, so tapping the notification opens nothing, and 0 is passed
        // instead of notMetRequirements.
        return notificationHelper.buildProgressNotification(
            /* context= */ this,
            R.drawable.ic_podcast_white,
            null, "Podcast Download", downloads, 0
        )
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val channel = NotificationChannel(notificationChannelId, "My app", NotificationManager.IMPORTANCE_HIGH)
            channel.description = getString(R.string.app_describe)
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
        // The helper is created after the channel exists, so its notifications post to a
        // registered channel on O and later.
        notificationHelper = DownloadNotificationHelper(this, notificationChannelId)
    }

    /**
     * Returning null means no scheduler restarts the service when download requirements become
     * met.
     */
    override fun getScheduler(): Scheduler? = null
}
