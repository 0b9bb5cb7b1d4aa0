/*
 * Reports the device as offline whenever Connectivity reports no connection.
 */
package app.device

import android.content.Context
import network.Connectivity

/**
 * @see Connectivity
 */
object OfflineChecker {

    fun isOffline(ctx: Context): Boolean =
        !Connectivity.isConnected(ctx)
}
