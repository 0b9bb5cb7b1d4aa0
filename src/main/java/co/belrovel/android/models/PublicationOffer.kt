package co.belrovel.android.models

/**
 * PublicationOffer data class.
 */
data class PublicationOffer(
  val description: String? = null,
  val duration: Int? = null,
  val durationType: DurationType? = null,
  val id: Int? = null,
  val isAutoRenewable: Boolean? = null,
  val name: String? = null,
  val publicationId: Int? = null,
  val publicationOfferPrices: List<PublicationOfferPrice>? = null
)
