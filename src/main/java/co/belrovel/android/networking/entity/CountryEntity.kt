/*
 * Country record decoded by kotlinx.serialization, with its currency nested as a CurrencyEntity.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when any property is missing.
 */
@Serializable
data class CountryEntity(
    val code: Int? = null,
    val currencyId: Int? = null,
    val id: Int? = null,
    val iso: String? = null,
    val name: String? = null,
    val currency: CurrencyEntity? = null
)
