/*
 * Serializable publication availability record; each field has a default, so any may be absent
 * when decoded.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class PublicationAvailabilityEntity(
    @Serializable(with = DateSerializer::class)
    val endDate: Date? = null,
    /** Availability status */
    val status: Int? = null,
    val displayHomepageBanner: Boolean = false,
)
