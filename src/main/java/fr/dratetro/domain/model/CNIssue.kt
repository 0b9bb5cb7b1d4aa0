/*
 * Parses issue records from org.json values into CNIssue objects. For a JSONObject, the
 * companion's fromJson reads each field in turn. It hands the nested assetInfo and publication
 * values to their own types' fromJson and keeps a result only when it has the expected class. A
 * JSONArray is parsed element by element through the same method.
 */
package fr.dratetro.domain.model

import co.belrovel.android.networking.JsonParsable
import app.util.DateTimeUtils
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber
import java.util.Date

/**
 * Every property is nullable and mutable so the parser can fill an empty instance field by field;
 * isPurchased, issueId and isNew are never set by fromJson and stay null.
 */
data class CNIssue(
        var id: Int? = null,
        var coverUrl: String? = null,
        var assetInfo: CNIssueAssetInfo? = null,
        var publication: CNPublication? = null,
        var publicationId: Int? = null,
        var releaseDate: Date? = null,
        var issueNumber: Int? = null,
        var creditPrice: Int? = null,
        var pricesCollection: List<Int>? = null,
        var freePagesRanges: List<Int>? = null,
        var description: String? = null,
        var hasArticles: Boolean? = null,
        var isPurchased: Boolean? = null,
        var issueId: Int? = null,
        var isNew: Boolean? = null
) : JsonParsable{

    companion object : JsonParsable{
        fun fromDictionary(`object`: Any?): Any? {
            TODO("Not yet implemented")
        }

        /**
         * Returns a CNIssue for a JSONObject, a List<CNIssue> for a JSONArray and null for
         * anything else, null included.
         */
        override fun fromJson(`object`: Any?): Any? {
            when (`object`) {
                is JSONObject -> {
                    val result = CNIssue()
                    val jsonObject = `object`
                    // optInt, optString and optBoolean fall back to 0, an empty string and false
                    // for absent keys, so these fields are non-null even when the key is missing.
                    result.id = jsonObject.optInt("id")
                    result.coverUrl = jsonObject.optString("coverUrl")
                    // Values of an unexpected type are logged and dropped instead of failing
                    var assetInfo = CNIssueAssetInfo.fromJson(jsonObject.opt("assetInfo"))
                    if (assetInfo != null && assetInfo !is CNIssueAssetInfo) {
                        Timber.w("Could not cast %s to %s", assetInfo, CNIssueAssetInfo::class)
                        assetInfo = null
                    }
                    result.assetInfo = assetInfo as CNIssueAssetInfo?
                    var publication = CNPublication.fromJson(jsonObject.opt("publication"))
                    if (publication != null && publication !is CNPublication) {
                        Timber.w("Could not cast %s to %s", publication, CNPublication::class)
                        publication = null
                    }
                    result.publication = publication as CNPublication?
                    result.publicationId = jsonObject.optInt("publicationId")
                    result.releaseDate = DateTimeUtils.parseDate(jsonObject.optString("releaseDate"))
                    result.issueNumber = jsonObject.optInt("issueNumber")
                    // The fold only creates the list on the first element, so [3, 5] gives [3, 5]
                    // but [] or a missing key gives null; a non-integer entry makes the Int cast
                    // throw.
                    jsonObject.optJSONArray("pricesCollection")?.let { jsonArray ->
                        (0 until jsonArray.length()).fold<Int, MutableList<Int>?>(null) { acc, i ->
                            val list = acc ?: mutableListOf()
                            list.add(jsonArray.opt(i) as Int)
                            list
                        }
                    }.also { result.pricesCollection = it }
                    jsonObject.optJSONArray("freePagesRanges")?.let { jsonArray ->
                        (0 until jsonArray.length()).fold<Int, MutableList<Int>?>(null) { acc, i ->
                            val list = acc ?: mutableListOf()
                            list.add(jsonArray.opt(i) as Int)
                            list
                        }
                    }.also { result.freePagesRanges = it }
                    result.description = jsonObject.optString("description")
                    result.hasArticles = jsonObject.optBoolean("hasArticles")
                    return result
                }
                is JSONArray -> return (0 until `object`.length()).mapNotNull {
                    // mapNotNull skips entries that are not JSON objects, so [{...}, 7] yields a
                    // one-element list.
                    `object`.optJSONObject(it)?.let { item -> fromJson(item) as CNIssue }
                }
                else -> return null
            }
        }

        fun toJson(): String? {
            TODO("not implemented")
        }
    }

    /**
     * Delegates to the companion, so a new object is returned and this one is left unchanged.
     */
    override fun fromJson(`object`: Any?): Any? = Companion.fromJson(`object`)
    fun toJson(): String? = Companion.toJson()
    fun fromDictionary(`object`: Any?): Any? {
        TODO("Not yet implemented")
    }
}
