package co.belrovel.android.features.authentication

import android.content.Intent
import android.net.Uri

/**
 * Implicit view intent, so whichever component resolves the link handles it.
 */
fun createDeeplinkIntent(
    deeplink: String
) = Intent(
    Intent.ACTION_VIEW,
    Uri.parse(deeplink)
)
