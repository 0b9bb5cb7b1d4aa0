/*
 * Declares a publication's title plus two nullable logo URLs.
 */
package co.belrovel.android.models

interface LKPublicationInterface {
    val title: String
    val logoUrl1: String?
    val trimmedLogoUrl: String?
}
