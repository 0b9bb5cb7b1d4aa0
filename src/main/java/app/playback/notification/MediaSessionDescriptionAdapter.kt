/*
 * Fills the notification's title, text, large icon and tap target from the media controller's
 * current session activity and metadata description.
 */
package app.playback.notification

import android.app.PendingIntent
import android.graphics.Bitmap
import android.support.v4.media.session.MediaControllerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager

internal class MediaSessionDescriptionAdapter(
    private val controller: MediaControllerCompat,
) : PlayerNotificationManager.MediaDescriptionAdapter {

    override fun createCurrentContentIntent(player: Player): PendingIntent? {
        return controller.sessionActivity
    }

    /**
     * The bitmap is read straight from the metadata, so the callback is never called. A null
     * result means the notification has no large icon.
     */
    override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
        return controller.metadata?.description?.iconBitmap
    }

    /**
     * Missing metadata, description or subtitle gives an empty string rather than null, and the
     * title below follows the same rule.
     */
    override fun getCurrentContentText(player: Player): String {
        return controller.metadata?.description?.subtitle?.toString() ?: ""
    }

    override fun getCurrentContentTitle(player: Player): String {
        return controller.metadata?.description?.title?.toString() ?: ""
    }

}
