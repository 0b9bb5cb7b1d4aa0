package co.belrovel.android.models

/**
 * Issue Price data class.
 */
data class IssuePrice(
  val id: Int,
  val creationDate: String,
  val issueId: Int,
  val storeId: Int,
  val price: Float? = null,
  val paperPrice: Float? = null,
  val appleId: String,
  var creditPrice: Int
)
