/*
 * Converts between JSON and plain Kotlin values (String, Boolean, Int, Long, Double, nested Map
 * and List) for kotlinx.serialization, and works only with the Json format. deserialize reads one
 * whole JsonElement tree and fromJson turns it into values recursively. serialize goes the other
 * way: toJson builds the tree and encodes it in one call. A JSON null, or a null map value or list
 * element, ends in an exception.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.long
import kotlinx.serialization.json.longOrNull

object AnySerializer : KSerializer<Any> {
    /**
     * The descriptor has no elements, because the real shape comes from the JsonElement tree at
     * runtime.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Any")

    override fun deserialize(decoder: Decoder): Any {
        // The cast is needed because decodeJsonElement exists only on JsonDecoder.
        val jsonInput = decoder as? JsonDecoder
            ?: throw IllegalStateException("This serializer can be used only with Json format.")

        val json = jsonInput.decodeJsonElement()
        return fromJson(json)
    }

    override fun serialize(encoder: Encoder, value: Any) {
        val jsonOutput = encoder as? JsonEncoder
            ?: throw IllegalStateException("This serializer can be used only with Json format.")

        jsonOutput.encodeJsonElement(toJson(value))
    }

    private fun fromJson(element: JsonElement): Any {
        return when (element) {
            is JsonPrimitive -> when {
                // Strings are checked first, so a quoted "true" or "5" stays a String.
                element.isString -> element.content
                element.booleanOrNull != null -> element.boolean
                // The narrowest number type wins: 5 becomes Int, 5000000000 becomes Long, and 1.5
                // becomes Double.
                element.intOrNull != null -> element.int
                element.longOrNull != null -> element.long
                element.doubleOrNull != null -> element.double
                else -> throw IllegalArgumentException("Unsupported JsonPrimitive: $element")
            }
            is JsonObject -> element.mapValues { fromJson(it.value) }
            is JsonArray -> element.map { fromJson(it) }
            JsonNull -> throw IllegalArgumentException("JsonNull is not supported")
        }
    }

    private fun toJson(value: Any): JsonElement {
        return when (value) {
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Map<*, *> -> {
                // Keys become strings with toString. If two keys give the same string, the later
                // entry overwrites the earlier one.
                val map = value.mapKeys { it.key.toString() }
                JsonObject(map.mapValues { toJson(it.value!!) })
            }
            is List<*> -> JsonArray(value.map { toJson(it!!) })
            else -> throw IllegalArgumentException("Unsupported type: ${value::class}")
        }
    }
}
