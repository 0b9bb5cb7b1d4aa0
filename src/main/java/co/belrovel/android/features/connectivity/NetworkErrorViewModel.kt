/*
 * Converts the connectivity observer's flow into a StateFlow scoped to the view model, and records
 * a no-network screen view whenever that state reports a disconnection. The init block starts its
 * own collector on that state. So the upstream flow stays subscribed for the view model's whole
 * life, not only while the UI observes it.
 */
package co.belrovel.android.features.connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticScreens
import co.belrovel.android.common.connectivity.ConnectivityObserver
import co.belrovel.android.domain.handlers.TrackingHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NetworkErrorViewModel @Inject constructor(
    connectivityObserver: ConnectivityObserver,
    private val trackingHandler: TrackingHandler
) : ViewModel() {

    /**
     * Holds null until the observer emits its first value. WhileSubscribed(5000) keeps the
     * upstream running for five seconds after the last subscriber leaves.
     */
    val connectivityState = connectivityObserver.isConnected().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = null
    )

    init {
        observeConnectivity()
    }

    private fun observeConnectivity() {
        viewModelScope.launch {
            // Comparing with false skips the initial null. Because a StateFlow drops equal
            // consecutive values, a run of false values is tracked only once.
            connectivityState.collect { isConnected ->
                if (isConnected == false)
                    trackingHandler.trackScreen(AnalyticScreens.noNetworkAppLaunchScreen)
            }
        }
    }
}
