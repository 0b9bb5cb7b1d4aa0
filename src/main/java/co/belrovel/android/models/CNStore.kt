/*
 * Models a store as a serializable record in which only the id is required, and pairs each store
 * code with a numeric id in constants, including a fallback pair. The companion's fromJson parses
 * a JSON string into a CNStore through the shared deserializer.
 */
package co.belrovel.android.models

import co.belrovel.android.models.serializer.baseJsonDeserializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

/**
 * Every property except id has a default, so JSON that omits those keys still decodes.
 */
@Serializable
data class CNStore(
    val id: Int,
    val name: String? = null,
    val newsstandId: Int? = null,
    val localeId: Int? = null,
    val locale: CNLocale? = null,
    val urlFormattedName: String? = null,
    val allowUnitPurchase: Boolean = false,
    val faqUrl: String? = null,
    val feedAvailable: Boolean? = null,
    val ssoPartnerButtons: List<SSOPartner>? = null,
) {
    @Suppress("ktlint:standard:property-naming", "ktlint:standard:enum-entry-name-case")
    companion object {
        const val CanadaEn: String = "caen"
        const val CanadaEnId: Int = 10
        const val CanadaFr: String = "cafr"
        const val CanadaFrId: Int = 9
        const val France: String = "fr"
        const val FranceId: Int = 1
        const val Italy: String = "it"
        const val ItalyId: Int = 4
        /**
         * Both fallbacks point at the France pair, so the fallback id and code always match.
         */
        const val StoreIDFallback: Int = FranceId
        const val StoreCodeFallback: String = France
        const val UnitedKingdom: String = "uk"
        const val UnitedKingdomId: Int = 2

        /**
         * A null json is passed on as an empty string, so the caller gets a decoding exception
         * instead of a null store.
         */
        fun fromJson(json: String?): CNStore =
            baseJsonDeserializer.decodeFromString(
                baseJsonDeserializer.serializersModule.serializer<CNStore>(),
                json ?: "",
            )
    }
}
