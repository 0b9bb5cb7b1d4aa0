/*
 * Builds the player's user agent from the app name resource through ExoPlayer's Util.getUserAgent,
 * recomputing it on each read.
 */
package co.belrovel.android.audioplayback.player

import android.app.Application
import javax.inject.Inject
import com.google.android.exoplayer2.util.Util
import fr.dratetro.R

class UserAgentProvider @Inject constructor(
    private val application: Application
) {
    val userAgent: String
        get() {
            return Util.getUserAgent(
                application.applicationContext,
                application.applicationContext.getString(R.string.app_name)
            )
        }
}
