/*
 * Ties each tutorial source to a tracking value, an analytics screen and a product-type label.
 * HOME is the only entry.
 */
package co.belrovel.android.model

import app.analytics.AnalyticScreens
import co.belrovel.android.analytics.AnalyticScreen

enum class TutorialSourceEnum(
    val value: String,
    val internalLocation: AnalyticScreen,
    val productTypeTrackingValue: String
) {
    HOME("TUTORIAL_HOME", AnalyticScreens.myHomeScreen, "ProductOnboarding"),
}
