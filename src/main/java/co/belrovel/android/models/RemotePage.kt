/*
 * Page kinds, each paired with the lowercase string kept in type.
 */
package co.belrovel.android.models

enum class RemotePage(val type: String) {
    HOMEPAGE("homepage"),
    EXPLORE("explore"),
    CATEGORY("category"),
}
