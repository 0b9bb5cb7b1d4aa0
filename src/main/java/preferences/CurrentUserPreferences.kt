package preferences

import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.OptIn
import co.belrovel.android.preferences.UserSubscriptionsStore
import fr.dratetro.domain.model.CNUser
import javax.inject.Inject

/**
 * The older screens' store of the current user: their [CNUser]'s newsletters (the weekly one, the
 * app's offers, the partners' offers, the personalized one, each by mail and push) go onto the
 * signed-in user, stored with its subscriptions; UserHandlerImpl.updateUser sends it to the server.
 */
class CurrentUserPreferences @Inject constructor(
    private val userHandler: UserHandlerImpl,
    private val userSubscriptionsStore: UserSubscriptionsStore,
) {
    fun saveUser(user: CNUser) {
        val current = userHandler.getUser() ?: return
        with(user.newsletter) {
            current.newsletter = OptIn(byEmail = hebdo.mail, byPush = hebdo.push)
            current.offers = OptIn(byEmail = lekioskOffers.mail, byPush = lekioskOffers.push)
            current.partnerships = OptIn(byEmail = partnerOffers.mail, byPush = partnerOffers.push)
            personalized?.let { current.personalized = OptIn(byEmail = it.mail, byPush = it.push) }
        }
        userSubscriptionsStore.saveUserWithSubscriptions(current, userHandler.getSubscriptions())
    }
}
