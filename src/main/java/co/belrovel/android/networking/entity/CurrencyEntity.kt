/*
 * Serializable currency record; every field is nullable and defaults to null when absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyEntity(
    val code: String? = null,
    val id: Int? = null,
    val label: String? = null,
    val symbol: String? = null
)
