/*
 * Builds a CNIssueAssetInfo from a JSONObject; any other input, including a JSONArray or null,
 * gives null.
 */
package fr.dratetro.domain.model

import co.belrovel.android.networking.JsonParsable
import org.json.JSONObject

data class CNIssueAssetInfo(
        var pageCount: Int? = null,
        var ratio: Double? = null,
        var pdfEncryptionVersion: Int? = null
) : JsonParsable {
    companion object : JsonParsable {
        override fun fromJson(`object`: Any?): Any? =
            when (`object`) {
                is JSONObject ->
                    CNIssueAssetInfo().apply {
                        pageCount = `object`.optInt("pageCount")
                        // optDouble returns NaN when ratio is absent, while the two optInt fields
                        // fall back to 0.
                        ratio = `object`.optDouble("ratio")
                        pdfEncryptionVersion = `object`.optInt("pdfEncryptionVersion")
                    }
                else -> null
            }

        fun fromDictionary(`object`: Any?): Any? {
            TODO("Not yet implemented")
        }

        fun toJson(): String? {
            TODO("Not yet implemented")
        }
    }

    /**
     * Forwards to the companion, returning a new object instead of filling this one.
     */
    override fun fromJson(`object`: Any?): Any? = Companion.fromJson(`object`)

    fun fromDictionary(`object`: Any?): Any? = Companion.fromDictionary(`object`)

    fun toJson(): String? = Companion.toJson()
}
