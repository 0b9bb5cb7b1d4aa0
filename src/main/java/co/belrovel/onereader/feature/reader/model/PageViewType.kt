/*
 * Lists the two page layouts the reader can show, single or double.
 */
package co.belrovel.onereader.feature.reader.model

enum class PageViewType {
    SINGLE, DOUBLE
}
