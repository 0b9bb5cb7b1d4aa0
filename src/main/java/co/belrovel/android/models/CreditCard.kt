/*
 * Mutable payment-card record; every field is nullable and defaults to null, so CreditCard() with
 * no arguments is valid.
 */
package co.belrovel.android.models

data class CreditCard(
    var id: Int? = null,
    var crypto: Int? = null,
    var expirationMonth: Int? = null,
    var expirationYear: Int? = null,
    var holder: String? = null,
    var placeholder: String? = null,
    var isDefault: Boolean? = null,
    var name: String? = null,
    var number: Int? = null,
    var type: String? = null,
)
