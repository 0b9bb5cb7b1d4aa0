/*
 * Immutable pair of a PDF URL and a page number within it.
 */
package co.belrovel.android

class PdfPageLink(
    val pageNumber: Int,
    val pdfUrl: String
)
