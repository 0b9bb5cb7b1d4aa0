/*
 * Serializable holder for an issue asset's page count, ratio and PDF encryption version, each
 * nullable.
 */
package co.belrovel.android.networking.entity

import kotlinx.serialization.Serializable

@Serializable
data class IssueAssetInfoEntity(
    val pageCount: Int?,
    val ratio: Double?,
    val pdfEncryptionVersion: Int?
)
