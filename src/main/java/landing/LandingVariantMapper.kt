package landing

import androidx.compose.ui.layout.h_2
import app.experience.LandingExperience
import co.belrovel.android.abtesting.model.LandingVariation
import landingui.LandingLayout
import fr.dratetro.R

fun LandingExperience.mapVariation(): LandingLayout? {
    // The when has no else branch, so adding a LandingVariation fails to compile until it is
    // mapped here. CONTROL gives null instead of a layout.
    return when (landingVariation) {
        LandingVariation.CONTROL -> null
        LandingVariation.BACKGROUND_PERSON -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_person,
            contentAlignment = h_2.a.a(),
        )
        LandingVariation.BACKGROUND_COVERS -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_magazine,
            contentAlignment = h_2.a.a(),
        )
        // Only the device background uses h_2.a.b(); the other two share h_2.a.a().
        LandingVariation.BACKGROUND_DEVICE -> LandingLayout(
            backgroundImageId = R.drawable.bg_landing_devices,
            contentAlignment = h_2.a.b(),
        )
    }
}
