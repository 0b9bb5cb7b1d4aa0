package core;

import fr.dratetro.businessLayer.LKNetworkStateReceiverNew;

/**
 * Injects the @Inject members of LKNetworkStateReceiverNew: Hilt_LKNetworkStateReceiverNew casts its component to this type; the singleton component
 * implements it.
 */
public interface ReceiverComponent {
    void injectLKNetworkStateReceiverNew(LKNetworkStateReceiverNew receiver);
}
