/*
 * Carries nullable styling values for a stats view, decoded through kotlinx.serialization.
 */
package co.belrovel.android.networking.entity.exhibition

import kotlinx.serialization.Serializable

@Serializable
data class StatsConfigurationEntity(
    val mobileBackground: String?,
    val backgroungColor: String?,
    val sportAsset: String?,
)
