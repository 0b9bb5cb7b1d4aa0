/*
 * Builds a release frequency from a JSONObject. Any other input returns null. The instance methods
 * ignore their receiver and call the companion versions.
 */
package fr.dratetro.domain.model

import org.json.JSONObject

data class CNPublicationReleaseFrequency(
    var id: Int? = null,
    var frequency: Int? = null
) {
    companion object {
        fun fromDictionary(json: Any?): Any? {
            TODO("Not yet implemented")
        }

        /**
         * Missing or non-numeric keys become 0 through optInt. For example, {"id":3} gives id 3
         * and frequency 0.
         */
        fun fromJson(json: Any?): Any? {
            var jsonDict: JSONObject? = null
            if (json is JSONObject) {
                jsonDict = json
            } else {
                return null
            }

            jsonDict.let {

                val releaseFrequency = CNPublicationReleaseFrequency()
                releaseFrequency.id = jsonDict.optInt("id")
                releaseFrequency.frequency = jsonDict.optInt("frequency")

                return releaseFrequency
            }

        }

        fun toJson(): String? {
            TODO("Not yet implemented")
        }

    }

    fun fromDictionary(json: Any?): Any? {
        return CNPublicationReleaseFrequency.fromDictionary(json)
    }

    fun fromJson(json: Any?): Any? {
        // This returns a new object and does not fill in this instance.
        return CNPublicationReleaseFrequency.fromJson(json)
    }

    fun toJson(): String? = CNPublicationReleaseFrequency.toJson()
}
