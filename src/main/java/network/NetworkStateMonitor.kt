/*
 * Tracks whether the default network is up. The value is seeded once from the active network's
 * internet capability and then updated by the system's default-network callbacks.
 */
package network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkStateMonitor(private val connectivityManager: ConnectivityManager) : ConnectivityManager.NetworkCallback() {
    private var connected: Boolean = false

    init {
        // Null capabilities, such as when there is no active network, count as disconnected. The
        // value is read before registering, so later callbacks overwrite it.
        connected = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        connectivityManager.registerDefaultNetworkCallback(this)
    }

    fun isConnected(): Boolean {
        return connected
    }

    override fun onAvailable(network: Network) {
        connected = true
    }

    override fun onLost(network: Network) {
        connected = false
    }
}
