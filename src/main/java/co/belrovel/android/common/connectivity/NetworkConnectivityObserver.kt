/*
 * Exposes the default network's state as a cold flow. Each collector registers its own callback
 * and first gets the current state, then each later change. The callback is unregistered when
 * collection stops. isConnected reduces the stream to true for Available and false otherwise.
 */
package co.belrovel.android.common.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Connectivity from the system's default-network callbacks; the first value is the state at
 * subscription (Available when a default network exists, else Unavailable).
 */
class NetworkConnectivityObserver(context: Context) : ConnectivityObserver {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun observeStatus(): Flow<ConnectivityObserver.Status> = callbackFlow {
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(ConnectivityObserver.Status.Available)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                trySend(ConnectivityObserver.Status.Losing)
            }

            override fun onLost(network: Network) {
                trySend(ConnectivityObserver.Status.Lost)
            }

            override fun onUnavailable() {
                trySend(ConnectivityObserver.Status.Unavailable)
            }
        }
        // This value is sent before registering, so a collector gets a state even if no callback
        // fires. An onAvailable that repeats the same state is dropped by distinctUntilChanged.
        trySend(
            if (connectivityManager.activeNetwork != null) ConnectivityObserver.Status.Available
            else ConnectivityObserver.Status.Unavailable,
        )
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Keeps the flow open until the collector cancels, then removes the callback.
        awaitClose { connectivityManager.unregisterNetworkCallback(callback) }
    }.distinctUntilChanged()

    /**
     * Losing, Lost and Unavailable all map to false, so a move from Lost to Unavailable emits
     * nothing.
     */
    override fun isConnected(): Flow<Boolean> =
        observeStatus().map { it == ConnectivityObserver.Status.Available }.distinctUntilChanged()
}
