/*
 * Read-only display properties: three texts, an icon resource, a collapse flag and an item limit.
 */
package co.belrovel.android

interface ItemDisplayConfig {
    val title: String
    val subtitle: String
    val iconRes: Int
    val isCollapsed: Boolean
    val maxItems: Int
    val footer: String
}
