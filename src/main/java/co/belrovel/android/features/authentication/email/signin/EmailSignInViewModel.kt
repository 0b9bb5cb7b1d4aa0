/*
 * Drives an email-and-password sign-in screen: it seeds state from the navigation route, checks
 * the input, starts a basic login and turns the results into screen state or one-time navigation
 * actions. Input and taps arrive through onEvent, which updates the private state flow exposed as
 * uiState; a valid submit sets loading and calls login. Results come back asynchronously through
 * two collectors started in init: authentication failures go to handleSignInError, and user-state
 * updates go to handleUserUpdateSucceeded, which picks the next screen. Debug accounts are read
 * once from a bundled JSON asset while the initial state is built.
 */
package co.belrovel.android.features.authentication.email.signin

import dagger.hilt.android.lifecycle.HiltViewModel
import app.analytics.AnalyticScreens
import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.ui.action.NavigationAction
import app.ui.action.ScreenAction
import co.belrovel.android.authentication.domain.AccountValidationHandler
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.model.AuthenticationError
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.handlers.PasswordHandler
import co.belrovel.android.model.Profile
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.exception.AccountNotFoundAuthenticationException
import co.belrovel.android.models.exception.PendingAuthenticationException
import co.belrovel.android.models.exception.ShouldResetPasswordException
import co.belrovel.android.models.result.SendEmailResult
import co.belrovel.android.ui.utils.EmailErrorField
import co.belrovel.android.ui.utils.EmailState
import co.belrovel.android.ui.utils.PasswordErrorField
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.auth.signin.DebugAccount
import app.auth.signin.EmailSignInScreenState
import app.auth.signin.PartnerSignInState
import fr.dratetro.R
import util.readAsset

/**
 * Navigation is sent from coroutines in viewModelScope through emitOneTime, and screen state
 * changes only through _uiState.update, so each change is applied to the latest state.
 */
@HiltViewModel
class EmailSignInViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val application: Application,
    private val authenticationHandler: AuthenticationHandler,
    private val userHandler: UserHandler,
    private val accountValidationHandler: AccountValidationHandler,
    private val publicDeviceHandler: PasswordHandler,
    private val trackingHandler: TrackingHandler,
) : FlowViewModel<EmailSignInScreenState, NavigationAction, ScreenAction>() {

    /**
     * The initial state comes from route arguments: a missing email becomes an empty input, and
     * loadStoredUsers runs here, during construction.
     */
    private val _uiState: MutableStateFlow<EmailSignInScreenState> = MutableStateFlow(
        EmailSignInScreenState(
            emailState = EmailState(
                inputEmail = savedStateHandle.toRoute<AuthenticationRoute.EmailSignIn>().email.orEmpty(),
            ),
            partnerSignInState = with(savedStateHandle.toRoute<AuthenticationRoute.EmailSignIn>()) {
                // Partner sign-in state exists only when the route carries a partnerId; logo and
                // redirect URL are passed through as they are.
                partnerId?.let {
                    PartnerSignInState(
                        partnerLogoUrl = partnerLogoUrl,
                        partnerId = it,
                        partnerRedirectUrl = redirectUrl,
                    )
                }
            },
            debugAccounts = loadStoredUsers(),
        ),
    )

    override val uiState: StateFlow<EmailSignInScreenState>
        get() = _uiState

    /**
     * Property initializers run before this block, so _uiState exists before the collectors can
     * update it; the route status code is applied after the observers start.
     */
    init {
        initObservers()
        handleStatusCode(savedStateHandle.toRoute<AuthenticationRoute.EmailSignIn>().statusCode)
    }

    /**
     * Shared by local validation failures and AccountNotFoundAuthenticationException; setting
     * errorState to NotFound makes a tap on the error message open sign-up with the typed email.
     */
    private fun showInvalidFormatErrors() {
        _uiState.update {
            it.copy(
                isLoading = false,
                emailState = it.emailState.copy(error = EmailErrorField.WRONG_FORMAT),
                passwordState = it.passwordState.copy(error = PasswordErrorField.WRONG_FORMAT),
                errorMessageResId = R.string.email_sign_in_error_res_id,
                errorState = AuthenticationError.NotFound,
            )
        }
    }

    private fun initObservers() {
        viewModelScope.launch {
            // Authenticated is ignored here because success continues through the user-state flow
            // below.
            authenticationHandler.authenticationStateFlow.collect {
                when (it) {
                    is AuthenticationHandler.AuthenticationState.Authenticated -> {}
                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        _uiState.update { state -> state.copy(isLoading = false) }
                        // handleSignInError suspends until any navigation it emits is sent, and
                        // only then is the session cleared; an Unauthenticated state without an
                        // exception just stops loading.
                        it.exception?.let { exception ->
                            handleSignInError(exception)
                            authenticationHandler.clearSession()
                        }
                    }
                    else -> {}
                }
            }
        }

        viewModelScope.launch {
            // Every user-state emission clears loading, including states that lead to no further
            // action.
            userHandler.observeUserState().collect {
                _uiState.update { state -> state.copy(isLoading = false) }
                when (it) {
                    is UserHandlerImpl.UserState.Available -> handleUserUpdateSucceeded(it.profiles?.firstOrNull())
                    is UserHandlerImpl.UserState.Error -> setState(AuthenticationError.DefaultError)
                    else -> {}
                }
            }
        }
    }

    private fun login(email: String, password: String) {
        viewModelScope.launch {
            // The login call's result is not read here; success or failure reaches the screen only
            // through the two collectors in initObservers.
            authenticationHandler.login(LoginType.BASIC, AuthConfig().also {
                it.login = email
                it.password = password
            })
        }
    }

    /**
     * set error state
     */
    private fun setState(state: AuthenticationError) {
        // Any error update also stops loading, so a failed request never leaves a spinner visible.
        _uiState.update { it.copy(isLoading = false, errorState = state) }
    }

    /**
     * Editing either field clears both field errors and the message text, but errorState stays
     * until the dialog is dismissed.
     */
    private fun updateEmail(newEmail: String) {
        _uiState.update {
            it.copy(
                emailState = it.emailState.copy(
                    inputEmail = newEmail,
                    error = EmailErrorField.NONE,
                ),
                passwordState = it.passwordState.copy(
                    error = PasswordErrorField.NONE,
                ),
                errorMessageResId = null,
            )
        }
    }

    private fun updatePassword(newPassword: String) {
        _uiState.update {
            it.copy(
                emailState = it.emailState.copy(error = EmailErrorField.NONE),
                passwordState = it.passwordState.copy(
                    inputPassword = newPassword,
                    error = PasswordErrorField.NONE,
                ),
                errorMessageResId = null,
            )
        }
    }

    /**
     * A missing or unparseable users.json yields an empty list. Each entry is parsed on its own,
     * so with three entries where the second lacks "password", two accounts are returned.
     */
    private fun loadStoredUsers(): List<DebugAccount> {
        val users: MutableList<DebugAccount> = mutableListOf()
        var lstObjects: JSONArray? = null

        // Assuming you have a JSON data array of objects
        try {
            lstObjects = JSONArray(
                readAsset(
                    application,
                    "users.json",
                ),
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Checking if lstObjects is not null
        if (lstObjects != null) {
            for (i in 0 until lstObjects.length()) {
                var obj: JSONObject
                try {
                    obj = lstObjects.getJSONObject(i)
                    val user = obj.getString("user")
                    val pass = obj.getString("password")

                    // create a user
                    users.add(DebugAccount(user, pass))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return users
    }

    /**
     * Only Forbidden (mail customer care) and NotFound (open sign-up with the current email) lead
     * anywhere; other error states ignore the tap.
     */
    private fun onErrorMessageClick() {
        viewModelScope.launch {
            when (_uiState.value.errorState) {
                AuthenticationError.Forbidden -> {
                    emitOneTime(NavigationAction.MailToCustomerCare)
                }

                AuthenticationError.NotFound -> {
                    emitOneTime(
                        NavigationAction.OpenEmailSignUpScreen(
                            email = _uiState.value.emailState.inputEmail,
                        ),
                    )
                }

                else -> {
                }
            }
        }
    }

    /**
     * The route string is compared with the text form of StatusCode.BadRequest's value; null or
     * any other value leaves the state unchanged.
     */
    private fun handleStatusCode(statusCodeString: String?) {
        if (statusCodeString != null && statusCodeString == StatusCode.BadRequest.value.toString()) {
            setState(AuthenticationError.ExpiredValidationToken)
        }
    }

    /**
     * A pending account triggers a resend of the confirmation email instead of an error; a
     * reset-password case navigates with the typed email, and anything unrecognised shows the
     * default error.
     */
    suspend fun handleSignInError(authException: Exception) {
        Logger.log.debug("handleSignInError %s", authException.message)
        if (authException is PendingAuthenticationException) {
            resendConfirmationEmail(authException.pendingUser.secret)
        } else {
            when (authException) {
                is ShouldResetPasswordException -> emitOneTime(
                    NavigationAction.OpenResetPasswordScreen(
                        _uiState.value.emailState.inputEmail,
                        shouldResetPassword = true
                    )
                )

                is AccountNotFoundAuthenticationException -> showInvalidFormatErrors()
                else -> setState(AuthenticationError.DefaultError)
            }
        }
    }

    /**
     * The order of checks decides the destination: terms not accepted, then subscription, then
     * onboarding, then welcome. A null user skips the terms check, and a null profile ends at the
     * welcome screen.
     */
    fun handleUserUpdateSucceeded(profile: Profile?) {
        viewModelScope.launch {
            userHandler.getUser()?.let { user ->
                if (!user.acceptGcs) {
                    emitOneTime(NavigationAction.OpenCgsScreen)
                    // Returning here stops the subscription and onboarding checks, so a user who
                    // has not accepted the terms only sees that screen.
                    return@launch
                }
            }

            if (userHandler.isSubscribed()) {
                // The password is handed to publicDeviceHandler before navigating, read from the
                // current input state.
                publicDeviceHandler.savePassword(_uiState.value.passwordState.inputPassword)
                emitOneTime(NavigationAction.OpenPublicDeviceFirstScreen)
            } else if (profile != null && !profile.onBoardingCompleted) {
                emitOneTime(NavigationAction.StartOnboardingFlow)
            } else {
                emitOneTime(NavigationAction.OpenWelcomeScreen)
            }
        }
    }

    /**
     * All screen events enter here; each branch either edits state directly or delegates to the
     * private helpers above.
     */
    override fun onEvent(event: ScreenAction) {
        when (event) {
            ScreenAction.OnBottomRightActionClick -> {
                val data = uiState.value
                // Submit is blocked when the email state reports an invalid address or the
                // password is empty, and both fields are then marked as wrong format.
                if (!data.emailState.isValidEmail || data.passwordState.inputPassword.isEmpty()) {
                    showInvalidFormatErrors()
                    return
                }

                // Loading is set before the login coroutine starts; it is cleared by the
                // collectors or by setState when a result arrives.
                _uiState.update { it.copy(isLoading = true) }
                login(data.emailState.inputEmail, data.passwordState.inputPassword)
            }

            is ScreenAction.UpdateEmailField -> updateEmail(event.email)

            is ScreenAction.UpdatePasswordField -> updatePassword(event.password)

            ScreenAction.DismissErrorDialog -> setState(AuthenticationError.NoError)

            ScreenAction.OnErrorMessageClick -> onErrorMessageClick()

            ScreenAction.DismissDebugAccounts -> {
                _uiState.update { it.copy(isDebugAccountSheetVisible = false) }
            }

            ScreenAction.DisplayDebugAccounts -> {
                _uiState.update { it.copy(isDebugAccountSheetVisible = true) }
            }

            is ScreenAction.OnDebugAccountClick -> {
                _uiState.update {
                    it.copy(
                        emailState = it.emailState.copy(inputEmail = event.debugAccount.email),
                        passwordState = it.passwordState.copy(inputPassword = event.debugAccount.password),
                        isDebugAccountSheetVisible = false,
                    )
                }
                // Resubmits through the normal submit path; uiState.value is read after the update
                // above, so validation sees the debug credentials.
                onEvent(ScreenAction.OnBottomRightActionClick)
            }

            ScreenAction.TrackScreen -> {
                trackingHandler.trackScreen(AnalyticScreens.loginCompletionScreen)
            }
        }
    }

    /**
     * With a null secret no request is sent: a warning is logged and UNEXPECTED_ERROR falls
     * through to the default error.
     */
    fun resendConfirmationEmail(userSecret: String?) {
        viewModelScope.launch {
            val sendEmailResult = userSecret?.let { secret ->
                accountValidationHandler.resendValidationEmail(secret)
            } ?: run {
                Logger.log.warn("User should not be able to get validation email without secret token")
                SendEmailResult.UNEXPECTED_ERROR
            }

            when (sendEmailResult) {
                // On success the confirmation screen receives the typed email together with the
                // same secret used for the resend.
                SendEmailResult.EMAIL_SENT -> emitOneTime(
                    NavigationAction.OpenEmailConfirmationScreen(
                        pendingUser = PendingUser(
                            email = _uiState.value.emailState.inputEmail,
                            secret = userSecret,
                        ),
                    ),
                )

                // Only a missing connection gets its own error; every other result, including the
                // null-secret case, shows the default error.
                SendEmailResult.NO_INTERNET -> setState(AuthenticationError.NoInternetError)
                else -> setState(AuthenticationError.DefaultError)
            }
        }
    }
}
