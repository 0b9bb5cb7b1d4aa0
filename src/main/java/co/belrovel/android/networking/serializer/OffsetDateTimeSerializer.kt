/*
 * Converts OffsetDateTime values to and from one string for kotlinx serialization. The descriptor
 * declares a primitive STRING kind, so formats write the value as a plain string. Decoding falls
 * back to the current time instead of failing.
 */
package co.belrovel.android.networking.serializer

import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Kotlinx serialization for [OffsetDateTime] class.
 */
object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    /**
     * Any string that OffsetDateTime.parse rejects yields the current moment, so a malformed value
     * silently becomes now rather than an error.
     */
    override fun deserialize(decoder: Decoder): OffsetDateTime {
        val value = decoder.decodeString()
        // Falls back to the current time when the value cannot be parsed
        return try {
            OffsetDateTime.parse(value)
        } catch (e: Exception) {
            OffsetDateTime.parse(OffsetDateTime.now().toString())
        }
    }

    /**
     * Writes the toString form, which parse reads back; if the encoder throws, a second attempt
     * writes the current time.
     */
    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        try {
            encoder.encodeString(value.toString())
        } catch (e: Exception) {
            encoder.encodeString(OffsetDateTime.now().toString())
        }
    }
}
