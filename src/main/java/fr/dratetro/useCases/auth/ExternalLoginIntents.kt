package fr.dratetro.useCases.auth

import android.content.Context
import android.content.Intent
import android.net.Uri
import co.belrovel.android.features.authentication.createIntent
import fr.dratetro.useCases.splash.SplashScreenActivity

/**
 * Intents of the older screens' partner logins: an external login link opens in the launcher,
 * which follows the app's links; the login itself is the sign-in screen (AuthenticationActivity).
 */
object ExternalLoginIntents {
    fun create(context: Context, uri: Uri): Intent =
        Intent(Intent.ACTION_VIEW, uri, context, SplashScreenActivity::class.java)

    fun externalLoginIntent(context: Context, uri: Uri): Intent = create(context, uri)

    fun createLoginIntent(context: Context): Intent = context.createIntent()
}
