/*
 * Declares two base host-and-path strings, each ending in a slash.
 */
package co.belrovel.android.networking.url

enum class CNBaseUrl(val url: String) {
    V1("api.newsstand.example/api/v1/"),
    V2("api.reader.example/"),
}
