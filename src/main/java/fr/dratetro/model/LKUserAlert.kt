/*
 * Models a user's alert subscription (mail and push flags, a publication, a title and description,
 * a type and a checked state) and builds lists of them from org.json data. fromJsonArray walks an
 * array and passes each object entry to the JSON constructor. That constructor fills the
 * publication-related fields and leaves the rest at their defaults.
 */
package fr.dratetro.model

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONObject

data class LKUserAlert(var mail: Boolean=false,
                       var push: Boolean=false,
                       var publicationId: Int=0,
                       var title: String?=null,
                       var description: String?=null,
                       var userAlertType: UserAlertType?=null,
                       var isChecked: Boolean=false)
    : LKModel() {

    enum class UserAlertType {
        AlertPublication,
        AlertCommunicationOffers,
        AlertCommunicationPartner,
        AlertCommunicationNewsletter,
        AlertCommunicationPersonalizedNewsletter,
        AlertCommunicationHeader,
        AlertAllCommunication,
        AlertPublicationHeader,
    }

    /**
     * This starts from all defaults. A missing push or mail key reads as false, and a missing
     * publication object gives publicationId 0 and a null title. The type is always set to
     * AlertPublication, and description and isChecked are not read.
     */
    constructor(objectAlert: JSONObject) : this (){
        push = objectAlert.optBoolean("push")
        mail = objectAlert.optBoolean("mail")
        publicationId = objectAlert.optJSONObject("publication")?.optInt("publicationId")?:0
        title = objectAlert.optJSONObject("publication")?.optString("title")
        userAlertType = UserAlertType.AlertPublication
    }

    companion object {
        /**
         * This accepts Any?: anything that is not a JSONArray, including null, yields an empty
         * list. Entries that are not JSON objects are skipped, so the result can be shorter than
         * the array.
         */
        fun fromJsonArray(jsonAlertsObject: Any?): ArrayList<LKUserAlert>{
            val userAlerts = ArrayList<LKUserAlert>()
            when (jsonAlertsObject) {
                is JSONArray -> {
                    for (i in 0 until jsonAlertsObject.length()) {
                        val objectAlert = jsonAlertsObject.optJSONObject(i)
                        objectAlert?.let {
                            userAlerts.add(LKUserAlert(it))
                        }
                    }
                }
            }
            return userAlerts
        }
    }
}
