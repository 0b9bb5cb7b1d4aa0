/*
 * Each entry holds a host-and-path fragment ending in a slash.
 */
package co.belrovel.android.networking.url

enum class BaseUrl(val url: String) {
    V1("api.newsstand.example/"),
    V2("newsstand.example/")
}
