package network

import co.belrovel.android.offline.NetworkState

/**
 * Hears the device going online or offline, as the network receiver reports it.
 */
interface NetworkStateListener {
    fun onNetworkState(state: NetworkState)
}
