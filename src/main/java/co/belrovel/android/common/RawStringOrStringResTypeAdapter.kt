/*
 * Serializes the sealed string type as a JSON object tagged with its subtype, such as
 * {"type":"StringRes","value":{...}}. The inner object is written and read by the per-subtype
 * delegate adapters. Reading relies on "type" arriving before "value" in the stream. Other field
 * names are skipped.
 */
package co.belrovel.android.common

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class RawStringOrStringResTypeAdapter(
    private val rawStringAdapter: TypeAdapter<RawStringOrStringRes.RawString>,
    private val stringResAdapter: TypeAdapter<RawStringOrStringRes.StringRes>,
    private val stringKeyAdapter: TypeAdapter<RawStringOrStringRes.StringKey>,
) : TypeAdapter<RawStringOrStringRes>() {
    override fun write(out: JsonWriter, value: RawStringOrStringRes) {
        out.beginObject()
        when (value) {
            is RawStringOrStringRes.RawString -> {
                out.name("type")?.value("RawString")
                out.name("value")
                rawStringAdapter.write(out, value)
            }

            is RawStringOrStringRes.StringRes -> {
                out.name("type")?.value("StringRes")
                out.name("value")
                stringResAdapter.write(out, value)
            }

            is RawStringOrStringRes.StringKey -> {
                out.name("type")?.value("StringKey")
                out.name("value")
                stringKeyAdapter.write(out, value)
            }
        }
        out.endObject()
    }

    /**
     * type stays null until a "type" field is read, so a "value" that comes first throws
     * JsonParseException with "Unknown type: null".
     */
    override fun read(reader: JsonReader): RawStringOrStringRes {
        var type: String? = null
        reader.beginObject()
        var value: RawStringOrStringRes? = null
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "type" -> type = reader.nextString()
                "value" -> {
                    // If "value" appears more than once, the last one read wins.
                    value = when (type) {
                        "RawString" -> rawStringAdapter.read(reader)
                        "StringRes" -> stringResAdapter.read(reader)
                        "StringKey" -> stringKeyAdapter.read(reader)
                        else -> throw JsonParseException("Unknown type: $type")
                    }
                }

                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // An object carrying a "type" but no "value" throws here, rather than producing a null
        // result.
        return value ?: throw JsonParseException("Missing value for type: $type")
    }
}
