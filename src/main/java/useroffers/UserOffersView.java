package useroffers;

import fr.dratetro.businessLayer.LKNetworkError;

/**
 * Receives the user-offers update results that LKUserOffersManagerObserver relays.
 */
public interface UserOffersView {
    void onUpdateSucceeded();

    void onUpdateUnchanged();

    void onUpdateFailed(LKNetworkError error);
}
