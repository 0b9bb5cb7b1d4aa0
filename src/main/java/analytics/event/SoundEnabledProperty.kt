/*
 * Carries one sound flag; toString prints e.g. "SoundEnabled(soundEnabled=true)".
 */
package analytics.event

data class SoundEnabledProperty(val soundEnabled: Boolean) : AnalyticsProperty {
    override fun toString(): String = "SoundEnabled(soundEnabled=$soundEnabled)"
}
