/*
 * Runs a sign-up screen that either registers a new account by email and password or, in a
 * Reconnect context, migrates the current user and logs in again. Input events update one
 * MutableStateFlow of SignUpScreenState, and two debounced collectors on that same flow check the
 * email and password once typing pauses. Submitting hands work to the registration, user and
 * authentication handlers. Their flows, collected from init, drive the loading flag, dialogs,
 * login and a one-time pending-user action. init resets the registration handler before it starts
 * collecting that handler's state.
 */
package co.belrovel.android.features.onboarding.signup

import androidx.lifecycle.viewModelScope
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.RegistrationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.handlers.EmailValidityHandlerImpl
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.exception.SocialNetworkAuthenticationException
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.ui.utils.EmailErrorField
import co.belrovel.android.ui.utils.PasswordErrorField
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import co.belrovel.android.features.onboarding.signup.event.SignUpAction
import co.belrovel.android.features.onboarding.signup.event.SignUpPageEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import fr.dratetro.extensions.safeLet

/**
 * The SignUpContext is supplied at creation through the assisted Factory, and it decides whether
 * Submit registers a new user or migrates an existing one.
 */
@HiltViewModel(assistedFactory = SignUpViewModel.Factory::class)
class SignUpViewModel
    @AssistedInject
    constructor(
        private val registrationHandler: RegistrationHandler,
        private val emailValidityHandler: EmailValidityHandlerImpl,
        private val storeHandler: StoresHandlerImpl,
        private val authenticationHandler: AuthenticationHandler,
        private val userHandler: UserHandlerImpl,
        @Assisted val signUpContext: SignUpContext,
    ) : FlowViewModel<SignUpScreenState, SignUpAction, SignUpPageEvent>() {
        // Set before the reconnect login is launched, so a later Available user state cannot start
        // a second reconnect.
        private var reconnecting: Boolean = false
        // Lets handleReconnect ignore the first Available user state and act only on later ones.
        private var initialLoad: Boolean = true

        // Single source of truth for the screen; every handler mutates it through update, and the
        // validity collectors read it back through uiState.
        private val state = MutableStateFlow(SignUpScreenState(context = this.signUpContext))

        override val uiState: StateFlow<SignUpScreenState>
            get() = state.asStateFlow()

        init {
            this.initRegistration()
            this.addObservableSources()
            this.checkEmailValidity()
            this.checkPasswordValidity()
        }

        // Submit branches on the context: Reconnect migrates the existing user, and any other
        // context registers a new one.
        override fun onEvent(event: SignUpPageEvent) {
            when (event) {
                is SignUpPageEvent.Submit ->
                    if (signUpContext is SignUpContext.Reconnect) {
                        migrateUser()
                    } else {
                        doEmailSignUp()
                    }
                is SignUpPageEvent.EmailChanged ->
                    state.update {
                        // Editing the email resets its validity to IDLE and clears its error at
                        // once, so a stale message disappears while the debounced check waits for
                        // typing to pause.
                        it.copy(
                            emailFieldState = it.emailFieldState.copy(
                                inputEmail = event.value,
                                validityEmail = EmailValidityResult.IDLE,
                                error = EmailErrorField.NONE,
                            ),
                        )
                    }
                is SignUpPageEvent.PasswordChanged ->
                    state.update {
                        // Only the error is cleared here; the password collector sets it again if
                        // the new value is invalid.
                        it.copy(
                            passwordFieldState = it.passwordFieldState.copy(
                                inputPassword = event.value,
                                error = PasswordErrorField.NONE,
                            ),
                        )
                    }
                is SignUpPageEvent.ShowUnknownError ->
                    state.update {
                        it.copy(
                            isLoading = false,
                            dialogState = SignUpDialogState.UnknownError,
                        )
                    }
                is SignUpPageEvent.DismissDialog ->
                    state.update { it.copy(dialogState = SignUpDialogState.UnknownError) }
            }
        }

        // Runs before addObservableSources in init, so the reset happens before the registration
        // state is collected.
        private fun initRegistration() = registrationHandler.reset()

        private fun addObservableSources() {
            viewModelScope.launch {
                // Results of registerUser arrive here rather than as a return value: a validated
                // user is logged in, a pending user becomes a one-time action, and an error shows
                // the server dialog.
                registrationHandler.getState().collect { result ->
                    when (result) {
                        is RegistrationHandler.RegistrationState.RegistrationValidated -> handleLoginAfterRegistration(result.user)
                        is RegistrationHandler.RegistrationState.RegistrationPending -> handleUserRegistration(result.pendingUser)
                        is RegistrationHandler.RegistrationState.RegistrationError -> setRegistrationError(SignUpDialogState.ServerError)
                        else -> Unit
                    }
                }
            }

            viewModelScope.launch {
                // In a Reconnect context, Available states feed the reconnect sequence, and an
                // Error state shows the network dialog.
                userHandler.observeUserState().collect {
                    when (it) {
                        is UserHandlerImpl.UserState.Available -> handleReconnect()
                        is UserHandlerImpl.UserState.Error -> setRegistrationError(SignUpDialogState.NetworkError)
                        else -> Unit
                    }
                }
            }

            viewModelScope.launch {
                authenticationHandler.authResultFlow.collectLatest {
                    run {
                        // Only Error results carrying an exception are handled; resetAuthState is
                        // called after each one, and an Error with a null exception leaves the
                        // auth state untouched.
                        if (it is AuthenticationHandler.AuthResult.Error) {
                            val exception = it.exception
                            if (exception != null) {
                                handleError(exception)
                                authenticationHandler.resetAuthState()
                            }
                        }
                    }
                }
            }
        }

        @OptIn(FlowPreview::class)
        private fun checkEmailValidity() {
            viewModelScope.launch {
                this@SignUpViewModel.uiState
                    .map { it.emailFieldState }
                    .distinctUntilChangedBy { it.inputEmail }
                    .debounce(1000)
                    .collectLatest { emailState ->
                        if (!emailState.isValidEmail) {
                            state.update {
                                it.copy(emailFieldState = it.emailFieldState.copy(error = EmailErrorField.WRONG_FORMAT))
                            }
                            // A badly formatted address never reaches the validity handler, and
                            // its validityEmail stays IDLE.
                            return@collectLatest
                        }
                        // The handler is told whether this is a reconnect, so the same address may
                        // be judged differently in that context.
                        val isReconnect = this@SignUpViewModel.signUpContext is SignUpContext.Reconnect
                        val result = emailValidityHandler.checkEmailValidity(emailState.inputEmail, isReconnect)
                        // For example, ALREADY_USED becomes ALREADY_EXIST and FORBIDDEN becomes
                        // BLOCKED; any other result clears the error.
                        val field =
                            when (result) {
                                EmailValidityResult.ALREADY_USED -> EmailErrorField.ALREADY_EXIST
                                EmailValidityResult.WRONG_FORMAT -> EmailErrorField.WRONG_FORMAT
                                EmailValidityResult.FORBIDDEN -> EmailErrorField.BLOCKED
                                else -> EmailErrorField.NONE
                            }
                        state.update {
                            it.copy(
                                emailFieldState =
                                    it.emailFieldState.copy(
                                        validityEmail = result,
                                        error = field,
                                    ),
                            )
                        }
                    }
            }
        }

        @OptIn(FlowPreview::class)
        private fun checkPasswordValidity() {
            viewModelScope.launch {
                // Follows the same distinct and debounce pattern as the email check, but only ever
                // sets an error. Clearing the error is left to PasswordChanged.
                this@SignUpViewModel.uiState
                    .map { it.passwordFieldState }
                    .distinctUntilChangedBy { it.inputPassword }
                    .debounce(1000)
                    .collectLatest { passwordState ->
                        if (!passwordState.isValid) {
                            state.update {
                                it.copy(passwordFieldState = it.passwordFieldState.copy(error = PasswordErrorField.WRONG_FORMAT))
                            }
                        }
                    }
            }
        }

        private fun doEmailSignUp() {
            // Starts a BASIC registration on the authentication handler before the loading flag is
            // raised and the user is sent.
            resetRegistrationType()
            state.update { it.copy(isLoading = true) }
            viewModelScope.launch {
                // Email and password are read from the state when the coroutine runs, not when
                // Submit was received.
                val user =
                    User(
                        true,
                        null,
                        email = state.value.emailFieldState.inputEmail,
                        password = state.value.passwordFieldState.inputPassword,
                        storeId = storeHandler.getSelectedStoreId(),
                    )
                // The outcome comes back through the registrationHandler.getState collector, which
                // clears isLoading on validation or error.
                registrationHandler.registerUser(user)
            }
        }

        private fun handleLoginAfterRegistration(user: User) {
            // Loading is cleared before login starts; login failures come back through
            // authResultFlow to handleError.
            state.update { it.copy(isLoading = false) }
            safeLet(user.email, user.password) { email, password ->
                viewModelScope.launch {
                    authenticationHandler.login(
                        LoginType.BASIC,
                        AuthConfig().apply {
                            login = email
                            this.password = password
                        },
                    )
                }
            }
        }

        private fun handleError(e: Exception) {
            // A missing connection shows the network dialog, a social-network failure only stops
            // loading with no dialog, and every other exception shows the server dialog.
            when (e) {
                is NoInternetException ->
                    state.update {
                        it.copy(
                            isLoading = false,
                            dialogState = SignUpDialogState.NetworkError,
                        )
                    }
                is SocialNetworkAuthenticationException -> state.update { it.copy(isLoading = false) }
                else ->
                    state.update {
                        it.copy(
                            isLoading = false,
                            dialogState = SignUpDialogState.ServerError,
                        )
                    }
            }
        }

        private fun handleUserRegistration(user: PendingUser) {
            viewModelScope.launch {
                // Sent as a one-time action rather than stored in state, so the pending user is
                // delivered once and not replayed from uiState.
                emitOneTime(SignUpAction.HandlePendingUser(user))
            }
        }

        private fun setRegistrationError(error: SignUpDialogState) {
            state.update { it.copy(isLoading = false, dialogState = error) }
        }

        private fun handleReconnect() {
            val context = signUpContext
            if (context is SignUpContext.Reconnect) {
                when {
                    // The first available state only clears the initial-load flag
                    initialLoad -> {
                        initialLoad = false
                    }
                    // Reconnect at most once
                    !reconnecting -> {
                        reconnectUserAfterMigration(context.deepLink)
                    }
                }
            }
        }

        private fun migrateUser() {
            viewModelScope.launch {
                // The copy of the current user gets the typed credentials and acceptGcs set to
                // true; if getUser returns null, refreshUser receives null.
                val user = userHandler.getUser()?.copy()?.apply {
                    email = uiState.value.emailFieldState.inputEmail
                    password = state.value.passwordFieldState.inputPassword
                    acceptGcs = true
                }
                // The result of the refresh is picked up by the observeUserState collector, which
                // starts the reconnect through handleReconnect.
                userHandler.refreshUser(user)
            }
        }

        private fun resetRegistrationType() {
            authenticationHandler.startRegistration(RegistrationType.BASIC)
        }

        private fun reconnectUserAfterMigration(deepLink: String) {
            // Credentials are captured before the coroutine starts, so edits made during logout do
            // not change what is sent to login.
            val email = uiState.value.emailFieldState.inputEmail
            val password = uiState.value.passwordFieldState.inputPassword
            reconnecting = true
            viewModelScope.launch {
                // When logout returns a job, login waits for it to finish, so the new session is
                // not opened while the old one is still being closed.
                authenticationHandler.logout()?.join()
                // The login is flagged as following an account migration and carries the context's
                // deep link for redirection afterwards.
                authenticationHandler.login(
                    LoginType.BASIC,
                    AuthConfig().apply {
                        login = email
                        this.password = password
                    },
                    isAfterAccountMigration = true,
                    redirectDeeplinkAfterLogin = deepLink,
                )
            }
        }

        // Used by hiltViewModel creation to pass the SignUpContext that Hilt cannot provide
        // itself.
        @AssistedFactory
        interface Factory {
            fun create(context: SignUpContext): SignUpViewModel
        }
    }
