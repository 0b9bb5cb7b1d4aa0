/*
 * Serializable pairing of a page number with its PDF URL.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class PageLinkEntity(
    val pageNumber: Int,
    val pdfUrl: String
)
