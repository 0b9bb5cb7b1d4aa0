/*
 * Declares the user-session contract: a settable login flag, state streams, subscription checks
 * and per-user lookups; UserState is nested in UserHandlerImpl, so callers depend on that type.
 */
package co.belrovel.android.domain.handlers

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl.UserState
import co.belrovel.android.model.Subscription
import co.belrovel.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

interface UserHandler {
    var isLogged: Boolean
    /**
     * This property and observeUserState() both expose a StateFlow<UserState>; the interface does
     * not say whether they are the same flow.
     */
    val userState: StateFlow<UserState>
    /**
     * Unlike a StateFlow, a SharedFlow need not hold a current value, so a new collector may see
     * nothing until the next emission.
     */
    val loggedInStream: SharedFlow<Boolean>
    val subscriptionInfo: Subscription?
    fun getUserEmail(): String?
    fun hasOnlyB2CSubscriptions(): Boolean
    fun observeUserState(): StateFlow<UserState>
    fun isLoggedIn(): Boolean
    fun observeLoggedIn(): SharedFlow<Boolean>
    fun isAnonymous(): Boolean

    /** Saving articles needs an account: an anonymous reader can't save. */
    fun isSavingDisabled(): Boolean = isAnonymous()
    fun refreshUser(user: User?): Flow<UserState>
    fun getUserId2(): Int?
    fun getCountry(): String?
    fun isLocaleSupported(localeId: String): Boolean
    fun isSubscribed(): Boolean
    fun isPremium(): Boolean
    fun getSubscriptions(): List<Subscription>?
    fun getUser(): User?
    fun isTrial(): Boolean
    fun isPublicationFollowed(publicationId: Int): Boolean
    fun getMediaPageId(): Int?
}
