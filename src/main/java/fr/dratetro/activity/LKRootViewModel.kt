package fr.dratetro.activity

import android.app.Activity
import co.belrovel.android.billing.BillingHandler
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.models.result.ValidateGooglePurchaseResult
import app.analytics.AnalyticsEventNames
import fr.dratetro.businessLayer.LKNetworkError
import co.belrovel.android.models.StatusCode
import fr.dratetro.model.LKCountry
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import mapper.CountryMapper
import tracking.Tracker
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.authentication.domain.client.AuthConfig
import co.belrovel.android.models.LoginType
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl.UserState
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.model.Offer
import co.belrovel.android.models.Store
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.PartnerAuthenticationException
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.UserProfile
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.CheckAppUpdateResult
import co.belrovel.android.models.result.StatusResponseResult
import app.results.OffersState
import app.results.ErrorStatus
import app.dialog.DialogUtils
import app.error.ApiError
import co.belrovel.android.models.exception.AuthenticationException
import fr.dratetro.R
import co.belrovel.android.offline.NetworkState
import dagger.hilt.android.lifecycle.HiltViewModel
import events.Event
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.AccountValidationHandler
import fr.dratetro.domain.handler.CheckAppUpdateHandler
import fr.dratetro.domain.handler.HandlerCoordinator
import fr.dratetro.domain.handler.PublicDeviceHandler
import fr.dratetro.domain.handler.DataResult
import fr.dratetro.model.LKDeepLink
import fr.dratetro.useCases.publicDevice.TimerState
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.livedata.SingleLiveEvent
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger as LKLogger

@HiltViewModel
class LKRootViewModel @Inject constructor(
    private val authenticationHandler: AuthenticationHandler,
    private val userHandler: UserHandlerImpl,
    private val accountValidationHandler: AccountValidationHandler,
    private val publicDeviceHandler: PublicDeviceHandler,
    private val checkAppUpdateHandler: CheckAppUpdateHandler,
    private val storeHandler: StoresHandlerImpl,
    private val handlerCoordinator: HandlerCoordinator,
    private val userOffersHandler: UserOffersHandler,
    private val coachMarks: CoachMarkPreferences,
    private val appConfigHandler: AppConfigHandler,
    private val billingHandler: BillingHandler,
) : ViewModel() {

    private var deleteJob: Job? = null

    private var deepLink: LKDeepLink? = null
    private var activityWeakReference: WeakReference<Activity>? = null

    val userStateFlow: StateFlow<UserState> = userHandler.userState

    private val _deleteSuccess = MediatorLiveData<Boolean>()
    val deleteSuccessLiveData: LiveData<Boolean> = _deleteSuccess

    private val _deleteInProgress = SingleLiveEvent<Boolean>()
    val deleteInProgressLiveData: LiveData<Boolean> = _deleteInProgress

    private val _selectedStore = MediatorLiveData<Store>()
    val selectedStore: LiveData<Store> = _selectedStore

    val selectedStoreFlow: Flow<Store> = storeHandler.getSelectedStoreFlow()

    private val _secondaryUser = SingleLiveEvent<Event<User>>()
    val secondaryUser: LiveData<Event<User>> = _secondaryUser

    private val _partnerUser = SingleLiveEvent<Event<User>>()
    val partnerUser: LiveData<Event<User>> = _partnerUser

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _partnerError = SingleLiveEvent<Boolean>()
    val partnerError: LiveData<Boolean> = _partnerError

    private val _authenticationLiveData = MediatorLiveData<AuthenticationResult>()
    val authenticationLiveData: LiveData<AuthenticationResult> get() = _authenticationLiveData

    /**
     * The liveData builder calls checkAppUpdate() only once this LiveData first gains an active observer.
     */
    val appUpdateResult: LiveData<CheckAppUpdateResult> = liveData {
        val result = checkAppUpdateHandler.checkAppUpdate()
        emit(result)
        // A later check (handleIntentResult) is shown through the same LiveData.
        emitSource(_appUpdateRecheck)
    }

    private val _appUpdateRecheck = MutableLiveData<CheckAppUpdateResult>()

    private val _networkState = MediatorLiveData<NetworkState>()
    val networkState: LiveData<NetworkState> = _networkState

    private val _networkRestored = SingleLiveEvent<Unit>()
    val networkRestored: LiveData<Unit> = _networkRestored

    /**
     * Built on first access, so the flow is not collected until something reads this property.
     */
    val networkFailedToastLiveData: LiveData<Boolean> by lazy {
        handlerCoordinator.networkFlow.asLiveData()
    }

    private val _refresh = SingleLiveEvent<Boolean>()
    val refresh: LiveData<Boolean> get() = _refresh

    /**
     * Kept in a field so the same instance can be passed to removeObserver in onCleared.
     */
    private val userObserver = Observer<DataResult<UserProfile>> { resource ->
        resource.getData()?.let { handleProfileChanged(it) }
    }

    val timerState: LiveData<TimerState> get() = publicDeviceHandler.timerState

    val storeFlow: Flow<Store> get() = storeHandler.getSelectedStoreFlow()

    val offers: List<Offer>? get() = userOffersHandler.offers

    val getOffersFlow: StateFlow<OffersState> get() = userOffersHandler.getOffersFlow()

    // The older root's dialog flags (read below, with the members that lower them), set as the view model starts.
    private val fetchError = MutableStateFlow<Pair<Boolean, Int?>>(false to null)
    private var offersApiError: ApiError? = null
    private val offersFailure = MutableStateFlow(false)
    private val offerNotFound = MutableStateFlow(false)
    private val tooManyDevices = MutableStateFlow(false)

    init {
        initObservers()
    }

    fun updateUserState() {
        val state = userStateFlow.value
        // Acts only when a user is available. Partner logins that need acceptance go to the
        // partner event. Non-partner users who have not accepted the GCS go to the secondary
        // event. Partner logins that need no acceptance emit nothing.
        if (state is UserState.Available) {
            state.user.let { user ->
                val isLoginWebview = authenticationHandler.currentClient?.loginType == LoginType.PARTNER

                if (isLoginWebview && userHandler.shouldShowCgv()) {
                    // Delivered as a one-shot Event so a re-subscribing observer does not repeat
                    // the navigation.
                    _partnerUser.value = Event(user)
                } else if (!user.acceptGcs && authenticationHandler.currentClient?.loginType != LoginType.PARTNER) {
                    _secondaryUser.value = Event(user)
                }
            }
        }
    }

    private fun handleProfileChanged(profile: UserProfile){
        LKLogger.d("Public device current profile ${profile.profileId}" )
        // The profile is always logged, but a refresh is requested only on public devices.
        if (userHandler.isSubscribed()) {
            _refresh.clearValue()
        }
    }

    fun setSelectedStore(store: Store) {
        viewModelScope.launch {
            storeHandler.setSelectedStore(store)
        }
    }

    fun isUserIncomplete(): Boolean {
        return !userHandler.isLoggedIn() || userHandler.getSubscriptions().isNullOrEmpty()
    }

    fun getStores(): Flow<List<Store>> {
        return storeHandler.getStoresFlow()
    }

    private fun initObservers() {
        // Sets a defined initial value so observers see false before any login starts.
        _loading.value = false
        // Each user the handler makes available is sorted into the partner or secondary event (see updateUserState).
        viewModelScope.launch {
            userStateFlow.collect { updateUserState() }
        }
        viewModelScope.launch {
            authenticationHandler.authResultFlow.collect {
                // Only failures change partnerError: true for partner authentication errors, false
                // for any other failure.
                if (it is AuthenticationHandler.AuthResult.Error) {
                    if (it.exception is PartnerAuthenticationException) {
                        _partnerError.value = true
                    } else {
                        _partnerError.value = false
                    }
                }

                // Every emission from the result flow clears loading, whatever its type, which
                // ends the spinner set by startExternalLogin.
                _loading.value = false
            }
        }
        _selectedStore.addSource(storeHandler.getSelectedStoreFlow().asLiveData()) { store ->
            _selectedStore.value = store
        }

        // Emits a one-shot event when the network becomes available again.
        _networkState.addSource(handlerCoordinator.networkStateFlow) { state ->
            if (_networkState.value != null) {
                // The first emission only records the state and never fires a restored event,
                // because there is no earlier state to compare with.
                val previous = _networkState.value
                // Example: going from LOST to AVAILABLE fires once, and going from AVAILABLE to
                // AVAILABLE does not fire.
                if (previous != NetworkState.AVAILABLE && state == NetworkState.AVAILABLE) {
                    _networkRestored.clearValue()
                }
            }

            _networkState.value = state
        }

        // The offers fetch's failures, each kept up for its dialog until the dialog is closed (onDismiss).
        viewModelScope.launch {
            getOffersFlow.filterIsInstance<OffersState.Error>().collect { error ->
                when (val status = error.errorStatus) {
                    ErrorStatus.ErrorDefault -> fetchError.value = true to null
                    is ErrorStatus.ErrorBadRequest -> {
                        offersApiError = status.apiError
                        fetchError.value = true to status.getStatusCode()
                    }
                    ErrorStatus.ErrorForbidden -> offersFailure.value = true
                    ErrorStatus.ErrorNotFound -> offerNotFound.value = true
                }
            }
        }
        // The session refused because the account is open on too many devices (as the built root reads it).
        viewModelScope.launch {
            authenticationHandler.authenticationStateFlow.collect { state ->
                val exception = (state as? AuthenticationHandler.AuthenticationState.Unauthenticated)?.exception
                if (exception is AuthenticationException && exception.authenticationStatusCode ==
                    AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES
                ) {
                    tooManyDevices.value = true
                }
            }
        }

        // observeForever has no lifecycle owner, so this observer stays attached until onCleared
        // removes it.
        publicDeviceHandler.profileLiveData.observeForever(userObserver)
    }

    private fun applyCredentials(it: UserCredentials) {
        authenticationHandler.acceptCredentials(it, false)
    }

    fun cancelAuthentication() {
        authenticationHandler.webAuthenticationReceiver.cancel()
    }

    fun triggerWebAuth(b: Boolean) {
        // The receiver activity is set only when requested and no authentication is running, so an
        // active flow keeps its activity.
        if (b && !authenticationHandler.webAuthenticationReceiver.isRegistered) {
            authenticationHandler.webAuthenticationReceiver.register(AppConfigurator.currentActivity?.get())
        }
    }

    override fun onCleared() {
        removeProfileObserver()
        super.onCleared()
    }

    private fun removeProfileObserver() {
        publicDeviceHandler.profileLiveData.removeObserver(userObserver)
    }

    fun resetCoordinator() {
        handlerCoordinator.reset()
    }

    /**
     * The deep link and activity are kept so retryExternalLogin can reuse the forwardable
     * parameters and activity.
     */
    fun loginFromDeepLink(deepLink: LKDeepLink, activityWeakReference: WeakReference<Activity>) {
        this.deepLink = deepLink
        this.activityWeakReference = activityWeakReference
        startExternalLogin(
            deepLink.partnerId,
            deepLink.forwardableParameters,
            activityWeakReference
        )
    }

    fun refreshUser() {
        userHandler.fetchUser()
    }

    fun resetPublicDevice() {
        publicDeviceHandler.inactiveUserTimer.resetTimer()
    }

    fun resetLoginState() {
        // After this, a retry falls back to empty parameters and a null activity reference.
        deepLink = null
        activityWeakReference = null
        _loading.value = false
        _partnerError.value = false
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationHandler.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Retries authentication after an error.
     */
    fun retryExternalLogin() {
        // The retry takes the partner from the last login. Parameters come from the stored deep
        // link, or an empty map when none is stored.
        authenticationHandler.currentClient?.authToken?.let {
            startExternalLogin(
                it,
                deepLink?.forwardableParameters ?: emptyMap(),
                activityWeakReference
            )
        }
    }

    /**
     * Starts an external login for a given partner.
     * @param partnerId Partner ID.
     * @param forwardableParameters Forwardable parameters.
     * @param activityWeakReference Activity reference.
     */
    private fun startExternalLogin(
        partnerId: String?,
        forwardableParameters: Map<String, String>,
        activityWeakReference: WeakReference<Activity>?
    ) {
        // A null partnerId does nothing, and loading stays unchanged.
        partnerId?.let { partner ->
            _loading.value = true
            viewModelScope.launch {
                authenticationHandler.login(
                    LoginType.PARTNER,
                    AuthConfig().apply {
                        this.accessToken = partner
                        this.extras = forwardableParameters
                        this.activityRef = activityWeakReference
                    }
                )
           }
        }
    }

    /**
     * Validates a token.
     * @param tokenValidation Token to validate.
     */
    fun validateToken(tokenValidation: String) {
        viewModelScope.launch {
            val result = accountValidationHandler.validateToken(tokenValidation)
            // Credentials are stored only on success, before the result is published. Failures are
            // published too.
            if (result is AuthenticationResult.Success) {
                applyCredentials(result.credentials)
            }
            _authenticationLiveData.value = result
        }
    }

    /**
     * Authenticates the user with a token received through a deep link.
     */
    fun loginWithToken(token: String?, login: String?, loginMethod: String?, userGroup: String) {
        // The type is "Token" plus the login method, e.g. method "SSO" gives "TokenSSO" and a null
        // method gives "Token".
        if (!token.isNullOrEmpty()) {
            val credentials = UserCredentials(
                accessToken = token,
                tokenType = "Token" + (loginMethod ?: ""),
                userGroup = userGroup
            )
            applyCredentials(credentials)
            // Clears the deep-link state so a later retry does not reuse its forwardable
            // parameters.
            deepLink = null
            activityWeakReference = null
        } else {
            LKLogger.e("Unable to authenticate user from deepLink with null or empty token")
            _authenticationLiveData.value = AuthenticationResult.Error()
        }
    }

    fun onClickDeleteProfile() {
        _deleteInProgress.value = true
        // Cancels any earlier delete still running, so only the latest request writes the delete
        // results.
        deleteJob?.cancel()
        deleteJob = viewModelScope.launch {
            if (LKUserPreferences.getString("profileId") == null) {
                return@launch
            }
            val profile = UserProfile(profileId = LKUserPreferences.getString(LKUserPreferences.profileIdKey))
            when (publicDeviceHandler.deleteProfile(profile)) {
                is StatusResponseResult.Success -> {
                    _deleteSuccess.value = true
                    _deleteInProgress.value = false
                }
                is StatusResponseResult.Error -> {
                    _deleteSuccess.value = false
                    _deleteInProgress.value = false
                }
                else -> {}
            }
            // Runs after every result, including outcomes that are neither Success nor Error.
            publicDeviceHandler.inactiveUserTimer.cancelTimer()
        }
    }

    // The older root screen's members (LKRootActivity): each is read from the handlers above.

    /** The offer page of the selected store, kept for the offer tab (its URL as the landing page builds it). */
    var offerPageUrl: String? = null
        private set

    fun getLiveOfferPageURL(): Flow<String?> =
        combine(getOffersFlow.filterIsInstance<OffersState.Success>(), storeFlow) { _, store ->
            store.urlFormattedName?.let { String.format(appConfigHandler.getLegalDocumentUrl(), it) }
        }

    fun setOfferPageURL(url: String?) {
        offerPageUrl = url
    }

    /** Each list of offers the user is shown is measured: its event goes out once it has stayed up a while. */
    fun getLiveTrackingData(): Flow<Pair<String, Map<String, Any?>>> =
        getOffersFlow.filterIsInstance<OffersState.Success>().map { state ->
            AnalyticsEventNames.productInAppViewed to mapOf<String, Any?>("OfferIds" to state.offers.offers.map { it.id })
        }

    private val measureTimerDone = MutableSharedFlow<Event<Pair<String, Map<String, Any?>>>>(replay = 1)
    private var measureJob: Job? = null

    fun getMeasureTimerDone(): Flow<Event<Pair<String, Map<String, Any?>>>> = measureTimerDone

    /** A new measure replaces the running one: only data shown for the whole delay is sent. */
    fun registerSegmentMeasureTimer(data: Pair<String, Map<String, Any?>>) {
        measureJob?.cancel()
        measureJob = viewModelScope.launch {
            delay(SEGMENT_MEASURE_DELAY_MS)
            measureTimerDone.emit(Event(data))
        }
    }

    fun sendSegmentTrackerEvent(event: String, properties: Map<String, Any?>, measured: Boolean) {
        Tracker.trackEvent(event, properties + ("Measured" to measured))
    }

    fun segmentSubscriptionSuccessEvent() {
        Tracker.trackEvent(AnalyticsEventNames.bundleSubscribed, mapOf("OfferId" to offers?.firstOrNull()?.id))
    }

    private val validateGooglePurchaseState =
        MutableStateFlow<ValidateGooglePurchaseResult>(ValidateGooglePurchaseResult.EmptyPurchaseList)

    fun getValidateGooglePurchaseStateLiveData(): StateFlow<ValidateGooglePurchaseResult> = validateGooglePurchaseState

    /**
     * Buys the offer a deep link names (its first plan's Play product), then has the store's transactions validated
     * by the server: the purchase state says whether the subscription went through.
     */
    fun subscribeToOffer(activity: Activity, offerId: Int) {
        val sku = offers?.firstOrNull { it.id == offerId }?.plans?.firstOrNull()?.googleSubscriptionGroupId ?: return
        billingHandler.launchPurchaseFlow(activity, sku)
        viewModelScope.launch {
            val transactions = billingHandler.pendingTransactions.first()
            val result = billingHandler.validateGooglePurchase(transactions)
            validateGooglePurchaseState.value = if (result is ValidateGooglePurchaseResult.Result) {
                if (result.resultBody?.firstOrNull()?.result == true) ValidateGooglePurchaseResult.Success
                else ValidateGooglePurchaseResult.Error
            } else result
        }
    }

    /** The user cannot read live articles or listen to them: the landing page shows the offers instead. */
    fun isCollectionAccessibility(): Boolean = !(userHandler.isPremium() && userHandler.isAnonymous())

    fun fetchProvidedOffers() {
        viewModelScope.launch { userOffersHandler.fetchOffers() }
    }

    fun getOffersLoaded(): Flow<Unit> = getOffersFlow.filterIsInstance<OffersState.Success>().map { }

    fun getOffersError(): Flow<LKNetworkError?> = getOffersFlow.filterIsInstance<OffersState.Error>().map { state ->
        LKNetworkError(StatusCode.get(state.errorStatus.getStatusCode() ?: 0), null, null)
    }

    fun getOfferMenuUpdate(): Flow<Unit> = getOffersFlow.map { }

    /** Once the user is gone, the library has nothing to act on. */
    fun getHideLibraryActionMenu(): LiveData<Unit> =
        userStateFlow.filter { it is UserState.Unavailable }.map { }.asLiveData()

    fun getUserShowLegals(): Flow<Boolean> = userStateFlow.map { userHandler.shouldShowCgv() }

    fun getUserLoggedIn(): Flow<Boolean> = userHandler.observeLoggedIn()

    /** A store chosen after the first one: the screen shows that country's categories. */
    fun getCountryChanged(): Flow<LKCountry> = storeFlow.drop(1).map { CountryMapper.toCountry(it) }

    /** A signed-in user who still has to accept the terms is sent to the sign-up screen. */
    fun getShowSignUp(): LiveData<Event<User>> = secondaryUser

    /** The user could not be loaded (an expired session): the screen asks them to sign in again. */
    fun getSignInRequest(): Flow<Unit> = userStateFlow.filterIsInstance<UserState.Error>().map { }

    fun getUserHasNoValidSubscription(): Flow<Boolean> =
        userStateFlow.filterIsInstance<UserState.Available>().map { userHandler.getSubscriptions().isNullOrEmpty() }

    /** A partner's user who has to accept its terms: the screen opens the partner's legals. */
    fun getPartnerLegalsRequest(): Flow<User> = userStateFlow.filterIsInstance<UserState.Available>()
        .filter { authenticationHandler.currentClient?.loginType == LoginType.PARTNER && userHandler.shouldShowCgv() }
        .map { it.user }

    fun getSetupMenuRequest(): Flow<Unit> = userStateFlow.map { }

    fun getHomeStateUpdate(): Flow<Unit> = storeFlow.map { }

    /** The cross-provider (partner) login started from a deep link: its wait, its failure, retry and cancel. */
    fun getCrossProWaiting(): LiveData<Boolean> = loading

    fun getCrossProConnectionFailure(): LiveData<Boolean> = partnerError

    fun retryCrossProConnection() = retryExternalLogin()

    fun cancelCrossProConnection() {
        cancelAuthentication()
        resetLoginState()
    }

    /** The result of the update flow the screen started (request 177): unless it ended well, the check runs again. */
    suspend fun handleIntentResult(data: Intent?, resultCode: Int, activity: Activity) {
        if (resultCode != Activity.RESULT_OK) {
            _appUpdateRecheck.value = checkAppUpdateHandler.checkAppUpdate()
        }
    }

    fun getPartnerId(): Int = userHandler.getPartner().partnerId

    /** A coach mark is shown once: asking for it marks it as seen. */
    fun shouldShowCoachMark(context: CoachMarkContext): Boolean =
        coachMarks.shouldShowCoachMark(context).also { if (it) coachMarks.markDismissed(context) }

    // The older root's dialogs (FetchErrorJob, OfferStateCollection, OfferNotFoundJob, MaxDevicesObserver beside this
    // class): each flag is set from the handlers above and lowered when its dialog closes.

    /** The offers could not be fetched for want of an answer (null) or were refused with the code the server gave. */
    val fetchErrorFlow: Flow<Pair<Boolean, Int?>> get() = fetchError

    /** The offers were refused to this reader (403). */
    fun offerState(): Flow<Boolean> = offersFailure

    /** No offer was found for this reader (404). */
    val offerNotFoundFlow: Flow<Boolean> get() = offerNotFound

    val offerLoadingFlow: Flow<Boolean> get() = getOffersFlow.map { it is OffersState.Loading }

    fun tooManyDevicesFlow(): Flow<Boolean> = tooManyDevices

    fun onDismiss() {
        fetchError.value = false to null
        offersFailure.value = false
        offerNotFound.value = false
    }

    fun resetErrors() {
        tooManyDevices.value = false
        _partnerError.value = false
    }

    /** The detail the server gave with the refusal of that code. */
    fun onErrorDetail(activity: Activity, code: Int) {
        val detail = offersApiError?.takeIf { it.status == code }?.detail ?: return
        DialogUtils.showDialog(activity, null, detail, activity.getString(R.string.OK), positiveOnClick = null)
    }

    private companion object {
        const val SEGMENT_MEASURE_DELAY_MS = 3_000L
    }
}
