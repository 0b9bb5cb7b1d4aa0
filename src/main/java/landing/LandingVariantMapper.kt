/*
 * Maps the landing A/B variation to a background layout, or to null for the control group.
 */
package landing

import androidx.compose.ui.layout.ContentScale
import app.experience.LandingExperience
import co.belrovel.android.abtesting.model.LandingVariation
import landingui.LandingLayout
import fr.dratetro.R

fun LandingExperience.mapVariation(): LandingLayout? {
    return when (landingVariation) {
        // The when has no else branch, so a new LandingVariation will not compile until it is
        // mapped here. CONTROL is the only branch that yields null.
        LandingVariation.CONTROL -> null
        LandingVariation.BACKGROUND_PERSON -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_person,
            contentScale = ContentScale.Crop,
        )
        LandingVariation.BACKGROUND_COVERS -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_magazine,
            contentScale = ContentScale.Crop,
        )
        // Only the device background is fitted; the other two are cropped.
        LandingVariation.BACKGROUND_DEVICE -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_devices,
            contentScale = ContentScale.Fit,
        )
    }
}
