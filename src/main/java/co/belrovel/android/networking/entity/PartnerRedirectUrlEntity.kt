/*
 * Serializable wrapper whose required result field holds the partner redirection payload.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PartnerRedirectUrlEntity(
    val result: PartnerRedirectionResult,
)
