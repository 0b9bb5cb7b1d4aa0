/*
 * Each entry pairs a host prefix string with a path fragment; GAME carries only a path.
 */
package co.belrovel.android.networking.url

enum class SubDomains(val prefix: String, val path: String) {
    B2C("b2c-", "b2c/"),
    OFFERS("offers-", "offers/"),
    USERS("users-", "users/"),
    CONFIG("config-", "config/"),
    PAYMENT("payment-", "payment/"),
    SEARCH("search-", "search/"),
    EVENT("event-", "events/"),
    GAME("", "games/")
}
