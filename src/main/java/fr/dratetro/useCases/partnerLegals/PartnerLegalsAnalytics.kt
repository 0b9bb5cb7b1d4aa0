/*
 * Sends one analytics event when a partner user's email is filled, with the partner id and a
 * product id that may be null.
 */
package fr.dratetro.useCases.partnerLegals

import app.analytics.AnalyticsEventNames
import app.analytics.AnalyticsTracker
import javax.inject.Inject

class PartnerLegalsAnalytics @Inject constructor(
    private val segmentTracker: AnalyticsTracker
) {
    fun trackPartnerValidation(idPartner: String, idProduct: Int?) {
        val params = mapOf("IdPartner" to idPartner, "IdProduct" to idProduct)
        segmentTracker.trackEvent(AnalyticsEventNames.partnerUserEmailFilled, params)
    }
}
