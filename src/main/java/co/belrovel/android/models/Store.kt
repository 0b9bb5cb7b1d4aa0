package co.belrovel.android.models

import kotlinx.serialization.Serializable

/**
 *  Store model.
 *
 *  @property id Store unique identifier.
 *  @property storeName The store name.
 *  @property urlFormattedName The url formatted name.
 *  @property localeId The locale unique identifier.
 *  @property locale The store locale.
 *  @property allowUnitPurchase True if unit purchase is allowed.
 *  @property faqUrl The faq url.
 *  @property baseUrl The store base url.
 */

@Serializable
data class Store(
    val id: Int,
    val storeName: String? = null,
    val urlFormattedName: String? = null,
    val localeId: Int? = null,
    val locale: StoreLocale? = null,
    val allowUnitPurchase: Boolean = false,
    val faqUrl: String? = null,
    val baseUrl: String? = null,
    val feedAvailable: Boolean? = null,
    val partnerButtons: List<PartnerButton>? = null,
) {
    /**
     * Ids are not consecutive (3 and 6 to 8 are skipped), so treat each as a fixed value, never as
     * a position.
     */
    companion object {
        // France 🇫🇷
        const val France = "fr"
        const val FranceId = 1

        // United Kingdom 🇬🇧
        const val UnitedKingdom = "uk"
        const val UnitedKingdomId = 2

        // Italy 🇮🇹
        const val Italy = "it"
        const val ItalyId = 4

        // Nederland 🇳🇱
        const val Nederland = "nl"
        const val NederlandId = 5

        // Canada French 🇨🇦
        const val CanadaFr = "cafr"
        /**
         * Canada codes have four letters, so code length varies.
         */
        const val CanadaFrId = 9

        // Canada English 🇨🇦
        const val CanadaEn = "caen"
        const val CanadaEnId = 10

        /**
         * Both fallbacks point at France, so the fallback id and code always name the same store;
         * change them together.
         */
        const val StoreIDFallback = FranceId
        const val StoreCodeFallback = France
    }
}
