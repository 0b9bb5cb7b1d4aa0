package co.belrovel.android.audioplayback.player

import android.app.Application
import javax.inject.Inject
import mi.v0_2
import fr.dratetro.R

class UserAgentProvider @Inject constructor(
    private val application: Application
) {
    /**
     * Computed anew on each read, using the app name resource.
     */
    val userAgent: String
        get() {
            return v0_2.p0(
                application.applicationContext,
                application.applicationContext.getString(R.string.app_name)
            )
        }
}
