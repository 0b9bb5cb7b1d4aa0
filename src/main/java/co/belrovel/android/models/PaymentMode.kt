/*
 * Names payment modes, each with a string key that fromString resolves back to its constant.
 */
package co.belrovel.android.models

enum class PaymentMode(val mode: String) {
  APPLE("apple"),
  PAYPAL("paypal"),
  CREDIT_CARD("creditCard"),
  PARTNER("partner");

  companion object {
    private val map = values().associateBy(PaymentMode::mode)
    /**
     * Exact, case-sensitive lookup; null or unknown strings return null.
     */
    fun fromString(type: String?) = map[type]
  }
}
