/*
 * Resolves a paywall variation key by exact match over the entries, returning CONTROL for any
 * unknown key.
 */
package co.belrovel.android.abtesting.model

enum class PaywallVariation(val variation: String) {
    CONTROL("E2025_07_Control"),
    RADIAL("E2025_07_RadioButton");

    companion object {
        fun findByVariation(variation: String): PaywallVariation {
            return entries.firstOrNull { it.variation == variation } ?: CONTROL
        }
    }
}
