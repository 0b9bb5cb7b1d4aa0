package core;

/**
 * Told by LKNetworkStateReceiver when the device gains or loses its active network.
 */
public interface NetworkStateListener {
    void onConnected();

    void onDisconnected();
}
