/*
 * Seven callbacks: the user's load succeeding or failing, an update changing something, changing
 * nothing, failing or being unauthorized (with its network error), and a newly registered user.
 */
package user;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKUser;

/**
 * Receives the current-user notifications that LKUserManagerObserver relays.
 */
public interface LKUserListener {
    void onCurrentUserLoaded();

    void onCurrentUserLoadFailed();

    void onCurrentUserUpdated();

    void onCurrentUserUpdatedWithoutChange();

    void onCurrentUserUpdateFailed(LKNetworkError error);

    void onCurrentUserUpdateUnauthorized(LKNetworkError error);

    void onUserRegistered(LKUser user);
}
