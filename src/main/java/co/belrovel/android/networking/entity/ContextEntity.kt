/*
 * Serializable context settings; each field defaults to null, so missing keys decode as null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ContextEntity(
   val askForCGV: Boolean? = null,
   val expirationAuthentication: Int? = null,
   val liveFeed: List<Int>? = null,
   val storeIds: List<Int>? = null,
)
