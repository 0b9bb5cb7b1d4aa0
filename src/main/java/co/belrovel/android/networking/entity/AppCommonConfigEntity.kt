/*
 * Serializable holder of shared configuration URLs; the first three are required, while the other
 * five may be null.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class AppCommonConfigEntity(
    var faqUrl: String,
    var legalBaseUrls: String,
    var sharingArticleBaseUrl: String,
    var sharingArticlePlaceholderBaseUrl: String?,
    var sharingIssuePlaceholderBaseUrl: String?,
    var smartReaderFontsUrl: String?,
    val policyUrl: String?,
    val cgvUrl: String?,
)
