/*
 * Pairs a page with whether it is shown as a double-page spread.
 */
package app.pdf.cache

import com.evdarix.onereader.data.product.Page

data class AdapterPageModel(
    val page: Page,
    val isDoublePageDisplay: Boolean
)
