/*
 * Keeps the app's sign-in state as a single observable value and moves it between signed in,
 * signed out and password-reset-required. Stored credentials from CredentialsPreferences seed the
 * state, and that store's listeners push later changes into it. A login asks AuthClientFactory for
 * a client and reacts to its listener callbacks: a redirect opens a web flow whose result comes
 * back through WebAuthenticationReceiver, while an authorization code is exchanged with
 * AuthenticationRepository. Each outcome is written to the preferences, emitted on the state flow
 * and reported to the analytics trackers. Logout runs its steps in one coroutine and lets at most
 * one run at a time.
 */
package co.belrovel.android.authentication.domain

import android.content.Intent
import co.belrovel.android.authentication.domain.client.AuthClient
import co.belrovel.android.authentication.domain.client.AuthClientFactory
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.authentication.domain.client.AuthenticationRequest
import fr.dratetro.application.AppConfigurator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.AccountNotFoundAuthenticationException
import co.belrovel.android.models.exception.AuthenticationException
import co.belrovel.android.models.exception.InvalidCredentialsAuthenticationException
import co.belrovel.android.models.exception.PartnerAuthenticationException
import co.belrovel.android.models.exception.PendingAuthenticationException
import co.belrovel.android.models.exception.ShouldResetPasswordException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.networking.repository.AuthenticationRepository
import co.belrovel.android.preferences.CredentialsPreferences
import coroutines.errors.ExceptionHandlers
import analytics6.RegistrationEventTracker
import navigation.WebAuthenticationNavigator
import analytics6.AuthenticationAnalytics
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext

/**
 * Responsible for:
 * - Checking Authentication state
 * - Managing remote user account
 * - Managing social networks connection events.
 */
@Singleton
class AuthenticationHandler @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val authClientFactory: AuthClientFactory,
    private val currentCredentialsPreferences: CredentialsPreferences,
    private val webAuthenticationNavigator: WebAuthenticationNavigator,
    private val authenticationAnalytics: AuthenticationAnalytics,
    private val registrationAnalytics: RegistrationEventTracker,
) : CoroutineScope {
    /**
     * Main-dispatcher scope for the handler. SupervisorJob keeps one failing child from cancelling
     * the others, and the handler from ExceptionHandlers.create() is added to the context. login
     * and logout launch on their own IO scopes by default, not on this one.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob() + ExceptionHandlers.create())
    /**
     * Makes the handler itself a CoroutineScope by handing out the private scope's context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * True from the moment a logout is launched until its job completes, so calls arriving
     * meanwhile get that running job back instead of starting a second one.
     */
    private var loggingOut = false
    /**
     * Last logout job, returned to callers that arrive while a logout is still running.
     */
    private var logoutJob: Job? = null

    /**
     * Reads the factory on every access, so it reflects whichever client the factory currently
     * holds.
     */
    val currentClient: AuthClient?
        get() = authClientFactory.currentClient

    private var _webRedirectUrl: String? = null

    /**
     * Set from isAfterAccountMigration on a successful login and reset to false on every failed
     * one.
     */
    var accountMigrated: Boolean = false

    var webRedirectUrl: String?
        get() = _webRedirectUrl
        set(value) {
            _webRedirectUrl = value
        }

    /**
     * Created on first use. The start state is Authenticated when credentials are already stored
     * and Unauthenticated with no exception otherwise, so a signed-in user is seen as signed in
     * before any network call.
     */
    private val authenticationState: MutableStateFlow<AuthenticationHandler.AuthenticationState> by lazy {
        val credentials = currentCredentialsPreferences.credentials

        val initialState = if (credentials != null) {
            AuthenticationState.Authenticated(credentials)
        } else {
            AuthenticationState.Unauthenticated()
        }

        MutableStateFlow(initialState)
    }
    /**
     * Set from the caller's redirectDeeplinkAfterLogin on a successful login and cleared on a
     * failed one.
     */
    var redirectDeeplink: String? = null

    /** The link kept to be opened once the reader has signed in. */
    fun pendingDeepLink(): String? = redirectDeeplink

    val authenticationStateFlow: StateFlow<AuthenticationState>
        get() = authenticationState

    /**
     * Built on first access. Its callbacks capture this handler, so the same receiver instance is
     * registered for every web redirect.
     */
    private val webAuthenticationReceiverHolder: WebAuthenticationReceiver by lazy {
        createWebAuthenticationReceiver()
    }

    val webAuthenticationReceiver: WebAuthenticationReceiver
        get() = webAuthenticationReceiverHolder

    init {
        // The first listener emits Authenticated when credentials arrive and logs out, forwarding
        // the exception, when they are null. The second re-emits Authenticated with
        // userGroupChanged true when userGroup differs from oldUserGroup. Null credentials are
        // ignored by the second listener.
        currentCredentialsPreferences.setListeners(
            { credentials, exception ->
                credentials?.let {
                    authenticationState.value = AuthenticationState.Authenticated(credentials)
                } ?: logout(exception = exception)
            },
            { credentials ->
                credentials?.let {
                    authenticationState.value = AuthenticationState.Authenticated(credentials, credentials.userGroup != credentials.oldUserGroup)
                }
            },
        )
    }

    /**
     * On success it records a partner login result and then stores the credentials as a partner
     * login. On failure it logs the error and records both an attempt and an error result with
     * status UNKNOWN. It then emits Unauthenticated carrying a PartnerAuthenticationException
     * built from the error text.
     */
    private fun createWebAuthenticationReceiver(): WebAuthenticationReceiver {
        return WebAuthenticationReceiver(
            onAuthenticationSuccess = { userCredentials, isAfterAccountSignUp ->
                authenticationAnalytics.trackLoginResult(
                    loginType = LoginType.PARTNER,
                    partnerId = authClientFactory.currentClient?.authToken,
                    authenticationResult = AuthenticationResult.Success(
                        authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.OK,
                        credentials = userCredentials,
                    ),
                    isAfterAccountSignUp,
                )

                applyPartnerCredentials(userCredentials)
            },
            onAuthenticationFailed = { error, isAfterAccountSignUp ->
                Logger.d(error)

                authenticationAnalytics.trackLoginAttempt(
                    loginType = LoginType.PARTNER,
                    partnerId = authClientFactory.currentClient?.authToken,
                    reason = AuthenticationResult.AuthenticationStatusCode.UNKNOWN,
                )

                authenticationAnalytics.trackLoginResult(
                    loginType = LoginType.PARTNER,
                    partnerId = authClientFactory.currentClient?.authToken,
                    authenticationResult = AuthenticationResult.Error(
                        authenticationStatusCode = AuthenticationResult.AuthenticationStatusCode.UNKNOWN,
                    ),
                    isAfterAccountSignUp = isAfterAccountSignUp,
                )

                authenticationState.value = AuthenticationState.Unauthenticated(
                    exception = PartnerAuthenticationException(message = error),
                )
            },
        )
    }

    /**
     * Tries to logout the user and provides an exception so the UI can dislay the appropriate message
     */
    fun logout(allDevices: Boolean = false, coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO), exception: Exception? = null) =
        if ((authenticationState.value !is AuthenticationState.Unauthenticated && !loggingOut) || exception != null) {
            // Set before launching, so a second call made before the job finishes takes the else
            // branch.
            loggingOut = true
            coroutineScope.launch {
                // Server-side logout runs first. allDevices is passed through unchanged.
                authenticationRepository.logout(allDevices)

                // The preferences receive the exception, which may be null, as the cause of the
                // signed-out state.
                currentCredentialsPreferences.onLoginFailed(userLoggedInException = exception)

                val client = authClientFactory.currentClient
                // loggedOut is null when there is no current client. The client session is cleared
                // only when the client's logout returns true.
                val loggedOut = client?.logout()

                if (loggedOut == true) {
                    client?.clearSession()
                }

                // Emitted last, after the server, preferences and client steps have run. Observers
                // therefore see the signed-out state only once cleanup is done.
                authenticationState.value = AuthenticationState.Unauthenticated(exception = exception)
            }.also { job -> logoutJob = job; job.invokeOnCompletion { loggingOut = false } }
        } else {
            // When no new logout was started, the result is the running job while loggingOut is
            // true and null otherwise. For example, a call on an already Unauthenticated state
            // with no exception returns null.
            logoutJob?.takeIf { loggingOut }
        }

    /**
     * Forwards an activity result to the current authentication client.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Nothing happens when no client exists.
        authClientFactory.currentClient?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Updates the login type of the stored credentials.
     */
    fun updateLoginType(loginType: LoginType) {
        // No-op when no credentials are stored. Otherwise the stored copy gets the login type's
        // token type and is saved again.
        currentCredentialsPreferences.credentials?.let {
            val updatedCredentials = it.copy(tokenType = loginType.type)
            currentCredentialsPreferences.login(updatedCredentials)
        }
    }

    fun startRegistration(registrationType: RegistrationType) {
        // Only asks the factory to create the client; no state is emitted here.
        authClientFactory.createRegistrationClient(registrationType)
    }

    fun login(
        loginType: LoginType,
        config: AuthConfig = AuthConfig(),
        coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        isAfterAccountMigration: Boolean = false,
        isAfterAccountSignUp: Boolean = false,
        redirectDeeplinkAfterLogin: String? = null,
    ) {
        // A fresh client for loginType is created, and the anonymous listener turns each callback
        // into a state change or a coroutine that exchanges the authorization.
        authClientFactory.createLoginClient(loginType).login(
            config,
            object : AuthClient.AuthListener {
                override fun onEmailRequired(userEmail: String) {
                    // The state becomes ResetPasswordRequired for that address.
                    authenticationState.value = AuthenticationHandler.AuthenticationState.ResetPasswordRequired(userEmail = userEmail)
                }

                override fun onAuthError(exception: AuthenticationException) {
                    // The state is set before analytics runs, and both an attempt with the
                    // exception's status code and a generic error result are recorded.
                    authenticationState.value = AuthenticationState.Unauthenticated(exception = exception)

                    authenticationAnalytics.trackLoginAttempt(
                        loginType = loginType,
                        partnerId = authClientFactory.currentClient?.authToken,
                        reason = exception.authenticationStatusCode,
                    )

                    authenticationAnalytics.trackLoginResult(
                        loginType = loginType,
                        partnerId = authClientFactory.currentClient?.authToken,
                        authenticationResult = AuthenticationResult.Error(),
                        isAfterAccountSignUp = isAfterAccountSignUp,
                    )
                }

                override fun onRedirect(redirectUrl: String) {
                    // The activity is read from a weak reference. If it is already gone, the
                    // redirect is dropped and the state stays unchanged. The receiver is
                    // registered on the activity before the web page is opened.
                    config.activityRef?.get()?.let { activity ->
                        webAuthenticationReceiver.register(activity)
                        webAuthenticationNavigator.navigate(activity, redirectUrl)
                    }
                }

                override fun onAuthorized(authorization: String) {
                    // The exchange runs on the login's coroutineScope, which defaults to a new IO
                    // scope.
                    coroutineScope.launch {
                        authenticateByAuthorization(
                            loginType = loginType,
                            authorization = authorization,
                            isAfterAccountMigration = isAfterAccountMigration,
                            isAfterAccountSignUp = isAfterAccountSignUp,
                            redirectDeeplinkAfterLogin = redirectDeeplinkAfterLogin,
                        )
                    }
                }

                override fun onUserAuthenticated(user: User, authorization: String, socialToken: String?) {
                    coroutineScope.launch {
                        // redirectDeeplinkAfterLogin is not passed on this path, so a success here
                        // sets redirectDeeplink to null.
                        authenticateByAuthorization(
                            loginType,
                            authorization,
                            socialToken,
                            isAfterAccountMigration = isAfterAccountMigration,
                            isAfterAccountSignUp = isAfterAccountSignUp,
                        )
                    }
                }
            },
        )
    }

    /**
     * Partner credentials are always stored with the PARTNER token type, and the state carries
     * that updated copy.
     */
    private fun applyPartnerCredentials(credentials: UserCredentials) {
        val updatedCredentials = credentials.copy(
            tokenType = LoginType.PARTNER.type,
        )

        currentCredentialsPreferences.login(updatedCredentials)

        authenticationState.value = AuthenticationState.Authenticated(updatedCredentials)
    }

    /**
     * Stores and emits the given credentials as they are. A BASIC success with
     * isAfterAccountSignUp true is recorded only when isFromEmailValidation is set.
     */
    fun acceptCredentials(credentials: UserCredentials, isFromEmailValidation: Boolean) {
        currentCredentialsPreferences.login(userCredentials = credentials)

        authenticationState.value = AuthenticationState.Authenticated(
            userCredentials = credentials,
        )

        if (isFromEmailValidation) {
            authenticationAnalytics.trackLoginResult(
                loginType = LoginType.BASIC,
                partnerId = authClientFactory.currentClient?.authToken,
                authenticationResult = AuthenticationResult.Success(AuthenticationResult.AuthenticationStatusCode.OK, credentials),
                isAfterAccountSignUp = true,
            )
        }
    }

    /**
     * Clears the stored exception and emits a signed-out state with no exception. Because
     * Unauthenticated equality is by exception hash, nothing is re-emitted when the state is
     * already Unauthenticated without an exception.
     */
    fun clearSession() {
        currentCredentialsPreferences.resetAuthenticationException()

        authenticationState.value = AuthenticationState.Unauthenticated(exception = null)
    }

    /**
     * Exchanges an authorization for credentials, updates the client, preferences and state from
     * the result, and records analytics. signedUp starts from the caller's flag and can only turn
     * true, when a social login creates an account.
     */
    private suspend fun authenticateByAuthorization(
        loginType: LoginType?,
        authorization: String,
        socialToken: String? = null,
        isAfterAccountMigration: Boolean = false,
        isAfterAccountSignUp: Boolean = false,
        redirectDeeplinkAfterLogin: String? = null,
    ) {
        // becomes true when this login created a new social account
        var signedUp = isAfterAccountSignUp

        // BASIC uses the plain login and FACEBOOK or GOOGLE the social login with an empty social
        // token when none was given. Any other type, including null, and a null repository result
        // both become a generic Error.
        val authenticationResult = when (loginType) {
            LoginType.BASIC -> {
                authenticationRepository.login(authorization)
            }

            LoginType.FACEBOOK, LoginType.GOOGLE -> {
                authenticationRepository.loginWithSocialNetwork(
                    socialLoginType = loginType.type,
                    socialLoginAuthorizationKey = loginType.authorizationKeyParam,
                    socialToken = socialToken.orEmpty(),
                    headerAuthorizeCode = authorization,
                )
            }

            else -> {
                AuthenticationResult.Error()
            }
        } ?: AuthenticationResult.Error()

        // apply new user credentials for next api requests to be authenticated
        if (authenticationResult is AuthenticationResult.Success) {
            authClientFactory.currentClient?.apply {
                // Reassigned on every success. A non-CREATED status leaves the client's
                // registrationType null. For example, GOOGLE with CREATED sets GOOGLE, makes
                // signedUp true and records a registration.
                registrationType = when (authenticationResult.authenticationStatusCode) {
                    AuthenticationResult.AuthenticationStatusCode.CREATED -> {
                        when (loginType) {
                            LoginType.FACEBOOK -> {
                                signedUp = true

                                RegistrationType.FACEBOOK
                            }
                            LoginType.GOOGLE -> {
                                signedUp = true
                                RegistrationType.GOOGLE
                            }
                            else -> null
                        }?.also { registationType ->
                            registrationAnalytics.trackRegistration(registrationType = registationType, registeredUser = null)
                        }
                    }
                    else -> null
                }
            }

            // accountMigrated mirrors the caller's flag on success.
            this.accountMigrated = isAfterAccountMigration

            // The saved copy's token type comes from loginType, or is empty for a null type. The
            // emitted state below carries the credentials as the server returned them.
            currentCredentialsPreferences.login(
                authenticationResult.credentials.copy(
                    tokenType = loginType?.type.orEmpty(),
                ),
            )
            redirectDeeplink = redirectDeeplinkAfterLogin

            authenticationState.value = AuthenticationState.Authenticated(
                userCredentials = authenticationResult.credentials,
            )
        } else if (authenticationResult is AuthenticationResult.Error) {
            // Any error clears both the migration flag and the pending deep link.
            this.accountMigrated = false
            redirectDeeplink = null

            authenticationState.apply {
                when (authenticationResult.authenticationStatusCode) {
                    // Each known status code maps to a distinct exception so the UI can tell the
                    // cases apart. Unknown codes fall through to a plain AuthenticationException.
                    AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS -> {
                        value = AuthenticationState.Unauthenticated(
                            exception = InvalidCredentialsAuthenticationException(),
                        )
                    }

                    AuthenticationResult.AuthenticationStatusCode.INVALID_USER -> {
                        // Retries compareAndSet against the current value until the swap succeeds,
                        // so a value written concurrently between the read and the swap is simply
                        // retried. A pending user yields a PendingAuthenticationException,
                        // otherwise a plain AuthenticationException.
                        var loop = true

                        do {
                            loop =
                                compareAndSet(
                                    value,
                                    AuthenticationState.Unauthenticated(
                                        authenticationResult.pendingUser?.let {
                                            PendingAuthenticationException(it)
                                        } ?: AuthenticationException(),
                                    ),
                                ).not()
                        } while (loop)
                    }

                    AuthenticationResult.AuthenticationStatusCode.NOT_FOUND -> {
                        // For an unknown social account the client's registrationType is set from
                        // the login type, FACEBOOK or GOOGLE, and to null for any other type.
                        authClientFactory.currentClient?.apply {
                            registrationType = when (loginType) {
                                LoginType.FACEBOOK -> RegistrationType.FACEBOOK
                                LoginType.GOOGLE -> RegistrationType.GOOGLE
                                else -> null
                            }
                        }

                        value = AuthenticationState.Unauthenticated(
                            exception = AccountNotFoundAuthenticationException(),
                        )
                    }

                    AuthenticationResult.AuthenticationStatusCode.SHOULD_RESET_PASSWORD -> {
                        value = AuthenticationState.Unauthenticated(
                            exception = ShouldResetPasswordException(),
                        )
                    }

                    else -> {
                        value = AuthenticationState.Unauthenticated(exception = AuthenticationException())
                    }
                }
            }

            // An attempt is recorded only for errors, with the status code as its reason.
            authenticationAnalytics.trackLoginAttempt(
                loginType = loginType,
                partnerId = authClientFactory.currentClient?.authToken,
                reason = authenticationResult.authenticationStatusCode,
            )
        }

        // A login result is recorded for every outcome, using signedUp as updated above.
        authenticationAnalytics.trackLoginResult(
            loginType = loginType,
            partnerId = authClientFactory.currentClient?.authToken,
            authenticationResult = authenticationResult,
            isAfterAccountSignUp = signedUp,
        )
    }

    //region The older sign-in screens' calls (LKSignInViewModel, AuthScreenViewModel)
    /**
     * The authentication state as the older screens read it: a failed attempt is an
     * [AuthResult.Error] carrying its exception, a signed-in user [AuthResult.Success].
     */
    val authResultFlow: Flow<AuthResult>
        get() = authenticationStateFlow.map { state ->
            when (state) {
                is AuthenticationState.Authenticated -> AuthResult.Success
                is AuthenticationState.Unauthenticated -> AuthResult.Error(state.exception)
                is AuthenticationState.ResetPasswordRequired -> AuthResult.ResetPasswordRequired(state.userEmail)
            }
        }

    /**
     * Read from the preferences on every access, independently of the state flow.
     */
    val currentCredentials: UserCredentials?
        get() = currentCredentialsPreferences.credentials

    /** Forgets the last failed attempt, as [clearSession]. */
    fun resetAuthState() = clearSession()

    /**
     * Signs in with [type]: the request's e-mail and password (checked by the server) or the social
     * network's own screens, opened from the current activity.
     */
    fun authenticate(type: LoginType, request: AuthenticationRequest, loginAfterMigration: Boolean = false) =
        login(
            loginType = type,
            config = AuthConfig().apply {
                login = request.email
                password = request.password
                // Taken from the application's current activity, which the redirect handler later
                // uses to open the web flow.
                activityRef = AppConfigurator.currentActivity
            },
            isAfterAccountMigration = loginAfterMigration,
        )

    /** Asks the screens observing the state to open the password reset for [email]. */
    fun requestPasswordReset(email: String?) {
        // A null email leaves the state unchanged.
        email?.let { authenticationState.value = AuthenticationState.ResetPasswordRequired(userEmail = it) }
    }

    /**
     * Result shape for the older screens. Success carries nothing, while Error and
     * ResetPasswordRequired carry the exception or email taken from the state.
     */
    abstract class AuthResult {
        object Success : AuthResult()
        class Error(val exception: Exception?) : AuthResult()
        class ResetPasswordRequired(val userEmail: String) : AuthResult()
    }
    //endregion

    companion object {}

    sealed class AuthenticationState {
        /**
         * Equality covers both the credentials and userGroupChanged. The same credentials with a
         * different flag therefore count as a new value and are emitted again.
         */
        class Authenticated(private val userCredentials: UserCredentials, val userGroupChanged: Boolean = false) : AuthenticationState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Authenticated) return false

                if (userCredentials != other.userCredentials) return false
                if (userGroupChanged != other.userGroupChanged) return false

                return true
            }

            override fun hashCode(): Int {
                var result = userCredentials.hashCode()
                result = 31 * result + userGroupChanged.hashCode()
                return result
            }

            override fun toString(): String {
                return "Authenticated(userCredentials=$userCredentials, userGroupChanged=$userGroupChanged)"
            }
        }

        class Unauthenticated(val exception: Exception? = null) : AuthenticationState() {
            override fun equals(other: Any?): Boolean {
                // Two Unauthenticated values are equal when their exception hash codes match, with
                // 0 used when there is no exception. Repeating the same exception instance is
                // therefore not re-emitted by the state flow.
                return this.hashCode() == other.hashCode()
            }

            override fun hashCode(): Int {
                return exception?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "Unauthenticated(exception=$exception)"
            }
        }

        /**
         * Equal by email alone, so asking twice in a row for the same address emits only once.
         */
        class ResetPasswordRequired(val userEmail: String) : AuthenticationState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ResetPasswordRequired) return false

                if (userEmail != other.userEmail) return false

                return true
            }

            override fun hashCode(): Int {
                return userEmail.hashCode()
            }

            override fun toString(): String {
                return "ResetPasswordRequired(userEmail=$userEmail)"
            }
        }
    }
}
