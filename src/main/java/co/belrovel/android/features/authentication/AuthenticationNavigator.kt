/*
 * Maps each AuthAction emitted by the authentication UI to one navigation step, returned as a
 * lambda that the caller hands to its screens. Actions for Compose routes go through the
 * NavController to AuthenticationRoute destinations. The other actions go to the legacy navigator
 * or start activities directly from the supplied Activity. The lambda captures the NavController,
 * the legacy navigator and the Activity when it is created, so it acts on those instances.
 */
package co.belrovel.android.features.authentication

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import app.authflow.AuthAction
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator as AuthenticationLegacyNavigator
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.cookies.CookiesPreferencesActivity
import co.belrovel.android.features.onboarding.onboardingIntent
import logging.Logger

object AuthenticationNavigator {
    fun createOnNavigate(
        navController: NavController,
        authenticationLegacyNavigator: AuthenticationLegacyNavigator,
        activity: Activity
    ): (AuthAction) -> Unit = { navEvent ->
        when (navEvent) {
            AuthAction.Back -> {
                // popBackStack returns false when nothing could be popped, so the flow falls back
                // to Welcome; launchSingleTop avoids stacking a second Welcome when one is already
                // on top.
                if (!navController.popBackStack()) {
                    navController.navigate(AuthenticationRoute.Welcome) {
                        launchSingleTop = true
                    }
                }
            }

            AuthAction.SignIn -> {
                // SignIn and SignUp both open FirstScreen and differ only in the isSignIn flag.
                navController.navigate(AuthenticationRoute.FirstScreen(isSignIn = true))
            }

            AuthAction.SignUp -> {
                navController.navigate(AuthenticationRoute.FirstScreen(isSignIn = false))
            }

            is AuthAction.SignInWithEmail -> {
                // Every partner field of the action is copied into the route, so EmailSignIn
                // receives them all as navigation arguments.
                navController.navigate(
                    AuthenticationRoute.EmailSignIn(
                        email = navEvent.email,
                        partnerId = navEvent.partnerId,
                        partnerLogoUrl = navEvent.partnerLogoUrl,
                        redirectUrl = navEvent.redirectUrl,
                        statusCode = navEvent.statusCode
                    )
                )
            }
            is AuthAction.SignUpWithEmail -> {
                navController.navigate(AuthenticationRoute.EmailSignUp(email = navEvent.email))
            }
            // These actions leave the NavController and open the legacy navigator's activity-based
            // flows from the supplied Activity.
            AuthAction.CustomerCare -> {
                authenticationLegacyNavigator.openSignUp(activity)
            }

            AuthAction.Cgs -> {
                authenticationLegacyNavigator.openSignIn(activity)
            }

            AuthAction.Welcome -> {
                authenticationLegacyNavigator.openLogin(activity)
            }

            AuthAction.PublicDeviceFirstScreen -> {
                authenticationLegacyNavigator.openFirstScreen(activity)
            }

            is AuthAction.ResetPassword -> {
                authenticationLegacyNavigator.openRestPassword(
                    activity,
                    navEvent.email,
                    shouldResetPassword = navEvent.shouldResetPassword
                )
            }

            is AuthAction.EmailConfirmation -> {
                // If pendingUser or its email is null, the action is dropped silently and no
                // screen opens.
                navEvent.pendingUser?.let { pendingUser ->
                    pendingUser.email?.let { email ->
                        authenticationLegacyNavigator.openAccountValidation(
                            activity,
                            email,
                            pendingUser.secret,
                            navEvent.isAccountValidation
                        )
                    }
                }
            }

            is AuthAction.OpenBrowser -> {
                // Uri.parse accepts almost any string, so a bad URL fails at startActivity, for
                // example with ActivityNotFoundException when no app handles it; the exception is
                // caught and only logged.
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(navEvent.url))
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    Logger.d("Unable to redirect from the partner ${navEvent.url}")
                }
            }
            AuthAction.CookiesPreferences -> {
                CookiesPreferencesActivity.start(activity)
            }
            is AuthAction.OnboardingFlow -> {
                activity.startActivity(
                    activity.onboardingIntent(
                        navEvent.authenticationContext
                    )
                )
                // Finishing after starting onboarding removes this activity from the back stack,
                // so Back from onboarding does not return here.
                activity.finish()
            }
        }
    }
}
