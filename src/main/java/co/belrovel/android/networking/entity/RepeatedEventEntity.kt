/*
 * Kotlinx-serializable model of how an event repeats and when the repetition ends.
 */
package co.belrovel.android.networking.entity

import co.belrovel.android.networking.serializer.LenientDateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either key may be missing when decoding.
 */
@Serializable
public data class RepeatedEventEntity(
  val sequence: SequenceEntity? = null,
  @Serializable(with = LenientDateSerializer::class)
  val endingDate: Date? = null,
)
