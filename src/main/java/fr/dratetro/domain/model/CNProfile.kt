/*
 * Parcelable profile model that converts between org.json values and Kotlin objects. The instance
 * fromJson hands off to the companion's fromJson. That method turns a JSONObject into one
 * CNProfile, and a JSONArray into an ArrayList of them by calling itself on each element. Any
 * other input returns null. toJson writes the instance with Gson under its property names, not the
 * capitalized keys that fromJson reads.
 */
package fr.dratetro.domain.model

import android.os.Parcelable
import co.belrovel.android.networking.JsonParsable
import com.google.gson.Gson
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject

@Parcelize
data class CNProfile(
    var profileId: String? = null,
    var name: String? = null,
    var creationDate: String? = null,
    var isActivated: Boolean? = null
) : Parcelable, JsonParsable
{
    /**
     * Creates a CNProfile object from json
     */
    override fun fromJson(json: Any?): Any? {
        // Returns a new object or list; the fields of the instance it is called on are left
        // unchanged.
        return CNProfile.fromJson(json)
    }

    /**
     * Creates a json from CNProfile object
     */
    fun toJson(): String? {
        return Gson().toJson(this)
    }

    fun fromDictionary(json: Any?): Any? {
        TODO("Not yet implemented")
    }

    companion object : JsonParsable {
        fun fromDictionary(json: Any?): Any? {
            TODO("Not yet implemented")
        }

        /**
         * Creates a CNProfile object from json
         */
        override fun fromJson(json: Any?): Any? {

            when (json) {
                is JSONObject -> {
                    val cnProfile = CNProfile()

                    // Missing keys become empty strings rather than null, and a missing
                    // IsActivated becomes false.
                    cnProfile.profileId = json.optString("ProfileId")
                    cnProfile.name = json.optString("Name")
                    cnProfile.creationDate = json.optString("CreationDate")
                    cnProfile.isActivated = json.optBoolean("IsActivated")

                    return cnProfile
                }
                is JSONArray -> {
                    val cnProfileList = arrayListOf<CNProfile>()
                    for (index in 0 until json.length()) {
                        // optJSONObject gives null for elements that are not objects, so those are
                        // skipped and the list can be shorter than the array.
                        val jsonObject = json.optJSONObject(index)
                        jsonObject?.run {
                            // The cast holds because a JSONObject input always returns a CNProfile
                            // from the first branch.
                            cnProfileList.add(fromJson(jsonObject) as CNProfile)
                        }
                    }
                    return cnProfileList
                }
                else -> {
                    return null
                }
            }
        }

        /**
         * Creates a json from CNProfile object
         */
        fun toJson(): String? {
            return null
        }
    }
}
