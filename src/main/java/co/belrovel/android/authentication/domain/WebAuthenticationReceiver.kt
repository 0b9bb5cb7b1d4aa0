/*
 * Listens for an in-app broadcast that carries the URL a web sign-in or registration page finished
 * on. It turns that URL into user credentials and reports the outcome through the two constructor
 * callbacks. The caller registers with a context, the single lazily built receiver reads the URL
 * extra, parseAuthUrl checks the scheme and splits the path, and the receiver then picks tokens by
 * position from the end. The registering context and isRegistered are shared by register and
 * cancel, so cancel must follow register on the same instance to unregister anything.
 */
package co.belrovel.android.authentication.domain

import logging.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import co.belrovel.android.models.UserCredentials
import java.time.Instant

class WebAuthenticationReceiver(
    val onAuthenticationSuccess: (UserCredentials, Boolean) -> Unit,
    val onAuthenticationFailed: (String, Boolean) -> Unit
) {

    /**
     * Kept only so cancel can unregister from the context that registered; it is null when nothing
     * is registered.
     */
    private var context: Context? = null

    /**
     * Built once and reused, so unregistering passes the very instance that was registered.
     */
    private val receiver: BroadcastReceiver by lazy { createBroadcastReceiver() }

    /**
     * Creates and returns a BroadcastReceiver for handling external authentication URLs.
     */
    private fun createBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val authUrl = intent.getStringExtra("URL_LOADING")
                // The registration flag is passed to every callback, on success or failure, and is
                // false when the extra is missing.
                val isRegistration = authUrl?.contains("belrovel://registration") == true || authUrl?.contains(
                    "lekiosk://registration"
                ) == true
                val authParams = parseAuthUrl(authUrl)

                // Reaching this branch needs at least three segments, but with three or four the
                // index size - 5 is negative and the outer catch reports a failure.
                if (authParams.size > MIN_AUTH_PARAMS) {
                    try {
                        val accessToken = authParams[authParams.size - 1]
                        val userGroup = authParams[authParams.size - 5]
                        if (accessToken.isNotEmpty() && userGroup.isNotEmpty()) {
                            val credentials = UserCredentials(
                                accessToken = accessToken,
                                userGroup = userGroup
                            )
                            // These fields are optional: if the lifetime isn't a number, the
                            // refresh token and token type already set are kept and success is
                            // still reported.
                            try {
                                credentials.refreshToken = authParams[authParams.size - 2]
                                credentials.tokenType = authParams[authParams.size - 4]
                                credentials.expiresIn =
                                    Instant.now().plusSeconds(
                                        authParams[authParams.size - 3].toLong()
                                    )
                            } catch (_: Exception) {
                                Logger.w("lifetime cannot be parse as an integer")
                            }

                            onAuthenticationSuccess(credentials, isRegistration)
                        } else {
                            val errorMessage = "External login failed due to empty access token"
                            Logger.w(errorMessage)
                            onAuthenticationFailed(errorMessage, isRegistration)
                        }
                    } catch (_: Exception) {
                        val errorMessage =
                            "External login failed due to missing accessToken or userGroup"
                        Logger.w(errorMessage)
                        onAuthenticationFailed(errorMessage, isRegistration)
                    }
                } else {
                    val errorMessage = "External login failed due to invalid auth URL"
                    Logger.w(errorMessage)
                    onAuthenticationFailed(errorMessage, isRegistration)
                }
            }
        }
    }

    /**
     * Parses the auth URL and returns the extracted parameters.
     */
    private fun parseAuthUrl(url: String?): Array<String> {
        if (url == null) {
            Logger.w("Invalid external authentication url: null")
            return arrayOf()
        }
        if (!url.contains("belrovel://authentication") &&
            !url.contains("lekiosk://authentication") &&
            !url.contains("belrovel://registration") &&
            !url.contains("lekiosk://registration")
        ) {
            Logger.w("Invalid external authentication url: Does not match the required patterns")
            return arrayOf()
        }
        // Anything after # is dropped before splitting, so a fragment never becomes a path
        // segment.
        val urlToProcess = if (url.contains("#")) {
            url.split("#".toRegex()).toTypedArray()[0]
        } else {
            url
        }
        return urlToProcess.split("/".toRegex()).toTypedArray()
    }

    /** Whether the receiver is registered (with a context that [cancel] has not released). */
    var isRegistered: Boolean = false
        private set

    /**
     * Stops listening for the web sign-in's answer (the screen that waited for it goes away).
     */
    fun cancel() {
        if (isRegistered) {
            try {
                context?.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                Logger.w("The receiver was not registered")
            }
        }
        isRegistered = false
        context = null
    }

    /**
     * Registers the receiver with the given context.
     */
    fun register(context: Context?) {
        if (context != null) {
            this.context = context
        }
        context?.registerReceiver(
            receiver,
            IntentFilter("fr.dratetro.LKWebViewActivity"),
            Context.RECEIVER_NOT_EXPORTED
        )
        if (context == null) Logger.w("The receiver context is required for broadcast registration")
        if (context != null) isRegistered = true
    }

    companion object {
        private const val MIN_AUTH_PARAMS = 2
    }
}
