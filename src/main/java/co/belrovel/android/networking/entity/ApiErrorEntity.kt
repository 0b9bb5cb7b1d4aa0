/*
 * Serializable API error body; title, status and detail are required, and the other fields take
 * their defaults when absent.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorEntity(
  val title: String,
  val status: Int,
  val detail: String,
  val reason: String? = null,
  val messagePattern: String? = null,
  val messageParams: List<String> = emptyList(),
  val stackTrace: String? = null
)
