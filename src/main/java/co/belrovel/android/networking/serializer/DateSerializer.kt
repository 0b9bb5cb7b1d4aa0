/*
 * Converts Date values to and from a JSON string using the format returned by
 * DateFormatHolder.get() in both directions. Input that cannot be parsed decodes as the current
 * time instead of failing.
 */
package co.belrovel.android.networking.serializer

import java.util.Calendar
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Date {
        val dateString = decoder.decodeString()
        try {
            // A null parse result also falls back to the current time, so deserialize never
            // returns null.
            return DateFormatHolder.get().parse(dateString) ?: Calendar.getInstance().time
        } catch (e: Exception) {
            // Any exception from parsing is swallowed here, so a malformed string yields the
            // moment of decoding.
            return Calendar.getInstance().time
        }
    }
    override fun serialize(
        encoder: Encoder,
        value: Date,
    ) {
        encoder.encodeString(DateFormatHolder.get().format(value))
    }
}
