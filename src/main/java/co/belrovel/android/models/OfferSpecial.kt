package co.belrovel.android.models

/**
 * Offer Special data class.
 */
data class OfferSpecial(
  val duration: Int? = null,
  val durationType: String? = null,
  val id: Int? = null,
  val typeId: Int? = null
)
