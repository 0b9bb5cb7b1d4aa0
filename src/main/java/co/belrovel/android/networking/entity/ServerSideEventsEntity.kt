/*
 * Batches analytics event records under one integer source.
 */
package co.belrovel.android.networking.entity

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * SerializedName affects only Gson; kotlinx serialization uses the property names, which match.
 */
@Serializable
data class ServerSideEventsEntity (
    @SerializedName("source")
    val source: Int,
    @SerializedName("events")
    val events: List<ServerSideAnalyticsEventDataEntity>,
)
