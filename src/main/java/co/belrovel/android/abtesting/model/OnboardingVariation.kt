/*
 * Resolves an onboarding variation key to its entry by exact string match, falling back to CONTROL
 * when nothing matches.
 */
package co.belrovel.android.abtesting.model

enum class OnboardingVariation(val variation: String) {
    CONTROL("E2025_04_SignUp_Control"),
    SHORT("E2025_04_SignUp_Short");

    companion object {
        fun findByVariation(variation: String): OnboardingVariation {
            return entries.firstOrNull { it.variation == variation } ?: CONTROL
        }
    }
}
