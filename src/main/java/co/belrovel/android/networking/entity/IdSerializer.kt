/*
 * Lets an id field hold an Int or a String by reading and writing raw JSON elements. It works only
 * with the Json format, because the decoder and the encoder are cast to their JSON types.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A block id arrives either as a number or as a string: a number becomes an Int, anything else
 * its text.
 */
object IdSerializer : KSerializer<Any> {
    /**
     * The descriptor declares the STRING kind even though decoding can also produce an Int.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Id", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Any {
        // An object or an array here makes jsonPrimitive throw, so an id must be a bare JSON
        // value.
        val primitive = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive
        // The string "42" stays the String "42", and the number 42 becomes the Int 42. A number
        // that is not an Int, such as 3000000000 or 1.5, becomes its text, and so does true
        // ("true").
        return if (primitive.isString) primitive.content else primitive.intOrNull ?: primitive.content
    }

    /**
     * Any Number is written as a JSON number (the Int 42 gives 42). Anything else is written as
     * its toString in quotes.
     */
    override fun serialize(encoder: Encoder, value: Any) {
        (encoder as JsonEncoder).encodeJsonElement(
            if (value is Number) JsonPrimitive(value) else JsonPrimitive(value.toString())
        )
    }
}
