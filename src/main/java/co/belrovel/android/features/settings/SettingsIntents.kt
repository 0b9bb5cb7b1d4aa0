package co.belrovel.android.features.settings

import android.content.Intent
import android.net.Uri
import co.belrovel.android.features.settings.navgraph.SettingsRoute

/**
 * Builds a view intent for the given deeplink.
 */
fun deeplinkIntent(deeplink: String = SettingsRoute.Settings.uri): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
