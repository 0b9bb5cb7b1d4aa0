/*
 * Runs the email sign-up screen: one screen state lives in a MutableStateFlow, UserAction events
 * change it, and collectors started in init react to registration, user and authentication flows.
 * A normal sign-up starts a basic registration and registers the user. When that registration is
 * validated, the credentials are stored and a login follows; a pending registration is passed on
 * as a one-time action. For an upsell route, CreateUser instead rewrites the current user's email
 * and password, and a later user update logs out and logs back in with the deeplink. Email and
 * password checks run on debounced changes to the input fields.
 */
package co.belrovel.android.features.authentication.email.signup

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.AnalyticScreens
import app.user.action.OnboardingAction
import app.user.action.UserAction
import util.CredentialsHelper
import co.belrovel.android.abtesting.domain.ABTestingHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.RegistrationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.handlers.EmailValidityHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.ui.utils.EmailErrorField
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordErrorField
import co.belrovel.android.ui.utils.PasswordState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sends OnboardingAction values through emitOneTime and receives UserAction events through
 * onEvent.
 */
@HiltViewModel
class EmailSignUpViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val registrationHandler: RegistrationHandler,
    private val emailValidityHandler: EmailValidityHandlerImpl,
    private val storesHandler: StoresHandlerImpl,
    private val authenticationHandler: AuthenticationHandler,
    private val userHandler: UserHandlerImpl,
    private val trackingHandler: TrackingHandler,
    @Suppress("UnusedPrivateProperty") private val abTestingHandler: ABTestingHandler,
) : FlowViewModel<EmailSignUpScreenState, OnboardingAction, UserAction>() {

    /**
     * Worked out once from the navigation route. An upsell route gives a deeplink sign-up that
     * carries upsellDeeplink; any other route gives the default type.
     */
    private var prefill: SignUpType =
        savedStateHandle.toRoute<AuthenticationRoute.EmailSignUp>().let { route ->
            if (route.isUpsell) {
                SignUpType.DeeplinkSignUpType(
                    deeplink = route.upsellDeeplink,
                )
            } else {
                SignUpType.DefaultSignUpType
            }
        }

    /**
     * The email field is filled in from the route, or starts empty when the route has no email.
     */
    private val state = MutableStateFlow(
        EmailSignUpScreenState(
            emailState = EmailState(
                savedStateHandle.toRoute<AuthenticationRoute.EmailSignUp>().email ?: "",
            ),
            signUpType = prefill,
        ),
    )

    override val uiState = state.asStateFlow()

    /**
     * Set to true when a reconnect starts and never set back here, so handleUserUpdateSucceeded
     * can start at most one reconnect for each instance.
     */
    private var reconnecting = false

    /**
     * In deeplink mode, the first Available user state only clears this flag. Only later Available
     * states can start the reconnect.
     */
    private var firstUpdate: Boolean = false

    init {
        firstUpdate = true
        // The registration handler is reset before the collectors below are launched, so they
        // subscribe after the reset.
        startRegistration()
        addObservableSources()
        // Each check launches its own long-lived collector. Calling either public method again
        // adds a second collector.
        checkEmailValidity()
        checkPasswordValidity()
    }

    private fun addObservableSources() {
        viewModelScope.launch {
            // A pending registration becomes a one-time action and a validated one leads to login.
            // Errors are split into a no-internet error and a default error, and other states are
            // ignored.
            registrationHandler.getState().collect { result ->
                when (result) {
                    is RegistrationHandler.RegistrationState.RegistrationPending -> handleUserRegistration(
                        result.pendingUser,
                    )

                    is RegistrationHandler.RegistrationState.RegistrationValidated -> handleLoginAfterRegistration(
                        result.user,
                    )

                    is RegistrationHandler.RegistrationState.RegistrationError ->
                        if (result.exception is NoInternetException) {
                            updateError(AuthenticationError.NoInternetError)
                        } else {
                            updateError(AuthenticationError.DefaultError)
                        }

                    else -> {}
                }
            }
        }
        viewModelScope.launch {
            // Every Available user state goes to handleUserUpdateSucceeded, so a user refresh from
            // migrateUser also passes through there.
            userHandler.observeUserState().collect { state ->
                when (state) {
                    is UserHandlerImpl.UserState.Available -> handleUserUpdateSucceeded()
                    is UserHandlerImpl.UserState.Error -> updateError(AuthenticationError.DefaultError)
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            // Only an Unauthenticated state that carries an exception shows an error and clears
            // the session. An Unauthenticated state without an exception is ignored.
            authenticationHandler.authenticationStateFlow.collectLatest { state ->
                when (state) {
                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        state.exception?.let {
                            handleAuthException(it)
                            authenticationHandler.clearSession()
                        }
                    }

                    is AuthenticationHandler.AuthenticationState.Authenticated -> Unit
                    else -> Unit
                }
            }
        }
    }

    private fun startRegistration() {
        registrationHandler.reset()
    }

    private fun handleLoginAfterRegistration(user: User) {
        // The loading flag is cleared before the login call, which runs inside the callback with
        // the values that storeCredentials hands back.
        state.update { it.copy(isLoading = false) }
        CredentialsHelper.storeCredentials(user.email, user.password) { login, password ->
            viewModelScope.launch {
                authenticationHandler.login(
                    LoginType.BASIC,
                    AuthConfig().apply {
                        this.login = login
                        this.password = password
                    },
                    isAfterAccountMigration = true,
                )
            }
        }
    }

    private fun handleUserRegistration(pendingUser: PendingUser) {
        viewModelScope.launch {
            // Only the one-time action is emitted. The screen state stays as it is, so isLoading
            // remains true.
            emitOneTime(OnboardingAction.OnCreatePendingUserSuccess(pendingUser))
        }
    }

    /**
     * isLoading is cleared together with the error, so the spinner stops when the error appears.
     */
    private fun updateError(error: AuthenticationError) {
        state.update {
            it.copy(
                isLoading = false,
                errorState = error,
            )
        }
    }

    private fun startBasicRegistration() {
        authenticationHandler.startRegistration(RegistrationType.BASIC)
    }

    private fun reconnectUserAfterMigration(deeplink: String?) {
        // Email and password are read before the coroutine starts, so the login uses the values
        // entered at the time of the call.
        val currentEmail = uiState.value.emailState.inputEmail
        val currentPassword = uiState.value.passwordState.inputPassword

        reconnecting = true
        authenticationHandler.webRedirectUrl = userHandler.getPartnerAlias()

        viewModelScope.launch {
            // After this, the sign-up type is the default. The next Available user state then
            // takes the non-deeplink branch and emits StartOnboardingFlow, and email checks pass
            // isDeeplink = false.
            state.update { it.copy(signUpType = SignUpType.DefaultSignUpType) }

            // When logout returns a job, the login waits for it to finish.
            authenticationHandler.logout(true)?.join()

            authenticationHandler.login(
                LoginType.BASIC,
                AuthConfig().apply {
                    this.login = currentEmail
                    this.password = currentPassword
                },
                redirectDeeplinkAfterLogin = deeplink,
            )
        }
    }

    fun checkEmailValidity() {
        viewModelScope.launch {
            // The email state is reduced to inputEmail changes, debounced for 1000 ms, and handled
            // with collectLatest. For example, if "a" and then "ab" are typed within a second,
            // only "ab" is checked, and a newer value cancels a check that is still running. The
            // updates below change only validityEmail and error, so the distinct filter stops them
            // from starting the check again.
            uiState
                .map { it.emailState }
                .distinctUntilChangedBy { it.inputEmail }
                .debounce(1000L)
                .collectLatest { emailState ->
                    if (emailState.isValidEmail) {
                        val isDeeplink = state.value.signUpType is SignUpType.DeeplinkSignUpType
                        val emailValidityResult = emailValidityHandler
                            .checkEmailValidity(emailState.inputEmail, isDeeplink)
                        // Every result not listed here, including IDLE, maps to no error.
                        val errorField = when (emailValidityResult) {
                            EmailValidityResult.WRONG_FORMAT -> EmailErrorField.WRONG_FORMAT
                            EmailValidityResult.ALREADY_USED -> EmailErrorField.ALREADY_EXIST
                            EmailValidityResult.FORBIDDEN -> EmailErrorField.BLOCKED
                            else -> EmailErrorField.NONE
                        }
                        state.update {
                            it.copy(
                                emailState = it.emailState.copy(
                                    validityEmail = emailValidityResult,
                                    error = errorField,
                                ),
                            )
                        }
                    } else {
                        // A badly formed email is marked wrong without calling the validity
                        // handler, and validityEmail keeps its earlier value.
                        state.update {
                            it.copy(
                                emailState = it.emailState.copy(
                                    error = EmailErrorField.WRONG_FORMAT,
                                ),
                            )
                        }
                    }
                }
        }
    }

    fun checkPasswordValidity() {
        viewModelScope.launch {
            // Uses the same debounce as the email check. A valid password changes nothing here, so
            // its error stays at the NONE set by ChangePassword.
            uiState
                .map { it.passwordState }
                .distinctUntilChangedBy { it.inputPassword }
                .debounce(1000L)
                .collectLatest { password ->
                    if (!password.isValid) {
                        val errorField = PasswordErrorField.WRONG_FORMAT

                        state.update {
                            it.copy(
                                passwordState = it.passwordState.copy(
                                    error = errorField,
                                ),
                            )
                        }
                    }
                }
        }
    }

    fun doEmailSignUp() {
        // Steps run in this order: the basic registration starts, loading turns on, then
        // registerUser runs in a coroutine. The result comes back through the registration-state
        // collector, not as a return value.
        startBasicRegistration()
        state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            registrationHandler.registerUser(
                User(
                    acceptGcs = true,
                    email = state.value.emailState.inputEmail,
                    password = state.value.passwordState.inputPassword,
                    storeId = storesHandler.getStoreCount(),
                ),
            )
        }
    }

    /**
     * A missing connection gets its own error, and any other exception gets the default one. Both
     * clear loading.
     */
    fun handleAuthException(authException: Exception) {
        when (authException) {
            is NoInternetException -> {
                state.update {
                    it.copy(
                        isLoading = false,
                        errorState = AuthenticationError.NoInternetError,
                    )
                }
            }

            else -> {
                state.update {
                    it.copy(
                        isLoading = false,
                        errorState = AuthenticationError.DefaultError,
                    )
                }
            }
        }
    }

    fun handleUserUpdateSucceeded() {
        // Worked trace in deeplink mode: the first Available state only clears firstUpdate, and
        // the second starts reconnectUserAfterMigration. Later states do nothing, because
        // reconnecting is true until the sign-up type switches to default.
        val isDeeplink = state.value.signUpType is SignUpType.DeeplinkSignUpType
        if (isDeeplink) {
            if (firstUpdate) {
                firstUpdate = false
            } else {
                if (reconnecting.not()) {
                    reconnectUserAfterMigration((state.value.signUpType as? SignUpType.DeeplinkSignUpType)?.deeplink)
                }
            }
        } else {
            // Outside deeplink mode, each Available user state emits StartOnboardingFlow.
            viewModelScope.launch {
                emitOneTime(
                    OnboardingAction.StartOnboardingFlow,
                )
            }
        }
    }

    fun migrateUser() {
        viewModelScope.launch {
            // The copy gets the entered email and password plus acceptGcs = true. If getUser
            // returns null, the safe calls pass null on to refreshUser.
            userHandler.getUser()?.copy()?.also {
                it.email = uiState.value.emailState.inputEmail
                it.password = uiState.value.passwordState.inputPassword
                it.acceptGcs = true
            }.let { user ->
                userHandler.refreshUser(user)
            }.collectLatest { state ->
                when (state) {
                    is UserHandlerImpl.UserState.Available -> authenticationHandler.updateLoginType(LoginType.BASIC)
                    else -> Unit
                }
            }
        }
    }

    override fun onEvent(event: UserAction) {
        when (event) {
            is UserAction.CreateUser -> {
                // Deeplink sign-ups update the existing user. All other sign-ups register a new
                // account.
                val isDeeplinkSignup = state.value?.signUpType is SignUpType.DeeplinkSignUpType
                if (isDeeplinkSignup) {
                    migrateUser()
                } else {
                    doEmailSignUp()
                }
            }

            is UserAction.DismissErrorDialog -> {
                // Closing the error dialog also clears loading.
                state.update { it.copy(isLoading = false, errorState = AuthenticationError.NoError) }
            }

            is UserAction.ChangeMail -> {
                // A new email resets validity to IDLE and clears its error right away, so an old
                // error is not shown while the debounced check waits.
                state.update {
                    it.copy(
                        emailState = it.emailState.copy(
                            inputEmail = event.email,
                            validityEmail = EmailValidityResult.IDLE,
                            error = EmailErrorField.NONE,
                        ),
                    )
                }
            }
            is UserAction.ChangePassword -> {
                // Editing the password clears its error right away. The debounced check sets it
                // again if the new input is still invalid.
                state.update {
                    it.copy(
                        passwordState = it.passwordState.copy(
                            inputPassword = event.password,
                            error = PasswordErrorField.NONE,
                        ),
                    )
                }
            }
            is UserAction.TrackScreen -> {
                // Records a view of the registration completion screen each time this event
                // arrives.
                trackingHandler.trackScreen(
                    AnalyticScreens.registrationEmailCompletionScreen,
                )
            }
        }
    }
}
