package co.belrovel.android.features.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import java.io.Serializable

/**
 * Intents that open the settings screen: by its deep link (the screen's intent filter), or by class
 * with the deep link that led there.
 */
object SettingsIntents {
    const val EXTRA_DEEP_LINK = "deepLink"

    fun deeplinkIntent(uri: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    fun createIntent(): Intent = deeplinkIntent(SettingsRoute.Settings.uri)

    fun createIntent(context: Context, deepLink: Serializable?, flags: Int = 0): Intent =
        Intent(context, SettingsActivity::class.java).addFlags(flags).apply {
            deepLink?.let { putExtra(EXTRA_DEEP_LINK, it) }
        }
}
