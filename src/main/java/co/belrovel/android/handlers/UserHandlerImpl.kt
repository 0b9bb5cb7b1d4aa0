/*
 * Holds the current user, their subscriptions and profiles, and publishes them as a StateFlow of
 * UiState. On construction it restores the user and subscriptions saved in preferences and pairs
 * them with profiles. fetchUser then combines the user and subscription repositories with the
 * profile handler, republishing and saving the user on each change. The subscriptions and profiles
 * fields mirror the last published Available state so updateUser can rebuild it. clearCurrentUser
 * resets the fields, the stored data and the state. Partner, consent, locale and public-device
 * answers are read from these subscriptions, the user offers, app config or shared preferences.
 */
package co.belrovel.android.handlers

import co.belrovel.android.AppInfo
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.models.Partner
import co.belrovel.android.models.Subscription
import co.belrovel.android.models.SubscriptionType
import co.belrovel.android.models.User
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.HttpUnauthorizedException
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.UpdateUserResult
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.preferences.CurrentCredentialsPreferences
import co.belrovel.android.preferences.CurrentUserPreferences
import co.belrovel.android.preferences.UserSharedPreferences
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import logging.Logger
import partner.PartnerProvider
import app.crashlytics.CrashlyticsLogger
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a singleton, so the cached fields and flows below are shared by every injected caller.
 */
@Singleton
class UserHandlerImpl @Inject constructor(
    private val currentCredentialsPreferences: CurrentCredentialsPreferences,
    private val currentUserPreferences: CurrentUserPreferences,
    private val userSharedPreferences: UserSharedPreferences,
    private val userRepository: UserRepository,
    private val userSubscriptionsRepository: UserSubscriptionsRepository,
    private val appConfigHandler: AppConfigHandler,
    private val userOffersHandler: UserOffersHandler,
    private val applicationInfo: AppInfo,
    private val partnerProvider: PartnerProvider,
    private val profileHandler: ProfileHandler,

) : UserHandler {

    /**
     * States published on userState: Available carries the loaded data, Error a failure that may
     * be null, and Idle means nothing is loaded.
     */
    sealed class UiState {
        class Available(val user: User, private val subscriptions: List<Subscription>?, val profiles: List<Profile>?) : UiState() {
            // Equality is decided by comparing the user, subscriptions and profiles
            override fun equals(other: Any?): Boolean {
                val available = other as? Available
                // StateFlow drops a value equal to the current one, so an Available whose parts
                // all match the current state's is never emitted.
                return available != null && user == available.user &&
                    subscriptions == available.subscriptions && profiles == available.profiles
            }

            /**
             * Sums the parts' hashes, with a null part counting as 0, so instances equal under
             * equals get the same hash.
             */
            override fun hashCode(): Int {
                return user.hashCode() + (subscriptions?.hashCode() ?: 0) + (profiles?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return "Available(user=$user, subscriptions=$subscriptions, profiles=$profiles)"
            }
        }
        data class Error(val exception: Throwable? = null) : UiState()
        object Idle : UiState()
    }

    companion object {
        /**
         * Number of whole days after the partner legals were last opened before they are due
         * again.
         */
        const val LEGALS_STORAGE_DURATION = 15L
    }

    /**
     * Changed only through setLogged; read by isLogged and by the locale and publication checks.
     */
    private var logged: Boolean = false
    private var userDataLoaded: Boolean = false
    /**
     * Copies of the lists in the last Available state, which updateUser reuses to rebuild it;
     * clearCurrentUser sets them back to null.
     */
    private var subscriptions: List<Subscription>? = null
    private var profiles: List<Profile>? = null
    /**
     * Stays active for as long as the combined flows are collected, which is what makes fetchUser
     * ignore repeat calls.
     */
    private var fetchJob: Job? = null
    private val supervisorJob = SupervisorJob()
    /**
     * Passing the CoroutineExceptionHandler companion as the key puts this element in the handler
     * slot, so it receives uncaught exceptions from launches on scope.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * A SupervisorJob keeps one failing child from cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + supervisorJob + exceptionHandler)
    private val userState = MutableStateFlow<UiState>(UiState.Idle)
    private val userStateFlow: StateFlow<UiState> = userState
    /**
     * replay = 1 hands a new collector the most recent logged-in value.
     */
    private val loggedInChannel = MutableSharedFlow<Boolean>(replay = 1)
    private val loggedInFlow: SharedFlow<Boolean> = loggedInChannel
    private val loggedInState = MutableStateFlow(true).asStateFlow()

    init {
        // Runs on construction, so a previously saved user can be published before any fetch.
        loadUserWithSubscriptionsFromPreferences()
    }
    private class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            CrashlyticsLogger.recordException(exception)
        }
    }

    override fun getCurrentUser(): User? {
        // Null whenever the state is Idle or Error, even if a user was loaded earlier.
        return (userStateFlow.value as? UiState.Available)?.user
    }

    /**
     * Returns userState at once and sends the update in the background. Only a USER_UPDATED result
     * saves the user and publishes it with the current subscriptions and profiles. Any other
     * result leaves the state as it was, and a null user gets an empty flow with nothing sent.
     */
    override fun updateUser(user: User?): Flow<UiState> {
        user ?: return emptyFlow<UiState>()
        scope.launch {
            val result = userRepository.updateUser(user)
            when (result) {
                UpdateUserResult.USER_UPDATED -> {
                    currentUserPreferences.saveUserWithSubscriptions(user, subscriptions)
                    userState.value = UiState.Available(user, subscriptions, profiles)
                }
                else -> {}
            }
        }
        return userState
    }

    override fun getCurrentUserId(): Int? {
        return (userStateFlow.value as? UiState.Available)?.user?.userId
    }

    fun clearCurrentUser() {
        // Cancelled first so a running fetch cannot publish the old user again after the reset.
        fetchJob?.cancel()
        subscriptions = null
        profiles = null
        currentUserPreferences.clear()
        // This clearing runs asynchronously, so the state may already be Idle before it finishes.
        scope.launch {
            userRepository.clear()
            userSubscriptionsRepository.clear()
            profileHandler.clear()
        }
        setLogged(false)
        userState.value = UiState.Idle
    }

    fun fetchUser() {
        if (getCredentials() == null) {
            Logger.warn("fetchUser call request needs credentials to perform")
            return
        }
        if (fetchJob?.isActive == true) {
            Logger.warn("fetchUser call request is ignored due to already active job")
            return
        }
        fetchJob = scope.launch {
            fetchUserInfoAndSubscriptions()
        }

    }

    fun getFetchJob(): Job? {
        return fetchJob
    }

    fun refreshUser() {
        refreshLoggedState()
    }

    fun getPartner(): Partner {
        return getCurrentPartner()
    }

    fun shouldAskConsentForCurrentUser(): Boolean {
        return shouldAskConsent(getCurrentUser())
    }

    override fun hasLocale(localeId: String): Boolean {
        // A logged-in user with OFFER subscriptions gets the locale ids of the first entry in the
        // stored subscription list. Anyone else gets those of the first available offer. A null at
        // any step yields false.
        val localeIds = if (isLogged() && hasSubscriptions()) {
            getUserSubscriptions()?.get(0)?.offer?.bundle?.localeIds
        } else {
            userOffersHandler.getOffers()?.firstOrNull()?.bundle?.localeIds
        }
        return localeIds != null && localeIds.contains(localeId)
    }

    fun hasPublication(publicationId: Int): Boolean {
        // Same source choice as hasLocale, applied to publication ids.
        val publicationIds = if (isLogged() && hasSubscriptions()) {
            getUserSubscriptions()?.get(0)?.offer?.bundle?.publicationIds
        } else {
            userOffersHandler.getOffers()?.firstOrNull()?.bundle?.publicationIds
        }
        return publicationIds != null && publicationIds.contains(publicationId)
    }

    fun hasLoginSSO(): Boolean {
        return getActiveSubscription()?.offer?.loginSSO == true
    }

    override fun isLogged(): Boolean {
        return logged
    }

    fun hasSubscriptions(): Boolean {
        return !getSubscriptionOffers().isNullOrEmpty()
    }

    /**
     * Keeps only OFFER-type subscriptions. The result is null when nothing is loaded, which
     * callers treat the same as an empty list.
     */
    private fun getSubscriptionOffers() = subscriptions?.filter { it.type == SubscriptionType.OFFER }

    /**
     * @return true if user is unlimited or if it has subscriptions, false otherwise.
     */
    override fun hasUnlimitedOfferOrSubscriptions(): Boolean {
        return when {
            hasUnlimitedOffer() -> true
            hasSubscriptions() -> true
            else -> false
        }
    }

    fun getCredentials(): UserCredentials? {
        return currentCredentialsPreferences.credentials
    }

    override fun getActivePartnerAlias(): String {
        return getCurrentPartnerAlias()
    }

    override fun getActiveSubscription(): Subscription? {
        // First OFFER-type subscription, or null when there is none.
        return getSubscriptionOffers()?.getOrNull(0)
    }

    override fun isPublicDeviceMode(): Boolean {
        // This preference flag turns public-device mode on even without an active subscription.
        val featureForce = userSharedPreferences.getBoolean("pref_key_feature_force_public_device_partner")
        return (getActiveSubscription()?.offer?.isPublicDeviceMode ?: false) || featureForce
    }

    override fun getUserState(): StateFlow<UiState> {
        return userStateFlow
    }

    override fun getLoggedInFlow(): SharedFlow<Boolean> {
        return loggedInFlow
    }

    override fun getLoggedInState(): StateFlow<Boolean> {
        return loggedInState
    }

    fun isUserDataLoaded(): Boolean {
        return userDataLoaded
    }

    fun hasUnlimitedOffer(): Boolean {
        return getSubscriptionOffers()?.any { it.offer?.isUnlimited == true } ?: false
    }

    private fun getDefaultPartner(): Partner {
        return partnerProvider.getPartner()
    }

    fun getPartnerAlias(): String {
        return getCurrentPartnerAlias()
    }

    fun getCurrentPartnerAlias(): String {
        return getCurrentPartner().alias
    }

    private suspend fun fetchUserInfoAndSubscriptions() {
        // combine waits until both repositories have emitted once, then emits a pair whenever
        // either emits again. catch covers only errors from these repository flows; it handles
        // them and then ends the flow, so the job completes. flatMapLatest drops the previous
        // profile collection whenever a new pair arrives, so each profile state is paired with the
        // latest user and subscriptions.
        userRepository.getUser().combine(userSubscriptionsRepository.getSubscriptions()) { user, subs -> user to subs }
            .catch { error ->
                Logger.error(error)
                handleError(error)
            }
            .flatMapLatest { (user, subs) ->
                profileHandler.getProfiles().map { Triple(it, user, subs) }
            }.collect { (profilesState, user, subs) ->
                when (profilesState) {
                    is ProfileHandler.UiState.Available -> {
                        handleUserInfo(Triple(user, subs, profilesState.profiles))
                    }

                    is ProfileHandler.UiState.Error -> {
                        // Profile errors go through the same filter, so a network or unauthorized
                        // failure leaves the last state visible.
                        handleError(profilesState.exception)
                    }

                    ProfileHandler.UiState.Idle -> {
                        userState.value = UiState.Idle
                    }
                }
            }
    }

    /**
     * NoInternetException and HttpUnauthorizedException leave the current state untouched, so a
     * restored Available stays in place. Any other error, null included, publishes Error.
     */
    private fun handleError(error: Throwable?) {
        //Filter no internet and http exceptions
        when (error) {
            is NoInternetException,
            is HttpUnauthorizedException -> {
                // noop
            }
            else -> userState.value = UiState.Error(error)
        }
    }

    /**
     * The fields are set before the state is published, so code reacting to the new Available
     * reads matching subscriptions. This also marks the user logged in and tags crash reports with
     * the user id when there is one.
     */
    private fun handleUserInfo(userInfo: Triple<User, List<Subscription>?, List<Profile>?>) {
        subscriptions = userInfo.second
        profiles = userInfo.third
        currentUserPreferences.saveUserWithSubscriptions(userInfo.first, userInfo.second)
        setLogged(true)
        userState.value = UiState.Available(userInfo.first, userInfo.second, userInfo.third)
        userInfo.first.userId?.let { CrashlyticsLogger.setUserId(it.toString()) }
    }

    fun setUserDataLoaded(loaded: Boolean) {
        userDataLoaded = loaded
    }

    private fun refreshLoggedState() {
        setLogged(true)
        incrementConnectionCount()
    }

    private fun incrementConnectionCount() {
        // A null user id becomes the text "null", so counts with no user loaded share the key
        // "nullconnectionCount", while user 42 uses "42connectionCount". Each call writes back the
        // stored count plus one.
        val userId = getCurrentUser()?.userId.toString()
        val key = "${userId}connectionCount"
        val connectionCount = userSharedPreferences.getInt(key)
        userSharedPreferences.putInt(key, connectionCount + 1)
    }

    fun getCurrentPartner(): Partner {
        // Fallback order: the partner of the first OFFER subscription, then the app config
        // partner, then the provider's default.
        return getSubscriptionOffers()?.firstOrNull()?.offer?.partner
            ?: appConfigHandler.getAppConfig()?.partner
            ?: getDefaultPartner()
    }

    private fun shouldShowPartnerLegals(): Boolean {
        val lastTimeOpenedLegals =
            userSharedPreferences.getLong(
                "PartnerLegalsLastOpenedTime",
            )
        // A stored 0 means the legals are shown. Otherwise the elapsed milliseconds are cut to
        // whole days: 14.9 days gives 14, which is below 15, so false; 15 days or more gives true.
        return if (lastTimeOpenedLegals == 0L) {
            true
        } else {
            val lastTimeOpened = Date()
            val daysSinceLastOpened =
                TimeUnit.MILLISECONDS.toDays(lastTimeOpened.time - lastTimeOpenedLegals)
            daysSinceLastOpened >= LEGALS_STORAGE_DURATION
        }
    }

    private fun shouldAskConsent(user: User?): Boolean {
        user ?: return false
        // Consent is needed when the partner asks for CGV and the user has not accepted it. It is
        // also needed when the active offer asks for a contact email, the user's email is fake and
        // the legals are due. A null user never needs consent.
        val shouldAskForContactEmail = user.hasFakeEmail
        val requiresAcceptingCGV = getCurrentPartner().askForCGV && !user.acceptGcs

        val shouldAcceptSubscriptionConsents = getActiveSubscription()?.let { subscription ->
            subscription.offer?.let { activeOffer ->
                activeOffer.askForContactEmail && shouldAskForContactEmail && shouldShowPartnerLegals()
            } ?: false
        } ?: false

        return requiresAcceptingCGV || shouldAcceptSubscriptionConsents
    }

    private fun loadUserWithSubscriptionsFromPreferences() {
        currentUserPreferences.getUserWithSubscriptions()?.let { (user, subscriptions) ->
            scope.launch {
                // Takes only the first profile state. The restored subscriptions are kept only
                // when profiles are Available, so Error or Idle leaves both fields null.
                profileHandler.getProfiles(CacheStrategy.CACHE_OR_NETWORK).first().let { profilesState ->
                    when (profilesState) {
                        is ProfileHandler.UiState.Available -> {
                            profiles = profilesState.profiles
                            this@UserHandlerImpl.subscriptions = subscriptions
                            userState.value = UiState.Available(user, subscriptions, profilesState.profiles)
                        }
                        is ProfileHandler.UiState.Error -> {
                            userState.value = UiState.Error(profilesState.exception)
                        }
                        ProfileHandler.UiState.Idle -> {
                            userState.value = UiState.Idle
                        }
                    }
                }
            }
        } ?: {
            userState.value = UiState.Idle
        }
    }

    fun setLogged(value: Boolean) {
        // The emission is launched on the application scope while logged changes at once, so
        // isLogged is already current when collectors of the logged-in flow receive the value.
        applicationInfo.getApplicationScope().launch {
            loggedInChannel.emit(value)
        }
        logged = value
    }

    override fun isPublicDeviceLiteMode(): Boolean {
        // Needs both its own preference flag and public-device mode to be on.
        return userSharedPreferences.getBoolean("pref_key_feature_public_device_lite") && isPublicDeviceMode()
    }

    fun getUserEmail(): String? {
        return (userStateFlow.value as? UiState.Available)?.user?.email
    }

    override fun getUserSubscriptions(): List<Subscription>? {
        return subscriptions
    }

}
