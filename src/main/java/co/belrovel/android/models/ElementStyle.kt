/*
 * Describes the visual style of a UI element. Every property is nullable and defaults to null, so
 * a style can be built naming only the properties it sets. Border sides, padding, margin and
 * typography are kept as plain strings, with no parsing here.
 */
package co.belrovel.android.models

/**
 * As a data class it gets value equality and copy(), so one style can be derived from another by
 * overriding a few fields.
 */
data class ElementStyle(
    val id: Int? = null,
    val name: String? = null,
    val isDefault: Boolean? = null,
    val typography: String? = null,
    val color: String? = null,
    val fontSize: Double? = null,
    val lineHeight: Double? = null,
    val background: String? = null,
    val bold: Boolean? = null,
    val italic: Boolean? = null,
    val underline: Boolean? = null,
    val uppercase: Boolean? = null,
    val letterSpacing: Double? = null,
    val border: String? = null,
    val borderTop: String? = null,
    val borderRight: String? = null,
    val borderBottom: String? = null,
    val borderLeft: String? = null,
    val padding: String? = null,
    val margin: String? = null,
    val mouseCursor: String? = null,
    val float: String? = null,
    val textAlign: String? = null
)
