/*
 * Nullable counterpart for Date fields: it reads and writes strings through createIsoFormat(),
 * called anew on every parse and format, and turns any parse failure into null instead of an
 * exception.
 */
package co.belrovel.android.networking.serializer

import app.util.createIsoFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object LenientDateSerializer : KSerializer<Date?> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): Date? {
        val dateString = decoder.decodeString()
        return try {
            createIsoFormat().parse(dateString)
        } catch (e: Exception) {
            null
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: Date?,
    ) {
        // A null value writes nothing at all, so the encoder receives no string for it.
        value?.let { encoder.encodeString(createIsoFormat().format(it)) }
    }
}
