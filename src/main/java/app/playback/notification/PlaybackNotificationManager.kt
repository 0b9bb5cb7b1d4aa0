/*
 * Creates a media notification for a fixed channel and notification id, with the library's
 * built-in next, previous, stop and chronometer turned off. Rewind, play, pause and fast forward
 * come from the custom action receiver, and the compact view shows those in a fixed order. The
 * player is held but not bound at construction, so attachPlayer must be called before a
 * notification appears, and clearPlayer unbinds it.
 */
package app.playback.notification

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.util.NotificationUtil
import fr.dratetro.R

internal class PlaybackNotificationManager(
    context: Context,
    sessionToken: MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener,
    descriptionAdapter: PlayerNotificationManager.MediaDescriptionAdapter,
    customActionReceiver: PlayerNotificationManager.CustomActionReceiver,
    private val player: ForwardingPlayer
) : PlayerNotificationManager(
        context,
        AUDIO_NOTIFICATION_CHANNEL_ID,
        AUDIO_NOTIFICATION_ID,
        descriptionAdapter,
        notificationListener,
        customActionReceiver,
        R.drawable.small_icon,
        R.drawable.play_icon,
        R.drawable.pause_icon,
        R.drawable.stop_icon,
        R.drawable.rewind_icon,
        R.drawable.fast_forward_icon,
        R.drawable.previous_icon,
        R.drawable.next_icon,
        AUDIO_NOTIFICATION_CHANNEL_ID,
) {
    init {
        // Creates the channel with the name resource and no description resource (0) before
        // anything is posted on it.
        NotificationUtil.createNotificationChannel(
            context,
            AUDIO_NOTIFICATION_CHANNEL_ID,
            R.string.channel_name,
            0,
            2,
        )

        setSmallIcon(R.drawable.small_icon)
        setMediaSessionToken(sessionToken)
        // Turning these off leaves the custom receiver's actions as the source of the transport
        // buttons.
        setUseNextAction(false)
        setUsePreviousAction(false)
        setUseStopAction(false)
        setUseChronometer(false)
    }

    /**
     * Setting the player to null also removes the notification this manager posted.
     */
    fun clearPlayer() {
        setPlayer(null)
    }

    fun attachPlayer() {
        setPlayer(player)
    }

    /**
     * Looks up rewind, pause, play and fast forward in the given order and drops any name that is
     * missing. For example, names [REWIND, PLAY, FAST_FORWARD] give indices [0, -1, 1, 2], which
     * filter to [0, 1, 2].
     */
    override fun getActionIndicesForCompactView(
        actionNames: List<String>,
        player: Player,
    ): IntArray = listOf(
        actionNames.indexOf("co.belrovel.android.ACTION_REWIND"),
        actionNames.indexOf("co.belrovel.android.ACTION_PAUSE"),
        actionNames.indexOf("co.belrovel.android.ACTION_PLAY"),
        actionNames.indexOf("co.belrovel.android.ACTION_FAST_FORWARD"),
    )
        .filterNot { it == -1 }
        .toIntArray()

    companion object {
        private const val AUDIO_NOTIFICATION_CHANNEL_ID = "co.belrovel.android.channel.audio"
        // The fixed id means each update replaces the same notification instead of posting a new
        // one.
        private const val AUDIO_NOTIFICATION_ID = 666
    }

}
