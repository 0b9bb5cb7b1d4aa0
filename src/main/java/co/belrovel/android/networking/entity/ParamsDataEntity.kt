/*
 * Serializable parameters: an optional numeric type, plus concept and id lists that default to
 * empty.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ParamsDataEntity(
    val type: Int ?= null,
    val concepts: List<String> = emptyList(),
    val ids: List<Int> = emptyList()
)
