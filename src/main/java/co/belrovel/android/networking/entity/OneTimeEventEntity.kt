/*
 * Models an event window of two optional dates.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.LenientDateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Each date goes through LenientDateSerializer and is null when absent.
 */
@Serializable
data class OneTimeEventEntity(
    @Serializable(with = LenientDateSerializer::class)
    val startingDate: Date? = null,

    @Serializable(with = LenientDateSerializer::class)
    val endingDate: Date? = null,
)
