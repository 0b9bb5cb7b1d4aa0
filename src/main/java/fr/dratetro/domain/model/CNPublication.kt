/*
 * Turns org.json values into CNPublication objects. A JSONObject becomes one publication, a
 * JSONArray becomes a list of them, and any other input gives null. The nested release frequency
 * is parsed by CNPublicationReleaseFrequency.fromJson, and categories go through the shared
 * kotlinx deserializer. The instance methods only forward to the companion. Every result is typed
 * Any?, so callers must cast it.
 */
package fr.dratetro.domain.model

import co.belrovel.android.models.Category
import co.belrovel.android.models.serializer.baseJsonDeserializer
import kotlinx.serialization.builtins.ListSerializer
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject

data class CNPublication(
    override var id: Int? = null,
    var releaseFrequency: CNPublicationReleaseFrequency? = null,
    var archived: Boolean? = null,
    var hasMainLogo: Boolean? = null,
    var mainLogoUrl: String? = null,
    var trimedLogoUrl: String? = null,
    var secondaryLogoUrl: String? = null,
    var urlFormattedTitle: String? = null,
    override var publicationTypeId: Int? = null,
    var creditPrice: Int? = null,
    override var title: String? = null,
    override var description: String? = null,
    var categories: List<Category>? = null
) : CNPublicationAbstract() {

    companion object {
        fun fromDictionary(json: Any?): Any? {
            TODO("Not yet implemented")
        }

        fun fromJson(json: Any?): Any? {
            if (json is JSONObject) {
                val publication = CNPublication()
                // optInt yields 0 when the key is missing or not numeric, so after parsing id is
                // never null; for example, {} gives id 0.
                publication.id = json.optInt("id")

                val releaseFrequency = CNPublicationReleaseFrequency.fromJson(json.opt("releaseFrequency"))
                // Anything that is not a release frequency is logged and dropped
                publication.releaseFrequency =
                    if (releaseFrequency == null || releaseFrequency is CNPublicationReleaseFrequency) {
                        releaseFrequency as CNPublicationReleaseFrequency?
                    } else {
                        Logger.instance.d(
                            "Could not cast %s to %s",
                            releaseFrequency,
                            CNPublicationReleaseFrequency::class
                        )
                        null
                    }
                // optBoolean falls back to false, so both flags are non-null even when their keys
                // are absent.
                publication.archived = json.optBoolean("archived")
                publication.hasMainLogo = json.optBoolean("hasMainLogo")
                // optString never returns null, so every string field below is set even when its
                // key is missing.
                publication.mainLogoUrl = json.optString("mainLogoUrl")
                publication.trimedLogoUrl = json.optString("trimedLogoUrl")
                publication.secondaryLogoUrl = json.optString("secondaryLogoUrl")
                publication.urlFormattedTitle = json.optString("urlFormattedTitle")
                // As with id, a missing type id or price becomes 0, not null.
                publication.publicationTypeId = json.optInt("publicationTypeId")
                publication.creditPrice = json.optInt("creditPrice")
                publication.title = json.optString("title")
                publication.description = json.optString("description")

                // The categories array is turned back into JSON text so the shared
                // deserializer can parse it; a missing or null array leaves categories null.
                publication.categories = json.optJSONArray("categories")?.let {
                    // A categories entry that does not match Category makes decodeFromString
                    // throw, and the exception leaves fromJson uncaught.
                    baseJsonDeserializer.decodeFromString(
                        ListSerializer(Category.serializer()),
                        it.toString()
                    )
                }
                return publication
            }
            // optJSONObject returns null for entries that are not objects, so those entries are
            // skipped. For example, [{...}, 5, {...}] yields a list of two publications.
            if (json is JSONArray) {
                val data = mutableListOf<CNPublication>()
                for (i in 0 until json.length()) {
                    json.optJSONObject(i)?.let {
                        // This cast holds because a JSONObject input always takes the first branch
                        // and returns a CNPublication.
                        data.add(fromJson(it) as CNPublication)
                    }
                }
                return data
            }
            // Null, strings, numbers and every other type end here.
            return null
        }

        fun toJson(): String? = TODO("not implemented")
    }

    fun fromDictionary(json: Any?): Any? {
        TODO("Not yet implemented")
    }

    /**
     * The receiver is left untouched; this returns a newly built object, or a list, or null.
     */
    fun fromJson(json: Any?): Any? {
        return CNPublication.fromJson(json)
    }

    fun toJson(): String? = CNPublication.toJson()
}
