/*
 * Drives the sign-up screens: it holds the typed e-mail, password and opt-in choices, and it
 * starts either an e-mail registration through registrationHandler or a social login through
 * authenticationHandler. Results come back through three collectors started at construction, one
 * each on the registration state, the local user state and the authentication state. They turn
 * those states into loading, error, opt-in and user-type signals, which the UI observes through
 * LiveData, StateFlows and a channel. The usual chain is: registration validated, then a basic
 * login, then a user update, and finally handleResume picks where the user goes next.
 */
package fr.dratetro.useCases.signup

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.belrovel.android.analytics.AnalyticsEvent
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.RegistrationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.features.onboarding.signup.screen.SignUpContext
import co.belrovel.android.handlers.EmailValidityHandlerImpl
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.OptIn
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PendingUser
import co.belrovel.android.models.RegistrationType
import co.belrovel.android.models.User
import co.belrovel.android.models.UserType
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.exception.SocialNetworkAuthenticationException
import co.belrovel.android.models.result.EmailValidityResult
import co.belrovel.android.ui.component.StepperProgressContext

import model.AuthErrorData
import fr.dratetro.extensions.safeLet
import tracking.Tracker

import fr.dratetro.R
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.PublicDeviceHandler
import fr.dratetro.model.LKUserAlert
import fr.dratetro.useCases.splash.createSplashIntent
import fr.dratetro.utils.LKLocalizedString
import fr.dratetro.utils.ToastHelper
import fr.dratetro.utils.livedata.Event
import fr.dratetro.utils.livedata.SingleLiveEvent

import java.util.EnumMap
import java.util.HashMap

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt-injected ViewModel. Apart from the constructor, its UI state lives in mutable fields, so
 * every method expects to run on the main thread where LiveData.value may be set.
 */
@HiltViewModel
class LKSignUpViewModel @Inject constructor(
    private val authenticationHandler: AuthenticationHandler,
    private val registrationHandler: RegistrationHandler,
    private val userHandler: UserHandlerImpl,
    private val emailValidityHandler: EmailValidityHandlerImpl,
    private val publicDeviceHandler: PublicDeviceHandler,
    private val storeHandler: StoresHandlerImpl,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Written by checkEmail, updateEmail and updatePassword. Read when the user is registered,
     * migrated or reconnected, and, for the password, when it is stored for a public device.
     */
    var email: String? = null
    var password: String? = null
    var acceptGcs: Boolean = false
    private val pendingUserSource = MutableLiveData<PendingUser>()
    val pendingUser: LiveData<PendingUser> = pendingUserSource
    private val loginTypeSource = MutableLiveData<LoginType>()
    val loginType: LiveData<LoginType> = loginTypeSource
    private val loadingSource = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingSource
    /**
     * Set to true by handleSignUpError and handleUserUpdateError for any failure that is not a
     * missing connection.
     */
    private val errorEvent = SingleLiveEvent<Boolean>()
    val errorEventLiveData: LiveData<Boolean> = errorEvent
    private val noInternetEvent = SingleLiveEvent<Boolean>()
    val noInternetEventLiveData: LiveData<Boolean> = noInternetEvent
    private val alertsSource = MutableLiveData<List<LKUserAlert>>()
    val userAlerts: LiveData<List<LKUserAlert>> = alertsSource
    /**
     * Raised by handleResume when the loaded user has not accepted the general conditions, so the
     * opt-in step must be shown.
     */
    private val optInRequiredSource = MutableLiveData<Event<Boolean>>()
    val optInRequired: LiveData<Event<Boolean>> = optInRequiredSource
    /**
     * Stays null until the selected store has been read in init, and stays null if that store has
     * no partner buttons.
     */
    private val partnerButtonsState = MutableStateFlow<List<PartnerButton>?>(null)
    val partnerButtons: StateFlow<List<PartnerButton>?> = partnerButtonsState
    private val userTypeEvent = SingleLiveEvent<UserType>()
    val userType: LiveData<UserType> = userTypeEvent
    /**
     * This is a rendezvous channel, so send suspends until a collector takes the value. Because of
     * receiveAsFlow, each signal reaches only one collector.
     */
    private val onboardingChannel = Channel<Unit>()
    val onboardingFlow: Flow<Unit> = onboardingChannel.receiveAsFlow()
    /**
     * Lets handleResume skip its first Reconnect check without reconnecting. The flag is cleared
     * on that first pass.
     */
    private var initialCheckPending = true

    /**
     * Read once at construction. The other methods read currentClient again on each call, so this
     * value can differ from theirs if the client changes.
     */
    val registrationType: RegistrationType? = authenticationHandler.currentClient?.registrationType

    /**
     * Holds only the alert types the user has toggled. Types never passed to setAlertChecked are
     * absent, so the loops below leave those opt-ins at whatever the User already has. EnumMap
     * iterates its keys in enum declaration order.
     */
    private var userAlertSelections =
        EnumMap<LKUserAlert.UserAlertType?, Boolean>(LKUserAlert.UserAlertType::class.java)
    private val emailValiditySource = MutableLiveData<EmailValidityResult?>()
    val emailValidity: LiveData<EmailValidityResult?> = emailValiditySource
    private val stepperState = MutableStateFlow<StepperProgressContext>(StepperProgressContext.Idle)
    val stepperStateFlow = stepperState.asStateFlow()
    /**
     * Set by reconnectUserAfterMigration so that handleResume starts the reconnection at most
     * once.
     */
    private var reconnectStarted = false


    /**
     * The collectors are subscribed before any action can start a registration or login, so no
     * state change is missed.
     */
    init {
        addObservableSources()
        initUserAlerts()

        viewModelScope.launch {
            // first() suspends until the store flow emits, and it reads only that one value. A
            // store selected later does not change the partner buttons.
            val store = storeHandler.getSelectedStoreFlow().first()
            store.partnerButtons?.let { buttons ->
                partnerButtonsState.update { buttons }
            }
        }
    }

    fun loginWithGoogle() {
        loginWithSocialNetwork(LoginType.GOOGLE)
    }

    fun cancelRegistration() {
        registrationHandler.reset()
    }

    /**
     * first throws NoSuchElementException if no alert has the type. initUserAlerts adds one alert
     * for each of the four types used here. The result is null only while alertsSource has no
     * value.
     */
    private fun findUserAlert(userAlertType: LKUserAlert.UserAlertType): LKUserAlert? {
        return alertsSource.value?.first { it.userAlertType == userAlertType }
    }

    /**
     * Each collector runs in viewModelScope in its own coroutine until the ViewModel is cleared.
     * One stream therefore cannot hold up the others.
     */
    private fun addObservableSources() {
        viewModelScope.launch {
            // Observe registrationHandler state so we can react when the remote user has been created
            registrationHandler.getState().collect { event ->
                when (event) {
                    is RegistrationHandler.RegistrationState.RegistrationValidated -> handleLoginAfterRegistration(event.user)
                    is RegistrationHandler.RegistrationState.RegistrationPending -> handlePendingUser(event.pendingUser)
                    is RegistrationHandler.RegistrationState.RegistrationError -> loadingSource.value = false
                    else -> {}
                }
            }
        }

        // drop(1) skips the first emission, so only user states that arrive after subscribing
        // trigger handleResume or the error path.
        viewModelScope.launch {
            // Observe userHandler so we can react when the local user has been updated
            userHandler.userState.drop(1).collect { event ->
                when (event) {
                    is UserHandlerImpl.UserState.Available -> handleResume()
                    is UserHandlerImpl.UserState.Error ->
                        handleUserUpdateError(AuthErrorData(520, "Can't update user with null model"))
                    else -> {}
                }
            }
        }

        // collectLatest cancels the block for an older state when a newer one arrives. The
        // branches here do not suspend, so each one runs to the end.
        viewModelScope.launch {
            // React to authentication failures reported by authenticationHandler
            authenticationHandler.authenticationStateFlow.collectLatest { state ->
                when (state) {
                    is AuthenticationHandler.AuthenticationState.Authenticated -> {
                    }

                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        // An Unauthenticated state counts as a failure only if it carries an
                        // exception. A plain sign-out is ignored. The session is cleared after the
                        // error has been shown.
                        state.exception?.let { exception ->
                            handleSignUpError(exception)
                            authenticationHandler.clearSession()
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * A later call for the same type overwrites the earlier choice.
     */
    fun setAlertChecked(alertChecked: LKUserAlert.UserAlertType?, checked: Boolean) {
        userAlertSelections[alertChecked] = checked
    }

    private fun doEmailSignUp() {
        viewModelScope.launch {
            // acceptGcs is passed first by position. The store id is taken at the moment of
            // sign-up.
            val user = User(
                acceptGcs,
                email = email,
                password = password,
                storeId = storeHandler.getSelectedStoreId(),
            )
            // For example, if the newsletter box was checked and then unchecked, the map holds
            // false, so user.newsletter becomes OptIn(false). If the offers box was never touched,
            // user.offers keeps its default.
            for (alert in userAlertSelections.keys) {
                when (alert) {
                    LKUserAlert.UserAlertType.AlertCommunicationNewsletter -> {
                        user.newsletter = OptIn(userAlertSelections[alert] == true)
                    }

                    LKUserAlert.UserAlertType.AlertCommunicationOffers -> {
                        user.offers = OptIn(userAlertSelections[alert] == true)
                    }

                    LKUserAlert.UserAlertType.AlertCommunicationPersonalizedNewsletter -> {
                        user.personalized = OptIn(userAlertSelections[alert] == true)
                    }

                    LKUserAlert.UserAlertType.AlertCommunicationPartner -> {
                        user.partnerships = OptIn(userAlertSelections[alert] == true)
                    }

                    else -> {}
                }
            }
            // No result is returned here. Validation, pending state or error arrives through the
            // getState collector in addObservableSources.
            registrationHandler.registerUser(user)
        }
    }

    /**
     * Called when registration is validated. It logs in with the credentials from the registered
     * user instead of the ViewModel fields.
     */
    private fun handleLoginAfterRegistration(user: User) {
        loadingSource.value = false
        // Logs in only when both credentials are available
        safeLet(user.email, user.password) { email, password ->
            viewModelScope.launch {
                // Login failures come back through the authenticationStateFlow collector, which
                // calls handleSignUpError.
                authenticationHandler.login(
                    LoginType.BASIC,
                    AuthConfig().apply {
                        login = email
                        this.password = password
                    }
                )
            }
        }
    }

    /**
     * Every failure first stops the loading indicator. Then one of three outcomes follows: a
     * no-internet event, a social-network toast, or the generic error event.
     */
    private fun handleSignUpError(e: Exception) {
        loadingSource.value = false
        when (e) {
            is NoInternetException -> {
                noInternetEvent.value = true
            }

            is SocialNetworkAuthenticationException -> {
                handleSocialError(e)
            }

            else -> {
                errorEvent.value = true
            }
        }
    }

    /**
     * The pending user is published for the UI, and loading ends.
     */
    private fun handlePendingUser(user: PendingUser) {
        loadingSource.value = false
        pendingUserSource.value = user
    }

    /**
     * An error code of 1001 is shown as no internet. Any other code, or a null error, raises the
     * generic error event.
     */
    private fun handleUserUpdateError(error: AuthErrorData?) {
        loadingSource.value = false
        if (error?.code() == 1001) {
            noInternetEvent.value = true
        } else {
            errorEvent.value = true
        }
    }

    /**
     * Reads isChecked from the alert objects in alertsSource, not from userAlertSelections. It
     * returns false when the alert or the list is missing.
     */
    private fun isAlertChecked(alertChecked: LKUserAlert.UserAlertType): Boolean {
        val userAlert = findUserAlert(alertChecked)
        return userAlert?.isChecked ?: false
    }

    /**
     * Used in the Reconnect sign-up context. It writes the typed credentials and the touched
     * opt-ins onto a copy of the current user, then hands the copy to refreshUser.
     */
    private fun migrateUser() {
        viewModelScope.launch {
            // Without a current user the copy is null, the apply block is skipped, and refreshUser
            // receives null.
            val userClone = userHandler.getUser()?.copy()

            userClone?.apply {
                // Qualified with this@LKSignUpViewModel because inside apply a bare email or
                // password would refer to the User's own properties.
                email = this@LKSignUpViewModel.email
                password = this@LKSignUpViewModel.password

                userAlertSelections.keys.forEach { alert ->
                    when (alert) {
                        LKUserAlert.UserAlertType.AlertCommunicationNewsletter ->
                            newsletter.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationOffers ->
                            offers.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationPersonalizedNewsletter ->
                            personalized.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationPartner ->
                            partnerships.byEmail = userAlertSelections[alert] == true
                        else -> {}
                    }
                }

                // Inside apply this sets the copy's acceptGcs, not the ViewModel field. When the
                // refreshed user comes back, handleResume finds the conditions accepted and no
                // longer asks for the opt-in.
                acceptGcs = true
            }

            userHandler.refreshUser(userClone)
        }
    }

    /**
     * Only Facebook and Google failures show a toast. For other login types the loading indicator
     * stops and nothing else is shown.
     */
    private fun handleSocialError(e: SocialNetworkAuthenticationException) {
        when (e.loginType) {
            LoginType.FACEBOOK -> {
                ToastHelper.showToast(
                    LKLocalizedString.getString2(R.string.connection_Toast_facebook_session_error)
                )
            }

            LoginType.GOOGLE -> {
                ToastHelper.showToast(
                    LKLocalizedString.getString2(R.string.connection_Toast_google_session_error)
                )
            }

            else -> {}
        }
    }


    /**
     * Builds the four opt-in rows in display order: newsletter, internal offers, personalized
     * newsletter, partner offers. All are created with both boolean flags false.
     */
    private fun initUserAlerts() {
        val alerts = mutableListOf<LKUserAlert>()
        alerts.add(
            LKUserAlert(
                false,
                false,
                description = LKLocalizedString.getString2(R.string.onboarding_stepOptin_newsletters_white_label_description),
                userAlertType = LKUserAlert.UserAlertType.AlertCommunicationNewsletter
            )
        )

        alerts.add(
            LKUserAlert(
                false,
                false,
                description = LKLocalizedString.getString2(R.string.onboarding_stepOptin_internalOffers_white_label_description),
                userAlertType = LKUserAlert.UserAlertType.AlertCommunicationOffers
            )
        )

        alerts.add(
            LKUserAlert(
                false,
                false,
                description = LKLocalizedString.getString2(R.string.onboarding_stepOptin_newsletter_personalized_description),
                userAlertType = LKUserAlert.UserAlertType.AlertCommunicationPersonalizedNewsletter
            )
        )

        alerts.add(
            LKUserAlert(
                false,
                false,
                description = LKLocalizedString.getString2(R.string.onboarding_stepOptin_partnerOffers_white_label_description),
                userAlertType = LKUserAlert.UserAlertType.AlertCommunicationPartner
            )
        )
        alertsSource.value = alerts
    }


    /**
     * Logs out first and waits for the returned job, if there is one. It then logs in again with
     * the typed credentials as a post-migration login and passes on the deep link for redirection.
     */
    private fun reconnectUserAfterMigration(deepLink: String) {
        // The credentials are captured before the coroutine starts, so the login uses the values
        // present when the reconnection began.
        val username = email
        val mPassword = password
        // Set before launching, so a handleResume arriving during the logout sees the flag and
        // does not reconnect a second time.
        reconnectStarted = true
        viewModelScope.launch {
            authenticationHandler.logout(true)?.join()

            authenticationHandler.login(
                LoginType.BASIC,
                AuthConfig().apply {
                    login = username
                    password = mPassword
                },
                isAfterAccountMigration = true,
                redirectDeeplinkAfterLogin = deepLink
            )

            // Set only after the login call returns, because it runs later in the same coroutine.
            userTypeEvent.value = UserType.DEFAULT
        }
    }

    /**
     * Maps each alert type to its analytics key. For example, a checked personalized-newsletter
     * row is sent as PersonalizedOptIn set to true.
     */
    private fun trackOptIns() {
        val optInTagging = HashMap<String, Boolean>()
        optInTagging["EditorialOptIn"] = isAlertChecked(LKUserAlert.UserAlertType.AlertCommunicationNewsletter)
        optInTagging["PartnerOptIn"] = isAlertChecked(LKUserAlert.UserAlertType.AlertCommunicationPartner)
        optInTagging["PersonalizedOptIn"] = isAlertChecked(LKUserAlert.UserAlertType.AlertCommunicationPersonalizedNewsletter)
        optInTagging["PromotionalOptIn"] = isAlertChecked(LKUserAlert.UserAlertType.AlertCommunicationOffers)
        Tracker.trackEvent(AnalyticsEvent.signUpOptinEvent(), optInTagging)
    }

    /**
     * Loading is cleared before send. send can suspend until the UI collects onboardingFlow.
     */
    fun handleOnboardingProfileStep() {
        viewModelScope.launch {
            loadingSource.value = false
            onboardingChannel.send(Unit)
        }
    }

    /**
     * Runs on each new Available user state and can also be called from outside. It chooses one
     * outcome: ask for the opt-in, mark the user as public device or default, or reconnect after
     * migration. Example trace for a basic client whose user has accepted, is not subscribed and
     * is in the Reconnect context: the first call only clears initialCheckPending, the second
     * starts the reconnection, and later calls do nothing.
     */
    fun handleResume() {
        // The sign-up context is read from saved state under "contextSignUp". It falls back to
        // Default when absent.
        val signUpContext = savedStateHandle.get<SignUpContext>("contextSignUp") ?: SignUpContext.Default
        when (authenticationHandler.currentClient?.registrationType) {
            // Social registrations never reach the subscription or reconnect checks. A user who
            // has accepted, or a missing user, goes straight to DEFAULT.
            RegistrationType.FACEBOOK, RegistrationType.GOOGLE -> {
                val user = userHandler.getUser()
                if (user != null && !user.acceptGcs) {
                    loadingSource.value = false
                    optInRequiredSource.value = Event(true)
                } else {
                    userTypeEvent.value = UserType.DEFAULT
                }
            }

            else -> {
                val user = userHandler.getUser()
                if (user != null && !user.acceptGcs) {
                    loadingSource.value = false
                    optInRequiredSource.value = Event(true)
                } else if (userHandler.isSubscribed()) {
                    // The password is saved for the public device before the user type is
                    // published, so observers of the type find it already stored.
                    publicDeviceHandler.password = password
                    publicDeviceHandler.savePassword()
                    userTypeEvent.value = UserType.PUBLIC_DEVICE
                } else if (signUpContext is SignUpContext.Reconnect) {
                    // The first check is skipped; afterwards the migrated user is reconnected once
                    if (initialCheckPending) {
                        initialCheckPending = false
                    } else if (!reconnectStarted) {
                        reconnectUserAfterMigration(signUpContext.deepLink)
                    }
                } else {
                    userTypeEvent.value = UserType.DEFAULT
                }
            }
        }
    }

    /**
     * True only when a current client exists and its registration type is BASIC.
     */
    fun isBasicRegistration(): Boolean {
        return authenticationHandler.currentClient?.registrationType == RegistrationType.BASIC
    }

    /**
     * Loading is switched on at once. The outcome is not returned here and arrives through the
     * collectors set up at construction.
     */
    fun loginWithSocialNetwork(loginType: LoginType) {
        loadingSource.value = true
        viewModelScope.launch {
            authenticationHandler.login(
                loginType,
                AuthConfig().apply {
                    // The social login is handed the current foreground activity from
                    // AppConfigurator.
                    activityRef = AppConfigurator.currentActivity
                }
            )
        }
    }

    /**
     * Facebook and Google only publish the matching login type for the UI. Other non-null types
     * register by e-mail. With no current client, nothing is started.
     */
    fun signUp() {
        loadingSource.value = true
        when (authenticationHandler.currentClient?.registrationType) {
            RegistrationType.FACEBOOK -> loginTypeSource.value = LoginType.FACEBOOK
            RegistrationType.GOOGLE -> loginTypeSource.value = LoginType.GOOGLE
            null -> {}
            else -> doEmailSignUp()
        }
    }

    /**
     * Passes activity results on to the authentication handler, which may need them to finish a
     * social sign-in.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A user who closes before accepting the conditions is logged out. If the stepper is on the
     * personal-data step, the app restarts: the root activity opens with a cleared task, the
     * splash screen is started, and this activity finishes.
     */
    fun handleClose(activity: Activity) {
        val user = userHandler.getUser()
        if (user != null && !user.acceptGcs) {
            loadingSource.value = false
            authenticationHandler.logout()
        }
        if (stepperStateFlow.value == StepperProgressContext.PersonalDataFragment) {
            RootActivity.openWithFlag(activity, Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(createSplashIntent(activity))
            activity.finish()
        }
    }

    /**
     * Three paths: migrate in the Reconnect context, register for a basic client, or otherwise
     * update the existing social user. The opt-ins are tracked after whichever path runs.
     */
    fun validateOptIns() {
        val signUpContext = savedStateHandle.get<SignUpContext>("contextSignUp") ?: SignUpContext.Default
        if (signUpContext is SignUpContext.Reconnect) {
            migrateUser()
        } else if (isBasicRegistration()) {
            signUp()
        } else {
            // Social path. The already logged-in user gets the touched opt-ins and accepted
            // conditions, and the refreshed user then comes back through the userState collector.
            val userClone = userHandler.getUser()?.copy()

            userClone?.apply {
                userAlertSelections.keys.forEach { alert ->
                    when (alert) {
                        LKUserAlert.UserAlertType.AlertCommunicationNewsletter ->
                            newsletter.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationOffers ->
                            offers.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationPersonalizedNewsletter ->
                            personalized.byEmail = userAlertSelections[alert] == true
                        LKUserAlert.UserAlertType.AlertCommunicationPartner ->
                            partnerships.byEmail = userAlertSelections[alert] == true
                        else -> {}
                    }
                }

                acceptGcs = true
            }

            userHandler.refreshUser(userClone)
        }
        trackOptIns()
    }

    fun startBasicRegistration() {
        // Tells the authentication handler that a basic (e-mail) registration is starting.
        authenticationHandler.startRegistration(RegistrationType.BASIC)
    }

    /**
     * The e-mail step's check: the typed address is kept for the sign-up and the server says whether it is free.
     */
    fun checkEmail(value: String?) {
        // A null value is passed on to the check as an empty string.
        email = value
        viewModelScope.launch {
            // The result replaces the previous one, so observers see only the latest address
            // checked.
            emailValiditySource.value = emailValidityHandler.checkEmailValidity(value.orEmpty(), false)
        }
    }

    fun updateEmail(value: String?) {
        // Records the typed address without any server check.
        email = value
    }

    fun updatePassword(value: String?) {
        password = value
    }

    fun updateStepper(stepperContext: StepperProgressContext) {
        // handleClose reads this value to decide whether closing restarts the app.
        stepperState.update { stepperContext }
    }

}
