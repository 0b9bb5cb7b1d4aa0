/*
 * Serializable holder of a redirect URL; decoding fails when redirectURL is absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PartnerRedirectionResult(
    val redirectURL: String,
)
