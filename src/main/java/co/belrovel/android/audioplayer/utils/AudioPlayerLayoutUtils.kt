package co.belrovel.android.audioplayer.utils

import android.content.Context
import android.view.View
import fr.dratetro.R

/**
 * Keeps a screen's content clear of the audio player below it: the content's bottom padding is the mini player's
 * height while the player shows, none once it is hidden. Written from IssuesPagerActivity's calls.
 */
object AudioPlayerLayoutUtils {

    fun onPlayerShown(context: Context, content: View, keepPadding: Boolean) {
        val height = context.resources.getDimensionPixelSize(R.dimen.audio_player_mini_height)
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, if (keepPadding) height else 0)
    }

    fun onPlayerHidden(content: View, keepPadding: Boolean) {
        content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, 0)
    }
}
