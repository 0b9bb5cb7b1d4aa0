/*
 * Holds the landing variation to use, defaulting to the control variation.
 */
package app.experience

import co.belrovel.android.abtesting.model.LandingVariation

data class LandingExperience(val landingVariation: LandingVariation = LandingVariation.CONTROL)
