/*
 * Drives the first authentication screen, where the user picks a way to sign in or sign up. The
 * initial screen state comes from the route's isSignIn flag. Construction loads partner buttons
 * from the store and can start a sign-in from a deep-link token or an account-validation token.
 * Login requests go to authenticationHandler. Results come back through two collectors: the
 * authentication-state collector clears loading or shows errors, and the user-state collector
 * picks the next screen. All UI state lives in one MutableStateFlow exposed as uiState, and
 * navigation is sent through emitOneTime.
 */
package co.belrovel.android.features.authentication.firststep

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.AnalyticScreens
import fr.dratetro.R
import co.belrovel.android.authentication.domain.AccountValidationHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.model.AuthenticationContext
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.result.AuthenticationResult
import authentication.AuthNavigationEvent
import authentication.AuthenticationEvent
import authstate.AuthenticationFirstStepScreenState
import com.facebook.CallbackManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

@HiltViewModel
class AuthenticationFirstStepScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val storeHandler: StoresHandlerImpl,
    private val authenticationHandler: AuthenticationHandler,
    private val accountValidationHandler: AccountValidationHandler,
    private val userHandler: UserHandlerImpl,
    private val profileHandler: ProfileHandler,
    private val trackingHandler: TrackingHandler,
) : FlowViewModel<AuthenticationFirstStepScreenState, AuthNavigationEvent, AuthenticationEvent>() {

    /**
     * Kotlin runs property initializers and init blocks in source order, so this flow exists
     * before the init block below launches coroutines that update it.
     */
    private val state = MutableStateFlow(
        createInitialState(
            savedStateHandle
                .toRoute<AuthenticationRoute.FirstScreen>().isSignIn,
        ),
    )

    override val uiState: StateFlow<AuthenticationFirstStepScreenState> = state

    /**
     * Sign-in offers three providers (Google, Facebook, Email) and has no description. Sign-up
     * offers only Google and Email, uses a different email title, and adds a description.
     */
    private fun createInitialState(isSignIn: Boolean): AuthenticationFirstStepScreenState {
        return if (isSignIn) {
            AuthenticationFirstStepScreenState(
                R.string.sign_in_title,
                authenticationProviders = listOf(
                    AuthenticationProvider.Google(),
                    AuthenticationProvider.Facebook(),
                    AuthenticationProvider.Email(R.string.email_provider_title),
                ),
                isSignIn = true,
            )
        } else {
            AuthenticationFirstStepScreenState(
                R.string.sign_up_title,
                description = R.string.sign_up_description,
                authenticationProviders = listOf(
                    AuthenticationProvider.Google(),
                    AuthenticationProvider.Email(R.string.email_provider_sign_up_title),
                ),
                isSignIn = false,
            )
        }
    }

    /**
     * The partner load and both collectors are launched before either token path can start a
     * sign-in.
     */
    init {
        getPartners()
        initObservers()

        val route = savedStateHandle.toRoute<AuthenticationRoute.FirstScreen>()
        val deepLinkToken = route.accessToken
        val refreshToken = route.refreshToken
        val partnerId = route.partnerId
        val deepLinkUserGroup = route.userGroup
        val reconnectUrl = route.reconnectUrl
        // Only a null access token skips this step. An empty token still reaches handleDeepLink,
        // which reports DefaultError.
        if (deepLinkToken != null) {
            handleDeepLink(deepLinkToken, refreshToken, partnerId, deepLinkUserGroup, reconnectUrl)
        }

        val accountValidationToken = route.accountValidationToken
        // This check is independent of the deep-link one, so a route carrying both tokens starts
        // both flows.
        if (accountValidationToken != null) validateToken(accountValidationToken)
    }

    private fun getPartners() {
        viewModelScope.launch {
            // first() takes one snapshot of the store, so later store changes don't refresh the
            // partner list. When partnerButtons is null, the partners from the initial state are
            // kept.
            val store = storeHandler.observeStore().first()
            store.partnerButtons?.let { partnerButtons ->
                val partners = partnerButtons.map { AuthenticationProvider.Partner(partnerButton = it) }
                state.update { it.copy(partners = partners) }
            }
        }
    }

    private fun signInWithCredentials(credentials: UserCredentials, isFromEmailValidation: Boolean) {
        authenticationHandler.acceptCredentials(credentials, isFromEmailValidation)
    }

    private fun initObservers() {
        viewModelScope.launch {
            // The Authenticated branch does nothing here. The next screen is chosen when the
            // user-state collector sees Available.
            authenticationHandler.authenticationStateFlow.collect { authenticationState ->
                when (authenticationState) {
                    is AuthenticationHandler.AuthenticationState.Authenticated -> {
                    }
                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        state.update { it.copy(isLoading = false) }
                        // Unauthenticated without an exception only stops loading. With an
                        // exception, the error dialog state is set before the session is cleared,
                        // so handleSignInError can still read currentClient's login type.
                        authenticationState.exception?.let {
                            handleSignInError(it)
                            authenticationHandler.clearSession()
                        }
                    }
                    is AuthenticationHandler.AuthenticationState.ResetPasswordRequired -> {
                        // The migration email stays in state until the
                        // OnSocialLoginMigrationBottomSheetDismiss event clears it.
                        state.update { it.copy(isLoading = false, socialLoginMigrationEmail = authenticationState.userEmail) }
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            userHandler.observeUserState().collect { userState ->
                when (userState) {
                    is UserHandlerImpl.UserState.Available -> {
                        // Every Available emission runs the navigation decision again, so repeated
                        // emissions can emit repeated navigation events.
                        handleUserUpdateSucceeded()
                    }

                    is UserHandlerImpl.UserState.Error -> {
                        updateState(AuthenticationError.DefaultError)
                        state.update { it.copy(isLoading = false) }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Loading is set synchronously, before the coroutine starts. It is cleared later by the
     * authentication-state collector, by an error, or by OnActivityResultCanceled.
     */
    fun loginWithFacebook(loginAfterMigration: Boolean = false, launcher: ManagedActivityResultLauncher<Collection<String>, CallbackManager.ActivityResultParameters>? = null) {
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val config = AuthConfig()
            config.permissionLauncher = launcher

            authenticationHandler.login(LoginType.FACEBOOK, config, isAfterAccountMigration = loginAfterMigration)
        }
    }

    /**
     * Same flow as Facebook, but the launcher goes into intentLauncher instead of
     * permissionLauncher.
     */
    fun loginWithGoogle(loginAfterMigration: Boolean = false, launcher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null) {
        state.update { it.copy(isLoading = true) }

        viewModelScope.launch {
            val config = AuthConfig()
            config.intentLauncher = launcher
            authenticationHandler.login(LoginType.GOOGLE, config, isAfterAccountMigration = loginAfterMigration)
        }
    }

    fun loginWithPartner(
        partner: PartnerButton,
        email: String? = null,
        forwardableParameters: Map<String, String> = emptyMap(),
        activityWeakReference: WeakReference<Activity>? = null,
    ) {
        // SSO flags the user as requested and starts a partner login with partnerId. REDIRECT only
        // asks the UI to open the redirect URL in a browser. FEATURED opens email sign-in with the
        // optional prefilled email and the partner's id, logo and redirect URL. Any other type
        // does nothing.
        when (partner.type) {
            PartnerButtonType.SSO -> {
                userHandler.setUserRequested(true)
                startExternalLogin(partner.partnerId, forwardableParameters, activityWeakReference)
            }
            PartnerButtonType.REDIRECT -> {
                viewModelScope.launch {
                    emitOneTime(
                        AuthNavigationEvent.OpenBrowserWithRedirectUrl(
                            partner.redirectUrl.orEmpty(),
                        ),
                    )
                }
            }
            PartnerButtonType.FEATURED -> {
                viewModelScope.launch {
                    emitOneTime(
                        AuthNavigationEvent.OpenEmailSignInScreen(
                            email = email,
                            partnerId = partner.partnerId,
                            partnerLogoUrl = partner.logoUrl,
                            redirectUrl = partner.redirectUrl,
                        ),
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * The raw activity result is forwarded unchanged so the active login client can finish its
     * flow.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    override fun onEvent(event: AuthenticationEvent) {
        when (event) {
            AuthenticationEvent.DismissErrorDialog -> updateState(AuthenticationError.NoError)
            AuthenticationEvent.ConfirmErrorDialog -> {
                // The error is read before updateState overwrites it. Only ExternalLoginError,
                // which handleSignInError sets for PARTNER logins, retries the pending partner
                // login when the dialog is confirmed.
                if (state.value.errorState == AuthenticationError.ExternalLoginError) resumePendingExternalLogin()
                updateState(AuthenticationError.NoError)
            }
            is AuthenticationEvent.AuthenticateWithFacebookProvider -> loginWithFacebook(launcher = event.launcher)
            is AuthenticationEvent.AuthenticateWithGoogleProvider -> loginWithGoogle(launcher = event.launcher)
            is AuthenticationEvent.AuthenticateWithPartnerProvider -> loginWithPartner(
                event.authenticationProvider.partnerButton,
                activityWeakReference = event.currentActivityReference,
            )
            is AuthenticationEvent.OnActivityResult -> onActivityResult(event.requestCode, event.resultCode, event.data)
            AuthenticationEvent.OnActivityResultCanceled -> {
                state.update { it.copy(isLoading = false) }
            }
            AuthenticationEvent.TrackScreen -> {
                // isSignIn is read again from the route rather than from state, so the tracked
                // screen always matches the navigation argument.
                val isSignIn = savedStateHandle.toRoute<AuthenticationRoute.FirstScreen>().isSignIn
                val screen = if (isSignIn) AnalyticScreens.loginMethodScreen else AnalyticScreens.registrationMethodScreen
                trackingHandler.trackScreen(screen)
            }
            AuthenticationEvent.OnSocialLoginMigrationBottomSheetDismiss -> {
                // Logging out and clearing socialLoginMigrationEmail together end the migration
                // prompt.
                authenticationHandler.logout()
                state.update { it.copy(socialLoginMigrationEmail = null) }
            }
            else -> {}
        }
    }

    /**
     * On success, loading stops and the returned credentials are signed in with
     * isFromEmailValidation set to true. An error carrying a pending user with a non-empty email
     * opens email sign-in prefilled with that email, but only for non-premium users; premium users
     * just see loading stop. Every other error shows DefaultError.
     */
    fun validateToken(tokenValidation: String) {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true) }
            when (val result = accountValidationHandler.validateToken(tokenValidation)) {
                is AuthenticationResult.Success -> {
                    state.update { it.copy(isLoading = false) }
                    signInWithCredentials(result.credentials, isFromEmailValidation = true)
                }
                is AuthenticationResult.Error -> {
                    state.update { it.copy(isLoading = false) }
                    if (result.pendingUser != null && result.pendingUser?.email.isNullOrEmpty().not()) {
                        // open email sign in screen with optional prefilled email
                        if (!userHandler.isPremium()) {
                            result.pendingUser
                                ?.let { AuthNavigationEvent.OpenEmailSignInScreen(email = it.email) }
                                ?.let { event -> emitOneTime(event) }
                        }
                    } else {
                        updateState(AuthenticationError.DefaultError)
                    }
                }
            }
        }
    }

    fun handleDeepLink(deepLinkToken: String, refreshToken: String?, partnerId: String?, userGroup: String?, reconnectUrl: String?) {
        if (deepLinkToken.isNotEmpty()) {
            // The login type string is the TOKEN type, an underscore, then the partner id. Partner
            // "p1" gives TOKEN's type followed by "_p1", and a null partner id leaves a trailing
            // underscore.
            val credentials = UserCredentials(
                deepLinkToken,
                null,
                refreshToken,
                "${LoginType.TOKEN.type}_${partnerId.orEmpty()}",
                userGroup,
                reconnectUrl = reconnectUrl,
            )
            signInWithCredentials(credentials, false)
        } else {
            Logger.log.debug("Unable to authenticate user from deepLink with null or empty token")
            updateState(AuthenticationError.DefaultError)
        }
    }

    fun handleSignInError(authException: Exception) {
        Logger.log.error("handleSignInError %s", authException.message)
        // The error kind depends on the client currently in use. A null client or any type other
        // than PARTNER gives DefaultError, which offers no retry on confirm.
        val loginType = authenticationHandler.currentClient?.loginType

        val errorState = when (loginType) {
            LoginType.PARTNER -> AuthenticationError.ExternalLoginError
            else -> AuthenticationError.DefaultError
        }
        updateState(errorState)
    }

    fun handleUserUpdateSucceeded() {
        viewModelScope.launch {
            // Only an explicit false sends the user to the CGS screen. A null user or a null
            // acceptGcs falls through to the onboarding checks.
            if (userHandler.getUser()?.acceptGcs == false) {
                emitOneTime(AuthNavigationEvent.OpenCgsScreen)
            } else {
                val registrationType = authenticationHandler.currentClient?.registrationType

                // Social registrations always start onboarding in the SIGNUP context, whatever the
                // route says.
                if (registrationType == RegistrationType.FACEBOOK || registrationType == RegistrationType.GOOGLE) {
                    emitOneTime(AuthNavigationEvent.StartOnboardingFlow(AuthenticationContext.SIGNUP))
                } else {
                    val route = savedStateHandle.toRoute<AuthenticationRoute.FirstScreen>()
                    // Sign-up here means the route carried an account-validation token, not that
                    // isSignIn is false. For example, with no token and onBoardingCompleted false,
                    // onboarding starts in SIGNIN. With a token, it starts in SIGNUP. With no
                    // token and onboarding completed, or a null profile, the welcome screen opens.
                    val isSignUp = route.accountValidationToken != null
                    val isOnboardingPending = profileHandler.observeProfile().value?.onBoardingCompleted?.not() ?: false

                    if (isSignUp || isOnboardingPending) {
                        val context = if (isSignUp) AuthenticationContext.SIGNUP else AuthenticationContext.SIGNIN
                        emitOneTime(AuthNavigationEvent.StartOnboardingFlow(context))
                    } else {
                        emitOneTime(AuthNavigationEvent.OpenWelcomeScreen)
                    }
                }
            }
        }
    }

    private fun resumePendingExternalLogin() {
        // The stored client's authToken is reused as the partner id, along with its extra
        // parameters and activity reference. Without a current client, nothing happens and the
        // dialog simply closes.
        authenticationHandler.currentClient?.let { it ->
            startExternalLogin(it.authToken, it.extraParams.orEmpty(), it.activityRef)
        }
    }

    /**
     * Every error update also stops loading, so a failed flow never leaves the spinner visible.
     */
    private fun updateState(error: AuthenticationError) {
        state.update { it.copy(isLoading = false, errorState = error) }
    }

    private fun startExternalLogin(
        partnerId: String?,
        forwardableParameters: Map<String, String>,
        activityWeakReference: WeakReference<Activity>?,
    ) {
        // A null partner id starts no login and leaves the loading flag untouched. The id is
        // passed to the handler as the config's accessToken.
        partnerId?.let {
            viewModelScope.launch {
                state.update { it.copy(isLoading = true) }
                val config = AuthConfig().apply {
                    accessToken = it
                    extras = forwardableParameters
                    activityRef = activityWeakReference
                }
                authenticationHandler.login(LoginType.PARTNER, config)
            }
        }
    }
}
