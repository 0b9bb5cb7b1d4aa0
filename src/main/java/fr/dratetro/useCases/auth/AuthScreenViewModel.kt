package fr.dratetro.useCases.auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.PartnerAuthenticationRequest
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.PartnerAuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import fr.dratetro.application.LKApplication
import fr.dratetro.domain.handler.AccountValidationHandler
import fr.dratetro.model.LKDeepLink
import fr.dratetro.model.LKDeepLink.LKDeepLinkType
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import links.DeepLinkHelper
import links.LinkBuilder
import logging.Logger

class AuthScreenViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val accountValidationHandler: AccountValidationHandler,
    private val authenticationHandler: AuthenticationHandler,
    private val storeHandler: StoresHandlerImpl
) :
    FlowViewModel<Unit, AuthScreenEvent, Unit>() {
    /**
     * This screen takes no input events; handleEvent ignores them.
     */
    override val eventFlow: StateFlow<Unit> = MutableStateFlow(Unit).asStateFlow()
    private var deepLink: LKDeepLink? = null
    /**
     * A weak reference, so this ViewModel does not keep the Activity alive past its lifecycle.
     */
    private var activityReference: WeakReference<Activity>? = null

    init {
        handleAuthenticationState()
    }

    private fun handleAuthenticationState() {
        viewModelScope.launch {
            authenticationHandler.authenticationStates.collect { state ->
                sendEvent(AuthScreenEvent.AuthenticationError)
                when (state) {
                    is AuthenticationHandler.AuthenticationState.Failure -> {
                        when (state.exception) {
                            is PartnerAuthenticationException -> sendEvent(
                                AuthScreenEvent.PartnerAuthenticationError
                            )

                            else -> {}
                        }
                    }

                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            userHandler.userStateFlow.collect {
                when (it) {
                    is UserHandlerImpl.UiState.Available -> {
                        if (deepLink?.deepLinkType == LKDeepLinkType.ExternalLogin) {
                            val storeBaseUrl = storeHandler.findStoreById(storeHandler.getSelectedStoreId())?.baseUrl
                            DeepLinkHelper.handle(deepLink?.intent, storeBaseUrl) { link, baseUrl ->
                                (baseUrl + link).let {
                                    // Sending the event from the helper callback needs its own
                                    // coroutine.
                                    viewModelScope.launch {
                                        sendEvent(AuthScreenEvent.OpenUri(Uri.parse(it)))
                                    }
                                }
                                // Clearing the intent means a later Available emission hands a
                                // null intent to DeepLinkHelper, so the same external link is not
                                // reopened.
                                deepLink?.intent = null
                            }
                            sendEvent(AuthScreenEvent.OpenUri())
                        }

                        if (deepLink?.deepLinkType == LKDeepLinkType.Authentication) {
                            deepLink?.let { deepLink ->
                                if (deepLink.token.isNullOrEmpty() || deepLink.userGroup.isNullOrEmpty()) {
                                    LinkBuilder.build(
                                        deepLink.link,
                                        deepLink.forwardableParameters
                                    ).let {
                                        sendEvent(AuthScreenEvent.OpenUri(Uri.parse(it)))
                                    }
                                } else {
                                    sendEvent(AuthScreenEvent.OpenUri())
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
        authenticationHandler.authenticate(credentials)
    }

    private fun startExternalLogin(
        partnerId: String?,
        forwardableParameters: Map<String, String>,
        activityWeakReference: WeakReference<Activity>?
    ) {
        // A null partner id does nothing: no Loading event and no authentication request.
        partnerId?.let { id ->
            viewModelScope.launch {
                sendEvent(AuthScreenEvent.Loading)
                authenticationHandler.authenticate(
                    LoginType.PARTNER,
                    PartnerAuthenticationRequest().apply {
                        this.partnerId = id
                        this.forwardableParameters = forwardableParameters
                        this.activityReference = activityWeakReference
                    },
                )
            }
        }
    }

    fun authenticateUserFromDeepLinkToken(deepLink: LKDeepLink) {
        val bearerToken = deepLink.token
        if (!bearerToken.isNullOrEmpty()) {
            // The deep link is stored only for a usable token, so the Available collector acts on
            // Authentication links that actually started a login.
            this.deepLink = deepLink
            val refreshToken: String? = deepLink.refreshToken
            authenticate(
                UserCredentials(
                    accessToken = bearerToken,
                    refreshToken = refreshToken,
                    partner = "Token${deepLink.partner.orEmpty()}",
                    userGroup = deepLink.userGroup
                )
            )
        } else {
            Logger.d("Unable to authenticate user from deepLink with null or empty token")
            viewModelScope.launch {
                sendEvent(AuthScreenEvent.TokenError)
            }
        }
    }

    /**
     * The deep link and activity reference are kept so resumeExternalLogin and the user-state
     * collector can reuse them.
     */
    fun handleDeepLink(deepLink: LKDeepLink, activityWeakReference: WeakReference<Activity>) {
        this.deepLink = deepLink
        activityReference = activityWeakReference
        startExternalLogin(deepLink.partnerId, deepLink.forwardableParameters, activityWeakReference)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    fun onFocusChanged(focused: Boolean) {
        if (!focused) {
            return
        }
        // The receiver is registered at most once and only when focus is gained. The activity
        // comes from the application and may be null.
        if (authenticationHandler.webAuthenticationReceiver.isRegistered) return
        authenticationHandler.webAuthenticationReceiver.register(LKApplication.currentActivityReference?.get())
    }

    override fun handleEvent(event: Unit) {}

    fun clearDeepLink() {
        deepLink = null
        activityReference = null
    }

    fun resumeExternalLogin() {
        // This resumes only when the current authentication carries a partner id. After
        // clearDeepLink the parameters fall back to an empty map and the activity reference to
        // null.
        authenticationHandler.currentAuthentication?.partnerId?.let { id ->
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
            sendEvent(AuthScreenEvent.Loading)
            when (val result = accountValidationHandler.validateToken(tokenValidation)) {
                is AuthenticationResult.Error -> {
                    sendEvent(AuthScreenEvent.AuthenticationError)
                    // A pending user with a non-empty email only yields PendingUserFound when the
                    // user has no unlimited offer. Otherwise nothing follows the
                    // AuthenticationError.
                    if (result.pendingUser != null && !result.pendingUser?.email.isNullOrEmpty()) {
                        if (!userHandler.hasUnlimitedOffer()) {
                            result.pendingUser?.let { pendingUser ->
                                sendEvent(AuthScreenEvent.PendingUserFound(pendingUser, result.authenticationStatusCode.toString()))
                            }
                        }
                    } else {
                        sendEvent(AuthScreenEvent.TokenError)
                    }
                }

                is AuthenticationResult.Success -> {
                    // The authentication outcome arrives later through authenticationStates, so
                    // ValidationSuccess is sent before it is known.
                    authenticate(result.credentials)
                    sendEvent(AuthScreenEvent.ValidationSuccess)
                }
                else -> {}
            }
        }
    }


}
