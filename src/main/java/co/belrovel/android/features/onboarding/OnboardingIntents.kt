/*
 * Builds intents to start OnboardingActivity with an authentication context and to view a parsed
 * deeplink URI.
 */
package co.belrovel.android.features.onboarding

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.belrovel.android.features.authentication.model.AuthenticationContext

internal fun Context.onboardingIntent(authenticationContext: AuthenticationContext = AuthenticationContext.SIGNIN) = Intent(
    this,
    OnboardingActivity::class.java,
).apply {
    // Stored by enum name, under the same key the view model reads back.
    putExtra("authentication_context", authenticationContext.name)
}

internal fun deeplinkIntent(deeplink: String) = Intent(
    Intent.ACTION_VIEW,
    Uri.parse(deeplink),
)
