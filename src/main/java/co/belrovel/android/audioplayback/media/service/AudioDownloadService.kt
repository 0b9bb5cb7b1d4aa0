/*
 * Runs audio downloads through an injected ExoPlayer DownloadManager and shows their progress in a
 * notification on its own channel. The manager allows up to five downloads at once and gets a
 * listener that logs each state change. The notification lists the downloads passed in by the
 * download framework. onCreate must run before any notification is built, because it sets the
 * context that the notification uses.
 */
package co.belrovel.android.audioplayback.media.service

import android.app.Notification
import android.content.Context
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import javax.inject.Inject
import logging.Logger
import fr.dratetro.R

class AudioDownloadService :
    HiltMediaService(
        NOTIFICATION_ID,
        10000L,
        CHANNEL,
        R.string.channel_name,
        R.string.channel_description
    ) {

    private var notificationHelper: DownloadNotificationHelper? = null
    /**
     * Set in onCreate. Reading it earlier, as getForegroundNotification would, throws.
     */
    private lateinit var context: Context

    @Inject
    lateinit var dlManager: DownloadManager

    companion object {
        private const val NOTIFICATION_ID = 667
        private const val CHANNEL = "co.belrovel.android.channel.audio.download"
    }

    /**
     * With no scheduler, nothing restarts downloads for this service when their requirements
     * become met while it is stopped.
     */
    override fun getScheduler(): Scheduler? =
        null

    override fun getDownloadManager(): DownloadManager {
        dlManager.maxParallelDownloads = 5
        dlManager.addListener(DownloadListener())
        return dlManager
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // A new helper is built on each call, and notMetRequirements is ignored, so the
        // notification reflects only the progress of the given downloads.
        return DownloadNotificationHelper(this, CHANNEL).buildProgressNotification(
            context,
            R.drawable.small_icon,  /* contentIntent= */
            null,
            resources.getString(R.string.notification_title),
            downloads
        )
    }

    class DownloadListener : DownloadManager.Listener {
        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?
        ) {
            super.onDownloadChanged(downloadManager, download, finalException)
            // Logs on every change. finalException is not included.
            Logger.log("Download id: ${download.request.id}, state: ${download.state}")
        }

        override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
            super.onDownloadRemoved(downloadManager, download)
        }

        override fun onDownloadsPausedChanged(
            downloadManager: DownloadManager,
            downloadsPaused: Boolean
        ) {
            super.onDownloadsPausedChanged(downloadManager, downloadsPaused)
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        notificationHelper = DownloadNotificationHelper(this, CHANNEL)
    }
}
