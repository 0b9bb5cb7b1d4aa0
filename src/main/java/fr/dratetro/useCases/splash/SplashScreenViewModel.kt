/*
 * Runs the splash startup sequence and tells the UI where to go through one-shot navigation
 * events. The init block starts collecting combined user and authentication state, then checks
 * storage and calls downloadRequiredData. Each user or auth emission restarts the app config
 * observation. Each distinct config success relaunches a job that loads stores, locales and issue
 * summaries in parallel, waits for any pending user fetch and then navigates by premium state. The
 * fetch flows report failures by posting ServerError or NetworkError and throwing, which aborts
 * that job before it can navigate. The paused flag can hold back the final navigation.
 */
package fr.dratetro.useCases.splash

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import callbacks.UpdateCheckCallback
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.AppConfigHandler
import co.belrovel.android.handlers.LocaleHandler
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.LocationStorage
import co.belrovel.android.models.User
import co.belrovel.android.models.exception.AuthenticationException
import co.belrovel.android.models.result.ApiResponse
import co.belrovel.android.models.result.AppConfigUiState
import co.belrovel.android.models.result.AuthenticationResult
import co.belrovel.android.models.result.StoreResult
import co.belrovel.android.preferences.PreferencesRepository
import co.belrovel.android.preferences.TypedSharedPreferences
import fr.dratetro.application.AppConfigurator
import fr.dratetro.domain.handler.HandlerCoordinator
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import fr.dratetro.reader.model.LKError
import fr.dratetro.utils.StorageFileUtils
import fr.dratetro.utils.livedata.SingleLiveEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import logging.Logger
import app.crashlytics.CrashlyticsLogger
import storage2.IssueStateStore
import tasks.UpdateCheckTask
import java.util.Arrays
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SplashScreenViewModel @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val profileHandler: ProfileHandler,
    private val storesHandler: StoresHandlerImpl,
    private val analytics: SplashStartupUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val userSharedPreferences: TypedSharedPreferences,
    private val appConfigHandler: AppConfigHandler,
    private val authenticationHandler: AuthenticationHandler,
    private val preferencesDataStore: PreferencesRepository,
    private val localesHandler: LocaleHandler,
    private val handlerCoordinator: HandlerCoordinator
) : ViewModel(), LifecycleObserver, UpdateCheckCallback.Listener {

    /**
     * Becomes true the first time onRequiredDataReady runs while not paused. From then on, Error
     * responses from the stores and locales flows are ignored instead of posting an error and
     * aborting the required-data job.
     */
    private var requiredDataLoaded = false

    companion object {
        const val MAX_RETRIES = 8
    }

    /**
     * Attached to every coroutine launched here. The IllegalStateException thrown by fetchStores
     * or fetchLocales inside an async child cancels the parent launch and ends up here, so it is
     * logged and not rethrown.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        Logger.error("Caught $exception with suppressed ${Arrays.toString(exception.suppressed)}")
        CrashlyticsLogger.recordThrowable(exception)
        exception.printStackTrace()
    }

    private var deepLink: Uri? = null
    /**
     * When true, onRequiredDataReady returns without marking data loaded or navigating. Both
     * downloadRequiredData and requestLogin reset it.
     */
    private var paused: Boolean = false
    /**
     * Decides whether a logged-out user goes to NavigateToConnexion or to NavigateToFirstScreen.
     */
    private var loginRequested = false
    private var appConfigJob: Job? = null
    private var requiredDataJob: Job? = null

    private val updateListener = UpdateCheckCallback(this)

    /**
     * Only guards the "User loaded" log so it prints once.
     */
    private var userLoaded: Boolean = false

    private val navigationEvents = SingleLiveEvent<NavigationEvent>()

    /**
     * Emits whenever either source flow emits and pairs the user state with any authentication
     * error details. For example, Unauthenticated carrying an AuthenticationException with
     * TOO_MANY_DEVICES gives UserAuthState(userState, true, reconnectUrl). An authenticated state,
     * or an exception of another type, gives UserAuthState(userState, false).
     */
    private val stateUser = combine(
        userHandler.observeUserState(),
        authenticationHandler.authenticationStateFlow
    ) { userState, authState ->
        val authException = when {
            authState is AuthenticationHandler.AuthenticationState.Unauthenticated &&
                    authState.exception is AuthenticationException ->
                authState.exception as AuthenticationException
            else -> null
        }
        if (authException != null) {
            val isTooManyDevices = authException.authenticationStatusCode ==
                    AuthenticationResult.AuthenticationStatusCode.TOO_MANY_DEVICES
            // The reconnect URL is kept for every authentication error.
            val reconnectUrl = authException.reconnectUrl
            UserHandlerImpl.UserAuthState(userState, isTooManyDevices, reconnectUrl)
        } else {
            UserHandlerImpl.UserAuthState(userState, false)
        }
    }

    init {
        // Only an Available state passes its user; any other state reaches
        // onCurrentUserValueUpdate as null, together with the auth error flags.
        viewModelScope.launch {
            stateUser.collect { state ->
                val userState = state.userState
                if (userState is UserHandlerImpl.UserState.Available) {
                    onCurrentUserValueUpdate(userState.user)
                } else {
                    onCurrentUserValueUpdate(
                        user = null,
                        isTooManyDevicesException = state.isTooManyDeviceException,
                        reconnectUrl = state.reconnectUrl
                    )
                }
            }
        }
        analytics.trackAppOpen()
        ensureInternalStorage()
        downloadRequiredData()
    }

    /**
     * Falls back to INTERNAL only when EXTERNAL is selected and the SD card reports no space;
     * every other combination leaves the preference as it is.
     */
    private fun ensureInternalStorage() {
        val hasSdcardSpace = StorageFileUtils.hasSdcardSpace()
        val isLocationStorageExternal = userSharedPreferences.locationStorage == LocationStorage.EXTERNAL
        // when there is no external storage or sd card, locationStorage becomes INTERNAL
        if (!hasSdcardSpace && isLocationStorageExternal) {
            userSharedPreferences.locationStorage = LocationStorage.INTERNAL
        }
    }

    /**
     * The flag is set before the session is cleared, so a logged-out navigation computed
     * afterwards routes to the connection screen.
     */
    fun requestLogin() {
        loginRequested = true
        paused = false
        authenticationHandler.clearSession()
    }

    private fun checkForAppUpdate() {
        UpdateCheckTask(UpdateCheckTask.DEFAULT_MODE, false).execute(updateListener)
    }

    /**
     * distinctUntilChanged drops repeated equal states, and Loading is skipped. Each distinct
     * Success restarts the required-data job through onAppConfigUpdateSuccess.
     */
    private suspend fun observeAppConfig() {
        appConfigHandler.fetchAppConfig().distinctUntilChanged().collect{ response ->
            when(response) {
                is AppConfigUiState.Error -> onAppConfigFailed(AppConfigUiState.Error())
                is AppConfigUiState.Loading -> return@collect
                is AppConfigUiState.NoInternet -> onAppConfigFailed(AppConfigUiState.NoInternet)
                is AppConfigUiState.Success -> onAppConfigUpdateSuccess()
            }
        }
    }

    /**
     * Errors thrown upstream are caught, posted as ServerError and turned into an
     * IllegalStateException, which aborts the whole required-data job. For example, on a first
     * load an Error with status 1001 and no available locales posts NetworkError and throws. The
     * same error with locales already available is skipped, and the job carries on.
     */
    private suspend fun fetchLocales() {
        localesHandler.syncLocales(CacheStrategy.CACHE_AND_NETWORK).distinctUntilChanged().catch {
            Logger.info("Locales load failed")
            navigationEvents.setValue(NavigationEvent.ServerError)
            throw IllegalStateException()
        }.collect { response ->
            when(response)  {
                is ApiResponse.Error -> {
                    if (!requiredDataLoaded) {
                        Logger.info("Locales load failed")
                        if (response.statusCode == 1001) {
                            if (localesHandler.availableLocales.value.isNotEmpty()) return@collect
                            navigationEvents.setValue(NavigationEvent.NetworkError)
                        } else {
                            navigationEvents.setValue(NavigationEvent.ServerError)
                        }
                        throw IllegalStateException()
                    }
                }
                is ApiResponse.Success -> Logger.info("Locales loaded")
            }
        }
    }

    /**
     * Same error handling as fetchLocales, with cached stores deciding whether a 1001 error is
     * tolerated. resetSelectedStore comes from the fresh-install flag.
     */
    private suspend fun fetchStores(resetSelectedStore: Boolean) {
        storesHandler.fetchStores(resetSelectedStore, CacheStrategy.CACHE_AND_NETWORK).distinctUntilChanged().catch {
            Logger.info("Stores load failed")
            navigationEvents.setValue(NavigationEvent.ServerError)
            throw IllegalStateException()
        }.collect { response ->
            when(response) {
                is StoreResult.Error -> {
                    if (!requiredDataLoaded) {
                        Logger.info("Stores load failed")
                        if (response.statusCode == 1001) {
                            if (storesHandler.getStores().isNotEmpty()) return@collect
                            navigationEvents.setValue(NavigationEvent.NetworkError)
                        } else {
                            navigationEvents.setValue(NavigationEvent.ServerError)
                        }
                        throw IllegalStateException()
                    }
                }
                is StoreResult.Success -> Logger.info("Stores loaded")
            }
        }
    }

    /**
     * Only a non-anonymous user who did not sign in by token or partner gets an email prefilled;
     * all others get null.
     */
    private fun getPendingEmail(): String? =
        if (!userHandler.isAnonymous() && !userHandler.isTokenOrPartnerLogin()) userHandler.getUserEmail() else null

    /**
     * Onboarding takes priority over subscription. A missing profile counts as onboarding
     * completed, so such a user falls through to the subscription check.
     */
    private fun navigateWhenLoggedIn() {
        val shouldNavigateToOnboarding = profileHandler.observeProfile().value?.let { !it.onBoardingCompleted } ?: false
        when {
            shouldNavigateToOnboarding -> navigationEvents.value = NavigationEvent.NavigateToOnboarding
            userHandler.isSubscribed() -> navigationEvents.value = NavigationEvent.NavigateToPublicDeviceFirstScreen
            else -> {
                navigationEvents.value = NavigationEvent.NavigateToRoot
            }
        }
    }

    private fun navigateWhenLoggedOut() {
        if (loginRequested) {
            navigationEvents.value =
                NavigationEvent.NavigateToConnexion(userEmail = getPendingEmail())
        } else {
            navigationEvents.value = NavigationEvent.NavigateToFirstScreen
        }
    }

    /**
     * Returns true only when it has started a user fetch. downloadRequiredData then does not
     * launch the config observation itself. onAppConfigUpdateSuccess later waits for that fetch
     * job before navigating.
     */
    private fun refreshUserIfIncomplete(): Boolean {
        // Saved credentials (an app start after sign-in) count too: isPremium turns true only once the user is fetched.
        if ((userHandler.isPremium() || userHandler.getCredentials() != null) && userHandler.getUser() == null) {
            userHandler.fetchUser()
            return true
        }
        return false
    }

    private fun navigateByUserState() {
        if (userHandler.isPremium()) {
            navigateWhenLoggedIn()
        } else {
            navigateWhenLoggedOut()
        }
    }

    /**
     * With NoInternet, a cached config means nothing is posted and startup is not blocked; the
     * elvis operator serves as a null check. Any other failure posts ServerError.
     */
    private fun onAppConfigFailed(appConfigUiState: AppConfigUiState) {
        Logger.info("AppConfig failed")
        if (appConfigUiState == AppConfigUiState.NoInternet) {
            appConfigHandler.config ?: navigationEvents.setValue(NavigationEvent.NetworkError)
        } else {
            navigationEvents.setValue(NavigationEvent.ServerError)
        }
    }

    /**
     * Cancelling the previous job keeps at most one required-data load running. An empty
     * freshInstall flow counts as a fresh install, so the selected store is reset.
     */
    private fun onAppConfigUpdateSuccess() {
        Logger.info("AppConfig updated")
        requiredDataJob?.cancel()
        requiredDataJob = viewModelScope.launch(exceptionHandler) {
            val isFreshInstall = preferencesDataStore.freshInstall.firstOrNull() ?: true
            // Joining all three results makes navigation wait for the slowest load. The issue
            // summaries are skipped when no credentials are saved.
            listOf(
                async { fetchStores(isFreshInstall) },
                async { fetchLocales() },
                // The signed-in reader's library summary, which the download manager opened below checks access on.
                async { if (userHandler.getCredentials() != null) handlerCoordinator.loadIssueSummaries() }
            ).forEach { it.join() }
            // Waits for an in-flight user fetch so that navigateByUserState reads the fetched
            // user, not the partial one.
            if (userHandler.getFetchJob()?.isActive == true) userHandler.getFetchJob()?.join()
            onRequiredDataReady()
        }
        checkForAppUpdate()
    }

    /**
     * With no user, a premium state posts TooManyDevices or UserUnauthorized. A non-premium null
     * user posts nothing here. Whatever the branch, the config observation is cancelled and
     * started again.
     */
    private fun onCurrentUserValueUpdate(user: User?, isTooManyDevicesException: Boolean = false, reconnectUrl: String? = null) {
        if (user != null) {
            if (!userLoaded) {
                Logger.info("User loaded")
                userLoaded = true
            }
        } else {
            when {
                userHandler.isPremium() && isTooManyDevicesException -> {
                    navigationEvents.setValue(NavigationEvent.TooManyDevices)
                }
                userHandler.isPremium() -> {
                    navigationEvents.setValue(NavigationEvent.UserUnauthorized(reconnectUrl = reconnectUrl, partnerName = userHandler.getPartnerAliasFromSource()))
                }
            }
        }
        appConfigJob?.cancel()
        appConfigJob = viewModelScope.launch(exceptionHandler) {
            observeAppConfig()
        }
    }

    private fun trackDeepLink(value: Uri) {
        analytics.handleDeepLink(value, AppConfigurator.getInstance())
    }

    /**
     * The two getInstance calls come after the issue summaries have loaded. They run only when not
     * paused, just like the navigation.
     */
    private fun onRequiredDataReady() {
        Logger.info("ThreadFinished")
        if (paused) return
        requiredDataLoaded = true
        IssueStateStore.getInstance()
        IssueDownloadManager.getInstance()
        navigateByUserState()
        Logger.info("All required data are available -> ${navigationEvents.value}")
    }

    /**
     * Clearing paused lets a later onRequiredDataReady navigate. The UI can call this again after
     * an error to retry the sequence.
     */
    fun downloadRequiredData() {
        paused = false
        if (!refreshUserIfIncomplete()) {
            appConfigJob?.cancel()
            appConfigJob = viewModelScope.launch(exceptionHandler) {
                observeAppConfig()
            }
        }
    }

    fun isPaused() = paused

    fun getNavigationEvents(): LiveData<NavigationEvent> = navigationEvents

    fun getDeepLink(): Uri? = deepLink

    fun isLoginRequested(): Boolean = loginRequested

    fun setLoginRequested(loginRequested: Boolean){
        this.loginRequested = loginRequested
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * An explicit value wins. Otherwise the "dl" entry in saved state is parsed if it is not
     * blank, and a parse failure is recorded and treated as null. A null result also clears any
     * earlier deepLink, and only a non-null link is tracked.
     */
    fun updateDeepLink(value: Uri?) {
        val link = value ?: try {
             if (savedStateHandle.get<String>("dl")?.isNotBlank() == true) {
                 Uri.parse(savedStateHandle.get<String>("dl"))
             } else null
        } catch (e: Exception){
            CrashlyticsLogger.recordException(e)
            null
        }
        link?.also { trackDeepLink(it) }
        deepLink = link
    }

    fun trackLaunch() {
        analytics.flushTracking()
    }

    override fun onCompleted() {}

    override fun onError(error: LKError?) {}

    /**
     * Posted once per decision through navigationEvents. The error and unauthorized cases carry
     * what the UI needs to show them, such as the reconnect URL and partner name.
     */
    sealed class NavigationEvent {
        data object NavigateToRoot : NavigationEvent()
        data object NavigateToFirstScreen : NavigationEvent()
        data object NavigateToOnboarding : NavigationEvent()
        data class NavigateToConnexion(val userEmail: String?) : NavigationEvent()

        data object ServerError : NavigationEvent()
        data object NetworkError : NavigationEvent()

        data class UserUnauthorized(val reconnectUrl: String? = null, val partnerName: String? = null): NavigationEvent()
        data object TooManyDevices : NavigationEvent()

        data object NavigateToPublicDeviceFirstScreen : NavigationEvent()
    }
}
