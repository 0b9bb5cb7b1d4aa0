/*
 * Drives the sign-in screen by turning the shared authentication and user states into one-time
 * AuthEvent emissions, and by starting partner, deep-link-token and email-token logins through the
 * authentication handler. A deep link arrives through handleDeepLink or
 * authenticateUserFromDeepLinkToken and is stored, so that once the user state becomes Available
 * the user-state collector can open the root screen with a URI derived from that link. The stored
 * link and activity reference stay until clearDeepLink, and resumeExternalLogin reuses them. The
 * uiState carries no data, so all output goes through emitOneTime.
 */
package fr.dratetro.useCases.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.PartnerAuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.AccountValidationHandler
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.deeplink.LKDeepLink.LKDeepLinkType
import java.lang.ref.WeakReference
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import links.DeepLinkHelper
import links.LinkBuilder
import logging.Logger

/**
 * Screens react only to the one-time AuthEvent stream, since the state is Unit and onEvent ignores
 * its input.
 */
@HiltViewModel
class AuthScreenViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val accountValidationHandler: AccountValidationHandler,
    private val authenticationHandler: AuthenticationHandler,
    private val storeHandler: StoresHandlerImpl
) :
    FlowViewModel<Unit, AuthEvent, Unit>() {
    override val uiState: StateFlow<Unit> = MutableStateFlow(Unit).asStateFlow()
    /**
     * Set by handleDeepLink, and by authenticateUserFromDeepLinkToken only when the token is
     * non-empty; read by the user-state collector and resumeExternalLogin.
     */
    private var deepLink: LKDeepLink? = null
    /**
     * Held weakly, so this view model does not keep the Activity from being garbage collected.
     */
    private var activityReference: WeakReference<Activity>? = null

    init {
        // Both collectors start at construction and run for the life of viewModelScope, so they
        // are already listening before any deep link is stored.
        handleAuthenticationState()
    }

    private fun handleAuthenticationState() {
        viewModelScope.launch {
            // Every state change first hides the dialog; only Unauthenticated with a
            // PartnerAuthenticationException adds a retry prompt, and every other state emits
            // nothing more.
            authenticationHandler.authenticationStateFlow.collect { state ->
                emitOneTime(AuthEvent.HideDialog)
                when (state) {
                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        when (state.exception) {
                            is PartnerAuthenticationException -> emitOneTime(
                                AuthEvent.ShowRetryExternalLogin
                            )

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            userHandler.userState.collect {
                when (it) {
                    is UserHandlerImpl.UserState.Available -> {
                        // For an external-login link, the link is resolved against the base URL of
                        // the currently selected store, which may be null if no store matches.
                        if (deepLink?.deepLinkType == LKDeepLinkType.ExternalLogin) {
                            val storeBaseUrl = storeHandler.findStoreById(storeHandler.getSelectedStoreId())?.baseUrl
                            var linkHandled = false
                            // linkHandled only reads true below if handle runs this block before
                            // it returns.
                            DeepLinkHelper.handle(deepLink?.intent, storeBaseUrl) { link, baseUrl ->
                                linkHandled = true
                                (baseUrl + link).let {
                                    // The callback is not a suspend context, so the emission runs
                                    // in its own coroutine and may follow the code below.
                                    viewModelScope.launch {
                                        emitOneTime(AuthEvent.OpenRoot(Uri.parse(it)))
                                    }
                                }
                                // Clears the link's intent once it has been turned into a URI.
                                deepLink?.intent = null
                            }
                            if (!linkHandled) {
                                // Falls back to opening the root with no URI when the helper did
                                // not call back.
                                emitOneTime(AuthEvent.OpenRoot())
                            }
                        }

                        // For an authentication link missing a token or user group, the root opens
                        // at the link rebuilt with its forwardable parameters; a complete link
                        // opens the plain root.
                        if (deepLink?.deepLinkType == LKDeepLinkType.Authentication) {
                            deepLink?.let { deepLink ->
                                if (deepLink.token.isNullOrEmpty() || deepLink.userGroup.isNullOrEmpty()) {
                                    LinkBuilder.build(
                                        deepLink.link,
                                        deepLink.forwardableParameters
                                    ).let {
                                        emitOneTime(AuthEvent.OpenRoot(Uri.parse(it)))
                                    }
                                } else {
                                    emitOneTime(AuthEvent.OpenRoot())
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    private fun authenticate(credentials: UserCredentials) {
        // Marks the credentials as not coming from email validation, unlike validateToken.
        authenticationHandler.acceptCredentials(credentials, isFromEmailValidation = false)
    }

    private fun startExternalLogin(
        partnerId: String?,
        forwardableParameters: Map<String, String>,
        activityWeakReference: WeakReference<Activity>?
    ) {
        // A null partner id starts nothing and emits no Loading event.
        partnerId?.let { id ->
            viewModelScope.launch {
                emitOneTime(AuthEvent.Loading)
                authenticationHandler.login(
                    LoginType.PARTNER,
                    AuthConfig().apply {
                        // The partner id travels in the accessToken field of the config.
                        this.accessToken = id
                        this.extras = forwardableParameters
                        this.activityRef = activityWeakReference
                    },
                )
            }
        }
    }

    fun authenticateUserFromDeepLinkToken(deepLink: LKDeepLink) {
        val bearerToken = deepLink.token
        // Only a non-empty token stores the link; otherwise the link is dropped, logged and
        // reported as a network error.
        if (!bearerToken.isNullOrEmpty()) {
            this.deepLink = deepLink
            val refreshToken: String? = deepLink.refreshToken
            authenticate(
                UserCredentials(
                    accessToken = bearerToken,
                    refreshToken = refreshToken,
                    tokenType = "Token${deepLink.partner.orEmpty()}",
                    userGroup = deepLink.userGroup
                )
            )
        } else {
            Logger.d("Unable to authenticate user from deepLink with null or empty token")
            viewModelScope.launch {
                emitOneTime(AuthEvent.NetworkError)
            }
        }
    }

    fun handleDeepLink(deepLink: LKDeepLink, activityWeakReference: WeakReference<Activity>) {
        // Stored before login starts, so the user-state collector can route once the user becomes
        // Available.
        this.deepLink = deepLink
        activityReference = activityWeakReference
        startExternalLogin(deepLink.partnerId, deepLink.forwardableParameters, activityWeakReference)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result through unchanged to the authentication handler.
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    fun onFocusChanged(focused: Boolean) {
        if (!focused) {
            return
        }
        // Registers the web receiver at most once while registered, on gaining focus; the activity
        // passed may be null.
        if (authenticationHandler.webAuthenticationReceiver.isRegistered) return
        authenticationHandler.webAuthenticationReceiver.register(AppConfigurator.currentActivity?.get())
    }

    override fun onEvent(event: Unit) {}

    fun clearDeepLink() {
        // After this, resumeExternalLogin falls back to an empty parameter map and a null activity
        // reference.
        deepLink = null
        activityReference = null
    }

    fun resumeExternalLogin() {
        // Nothing happens when there is no current client or it has no auth token.
        authenticationHandler.currentClient?.authToken?.let { id ->
            startExternalLogin(
                id,
                deepLink?.forwardableParameters ?: mapOf(),
                activityReference
            )
        }
    }

    fun cancelWebAuthentication() {
        authenticationHandler.webAuthenticationReceiver.cancel()
    }

    fun validateToken(tokenValidation: String) {
        viewModelScope.launch {
            emitOneTime(AuthEvent.Loading)
            // Error with a pending user that has an email prompts sign-in with the status code,
            // unless the user is subscribed; any other error emits NetworkError.
            when (val result = accountValidationHandler.validateToken(tokenValidation)) {
                is AuthenticationResult.Error -> {
                    emitOneTime(AuthEvent.HideDialog)
                    if (result.pendingUser != null && !result.pendingUser?.email.isNullOrEmpty()) {
                        if (!userHandler.isSubscribed()) {
                            result.pendingUser?.let { pendingUser ->
                                emitOneTime(AuthEvent.SignInWithError(pendingUser, result.authenticationStatusCode.toString()))
                            }
                        }
                    } else {
                        emitOneTime(AuthEvent.NetworkError)
                    }
                }

                is AuthenticationResult.Success -> {
                    // Credentials are accepted as from email validation before the dialog is
                    // hidden; other result types emit nothing more here, leaving Loading in place.
                    authenticationHandler.acceptCredentials(result.credentials, isFromEmailValidation = true)
                    emitOneTime(AuthEvent.HideDialog)
                }
                else -> {}
            }
        }
    }


}
