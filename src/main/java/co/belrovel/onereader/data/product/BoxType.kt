/*
 * Enumerates ten kinds of content box a product can contain.
 */
package co.belrovel.onereader.data.product

enum class BoxType {
    COLUMN,
    ARTICLE,
    INTERNAL_LINK,
    MAIL_LINK,
    LINK,
    OTHER,
    AUDIO,
    VIDEO,
    SLIDESHOW,
    HTML,
}
