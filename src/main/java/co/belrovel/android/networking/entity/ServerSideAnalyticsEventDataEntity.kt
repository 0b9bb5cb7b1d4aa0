/*
 * Serializable record of one analytics event: a kind, profile id and event string.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ServerSideAnalyticsEventDataEntity(
    val kind: String,
    val profileId: Int,
    val base64EncodedEvent: String,
)
