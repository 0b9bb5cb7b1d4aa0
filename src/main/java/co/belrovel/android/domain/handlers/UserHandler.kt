package co.belrovel.android.domain.handlers

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl.UserState
import co.belrovel.android.model.Subscription
import co.belrovel.android.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.g1_2

/**
 * UserState is nested in UserHandlerImpl, so this interface depends on its implementation class.
 */
interface UserHandler {
    fun observeUserState(): StateFlow<UserState>
    fun isLoggedIn(): Boolean
    fun observeLoggedIn(): g1_2<Boolean>
    fun isAnonymous(): Boolean
    /**
     * Accepts a null user and returns a Flow of UserState rather than a single value.
     */
    fun refreshUser(user: User?): Flow<UserState>
    fun getUserId2(): Int?
    fun getCountry(): String?
    fun isLocaleSupported(localeId: String): Boolean
    fun isSubscribed(): Boolean
    fun isPremium(): Boolean
    fun getSubscriptions(): List<Subscription>?
    fun getUser(): User?
    fun isTrial(): Boolean
    fun getSubscriptionInfo(): Subscription?
    fun isPublicationFollowed(publicationId: Int): Boolean
    fun getMediaPageId(): Int?
}
