/*
 * Answers whether any of the user's subscriptions has an offer granting the given capability, and
 * reports each subscription whose offer is null to Crashlytics.
 */
package co.belrovel.android.domain.usecase

import app.crashlytics.CrashlyticsLogger
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.base.UseCase
import co.belrovel.android.model.OfferCapabilityKind
import javax.inject.Inject

class CheckOfferCapabilityUseCase @Inject constructor(
    private val userHandler: UserHandler
) : UseCase<OfferCapabilityKind, Boolean>() {

    override fun execute(parameters: OfferCapabilityKind) = userHandler.getSubscriptions().orEmpty().let { subscriptions ->
        subscriptions.filter { it.offer == null }.forEach { subscriptionWithMissingOffer ->
            CrashlyticsLogger.recordException(NullPointerException("Offer is null for subscription id=${subscriptionWithMissingOffer.id}"))
        }
        // A subscription with a null offer counts as lacking the capability, so an empty or null
        // subscription list yields false.
        subscriptions.any { it.offer?.hasCapability(parameters) == true }
    }.let {
        Result.success(it)
    }
}
