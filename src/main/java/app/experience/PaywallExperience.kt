/*
 * Holds the paywall variation to use, defaulting to the control variation.
 */
package app.experience

import co.belrovel.android.abtesting.model.PaywallVariation

data class PaywallExperience(val paywallVariation: PaywallVariation = PaywallVariation.CONTROL)
