/*
 * Supplies the playback notification's custom buttons and runs the player commands they send back.
 * getCustomActions picks which action names show, based on the media controller's current playback
 * state. createCustomActions builds a button for each name, and each button broadcasts an intent
 * with that name to this app's package. onCustomAction maps the received name back to a call on
 * the forwarding player.
 */
package app.playback.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import co.belrovel.android.audioplayback.player.MediaSessionBridge
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import fr.dratetro.R

internal class MediaSessionCustomActionReceiver(
    private val queueAdapter: MediaSessionBridge,
    private val controller: MediaControllerCompat,
    private val forwardingPlayer: ForwardingPlayer,
) : PlayerNotificationManager.CustomActionReceiver {

    /**
     * Rewind and fast forward always appear. Exactly one of play or pause appears: play unless the
     * controller reports STATE_PLAYING. listOfNotNull drops the one that takeIf turned into null.
     */
    override fun getCustomActions(player: Player) =
        listOfNotNull(
            "co.belrovel.android.ACTION_REWIND",
            "co.belrovel.android.ACTION_PLAY".takeIf { controller.playbackState.state != PlaybackStateCompat.STATE_PLAYING },
            "co.belrovel.android.ACTION_PAUSE".takeIf { controller.playbackState.state == PlaybackStateCompat.STATE_PLAYING },
            "co.belrovel.android.ACTION_FAST_FORWARD",
        )

    /**
     * Every PendingIntent uses request code 667, but each wraps a different intent action, so the
     * system keeps them as separate intents and they do not replace each other. Play and pause are
     * created mutable with FLAG_UPDATE_CURRENT. The others are immutable and are recreated with
     * FLAG_CANCEL_CURRENT.
     */
    override fun createCustomActions(context: Context, instanceId: Int): Map<String, NotificationCompat.Action> {
        val playAction = NotificationCompat.Action(
            R.drawable.play_icon,
            context.getString(R.string.play_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_PLAY").setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            ),
        )
        val pauseAction = NotificationCompat.Action(
            R.drawable.pause_icon,
            context.getString(R.string.pause_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_PAUSE").setPackage(context.packageName),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
            ),
        )
        // Previous and next actions are built but not offered in the notification.
        NotificationCompat.Action(
            R.drawable.previous_icon,
            context.getString(R.string.previous_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_SKIP_TO_PREV").setPackage(context.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        NotificationCompat.Action(
            R.drawable.next_icon,
            context.getString(R.string.next_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_SKIP_TO_NEXT").setPackage(context.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        val rewindAction = NotificationCompat.Action(
            R.drawable.rewind_icon,
            context.getString(R.string.rewind_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_REWIND").setPackage(context.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        val fastForwardAction = NotificationCompat.Action(
            R.drawable.fast_forward_icon,
            context.getString(R.string.fast_forward_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_FAST_FORWARD").setPackage(context.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        val stopAction = NotificationCompat.Action(
            R.drawable.stop_icon,
            context.getString(R.string.stop_label),
            PendingIntent.getBroadcast(
                context,
                667,
                Intent("co.belrovel.android.ACTION_STOP").setPackage(context.packageName),
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            ),
        )
        // The keys must be the same strings that getCustomActions returns and onCustomAction
        // matches. The notification manager looks up each listed name in this map to find its
        // button.
        return mapOf(
            "co.belrovel.android.ACTION_REWIND" to rewindAction,
            "co.belrovel.android.ACTION_PAUSE" to pauseAction,
            "co.belrovel.android.ACTION_PLAY" to playAction,
            "co.belrovel.android.ACTION_FAST_FORWARD" to fastForwardAction,
            "co.belrovel.android.ACTION_STOP" to stopAction,
        )
    }


    /**
     * The player argument is not used here. Every command goes to forwardingPlayer, and an action
     * string with no branch is ignored.
     */
    override fun onCustomAction(player: Player, action: String, intent: Intent) {
        when(action) {
            "co.belrovel.android.ACTION_REWIND" -> forwardingPlayer.seekBack()
            "co.belrovel.android.ACTION_FAST_FORWARD" -> forwardingPlayer.seekForward()
            "co.belrovel.android.ACTION_SKIP_TO_NEXT" -> forwardingPlayer.next()
            "co.belrovel.android.ACTION_SKIP_TO_PREV" -> forwardingPlayer.previous()
            "co.belrovel.android.ACTION_PLAY" -> forwardingPlayer.play()
            "co.belrovel.android.ACTION_STOP" -> forwardingPlayer.stop()
            "co.belrovel.android.ACTION_PAUSE" -> forwardingPlayer.pause()
        }
    }

}
