/*
 * Lets Gson store the sealed CookiesType objects as a JSON object whose "type" field holds the
 * category name. Writing and reading use the same five names.
 */
package consent

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class CookiesTypeAdapter : TypeAdapter<CookiesType>() {

    override fun read(`in`: JsonReader): CookiesType {
        var type: String? = null

        `in`.beginObject()
        while (`in`.hasNext()) {
            when (`in`.nextName()) {
                "type" -> if (`in`.peek() == JsonToken.STRING) {
                    type = `in`.nextString()
                }
                else -> {
                    // Any other field is skipped, so extra keys do not stop parsing.
                    `in`.skipValue()
                }
            }
        }
        `in`.endObject()

        // A missing or unknown type, such as {} or {"type":"Other"}, throws
        // IllegalArgumentException naming null or that value.
        return when (type) {
            "Statistical" -> CookiesType.Statistical
            "Service" -> CookiesType.Service
            "Advertising" -> CookiesType.Advertising
            "All" -> CookiesType.All
            "Essential" -> CookiesType.Essential
            else -> throw IllegalArgumentException("Unknown CookiesTypeEntity: $type")
        }
    }

    override fun write(out: JsonWriter, value: CookiesType) {
        out.beginObject()
        out.name("type")
        // The when covers every subtype of the sealed interface, so a new subtype needs a branch
        // here.
        when (value) {
            is CookiesType.All -> out.value("All")
            is CookiesType.Essential -> out.value("Essential")
            is CookiesType.Service -> out.value("Service")
            is CookiesType.Statistical -> out.value("Statistical")
            is CookiesType.Advertising -> out.value("Advertising")
        }
        out.endObject()
    }
}
