/*
 * Names a cached PDF file and the page index to render inside it.
 */
package app.pdf.cache

data class CachedPdfModel(
    val filename: String,
    val pageIndex: Int
)
