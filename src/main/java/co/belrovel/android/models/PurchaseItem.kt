/*
 * Mutable purchase request: product kind, product and store ids, optional card.
 */
package co.belrovel.android.models

data class PurchaseItem (
    var productType: CNProductType,
    var productId: Int,
    var storeId: Int,
    var creditCard: CreditCard?,
) {
    enum class CNProductType {
        ISSUE,
        PUBLICATION_OFFER,
        OFFER
    }
}
