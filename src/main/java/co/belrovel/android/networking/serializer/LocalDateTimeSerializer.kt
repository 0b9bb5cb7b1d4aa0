/*
 * Maps LocalDateTime to and from a string with seconds precision and no zone or offset. One shared
 * formatter serves both directions.
 */
package co.belrovel.android.networking.serializer

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    // Define the serial name of the descriptor
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    // Use DateTimeFormatter to convert between strings and LocalDateTime
    private val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withLocale(Locale.getDefault())

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val dateString = decoder.decodeString()
        // Unlike the Date serializers, a string that does not match the pattern throws
        // DateTimeParseException instead of falling back. Examples are a missing 'T' separator or
        // a missing seconds field.
        return LocalDateTime.parse(dateString, formatter)
    }

    override fun serialize(
        encoder: Encoder,
        value: LocalDateTime,
    ) {
        // Fractional seconds are dropped because the pattern stops at ss, so a value carrying
        // nanoseconds does not round-trip exactly.
        val formattedDate = value.format(formatter)
        encoder.encodeString(formattedDate)
    }
}
