/*
 * Enumerates base addresses for image hosts; each constant holds a root ending in a slash.
 */
package co.belrovel.android.image

@Suppress("Unused", "EnumEntryName")
enum class ImagesUrlDomain(val url: String) {
    S3LK("https://s3-eu-west-1.amazonaws.com/media-bucket-eu/"),
    CDN1("https://cdn1.newsstand.example/"),
    CDN1LK("https://cdn1.magazines.example/"),
    CN("https://assets.newsstand.example/"),
    LK("https://assets.magazines.example/"),
}
