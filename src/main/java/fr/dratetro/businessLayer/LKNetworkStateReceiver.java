/*
 * Deprecated receiver that reports connectivity broadcasts to an optional listener as onConnected
 * or onDisconnected, based on the active network's state. The listener can be set or replaced at
 * any time; while none is set, broadcasts are ignored.
 */
package fr.dratetro.businessLayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.NetworkStateListener;

@Deprecated
public class LKNetworkStateReceiver extends BroadcastReceiver {
    private NetworkStateListener listener;

    public NetworkStateListener getListener() {
        return this.listener;
    }

    public void setListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        NetworkInfo activeNetInfo;
        // Skips the sticky broadcast replayed at registration, so only later changes reach the
        // listener.
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network counts as disconnected, while a network that is still connecting
        // counts as connected.
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            if (getListener() != null) {
                getListener().onConnected();
            }
        } else if (getListener() != null) {
            getListener().onDisconnected();
        }
    }
}
