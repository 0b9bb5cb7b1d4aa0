/*
 * Drives the root screen that hosts the home tabs, and turns background signals into screen state
 * and one-time events. The init block starts viewModelScope coroutines that watch authentication,
 * the user, connectivity, an app-update check and the games list. They report through emitOneTime,
 * and oneTimeUiState maps those events into RootOneTimeUIState, merged with
 * notification-permission answers. uiState overlays live user, locale and games data on the
 * private uiStateFlow. Public methods are called by the activity for navigation, permission
 * results, the drawer, tutorials and coach marks.
 */
package fr.dratetro.activity.home

import dagger.hilt.android.qualifiers.ApplicationContext
import android.app.Activity
import android.content.Context
import android.content.Intent
import analytics3.AnalyticsManager
import app.analytics.AnalyticsEventNames
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.analytics.AnalyticSection
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.billing.ui.SubscriptionPaywallActivity
import co.belrovel.android.common.connectivity.NetworkConnectivityObserver
import co.belrovel.android.common.extensions.isTrue
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.data.managers.BrazeManager
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.CoachMarkContext
import co.belrovel.android.domain.handlers.CoachMarkPreferences
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.domain.usecase.CheckOfferCapabilityUseCase
import co.belrovel.android.domain.usecase.GetGamesListUseCase
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.PreferencesHandler
import co.belrovel.android.model.OfferCapabilityKind
import co.belrovel.android.model.TutorialSourceEnum
import co.belrovel.android.models.LoginType
import co.belrovel.android.models.exception.AuthenticationException
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.CheckAppUpdateResult
import fr.dratetro.domain.handler.CheckAppUpdateHandler
import fr.dratetro.domain.handler.HandlerCoordinator
import fr.dratetro.utils.LKUserPreferences
import java.util.Locale
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Hilt supplies every constructor dependency, and savedStateHandle carries the screen's arguments,
 * read here only for "AUTO_TRIAL". emitOneTime and oneTimeEvents, used throughout, come from
 * FlowViewModel, which is typed by HomeState, HomeEvent and NavigationEvent.
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val authenticationHandler: AuthenticationHandler,
    private val userHandler: UserHandlerImpl,
    private val checkAppUpdateHandler: CheckAppUpdateHandler,
    private val handlerCoordinator: HandlerCoordinator,
    private val preferencesDataStoreHandler: PreferencesHandler,
    private val coachMarksHandler: CoachMarkPreferences,
    private val dataStore: co.belrovel.android.preferences.PreferencesRepository,
    private val trackingHandler: TrackingHandler,
    @ApplicationContext private val applicationContext: Context,
    private val savedStateHandle: SavedStateHandle,
    private val brazeManager: BrazeManager,
    private val getGamesListUseCase: GetGamesListUseCase,
    private val localesHandler: LocaleHandler,
    private val hasOfferCapabilityUseCase: CheckOfferCapabilityUseCase,
) : FlowViewModel<HomeState, HomeEvent, NavigationEvent>() {

    /**
     * Base state that uiState overlays; inside this class only its onboardingState is changed, to
     * TooManyDevices on that answer and back to Idle on reset.
     */
    private val uiStateFlow = MutableStateFlow(HomeState())
    /**
     * Lets NetworkBack follow only a real loss: it starts false, so a first "connected" value
     * emits nothing.
     */
    private var wasDisconnected: Boolean = false
    /**
     * Built from the application context rather than an Activity, so the observer can live as long
     * as the ViewModel.
     */
    private val connectivityObserver = NetworkConnectivityObserver(applicationContext)

    // StateFlow for games availability
    private val hasGamesState = MutableStateFlow(false)
    /**
     * Read-only view of hasGamesState, which only loadGames writes; it stays false until the list
     * loads, so the games tab starts hidden.
     */
    private val hasGamesFlow: StateFlow<Boolean>
        get() = hasGamesState

    /**
     * Recomputed whenever any of the four flows emits. The user-state value itself is ignored and
     * only triggers a fresh read of isPremium and isSubscribed. WhileSubscribed stops the upstream
     * when nothing collects, and the initial value reads isPremium once at construction.
     */
    override val uiState = combine(
        uiStateFlow,
        userHandler.observeUserState(),
        localesHandler.observeSelectedLocales(),
        hasGamesFlow,
    ) { state, _, locales, hasGames ->
        state.copy(
            isLogged = userHandler.isPremium(),
            isPublicDevice = userHandler.isSubscribed(),
            shouldShowGamesTab = isEligibleForHome(locales, hasGames),
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = HomeState(isLogged = userHandler.isPremium()),
    )

    /**
     * The one-time states RootActivity shows: the home events it has a state for, the other home
     * events as they are (Home, shown by CollectOneTimeEvents), and the notification permission
     * answers. Collecting it takes the home events off their channel.
     */
    private val oneTimeUiChannel = Channel<RootOneTimeUIState>()
    /**
     * mapNotNull drops home events that map to null, such as a deeplink without a URL; the rest,
     * plus permission answers, are each wrapped once in OneTimeUI.
     */
    val oneTimeUiState: Flow<OneTimeUI<RootOneTimeUIState>> = merge(
        oneTimeEvents.mapNotNull { toRootOneTimeUIState(it) },
        oneTimeUiChannel.receiveAsFlow(),
    ).map { OneTimeUI(it) }

    /**
     * False once RootActivity has shown the too-many-devices dialog; a new too-many-devices
     * answer arms it again.
     */
    var shouldHandleTooManyDevices: Boolean = true
        /**
         * Only this class changes the flag: set true on each too-many-devices answer and false
         * through disableTooManyDevicesHandler.
         */
        private set

    private val drawerUiStateFlow = MutableStateFlow(DrawerUiState())
    /**
     * Replaced as a whole on every CheckDrawer event, never partly updated.
     */
    val drawerUiState: StateFlow<DrawerUiState> = drawerUiStateFlow.asStateFlow()

    /**
     * Each helper launches its own coroutine, so the never-ending collectors run side by side and
     * none waits for another to finish.
     */
    init {
        handlerCoordinator.onAppMoveToForeground()
        handleAuthenticationState()
        handleUserState()
        checkUpdate()
        observeConnectivity()
        registerForContentCardUpdates()
        loadGames()
    }

    /**
     * The first start is over once the tabs are reached: later starts keep the store chosen. Not
     * in init: BaseActivity makes a RootViewModel for every screen, the splash's too.
     */
    fun onTabsReached() {
        // Launched because the reset suspends; callers return at once and the reset finishes in
        // viewModelScope.
        viewModelScope.launch { preferencesDataStoreHandler.resetPreferences() }
    }

    private fun checkUpdate() {
        viewModelScope.launch {
            val appUpdateResult = checkAppUpdateHandler.checkAppUpdate()
            // A DoNothing result is dropped; any other result reaches the screen as UpdateDetected
            // through toRootOneTimeUIState.
            if (appUpdateResult !is CheckAppUpdateResult.DoNothing) {
                emitOneTime(
                    HomeEvent.AppNeedToBeUpdated(appUpdateResult),
                )
            }
        }
    }

    private fun handleAuthenticationState() {
        viewModelScope.launch {
            // Every authentication state, whatever its kind, first hides the waiting dialog.
            authenticationHandler.authenticationStateFlow.collect { authenticationState ->
                emitOneTime(HomeEvent.HideWaitingDialog)
                when (authenticationState) {
                    is AuthenticationHandler.AuthenticationState.Unauthenticated -> {
                        // return@collect only skips this emission; the collection keeps running
                        // for later states.
                        val exception = authenticationState.exception ?: return@collect
                        if (exception !is AuthenticationException) return@collect
                        if (exception.authenticationStatusCode == AuthenticationResult.AuthenticationStatusCode.INVALID_CREDENTIALS) {
                            emitOneTime(
                                HomeEvent.LoggedOut(
                                    userHandler.getPartnerAliasFromSource(),
                                    reconnectUrl = exception.reconnectUrl,
                                ),
                            )
                        } else if (exception.authenticationStatusCode == AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES) {
                            // Re-armed before the event is emitted, so a screen that earlier
                            // disabled the handler reacts to this new answer.
                            shouldHandleTooManyDevices = true
                            // Kept in the state as well as sent as an event, so the screen still
                            // sees TooManyDevices after the event is consumed, until
                            // resetAuthenticationExceptionState sets Idle.
                            uiStateFlow.update { it.copy(onboardingState = OnBoardingState.TooManyDevices) }
                            emitOneTime(HomeEvent.TooManyDevices)
                        }
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun handleUserState() {
        viewModelScope.launch {
            // Any user state other than Available counts as no user and closes audio; an Available
            // user runs all three checks below on every emission.
            userHandler.observeUserState().collect {
                val userState =
                    (it as? UserHandlerImpl.UserState.Available)?.user
                if (userState == null) {
                    emitOneTime(HomeEvent.CloseAudio)
                } else {
                    val client = authenticationHandler.currentClient
                    // The partner CGV check applies only when the current client logged in as
                    // PARTNER; a null client skips it.
                    if (client?.loginType == LoginType.PARTNER) {
                        if (userHandler.shouldShowCgv()) {
                            emitOneTime(
                                HomeEvent.NotCompliesWithPartnerCGV(userState),
                            )
                            Logger.info("UserNotCompliesWithPartnerCGV:")
                        }
                    }
                    if (userHandler.isLoggedIn()) {
                        // The welcome is keyed by partner alias, so it shows until a tooltip is
                        // recorded for that alias.
                        if (!LKUserPreferences.isToolTipDisplayed(userHandler.getPartnerAlias())) {
                            emitOneTime(HomeEvent.DisplayWelcome)
                        }
                    }
                    // A missing or false key shows nothing; the key is not cleared here, so each
                    // Available emission checks it again.
                    if (savedStateHandle.get<Boolean>("AUTO_TRIAL") == true) {
                        emitOneTime(HomeEvent.DisplayAutoTrialDialog)
                    }
                }
            }
        }
        // A separate launch is needed because the collect above never returns, so code after it in
        // the same coroutine would never run.
        viewModelScope.launch {
            userHandler.observeLoggedIn().collect {
                // Each true value emits the pending redirect again while redirectDeeplink is
                // non-null; handleSpecificOffer clears it.
                if (it && authenticationHandler.redirectDeeplink != null) {
                    emitOneTime(HomeEvent.HandleDeeplink(authenticationHandler.redirectDeeplink))
                }
            }
        }
    }

    private fun loadGames() {
        viewModelScope.launch {
            try {
                // A failed result falls back to an empty list, so both failure paths leave
                // hasGames false.
                val gamesList = getGamesListUseCase(Unit).getOrElse { emptyList() }
                hasGamesState.value = gamesList.isNotEmpty()
            } catch (e: Exception) {
                Logger.error(e, "Failed to load games list")
                hasGamesState.value = false
            }
        }
    }

    private fun observeConnectivity() {
        viewModelScope.launch {
            // For values true, false, false, true this emits NetworkLoss twice, then NetworkBack
            // once, and leaves wasDisconnected false.
            connectivityObserver.isConnected().collect { isConnected ->
                if (!isConnected) {
                    if (!isConnected) {
                        emitOneTime(HomeEvent.NetworkLoss)
                        wasDisconnected = true
                    }
                } else {
                    if (wasDisconnected) {
                        emitOneTime(HomeEvent.NetworkBack)
                    }
                    wasDisconnected = false
                }
            }
        }
    }

    private fun registerForContentCardUpdates() {
        // The collection is bound to viewModelScope and is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            // Updates are only collected; nothing is done with each value
            brazeManager.contentCardUpdates.collect {
            }
        }
    }

    /**
     * Only the first selected locale counts. With ["fr-FR", "en"] and games present, a logged-in
     * user gets true, while an anonymous user gets true only with the PUZZLES capability. Null or
     * empty locales give false.
     */
    private fun isEligibleForHome(locales: List<String>?, hasGames: Boolean): Boolean {
        val isSelectedLocaleFrance = locales?.firstOrNull() == Locale.FRANCE.toLanguageTag()
        val isUserAnonymous = userHandler.isAnonymous()
        // Only a true capability result counts, through the isTrue extension.
        val hasPuzzlesOfferCapability = hasOfferCapabilityUseCase(OfferCapabilityKind.PUZZLES).isTrue()

        return isSelectedLocaleFrance && hasGames && (!isUserAnonymous || hasPuzzlesOfferCapability)
    }

    private fun launchEmailSignIn(activityRef: Activity) {
        // The email field is prefilled only when the user is neither requested nor logged in by
        // token or partner; otherwise it starts empty.
        val route = AuthenticationRoute.EmailSignIn(
            email =
            if (userHandler.isUserRequested() ||
                userHandler.isTokenOrPartnerLogin()
            ) {
                null
            } else {
                userHandler.getUserEmail()
            },
        )
        // Opens sign-in through an intent built from the route's URI rather than a direct activity
        // class.
        activityRef.startActivity(createDeeplinkIntent(route.buildUri()))
    }

    fun checkForReview(showPopinRanking: Boolean) {
        viewModelScope.launch {
            // first() reads the stored status once; a null value counts as false, so the review is
            // asked for only when ranking is wanted and that status is not set.
            val showReviewAppOnStart = preferencesDataStoreHandler.observeStatus().first() ?: false
            if (showPopinRanking && !showReviewAppOnStart) {
                emitOneTime(HomeEvent.ReviewApp)
            }
        }
    }

    /**
     * The result of the update flow RootActivity started (request 177): when it did not end in
     * RESULT_OK the update check runs again, so a required update is asked for again.
     */
    fun handleAppUpdateResult(data: Intent, resultCode: Int, activity: Activity) {
        if (resultCode != Activity.RESULT_OK) checkUpdate()
    }

    fun handleSpecificOffer(activity: Activity, accessCode: String?, planId: Int?) {
        viewModelScope.launch {
            // Only premium users with nothing but B2C subscriptions reach the paywall; the pending
            // redirect is cleared first so later logged-in emissions do not replay it. Everyone
            // else gets ErrorOffer.
            if (userHandler.isPremium() && userHandler.hasOnlyB2CSubscriptions()) {
                authenticationHandler.redirectDeeplink = null
                SubscriptionPaywallActivity.start(activity, accessCode = accessCode, planId = planId)
            } else {
                emitOneTime(HomeEvent.ErrorOffer)
            }
        }
    }

    fun logout() {
        // The logout event is tracked before the session ends, then the stored last login is
        // cleared.
        AnalyticsManager.trackEvent(AnalyticsEventNames.logOut)
        authenticationHandler.logout(false)
        LKUserPreferences.clearLastUserLogin()
    }

    override fun onEvent(event: NavigationEvent) {
        // Connexion prefills the email through launchEmailSignIn; sign-in and sign-up open their
        // routes with default arguments.
        when (event) {
            is NavigationEvent.NavigateToConnexion -> {
                launchEmailSignIn(event.activity)
            }

            is NavigationEvent.NavigateToSignIn -> {
                event.activity.startActivity(
                    createDeeplinkIntent(
                        AuthenticationRoute.EmailSignIn().buildUri(),
                    ),
                )
            }

            is NavigationEvent.NavigateToSignUp -> {
                event.activity.startActivity(
                    createDeeplinkIntent(
                        AuthenticationRoute.EmailSignUp().buildUri(),
                    ),
                )
            }
        }
    }

    fun trackAnalytics(
        accepted: Boolean,
        screen: AnalyticScreen,
        section: AnalyticSection?,
    ) {
        trackingHandler.trackConsent(accepted, screen, section)
    }

    fun clearAuthentication() {
        authenticationHandler.clearSession()
    }

    fun trackMaximumDeviceReached() {
        // Reported under contentListeningStarted with Reason "MaximumDeviceReached" and the
        // partner alias.
        AnalyticsManager.trackEvent(
            AnalyticsEventNames.contentListeningStarted,
            mapOf(
                "IdPartner" to userHandler.getPartnerAlias(),
                "Reason" to "MaximumDeviceReached",
            ),
        )
    }

    fun showCoachMark(coachMarkContext: CoachMarkContext) {
        // Records the context through markDismissed; isCoachMarkShown then reads
        // shouldShowCoachMark for the same context.
        coachMarksHandler.markDismissed(coachMarkContext)
    }

    fun isCoachMarkShown(coachMarkContext: CoachMarkContext): Boolean {
        return coachMarksHandler.shouldShowCoachMark(coachMarkContext)
    }

    /**
     * For example, HandleDeeplink with a null url gives null and is dropped; NetworkBack,
     * DisplayWelcome and other unlisted events pass through as Home(event).
     */
    private fun toRootOneTimeUIState(event: HomeEvent): RootOneTimeUIState? = when (event) {
        is HomeEvent.AppNeedToBeUpdated -> RootOneTimeUIState.UpdateDetected(event.appUpdateResult)
        is HomeEvent.HandleDeeplink -> event.url?.let { RootOneTimeUIState.OpenDeeplink(LKDeepLink(it, applicationContext)) }
        // Only a loss has its own state; NetworkBack reaches the screen through the Home branch.
        HomeEvent.NetworkLoss -> RootOneTimeUIState.NoInternet
        is HomeEvent.NotCompliesWithPartnerCGV -> RootOneTimeUIState.OpenPartnerLegals
        else -> RootOneTimeUIState.Home(event)
    }

    fun disableTooManyDevicesHandler() {
        // Stays false until the next too-many-devices answer sets it back to true.
        shouldHandleTooManyDevices = false
    }

    /**
     * The too-many-devices (or logged-out) answer is put aside: the screen goes back to Idle.
     */
    fun resetAuthenticationExceptionState() {
        uiStateFlow.update { it.copy(onboardingState = OnBoardingState.Idle) }
    }

    fun onTooManyDevicesCancel() {
        // Cancelling only resets the onboarding state; shouldHandleTooManyDevices is left as it
        // is.
        resetAuthenticationExceptionState()
    }

    /**
     * The answer to the notification permission request (1586): tracked for [action], then told
     * to the screen; refused with an activity at hand, the notification alert is shown again.
     */
    fun handlePermissionResult(granted: Boolean, action: AnalyticScreen, activity: Activity?) {
        // Tracking runs at once on the caller's thread, before the coroutine sends anything.
        trackAnalytics(granted, action, null)
        viewModelScope.launch {
            // A Channel() has no buffer, so each send suspends until oneTimeUiState is collected;
            // the alert therefore always arrives after the refusal.
            oneTimeUiChannel.send(
                if (granted) RootOneTimeUIState.NotificationPermissionAccepted
                else RootOneTimeUIState.NotificationPermissionRefused,
            )
            if (!granted && activity != null) oneTimeUiChannel.send(RootOneTimeUIState.ShowNotificationAlert)
        }
    }

    /**
     * The drawer's content is read again from the user each time it is checked.
     */
    fun onEvent(event: DrawerEvent) {
        when (event) {
            // Each field is read again from the handlers, so the drawer reflects login or client
            // changes since the last check.
            DrawerEvent.CheckDrawer -> drawerUiStateFlow.value = DrawerUiState(
                isLogged = userHandler.isLoggedIn(),
                email = userHandler.getUserEmail(),
                isPartner = authenticationHandler.currentClient?.loginType == LoginType.PARTNER,
            )
        }
    }

    fun showTutorialIfNeeded(tutorialSourceEnum: TutorialSourceEnum) {
        viewModelScope.launch {
            // first() reads the seen flag once. Nothing here marks the source as seen, so the
            // event repeats until something else records it.
            val isSeen = dataStore.isTutorialSourceSeen(tutorialSourceEnum).first()

            if (!isSeen) {
                emitOneTime(HomeEvent.ShowTutorial(tutorialSourceEnum))
            }
        }
    }
}
