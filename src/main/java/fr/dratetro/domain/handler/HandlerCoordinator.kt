package fr.dratetro.domain.handler

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belrovel.android.authentication.domain.AuthenticationHandler
import co.belrovel.android.domain.handlers.StoragePreferences
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.offline.NetworkState
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import fr.dratetro.reader.manager.issueDownload.IssueDownloadManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Joins the process lifecycle to the handlers. LKApplication reports start, returns to the
 * foreground, background and configuration changes; the root screens read the network state kept
 * here; a sign-in during the session loads the user and the issues the reader holds, the reader's own sign-out
 * clears the user. The first launch is reported as a start only (the splash screen loads the user and those issues
 * then); each later return to the foreground, and the root screen's opening, refreshes the signed-in user and, for a
 * reader without an active subscription, the offers that UserOffersHandler shares (the paywall, the
 * sticky offer banner and the offer bundle's locales read them). Each move to the background sends
 * the reading the issue reader's page turns left to send.
 */
@Singleton
class HandlerCoordinator @Inject constructor(
    @ApplicationContext private val context: Context,
    // Lazy: the user handler (and the network stack behind it) is built at the first refresh, not
    // while the application starts.
    private val userHandler: Lazy<UserHandlerImpl>,
    private val userOffersHandler: Lazy<UserOffersHandler>,
    private val authenticationHandler: Lazy<AuthenticationHandler>,
    private val storagePreferences: Lazy<StoragePreferences>,
    private val readingsHandler: Lazy<ReadingsHandler>,
    private val issueSummaries: Lazy<UserIssuesSummaryHandler>,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val networkState = MutableLiveData<NetworkState>()

    /** AVAILABLE, LOST or UNAVAILABLE as the default network changes, from [onStarted] on. */
    val networkStateFlow: LiveData<NetworkState> get() = networkState

    private val networkFailed = MutableStateFlow(false)

    /** True while the default network is lost, for the screens' "no connection" message. */
    val networkFlow: Flow<Boolean> get() = networkFailed

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * The application has started: network changes are followed from now on, and with smart storage on, downloads
     * older than the chosen number of days are removed.
     */
    fun onStarted() {
        if (networkCallback != null) return
        deleteExpiredDownloads()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update(NetworkState.AVAILABLE)
            override fun onLost(network: Network) = update(NetworkState.LOST)
            override fun onUnavailable() = update(NetworkState.UNAVAILABLE)
        }
        manager.registerDefaultNetworkCallback(callback)
        networkCallback = callback
    }

    /** The storage settings (smart storage on or off, and its number of days). */
    val storage: StoragePreferences get() = storagePreferences.get()

    /** With smart storage on, removes the downloads older than the chosen number of days, in the background. */
    fun deleteExpiredDownloads() {
        scope.launch {
            val storage = storagePreferences.get()
            if (storage.isAutoDownload()) {
                val days = storage.getRetentionDays()
                withContext(Dispatchers.Main) { IssueDownloadManager.getInstance().deleteExpiredDownloads(days) }
            }
        }
    }

    private var followingSignIns = false

    /**
     * A screen is created. From the first one on (the API host is chosen by then), a sign-in during the session loads
     * its user: the sign-in screens wait for it, and the user handler's fetch tracks the offer chosen at sign-in. The
     * reader's own sign-out clears the user, so the launcher no longer takes the signed-out reader to the tabs. The
     * state the screen finds (saved credentials) is the splash's to load.
     */
    fun onScreenCreated() {
        if (followingSignIns) return
        followingSignIns = true
        val states = authenticationHandler.get().authenticationStateFlow
        val found = states.value
        var previous = found
        scope.launch {
            states.dropWhile { it == found }.collect {
                if (it is AuthenticationHandler.AuthenticationState.Authenticated) {
                    userHandler.get().fetchUser(isFromAuthentication = true)
                    launch { loadIssueSummaries() }
                }
                // A session the server refused keeps its user: the dialogs that follow read its e-mail and partner.
                if (it is AuthenticationHandler.AuthenticationState.Unauthenticated && it.exception == null &&
                    previous is AuthenticationHandler.AuthenticationState.Authenticated) userHandler.get().clearCurrentUser()
                previous = it
            }
        }
    }

    /**
     * Loads the issues the signed-in reader holds in the library (bought or rented), which the access rule
     * IssueAccessUseCase reads: at the start, where the splash waits for it before its download check, and after each
     * sign-in during the session. A failure keeps what was loaded before.
     */
    suspend fun loadIssueSummaries() = issueSummaries.get().getUserIssuesSummary()

    /** Back in the foreground after the first launch: the signed-in user and the offers are fetched again. */
    fun onForegrounded() {
        Logger.d("App foregrounded")
        val handler = userHandler.get()
        if (handler.isPremium()) handler.fetchUser()
        // No subscription beyond B2C ones without a plan (or none at all): such a reader is
        // shown the offers.
        if (handler.hasOnlyB2CSubscriptions()) scope.launch { userOffersHandler.get().fetchOffers() }
    }

    /** The root screen opens: the same refresh as a return to the foreground. */
    fun onAppMoveToForeground() = onForegrounded()

    /** In the background: the reading left to send by the reader's page turns (if any) is sent. */
    fun onBackgrounded() {
        Logger.d("App backgrounded")
        readingsHandler.get().updateReadingsFromCacheIfExist()
    }

    fun onConfigChanged(newConfig: Configuration) {
        Logger.d("Configuration changed: %s", newConfig)
    }

    /** Forgets the last network failure (on sign-out). */
    fun reset() {
        networkFailed.value = false
    }

    private fun update(state: NetworkState) {
        networkState.postValue(state)
        networkFailed.value = state != NetworkState.AVAILABLE
    }
}
