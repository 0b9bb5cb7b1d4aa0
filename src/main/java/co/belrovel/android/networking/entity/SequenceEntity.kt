/*
 * Serializable model that maps each weekday to an optional list of sequence items.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * Days missing from the input decode as null, not as empty lists.
 */
@Serializable
data class SequenceEntity(
    val monday: List<SequenceItemEntity>? = null,
    val tuesday: List<SequenceItemEntity>? = null,
    val wednesday: List<SequenceItemEntity>? = null,
    val thursday: List<SequenceItemEntity>? = null,
    val friday: List<SequenceItemEntity>? = null,
    val saturday: List<SequenceItemEntity>? = null,
    val sunday: List<SequenceItemEntity>? = null
)
