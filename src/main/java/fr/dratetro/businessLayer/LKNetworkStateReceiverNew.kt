/*
 * A Hilt-injected broadcast receiver that turns connectivity broadcasts into edge-triggered
 * notifications. Each broadcast reads the injected handler's isConnected. The listener is called
 * only when that value differs from the last state reported. Hilt performs field injection in
 * super.onReceive, so that call must run before the injected fields are read.
 */
package fr.dratetro.businessLayer

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import co.belrovel.android.offline.NetworkHandler
import co.belrovel.android.offline.NetworkState
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.application.AppConfigurator
import network.NetworkStateListener
import javax.inject.Inject

@AndroidEntryPoint
class LKNetworkStateReceiverNew(private val networkStateListener: NetworkStateListener?) : Hilt_LKNetworkStateReceiverNew() {

    @Inject
    lateinit var networkHandler: NetworkHandler

    @Inject
    lateinit var connectivityManager: ConnectivityManager
    /**
     * Starts true, so a first broadcast while online sends nothing, and the first offline
     * broadcast sends LOST.
     */
    private var wasConnected = true

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // With a null listener, wasConnected is never updated and no notification is sent.
        networkStateListener?.let {
            if (networkHandler.isConnected) {
                if (!wasConnected) {
                    networkStateListener.onNetworkState(NetworkState.AVAILABLE)
                    wasConnected = true
                }
            } else {
                if (wasConnected) {
                    networkStateListener.onNetworkState(NetworkState.LOST)
                    wasConnected = false
                }
            }
        }
    }

    fun clear() {

    }

    fun unregister() {
        AppConfigurator.instance.unregisterReceiver(this)
    }
}
