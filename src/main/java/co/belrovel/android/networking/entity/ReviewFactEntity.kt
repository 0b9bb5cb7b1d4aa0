/*
 * Kotlinx-serializable single review fact that holds only its text.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class ReviewFactEntity(
  var text: String,
)
