/*
 * Maps landing experiment variation keys to enum values, resolving any unrecognised key to
 * CONTROL.
 */
package co.belrovel.android.abtesting.model

enum class LandingVariation(val variation: String) {
    CONTROL("E2025_03_Control"),
    BACKGROUND_COVERS("E2025_03_BackgroundCovers"),
    BACKGROUND_DEVICE("E2025_03_BackgroundDevice"),
    BACKGROUND_PERSON("E2025_03_BackgroundPerson");

    companion object {
        fun findByVariation(variation: String): LandingVariation {
            // The exact string comparison means any unmatched key, including one in different
            // letter case, yields CONTROL.
            return LandingVariation.entries.firstOrNull { it.variation == variation } ?: CONTROL
        }
    }
}
