/*
 * Events the banner sends its view model: a subscribe click with its label and screen.
 */
package co.belrovel.android.features.offer

import co.belrovel.android.analytics.AnalyticScreen

sealed interface StickyOfferEvent {
    data class ClickOnSubscribe(val labelCta: String, val fromScreen: AnalyticScreen) :
        StickyOfferEvent
}
