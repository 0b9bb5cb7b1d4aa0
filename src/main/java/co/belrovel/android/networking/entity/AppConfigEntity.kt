/*
 * Pairs a required partner with a nullable, reassignable common configuration.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigEntity(
    val partner: PartnerEntity,
    var commonConfig: AppCommonConfigEntity?,
)
