/*
 * Keeps the signed-in reader's account, subscriptions and profiles in one place and publishes them
 * as a UserState flow and a logged-in flag stream. At construction it restores a saved user and
 * subscriptions from local storage and loads profiles. Later, fetchUser pulls the user and
 * subscriptions from the server and then the profiles, and applyUserSubsAndProfile writes the
 * result to the fields, local storage and the state flow together. The first subscription's offer
 * answers most queries about partner, locale, publication and login type, with the app config and
 * the default partner as fallbacks. User updates go to the server first and replace the local
 * state only on a USER_UPDATED answer, and clearCurrentUser resets fields, storage, caches and
 * state.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.AppSettings
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.handlers.ProfileHandler.ProfileResult
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.model.Subscription
import co.belrovel.android.model.error.HttpUnauthorizedException
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.Partner
import co.belrovel.android.models.User
import co.belrovel.android.models.UserCredentials
import co.belrovel.android.models.exception.NoInternetException
import co.belrovel.android.models.result.UpdateUserResult
import co.belrovel.android.networking.repository.UserRepository
import co.belrovel.android.networking.repository.UserSubscriptionsRepository
import co.belrovel.android.preferences.CredentialsPreferences
import co.belrovel.android.preferences.TypedSharedPreferences
import co.belrovel.android.preferences.UserSubscriptionsStore
import analytics6.AuthenticationAnalytics
import app.crashlytics.CrashlyticsLogger
import partner.PartnerProvider
import fr.dratetro.domain.model.CNUser
import fr.dratetro.manager.userManager.LKUserManagerObserver
import logging.Logger
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A single instance shared by injection; its fields and flows are the one copy of the user state
 * that every caller reads.
 */
@Singleton
class UserHandlerImpl @Inject constructor(
    private val currentCredentialsPreferences: CredentialsPreferences,
    private val currentUserPreferences: UserSubscriptionsStore,
    private val userSharedPreferences: TypedSharedPreferences,
    private val userRepository: UserRepository,
    private val userSubscriptionsRepository: UserSubscriptionsRepository,
    private val appConfigHandler: AppConfigHandler,
    private val userOffersHandler: UserOffersHandler,
    private val applicationInfo: AppSettings,
    private val partnerProvider: PartnerProvider,
    private val profileHandler: ProfileHandler,
    private val authenticationAnalytics: AuthenticationAnalytics,
) : UserHandler {

    companion object {
        /**
         * Preference key holding the epoch millisecond time read by isPartnerLegalsDue; a stored 0
         * counts as never opened.
         */
        private const val PARTNER_LEGALS_LAST_OPENED_TIME_KEY = "PartnerLegalsLastOpenedTime"
        /**
         * Number of whole days after which the partner legals are due again.
         */
        private const val PARTNER_LEGALS_RENEWED_PERIOD_DAYS = 15
    }

    /**
     * The running fetchUser coroutine, kept so that a second fetchUser call is dropped while it is
     * active and so that clearCurrentUser can cancel it.
     */
    private var fetchJob: Job? = null

    override var isLogged: Boolean = false
        set(value) {
            // The emission runs in a launched coroutine, so the backing field is already set
            // before collectors of loggedInStream see the value; with replay 1, a late collector
            // gets the last emitted value.
            applicationInfo.dispatcher.launch {
                _loggedIn.emit(value)
            }
            field = value
        }
    /**
     * A plain flag, set and read only through setUserRequested and isUserRequested.
     */
    private var userRequested: Boolean = false

    // last subscriptions fetched
    private var subscriptions: List<Subscription>? = null
    /**
     * Profiles from the last successful load, passed along with subscriptions whenever a new
     * Available state is built.
     */
    private var profiles: List<Profile>? = null
    /**
     * A SupervisorJob, so a failing refresh, update or fetch coroutine does not cancel the scope
     * or its other coroutines.
     */
    private val scopeJob = SupervisorJob()

    /**
     * Receives exceptions that no coroutine in scope catches and records them to Crashlytics.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CrashlyticsLogger.recordThrowable(throwable)
    }
    private val scope = CoroutineScope(Dispatchers.Default + scopeJob + exceptionHandler)

    /**
     * Starts as Unavailable until a saved or fetched user is applied.
     */
    private val mutableState =
        MutableStateFlow<UserState>(UserState.Unavailable)
    override val userState = mutableState as StateFlow<UserState>

    /**
     * A replay of one lets a new collector receive the latest login value at once; the flow holds
     * nothing until isLogged is first set.
     */
    private val _loggedIn = MutableSharedFlow<Boolean>(replay = 1)

    // public readonly version of _loggedIn
    override val loggedInStream: SharedFlow<Boolean> = _loggedIn

    /**
     * This block must stay after the scope and mutableState initializers, because Kotlin runs
     * initializers and init blocks in source order and loadUserFromPreferences uses both.
     */
    init {
        loadUserFromPreferences()
    }

    /**
     * The last fallback of getPartner and getPartnerAliasFromSource, and the reference that
     * isExternalPartner compares against.
     */
    private fun defaultPartner(): Partner {
        return partnerProvider.partner
    }

    override fun observeUserState(): StateFlow<UserState> = userState

    override fun observeLoggedIn(): SharedFlow<Boolean> = loggedInStream

    /** Whether a signed-in reader is ready, as the older root screen waits for it (DeepLinkFlagObserver). */
    fun readyFlow(): SharedFlow<Boolean> = loggedInStream

    /**
     * Premium features (favorites, bookmarks, content access) need a signed-in account.
     */
    override fun isPremium(): Boolean = isLogged

    /**
     * Null unless the state is Available, so also null while an Error or Unavailable state is set.
     */
    override fun getUser(): User? = (userState.value as? UserState.Available)?.user

    override fun getUserEmail(): String? {
        return (userState.value as? UserState.Available)?.user?.email
    }

    override fun getMediaPageId(): Int? {
        return (userState.value as? UserState.Available)?.user?.userId
    }

    override fun isLocaleSupported(localeId: String): Boolean {
        // Uses the first subscription's offer bundle when signed in with subscriptions loaded,
        // otherwise the first offer from userOffersHandler; a missing bundle or list becomes
        // empty.
        val localIds = (
            if (isLogged && hasSubscriptionsLoaded())
                subscriptionInfo?.offer?.bundle?.localeIds
            else userOffersHandler.offers?.firstOrNull()?.bundle?.localeIds
            ) ?: emptyList()
        // An empty list means no restriction: with [] any locale is accepted, and with ["fr"] a
        // request for "de" returns false.
        return localIds.isEmpty() or localIds.contains(localeId)
    }

    override fun isPublicationFollowed(publicationId: Int): Boolean {
        val offerPublicationIds = (
            if (isLogged && hasSubscriptionsLoaded())
                subscriptionInfo?.offer?.bundle?.publicationIds
            else userOffersHandler.offers?.firstOrNull()?.bundle?.publicationIds
            ) ?: emptyList()
        // Uses the same choice of offer as isLocaleSupported; an empty list accepts every id, and
        // with [3, 7] the id 5 gives false.
        return offerPublicationIds.isEmpty() or offerPublicationIds.contains(publicationId)
    }

    override fun isAnonymous(): Boolean {
        // Both branches come down to hasSubscriptionsLoaded, so the result is true exactly when
        // the subscriptions list is non-empty.
        return if (isTrial()) {
            true
        } else {
            return hasSubscriptionsLoaded()
        }
    }

    override fun getCountry(): String? {
        // Answers with the partner alias that getPartnerAliasFromSource picks.
        return getPartnerAliasFromSource()
    }

    /**
     * Returns the partner id of the current subscription's offer, else the one of the app config's partner
     */
    override fun getUserId2(): Int? {
        // Unlike getPartner, this has no fallback to the default partner, so it returns null when
        // neither the subscription offer nor the config has a partner.
        subscriptionInfo?.offer?.partner?.let { return it.partnerId }
        appConfigHandler.config?.partner?.let { return it.partnerId }
        return null
    }

    override fun isSubscribed(): Boolean {
        // True only when the first subscription's offer type is exactly "PublicDevice"; false when
        // there is no subscription.
        return (subscriptionInfo?.offer?.typeInformation?.type == "PublicDevice")
    }

    /**
     * The first subscription stands for the user's current one; null when none are loaded or the
     * list is empty.
     */
    override val subscriptionInfo: Subscription? get() = subscriptions?.firstOrNull()

    override fun isTrial(): Boolean {
        return hasSubscriptionsLoaded()
    }

    override fun isLoggedIn(): Boolean {
        // True when the first subscription's market segment is set and is anything but "B2C"; a
        // null or empty segment, or no subscription, gives false.
        return (subscriptionInfo?.offer?.marketSegment).let {
            !it.isNullOrEmpty() && it != "B2C"
        }
    }

    /**
     * Returns the state flow at once while the server update runs later in scope, so collectors
     * see the new Available state only after a USER_UPDATED answer. A null user gives an empty
     * flow and sends no request.
     */
    override fun refreshUser(user: User?): Flow<UserState> {
        val current = user ?: return emptyFlow()
        scope.launch {
            val result = userRepository.updateUser(current)
            when (result) {
                UpdateUserResult.USER_UPDATED -> {
                    // Saved with the subscriptions already held, and the state is rebuilt with the
                    // profiles already held, so only the user part changes.
                    currentUserPreferences.saveUserWithSubscriptions(current, subscriptions)
                    mutableState.value = UserState.Available(current, subscriptions, profiles)
                }
                else -> {
                }
            }
        }

        return mutableState
    }

    /**
     * The current user as the older screens' [CNUser]: its id, e-mail, terms and store, and its
     * newsletters (the weekly one, the app's offers, the partners' offers, the personalized one) by
     * mail and push. A new copy on each read.
     */
    val currentUser: CNUser?
        get() = getUser()?.let { user ->
            CNUser(
                email = user.email,
                hasAcceptedCGV = user.acceptGcs,
                newsletter = CNUser.Newsletter(
                    CNUser.Newsletter.Hebdo(user.newsletter.byEmail, user.newsletter.byPush),
                    CNUser.Newsletter.LekioskOffers(user.offers.byEmail, user.offers.byPush),
                    CNUser.Newsletter.PartnerOffers(user.partnerships.byEmail, user.partnerships.byPush),
                    CNUser.Newsletter.Personalized(user.personalized.byEmail, user.personalized.byPush),
                ),
                storeId = user.storeId,
                userId = user.userId,
                secret = user.secret,
                hasFakeEmail = user.hasFakeEmail,
            )
        }

    /** Whether one of the reader's subscriptions is an unlimited offer (a "Premium" one, every title). */
    fun hasUnlimitedOffer(): Boolean = subscriptions?.any { it.offer.typeInformation.type == "Premium" } == true

    /**
     * Whether the reader may choose the country of his catalogue: not when the account is signed in
     * through a partner's token or login, whose store is the partner's. The value when read.
     */
    val countrySelectionEnabled: StateFlow<Boolean>
        get() = MutableStateFlow(!isTokenOrPartnerLogin())

    /**
     * The older screens' update: their [CNUser]'s terms acceptance and e-mail go onto a copy of the current user, sent
     * as [refreshUser] sends it; once the server has it, the copy becomes the current user and their
     * LKUserManagerObserver listeners hear of it.
     */
    fun updateUser(updatedUser: CNUser?) {
        // Works on a copy, so the user inside the current state stays unchanged unless the server
        // accepts the update.
        val current = getUser()?.copy() ?: return
        updatedUser ?: return
        current.acceptGcs = updatedUser.hasAcceptedCGV
        // A null e-mail keeps the current one.
        updatedUser.email?.let { current.email = it }
        scope.launch {
            if (userRepository.updateUser(current) == UpdateUserResult.USER_UPDATED) {
                currentUserPreferences.saveUserWithSubscriptions(current, subscriptions)
                mutableState.value = UserState.Available(current, subscriptions, profiles)
                // Listeners are told only after the state already holds the new user.
                LKUserManagerObserver.postUpdateCurrentUserSucceeded()
            }
        }
    }

    private suspend fun getUserInfoAndSubscriptions(isFromAuthentication: Boolean) {
        // combine waits for one value from each repository flow, then emits a new pair whenever
        // either flow emits again.
        combine(
            userRepository.getUser(),
            userSubscriptionsRepository.getUserSubscriptions()
        ) { user, userSubscriptions ->
            Pair(user, userSubscriptions)
        }.catch {
            // The user info could not be fetched: log it and publish the error.
            Logger.error(it)
            // catch covers only the two repository flows above it; failures in fetchProfiles or in
            // collect are not caught here and go to the scope's exception handler.
            emitError(it)
        }.flatMapLatest { response ->
            profileHandler.fetchProfiles().map {
                // flatMapLatest cancels the profile fetch of an older pair when a newer user and
                // subscriptions pair arrives; the triple holds the profile result, the user and
                // the subscriptions.
                Triple(it, response.first, response.second)
            }
        }.collect { value ->
            when (value.first) {
                is ProfileResult.Available -> applyUserSubsAndProfile(
                    Triple(value.second, value.third, (value.first as ProfileResult.Available).profiles),
                    isFromAuthentication
                )
                // An Idle profile result drops the state to Unavailable even though the user and
                // subscriptions were fetched; errors go through emitError, which may leave the
                // state unchanged.
                ProfileResult.Idle -> mutableState.value = UserState.Unavailable
                is ProfileResult.Error -> emitError((value.first as ProfileResult.Error).exception)
            }
        }
    }

    /**
     * The raw list: null before any load and after clearCurrentUser.
     */
    override fun getSubscriptions(): List<Subscription>? {
        return subscriptions
    }

    //region user state

    sealed class UserState {
        data object Unavailable : UserState()

        /**
         * This is not a data class, so equality is written by hand. A StateFlow skips an
         * assignment equal to its current value, so setting an Available with an equal user,
         * subscriptions and profiles notifies no collector.
         */
        class Available(val user: User, private val subscriptions: List<Subscription>?, val profiles: List<Profile>?) : UserState() {
            // Two available states are equal when their user, subscriptions and profiles are equal
            override fun equals(other: Any?): Boolean {
                val available = other as? Available
                return available != null && user == available.user &&
                    subscriptions == available.subscriptions && profiles == available.profiles
            }

            override fun hashCode(): Int {
                // Summing the parts gives equal states equal hashes, as equals requires; a null
                // list adds 0.
                return user.hashCode() + (subscriptions?.hashCode() ?: 0) + (profiles?.hashCode() ?: 0)
            }

            override fun toString(): String {
                return "Available(user=$user, subscriptions=$subscriptions, profiles=$profiles)"
            }
        }

        /**
         * The exception may be null, as emitError(null) produces.
         */
        data class Error(val exception: Throwable? = null) : UserState()
    }

    /**
     * Carries a UserState together with a device-limit flag and an optional reconnect URL.
     */
    data class UserAuthState(
        val userState: UserState,
        val isTooManyDeviceException: Boolean,
        val reconnectUrl: String? = null
    )

    private fun onUserAuthenticated() {
        /**
         * Setting the login flag also emits on loggedInStream; after that, one more connection is
         * counted for the current user.
         */
        isLogged = true
        incrementConnectionCount()
    }

    private fun incrementConnectionCount() {
        // The key is the user id text plus "connectionCount": id 42 gives "42connectionCount".
        // With no user, the null id turns into the text "null", so all such calls share
        // "nullconnectionCount".
        val connectionCountKey = getUser()?.userId.toString() + "connectionCount"
        val connectionCount = userSharedPreferences.getInt(connectionCountKey)
        userSharedPreferences.putInt(connectionCountKey, connectionCount + 1)
    }

    private fun emitError(exception: Throwable?) {
        // NoInternetException and HttpUnauthorizedException leave the current state as it is, so a
        // restored user stays Available offline; any other exception, or null, becomes an Error
        // state.
        when (exception) {
            is NoInternetException, is HttpUnauthorizedException -> {}
            else -> {
                mutableState.value = UserState.Error(exception)
            }
        }
    }

    private fun applyUserSubsAndProfile(userSubsAndProfile: Triple<User, List<Subscription>?, List<Profile>?>, isFromAuthentication: Boolean) {
        // The fields are set before the state is published and before subscriptionInfo is read for
        // analytics, so both see the new subscriptions.
        subscriptions = userSubsAndProfile.second
        profiles = userSubsAndProfile.third
        currentUserPreferences.saveUserWithSubscriptions(userSubsAndProfile.first, userSubsAndProfile.second)
        // Marks the user as logged in on every successful fetch, not only after authentication.
        isLogged = true
        mutableState.value = UserState.Available(userSubsAndProfile.first, userSubsAndProfile.second, userSubsAndProfile.third)
        if (isFromAuthentication) {
            // Analytics runs only for fetches started by a sign-in; onboarding counts as completed
            // only when the observed profile says true, so a missing profile counts as false.
            authenticationAnalytics.trackOfferSelection(currentCredentialsPreferences.loginType, this.subscriptionInfo?.offer?.id, profileHandler.observeProfile().value?.onBoardingCompleted == true)
        }
        // Crashlytics gets the user id only when it is non-null.
        userSubsAndProfile.first.userId?.let { userId ->
            CrashlyticsLogger.setUserId(userId.toString())
        }
    }

    private fun loadUserFromPreferences() {
        // The saved pair is read synchronously, but profiles come from cache or network in a
        // coroutine, so right after construction the state can still be Unavailable.
        val user: Pair<User, List<Subscription>>? = currentUserPreferences.getUserWithSubscriptions()
        if (user == null) {
            mutableState.value = UserState.Unavailable
            return
        }
        scope.launch {
            // first() takes one profile result and ends the collection.
            val profileResult = profileHandler
                .fetchProfiles(CacheStrategy.CACHE_OR_NETWORK)
                .first()
            when (profileResult) {
                is ProfileResult.Available -> {
                    profiles = profileResult.profiles
                    // Subscriptions are held only when profiles load; on an Error or Idle result
                    // the saved user is not published and subscriptions stay null.
                    subscriptions = user.second
                    // isLogged is not changed here, so a restored user is Available while isLogged
                    // stays false until a fetch or markAuthenticated.
                    mutableState.value = UserState.Available(user.first, user.second, profileResult.profiles)
                }
                is ProfileResult.Error -> mutableState.value = UserState.Error(profileResult.exception)
                ProfileResult.Idle -> mutableState.value = UserState.Unavailable
            }
        }
    }

    //endregion

    /**
     * Returns true if the user still has to accept the CGV: the partner asks for it, the user has not accepted it,
     * has a fake email and the partner legals are due
     */
    private fun shouldAcceptCgv(user: User?): Boolean {
        if (user == null) return false

        val privacyAccepted = user.acceptGcs

        // getPartner is evaluated first and each later check runs only while the earlier ones are
        // true, so the preference read in isPartnerLegalsDue happens only when the other three
        // conditions already hold.
        return getPartner().askForCGV &&
            !privacyAccepted &&
            user.hasFakeEmail &&
            isPartnerLegalsDue()
    }

    private fun isPartnerLegalsDue(): Boolean {
        val lastOpenedInMillis = userSharedPreferences.getLong(PARTNER_LEGALS_LAST_OPENED_TIME_KEY)
        // A stored 0 is taken as never opened, so the legals are due.
        if (lastOpenedInMillis == 0L) return true
        val diff = (Date().time - lastOpenedInMillis)
        // toDays truncates: 15 days and 3 hours gives 15, which is due, while 14 days and 23 hours
        // gives 14, which is not. A time in the future gives a negative count, which is not due.
        val days = TimeUnit.MILLISECONDS.toDays(diff)
        return days >= PARTNER_LEGALS_RENEWED_PERIOD_DAYS
    }

    fun setUserRequested(value: Boolean) {
        userRequested = value
    }

    /**
     * Clears the current user, its subscriptions and profiles
     */
    fun clearCurrentUser() {
        // Cancels a fetch that is still running, so its collector stops taking new results.
        fetchJob?.cancel()
        subscriptions = null
        profiles = null
        currentUserPreferences.clear()
        // The repository caches and the profile are cleared in a coroutine and may still hold old
        // data briefly after this method returns; the fields, saved preferences, login flag and
        // state are cleared at once.
        scope.launch {
            userRepository.clearCache()
            userSubscriptionsRepository.clearCache()
            profileHandler.clearProfile()
        }
        isLogged = false
        mutableState.value = UserState.Unavailable
    }

    //region user repository

    fun fetchUser(isFromAuthentication: Boolean = false) {
        // Without stored credentials nothing is requested and the state stays as it is.
        if (getCredentials() == null) {
            Logger.log("fetchUser call request needs credentials to perform")
            return
        }
        // Only one fetch runs at a time: a call made while the previous job is active is dropped,
        // together with its isFromAuthentication value.
        if (fetchJob?.isActive == true) {
            Logger.log("fetchUser call request is ignored due to already active job")
            return
        }
        fetchJob = scope.launch {
            getUserInfoAndSubscriptions(isFromAuthentication)
        }
    }

    //endregion

    fun markAuthenticated() {
        onUserAuthenticated()
    }

    override fun hasOnlyB2CSubscriptions(): Boolean {
        // all is true on an empty list, so a null or empty subscriptions list counts as only B2C;
        // otherwise each subscription must have no plan and a "B2C" offer segment.
        return (subscriptions ?: emptyList<Subscription>()).all {
            it.plan == null && it.offer?.marketSegment == "B2C"
        }
    }

    fun getCurrentPartner(): Partner = getPartner()
    fun partnerId(): Int = getPartner().partnerId
    /**
     * Sources are tried in order: the first subscription's offer partner, then the app config's
     * partner, then the provider's default, so the result is never null.
     */
    fun getPartner(): Partner {
        return (
            subscriptionInfo?.offer?.partner
                ?: appConfigHandler.config?.partner
                ?: defaultPartner()
            )
    }

    fun getCredentials(): UserCredentials? = currentCredentialsPreferences.credentials
    fun getFetchJob(): Job? = fetchJob

    /**
     * The single check behind isTrial, isAnonymous and the subscription-based branches of
     * isLocaleSupported and isPublicationFollowed.
     */
    fun hasSubscriptionsLoaded(): Boolean {
        return !subscriptions.isNullOrEmpty()
    }

    fun getPartnerAlias(): String? {
        return getPartnerAliasFromSource()
    }

    fun getPartnerAliasFromSource(): String? {
        // A partner that is found ends the search even when its alias is null, so a subscription
        // partner with a null alias gives null rather than the config's alias.
        subscriptionInfo?.offer?.partner?.let { return it.alias }
        appConfigHandler.config?.partner?.let { return it.alias }
        return this.defaultPartner().alias
    }

    fun isUserRequested() = userRequested

    fun isTokenOrPartnerLogin(): Boolean {
        // No subscription gives false; otherwise the offer must use SSO login and the stored login
        // type must be TOKEN or PARTNER.
        val offer = subscriptionInfo?.offer ?: return false

        return offer.useSsoLogin &&
            listOf(LoginType.TOKEN, LoginType.PARTNER).contains(currentCredentialsPreferences.loginType)
    }

    fun shouldShowCgv(): Boolean {
        return shouldAcceptCgv(getUser())
    }

    /**
     * The older root screen's questions about how the user came in. An external login is one made
     * through a partner or a token rather than the app's own e-mail sign-in.
     */
    fun isExternalyLoginUser(): Boolean =
        isLogged && currentCredentialsPreferences.loginType in listOf(LoginType.TOKEN, LoginType.PARTNER)

    /** The user's offer signs in through its partner's SSO, so the partner's account is the way in. */
    fun shouldConnectUserWithPartner(): Boolean = subscriptionInfo?.offer?.useSsoLogin == true

    /** A white-label (non-B2C) subscription: its partner gives the access, so no offer is shown. */
    fun isWhiteLabelLimited(): Boolean = isLoggedIn()

    /** The partner of the newer generation has its own terms; its users sign in without a kept e-mail. */
    fun hasNewPartnerVintege(): Boolean = getPartner().hasSpecificTerm

    /** The partner the user's access comes from is another than the app's own default one. */
    fun isExternalPartner(): Boolean = getPartner().partnerId != defaultPartner().partnerId
}
