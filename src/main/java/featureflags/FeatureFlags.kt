/*
 * Declares the feature-flag queries for whether SST is available and whether it is enabled.
 */
package featureflags

interface FeatureFlags {

    fun isSstAvailable(): Boolean
    fun isSstEnabled(defaultValue: Boolean): Boolean

}
