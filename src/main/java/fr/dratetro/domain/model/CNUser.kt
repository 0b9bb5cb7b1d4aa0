/*
 * Holds a user account record and builds it from org.json objects or arrays, from an LKUser, or,
 * for the nested newsletter block, by Gson deserialization. Companion.fromJson is the single JSON
 * entry point: a JSONObject becomes one CNUser and a JSONArray becomes an ArrayList of them, while
 * the instance fromJson simply forwards there. Newsletter opt-ins are nested mutable flags, and
 * defaultNewsletter supplies an all-false value whenever input lacks them or fails to parse. Date
 * strings are stored raw and parsed on demand by two getters that swallow and report parse
 * failures.
 */
package fr.dratetro.domain.model

import co.belrovel.android.networking.JsonListUtils
import co.belrovel.android.networking.JsonParsable
import com.google.gson.Gson
import fr.dratetro.model.LKUser
import app.util.DateTimeUtils
import app.crashlytics.CrashlyticsLogger
import java.io.Serializable
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every property is a var with a default, so the no-argument constructor used by the factories
 * builds an empty user that their apply blocks then fill; being Serializable relies on the nested
 * Newsletter types also implementing Serializable.
 */
data class CNUser(
    var accessKeyId: String? = null,
    var avatarUrl: String? = null,
    var birthday: String? = null,
    var createDate: String? = null,
    var creditCount: Int = 0,
    var displayPopupSFR: Boolean? = null,
    var email: String? = null,
    var password: String? = null,
    var firstName: String? = null,
    var gender: CNUserGender? = null,
    var hasAcceptedCGV: Boolean = false,
    var hasCreditCards: Boolean? = null,
    var hasSubscription: Boolean? = null,
    var identifiantLegal: String? = null,
    var isOfferEligible: Boolean? = null,
    var isSpecialTrialEligible: Boolean? = null,
    var isTrialBundle: Boolean? = null,
    var isValid: Boolean = false,
    var language: String? = null,
    var lastName: String? = null,
    var likedCategories: List<Any>? = null,
    var newsletter: Newsletter = defaultNewsletter,
    var partners: List<String> = mutableListOf(),
    var sfrEndDate: String? = null,
    var storeId: Int? = null,
    var trialEligible: Boolean? = null,
    var unlikedCategories: List<Any>? = null,
    var userId: Int? = null,
    var profileId: Int? = null,
    var userName: String? = null,
    var secret: String? = "",
    var offerId: Int? = null,
    var hasFakeEmail: Boolean? = null,
    var contactEmail: String? = null,
) : JsonParsable, Serializable {

    /**
     * Parsed again on every access, not cached; any exception from DateTimeUtils is printed,
     * reported to Crashlytics and turned into null, so callers only need to handle null.
     */
    val creationDate: Date?
        get() {
            return try {
                DateTimeUtils.parseDate(createDate)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashlyticsLogger.recordException(e)
                null
            }
        }

    /**
     * Same catch, report and return-null handling as creationDate, applied to the raw birthday
     * string.
     */
    val birthDayDate: Date?
        get() {
            return try {
                DateTimeUtils.parseDate(birthday)
            } catch (e: Exception) {
                e.printStackTrace()
                CrashlyticsLogger.recordException(e)
                null
            }
        }

    override fun fromJson(json: Any?): Any? {
        return Companion.fromJson(json = json)
    }

    fun fromDictionary(json: Any?): Any? {
        TODO("Not yet implemented")
    }

    /**
     * Sets mail and push in place for the hebdo, lekioskOffers and partnerOffers groups only;
     * personalized is left as it was.
     */
    fun forceOptins(value: Boolean) {
        with(newsletter) {
            hebdo.mail = value
            hebdo.push = value
            lekioskOffers.mail = value
            lekioskOffers.push = value
            partnerOffers.mail = value
            partnerOffers.push = value
        }
    }

    /**
     * Empty input or any Gson failure falls back to a fresh all-false Newsletter, so this never
     * returns the failure to the caller.
     */
    private fun getNewsLetterFromJson(json: String): Newsletter {
        return if (json.isNotEmpty()) {
            try {
                Gson().fromJson(json, Newsletter::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                defaultNewsletter
            }
        } else defaultNewsletter
    }

    /**
     * Gson serializes backing fields reflectively, so the computed creationDate and birthDayDate
     * getters are not written, while newsletter and gender are nested in the output.
     */
    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    companion object {
        fun fromJson(json: Any?): Any? {
            // The org.json opt calls do not throw on a missing key: strings come back empty,
            // booleans false and ints 0, so the nullable fields filled here get those values
            // instead of null.
            if (json is JSONObject) {
                return CNUser().apply {
                    accessKeyId = json.optString("accessKeyId")
                    avatarUrl = json.optString("avatarUrl")
                    birthday = json.optString("birthday")
                    createDate = json.optString("createDate")
                    creditCount = json.optInt("creditCount")
                    displayPopupSFR = json.optBoolean("displayPopupSFR")
                    email = json.optString("email")
                    firstName = json.optString("firstName")
                    // A missing gender key gives optInt 0, which fromInt maps to
                    // CNUserGenderFemale; a code such as 5 matches no constant and leaves gender
                    // null.
                    gender = CNUserGender.fromInt(json.optInt("gender"))
                    hasAcceptedCGV = json.optBoolean("hasAcceptedCGV")
                    hasCreditCards = json.optBoolean("hasCreditCards")
                    hasSubscription = json.optBoolean("hasSubscription")
                    identifiantLegal = json.optString("identifiantLegal")
                    isOfferEligible = json.optBoolean("isOfferEligible")
                    isSpecialTrialEligible = json.optBoolean("isSpecialTrialEligible")
                    isTrialBundle = json.optBoolean("isTrialBundle")
                    isValid = json.optBoolean("isValid")
                    language = json.optString("language")
                    lastName = json.optString("lastName")
                    likedCategories = JsonListUtils.parseList(json.optString("likedCategories"))
                    // optString returns a nested JSON object as its text form, which
                    // getNewsLetterFromJson then hands to Gson.
                    newsletter = getNewsLetterFromJson(json.optString("newsletter"))
                    partners = JsonListUtils.parseStringList(json.optString("partners"))
                    sfrEndDate = json.optString("sfrEndDate")
                    storeId = json.optInt("storeId")
                    trialEligible = json.optBoolean("trialEligible")
                    unlikedCategories = JsonListUtils.parseList(json.optString("unlikedCategories"))
                    userId = json.optInt("userId")
                    profileId = json.optInt("profileId")
                    userName = json.optString("userName")
                    secret = json.optString("secret")
                    offerId = json.optInt("offerId")
                    hasFakeEmail = json.optBoolean("hasFakeEmail")
                    contactEmail = json.optString("contactEmail")
                }
            } else if (json is JSONArray) {
                val users = ArrayList<CNUser>()

                val arrayLength = json.length()
                for (index in 0 until arrayLength) {
                    // optJSONObject returns null for elements that are not objects, so those are
                    // skipped instead of failing; the recursive call takes the JSONObject branch,
                    // which makes the cast to CNUser hold.
                    json.optJSONObject(index)?.let { item ->
                        users.add(fromJson(item) as CNUser)
                    }
                }

                return users
            }
            // Any other input type, including null, yields null.
            return null
        }

        fun fromDictionary(json: Any?): Any? {
            TODO("Not yet implemented")
        }

        /**
         * Copies the shared fields from an LKUser and sets those it has no source for to null or
         * false explicitly; offerId, hasFakeEmail and contactEmail keep their constructor
         * defaults. Unlike fromJson, this path fills password.
         */
        fun fromLKUser(lkUser: LKUser): CNUser {
            return CNUser().apply {
                accessKeyId = null
                avatarUrl = lkUser.avatarUrl
                birthday = lkUser.birthday?.toString()
                createDate = lkUser.createDate.toString()
                creditCount = lkUser.creditCount
                displayPopupSFR = false
                email = lkUser.email
                password = lkUser.password
                firstName = lkUser.firstName
                gender = CNUserGender.fromInt(lkUser.gender.value)
                hasAcceptedCGV = lkUser.hasAcceptedCGV
                hasCreditCards = null
                hasSubscription = lkUser.hasSubscription
                identifiantLegal = null
                isOfferEligible = lkUser.isOfferEligible
                isTrialBundle = null
                isSpecialTrialEligible = null
                isValid = lkUser.isValid
                language = null
                lastName = lkUser.lastName
                likedCategories = lkUser.likedCategories.toList()
                newsletter = defaultNewsletter
                partners = lkUser.partnersList
                sfrEndDate = null
                // storeId is taken from the LKUser countryId.
                storeId = lkUser.countryId
                trialEligible = lkUser.trialEligible
                unlikedCategories = lkUser.unlikedCategories.toList()
                userId = lkUser.userId
                profileId = null
                userName = lkUser.login
                secret = lkUser.secret
            }
        }

        /**
         * A getter rather than a stored value: each read builds a new all-false Newsletter,
         * including Personalized, so forceOptins mutating one user's copy never changes another
         * user's defaults.
         */
        val defaultNewsletter: Newsletter
            get() {
                return Newsletter(
                    Newsletter.Hebdo(mail = false, push = false),
                    Newsletter.LekioskOffers(mail = false, push = false),
                    Newsletter.PartnerOffers(mail = false, push = false),
                    Newsletter.Personalized(mail = false, push = false),
                )
            }
    }

    enum class CNUserGender(val value: Int) {
        CNUserGenderUnknown(-1),
        CNUserGenderFemale(0),
        CNUserGenderMale(1),
        ;

        companion object {
            /**
             * Linear search over the constants; returns null when no constant carries the value,
             * so an unknown code yields null rather than CNUserGenderUnknown.
             */
            fun fromInt(value: Int) = values().firstOrNull { it.value == value }
        }
    }

    /**
     * Each group pairs a mail and a push opt-in flag; personalized alone is optional and defaults
     * to null.
     */
    data class Newsletter(
        var hebdo: Hebdo,
        var lekioskOffers: LekioskOffers,
        var partnerOffers: PartnerOffers,
        var personalized: Personalized? = null,
    ) : Serializable {
        data class Hebdo(var mail: Boolean, var push: Boolean) : Serializable
        data class LekioskOffers(var mail: Boolean, var push: Boolean) : Serializable
        data class PartnerOffers(var mail: Boolean, var push: Boolean) : Serializable
        data class Personalized(var mail: Boolean, var push: Boolean) : Serializable
    }
}
