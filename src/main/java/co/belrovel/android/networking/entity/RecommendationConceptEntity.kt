/*
 * Serializable concept holding an id and display name, both required.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class RecommendationConceptEntity(
    val id: String,
    val displayName: String,
)
