/*
 * Each place carries its own string value; for example, SEARCH_RESULT maps to searchResult.
 */
package co.belrovel.android.models

enum class Place(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    SEARCH("search"),
    MEDIA("media"),
    SEARCH_RESULT("searchResult"),
    SPACE("space"),
    CATALOG("catalog")
}
