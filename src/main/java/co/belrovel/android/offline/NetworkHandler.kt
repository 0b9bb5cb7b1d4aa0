package co.belrovel.android.offline

import javax.inject.Inject
import javax.inject.Singleton
import network.NetworkStateMonitor

/**
 * Whether the device is online now, as the app's network monitor last saw it.
 */
@Singleton
class NetworkHandler @Inject constructor(private val monitor: NetworkStateMonitor) {
    val isConnected: Boolean
        get() = monitor.isConnected()
}
