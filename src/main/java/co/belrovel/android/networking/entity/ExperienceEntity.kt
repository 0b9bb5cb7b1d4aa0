/*
 * Serializable record pairing a numeric id with a variation, an optional target and optional date
 * strings.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Both dates default to null when absent, while target has no default.
 */
@Serializable
data class ExperienceEntity(
    val id: Int,
    val variation: VariationEntity,
    val target: String?,
    val beginDate: String? = null,
    val endDate: String? = null
)
