/*
 * Runs the sign-in screen's logic. Email/password and social logins start coroutines that call
 * AuthenticationHandler.authenticate, and two observers started in init react to the outcome.
 * Errors on authResultFlow become AuthErrorData on authError, or a LoginType on loginType. A
 * userState of Available routes to either the GCS prompt or a UserType event. The loading flag is
 * set true when a login starts and is cleared when an error is posted or the GCS prompt is raised.
 * Partner buttons come from the selected store, and test credentials come from the users.json
 * asset.
 */
package fr.dratetro.useCases.signin

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.AuthErrorData
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthenticationRequest
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.UserType
import co.belrovel.android.models.exception.AccountNotFoundAuthenticationException
import co.belrovel.android.models.exception.PendingAuthenticationException
import co.belrovel.android.models.exception.ShouldResetPasswordException
import co.belrovel.android.models.exception.SocialNetworkAuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.SendEmailResult
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.AccountValidationHandler
import fr.dratetro.domain.handler.PublicDeviceHandler
import fr.dratetro.utils.livedata.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONArray
import org.json.JSONException
import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import util.readAsset

//region Constructor
@HiltViewModel
class LKSignInViewModel @Inject constructor(
    private val authenticationHandler: AuthenticationHandler,
    private val userHandler: UserHandlerImpl,
    private val accountValidationHandler: AccountValidationHandler,
    private val publicDeviceHandler: PublicDeviceHandler,
    private val storeHandler: StoresHandlerImpl
) : ViewModel() {
    //endregion

    //region Fields
    var email: String? = null
    /**
     * Read by resendConfirmationEmail. Nothing in this class assigns it, so the screen must set it
     * first, for example from the secret that a pending-account AuthErrorData carries.
     */
    var secretToken: String? = null

    // Variables associated to the temporary UI state
    private val _gcsRequired = SingleLiveEvent<Boolean>()
    /**
     * Set to true by routeAfterAuth after every social login, and after a basic login whose user
     * has not accepted GCS.
     */
    val gcsRequired: LiveData<Boolean> = _gcsRequired

    private val _message = MutableLiveData<String>()
    val message: LiveData<String> = _message

    /**
     * Filled by loadSavedCredentials as username to password, in the asset's array order. A
     * repeated username keeps its first position but takes the last password seen.
     */
    private val _emailPasswordMap = MutableLiveData<LinkedHashMap<String, String>>()
    val emailPasswordMap: LiveData<LinkedHashMap<String, String>> = _emailPasswordMap

    private val _authError = MutableLiveData<AuthErrorData>()
    val authError: LiveData<AuthErrorData> = _authError

    /**
     * Stays null until the init coroutine runs, and stays null if the selected store has no
     * partner buttons.
     */
    private val _partnerButtons = MutableStateFlow<List<PartnerButton>?>(null)
    val partnerButtons: StateFlow<List<PartnerButton>?> = _partnerButtons

    // Route after authenticated
    private val _userType = SingleLiveEvent<UserType>()
    val userType: LiveData<UserType>
        get() = _userType

    // Loading handling
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    // Send email handling
    private val _sendEmailResult = SingleLiveEvent<SendEmailResult>()
    val sendEmailResult: LiveData<SendEmailResult>
        get() = _sendEmailResult

    /**
     * Written by handleSocialError. Because a StateFlow drops an equal value, a second failure
     * with the same login type in a row does not notify collectors again.
     */
    private val _loginType = MutableStateFlow<LoginType?>(null)
    val loginType: StateFlow<LoginType?> = _loginType
    //endregion

    //region View Model Lifecycle
    init {
        viewModelScope.launch {
            storeHandler.getSelectedStore().partnerButtons?.let { buttons ->
                _partnerButtons.update { buttons }
            }
        }
        // Both collectors are launched in viewModelScope, so they listen for the whole life of the
        // view model.
        initObservers()
    }
    //endregion

    private fun initObservers() {
        viewModelScope.launch {
            // Only Error results are handled here. An Error whose exception is null is neither
            // reported nor reset.
            authenticationHandler.authResultFlow.collect { authResult ->
                when (authResult) {
                    is AuthenticationHandler.AuthResult.Error -> {
                        // If we have an error we post it
                        authResult.exception?.let { e ->
                            handleSigninError(e)
                            // Reset auth result
                            authenticationHandler.resetAuthState()
                        }
                    }
                }
            }
        }
        viewModelScope.launch {
            userHandler.userState.collect { userState ->
                when (userState) {
                    is UserHandlerImpl.UserState.Available -> routeAfterAuth()
                    is UserHandlerImpl.UserState.Error -> {
                        // A fixed code of 520 is posted whenever user state reports an error, and
                        // loading is cleared with it.
                        postError(AuthErrorData(520, "Can't update user with null model"))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The exception type picks the error code, and Kotlin's when takes the first matching branch.
     * Loading is cleared before any branch runs.
     */
    private suspend fun handleSigninError(authException: Exception) {
        Logger.info("handleSigninError %s", authException.message)
        _loading.value = false
        when (authException) {
            is SocialNetworkAuthenticationException -> {
                // A social failure other than NOT_FOUND only emits its login type on loginType.
                // NOT_FOUND instead posts an authError carrying that status code.
                if(authException.authenticationStatusCode != AuthenticationResult.AuthenticationStatusCode.NOT_FOUND) {
                    handleSocialError(authException)
                } else {
                    _authError.value = AuthErrorData(authException.authenticationStatusCode.code, authException.message.toString())
                }
            }
            is PendingAuthenticationException -> {
                // The pending user's secret is passed as the third argument, so the screen can
                // keep it for resendConfirmationEmail.
                _authError.value = AuthErrorData(
                    AuthenticationResult.AuthenticationStatusCode.INVALID_USER.code,
                    authException.message.toString(),
                    authException.pendingUser.secret
                )
            }
            is AccountNotFoundAuthenticationException -> {
                _authError.value = AuthErrorData(
                    AuthenticationResult.AuthenticationStatusCode.NOT_FOUND.code,
                    authException.message.toString()
                )
            }
            is ShouldResetPasswordException -> {
                _authError.value = AuthErrorData(
                    AuthenticationResult.AuthenticationStatusCode.SHOULD_RESET_PASSWORD.code,
                    authException.message.toString()
                )
            }
            else -> {
                _authError.value = AuthErrorData(
                    AuthenticationResult.AuthenticationStatusCode.UNKNOWN.code,
                    authException.message.toString()
                )
            }
        }
    }

    /**
     * Posts on the main thread through value, so it must be called from a main-thread coroutine
     * such as the userState collector.
     */
    private fun postError(error: AuthErrorData) {
        _authError.value = error
        _loading.value = false
    }

    //region Authentication Handling
    private fun routeAfterAuth() {
        // Route depending on current registrationType
        val currentRegistrationType: RegistrationType? =
            authenticationHandler.currentCredentials?.registrationType
        // A social login always raises the GCS prompt, whatever the user's acceptGcs value is.
        if (currentRegistrationType == RegistrationType.FACEBOOK ||
            currentRegistrationType == RegistrationType.GOOGLE
        ) {
            // Social Login
            _loading.value = false
            _gcsRequired.value = true
        } else {
            // Basic Login
            val theUser = userHandler.getUser()
            // A null user skips the GCS check and falls through to routing by subscription.
            if (theUser != null && !theUser.acceptGcs) {
                _loading.value = false
                _gcsRequired.value = true
                return
            }
            // Route to display content
            if (userHandler.isSubscribed()) {
                // Saves the password that onEmailSignIn stored on publicDeviceHandler before
                // authenticating.
                publicDeviceHandler.savePassword()
                _userType.value = UserType.PUBLIC_DEVICE
                return
            }
            _userType.value = UserType.DEFAULT
        }
    }

    /**
     * Only Facebook forwards loginAfterMigration. Google always passes false.
     */
    fun loginWithFacebook(loginAfterMigration: Boolean = false) {
        loginWithSocialNetwork(LoginType.FACEBOOK, loginAfterMigration)
    }

    fun loginWithGoogle() {
        loginWithSocialNetwork(LoginType.GOOGLE)
    }

    private fun loginWithSocialNetwork(type: LoginType, loginAfterMigration: Boolean = false) {
        _loading.value = true
        viewModelScope.launch {
            // A social request carries only the application instance, with no email or password.
            val request = AuthenticationRequest().apply {
                application = AppConfigurator.getInstance()
            }
            authenticationHandler.authenticate(type, request, loginAfterMigration = loginAfterMigration)
        }
    }

    private suspend fun handleSocialError(authException: SocialNetworkAuthenticationException) {
        // Types other than FACEBOOK and GOOGLE leave loginType unchanged.
        when(authException.loginType) {
            LoginType.FACEBOOK -> {
                _loginType.emit(LoginType.FACEBOOK)
            }
            LoginType.GOOGLE -> {
                _loginType.emit(LoginType.GOOGLE)
            }
            else -> {

            }
        }
    }

    /**
     * Forwards the result unchanged. Any outcome has to come back through the handler's flows.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    fun onEmailSignIn(email: String?, password: String?) {
        _loading.value = true
        // Stored before authentication so that routeAfterAuth can save it when the device is
        // subscribed.
        publicDeviceHandler.password = password
        viewModelScope.launch {
            val request = AuthenticationRequest().apply {
                this.email = email
                this.password = password
            }
            authenticationHandler.authenticate(LoginType.BASIC, request)
        }
    }

    /**
     * Reads the asset synchronously on the caller's thread. If the whole array fails to read or
     * parse, an empty map is posted. A bad entry is skipped by itself, so
     * [{"user":"a","password":"1"},{"user":"b"}] gives {a=1}.
     */
    fun loadSavedCredentials() {
        val result = LinkedHashMap<String, String>()
        val users = try {
            JSONArray(readAsset(AppConfigurator.getInstance(), "users.json"))
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (users != null) {
            for (i in 0 until users.length()) {
                try {
                    val current = users.getJSONObject(i)
                    val username = current.getString("user")
                    val password = current.getString("password")
                    result[username] = password
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        _emailPasswordMap.value = result
    }

    fun resendConfirmationEmail() {
        viewModelScope.launch {
            // Copies the mutable property into a local so the null check smart-casts it for the
            // call below.
            val secretToken = this@LKSignInViewModel.secretToken
            if(secretToken == null) {
                Logger.error("User should not be able to get validation email without secret token")
                _sendEmailResult.value = SendEmailResult.UNEXPECTED_ERROR
                _loading.value = false
                return@launch
            }
            // A null response from the handler is reported as UNEXPECTED_ERROR, the same as a
            // missing token.
            val response =
                accountValidationHandler.resendValidationEmail(secretToken) ?: run {
                    Logger.error("User should not be able to get validation email without secret token")
                    SendEmailResult.UNEXPECTED_ERROR
                }
            _sendEmailResult.value = response
            _loading.value = false
        }
    }

    /**
     * Leaves loading unchanged and publishes no result from this view model.
     */
    fun requestPasswordReset(email: String?) {
        authenticationHandler.requestPasswordReset(email)
    }
}
