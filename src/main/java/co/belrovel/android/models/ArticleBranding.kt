/*
 * Describes an article branding: its metadata, a default element style, per-key element styles and
 * raw CSS.
 */
package co.belrovel.android.models

import java.util.Date
import java.util.HashMap

/**
 * elementStyles defaults to a new mutable HashMap for each instance, so callers can add styles
 * without replacing the map.
 */
data class ArticleBranding(
        val name: String? = null,
        val description: String? = null,
        val creationDate: Date? = null,
        val lastUpdate: Date? = null,
        val version: Int? = null,
        val active: Boolean? = null,
        val defaultStyle: ElementStyle? = null,
        val elementStyles: MutableMap<String, ElementStyle>? = HashMap(),
        val css: String? = null
)
{
}
