/*
 * Serializable partner record whose name, id and logo URL may each be missing, defaulting to null.
 */
package co.belrovel.android.models

import kotlinx.serialization.Serializable

@Serializable
data class SSOPartner(val logoUrl: String? = null,
                      val name: String? = null,
                      val partnerId: String? = null,
                      )
