/*
 * Builds article selections from org.json values: a JSONObject becomes one CNArticlesSelection, a
 * JSONArray becomes a list of them, and anything else gives null. The companion's fromJson does
 * all the parsing, and the instance fromJson only forwards to it. Scalar fields use org.json's opt
 * getters, id lists are copied element by element, and nested categories and articles are decoded
 * from their JSON text with kotlinx serialization deserializers.
 */
package fr.dratetro.domain.model

import co.belrovel.android.models.Article
import co.belrovel.android.models.Category
import co.belrovel.android.models.serializer.baseJsonDeserializer
import co.belrovel.android.networking.JsonParsable
import co.belrovel.android.networking.entity.ArticlesEntity
import co.belrovel.android.networking.serializer.cnDeserializer
import app.util.DateTimeUtils
import kotlinx.serialization.serializer
import entitymapper.toArticles
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

data class CNArticlesSelection(
    var id: Int,
    var title: String? = null,
    var description: String? = null,
    var creationDate: Date? = null,
    var updateDate: Date? = null,
    var isOnline: Boolean? = null,
    var primeCategoryId: Int? = null,
    var categories: List<Category>? = null,
    var categoryIds: MutableList<Int>? = null,
    var partnerIds: MutableList<Int>? = null,
    var publicationDate: Date? = null,
    var expirationDate: Date? = null,
    var articles: List<Article>? = null,
    var articlesIds: MutableList<String>? = null,
    var coverImageUrl: String? = null
) : JsonParsable {


    /**
     * Ignores this object's own fields and returns a fresh result from the companion, so the
     * receiver is never filled in.
     */
    override fun fromJson(json: Any?): Any? = Companion.fromJson(json)

    companion object : JsonParsable {


        override fun fromJson(json: Any?): Any? = when (json) {
            is JSONObject -> CNArticlesSelection(json.optInt("id")).apply {
                // The title is read from the mobileTitle key; optString yields an empty string
                // rather than null for a missing key, so title and description are never null
                // after parsing.
                title = json.optString("mobileTitle")
                description = json.optString("description")
                creationDate = DateTimeUtils.parseDate(json.optString("creationDate"))
                updateDate = DateTimeUtils.parseDate(json.optString("updateDate"))
                // optBoolean and optInt fall back to false and 0, so a missing isOnline or
                // primeCategoryId reads as false or 0 rather than null.
                isOnline = json.optBoolean("isOnline")
                primeCategoryId = json.optInt("primeCategoryId")
                // optString turns the nested array back into its JSON text for the deserializer to
                // decode; the has check keeps a missing key as null.
                categories = if (!json.has("categories")) null else baseJsonDeserializer.decodeFromString(
                    serializer<List<Category>>(),
                    json.optString("categories")
                )
                // The list is created only when the first element is seen, so an empty categoryIds
                // array leaves the field null, the same as a missing key; each element must be an
                // Int, since any other type makes the cast throw.
                categoryIds = json.optJSONArray("categoryIds")?.let { categoryIdsArray ->
                    var categoryIds: MutableList<Int>? = null
                    for (index in 0 until categoryIdsArray.length()) {
                        if (categoryIds == null) {
                            categoryIds = mutableListOf()
                        }
                        categoryIds.add(categoryIdsArray.opt(index) as Int)
                    }
                    categoryIds
                }
                partnerIds = json.optJSONArray("partnerIds")?.let { partnerIdsArray ->
                    var partnerIds: MutableList<Int>? = null
                    for (index in 0 until partnerIdsArray.length()) {
                        if (partnerIds == null) {
                            partnerIds = mutableListOf()
                        }
                        partnerIds.add(partnerIdsArray.opt(index) as Int)
                    }
                    partnerIds
                }
                publicationDate = DateTimeUtils.parseDate(json.optString("publicationDate"))
                expirationDate = DateTimeUtils.parseDate(json.optString("expirationDate"))
                // Articles are decoded as an ArticlesEntity and then mapped to Article models with
                // toArticles.
                articles = if (!json.has("articles")) null else cnDeserializer.decodeFromString(
                    serializer<ArticlesEntity>(),
                    json.optString("articles")
                )
                    .toArticles()
                // Same pattern as categoryIds, but here every element must be a String.
                articlesIds = json.optJSONArray("articlesIds")?.let { articlesIdsArray ->
                    var articlesIds: MutableList<String>? = null
                    for (index in 0 until articlesIdsArray.length()) {
                        if (articlesIds == null) {
                            articlesIds = mutableListOf()
                        }
                        articlesIds.add(articlesIdsArray.opt(index) as String)
                    }
                    articlesIds
                }
                coverImageUrl = json.optString("coverImageUrl")
            }

            is JSONArray -> mutableListOf<CNArticlesSelection>().apply {
                for (index in 0 until json.length()) {
                    // optJSONObject gives null for entries that are not objects, so those entries
                    // are skipped instead of failing.
                    json.optJSONObject(index)?.let { add(fromJson(it) as CNArticlesSelection) }
                }
            }

            else ->
                null
        }
        fun toJson(): String? = TODO("not implemented")

        fun fromDictionary(json: Any?): Any? {
            TODO("not implemented")
        }
    }

    fun fromDictionary(json: Any?): Any? {
        TODO("Not yet implemented")
    }

    fun toJson(): String? {
        return Companion.toJson()
    }
}
