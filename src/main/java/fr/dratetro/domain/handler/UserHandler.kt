/*
 * Keeps the signed-in user's profile and subscriptions as one observable state and answers session
 * questions from it. fetchUser launches a coroutine on a main-dispatcher scope that combines the
 * user-info and subscription flows. Each combined pair updates the cached subscription list,
 * persists the user and publishes an Available state; failures publish Error, except no-internet
 * and unauthorized failures, which leave the state as it was. The initial state comes from the
 * persisted user, so a stored user is Available before any fetch. Partner queries fall back from
 * the first offer subscription to the app config and then to a built-in partner.
 */
package fr.dratetro.domain.handler

import app.analytics.AnalyticsTracker
import co.belrovel.android.authentication.model.LoginType
import co.belrovel.android.handlers.UserSessionHandler
import co.belrovel.android.models.Partner
import co.belrovel.android.models.StatusCode
import co.belrovel.android.models.Subscription
import co.belrovel.android.models.SubscriptionType
import co.belrovel.android.models.User
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.result.UpdateUserResult
import co.belrovel.android.networking.exception.HttpUnauthorizedException
import co.belrovel.android.networking.exception.NoInternetException
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import events.AnalyticsEvents
import features.FeatureConfig
import fr.dratetro.domain.model.CNUser
import fr.dratetro.manager.userManager.LKUserManagerObserver
import fr.dratetro.utils.LKUserPreferences
import logging.Logger as LKLogger
import mapper.StoreEntityMapper
import preferences.CredentialsPreferences
import preferences.UserSharedPreferences
import reporting.ErrorReporter
import userstore.CurrentUserPreferences
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

@Singleton
class UserHandler @Inject constructor(
    private val currentCredentialsPreferences: CredentialsPreferences,
    private val currentUserPreferences: CurrentUserPreferences,
    private val userSharedPreferences: UserSharedPreferences,
    private val userRepository: UserRepository,
    private val userSubscriptionsRepository: UserSubscriptionsRepository,
    private val appConfigHandler: AppConfigHandler,
    private val userOffersHandler: UserOffersHandler
) : UserSessionHandler
{
    // Idle means there is no user, either at start with nothing stored or after clearCurrentUser;
    // Available carries the user and, once a fetch has run, its subscriptions; Error carries the
    // failure of a fetch.
    sealed class UserState {
        object Idle: UserState()
        /**
         * Subscriptions default to null because createInitialState only knows the stored user, not
         * its subscriptions.
         */
        data class Available(val user: User, val subscriptions: List<Subscription>? = null) : UserState() {
            // Two states are considered equal when their user and subscriptions are equal
            override fun equals(other: Any?): Boolean {
                val available = other as? Available
                // MutableStateFlow skips a value equal to its current one. So a new Available
                // with the same user and subscriptions as the current one is not emitted.
                return available != null && user == available.user && subscriptions == available.subscriptions
            }

            override fun hashCode(): Int {
                // Sums the user's hash and the subscriptions' hash, with 0 for null, so two states
                // that equals accepts always get the same hash.
                return user.hashCode() + (subscriptions?.hashCode() ?: 0)
            }
        }
        data class Error(val exception: Throwable? = null) : UserState()
    }

    companion object {
        // Nombre minimal de jours entre deux affichages des mentions légales partenaire
        private const val MIN_NB_DAYS_FOR_SHOWING_PARTNER_LEGALS = 15
    }

    // Installed in the scope, so an exception that escapes a launched coroutine, such as a failing
    // repository call in updateUser, is recorded with ErrorReporter instead of propagating
    // further.
    private class ExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorReporter.instance.recordException(exception)
        }
    }

    // Lets fetchUser skip a call while a fetch is still running, and lets clearCurrentUser cancel
    // it.
    private var fetchJob: Job? = null
    private var loggedIn: Boolean = false
    private var externalPlatformLogin: Boolean = false

    // Read only by trackLoginEvent; while it is null, no BackResponse property is sent.
    private var lastStatusCode: StatusCode? = null
    // This is the latest list from a fetch, kept apart from the state; the offer and credit
    // filters, hasPublication and updateUser all read this field.
    private var subscriptions: List<Subscription>? = null
    // With a supervisor job, one failing coroutine does not cancel the others, so a failed
    // updateUser leaves a running fetch alive.
    private val supervisorJob = SupervisorJob()
    private val exceptionHandler = ExceptionHandler()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + supervisorJob + exceptionHandler)

    private val mutableState: MutableStateFlow<UserState> = MutableStateFlow(createInitialState())
    val state: StateFlow<UserState> = mutableState

    // Recomputed on each access; it is null when no fetch has set subscriptions, and empty when
    // none match the type.
    private val offerSubscriptions: List<Subscription>?
        get() = subscriptions?.filter { it.type == SubscriptionType.OFFER }

    private val creditSubscriptions: List<Subscription>?
        get() = subscriptions?.filter { it.type == SubscriptionType.CREDIT }

    // The first offer subscription's partner wins, then the app config's partner, then the
    // built-in default.
    val partnerAlias: String
        get() {
            getOfferSubscription()?.offer?.partner?.let { return it.alias }
            appConfigHandler.getAppConfig()?.partner?.let { return it.alias }

            return defaultPartner().alias
        }

    // A null creditCountLeft counts as 0, so for counts [0, null, 3] the third subscription is
    // picked.
    private val creditSubscription: Subscription?
        get() = creditSubscriptions?.firstOrNull { (it.creditCountLeft ?: 0) > 0 }

    init {
        createInitialState()
    }

    private suspend fun fetchUserInfoAndSubscriptions() {
        // Once both flows have emitted, combine emits again whenever either one does, always
        // pairing the latest user with the latest subscriptions.
        userRepository.getUserInfo().combine(userSubscriptionsRepository.getSubscriptions()) { user, subscriptions ->
            return@combine Pair(first = user, second = subscriptions)
        }.catch { e ->
            LKLogger.instance.logThrowable(e)
            // For no-internet and unauthorized errors the state stays as it was, for example a
            // stored user stays Available.
            if (e !is NoInternetException && e !is HttpUnauthorizedException) {
                mutableState.value = UserState.Error(e)
            }
            updateState(false, true)
        }.collect { userInfo ->
            subscriptions = userInfo.second
            currentUserPreferences.saveCurrentUser(StoreEntityMapper.toCNUser(userInfo.first))
            mutableState.value = UserState.Available(userInfo.first, userInfo.second)
            updateState(false, false)
            if (userInfo.first.userId != null) {
                // userId is checked on the line above, so the non-null assertion has a value to
                // read.
                ErrorReporter.instance.setUserId(userInfo.first.userId!!.toString())
            }
        }
    }

    private fun updateState(userInConnectionProcess: Boolean, fetchErrorOccured: Boolean) {
    }

    private fun onConnected() {
        setLoggedIn(true)
        incrementConnectionCount()
    }

    // The key is built from the user name; with no current user it becomes "nullconnectionCount".
    // The stored count is read, incremented by one and written back.
    private fun incrementConnectionCount() {
        val user: CNUser? = currentUser
        val key = "${user?.userName}connectionCount"
        val newCount: Int = LKUserPreferences.getInt(key) + 1
        LKUserPreferences.putInt(newCount, key)
    }

    fun setLoggedIn(newValue: Boolean) {
        loggedIn = newValue
    }

    // A timestamp of 0 means the legals were never opened, so they are shown. Otherwise toDays
    // truncates: after 14.9 days the result is 14, so they are not shown; after 15 days they are.
    private fun shouldShowPartnerLegals(): Boolean {
        val connectionTimestamp: Long = userSharedPreferences.getLong("PartnerLegalsLastOpenedTime")

        if (connectionTimestamp == 0L) {
            return true
        }

        val currentDate: Date = Date()
        val diffInMilliSec: Long = currentDate.time - connectionTimestamp
        return TimeUnit.MILLISECONDS.toDays(diffInMilliSec) >= MIN_NB_DAYS_FOR_SHOWING_PARTNER_LEGALS
    }

    // Builds the event properties from the stored credentials' token type and from lastStatusCode,
    // sends them, then resets externalPlatformLogin so the flag counts for one login event only.
    fun trackLoginEvent() {
        val properties: HashMap<String?, String?> = HashMap()
        val userCredentialsList: UserCredentials? = currentCredentialsPreferences.credentials

        userCredentialsList?.tokenType?.let { tokenType ->
            when (tokenType) {
                LoginType.BASIC.type -> properties["LoginMethod"] = "Email"
                LoginType.FACEBOOK.type -> properties["LoginMethod"] = "Facebook"
                LoginType.PARTNER.type -> {
                    // The partner alias is lowercased with the default locale and appended after
                    // "SSO".
                    properties["LoginMethod"] = "SSO${getCurrentPartnerAlias().lowercase(Locale.getDefault())}"
                    properties["ActionSource"] = if (externalPlatformLogin) "ExternalPlatformLogin" else "NewslyPlatformLogin"
                }
                else -> properties["LoginMethod"] = if (tokenType.contains("Token")) tokenType else "None"
            }
        }
        lastStatusCode?.let {
            properties["BackResponse"] = when (it) {
                StatusCode.OK -> "LoginSucceeded"
                StatusCode.NotFound -> "UserNotFound"
                StatusCode.Unauthorized -> "LoginInvalid"
                StatusCode.UserInvalid -> "UserBlacklisted"
                StatusCode.Forbidden -> "Forbidden"
                StatusCode.Conflict -> "too many devices"
                else -> ""
            }
        }

        AnalyticsTracker.instance.trackEvent(AnalyticsEvents.instance.loginEvent(), properties)

        externalPlatformLogin = false
    }

    // The last fallback for activePartner and partnerAlias when there is neither an offer
    // subscription nor an app config partner.
    private fun defaultPartner(): Partner {
        return Partner(
            1,
            "lk",
            false,
            false,
            "Newsly",
            null,
            "http://assets.example/Public/WelcomeLogo.png",
            listOf(1, 2, 4, 10, 9),
            emptyList(),
            false,
            false,
            0
        )
    }

    // Runs while mutableState is being initialised; with a stored user it notifies the observer
    // and returns Available without subscriptions, otherwise Idle.
    private fun createInitialState(): UserState {
        currentUserPreferences.getCurrentUser()?.let {
            LKUserManagerObserver.postLoadCurrentUserSucceeded()
            updateState(false, false)
            return UserState.Available(StoreEntityMapper.toUser(it))
        }
        return UserState.Idle
    }

    // A null user is ignored. The server update runs first; only a USER_UPDATED result replaces
    // the stored user and the state, and keeps the cached subscriptions. Any other result leaves
    // both unchanged.
    fun updateUser(updatedUser: CNUser?) {
        when (updatedUser) {
            null -> return
            else -> {
                scope.launch {
                    when (userRepository.updateUser(StoreEntityMapper.toUser(updatedUser))) {
                        UpdateUserResult.USER_UPDATED -> {
                            currentUserPreferences.saveCurrentUser(updatedUser)
                            mutableState.value = UserState.Available(StoreEntityMapper.toUser(updatedUser), subscriptions)
                            LKUserManagerObserver.postUpdateCurrentUserSucceeded()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // Uses the same fallback order as partnerAlias, but returns the whole partner.
    val activePartner: Partner
        get() {
            getOfferSubscription()?.offer?.partner?.let { return it }
            appConfigHandler.getAppConfig()?.partner?.let { return it }

            return defaultPartner()
        }

    // Converted from the state on each call; null unless the state is Available.
    val currentUser: CNUser?
        get() {
            val currentUser = (state.value as? UserState.Available)?.user
            return currentUser?.let { StoreEntityMapper.toCNUser(it) }
        }

    fun hasSubscriptions(): Boolean {
        return offerSubscriptions.isNullOrEmpty().not() || creditSubscriptions.isNullOrEmpty().not()
    }

    fun hasUnlimitedSubscription(): Boolean {
        return offerSubscriptions?.any { it.offer?.isUnlimited == true } ?: false
    }

    // An unlimited subscription is always an offer subscription, so the result always matches
    // hasSubscriptions.
    fun hasActiveSubscription(): Boolean {
        if (hasUnlimitedSubscription()) {
            return true
        }
        return hasSubscriptions()
    }

    fun getCreditCountLeft(): Int {
        return creditSubscription?.creditCountLeft ?: 0
    }

    fun getCurrentPartnerAlias(): String {
        return partnerAlias
    }

    fun isAcceptanceRequired(): Boolean {
        return isAcceptanceRequiredFor(currentUser)
    }

    fun isExternalPartnerEligible(): Boolean {
        // All four conditions must hold; getPartner uses the activePartner fallback chain.
        return isLoggedIn() && !hasUnlimitedSubscription() && !getPartner().isExternal && FeatureConfig.getInstance().externalPartnerEnabled
    }

    // The forced preference takes priority; otherwise the first offer's flag is used, and false
    // when there is no offer.
    fun isPublicDeviceMode(): Boolean {
        val hasMode = LKUserPreferences.getBoolean("pref_key_feature_force_public_device_partner")
        if (hasMode) {
            return true
        }

        getOfferSubscription()?.offer?.let { return it.isPublicDeviceMode }

        return false
    }

    override fun isLoggedIn(): Boolean {
        return loggedIn
    }

    // The fetch is cancelled first so a late emission cannot bring back Available. The state
    // becomes Idle at once while the repository clears in a coroutine; loggedIn is not changed
    // here.
    fun clearCurrentUser() {
        fetchJob?.cancel()
        subscriptions = null
        currentUserPreferences.clear()
        scope.launch {
            userRepository.clearUser()
        }
        mutableState.value = UserState.Idle
    }

    private fun isAcceptanceRequiredFor(user: CNUser?): Boolean {
        if (user == null) {
            return false
        }
        val hasFakeEmail = user.hasFakeEmail ?: false
        val partner = this.activePartner
        // For example, a partner asking for contact email and a user with a fake email both need
        // legals again only after 15 days have passed since they were last opened.
        return (partner.askForCGV && !user.hasAcceptedCGV) || (partner.askForContactEmail && hasFakeEmail && shouldShowPartnerLegals())
    }

    fun getOfferSubscription(): Subscription? {
        return offerSubscriptions?.firstOrNull()
    }

    override fun partnerAlias(): String {
        return partnerAlias
    }

    // Marks the session as logged in and adds one to the stored connection count.
    fun refreshSession() {
        onConnected()
    }

    // Without credentials there is nothing to fetch, and a second call while a fetch is active is
    // dropped rather than queued.
    fun fetchUser() {
        if (getCredentials() == null) {
            LKLogger.instance.logInfo("fetchUser call request needs credentials to perform")
            return
        }
        if (this.fetchJob?.isActive == true) {
            LKLogger.instance.logInfo("fetchUser call request is ignored due to already active job")
            return
        }
        fetchJob = scope.launch {
            fetchUserInfoAndSubscriptions()
        }
    }

    fun hasPublication(publicationId: Int) : Boolean {
        if (isLoggedIn() && hasSubscriptions()) {
            // hasSubscriptions being true means the list is not empty, so get(0) returns its first
            // entry of any type. When logged out or without subscriptions, the first available
            // offer is checked instead.
            return subscriptions?.get(0)?.offer?.bundle?.publicationIds?.contains(publicationId) == true
        } else {
            return userOffersHandler.getOffers()?.firstOrNull()?.bundle?.publicationIds?.contains(publicationId) == true
        }
    }

    fun isExternalPlatformLogin(): Boolean {
        return externalPlatformLogin
    }

    fun hasSsoOffer(): Boolean {
        getOfferSubscription()?.let { subscription ->
            subscription.offer?.let {
                return it.loginSSO
            }
        }
        return false
    }

    fun setExternalPlatformLogin(externalPlatformLogin: Boolean) {
        this.externalPlatformLogin = externalPlatformLogin
    }

    override fun isPublicDevice(): Boolean {
        // Both the global preference and isPublicDeviceMode must be true.
        if (LKUserPreferences.isPublicDeviceModeEnabled()) {
            return isPublicDeviceMode()
        }
        return false
    }

    fun getPartner(): Partner {
        return activePartner
    }

    override fun getCurrentUserId(): Int? {
        return (state.value as? UserState.Available)?.user?.userId
    }

    override fun getCurrentUserEmail(): String? {
        return (state.value as? UserState.Available)?.user?.email
    }

    fun getCredentials(): UserCredentials? {
        return currentCredentialsPreferences.credentials
    }

}
